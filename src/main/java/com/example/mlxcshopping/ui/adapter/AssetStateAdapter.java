/*
 * Binds one order row: order code, title, a price line and a picture, then a state label and two
 * action buttons, order_state and trans. flag is fixed at construction and picks the label set.
 * "0" offers pay, confirm receipt and review. "1" offers ship, view logistics and reply to review.
 * Each known order state sets the visibility of both buttons, because rows are recycled. A flag or
 * state outside these values leaves the state views as the previous binding left them.
 */
package com.example.mlxcshopping.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.Bean.AssetStateBean;
import com.example.mlxcshopping.R;

import java.util.List;

public class AssetStateAdapter extends BaseQuickAdapter<AssetStateBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Set once in the constructor. Only "0" and "1" change the state views.
     */
    private String flag;

    public AssetStateAdapter(int layoutResId, @Nullable List<AssetStateBean.DataBean.ListBean> data, String flag) {
        super(layoutResId, data);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetStateBean.DataBean.ListBean item) {
        TextView order_id = helper.getView(R.id.order_id);
        order_id.setText("订单号：" + item.getOrder_code());

        //标题
        TextView title = helper.getView(R.id.title);
        title.setText(item.getGoods_title());

        //金额
        TextView amount = helper.getView(R.id.amount);
        // Example: sigle_price "12.5", price_unit "元/斤" and order_buy_number "3" give "¥
        // 12.5元/斤x3".
        amount.setText("¥ " + item.getSigle_price() + item.getPrice_unit() + "x" + item.getOrder_buy_number());

        //图片
        ImageView img = helper.getView(R.id.img);
        Glide.with(mContext).load(item.getGoods_pic()).into(img);

        RelativeLayout rl = helper.getView(R.id.state_rl);
        TextView order_state = helper.getView(R.id.order_state);
        TextView trans = helper.getView(R.id.trans);

        TextView state = helper.getView(R.id.state);

        // Taps on these two views go to the adapter's item child click listener, which
        // BaseQuickAdapter provides. The button texts set below tell the user which action a tap
        // means.
        helper.addOnClickListener(R.id.order_state);
        helper.addOnClickListener(R.id.trans);

        if ("0".equals(flag)){
            //订单状态 1：待付款 2：待发货 3：待收货 4：交易成功 5：交易关闭
            if ("1".equals(item.getOrder_state())) {
                state.setText("待付款");
                order_state.setText("去支付");
                // Only a pay button is shown here; logistics is hidden.
                trans.setVisibility(View.GONE);
                order_state.setVisibility(View.VISIBLE);
                order_state.setTextColor(mContext.getResources().getColor(R.color.shop_textGreen));
                order_state.setBackgroundResource(R.drawable.shop_order_state_24dp);
            }
            if ("2".equals(item.getOrder_state())) {
                state.setText("待发货");
                order_state.setVisibility(View.GONE);
                trans.setVisibility(View.GONE);
                order_state.setTextColor(mContext.getResources().getColor(R.color.shop_textGreen));
                order_state.setBackgroundResource(R.drawable.shop_order_state_24dp);

            }
            if ("3".equals(item.getOrder_state())) {
                state.setText("待收货");
                //trans_type 为 1 时不显示查看物流
                if (!"1".equals(item.getTrans_type())){
                    trans.setVisibility(View.VISIBLE);
                }else {
                    trans.setVisibility(View.GONE);
                }
                order_state.setVisibility(View.VISIBLE);

                trans.setText("查看物流");
                order_state.setText("确认收货");
                order_state.setTextColor(mContext.getResources().getColor(R.color.shop_textGreen));
                order_state.setBackgroundResource(R.drawable.shop_order_state_24dp);
            }
            if ("4".equals(item.getOrder_state())) {
                state.setText("交易成功");

                // if_comment "0" offers a review; any other value shows it as already reviewed.
                if ("0".equals(item.getIf_comment())){
                    order_state.setText("立刻评价");
                }else {
                    order_state.setText("已评价");
                }
                trans.setVisibility(View.GONE);
                order_state.setVisibility(View.VISIBLE);
                order_state.setTextColor(mContext.getResources().getColor(R.color.shop_textGreen));
                order_state.setBackgroundResource(R.drawable.shop_order_state_24dp);

            }
            if ("5".equals(item.getOrder_state())) {
                state.setText("交易关闭");
                order_state.setText("删除订单");
                trans.setVisibility(View.GONE);
                order_state.setVisibility(View.VISIBLE);
                // Closed orders switch the button to red text on a red background, unlike the
                // green used in other states.
                order_state.setTextColor(mContext.getResources().getColor(R.color.shop_textRed));
                order_state.setBackgroundResource(R.drawable.shop_order_detele_red_24dp);
            }
        }else
        if ("1".equals(flag)){
            //订单状态 1：待付款 2：待发货 3：待收货 4：交易成功 5：交易关闭
            if ("1".equals(item.getOrder_state())) {
                state.setText("待付款");
                // This set offers no action while an order is awaiting payment, so both buttons
                // are hidden.
                order_state.setVisibility(View.GONE);
                trans.setVisibility(View.GONE);
            }
            if ("2".equals(item.getOrder_state())) {
                state.setText("待发货");
                order_state.setText("去发货");
                trans.setVisibility(View.GONE);
                order_state.setVisibility(View.VISIBLE);
                order_state.setTextColor(mContext.getResources().getColor(R.color.shop_textGreen));
                order_state.setBackgroundResource(R.drawable.shop_order_state_24dp);
            }
            if ("3".equals(item.getOrder_state())) {
                state.setText("待收货");
                // In this set, logistics is offered through order_state rather than the trans
                // button.
                order_state.setText("查看物流");
                //trans_type 为 1 时不显示物流
                if ("1".equals(item.getTrans_type())){
                    order_state.setVisibility(View.GONE);
                }else {
                    order_state.setVisibility(View.VISIBLE);
                }
                trans.setVisibility(View.GONE);
                order_state.setTextColor(mContext.getResources().getColor(R.color.shop_textGreen));
                order_state.setBackgroundResource(R.drawable.shop_order_state_24dp);

            }
            if ("4".equals(item.getOrder_state())) {
                state.setText("交易成功");
                // Shown first, then hidden again when if_comment is "0". Otherwise the label
                // depends on if_comment_reply: "0" offers a reply, any other value shows it as
                // replied.
                order_state.setVisibility(View.VISIBLE);
                if ("0".equals(item.getIf_comment())){
                    order_state.setVisibility(View.GONE);
                }else {
                     if ("0".equals(item.getIf_comment_reply())){
                         order_state.setText("评价回复");
                     }else {
                         order_state.setText("已回复");
                     }

                }

                trans.setVisibility(View.GONE);
                order_state.setTextColor(mContext.getResources().getColor(R.color.shop_textGreen));
                order_state.setBackgroundResource(R.drawable.shop_order_state_24dp);
            }
            if ("5".equals(item.getOrder_state())) {
                state.setText("交易关闭");
                order_state.setText("删除订单");
                trans.setVisibility(View.GONE);
                order_state.setVisibility(View.VISIBLE);
                order_state.setTextColor(mContext.getResources().getColor(R.color.shop_textRed));
                order_state.setBackgroundResource(R.drawable.shop_order_detele_red_24dp);
            }
        }
    }
}
