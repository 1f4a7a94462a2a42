/*
 * Builds a row of dot images inside a LinearLayout, one dot per page, and highlights the dot for
 * the current ViewPager page. The constructor adds the dots with the first one shown as selected.
 * onPageSelected, which runs once this object is registered as the pager's page-change listener,
 * swaps the backgrounds and widens the selected dot through setLayoutWidth.
 */
package com.example.utilslibrary.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.utilslibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：ViewPager指示器
 */
public class ViewPagerIndicatorLife implements ViewPager.OnPageChangeListener {

    private List<ImageView> dotViewLists = new ArrayList<>();
    private Context context;
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private int size;
    /**
     * Background of the selected dot; img2 is the background of every other dot.
     */
    private int img1 = R.mipmap.circle_fill_life;
    private int img2 = R.mipmap.circle_life;
    private int imgSize = 0;

    public ViewPagerIndicatorLife(Context context, ViewPager viewPager, LinearLayout dotLayout, int size) {

        this.context = context;
        this.viewPager = viewPager;
        this.dotLayout = dotLayout;
        this.size = size;

        // Only the internal list is cleared; dotLayout is not, so any views already in it stay.
        dotViewLists.clear();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins are raw pixels, giving 20 px between neighbouring dots.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;

            // Dots start at wrap-content width; the 28/14 widths apply only after the first page
            // selection.
            if (i == 0) {
                imageView.setBackgroundResource(img1);
            } else {
                imageView.setBackgroundResource(img2);
            }

            dotLayout.addView(imageView, layoutParams);
            dotViewLists.add(imageView);
        }


    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < size; i++) {

            // The modulo maps larger positions back onto the dots; with size 3, position 7
            // highlights dot 1.
            if (position % size == i) {
                dotViewLists.get(i).setBackgroundResource(img1);
                setLayoutWidth(dotViewLists.get(i), 28);//选中，宽度大
            } else {
                dotViewLists.get(i).setBackgroundResource(img2);
                setLayoutWidth(dotViewLists.get(i), 14);//未选中，宽度小
            }
        }

    }

    /**
     * Casts the layout params to match the parent type and sets a width in pixels; for a parent of
     * any other type, or no parent, nothing changes.
     */
    public static void setLayoutWidth(final View view, int width) {
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams vlParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            vlParams.width = width;
            view.setLayoutParams(vlParams);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams vlParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            vlParams.width = width;
            view.setLayoutParams(vlParams);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams vlParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            vlParams.width = width;
            view.setLayoutParams(vlParams);
            view.requestLayout();
        }
    }

    /**
     * Scroll state is ignored, so the dots change only when a page becomes selected, not during a
     * drag.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
