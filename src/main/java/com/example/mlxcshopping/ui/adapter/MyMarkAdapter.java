/*
 * Binds one goods row with a cover picture, a title and a price line whose layout depends on
 * is_new. When is_new is "0" the row shows a struck-through old price and a per-unit amount. For
 * any other value it hides the old price and shows a minimum batch.
 */
package com.example.mlxcshopping.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.Bean.MyMarkBean;
import com.example.mlxcshopping.R;
import com.example.utilslibrary.utils.SpannableStringUtils;

import java.util.List;

public class MyMarkAdapter extends BaseQuickAdapter<MyMarkBean.DataBean.ListBean, BaseViewHolder> {

    public MyMarkAdapter(int layoutResId, @Nullable List<MyMarkBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMarkBean.DataBean.ListBean item) {
        TextView title = helper.getView(R.id.title);
        TextView old_price = helper.getView(R.id.old_price);
        TextView amount = helper.getView(R.id.amount);
        //图片
        ImageView img = helper.getView(R.id.img);
        Glide.with(mContext).load(item.getCover_pic()).into(img);
        title.setText(item.getTitle());

        // This branch also registers taps on R.id.order_state as an item child click.
        if ("0".equals(item.getIs_new())) {
            // old_price is hidden in the other branch, so it is shown again here for a recycled
            // row.
            old_price.setVisibility(View.VISIBLE);
            old_price.setText(SpannableStringUtils.getBuilder("¥ " + item.getOld_price()).setStrikethrough().create());
            amount.setText("¥ " + item.getPrice() + item.getPrice_unit() + "x1");

            helper.addOnClickListener(R.id.order_state);
        } else {
            old_price.setVisibility(View.GONE);
            String uint = item.getPrice_unit();
            // The minimum amount is followed by the last character of the unit. For example, price
            // "8", unit "元/斤" and min_amount "50" give "¥ 8元/斤(50斤起批)".
            amount.setText("¥ " + item.getPrice() + uint + "("+item.getMin_amount()+uint.substring(uint.length()-1)+"起批)");

        }
    }
}
