/*
 * Each listener instance keeps its own last accepted time, so lists that use separate instances do
 * not throttle each other.
 */
package com.example.utilslibrary.utils;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 列表条目点击，防连点：与上次点击相隔不到 MIN_CLICK_DELAY 毫秒的点击交给 onFastClick，其余交给 onSingleClick
 */
public abstract class AdapterClickListener implements BaseQuickAdapter.OnItemClickListener {
    private static final long MIN_CLICK_DELAY = 1000;
    /**
     * Starts at 0, so the first click always passes. Only accepted clicks update it, so rapid taps
     * stay blocked just until a second after the last accepted one.
     */
    private long lastClickTime;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onSingleClick(adapter, view, position);
        } else {
            onFastClick(view);
        }
    }

    protected abstract void onSingleClick(BaseQuickAdapter adapter, View view, int position);

    protected abstract void onFastClick(View v);
}
