/*
 * Fills one row of the user's released-goods list. The cover image and title come straight from
 * the item. The price text is built one way when is_new is "0" and another way otherwise. The
 * action buttons depend on the flag given to the constructor. Every action view is registered
 * through addOnClickListener, so the host handles taps through the base adapter's child-click
 * callback instead of inside this class.
 */
package com.example.mlxcshopping.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.Bean.MyReleaseBean;
import com.example.mlxcshopping.R;
import com.example.utilslibrary.utils.SpannableStringUtils;

import java.util.List;

public class MyReleaseAdapter extends BaseQuickAdapter<MyReleaseBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Chooses the row actions: "0" gives a single takedown button, and any other value, null
     * included, gives edit, relist and delete.
     */
    String flag;

    public MyReleaseAdapter(int layoutResId, @Nullable List<MyReleaseBean.DataBean.ListBean> data, String flag) {
        super(layoutResId, data);
        this.flag=flag;
    }


    @Override
    protected void convert(BaseViewHolder helper, MyReleaseBean.DataBean.ListBean item) {
        TextView num = helper.getView(R.id.order_id);
        TextView state = helper.getView(R.id.state);
        TextView title = helper.getView(R.id.title);
        TextView oldPrice = helper.getView(R.id.old_price);
        TextView amount = helper.getView(R.id.amount);
        TextView orderState = helper.getView(R.id.order_state);
        ImageView img = helper.getView(R.id.img);

        Glide.with(mContext).load(item.getCover_pic()).into(img);//将图片赋值
        title.setText(item.getTitle());
        // The order number and state views in the shared row layout are hidden for every row here.
        num.setVisibility(View.GONE);
        state.setVisibility(View.GONE);

        // getIs_new() must not be null, or this comparison throws.
        if (item.getIs_new().equals("0")) {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText(SpannableStringUtils.getBuilder("¥" + item.getOld_price()).setStrikethrough()
                    .create());
            // Example: price "12", unit "/kg" and max amount 100 give "¥ 12/kgx100".
            amount.setText("¥ " + item.getPrice() + item.getPrice_unit() + "x" + item.getMax_amount());
            helper.addOnClickListener(R.id.order_state);
        } else {
            oldPrice.setVisibility(View.GONE);
            String price_unit = item.getPrice_unit();
            // Needs a non-empty price unit, because substring takes its last character; with price
            // "5", unit "/kg" and min amount 10, the text starts "¥ 5/kg(10g" and ends with the
            // minimum-batch suffix.
            amount.setText("¥ " + item.getPrice() + price_unit +
                    "(" + item.getMin_amount() + price_unit.substring(price_unit.length() - 1)+"起批"+")");
        }

        // Putting the constant first lets a null flag fall through to the else branch instead of
        // throwing.
        if("0".equals(flag)){
            orderState.setText("立刻下架");
            helper.addOnClickListener(R.id.order_state);
        }else {
            // The trans and upper_goods views are only looked up and shown in this branch.
            TextView trans = helper.getView(R.id.trans);
            TextView upper_goods = helper.getView(R.id.upper_goods);

            trans.setText("编辑");
            trans.setVisibility(View.VISIBLE);
            upper_goods.setVisibility(View.VISIBLE);
            orderState.setText("删除");
            orderState.setTextColor(mContext.getResources().getColor(R.color.shop_textRed));
            orderState.setBackgroundResource(R.drawable.shop_order_detele_red_24dp);

            helper.addOnClickListener(R.id.order_state);
            helper.addOnClickListener(R.id.trans);
            helper.addOnClickListener(R.id.upper_goods);

        }
    }
}
