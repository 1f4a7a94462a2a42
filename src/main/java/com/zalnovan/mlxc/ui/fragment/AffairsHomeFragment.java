/*
 * Shows the village-affairs home screen for the village whose code is stored in preferences: a
 * header with the village name and office phone, a paged grid of guide modules, and a list of
 * headline items. forNet asks the presenter for four things: the headline list, the guide modules,
 * the director and the phone. The presenter answers through upListData, upDataUI, upDataDirector
 * and phone, each of which saves its reply as JSON in PreferencesConfig, and cache rebuilds the
 * same widgets from that saved JSON. A village chosen elsewhere arrives as an Eventbus_Massage, is
 * saved and triggers forNet. Pull-to-refresh also calls forNet, after resetting the page number
 * and the reply counter that clearRefresh uses.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.app.PreferencesConfig;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.ViewPagerIndicator;
import com.google.gson.Gson;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.bean.AffairsBean;
import com.zalnovan.mlxc.bean.DirectorBean;
import com.zalnovan.mlxc.bean.Eventbus_Massage;
import com.zalnovan.mlxc.bean.Headlines;
import com.zalnovan.mlxc.bean.PhoneBean;
import com.zalnovan.mlxc.contract.AffairsHomeContract;
import com.zalnovan.mlxc.persenterimpl.fragment.AffairsHomePersenterImpl;
import com.zalnovan.mlxc.ui.activity.AddressActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.NewsListActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.WebviewActivity;
import com.zalnovan.mlxc.ui.adapter.AffairsOnePagerAadpter;
import com.zalnovan.mlxc.ui.adapter.AffairsRecAdapter;
import com.zalnovan.mlxc.ui.fragment.fragmentChildren.AffairsOneFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 掌上村务
 */
public class AffairsHomeFragment extends Fragment implements AffairsHomeContract.AffairsHomeView<AffairsHomeContract.AffairsHomePersenter>, View.OnClickListener {
    AffairsHomeContract.AffairsHomePersenter affairsHomePersenter;
    private static final String UI = "UI";
    private static final String PHONE = "phone";
    private View view;
    private PreferencesConfig preferencesConfig;
    private TextView title;
    private ImageView titleimage;
    private ImageView portraitImage;
    private TextView name;
    private ImageView image;
    private TextView phoneNum;
    private ViewPager mPager;
    private LinearLayout instructions;
    private NestedScrollView scrollview;
    private ImageView back;
    private TextView more;
    private View line;
    private RecyclerView mRec;
    private SmartRefreshLayout refreshLayout;
    /**
     * Running total of counts reported through clearRefresh; reset to 0 at each pull-to-refresh,
     * and the refresh spinner closes when it equals 4.
     */
    int sizes;
    private ImageView backs;
    private TextView mores;
    private View statusBarView;
    RelativeLayout titles;
    private RelativeLayout title2;
    private RelativeLayout pagerbg;
    /**
     * Backing list given to the adapter at construction; upListData and cache append each received
     * page to it.
     */
    private ArrayList<Headlines.DataBean> headliness;
    private UserBean.DataBean user;
    private AffairsRecAdapter affairsRecAdapter;
    /**
     * Sent as pageSize with the list request; pageNumber starts at 1 and is set back to 1 by
     * pull-to-refresh, and upListData replaces rather than appends adapter data when it is 1.
     */
    private final int pageSize = 20;
    private int pageNumber = 1;
    /**
     * Current village code, sent with every request and used as the prefix of the preference keys
     * for the cached headlines, phone and director replies.
     */
    private String VILLAGE_CODE;
    /**
     * Click-guard timestamp shared by list items and the title; 0 means the next click may open a
     * screen.
     */
    long start = 0;

