/*
 * Binds a comment list in which each row shows the commenter's avatar cropped to a circle, their
 * name, the comment text and how long ago it was created. Avatar and name come from the
 * PersonDetailBean nested in each comment.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.utils.TimeTool;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.MyCommentBean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ItemTextAdapter extends BaseQuickAdapter<MyCommentBean.DataBean.CommentListBean, BaseViewHolder> {
    public ItemTextAdapter(int layoutResId, @Nullable List<MyCommentBean.DataBean.CommentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCommentBean.DataBean.CommentListBean item) {
        // The person detail is read once and reused for both avatar and name; a comment without
        // one throws NullPointerException on the next line.
        MyCommentBean.DataBean.CommentListBean.PersonDetailBean personDetail = item.getPersonDetail();
        // If the avatar fails to load, the heads drawable is shown; no placeholder is set for the
        // time while it loads.
        Glide.with(mContext).load(personDetail.getAvaitor()).error(R.mipmap.heads)
                .bitmapTransform(new CropCircleTransformation((mContext))).into((ImageView) helper.getView(R.id.icon));
        // The creation time is measured against the current clock through TimeTool.dateDiffs at
        // bind time.
        helper.setText(R.id.time, TimeTool.dateDiffs(item.getCreateTime(), System.currentTimeMillis()));
        helper.setText(R.id.name, personDetail.getName());
        helper.setText(R.id.text, item.getCommentContent());
    }
}
