/*
 * Binds order rows: the title, the slogan, an offline badge, the price, the status text, the
 * course image and up to two action buttons. Button labels and visibility come from the order's
 * can_do list of action codes. Taps on either button go to whatever item-child-click listener is
 * set on the adapter, together with the row position.
 */
package com.example.greencollege.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.greencollege.R;
import com.example.greencollege.bean.CollegeMyOrderListBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CollegeMyOrderListAdapter extends BaseQuickAdapter<CollegeMyOrderListBean.DataBean.ListBean, BaseViewHolder> {

    public CollegeMyOrderListAdapter(int layoutResId, @Nullable List<CollegeMyOrderListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeMyOrderListBean.DataBean.ListBean item) {
        //1：课程标题  2：课程副标题
        helper.setText(R.id.title, item.getOrder_name());
        // A null or empty slogan falls back to the fixed text "随到随学", so the subtitle is never
        // blank.
        if (TextUtils.isEmpty(item.getItems().getSlogan())) {
            helper.setText(R.id.slogan, "随到随学");
        } else {
            helper.setText(R.id.slogan, item.getItems().getSlogan());
        }

        // Type 2 marks an offline course. Both branches set visibility because a recycled row
        // keeps the badge state of the entry it held before.
        if (item.getCourse_type() == 2) {//线下课程
            helper.getView(R.id.off_line).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.off_line).setVisibility(View.GONE);
        }
        //价格
        helper.setText(R.id.price, "¥ " + item.getOrder_amount());
        //订单状态
        helper.setText(R.id.state, item.getOrderStatus());
        //订单头像
        Glide.with(mContext)
                .load(item.getItems().getSrc())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .into((ImageView) helper.getView(R.id.img));
        //底部按钮
        TextView tv_left = helper.getView(R.id.button_left);
        TextView tv_right = helper.getView(R.id.button_right);
        //添加左右按钮点击事件
        helper.addOnClickListener(R.id.button_left);
        // Both ids are registered on every bind, so BaseQuickAdapter's child-click listener gets
        // taps on either button. That listener is set outside this class.
        helper.addOnClickListener(R.id.button_right);
        //没有可用操作时隐藏按钮
        if (item.getCan_do().size() == 0) {
            // With no actions, the left button becomes INVISIBLE and keeps its space, while the
            // right button becomes GONE and gives its space up.
            tv_left.setVisibility(View.INVISIBLE);
            tv_right.setVisibility(View.GONE);
        }
        //只有一个操作时只显示对应的按钮
        if (item.getCan_do().size() == 1) {
            // A single action shows exactly one button. goDel and goCancel use the left button,
            // and each other code listed here uses the right one. A code not listed here changes
            // neither button.
            switch (item.getCan_do().get(0)) {
                case "goDel":
                    tv_left.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.GONE);
                    tv_left.setText("删除");
                    break;
                case "goCancel":
                    tv_left.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.GONE);
                    tv_left.setText("取消订单");
                    break;
                case "goCourse":// 去上课，
                    tv_left.setVisibility(View.GONE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText("去上课");
                    break;
                case "goViewInviteCard":// 查看邀请卡，
                    tv_left.setVisibility(View.GONE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText("查看邀请卡");
                    break;
                case "goPay":
                    tv_left.setVisibility(View.GONE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText("去支付");
                    break;
                case "goReNewOrder":
                    tv_left.setVisibility(View.GONE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText("重新报名");
                    break;

            }
        }
        // With two actions the checks run in order and a later match overwrites an earlier one: if
        // both goCancel and goDel are present the left button reads "删除", and goReNewOrder wins
        // over goPay on the right, goCourse over both and goViewInviteCard over all. The left button
        // shows only with goCancel or goDel, the right one only with an action other than those
        // two, so neither keeps the label of the row that the recycled view held before.
        if (item.getCan_do().size() == 2) {
            // For example, ["goPay","goCancel"] shows "取消订单" on the left and "去支付" on the right.
            // ["goCourse","goViewInviteCard"] hides the left button and labels the right one
            // "查看邀请卡".
            tv_left.setVisibility(item.getCan_do().contains("goCancel") || item.getCan_do().contains("goDel") ? View.VISIBLE : View.GONE);
            tv_right.setVisibility(item.getCan_do().contains("goCancel") && item.getCan_do().contains("goDel") ? View.GONE : View.VISIBLE);
            //按钮可配置goDel：删除  goPay:支付  goReNewOrder:重新报名  goCancel,取消订单  goCourse：上课  goViewInviteCard：查看邀请卡
            if ("goCancel".equals(item.getCan_do().get(0)) || "goCancel".equals(item.getCan_do().get(1))) {
                tv_left.setText("取消订单");
            }
            if ("goDel".equals(item.getCan_do().get(0)) || "goDel".equals(item.getCan_do().get(1))) {
                tv_left.setText("删除");
            }
            if ("goPay".equals(item.getCan_do().get(0)) || "goPay".equals(item.getCan_do().get(1))) {
                tv_right.setText("去支付");
            }

            if ("goReNewOrder".equals(item.getCan_do().get(0)) || "goReNewOrder".equals(item.getCan_do().get(1))) {
                tv_right.setText("重新报名");
            }
            if ("goCourse".equals(item.getCan_do().get(0)) || "goCourse".equals(item.getCan_do().get(1))) {
                tv_right.setText("去上课");
            }
            if ("goViewInviteCard".equals(item.getCan_do().get(0)) || "goViewInviteCard".equals(item.getCan_do().get(1))) {
                tv_right.setText("查看邀请卡");
            }

        }
    }
}
