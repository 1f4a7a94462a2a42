/*
 * Shows a plain list of strings, one per row, in the text view of the supplied layout; the view id
 * comes from the imported com.lxj.matisse.R.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.matisse.R;

import java.util.List;

public class LandClassFilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LandClassFilterAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text,item);
    }
}