    /*轮播*/
    private List<AffairsBean.DataBean> data;
    /**
     * Holds the guide modules of the last reply; pagerInit moves items out of data page by page,
     * so it is empty once the pager is built.
     */
    private AffairsOneFragment affairsOneFragment;
    private List<Fragment> fragments;
    /**
     * Modules per pager page; a reply with 19 modules gives pages of 8, 8 and 3.
     */
    int pageSizeNum = 8;

    public AffairsHomeFragment() {

    }

    /**
     * API 23 is required because View.setOnScrollChangeListener, used on the scroll view below,
     * only exists from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_affairs_home, container, false);
        initView(view);
        // Registered here and unregistered in onDestroyView, so each created view subscribes once;
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        if (instructions != null) {
            instructions.removeAllViews();
        }
        // The fragments field outlives the view, so pages from an earlier view of this instance
        // are dropped before new ones are built.
        if (fragments != null) {
            fragments.clear();

        }

        // Loads only when a village was chosen before; otherwise the screen stays empty until
        // onMessageEvent supplies one.
        if (!TextUtils.isEmpty(App.getInstance().getPreferencesConfig().getString("Village_code"))) {
            isAddress();
        }

        preferencesConfig = App.getInstance().getPreferencesConfig();
        // Sizes the placeholder at the top of the layout to the system status bar height, so the
        // header starts below the bar.
        View statusBarView = (View) view.findViewById(R.id.statusBarView);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = getStatusBarHeight();

        final int[] location = new int[2];
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once title2 reaches or passes the top edge of the screen (its on-screen y is 0
                // or less), the pinned titles bar is shown in its place; scrolling back hides it
                // again.
                title2.getLocationOnScreen(location);
                if (location[1] <= 0) {
                    titles.setVisibility(View.VISIBLE);
                } else {
                    titles.setVisibility(View.GONE);
                }
                Log.e("TAG", "y: " + location[1]);
                Log.e("TAG", "x: " + location[0]);
            }
        });
        // The list never scrolls by itself; the enclosing NestedScrollView scrolls it together
        // with the header.
        mRec.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        headliness = new ArrayList<>();
        //掌上村务
        affairsRecAdapter = new AffairsRecAdapter(headliness);
        affairsRecAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRec.setAdapter(affairsRecAdapter);
        affairsRecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Double-tap guard: the first tap opens WebviewActivity and stamps start; a later
                // tap only clears start if more than 10 ms have passed. For example, taps at 1000
                // and 1005 ms open one page, and the next tap after 1010 ms only re-arms the
                // guard. onStop also re-arms it.
                if (start == 0) {
                    start = System.currentTimeMillis();
                    Intent intent = new Intent(getContext(), WebviewActivity.class);
                    Headlines.DataBean dataBean = affairsRecAdapter.getData().get(position);
                    String id = dataBean.getId();
                    // The item's share fields travel with its id and local link as extras of the
                    // web screen.
                    intent.putExtra("isShare", true);
                    intent.putExtra("shareTitle", dataBean.getShareTitle());
                    intent.putExtra("shareUrl", dataBean.getShareLink());
                    intent.putExtra("sharePictureUrl", dataBean.getSharePictureUrl());
                    intent.putExtra("shareContent", dataBean.getShareContent());

                    intent.putExtra("id", id);
                    intent.putExtra("URL", dataBean.getLocalLink());
                    startActivity(intent);
                } else if (System.currentTimeMillis() - start > 10) {
                    //两次点击事件
                    start = 0;
                }
            }
        });
        // Content is blocked during a refresh; the spinner is closed by clearRefresh once all
        // replies are counted, or by cache as failed.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @SuppressLint("ResourceType")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Starts again from the first page and zeroes the reply counter before all four
                // requests are sent again.
                sizes = 0;
                pageNumber = 1;
                forNet();
            }
        });
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Re-arms the click guard, so a tap is accepted at once after returning from an opened
        // screen.
        start = 0;
    }

    /**
     * Reads the stored village code and name, shows the name and loads everything for that
     * village; does nothing when no code is stored.
     */
    private void isAddress() {
        user = App.getInstance().getLoginUser();
        if (!TextUtils.isEmpty(App.getInstance().getPreferencesConfig().getString("Village_code"))) {
            VILLAGE_CODE = App.getInstance().getPreferencesConfig().getString("Village_code");
            title.setText(App.getInstance().getPreferencesConfig().getString("village_name"));
            forNet();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Subscribe
    public void onMessageEvent(Eventbus_Massage eventbus_massage) {
        String village_code = eventbus_massage.getVillage_code();
        String village_name = eventbus_massage.getVillage_name();
        App.getInstance().getPreferencesConfig().setString("Village_code", village_code);
        App.getInstance().getPreferencesConfig().setString("village_name", village_name);
        VILLAGE_CODE = village_code;
        title.setText(village_name);
        forNet();
    }

    /**
     * Sends the four requests for the current VILLAGE_CODE: headline list, guide modules, director
     * and office phone. Each call is skipped while affairsHomePersenter is null.
     */
    private void forNet() {
        // A presenter is built with this view on every call; the field itself is only assigned in
        // setPersenter.
        new AffairsHomePersenterImpl(this);
        getListData();
        // Empties the old module list; upDataUI replaces it when the reply arrives.
        if (data != null) {
            data.clear();
        }
        if (affairsHomePersenter != null) {
            affairsHomePersenter.getUI_data("https://api.village-affairs.example/", "mlxc_village_app/villageGuideModule/getVillageGuideModule");
        }

        /*负责人*/
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("village_code", VILLAGE_CODE);
        if (affairsHomePersenter != null) {
            affairsHomePersenter.getDirectorData("https://api.village-affairs.example/", "mlxc_village_app/villageOrg/getVillageHeaderByVillageCode", hashMap);
            /*办事电话*/
            HashMap<String, String> map = new HashMap<>();
            map.put("villageCode", VILLAGE_CODE);
            affairsHomePersenter.getPhone("https://api.village-affairs.example/", "mlxc_village_app/cardDetails/getCardPhoneByVillageCode", map);
        }
    }

    /**
     * Requests page pageNumber of the "head" type with an empty title filter; NewsListActivity is
     * opened with the same type for the full list.
     */
    private void getListData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("villageCode", VILLAGE_CODE);
        map.put("type", "head");
        map.put("title", "");
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", pageSize + "");
        if (affairsHomePersenter != null) {
            affairsHomePersenter.getListData("https://api.village-affairs.example/", "mlxc_village_app/publicity/getPublicityByParameter", map);
        }

    }

    /*轮播展示*/
    private void pagerInit(AffairsBean affairsBean, int size) {
        // Splits data into pages recursively, each call moving up to pageSizeNum items out of data
        // and passing on what remains. With 19 items the calls take 8, 8, then the last 3, and the
        // call with 0 stops. Each page becomes an AffairsOneFragment whose "data" argument holds
        // its items. fragments is created on first use, and data must be non-null.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        ArrayList<AffairsBean.DataBean> list = new ArrayList<>();
        if (size > 0) {
            if (size < pageSizeNum) {
                while (!data.isEmpty()) {
                    list.add(data.get(0));
                    data.remove(data.get(0));
                }
            } else {
                for (int i = 0; i < pageSizeNum; i++) {
                    list.add(data.get(0));
                    data.remove(data.get(0));
                }
            }

            affairsOneFragment = new AffairsOneFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", list);
            affairsOneFragment.setArguments(bundle);
            fragments.add(affairsOneFragment);
            pagerInit(affairsBean, data.size());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView; the adapter is detached from this view's
        // RecyclerView, and the next view gets a new one.
        EventBus.getDefault().unregister(this);
        if (mRec != null) {
            mRec.setAdapter(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /* 掌上村务*/
    @Override
    public void upListData(Headlines headlines) {

        // A non-empty page is cached under the village code, overwriting the previous page's JSON,
        // and appended to headliness. Page 1 replaces the adapter data and turns off load-more
        // when fewer than 10 items do not fill the screen; later pages are appended and the
        // load-more footer is reset.
        if (headlines.getData() != null && headlines.getData().size() != 0) {
            preferencesConfig.setString(VILLAGE_CODE + "", new Gson().toJson(headlines));
            headliness.addAll(headlines.getData());
            if (pageNumber == 1) {
                affairsRecAdapter.setNewData(headlines.getData());
                if (headlines.getData().size() < 10) {
                    affairsRecAdapter.disableLoadMoreIfNotFullPage();
                }
            } else {

                affairsRecAdapter.addData(headlines.getData());
                affairsRecAdapter.notifyDataSetChanged();
                affairsRecAdapter.loadMoreComplete();
                if (headlines.getData().size() == 0) {
                    affairsRecAdapter.loadMoreEnd();
                }
            }

        } else {

            // An empty or missing list shows the empty layout, and load-more is ended either way.
            // On page 1 the empty reply is also cached, so cache later shows the empty state too.
            View view1 = LayoutInflater.from(getContext()).inflate(R.layout.home_null_layout, null);
            affairsRecAdapter.setEmptyView(view1);
            if (pageNumber == 1) {
                preferencesConfig.setString(VILLAGE_CODE + "", new Gson().toJson(headlines));
                affairsRecAdapter.setNewData(headlines.getData());
            }

            affairsRecAdapter.loadMoreEnd();
        }

    }

    @Override
    public void upDataUI(AffairsBean affairsBean) {

        // instructions being non-null stands for the view having been created.
        if (instructions != null) {
            // Only a non-empty module list overwrites the saved UI JSON, and that key is shared by
            // all villages.
            if (affairsBean.getData() != null && affairsBean.getData().size() != 0) {
                preferencesConfig.setString(UI, new Gson().toJson(affairsBean));

            }

            data = affairsBean.getData();
            if (data == null) {
                data = new ArrayList<>();
            }
            // The indicator dots show only when there is more than one page: 9 modules make pages
            // of 8 and 1.
            if (data.size() > 8) {
                instructions.setVisibility(View.VISIBLE);
            }
            if (fragments != null) {
                fragments.clear();
            }

            if (instructions != null) {
                instructions.removeAllViews();
            }
            // pagerInit fills fragments (creating the list if needed) and empties data; the
            // indicator then gets the page count.
            pagerInit(affairsBean, data.size());
            ViewPagerIndicator pagerVer = new ViewPagerIndicator(getContext(), mPager, instructions, fragments.size());

            mPager.setOnPageChangeListener(pagerVer);
            // The child fragment manager makes the page fragments belong to this fragment.
            AffairsOnePagerAadpter affairsOnePagerAadpter = new AffairsOnePagerAadpter(getChildFragmentManager(), fragments);
            mPager.setAdapter(affairsOnePagerAadpter);

        }

    }

    /*负责人*/
    @Override
    public void upDataDirector(DirectorBean directorBean) {

        // Caches the director reply per village under the code plus "Director", whether or not it
        // has entries.
        if (directorBean.getData() != null && directorBean.getData().size() != 0) {
            String name = directorBean.getData().get(0).getName();
            String org_role_name = directorBean.getData().get(0).getOrg_role_name();
            preferencesConfig.setString(VILLAGE_CODE + "Director", new Gson().toJson(directorBean));

        } else {
            preferencesConfig.setString(VILLAGE_CODE + "Director", new Gson().toJson(directorBean));
        }
    }


    @Override
    public void clearRefresh(int size) {
        // Adds each reported count; when the total is exactly 4, which matches the four requests
        // in forNet, an open refresh spinner is closed.
        sizes += size;
        if (sizes == 4) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }

        }

    }

    @Override
    public void error(String msg) {


        // A failed request ends load-more, so the footer stops asking for more pages.
        affairsRecAdapter.loadMoreEnd();
    }

    /*办事电话*/
    @Override
    public void phone(PhoneBean phoneBean) {
        // Shows the first entry's phone and caches the reply per village; the placeholder text is
        // shown when the list is empty or the number is blank.
        if (instructions != null) {
            if (phoneBean.getData() != null && phoneBean.getData().size() != 0) {
                preferencesConfig.setString(VILLAGE_CODE + PHONE, new Gson().toJson(phoneBean));
                if (TextUtils.isEmpty(phoneBean.getData().get(0).getPhone())) {
                    phoneNum.setText("未设置");
                } else {
                    phoneNum.setText(phoneBean.getData().get(0).getPhone());
                }

            } else {
                phoneNum.setText("未设置");
            }
        }

    }

    @Override
    public void phoneError(String msg) {
        // Shows the same placeholder as an empty reply.
        phoneNum.setText("未设置");
    }

    @Override
    public void cache() {
        // Rebuilds the screen from the JSON saved by the callbacks above: the keys of the current
        // VILLAGE_CODE plus the shared UI key. An open refresh is first closed as failed.
        if (instructions != null) {


            if (refreshLayout != null) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(false);
                }
            }

            Gson gson = new Gson();

            /*办事电话*/
            String string = preferencesConfig.getString(VILLAGE_CODE + PHONE);
            // The phone is restored only if a reply was cached; phone saves a reply only when it
            // has at least one entry.
            if (!TextUtils.isEmpty(string)) {
                PhoneBean phoneBean = gson.fromJson(string, PhoneBean.class);
                if (TextUtils.isEmpty(phoneBean.getData().get(0).getPhone())) {
                    phoneNum.setText("未设置");
                } else {
                    phoneNum.setText(phoneBean.getData().get(0).getPhone());
                }
            }
            /*掌上村务*/
            String string2 = preferencesConfig.getString(VILLAGE_CODE + "");
            // Cached headlines are shown with load-more marked as failed; an empty cached list or
            // no cache at all shows the empty layout.
            if (!TextUtils.isEmpty(string2)) {
                Headlines headlines = gson.fromJson(string2, Headlines.class);
                if (headlines.getData() != null && headlines.getData().size() != 0) {
                    headliness.addAll(headlines.getData());
                    affairsRecAdapter.setNewData(headlines.getData());
                    affairsRecAdapter.loadMoreFail();
                } else {
                    View view1 = LayoutInflater.from(getContext()).inflate(R.layout.home_null_layout, null);
                    affairsRecAdapter.setEmptyView(view1);
                    affairsRecAdapter.setNewData(headlines.getData());
                }

            } else {
                View view1 = LayoutInflater.from(getContext()).inflate(R.layout.home_null_layout, null);
                affairsRecAdapter.setEmptyView(view1);
                affairsRecAdapter.setNewData(null);

            }
            /*轮播*/
            String string1 = preferencesConfig.getString(UI);
            // Rebuilds the pager the same way as upDataUI, from the last non-empty module list
            // saved under UI.
            if (!TextUtils.isEmpty(string1)) {
                AffairsBean affairsBean = gson.fromJson(string1, AffairsBean.class);

                data = affairsBean.getData();
                if (data.size() > 8) {
                    instructions.setVisibility(View.VISIBLE);
                }
                if (fragments != null) {
                    fragments.clear();
                }

                if (instructions != null) {
                    instructions.removeAllViews();
                }
                pagerInit(affairsBean, affairsBean.getData().size());

                ViewPagerIndicator pagerVer = new ViewPagerIndicator(getContext(), mPager, instructions, fragments.size());

                mPager.setOnPageChangeListener(pagerVer);
                AffairsOnePagerAadpter affairsOnePagerAadpter = new AffairsOnePagerAadpter(getChildFragmentManager(), fragments);
                mPager.setAdapter(affairsOnePagerAadpter);


            }
            /*负责人*/
            String string3 = preferencesConfig.getString(VILLAGE_CODE + "Director");
            // Reads the director reply cached per village by upDataDirector.
            if (!TextUtils.isEmpty(string3)) {
                DirectorBean directorBean = gson.fromJson(string3, DirectorBean.class);


                if (directorBean.getData() != null && directorBean.getData().size() != 0) {
                    String name = directorBean.getData().get(0).getName();
                    String org_role_name = directorBean.getData().get(0).getOrg_role_name();

                }
            }

        }
    }

    @Override
    public void onHttpError(String error) {

    }

    @Override
    public void setPersenter(AffairsHomeContract.AffairsHomePersenter affairsHomePersenter) {
        // The presenter field is assigned only here; forNet and getListData skip their calls until
        // then.
        this.affairsHomePersenter = affairsHomePersenter;
    }

    /**
     * Looks up the platform dimension resource for the status bar height; returns 0 when no such
     * resource id is found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Binds every view and sends all their clicks to onClick, which acts only on the title, title
     * image, back and more ids.
     */
    private void initView(View view) {
        statusBarView = (View) view.findViewById(R.id.statusBarView);
        statusBarView.setOnClickListener(this);
        title = (TextView) view.findViewById(R.id.title);
        title.setOnClickListener(this);
        titleimage = (ImageView) view.findViewById(R.id.titleimage);
        titleimage.setOnClickListener(this);
        portraitImage = (ImageView) view.findViewById(R.id.portraitImage);
        portraitImage.setOnClickListener(this);
        name = (TextView) view.findViewById(R.id.name);
        name.setOnClickListener(this);
        image = (ImageView) view.findViewById(R.id.image);
        image.setOnClickListener(this);
        phoneNum = (TextView) view.findViewById(R.id.phoneNum);
        phoneNum.setOnClickListener(this);
        mPager = (ViewPager) view.findViewById(R.id.mPager);
        mPager.setOnClickListener(this);
        pagerbg = (RelativeLayout) view.findViewById(R.id.pagerbg);
        pagerbg.setOnClickListener(this);
        instructions = (LinearLayout) view.findViewById(R.id.instructions);
        instructions.setOnClickListener(this);
        back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(this);
        more = (TextView) view.findViewById(R.id.more);
        more.setOnClickListener(this);
        title2 = (RelativeLayout) view.findViewById(R.id.title2);
        title2.setOnClickListener(this);
        line = (View) view.findViewById(R.id.line);
        line.setOnClickListener(this);
        mRec = (RecyclerView) view.findViewById(R.id.mRec);
        mRec.setOnClickListener(this);
        scrollview = (NestedScrollView) view.findViewById(R.id.scrollview);
        scrollview.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        backs = (ImageView) view.findViewById(R.id.backs);
        backs.setOnClickListener(this);
        mores = (TextView) view.findViewById(R.id.mores);
        mores.setOnClickListener(this);
        titles = (RelativeLayout) view.findViewById(R.id.titles);
        titles.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The title and title image open AddressActivity with isStart set, under the same
        // double-tap guard as the list. Both back and both more views, in the header and in the
        // pinned bar, open the full headline list.
        switch (v.getId()) {
            case R.id.title:
            case R.id.titleimage:
                if (start == 0) {
                    start = System.currentTimeMillis();
                    //地址
                    Intent intent = new Intent(getContext(), AddressActivity.class);
                    intent.putExtra("isStart", true);
                    startActivity(intent);
                } else if (System.currentTimeMillis() - start > 10) {
                    //两次点击事件
                    start = 0;
                }

                break;
            case R.id.backs:
            case R.id.back:
            case R.id.more:
            case R.id.mores:
                //更多（村务）//掌上村务
                Intent intent = new Intent(getContext(), NewsListActivity.class);
                intent.putExtra("title", "乡村头条");
                intent.putExtra("type", "head");
                startActivity(intent);
                break;
        }

    }
}
