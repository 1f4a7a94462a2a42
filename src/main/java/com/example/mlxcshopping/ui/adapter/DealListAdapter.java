/*
 * Binds one trade row by showing the trade amount with a leading plus sign and the trade time as
 * given.
 */
package com.example.mlxcshopping.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.Bean.DealListBean;
import com.example.mlxcshopping.R;

import java.util.List;

public class DealListAdapter extends BaseQuickAdapter<DealListBean.DataBean.ListBean, BaseViewHolder> {

    public DealListAdapter(int layoutResId, @Nullable List<DealListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealListBean.DataBean.ListBean item) {
        TextView textView = helper.getView(R.id.price);
        // The plus is added to the text as given. For example, trade_amount "25.00" shows
        // "+25.00", and a value that already has a sign keeps it after the plus.
        textView.setText("+" + item.getTrade_amount());

        TextView time = helper.getView(R.id.time);
        time.setText(item.getTrade_time());
    }
}
