/*
 * Binds one bank choice row by putting the bank name in R.id.bank and loading bank_avatar into
 * R.id.img with Glide.
 */
package com.example.mlxcshopping.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.Bean.BankChooseBean;
import com.example.mlxcshopping.R;

import java.util.List;

public class BankChooseAdapter extends BaseQuickAdapter<BankChooseBean.DataBean, BaseViewHolder> {

    public BankChooseAdapter(int layoutResId, @Nullable List<BankChooseBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankChooseBean.DataBean item) {
       TextView bank =  helper.getView(R.id.bank);
       bank.setText(item.getBank_name());

       ImageView icon = helper.getView(R.id.img);
        // Glide loads the image from bank_avatar into the row's ImageView.
        Glide.with(mContext).load(item.getBank_avatar()).into(icon);

    }
}
