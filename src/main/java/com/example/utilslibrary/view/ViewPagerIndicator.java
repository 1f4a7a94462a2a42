/*
 * Adds nothing to ViewPagerIndicatorLife. Its one constructor hands the context, pager, dot
 * container and size straight to it.
 */
package com.example.utilslibrary.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * ViewPager 圆点指示器，与 ViewPagerIndicatorLife 相同
 */
public class ViewPagerIndicator extends ViewPagerIndicatorLife {

    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int size) {
        super(context, viewPager, dotLayout, size);
    }
}
