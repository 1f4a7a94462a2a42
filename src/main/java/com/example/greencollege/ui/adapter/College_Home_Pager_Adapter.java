/*
 * Supplies the home screen's ViewPager with College_list_Fragment pages and their tab titles, read
 * from two caller lists by the same index.
 */
package com.example.greencollege.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.greencollege.ui.fragment.College_list_Fragment;

import java.util.ArrayList;

public class College_Home_Pager_Adapter extends FragmentPagerAdapter {

    private ArrayList<College_list_Fragment> fragments;
    private ArrayList<String> tabNames;

    /**
     * The lists are stored by reference. getCount follows fragments alone, so tabNames must hold
     * an entry for each fragment, or getPageTitle throws IndexOutOfBoundsException.
     */
    public College_Home_Pager_Adapter(FragmentManager fm, ArrayList<College_list_Fragment> fragments, ArrayList<String> tabNames) {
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
