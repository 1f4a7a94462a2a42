/*
 * Lists land categories for the find-land screen, with each row showing the category's
 * code_explain text and its picture loaded with a cross-fade.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.bean.LandGuideListBean;

import java.util.List;

/**
 * 找地-列表
 */

public class LandAllTypeAdapter extends BaseQuickAdapter<LandGuideListBean.DataBean, BaseViewHolder> {
    public LandAllTypeAdapter(int layoutResId, @Nullable List<LandGuideListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LandGuideListBean.DataBean item) {
        // R here is the imported com.lxj.matisse.R, so the text id resolves through that class,
        // while the image id below is written with the app's own R.
        helper.setText(R.id.text, item.getCode_explain());
        Glide.with(mContext)
                .load(item.getPic())
                .crossFade()
                .into((ImageView) helper.getView(com.zalnovan.mlxc.R.id.img));
    }
}
