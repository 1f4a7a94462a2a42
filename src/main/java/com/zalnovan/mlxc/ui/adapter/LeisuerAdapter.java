/*
 * Supplies a pager with a fixed set of fragments and their tab titles, held as two parallel lists
 * indexed by page position. getCount follows the fragment list, so the title list needs at least
 * as many entries.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 闲情forDetail
 */

public class LeisuerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragmentArrayList;
    private ArrayList<String> tabNames;

    /**
     * Both lists are stored by reference, not copied.
     */
    public LeisuerAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> fragmentArrayList, ArrayList<String> tabNames) {
        super(supportFragmentManager);
        this.fragmentArrayList = fragmentArrayList;
        this.tabNames = tabNames;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only delegates to FragmentPagerAdapter, so the primary-item behavior is the base
        // class's.
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for the position yet, so
        // the instance returned here is then reused.
        return fragmentArrayList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentArrayList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // If the title list is shorter than the fragment list, each extra page throws
        // IndexOutOfBoundsException here.
        return tabNames.get(position);
    }
}
