/*
 * Feeds a ViewPager a fixed set of fragments and their tab titles. Both come from the caller's two
 * lists and are looked up by the same page index.
 */
package com.example.greencollege.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CollegeCourseDetailsPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragmentArrayList;
    private ArrayList<String> tabNames;

    /**
     * The two lists are stored by reference and not copied. getCount follows fragmentArrayList
     * alone, so tabNames needs an entry for every fragment.
     */
    public CollegeCourseDetailsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentArrayList, ArrayList<String> tabNames) {
        super(fm);
        this.fragmentArrayList = fragmentArrayList;
        this.tabNames = tabNames;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentArrayList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentArrayList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabNames.get(position);
    }
}
