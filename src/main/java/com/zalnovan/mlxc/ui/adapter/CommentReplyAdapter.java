/*
 * Binds CommentReplyBean items into the same kind of row as the reply details list: like state,
 * author, relative time, content and like count, with the like area as a child click target.
 * personDetail is read without a null check here, so every item must carry one.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.utils.TimeTool;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.CommentReplyBean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommentReplyAdapter extends BaseQuickAdapter<CommentReplyBean.DataBean, BaseViewHolder> {
    public CommentReplyAdapter(int layoutResId, @Nullable List<CommentReplyBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentReplyBean.DataBean item) {
        helper.addOnClickListener(R.id.thumbLin);

        TextView tv = helper.getView(R.id.thumbs);
        // A like flag of "0" selects the thumbs_up image with a gray count; anything else,
        // including null, selects the liked image and the highlight color.
        if ("0".equals(item.getIs_like())) {
            Glide.with(mContext).load(R.mipmap.thumbs_up).into((ImageView) helper.getView(R.id.thumImage));
            tv.setTextColor(mContext.getResources().getColor(R.color.textGray83));
        } else {
            Glide.with(mContext).load(R.mipmap.likeleveicon).into((ImageView) helper.getView(R.id.thumImage));
            tv.setTextColor(mContext.getResources().getColor(R.color.tabIndicatorF2));
        }

        CommentReplyBean.DataBean.PersonDetailBean personDetail = item.getPersonDetail();
        helper.setText(R.id.title, personDetail.getName());
        Glide.with(mContext).load(personDetail.getAvaitor()).error(R.mipmap.heads)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) helper.getView(R.id.item_head));

        helper.setText(R.id.time, TimeTool.dateDiff(item.getCreateTime(), System.currentTimeMillis()));
        helper.setText(R.id.content, item.getReplyContent());

        // The count is compared as a number, so both "0" and "00" show the fixed label; the value
        // must be an integer string.
        if (Integer.parseInt(item.getLikeCount()) != 0) {
            helper.setText(R.id.thumbs, item.getLikeCount());
        } else {
            helper.setText(R.id.thumbs, "点赞");
        }
    }
}
