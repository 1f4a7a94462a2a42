/*
 * Fills land listing rows. The price reads "面议" when the monetary unit is "3"; otherwise it shows
 * a min~max range with its unit text. Each row then shows the title, the term, the required area,
 * and the city and district.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.FindLandBean;

import java.util.List;

/**
 * @类说明 找土地列表
 */
public class FindLandAdapter extends BaseQuickAdapter<FindLandBean.DataBean, BaseViewHolder> {

    public FindLandAdapter(int layoutResId, @Nullable List<FindLandBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,  FindLandBean.DataBean item) {
        //当货币单位为面议时，规格不显示
        if ("3".equals(item.getMonetary_unit())) {
            helper.setText(R.id.price, "面议");
            helper.setVisible(R.id.price_unit, false);
        }else {
            // Rows are recycled, so the unit view hidden for a "3" row has to be shown again here.
            helper.setVisible(R.id.price_unit, true);
            // E.g. a minimum of 100 and a maximum of 200 gives "100~200".
            helper.setText(R.id.price, item.getMonetary_unit_min_value() + "~" + item.getMonetary_unit_max_value());
            helper.setText(R.id.price_unit, item.getMonetary_unit_explain());
        }
        helper.setText(R.id.title, item.getTitle());
        // E.g. 5 years gives "期限5年".
        helper.setText(R.id.time, "期限"+item.getLand_durable_years()+"年");
        helper.setText(R.id.area, "需求 "+ item.getArea_unit_value() + " " + item.getArea_unit_explain());
        // City and district are joined by a single space.
        helper.setText(R.id.location, item.getCity_name() + " " + item.getArea_name());
    }
}
