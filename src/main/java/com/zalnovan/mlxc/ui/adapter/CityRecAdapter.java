/*
 * Holds City items, but convert binds nothing, so each row shows only what its layout contains
 * when inflated.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.bean.City;

import java.util.List;

public class CityRecAdapter extends BaseQuickAdapter<City, BaseViewHolder> {
    public CityRecAdapter(int layoutResId, @Nullable List<City> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, City item) {

    }
}
