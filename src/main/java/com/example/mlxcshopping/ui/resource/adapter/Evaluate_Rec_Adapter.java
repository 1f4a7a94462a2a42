/*
 * Binds one buyer review row: a round avatar, the nickname, a shortened timestamp, the comment
 * text, an optional seller reply block and a three-column grid of review pictures handled by a
 * nested Image_Rec_Adapter. The reply button is registered as a child click target, so the host
 * handles it through the quick-adapter child click callback. The button is shown only when the
 * logged-in member is the seller and no reply exists yet.
 */
package com.example.mlxcshopping.ui.resource.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.Bean.EvaluateBean;
import com.example.mlxcshopping.R;
import com.example.utilslibrary.app.BaseApp;

import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class Evaluate_Rec_Adapter extends BaseQuickAdapter<EvaluateBean.DataBean.ListBean,BaseViewHolder> {
    public Evaluate_Rec_Adapter(int layoutResId, @Nullable List<EvaluateBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.replyText);
        TextView replyText = helper.getView(R.id.replyText);
        // The reply button is hidden first and only shown for the current seller's unanswered
        // comments, so a recycled row does not keep it from a previous item.
        replyText.setVisibility(View.GONE);
        // Login is checked first, so getLoginUser is reached only for a logged-in session.
        // Objects.equals accepts a null seller id without throwing.
        if (BaseApp.getInstance().isLogin()&&Objects.equals(item.getComment().getSeller_member_id(), BaseApp.getInstance().getLoginUser().getMember_id())){
            if (TextUtils.isEmpty(item.getComment().getComment_reply())){
                replyText.setVisibility(View.VISIBLE);
            }
        }
        ImageView headImage = helper.getView(R.id.headImage);
        Glide.with(mContext).load(item.getComment().getBuyer_avatar())
                .bitmapTransform(new CropCircleTransformation(mContext))
                .error(R.mipmap.heads)
                .into(headImage);
        TextView buyerName = helper.getView(R.id.buyer_real_name);
        buyerName.setText(item.getComment().getBuyer_nick_name());
        TextView buyer_time = helper.getView(R.id.buyer_time);
        String content_time = item.getComment().getContent_time();
        // The last three characters are cut off, so "12:30:45" becomes "12:30". A string shorter
        // than three characters makes substring throw, and so does a null one.
        buyer_time.setText(content_time.substring(0, content_time.length() - 3));
        TextView comment = helper.getView(R.id.comment_content);
        comment.setText(item.getComment().getComment_content());
        TextView reply = helper.getView(R.id.comment_reply);
        // The reply container is set in both branches, so a recycled row does not keep another
        // item's reply.
        if (TextUtils.isEmpty(item.getComment().getComment_reply())) {
            helper.getView(R.id.reply).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.reply).setVisibility(View.VISIBLE);
            reply.setText(item.getComment().getComment_reply());
        }



        RecyclerView imageRec = helper.getView(R.id.mRec);
        // A new layout manager and adapter are created on every bind. They replace whatever the
        // recycled row's grid held before.
        imageRec.setLayoutManager(new GridLayoutManager(mContext, 3));
        Image_Rec_Adapter imageRecAdapter = new Image_Rec_Adapter(R.layout.shop_evaluate_rec_image, item.getPic());
        imageRec.setAdapter(imageRecAdapter);


    }
}
