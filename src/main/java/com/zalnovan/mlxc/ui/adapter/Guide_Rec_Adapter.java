/*
 * Binds guide module rows with the column's explanation text and, when one is present, its
 * picture.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.GuideBean;

import java.util.List;

public class Guide_Rec_Adapter extends BaseQuickAdapter<GuideBean.DataBean, BaseViewHolder> {

    public Guide_Rec_Adapter(int layoutResId, @Nullable List<GuideBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideBean.DataBean item) {
        helper.setText(R.id.module_name, item.getColumnExplain());
        // An empty or null picture address skips loading and leaves the image view as it is.
        // Otherwise Glide shows the default image while loading and on error or null.
        if (!TextUtils.isEmpty(item.getColumnPic())) {
            Glide.with(mContext).load(item.getColumnPic()).error(R.mipmap.gudie_default).fallback(R.mipmap.gudie_default).placeholder(R.mipmap.gudie_default).crossFade().into((ImageView) helper.getView(R.id.pic));
        }
    }
}
