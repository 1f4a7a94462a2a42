/*
 * Binds one message row on a goods page: the buyer's avatar, name, message and time, plus the
 * seller's reply block when one exists. The member_id passed to the constructor is compared with
 * the logged-in member. Only on a match is the reply button shown and registered as a child click.
 * A row that already has seller content hides the button in every case, because the content check
 * runs after the login check.
 */
package com.example.mlxcshopping.ui.resource.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.Bean.RemainMassageBean;
import com.example.mlxcshopping.R;
import com.example.utilslibrary.app.BaseApp;

import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class Goods_Details_Adapter extends BaseQuickAdapter<RemainMassageBean.DataBean.ListBean, BaseViewHolder> {
    private String member_id;

    public Goods_Details_Adapter(int layoutResId, @Nullable List<RemainMassageBean.DataBean.ListBean> data, String member_id) {
        super(layoutResId, data);
        this.member_id = member_id;
    }

    @Override
    protected void convert(BaseViewHolder helper, RemainMassageBean.DataBean.ListBean item) {
        LinearLayout replyMassage = helper.getView(R.id.reply);
        TextView replyText = helper.getView(R.id.replyText);
        if (BaseApp.getInstance().isLogin()) {
            if (Objects.equals(member_id, BaseApp.getInstance().getLoginUser().getMember_id())) {
                replyText.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.replyText);
            } else {
                replyText.setVisibility(View.GONE);
            }
        } else {
            replyText.setVisibility(View.GONE);
        }
        // This check runs after the ownership check, so an existing reply overrides it. For
        // example, the owner viewing a message that has already been answered sees the reply block
        // but no button.
        if (TextUtils.isEmpty(item.getSeller_content())) {
            replyMassage.setVisibility(View.GONE);
        } else {
            replyText.setVisibility(View.GONE);
            replyMassage.setVisibility(View.VISIBLE);
        }
        ImageView headImageView = helper.getView(R.id.headImage);
        Glide
                .with(mContext)
                .load(item.getBuyer_avatar())
                .bitmapTransform(new CropCircleTransformation(mContext))
                .error(R.mipmap.heads)
                .into(headImageView);
        TextView buyerName = helper.getView(R.id.buyerName);
        buyerName.setText(item.getBuyer_nick_name());
        TextView buyerContent = helper.getView(R.id.buyerContent);
        buyerContent.setText(item.getBuyer_content());
        TextView sellerName = helper.getView(R.id.sellerName);
        sellerName.setText(item.getBuyer_nick_name());
        TextView buyer_time = helper.getView(R.id.buyer_time);
        if (!TextUtils.isEmpty(item.getBuyer_time())) {
            // The time is cut after its second colon-separated field, so "12:30:45" gives "12:30".
            // A value with no colon throws on buyer[1]. An empty value leaves the view untouched,
            // so it keeps the text it held before.
            String[] buyer = item.getBuyer_time().split(":");
            buyer_time.setText(buyer[0] + ":" + buyer[1]);
        }

        TextView seller_time = helper.getView(R.id.seller_time);
        if (!TextUtils.isEmpty(item.getSeller_time())) {
            String[] seller = item.getSeller_time().split(":");
            seller_time.setText(seller[0] + ":" + seller[1]);
        }
        TextView sellerContent = helper.getView(R.id.seller_content);
        sellerContent.setText(item.getSeller_content());
    }


}
