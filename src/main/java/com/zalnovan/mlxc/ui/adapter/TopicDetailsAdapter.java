/*
 * Binds topic comments: each row shows the commenter's circular avatar, name and joined address,
 * the comment text, a relative time and a like state with its count. Clicks on the comment and
 * like areas are registered as child clicks, so the host handles them through the base adapter's
 * child-click listener.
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
import com.zalnovan.mlxc.bean.SubjectCommentListBean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TopicDetailsAdapter extends BaseQuickAdapter<SubjectCommentListBean.DataBean,
        BaseViewHolder> {

    public TopicDetailsAdapter(int layoutResId, @Nullable List<SubjectCommentListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectCommentListBean.DataBean item) {

        helper.addOnClickListener(R.id.comment);
        helper.addOnClickListener(R.id.thumbLin);
        TextView thumbsUps = helper.getView(R.id.thumbsUps);
        SubjectCommentListBean.DataBean.PersonDetailBean person = item.getPersonDetail();
        // A null or "0" like flag counts as not liked, giving the plain thumb icon and grey count.
        // Any other value shows the liked icon in the highlight colour.
        if (item.getIs_like() == null || "0".equals(item.getIs_like())) {
            Glide.with(mContext).load(R.mipmap.thumbs_up).into((ImageView) (helper.getView(R.id.thumImage)));
            thumbsUps.setTextColor(mContext.getResources().getColor(R.color.textGray83));
        } else {
            Glide.with(mContext).load(R.mipmap.likeleveicon).into((ImageView) (helper.getView(R.id.thumImage)));
            thumbsUps.setTextColor(mContext.getResources().getColor(R.color.tabIndicatorF2));
        }
        // Author fields are only written when personDetail is present; otherwise a recycled row
        // keeps the previous author's avatar, name and address.
        if (person != null) {
            Glide.with(mContext).load(person.getAvaitor()).error(R.mipmap.heads)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into((ImageView) helper.getView(R.id.headImage));
            helper.setText(R.id.name, person.getName());
            // City, area, street and village are joined with no separator, and a null part appears
            // as the text "null".
            String addredss = person.getCityName() + person.getAreaName() + person.getStreetName() + person.getVillageName();
            helper.setText(R.id.addressName, addredss);
        }

        helper.setText(R.id.content, item.getCommentContent());
        // Shows the time elapsed from the comment's creation time to the current clock, as
        // computed by TimeTool.dateDiff.
        helper.setText(R.id.time,TimeTool.dateDiff(item.getCreateTime(),System.currentTimeMillis()));

        // A count of exactly "0" shows the like label instead of a number; a null count throws
        // NullPointerException.
        if (!item.getLikeCount().equals("0")) {
            helper.setText(R.id.thumbsUps, " " + item.getLikeCount());
        } else {
            helper.setText(R.id.thumbsUps, "点赞");
        }

    }
}
