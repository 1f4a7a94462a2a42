/*
 * Binds each affairs bean to a caller-chosen row layout, showing its module name and loading its
 * module picture through Glide.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.AffairsBean;

import java.util.List;

public class AffairsUIAdapter extends BaseQuickAdapter<AffairsBean.DataBean, BaseViewHolder> {

    public AffairsUIAdapter(int layoutResId, @Nullable List<AffairsBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AffairsBean.DataBean item) {
        helper.setText(R.id.module_name,item.getModule_name());
        // default_icon shows while loading and when the load fails.
        Glide.with(mContext).load(item.getModule_pic()).error(R.mipmap.default_icon)
                .placeholder(R.mipmap.default_icon).crossFade().into((ImageView) helper.getView(R.id.pic));
    }
}
