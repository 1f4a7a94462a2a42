/*
 * Supplies a ViewPager with a fixed list of fragments: page i is fragment i and the count is the
 * list's size. FragmentPagerAdapter keeps the fragments it has created in the FragmentManager, so
 * getItem is asked only the first time a position is needed.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the village affairs module grid (one AffairsOneFragment per page).
 */
public class AffairsOnePagerAadpter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so the caller's list decides both the pages and their count.
     */
    private List<Fragment> fragments;

    public AffairsOnePagerAadpter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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
