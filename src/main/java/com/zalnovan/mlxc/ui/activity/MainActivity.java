/*
 * Hosts six pages in a ViewPager behind six tab TextViews with matching indexes. A tab tap moves
 * the pager, and the pager's page-change callback recolours the tabs, so both taps and swipes end
 * in selectTab. The home page reports its scroll through setHomeBtnShow and registers a
 * GoTopListener; tapping the home tab while already there in state 2 scrolls it up. EventBus
 * integer events switch pages from elsewhere, with registration in init paired with unregistration
 * in onDestroy.
 */
package com.zalnovan.mlxc.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.MlxcBaseActivity;
import com.zalnovan.mlxc.ui.fragment.AffairsHomeFragmentV2;
import com.zalnovan.mlxc.ui.fragment.HomeFragment;
import com.zalnovan.mlxc.ui.fragment.LandFragment;
import com.zalnovan.mlxc.ui.fragment.LifeFragment;
import com.zalnovan.mlxc.ui.fragment.MassageFragment;
import com.zalnovan.mlxc.ui.fragment.PersonalFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen: the home, village affairs, land, life, messages and personal pages under
 * a bottom tab bar. Event 1001 (home's "all land") opens the land tab, 1002 (a village was
 * picked) the village affairs tab.
 */
public class MainActivity extends MlxcBaseActivity {

    /**
     * These are indexes into the fragment list built in init, so reordering the fragments there
     * means updating these constants.
     */
    private static final int TAB_AFFAIRS = 1;
    private static final int TAB_LAND = 2;

    private ViewPager mPager;
    private TextView[] tabs;
    private GoTopListener goTopListener;
    /**
     * 1: the home tab reads "首页"; 2: the home page is scrolled far down and the tab takes it back
     * to the top.
     */
    private int homeBtnShow = 1;

    /**
     * The home page scrolls itself to the top.
     */
    public interface GoTopListener {
        void goTop();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mPager = findViewById(R.id.main_pager);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_affairs),
                findViewById(R.id.tab_land), findViewById(R.id.tab_life),
                findViewById(R.id.tab_massage), findViewById(R.id.tab_personal)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new AffairsHomeFragmentV2());
        fragments.add(new LandFragment());
        fragments.add(new LifeFragment());
        fragments.add(new MassageFragment());
        fragments.add(new PersonalFragment());
        // A limit equal to the page count keeps all six fragments attached once created, so
        // switching tabs does not rebuild a page.
        mPager.setOffscreenPageLimit(fragments.size());
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected fires only when the page changes, so the first tab is coloured here by
        // hand.
        selectTab(0);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                // A home tap scrolls to the top only when home is already showing and scrolled far
                // down (state 2); from any other tab the same tap just switches pages.
                if (i == 0 && mPager.getCurrentItem() == 0 && homeBtnShow == 2 && goTopListener != null) {
                    goTopListener.goTop();
                }
                mPager.setCurrentItem(i, false);
            }
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            // For example, position 2 marks the land tab selected and colours it mainTone, while
            // the other five get textGray.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.mainTone : R.color.textGray));
        }
    }

    /**
     * Called by the home page as it scrolls.
     */
    public void setHomeBtnShow(int show) {
        homeBtnShow = show;
        // Any value other than 2 restores the "首页" label, so 1 and every other value behave alike.
        tabs[0].setText(show == 2 ? "顶部" : "首页");
    }

    public void setGoTopListener(GoTopListener goTopListener) {
        this.goTopListener = goTopListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer code) {
        // Codes other than 1001 and 1002 posted on the default bus are ignored.
        if (code == 1001) {
            mPager.setCurrentItem(TAB_LAND, false);
        } else if (code == 1002) {
            mPager.setCurrentItem(TAB_AFFAIRS, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
