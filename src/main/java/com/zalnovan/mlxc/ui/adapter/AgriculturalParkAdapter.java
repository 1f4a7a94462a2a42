/*
 * Supplies a ViewPager with the fragments passed in: page i is fragment i and the count is the
 * list's size. FragmentPagerAdapter keeps the created fragments in the FragmentManager, so getItem
 * runs only the first time a position is needed.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 产业园列表页的 ViewPager 适配器：页面就是传入的 fragment 列表（筛选由 EventBus 下发，不分标签页）。
 */
public class AgriculturalParkAdapter extends FragmentPagerAdapter {

    /**
     * Kept from the constructor; none of the methods shown here read it.
     */
    private Context context;
    private ArrayList<Fragment> fragments;

    public AgriculturalParkAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
