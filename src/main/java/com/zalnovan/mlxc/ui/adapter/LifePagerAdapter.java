/*
 * Supplies a ViewPager with a given list of fragments: page i is fragment i and the count is the
 * list's size. The wildcard type accepts a list of any Fragment subclass, and FragmentPagerAdapter
 * calls getItem only the first time each page is needed.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the life tab's card pager, one fragment per page.
 */
public class LifePagerAdapter extends FragmentPagerAdapter {
    /**
     * Read-only through the wildcard. It is kept by reference, so the caller's list decides the
     * pages.
     */
    private List<? extends Fragment> fragments;

    public LifePagerAdapter(List<? extends Fragment> fragments, FragmentManager fm) {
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
