/*
 * Holds a list of strings for a caller-supplied layout, but convert binds nothing, so each row
 * shows only what the layout itself contains.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AgriculturalParkListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AgriculturalParkListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
