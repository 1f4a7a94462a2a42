/*
 * Renders each comment row with its author name, address, text, relative time, avatar, like state
 * and count, and at most two nested replies in an inner list. The base adapter reports clicks on
 * the open-comment, answer, like and inner-list views to its child-click listener. A tap on a
 * nested reply instead goes to the recClick callback with the outer row's position. That callback
 * must be registered through setRecClick, and without it such taps are ignored.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.utils.TimeTool;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.PKListBean;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PKRecAdapter extends BaseQuickAdapter<PKListBean.DataBean, BaseViewHolder> {
    public PKRecAdapter(int layoutRes, @Nullable List<PKListBean.DataBean> data) {
        super(layoutRes, data);
    }

    /**
     * Optional listener for taps on nested replies; while null, those taps do nothing.
     */
    private recClick recClick;

    public void setRecClick(PKRecAdapter.recClick recClick) {
        this.recClick = recClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, PKListBean.DataBean item) {
        // Registering these ids makes the base adapter forward their clicks to its item-child
        // click listener.
        helper.addOnClickListener(R.id.openComment);//评论回复
        helper.addOnClickListener(R.id.answercomment); //回复
        helper.addOnClickListener(R.id.thumbs);//点赞
        helper.addOnClickListener(R.id.rec_advice);
        TextView likeCount = helper.getView(R.id.likeCount);
        // Any non-null value other than "0" counts as liked, so "1" gets the highlighted icon and
        // color, while null or "0" gets the plain thumbs-up.
        if (item.getIs_like() != null && !"0".equals(item.getIs_like())) {
            Glide.with(mContext).load(R.mipmap.likeleveicon).into((ImageView) helper.getView(R.id.thumImage));
            likeCount.setTextColor(mContext.getResources().getColor(R.color.tabIndicatorF2));
        } else {
            Glide.with(mContext).load(R.mipmap.thumbs_up).into((ImageView) helper.getView(R.id.thumImage));
            likeCount.setTextColor(mContext.getResources().getColor(R.color.textGray83));
        }


        // The author detail is used with no null check, so every item needs one.
        PKListBean.DataBean.PersonDetailBean personDetail = item.getPersonDetail();
        helper.setText(R.id.name, personDetail.getName());
        // The four place parts are joined with no separator.
        helper.setText(R.id.dz, personDetail.getCityName() + personDetail.getAreaName()
                + personDetail.getStreetName() + personDetail.getVillageName());
        helper.setText(R.id.content, item.getCommentContent());
        helper.setText(R.id.time, TimeTool.dateDiff(item.getCreateTime(), System.currentTimeMillis()));
        List<PKListBean.DataBeans> replyDetailList = item.getReplyDetailList();
        // A null reply list takes the else branch, which clears the inner adapter so a recycled
        // row doesn't keep showing another comment's replies.
        if (replyDetailList != null) {
            //判断只显示两条回复
            int index = 0;
            List<PKListBean.DataBeans> list = new ArrayList<>();
            for (int i = 0; i < replyDetailList.size(); i++) {
                if (index == 2) {
                    break;
                }
                if (replyDetailList.get(i) != null) {
                    list.add(replyDetailList.get(i));
                    index++;
                }
            }

            //设置回复
            RecyclerView rectext = helper.getView(R.id.rec_advice);
            // A new layout manager and adapter are built on each bind because the row view may
            // have been recycled from another comment.
            rectext.setLayoutManager(new LinearLayoutManager(mContext));
            ItemRecAdapter adapter = new ItemRecAdapter(R.layout.item_text_rec, list);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (recClick != null) {
                        // Passes the outer comment's adapter position, not the nested reply's
                        // position.
                        recClick.OnRecClickListener(helper.getAdapterPosition());
                    }
                }
            });
            rectext.setAdapter(adapter);
            // Counts the full reply list, nulls included, so 5 replies shows the "view all 5" link
            // text.
            if (replyDetailList.size() > 2) {
                helper.getView(R.id.openComment).setVisibility(View.VISIBLE);
                helper.getView(R.id.comment).setVisibility(View.VISIBLE);
                helper.setText(R.id.comment, "查看全部" + replyDetailList.size() + "条信息");
            } else {
                helper.getView(R.id.openComment).setVisibility(View.GONE);
                helper.getView(R.id.comment).setVisibility(View.GONE);

            }
        } else {
            ((RecyclerView) helper.getView(R.id.rec_advice)).setAdapter(null);
            helper.getView(R.id.openComment).setVisibility(View.GONE);
        }


        // parseInt throws on a null or non-numeric count; zero or a negative count shows the
        // "like" label instead of a number.
        if (Integer.parseInt(item.getLikeCount()) > 0) {
            helper.setText(R.id.likeCount, item.getLikeCount());
        } else {
            helper.setText(R.id.likeCount, "点赞");
        }

        // Crops the avatar to a circle, falling back to the heads image if loading fails.
        Glide.with(mContext).load(personDetail.getAvaitor()).error(R.mipmap.heads)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) helper.getView(R.id.userimg));

    }

    /**
     * Callback for nested-reply taps, which receives the outer row position.
     */
    public interface recClick {
        void OnRecClickListener(int position);
    }
}
