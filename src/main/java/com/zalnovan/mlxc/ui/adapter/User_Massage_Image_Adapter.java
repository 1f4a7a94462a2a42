/*
 * Shows the pictures attached to a message reply, loading each picture URL into the row's image
 * view with a cross-fade.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.Massage_Reply;

import java.util.List;

/**
 * 消息回复适配器
 */

public class User_Massage_Image_Adapter extends BaseQuickAdapter<Massage_Reply.DataBean
        .AdvicePicListBean, BaseViewHolder> {


    public User_Massage_Image_Adapter(int layoutResId, @Nullable List<Massage_Reply.DataBean
            .AdvicePicListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Massage_Reply.DataBean.AdvicePicListBean item) {
        // No placeholder or error image is set, so a failed or null URL leaves the reused view
        // showing its previous content or nothing.
        Glide.with(mContext).load(item.getPicUrl()).crossFade().into((ImageView) helper.getView(R.id.image));
    }
}
