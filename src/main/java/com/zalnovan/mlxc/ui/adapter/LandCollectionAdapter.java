/*
 * Fills each row of the find-land favourites list by setting one string on the text view; no other
 * field or click handling is bound here.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.matisse.R;

import java.util.List;

/**
 * 找地-收藏
 */

public class LandCollectionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LandCollectionAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text,item);
    }
}
