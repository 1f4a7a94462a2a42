/*
 * Same throttling as AdapterClickListener, but for child views inside list items, and handling
 * fast clicks is optional.
 */
package com.example.utilslibrary.utils;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 列表条目里子视图的点击，防连点：与上次点击相隔不到 MIN_CLICK_DELAY 毫秒的点击不处理，交给 onFastClick
 */
public abstract class AdapterOnItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private static final long MIN_CLICK_DELAY = 1000;
    /**
     * One timestamp for all child views and all items, so a tap on one item's button within a
     * second of a tap on another item's button is also dropped.
     */
    private long lastClickTime;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onSingleClick(adapter, view, position);
        } else {
            onFastClick(view);
        }
    }

    /** 过快的重复点击；默认不处理 */
    public void onFastClick(View v) {
    }

    public abstract void onSingleClick(BaseQuickAdapter adapter, View view, int position);
}
