/*
 * Shows the member's land contracts as two swipeable pages, each a UserLandContractFragment
 * created with type "2" or "3", under a row of tab labels with underlines. Taps on moreinfo_tv and
 * record_tv underline their tab and move the ViewPager to page 0 or 1. Swiping back runs the
 * matching tab's click, so label, underline and page stay in step. baseinfo_tv moves only the
 * underline. init must follow initView, because initViewPager's listener uses the tab views bound
 * there.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.UserLandContractBean;
import com.zalnovan.mlxc.contract.User_LandContract_ActivityContract;
import com.zalnovan.mlxc.ui.adapter.UserLandContractAdapter;
import com.zalnovan.mlxc.ui.fragment.UserLandContractFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class User_LandContract_Activity extends BaseNetActivity{


    private UserLandContractAdapter adapter;
    private RecyclerView rv;
    private EmptyLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;
    private User_LandContract_ActivityContract.User_LandContractPersenter user_landContractPersenter;
    private List<UserLandContractBean.DataBean> dataBeans=new ArrayList<>(  );
    private int pageNumber=1;
    private String type="2";
    private TextView baseinfoTv;
    private View baseLine;
    private TextView moreinfoTv;
    private View moreLine;
    private TextView recordTv;
    private View recordLine;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private Fragment[] fragments;
    private ImageView back;
    private TextView title;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init( Bundle bundle ) {
        setCurrentActivity( this );
        title.setText( "我的土地合同" );
        initViewPager();
    }
    private void initViewPager() {
        // The pager is looked up here rather than in initView, so it is only available once init
        // has run.
        mViewPager = findViewById(R.id.mViewPager);

        // The two fragments are built once, and getItem returns these instances by index: position
        // 0 holds type "2" and position 1 holds type "3".
        fragments = new Fragment[2];
        fragments[0] = UserLandContractFragment.newInstance("2");
        fragments[1] = UserLandContractFragment.newInstance("3");

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Fixed at two, the size of the fragments array.
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        };
        mViewPager.setAdapter(mAdapter);
        // Starts on page 0, the page of the moreinfo_tv tab.
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    moreinfoTv.performClick();
                } else if (position == 1) {
                    recordTv.performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    protected void initView() {
        back = (ImageView)findViewById( R.id.back );
        back.setOnClickListener( this );
        title = (TextView)findViewById( R.id.title );
        title.setOnClickListener( this );
        emptyLayout = (EmptyLayout)findViewById( R.id.emptyLayout );
        emptyLayout.setOnClickListener( this );
        baseinfoTv = (TextView)findViewById( R.id.baseinfo_tv );
        baseinfoTv.setOnClickListener( this );
        baseLine = (View)findViewById( R.id.base_line );
        baseLine.setOnClickListener( this );
        moreinfoTv = (TextView)findViewById( R.id.moreinfo_tv );
        moreinfoTv.setOnClickListener( this );
        moreLine = (View)findViewById( R.id.more_line );
        moreLine.setOnClickListener( this );
        recordTv = (TextView)findViewById( R.id.record_tv );
        recordTv.setOnClickListener( this );
        recordLine = (View)findViewById( R.id.record_line );
        recordLine.setOnClickListener( this );
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_user__land_contract;
    }


    @Override
    public void onNoMultiClick(View v) {
        // Taps on title, emptyLayout and the line views also arrive here but match no case.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // baseinfo_tv has no page of its own; it moves the underline but leaves the ViewPager
            // where it is.
            case R.id.baseinfo_tv:
                baseLine.setVisibility( View.VISIBLE );
                // Only the chosen tab's line is shown and tinted green. The other two become
                // INVISIBLE, which keeps their space so the row does not shift.
                baseLine.setBackgroundColor( getResources().getColor( R.color.textGreen ) );
                moreLine.setVisibility( View.INVISIBLE );
                recordLine.setVisibility( View.INVISIBLE );
                break;
            case R.id.moreinfo_tv:
                moreLine.setVisibility( View.VISIBLE );
                moreLine.setBackgroundColor( getResources().getColor( R.color.textGreen ) );
                baseLine.setVisibility( View.INVISIBLE );
                recordLine.setVisibility( View.INVISIBLE );
                // Page 0 holds the type "2" fragment.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.record_tv:
                recordLine.setVisibility( View.VISIBLE );
                recordLine.setBackgroundColor( getResources().getColor( R.color.textGreen ) );
                moreLine.setVisibility( View.INVISIBLE );
                baseLine.setVisibility( View.INVISIBLE );
                // Page 1 holds the type "3" fragment.
                mViewPager.setCurrentItem(1);
                break;
        }
    }

}
