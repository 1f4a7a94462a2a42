/*
 * Renders the replies under a comment: like state, author avatar and name, a relative time, the
 * like count and the reply text. The like area is registered as a child click target, so the host
 * can react when it is tapped.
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
import com.zalnovan.mlxc.bean.CommentReplyListBean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommentDetailsAdapter extends BaseQuickAdapter<CommentReplyListBean.DataBean, BaseViewHolder> {
    public CommentDetailsAdapter(int layoutResId, @Nullable List<CommentReplyListBean.DataBean> newData) {
        super(layoutResId, newData);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentReplyListBean.DataBean item) {
        helper.addOnClickListener(R.id.thumbLin);
        CommentReplyListBean.DataBean.PersonDetailBean personDetail = item.getPersonDetail();
        TextView tv = helper.getView(R.id.thumb);
        // An is_like of "0" selects the thumbs_up image with a gray count color; any other value,
        // including null, selects the liked image and the highlight color.
        if ("0".equals(item.getIs_like())) {
            Glide.with(mContext).load(R.mipmap.thumbs_up).into((ImageView) helper.getView(R.id.thumImage));
            tv.setTextColor(mContext.getResources().getColor(R.color.textGray83));
        } else {
            Glide.with(mContext).load(R.mipmap.likeleveicon).into((ImageView) helper.getView(R.id.thumImage));
            tv.setTextColor(mContext.getResources().getColor(R.color.tabIndicatorF2));
        }

        // When personDetail is absent, the avatar and name views are not set during this bind.
        if (personDetail!=null) {
            Glide.with(mContext).load(personDetail.getAvaitor()).error(R.mipmap.heads)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into((ImageView) helper.getView(R.id.item_head));
            helper.setText(R.id.title, personDetail.getName());
        }
        helper.setText(R.id.time, TimeTool.dateDiff(item.getCreateTime(), System.currentTimeMillis()));
        // A count of exactly "0" shows a fixed label instead of a number, while "5" shows 5.
        if (!item.getLikeCount().equals("0")) {
            helper.setText(R.id.thumb, item.getLikeCount());
        } else {
            helper.setText(R.id.thumb, "点赞");
        }
        helper.setText(R.id.content, item.getReplyContent());
    }
}
