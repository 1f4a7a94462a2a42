/*
 * Binds one listing row for each goods entry. From the entry's nested goods object it shows the
 * title, the cover image loaded with Glide, the price with its unit, the location, a condition
 * badge and a shipping label. Tapping the row opens the goods details screen with the goods code
 * as the "goods_code" extra. Every text view is either set or hidden on each bind, so a recycled
 * row does not show values from an earlier item.
 */
package com.example.mlxcshopping.ui.resource.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.Bean.CommodityListBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity;
import com.example.utilslibrary.utils.MyOnSubscribe;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class Commodity_Adapter extends BaseQuickAdapter<CommodityListBean.DataBean.ListBean, BaseViewHolder> {
    public Commodity_Adapter(int layoutResId, @Nullable List<CommodityListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommodityListBean.DataBean.ListBean item) {
        ImageView image = helper.getView(R.id.image);
        TextView titleName = helper.getView(R.id.titleName);
        titleName.setText(item.getMlxcZczyGoods().getTitle());
        Glide.with(mContext).load(item.getMlxcZczyGoods().getCover_pic()).into(image);

        TextView price = helper.getView(R.id.price);
        // Price and unit are joined with no separator, so a price of 12 and a unit of "/kg" show
        // as "¥ 12/kg".
        price.setText("¥ " + item.getMlxcZczyGoods().getPrice() + item.getMlxcZczyGoods().getPrice_unit());
        String is_new = item.getMlxcZczyGoods().getIs_new();
        TextView isNews = helper.getView(R.id.isNews);
        // The condition badge applies only when father_code equals "1". Objects.equals lets a null
        // father_code reach the else branch, which hides the badge.
        if (Objects.equals(item
                .getMlxcZczyGoods()
                .getFather_code(), "1")) {
            // is_new values other than "0" or "1", including a missing one, hide the badge.
            switch (is_new == null ? "" : is_new) {
                case "0":
                    isNews.setText("闲置");
                    isNews.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    isNews.setText("全新");
                    isNews.setVisibility(View.VISIBLE);
                    break;
                default:
                    isNews.setVisibility(View.GONE);
                    break;
            }
        } else {
            isNews.setVisibility(View.GONE);
        }
        // throttleFirst lets the first click through and ignores any further clicks for one
        // second, so a double tap opens the details screen only once.
        Observable
                .create(new MyOnSubscribe(helper.itemView))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent(mContext, Goods_Details_Activity.class);
                    intent.putExtra("goods_code", item.getMlxcZczyGoods().getGoods_code());
                    mContext.startActivity(intent);

                });


        TextView addressName = helper.getView(R.id.addressName);
        addressName.setText(item.getMlxcZczyGoods().getCity_name() + " " + item.getMlxcZczyGoods().getArea_name());
        TextView isWrap = helper.getView(R.id.isWrap);
        // A missing or unknown trans_type clears the shipping text on the recycled view.
        String trans_type = item.getMlxcZczyGoods().getTrans_type();
        switch (trans_type == null ? "" : trans_type) {
            case "1":
                isWrap.setText("自提");
                break;
            case "2":
                // For trans_type "2" the fee is placed inside the text, so a trans_price of 8
                // gives "运费8元".
                isWrap.setText("运费" + item.getMlxcZczyGoods().getTrans_price() + "元");

                break;
            case "3":
                isWrap.setText("包邮");

                break;
            default:
                isWrap.setText("");
                break;
        }

    }
}
