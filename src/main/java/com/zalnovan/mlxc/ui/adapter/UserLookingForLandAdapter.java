/*
 * Binds land-wanted posts: title, rent range or "negotiable", term in years, wanted area, city and
 * district, and a status badge. Every field is read straight from the bean with no extra state.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.bean.LookingForLandBean;

import java.util.List;

public class UserLookingForLandAdapter extends BaseQuickAdapter<LookingForLandBean.DataBean, BaseViewHolder> {
    public UserLookingForLandAdapter(int layoutResId, @Nullable List<LookingForLandBean.DataBean>
            data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LookingForLandBean.DataBean item) {
        helper.setText(R.id.title, item.getTitle());

        // A minimum rent of exactly "0.00" means negotiable. Otherwise min, max and unit are
        // joined; for example, min "100", max "200" and unit text U give "100～200U".
        if ("0.00".equals(item.getMonetary_unit_min_value()))
            helper.setText(com.zalnovan.mlxc.R.id.needText, "面议");     // 租金面议
        else helper.setText(com.zalnovan.mlxc.R.id.needText, item.getMonetary_unit_min_value() + "～" + item
                .getMonetary_unit_max_value()
                + item.getMonetary_unit_explain());  // 租金

        // Years and area are wrapped in fixed Chinese prefix and suffix words, for example 5 years
        // becomes "期限5年".
        helper.setText(com.zalnovan.mlxc.R.id.year, "期限" + item.getLand_durable_years() + "年");// 租期时限
        helper.setText(com.zalnovan.mlxc.R.id.muNumber, "需求" + item.getArea_unit_value() + item
                .getArea_unit_explain());                   // 土地面积
        helper.setText(com.zalnovan.mlxc.R.id.addressName, item.getCity_name() + " " + item
                .getArea_name());     // 城市区
        // Demand state "1" shows the still-needed badge, while "2" and every other value show the
        // finished badge. A null state throws NullPointerException.
        if (item.getLand_demand_state().equals("1")) {
            Glide.with(mContext).load(com.zalnovan.mlxc.R.mipmap.land_need).into((ImageView) helper.getView(com.zalnovan.mlxc.R.id.image));
        } else if (item.getLand_demand_state().equals("2")) {
            Glide.with(mContext).load(com.zalnovan.mlxc.R.mipmap.land_finish).into((ImageView) helper.getView(com.zalnovan.mlxc.R.id.image));
        } else {
            Glide.with(mContext).load(com.zalnovan.mlxc.R.mipmap.land_finish).into((ImageView) helper.getView(com.zalnovan.mlxc.R.id.image));
        }
    }
}
