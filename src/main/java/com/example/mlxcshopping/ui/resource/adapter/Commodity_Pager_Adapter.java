/*
 * Feeds a FragmentPagerAdapter with fragments that are already built and with tab titles, taken
 * from two parallel lists read at the same position. The page count comes from the fragment list,
 * so the tab-name list must be at least as long or getPageTitle throws.
 */
package com.example.mlxcshopping.ui.resource.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.mlxcshopping.Bean.CommodityTabNameBean;
import com.example.mlxcshopping.ui.resource.fragment.Commodity_Rec_Fragment;

import java.util.List;

public class Commodity_Pager_Adapter extends FragmentPagerAdapter {

    private Context context;
    private List<Commodity_Rec_Fragment> fragments;
    private static int size;
    private List<CommodityTabNameBean> tabNames;

    public Commodity_Pager_Adapter(FragmentManager fm, Context context, List<Commodity_Rec_Fragment> fragments, List<CommodityTabNameBean> tabNames) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.tabNames = tabNames;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // size is static, so it holds the count of whichever instance was queried last. It is
        // written only here.
        size = fragments.size();
        return size;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabNames.get(position).getTabName();
    }
}
