/*
 * Binds each picture entry of a discussion's details to a row, loading the picture's address into
 * the row's image view with Glide; the base adapter supplies the holder and context.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.DiscussDetailsBean;

import java.util.List;

/**
 * @类说明 讨论详情图片
 */
public class DiscussDetailPicAdapter extends BaseQuickAdapter<DiscussDetailsBean.DataBean.VillageIssuePicBean, BaseViewHolder>{


    public DiscussDetailPicAdapter(int layoutResId, @Nullable List<DiscussDetailsBean.DataBean.VillageIssuePicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscussDetailsBean.DataBean.VillageIssuePicBean item) {
        // The row layout passed to the constructor must contain a view with id img.
        ImageView imageView = helper.getView(R.id.img);
        Glide.with(mContext).load(item.getVillage_issue_pic()).into(imageView);
    }
}
