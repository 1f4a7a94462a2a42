/*
 * Binds a list of strings into rows of the given layout, setting each string as the content of the
 * row's text view with no formatting.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.matisse.R;

import java.util.List;

public class LandHomeFatherSonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LandHomeFatherSonAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text, item);
    }
}
