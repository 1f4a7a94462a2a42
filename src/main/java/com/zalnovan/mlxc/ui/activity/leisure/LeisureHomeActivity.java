/*
 * Runs the leisure home screen: a collapsing header with a PK topic card and comment and topic
 * counters, a tab strip over seven list pages, and pull-to-refresh. init wires the pages, tabs and
 * listeners. It depends on the views found in initView, so initView must run first. The PK card is
 * fetched through the presenter in onResume and on each refresh. The result comes back in
 * upPKData, or in error or onHttpError, and each of those ends any running refresh. Page changes
 * are broadcast as sticky CommentsAndTopicEvent posts on the default EventBus, so subscribers that
 * register later still get the latest page.
 */
package com.zalnovan.mlxc.ui.activity.leisure;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.example.utilslibrary.view.AppBarStateChangeListener;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.CommentsAndTopicEvent;
import com.zalnovan.mlxc.bean.PKBean;
import com.zalnovan.mlxc.contract.LeisureHomeContract;
import com.zalnovan.mlxc.persenterimpl.activity.LeisureHomePersenterImpl;
import com.zalnovan.mlxc.ui.adapter.LeisuerAdapter;
import com.zalnovan.mlxc.ui.fragment.ListFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LeisureHomeActivity extends BaseNetActivity implements LeisureHomeContract.LeisureHomeView<LeisureHomeContract.LeisureHomePersenter> {
    private ViewPager mpager;
    private CollapsingToolbarLayout toolbarLayout;
    private TabLayout mTab;
    private AppBarLayout appBar;
    private ImageView back;
    private ImageView back2;
    private TextView title;
    private ImageView share;
    private TextView titleRight;
    private RelativeLayout toolbarRl;

    private TextView myComments;
    private TextView myTopic;
    private RelativeLayout unreliable;
    private TextView unreliableText;
    private TextView unreliableleText;
    private ImageView conversation;
    private View line;
    private FrameLayout pkFrame;
    private TextView pkTitle;
    private TextView supportText;
    private TextView unsupportText;
    private TextView commentCount;
    private TextView subjectCount;
    /**
     * Assigned only in setPersenter, so that call must happen before onResume or a refresh calls
     * getPKData.
     */
    private LeisureHomeContract.LeisureHomePersenter leisureHomePersenter;
    /**
     * Stays null until the first upPKData, and while null a tap on the PK card opens nothing.
     */
    private PKBean.DataBean dataBean;
    private SmartRefreshLayout refreshLayout;
    private FrameLayout fragment;
    /**
     * Parallel lists: the title at index i labels the fragment at index i, and i is also the
     * "which" argument that fragment receives.
     */
    private ArrayList<String> tabNames = new ArrayList<>();
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_leisure_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The new presenter is not stored here; this screen keeps a reference only through
        // setPersenter.
        new LeisureHomePersenterImpl(this);
        title.setText(getTitle().toString());
        share.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(R.mipmap.leisure_seach)
                .into(share);

        // Seven titles, whose order fixes each page's "which" index from 0 to 6.
        tabNames.add("热门");
        tabNames.add("情感婚姻");
        tabNames.add("农业知识");
        tabNames.add("惠农政策");
        tabNames.add("创业致富");
        tabNames.add("生活常识");
        tabNames.add("其他问题");
        // Each ListFragment is told its position through the "which" argument, e.g. the fourth
        // title gets which = 3.
        for (int i = 0; i < tabNames.size(); i++) {
            ListFragment listFragment = new ListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("which" , i);
            listFragment.setArguments(bundle);
            fragmentArrayList.add(listFragment);
        }


        ((ListFragment) fragmentArrayList.get(0)).setOnCountData(new ListFragment.onCountData() {
            @Override
            public void getCountData(String commentCount, String subjectCount) {
                LeisureHomeActivity.this.commentCount.setText(commentCount);
                LeisureHomeActivity.this.subjectCount.setText(subjectCount);
            }
        });
        // Linking the tabs before the adapter exists still works, because TabLayout rebuilds its
        // tabs when the pager's adapter is set on the next line and takes their titles from it.
        mTab.setupWithViewPager(mpager);
        mpager.setAdapter(new LeisuerAdapter(getSupportFragmentManager() , fragmentArrayList , tabNames));
        // The divider under the header is 20 pixels tall while the bar is fully collapsed and 2
        // pixels when expanded or in between; its color is the same in every state.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    ViewGroup.LayoutParams lp = line.getLayoutParams();
                    lp.height = 2;
                    line.setLayoutParams(lp);
                    line.setBackgroundColor(getResources().getColor(R.color.leisureRecBagF4));
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    ViewGroup.LayoutParams lp = line.getLayoutParams();
                    lp.height = 20;
                    line.setLayoutParams(lp);
                    line.setBackgroundColor(getResources().getColor(R.color.leisureRecBagF4));

                } else {
                    ViewGroup.LayoutParams lp = line.getLayoutParams();
                    lp.height = 2;
                    line.setLayoutParams(lp);
                    line.setBackgroundColor(getResources().getColor(R.color.leisureRecBagF4));
                }
            }
        });

        mpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // The selected index goes in both event fields, e.g. choosing the third tab posts
                // (2, 2).
                EventBus.getDefault().postSticky(new CommentsAndTopicEvent(i , i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Selecting the first page at start does not trigger onPageSelected, so page 0 is
        // announced here by hand.
        EventBus.getDefault().postSticky(new CommentsAndTopicEvent(0 , 0));


        //最外面下拉刷新
        refreshLayout.setDisableContentWhenRefresh(true);
        // A pull reloads the PK card and re-announces the current page; the spinner is closed
        // later by upPKData, error or onHttpError.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                leisureHomePersenter.getPKData("https://api.leisure-home.example/", "mlxc_village_app/topic/getTopTopic");

                EventBus.getDefault().postSticky(new CommentsAndTopicEvent(mpager.getCurrentItem() , mpager.getCurrentItem()));

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first one after init, so the PK card
        // is refreshed each time.
        leisureHomePersenter.getPKData("https://api.leisure-home.example/", "mlxc_village_app/topic/getTopTopic");
    }

    @Override
    protected void initView() {
        // Finds the views and registers this activity as the click handler for back, search, my
        // comments, my topics, new post and the PK card.
        toolbarLayout = findViewById(R.id.toolbar_layout);
        mTab = findViewById(R.id.tab);
        appBar = findViewById(R.id.app_bar);
        mpager = findViewById(R.id.mpager);

        back = findViewById(R.id.back0);
        back2 = findViewById(R.id.back2);
        title = findViewById(R.id.title);
        titleRight = findViewById(R.id.title_right);
        share = findViewById(R.id.share);//右侧按钮
        toolbarRl = findViewById(R.id.toolbar_rl);
        unreliable = findViewById(R.id.unreliable);

        line = findViewById(R.id.line);

        back.setOnClickListener(this);
        share.setOnClickListener(this);

        myComments = findViewById(R.id.myComments);
        myComments.setOnClickListener(this);
        myTopic = findViewById(R.id.myTopic);
        myTopic.setOnClickListener(this);
        unreliableText = findViewById(R.id.unreliableText);
        unreliableleText = findViewById(R.id.unreliableleText);
        conversation = findViewById(R.id.conversation);
        conversation.setOnClickListener(this);

        pkFrame = findViewById(R.id.pkFrame);
        pkFrame.setOnClickListener(this);
        pkTitle = findViewById(R.id.pkTitle);
        supportText = findViewById(R.id.supportText);
        unsupportText = findViewById(R.id.unsupportText);
        commentCount = findViewById(R.id.commentCount);
        subjectCount = findViewById(R.id.subjectCount);
        refreshLayout = findViewById(R.id.refresh);
        fragment = findViewById(R.id.fragment);
    }

    @Override
    public void onNoMultiClick(View view) {
        // Stays null for back and new post, so the final startActivity only runs for the screens
        // that build an intent.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.back0:
                finish();
                break;
            case R.id.share:
                intent = new Intent(this, LeisureSeachActivity.class);
                break;
            case R.id.myComments:
                intent = new Intent(this, CommentsAndTopicActivity.class);
                intent.putExtra("index", 0);
                break;
            case R.id.myTopic:
                intent = new Intent(this, CommentsAndTopicActivity.class);
                intent.putExtra("index", 1);
                break;
            case R.id.conversation:
                // Started for a result with request code 0 so that onActivityResult can react when
                // the posting screen closes.
                Intent intent1 = new Intent(this, ReleaseLeisure.class);
                startActivityForResult(intent1, 0);
                break;
            case R.id.pkFrame:
               // Nothing opens until upPKData has stored a card, which is then passed to the PK
               // screen as "dataBean".
               if (dataBean != null){
                   intent = new Intent(this , TopicPKActivity.class);
                   intent.putExtra("dataBean" , dataBean);
               }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    @Override
    public void upPKData(PKBean.DataBean dataBean) {
        this.dataBean = dataBean;
        // Only a pull-to-refresh needs closing, because loads started from onResume arrive here
        // too without a running refresh.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // dataBean is dereferenced without a check, so the presenter must pass a non-null card.
        pkTitle.setText(dataBean.getTitle());
        unreliableText.setText(dataBean.getFlag1());
        unreliableleText.setText(dataBean.getFlag2());
        // The count is joined between fixed text, e.g. 12 supporters gives "已有12人支持".
        supportText.setText("已有" + dataBean.getSupport() + "人支持");
        unsupportText.setText("已有" + dataBean.getUnsupport() + "人支持");
    }

    @Override
    public void error(String message) {
        if (refreshLayout.isRefreshing()) {
            // Passing false ends the refresh in its failed state instead of its success state.
            refreshLayout.finishRefresh(false);
        }
        showToast(message);
    }

    @Override
    public void setPersenter(LeisureHomeContract.LeisureHomePersenter presenter) {
            leisureHomePersenter = presenter;
    }

    @Override
    public void onHttpError(String errorMessage) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        // The transport's message is not shown; a fixed network-error text is shown instead.
        showToast("网络异常");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the result code is checked, so any screen started for a result that returns 111
        // triggers the scroll. Posting to the view delays the scroll until the pending layout has
        // run.
        if (resultCode == 111) {
            fragment.post(new Runnable() {
                @Override
                public void run() {
                    fragment.scrollTo(0,fragment.getTop());
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses any playing video player when the screen leaves the foreground.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // Pauses the video again before teardown, in case the screen is destroyed while a video is
        // still playing.
        JZVideoPlayer.goOnPlayOnPause();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the page shown now is told of the restart; the other pages are not notified.
        ListFragment fragment = (ListFragment)fragmentArrayList.get(mpager.getCurrentItem());
        fragment.onActivityRestart();
    }
}
