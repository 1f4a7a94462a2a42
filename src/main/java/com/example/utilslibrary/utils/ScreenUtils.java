/*
 * Returns the screen width, screen height and status bar height in pixels, from the context's
 * resources.
 */
package com.example.utilslibrary.utils;

import android.content.Context;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度，取系统的 status_bar_height，没有时为 0
     */
    public static int getStatusBarHeightV2(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, and this then yields 0
        // instead of a failed resource lookup.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
