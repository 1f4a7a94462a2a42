/*
 * Binds each comment picture of a discussion's details to a row: Glide loads the picture's address
 * into the img view, and the row's delete control is hidden.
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
 * @类说明 讨论详情评论图片
 */
public class DiscussRemarkPicAdapter extends BaseQuickAdapter<DiscussDetailsBean.DataBean.VillageIssueRemarkPicBean, BaseViewHolder> {





    public DiscussRemarkPicAdapter(int layoutResId, @Nullable List<DiscussDetailsBean.DataBean.VillageIssueRemarkPicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscussDetailsBean.DataBean.VillageIssueRemarkPicBean item) {
        ImageView imageView = helper.getView(R.id.img);
        Glide.with(mContext).load(item.getVillage_issue_remark_pic()).into(imageView);
        // Hidden on each bind, so every row in this list shows the picture without its delete
        // control.
        helper.setVisible(R.id.img_delete, false);
    }
}
