/*
 * Shows one row per area with its name and its price, both set exactly as LandPriceBean.DataBean
 * returns them, with no formatting or unit added.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.LandPriceBean;

import java.util.List;

public class LandPriceAdapter extends BaseQuickAdapter<LandPriceBean.DataBean, BaseViewHolder> {
    public LandPriceAdapter(int layoutResId, @Nullable List<LandPriceBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LandPriceBean.DataBean item) {
        helper.setText(R.id.area, item.getAreaName());
        helper.setText(R.id.price, item.getAreaPrice());
    }
}
