/*
 * Holds two search result pages as a FragmentPagerAdapter. Fragments and tab titles come from
 * lists read at the same position.
 */
package com.example.mlxcshopping.ui.resource.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Search_Pager_Adapter extends FragmentPagerAdapter {
    /**
     * The count is fixed at two whatever the list sizes, so both lists need at least two entries
     * to fill the pages and their titles.
     */
    private final int size = 2;
    private List<Fragment> list;
    ArrayList<String> tabName;

    public Search_Pager_Adapter(FragmentManager fm, List<Fragment> list, ArrayList<String> tabName) {
        super(fm);
        this.tabName = tabName;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabName.get(position);
    }

    @Override
    public int getCount() {
        return size;
    }
}
