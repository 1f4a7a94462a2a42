/*
 * Shows two tabs, my comments and my topics, each holding a CommentsAndTopicListFragment that is
 * told its tab by an "index" argument of 0 or 1. The intent's "index" extra picks both the toolbar
 * title and the starting tab. Each page change posts a sticky CommentsAndTopicEvent with the page
 * position and that position plus one, so subscribers that register later still receive the latest
 * selection.
 */
package com.zalnovan.mlxc.ui.activity.leisure;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.CommentsAndTopicEvent;
import com.zalnovan.mlxc.ui.adapter.LeisuerAdapter;
import com.zalnovan.mlxc.ui.fragment.CommentsAndTopicListFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的评论及话题
 */
public class CommentsAndTopicActivity extends BaseNetActivity {

    private ImageView back;//返回键
    private ImageView back2;//返回键
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;

    private ViewPager mpager;

    //栏目
    private TabLayout mTab;
    //明确中间的标题
    private ArrayList<String> tabNames = new ArrayList<>();
    //装载fragment的数组
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    /**
     * Last selected page position plus one, as carried in the posted event; for example, selecting
     * the topics tab at position 1 stores 2.
     */
    private int index;
    private int which;

    @Override
    protected int setLayout() {
        return R.layout.activity_commentsandtopic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Any value other than 1, including the default 0, gives the comments title.
        int i = getIntent().getIntExtra("index",0);
        if(i ==1){
            title.setText("我的话题");
        }else {
            title.setText("我的评论");
        }

        //中间标签显示
        tabNames.add("我的评论");
        tabNames.add("我的话题");

        //fragment的数量
        for(int i2=0;i2<tabNames.size();i2++){
            CommentsAndTopicListFragment zixunListFragment = new CommentsAndTopicListFragment();
            Bundle bundle = new Bundle();
            // The fragment learns its tab from this argument: 0 for comments and 1 for topics, in
            // the order of tabNames.
            bundle.putInt("index",i2);
            zixunListFragment.setArguments(bundle);
            fragmentArrayList.add(zixunListFragment);
        }

        mTab.setupWithViewPager(mpager);
        mpager.setAdapter(new LeisuerAdapter(getSupportFragmentManager(), fragmentArrayList, tabNames));

        mpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                index = i+1;
                // postSticky keeps the last event, so a fragment that subscribes after the page
                // change still receives it.
                EventBus.getDefault().postSticky(new CommentsAndTopicEvent(i,index));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Runs after the page change listener is attached, so a change of page made here is also
        // reported through onPageSelected.
        mpager.setCurrentItem(getIntent().getIntExtra("index",0));

    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = (ImageView) findViewById(R.id.back2);

        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.title_right);
        share = (ImageView) findViewById(R.id.share);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);

        mpager = (ViewPager) findViewById(R.id.mpager);
        mTab = (TabLayout) findViewById(R.id.mTab);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()){
            case R.id.back://返回键
                finish();
                break;
        }

    }

}
