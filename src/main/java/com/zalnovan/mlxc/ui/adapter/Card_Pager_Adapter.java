/*
 * Serves a fixed list of fragments as pager pages, with tab titles from a second list read at the
 * same index, so tabNames must have an entry for every fragment position.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class Card_Pager_Adapter extends FragmentPagerAdapter {

    private ArrayList<String> tabNames;
    /**
     * Both lists are kept by reference, so later changes the caller makes to them are seen here.
     */
    private ArrayList<Fragment> fragments;

    public Card_Pager_Adapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> tabNames) {
        super(fm);
        this.fragments = fragments;
        this.tabNames = tabNames;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabNames.get(position);
    }
}
