/*
 * Fills one row of the withdrawal record list. It loads the bank icon and sets the bank name, card
 * amount, time, withdrawal amount and fee from the item. It then styles the state badge from the
 * state code. Only a rejected record shows the refund line and the rejection reason. A recycled
 * row can carry views shown for an earlier rejected record, so the other states hide them again.
 */
package com.example.mlxcshopping.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.Bean.WithDrawalRecordBean;
import com.example.mlxcshopping.R;

import java.util.List;

public class WithDrawalListAdapter extends BaseQuickAdapter<WithDrawalRecordBean.DataBean.ListBean, BaseViewHolder> {
    public WithDrawalListAdapter(int layoutResId, @Nullable List<WithDrawalRecordBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawalRecordBean.DataBean.ListBean item) {
        ImageView img = (ImageView) helper.getView(R.id.bank_img);
        Glide.with(mContext).load(item.getBank_icon()).into(img);

        TextView bank_name = helper.getView(R.id.bank_name);
        // The bank name gets a fixed suffix appended.
        bank_name.setText(item.getBank_name()+"到账");
        TextView shop_price = helper.getView(R.id.shop_price);
        shop_price.setText(item.getCard_amount());
        TextView shop_time = helper.getView(R.id.shop_time);
        shop_time.setText(item.getWithdrawal_time());
        TextView withdrawal_amount = helper.getView(R.id.withdrawal_amount);
        withdrawal_amount.setText("提现金额:"+item.getWithdrawal_amount());
        TextView withdrawal_service = helper.getView(R.id.withdrawal_service);
        withdrawal_service.setText("手续费:"+item.getService_charge());

        TextView account_amount = helper.getView(R.id.account_amount);
        TextView remark = helper.getView(R.id.remark);
        TextView withdrawal_state = helper.getView(R.id.withdrawal_state);
        // Switching on a String throws if getState() is null. A code other than "1" to "4" matches
        // no case, so the badge and the two optional lines keep whatever the recycled holder last
        // showed.
        switch (item.getState()) {
            // Codes "1" and "2" share the same in-progress display.
            case "1":case "2":
                withdrawal_state.setText("提现中");
                // These are hidden here because a recycled row may have had them made visible by
                // case "4".
                account_amount.setVisibility(View.GONE);
                remark.setVisibility(View.GONE);
                withdrawal_state.setBackgroundResource(R.drawable.shop_withdrawal_state_ing);
                withdrawal_state.setTextColor(mContext.getResources().getColor(R.color.shop_textGray));
                break;
            case "3":
                withdrawal_state.setText("提现成功");
                account_amount.setVisibility(View.GONE);
                remark.setVisibility(View.GONE);
                withdrawal_state.setBackgroundResource(R.drawable.shop_withdrawal_state_success);
                withdrawal_state.setTextColor(mContext.getResources().getColor(R.color.shop_textGreen));
                break;
            case "4":
                withdrawal_state.setText("提现驳回");
                withdrawal_state.setBackgroundResource(R.drawable.shop_withdrawal_state_fail);
                withdrawal_state.setTextColor(mContext.getResources().getColor(R.color.shop_textRed));
                account_amount.setVisibility(View.VISIBLE);
                // The refunded amount shown is the withdrawal amount, not the card amount.
                account_amount.setText("退回账户:"+item.getWithdrawal_amount());
                remark.setText("驳回理由:"+item.getRemark());
                remark.setVisibility(View.VISIBLE);
                break;
        }
    }

}
