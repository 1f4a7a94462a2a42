/*
 * Shows a paged, pull-to-refresh list of land listings for one land class and lets the user narrow
 * it by child-class tab, region, sort order and four drawer filters. Every list query goes through
 * filterData. It rebuilds the request map from the tab fields, region codes, committed filter
 * indexes, sort key and page number, then hands it to the presenter. Results come back in
 * getLandListData or in the error callbacks. Changers reset pageNumber to 1, and most also clear
 * the shared map, before calling filterData. Drawer filters keep pending taps apart from committed
 * values and reconcile the two when the drawer closes, while tapping a listing checks its state
 * over the network before the detail screen opens.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.example.utilslibrary.app.PreferencesConfig;
import com.example.utilslibrary.bean.City;
import com.example.utilslibrary.utils.TCAgentUtils;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.address_selector.AddressSelector;
import com.example.utilslibrary.view.address_selector.CityInterface;
import com.google.gson.Gson;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.ChildClassByFatherBean;
import com.zalnovan.mlxc.bean.LandRecommendBean;
import com.zalnovan.mlxc.bean.LandState;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.contract.LandGuideContract;
import com.zalnovan.mlxc.persenterimpl.activity.LandGuidePersenterImpl;
import com.zalnovan.mlxc.ui.adapter.LandClassFilterAdapter;
import com.zalnovan.mlxc.ui.adapter.LandRecommendAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Acts as the view side of LandGuideContract: the presenter delivers list pages, child classes and
 * failures back through the overridden callbacks below.
 */
public class LandClassActivity extends BaseNetActivity implements LandGuideContract.LandGuideView<LandGuideContract.LandGuidePersenter> {
    private ImageView back;
    private TextView title, areaTv, chooseTv;
    private DrawerLayout mMDraw;
    private RecyclerView recycler_ifsell, recycler_type, recycler_area, recycler_time, arableRecycler;
    private SuperTextView clear, submit;
    private TabLayout tab_ll;
    /**
     * Child-class code of the selected tab (empty for the all tab), and the father code used when
     * the all tab is selected; filterData prefers mUseText, then mUseTextTag, then the intent's
     * type and code extras.
     */
    private String mUseText, mUseTextTag;
    private LandClassFilterAdapter sellAdapter, typeAdapter, areaAdapter, timeAdapter;
    /**
     * Region codes for the query: code is sent as area_code, cityCode as city_code and provCode as
     * prov_code. Region picks set one of them and blank the others, and filterData sends area_code
     * in place of city_code when both are set.
     */
    private String code, cityCode, provCode;
    private City city1;
    /**
     * Shared request map for list queries; filter, tab and region changes clear it first, while
     * load-more and the sort buttons reuse it as is, so any key filterData does not overwrite
     * stays in the request.
     */
    Map<String, String> map = new HashMap<>();
    private List<LandRecommendBean.DataBean> landDataBean = new ArrayList<>();
    private LandRecommendAdapter landAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page sent as currectPage; reset to 1 for a fresh list and incremented only after a
     * non-empty page arrives, so a failed load-more retries the same page.
     */
    private int pageNumber = 1;
    LandGuideContract.LandGuidePersenter persenter;
    private TextView sort_common, sort_new;
    /**
     * Committed drawer filters as positions in their option lists, 999 meaning no filter;
     * filterData reads only these, never the pending values.
     */
    private int areaChoose = 999, timeChoose = 999, typeChoose = 999, ifsellChoose = 999;
    /**
     * Set by submit in the current drawer session, reset when the drawer opens, and read in
     * onDrawerClosed to choose between applying and rolling back.
     */
    private boolean isChanged = false;
    /**
     * Sort key sent as land_sort, "1" for the common order and "2" for newest; msg holds the
     * cached region-list version sent when fetching regions.
     */
    private String landSort = "1", msg;
    /**
     * Pending drawer selections, -1 meaning none; item taps change only these, and onDrawerClosed
     * copies them into the committed fields after submit or rolls them back otherwise.
     */
    private Integer oldSellChoose = -1, oldTypeChoose = -1, oldAreaChoose = -1, oldTimeChoose = -1;
    /**
     * Set by clear and reset when the drawer opens; with submit it empties all committed filters.
     */
    private boolean isClear = false;
    private CustomProgress mCustomProgress;
    /**
     * Province and city positions of the last pick in the region selector, used to reopen it on
     * the same tab; position 0 in each list stands for the whole level above.
     */
    private int provinceIndex, cityIndex;
    private PreferencesConfig preferencesConfig;

    @Override
    protected int setLayout() {
        return R.layout.activity_landclass;
    }

    /**
     * Needs the views found in initView (title, areaTv, arableRecycler, refreshLayout), so
     * initView must run first. It reads the intent extras, wires the listing adapter and refresh,
     * builds the drawer filters, requests the first page and the child classes, and installs the
     * drawer listener.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        mMDraw = findViewById(R.id.mDraw);
        // Cached region tree as JSON under "city", parsed into city1; the region popup replaces
        // city1 with its own list.
        String city = App.getInstance().getPreferencesConfig().getString("city");

        //注册p层监听
        new LandGuidePersenterImpl(this);

        city1 = new Gson().fromJson(city, City.class);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name")))
            title.setText(getIntent().getStringExtra("name"));
        //首次进入应将所在城市显示在按钮上
        if (!TextUtils.isEmpty(getIntent().getStringExtra("city_name"))) {
            // The caller's city is shown in gray, the same color onDismiss restores while the
            // label still matches this extra.
            areaTv.setTextColor(getResources().getColor(R.color.textGray64));
            areaTv.setText(getIntent().getStringExtra("city_name"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("cityCode"))) {
            // Starting city filter; filterData sends it as city_code until a region pick replaces
            // it.
            cityCode = getIntent().getStringExtra("cityCode");
        }
        arableRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps landDataBean; page-1 results replace its data through setNewData.
        landAdapter = new LandRecommendAdapter(R.layout.item_common_land_list_new, landDataBean);
        arableRecycler.setAdapter(landAdapter);
        //允许列表在触摸模式下获取焦点
        arableRecycler.setFocusableInTouchMode(true);
        //recyclerView的点击事件
        landAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Details open only after checkState confirms the listing can be viewed; the position
            // is passed so the detail URL can be read from the same row.
            checkState(((LandRecommendBean.DataBean) adapter.getData().get(position)).getLand_code(), position);
        });
        //设置刷新
        refreshLayout.setDisableContentWhenRefresh(true);    //是否在刷新的时候禁止列表的操作
        // Load-more is turned off while refreshing so a later-page request cannot race the page-1
        // reload; getLandListData turns it back on.
        refreshLayout.setOnRefreshListener(v -> {
            landAdapter.setEnableLoadMore(false);
            pageNumber = 1;
            filterData(map);
        });
        landAdapter.setLoadMoreView(new CustomLoadMoreView());

        initRecycler();

        // First page from the intent extras and cityCode; this and getChildClass use persenter,
        // which is only assigned in setPersenter.
        filterData(map);
        // Local map, distinct from the field, carrying only father_level_code for the child-class
        // request whose result arrives in getChildClasstSuccess.
        Map<String, String> map = new HashMap<>();
        map.put("father_level_code", getIntent().getStringExtra("Fathercode"));
        persenter.getChildClass("https://api.landapp.example/", "land_app/landTransferQuery/getChildClassByParentCode", map);

        // Opening restores highlights from the committed values; closing either applies the
        // pending picks and reloads (after submit) or rolls the pending picks back.
        mMDraw.addDrawerListener(new DrawerLayout.DrawerListener() {
            //开启时的操作
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Each drawer session starts without a pending clear or submit.
                isClear = false;
                isChanged = false;
                // Committed choices are highlighted again; a category with no committed choice has
                // its pending cell unhighlighted. Example: typeChoose 2 selects cell 2, while
                // typeChoose 999 with oldTypeChoose 4 clears cell 4.
                if (ifsellChoose != 999) {
                    sellAdapter.getViewByPosition(recycler_ifsell, ifsellChoose, R.id.text).setSelected(true);
                } else {
                    if (oldSellChoose != -1) {
                        sellAdapter.getViewByPosition(recycler_ifsell, oldSellChoose, R.id.text).setSelected(false);
                    }
                }
                if (typeChoose != 999) {
                    typeAdapter.getViewByPosition(recycler_type, typeChoose, R.id.text).setSelected(true);
                } else {
                    if (oldTypeChoose != -1) {
                        typeAdapter.getViewByPosition(recycler_type, oldTypeChoose, R.id.text).setSelected(false);
                    }
                }
                if (areaChoose != 999) {
                    areaAdapter.getViewByPosition(recycler_area, areaChoose, R.id.text).setSelected(true);
                } else {
                    if (oldAreaChoose != -1) {
                        areaAdapter.getViewByPosition(recycler_area, oldAreaChoose, R.id.text).setSelected(false);
                    }
                }
                if (timeChoose != 999) {
                    timeAdapter.getViewByPosition(recycler_time, timeChoose, R.id.text).setSelected(true);
                } else {
                    if (oldTimeChoose != -1) {
                        timeAdapter.getViewByPosition(recycler_time, oldTimeChoose, R.id.text).setSelected(false);
                    }
                }
            }

            //关闭时的操作
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Submit was pressed this session, so the filters are applied and the list reloads
                // from page 1.
                if (isChanged) {
                    // After clear then submit the committed values are already 999 (set in
                    // submit), so only the pending ones are reset here.
                    if (isClear) {
                        oldSellChoose = -1;
                        oldTypeChoose = -1;
                        oldAreaChoose = -1;
                        oldTimeChoose = -1;
                    } else {
                        // Pending picks become committed; a category whose pending value is -1
                        // keeps its previous committed value.
                        if (oldSellChoose != -1) {
                            ifsellChoose = oldSellChoose;
                        }
                        if (oldTypeChoose != -1) {
                            typeChoose = oldTypeChoose;
                        }
                        if (oldAreaChoose != -1) {
                            areaChoose = oldAreaChoose;
                        }
                        if (oldTimeChoose != -1) {
                            timeChoose = oldTimeChoose;
                        }
                    }

                    // map is cleared so dropped filters leave the request, then page 1 is
                    // requested with the committed values.
                    map.clear();
                    pageNumber = 1;
                    filterData(map);
                    // The filter button shows the active icon in the main tone when any committed
                    // filter is set, and the plain icon in gray when all four are 999.
                    if (ifsellChoose == 999 && typeChoose == 999 && areaChoose == 999 && timeChoose == 999) {
                        chooseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.filter_icon), null);
                        chooseTv.setTextColor(getResources().getColor(R.color.textGray64));
                    } else {
                        chooseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.filter_icon_true), null);
                        chooseTv.setTextColor(getResources().getColor(R.color.mainTone));
                    }

                } else {
                    // Closed without submit: pending cells that differ from the committed choice
                    // are unhighlighted, then pending rolls back to committed. Example: typeChoose
                    // 2, oldTypeChoose 5 clears cell 5 and sets oldTypeChoose to 2; typeChoose 999
                    // sets oldTypeChoose to -1.
                    if (oldSellChoose != ifsellChoose && oldSellChoose != -1) {
                        sellAdapter.getViewByPosition(recycler_ifsell, oldSellChoose, R.id.text).setSelected(false);
                    }
                    if (oldTypeChoose != typeChoose && oldTypeChoose != -1) {
                        typeAdapter.getViewByPosition(recycler_type, oldTypeChoose, R.id.text).setSelected(false);
                    }
                    if (oldAreaChoose != areaChoose && oldAreaChoose != -1) {
                        areaAdapter.getViewByPosition(recycler_area, oldAreaChoose, R.id.text).setSelected(false);
                    }
                    if (oldTimeChoose != timeChoose && oldTimeChoose != -1) {
                        timeAdapter.getViewByPosition(recycler_time, oldTimeChoose, R.id.text).setSelected(false);
                    }
                    oldSellChoose = ifsellChoose != 999 ? ifsellChoose : -1;
                    oldTypeChoose = typeChoose != 999 ? typeChoose : -1;
                    oldAreaChoose = areaChoose != 999 ? areaChoose : -1;
                    oldTimeChoose = timeChoose != 999 ? timeChoose : -1;
                }

            }

            //滑动中的操作
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            //状态改变时的操作
            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    protected void initView() {
        // Finds the views and routes their clicks to onNoMultiClick; title, list and refresh
        // layout have no case in its switch, so clicks on them have no effect.
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setOnClickListener(this);
        findViewById(R.id.search_icon).setOnClickListener(this);
        tab_ll = findViewById(R.id.tab_ll);

        areaTv = findViewById(R.id.area_tv);
        areaTv.setOnClickListener(this);
        chooseTv = findViewById(R.id.choose_tv);
        chooseTv.setOnClickListener(this);
        arableRecycler = findViewById(R.id.arable_recycler);
        arableRecycler.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        sort_common = findViewById(R.id.sort_common);
        sort_common.setOnClickListener(this);
        sort_new = findViewById(R.id.sort_new);
        sort_new.setOnClickListener(this);
        clear = findViewById(R.id.clear);
        clear.setOnClickListener(this);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        // Handles header, sort and drawer button clicks; the filter, region and sort actions are
        // refused with a toast when there is no network.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_icon:
                startActivity(new Intent(LandClassActivity.this, LandSearchActivity.class));
                break;
            case R.id.choose_tv:
                if (!NetUtil.isNetworkAvalible(LandClassActivity.this)) {
                    showToast("请检查你的设备是否已经联网");
                    return;
                }
                // The filter drawer slides in from the right edge.
                mMDraw.openDrawer(Gravity.RIGHT);
                break;
            //土地的区域的筛选
            case R.id.area_tv:
                if (!NetUtil.isNetworkAvalible(LandClassActivity.this)) {
                    showToast("请检查你的设备是否已经联网");
                    return;
                }
                showAreaFilterPop();
                break;
            case R.id.sort_common:
                if (!NetUtil.isNetworkAvalible(LandClassActivity.this)) {
                    showToast("请检查你的设备是否已经联网");
                    return;
                }
                sort_common.setTextColor(getResources().getColor(R.color.textGreen1E));
                sort_new.setTextColor(getResources().getColor(R.color.textGray5D));
                // Changing sort keeps the map and filters but restarts at page 1.
                landSort = "1";
                pageNumber = 1;
                filterData(map);
                break;
            case R.id.sort_new:
                if (!NetUtil.isNetworkAvalible(LandClassActivity.this)) {
                    showToast("请检查你的设备是否已经联网");
                    return;
                }
                sort_common.setTextColor(getResources().getColor(R.color.textGray5D));
                sort_new.setTextColor(getResources().getColor(R.color.textGreen1E));
                landSort = "2";
                pageNumber = 1;
                filterData(map);
                break;
            case R.id.clear:
                // Clear only unhighlights the pending cells and sets isClear; committed values
                // stay until submit, and closing without submit rolls the pending values back.
                if (oldSellChoose != -1) {
                    sellAdapter.getViewByPosition(recycler_ifsell, oldSellChoose, R.id.text).setSelected(false);
                }
                if (oldTypeChoose != -1) {
                    typeAdapter.getViewByPosition(recycler_type, oldTypeChoose, R.id.text).setSelected(false);
                }
                if (oldAreaChoose != -1) {
                    areaAdapter.getViewByPosition(recycler_area, oldAreaChoose, R.id.text).setSelected(false);
                }
                if (oldTimeChoose != -1) {
                    timeAdapter.getViewByPosition(recycler_time, oldTimeChoose, R.id.text).setSelected(false);
                }
                isClear = true;
                isChanged = false;
                break;
            case R.id.submit:
                // Marks the session as submitted; with isClear the committed filters are emptied
                // here, and onDrawerClosed then applies the rest and reloads.
                isChanged = true;
                if (isClear) {
                    ifsellChoose = 999;
                    typeChoose = 999;
                    areaChoose = 999;
                    timeChoose = 999;
                }
                mMDraw.closeDrawers();
                break;
        }
    }

    /**
     * Builds the four drawer option grids, three cells per row, and their tap handlers. Each
     * handler edits only its pending index, and filterData later maps committed positions to
     * request values.
     */
    private void initRecycler() {
        recycler_ifsell = findViewById(R.id.recycler_ifsell);
        recycler_type = findViewById(R.id.recycler_type);
        recycler_area = findViewById(R.id.recycler_area);
        recycler_time = findViewById(R.id.recycler_time);
        recycler_ifsell.setLayoutManager(new GridLayoutManager(this, 3));

        recycler_type.setLayoutManager(new GridLayoutManager(this, 3));

        recycler_area.setLayoutManager(new GridLayoutManager(this, 3));

        recycler_time.setLayoutManager(new GridLayoutManager(this, 3));
        // Order matters: positions 0, 1 and 2 are sent as transaction 5, 3 and 6 in filterData.
        List<String> list = new ArrayList<>();
        list.add("已交易");
        list.add("待交易");
        list.add("未到期");
        sellAdapter = new LandClassFilterAdapter(R.layout.item_land_class_filter, list);

        recycler_ifsell.setAdapter(sellAdapter);
        // If the tapped position is the pending one and highlighted, it is deselected and pending
        // becomes -1; otherwise the old highlight goes and the tapped cell becomes pending.
        // Example: pending 1, tap 1 gives -1; pending 1, tap 2 turns cell 1 off, cell 2 on,
        // pending 2.
        sellAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (oldSellChoose == position) {
                if (adapter.getViewByPosition(recycler_ifsell, oldSellChoose, R.id.text).isSelected()) {
                    adapter.getViewByPosition(recycler_ifsell, oldSellChoose, R.id.text).setSelected(false);
                    oldSellChoose = -1;
                    return;
                }
            }
            if (oldSellChoose != -1) {
                if (adapter.getViewByPosition(recycler_ifsell, oldSellChoose, R.id.text).isSelected()) {
                    adapter.getViewByPosition(recycler_ifsell, oldSellChoose, R.id.text).setSelected(false);
                }
            }
            adapter.getViewByPosition(recycler_ifsell, position, R.id.text).setSelected(true);
            oldSellChoose = position;

        });

        // Position p is sent as transfer_way p+1, so 出售 at position 7 sends 8.
        List<String> list1 = new ArrayList<>();
        list1.add("转让");
        list1.add("出租");
        list1.add("转包");
        list1.add("合作");
        list1.add("入股");
        list1.add("互换");
        list1.add("招拍挂");
        list1.add("出售");
        typeAdapter = new LandClassFilterAdapter(R.layout.item_land_class_filter, list1);
        recycler_type.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (oldTypeChoose == position) {
                if (adapter.getViewByPosition(recycler_type, oldTypeChoose, R.id.text).isSelected()) {
                    adapter.getViewByPosition(recycler_type, oldTypeChoose, R.id.text).setSelected(false);
                    oldTypeChoose = -1;
                    return;
                }
            }
            if (oldTypeChoose != -1) {
                if (adapter.getViewByPosition(recycler_type, oldTypeChoose, R.id.text).isSelected()) {
                    adapter.getViewByPosition(recycler_type, oldTypeChoose, R.id.text).setSelected(false);
                }
            }
            adapter.getViewByPosition(recycler_type, position, R.id.text).setSelected(true);
            oldTypeChoose = position;
        });

        // Position p is sent as land_area p+1, e.g. 51-500亩 at position 2 sends 3.
        List<String> list2 = new ArrayList<>();
        list2.add("<10亩");
        list2.add("10-50亩");
        list2.add("51-500亩");
        list2.add("501-1000亩");
        list2.add(">1000亩");
        areaAdapter = new LandClassFilterAdapter(R.layout.item_land_class_filter, list2);
        recycler_area.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (oldAreaChoose == position) {
                if (adapter.getViewByPosition(recycler_area, oldAreaChoose, R.id.text).isSelected()) {
                    adapter.getViewByPosition(recycler_area, oldAreaChoose, R.id.text).setSelected(false);
                    oldAreaChoose = -1;
                    return;
                }
            }
            if (oldAreaChoose != -1) {
                if (adapter.getViewByPosition(recycler_area, oldAreaChoose, R.id.text).isSelected()) {
                    adapter.getViewByPosition(recycler_area, oldAreaChoose, R.id.text).setSelected(false);
                }
            }
            adapter.getViewByPosition(recycler_area, position, R.id.text).setSelected(true);
            oldAreaChoose = position;
        });

        // Position p is sent as transfer_year p+1, e.g. >50年 at position 5 sends 6.
        List<String> list3 = new ArrayList<>();
        list3.add("<5年");
        list3.add("5-10年");
        list3.add("11-15年");
        list3.add("16-30年");
        list3.add("31-50年");
        list3.add(">50年");
        timeAdapter = new LandClassFilterAdapter(R.layout.item_land_class_filter, list3);
        recycler_time.setAdapter(timeAdapter);
        timeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (oldTimeChoose == position) {
                if (adapter.getViewByPosition(recycler_time, oldTimeChoose, R.id.text).isSelected()) {
                    adapter.getViewByPosition(recycler_time, oldTimeChoose, R.id.text).setSelected(false);
                    oldTimeChoose = -1;
                    return;
                }
            }
            if (oldTimeChoose != -1) {
                if (adapter.getViewByPosition(recycler_time, oldTimeChoose, R.id.text).isSelected()) {
                    adapter.getViewByPosition(recycler_time, oldTimeChoose, R.id.text).setSelected(false);
                }
            }
            adapter.getViewByPosition(recycler_time, position, R.id.text).setSelected(true);
            oldTimeChoose = position;
        });
    }


    /**
     * 判断土地状态，可查看时进入详情，否则提示并刷新列表
     *
     * @param land_code 土地code
     * @param position  点击的position
     */
    private void checkState(String land_code, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("landCode", land_code);
        RetrofitUtils.getInstance().getHttp("https://api.landapp.example/", "boss_api/message/getLandState", map, new NetCallBack<LandState>() {
            @Override
            public void onSuccess(LandState o) {
                // Only states 3, 5 and 6, the same codes filterData sends as transaction, open
                // details; the first data entry decides.
                if (o.getData().get(0).getLandState().equals("3") || o.getData().get(0).getLandState().equals("5") || o.getData().get(0).getLandState().equals("6")) {
                    Intent intent = new Intent(LandClassActivity.this, LandDetails.class);
                    intent.putExtra("landCode", land_code);
                    intent.putExtra("landDetailUrl", landAdapter.getData().get(position).getLandDetailUrl());
                    // Request code 1040 is matched in onActivityResult, where result 1020 reloads
                    // the list.
                    startActivityForResult(intent, 1040);
                } else {
                    showToast("地主正在完善土地信息，先看看其他土地吧");
                    // Any other state shows a toast and reloads page 1 with the field map cleared;
                    // tab, region and drawer filters survive because filterData adds them again.
                    LandClassActivity.this.map.clear();
                    pageNumber = 1;
                    filterData(LandClassActivity.this.map);
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String e) {

            }
        });
    }

    /**
     * 调用土地分类接口
     */
    public void filterData(Map map) {
        //根据mUseText、mUseTextTag决定分类参数
        if (TextUtils.isEmpty(mUseText)) {
            // With no child tab chosen, the father code from the all tab wins; failing that the
            // intent's code goes in as parentClass when type is "1" or as childClass when type is
            // "2", and any other type adds no class key.
            if (!TextUtils.isEmpty(mUseTextTag)) {
                map.put("parentClass", mUseTextTag);
            } else {
                if ("1".equals(getIntent().getStringExtra("type"))) {
                    map.put("parentClass", getIntent().getStringExtra("code"));
                }
                if ("2".equals(getIntent().getStringExtra("type"))) {
                    map.put("childClass", getIntent().getStringExtra("code"));
                }
            }
        } else {
            // A child tab sends its code as childClass, except code "1", which empties the map and
            // so drops the class key; region, filter, sort and page keys added below still go in.
            map.put("childClass", mUseText);
            if ("1".equals(mUseText)) {
                map.clear();
            }
        }
        // prov_code goes in whenever set; area_code outranks city_code, so with code and cityCode
        // both set only area_code is sent.
        if (!TextUtils.isEmpty(provCode)) {
            map.put("prov_code", provCode);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("area_code", code);
        } else if (!TextUtils.isEmpty(cityCode)) {
            map.put("city_code", cityCode);
        }


        // Each committed index is sent one-based, e.g. timeChoose 0 becomes transfer_year "1"; 999
        // leaves the key out.
        if (timeChoose != 999) {
            map.put("transfer_year", timeChoose + 1 + "");
        }
        if (typeChoose != 999) {
            map.put("transfer_way", typeChoose + 1 + "");
        }
        if (areaChoose != 999) {
            map.put("land_area", areaChoose + 1 + "");
        }
        // Trade status uses its own codes: position 0 sends 5, 1 sends 3, 2 sends 6.
        if (ifsellChoose != 999) {
            switch (ifsellChoose) {
                case 0:
                    map.put("transaction", "5");
                    break;
                case 1:
                    map.put("transaction", "3");
                    break;
                case 2:
                    map.put("transaction", "6");
                    break;
            }
        }
        map.put("land_sort", landSort);
        // pageNumber is not advanced here but in getLandListData, after a non-empty page.
        map.put("currectPage", pageNumber + "");
        // The reply arrives later in getLandListData, or in error or onHttpError.
        persenter.getFilterData("https://api.landapp.example/", "land_app/landTransferQuery/getLandListByParameter", map);

    }

    /**
     * Opens a bottom popup with a three-level province, city and county selector. It loads the
     * region tree from the "selectcity" cache or the network and reopens on the tab of the last
     * pick. A final pick sets one region code, relabels areaTv and reloads page 1.
     */
    private void showAreaFilterPop() {
        setButtonON(areaTv);
        // Width -1 is MATCH_PARENT; height is half the default display height.
        QuickPopup popup = QuickPopupBuilder.with(LandClassActivity.this)
                .contentView(R.layout.popwindow_arable_filter)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .alignBackground(true))
                .height(getWindowManager().getDefaultDisplay().getHeight() * 1 / 2)
                .width(-1)
                .build();
        AddressSelector address = popup.getContentView().findViewById(R.id.address_filter);
        address.setLine(true);
        //判断本地是否拥有缓存城市

        String select_city = App.getInstance().getPreferencesConfig().getString("selectcity");
        // No cached tree: show a blocking progress and fetch it, sending the stored version
        // string, or an empty one if reading it throws.
        if (TextUtils.isEmpty(select_city)) {
            mCustomProgress = CustomProgress.show(this, "加载中", false, null);
            try {
                preferencesConfig = App.getInstance().getPreferencesConfig();
                msg = preferencesConfig.getString("selectmsg");
            } catch (Exception e) {
                msg = "";
            }
            Map<String, String> map = new HashMap<>();
            map.put("version", msg);
            RetrofitUtils.getInstance().getHttp("https://api.landapp.example/", "village_app/villageProCityArea/getVillagePoiByVersionModel", map, new NetCallBack<City>() {
                @Override
                public void onSuccess(City city) {

                    //获取到的msg不同则说明是最新的城市更新了
                    if (!msg.equals(city.getMsg()) || msg.equals("")) {
                        // The fetched tree and its version are cached when the version changed or
                        // none was stored, so the next opening skips the request.
                        preferencesConfig.setString("selectmsg", city.getMsg());
                        preferencesConfig.setString("selectcity", new Gson().toJson(city));
                    }
                    // city1 now holds the fetched tree, so tab and item handlers index into the
                    // same data the selector shows.
                    city1 = city;
                    address.setTabAmount(3);
                    address.setCities((ArrayList<? extends CityInterface>) city.getData());
                    mCustomProgress.dismiss();
                }

                @Override
                public void onData(String s) {

                }

                @Override
                public void onError(String e) {
                    mCustomProgress.dismiss();
                }
            });
        } else {
            // Cached tree used without a request.
            city1 = new Gson().fromJson(select_city, City.class);
            address.setTabAmount(3);
            address.setCities((ArrayList<? extends CityInterface>) city1.getData());
        }

        // Restore the last pick: a province alone reopens on the city tab, a province and city on
        // the county tab. Example: provinceIndex 3, cityIndex 2 loads city 2's county list and
        // selects tab 2; both 0 leaves the province tab.
        if (provinceIndex != 0 && cityIndex == 0) {
            address.addTabItem();
            address.setCities((ArrayList<? extends CityInterface>) city1.getData().get(provinceIndex).getCity_list());
            // Posted so the tab switch runs on a later main-thread pass, after this setup
            // finishes.
            address.post(new Runnable() {
                @Override
                public void run() {
                    address.setTab(address.getTabs().get(1));
                }
            });
        } else if (provinceIndex != 0 && cityIndex != 0) {
            address.addTabItem();
            address.setCities((ArrayList<? extends CityInterface>) city1.getData().get(provinceIndex).getCity_list());
            address.addTabItem();
            address.setCities((ArrayList<? extends CityInterface>) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list());
            address.post(new Runnable() {
                @Override
                public void run() {
                    address.setTab(address.getTabs().get(2));
                }
            });
        }


        // Position 0 of each level means the whole of the level above; other positions drill down,
        // except at county level, where every pick is final.
        address.setOnItemClickListener((selector, item, tabIndex, position, tab) -> {
            switch (tabIndex) {
                case 0:
                    // A new province resets the city index so county lists are not read from a
                    // city of an earlier province.
                    provinceIndex = position;
                    cityIndex = 0;

                    // Nationwide: all region codes blanked.
                    if (position == 0) {
                        code = "";
                        cityCode = "";
                        provCode = "";
                        areaTv.setText("全国");
                        pageNumber = 1;
                        map.clear();
                        filterData(map);
                        popup.dismiss();
                        setButtonOFF(areaTv);
                        TCAgentUtils.TCAgentUtilsIntstance.setTagToService(LandClassActivity.this, "位置信息", "全国");
                        break;
                    }
                    // Opens the city tab with this province's cities.
                    address.addTabItem();
                    address.setCities((ArrayList<? extends CityInterface>) city1.getData().get(position).getCity_list());
                    break;
                case 1:
                    tab.setText("城市");
                    cityIndex = position;
                    // Whole province: only provCode is set, taken from provinceIndex.
                    if (position == 0) {
                        code = "";
                        cityCode = "";
                        provCode = city1.getData().get(provinceIndex).getProv_code();
                        areaTv.setText(city1.getData().get(provinceIndex).getProv_name());
                        pageNumber = 1;
                        map.clear();
                        filterData(map);
                        popup.dismiss();
                        setButtonOFF(areaTv);
                        TCAgentUtils.TCAgentUtilsIntstance.setTagToService(LandClassActivity.this, "位置信息", areaTv.getText().toString());
                        break;
                    }
                    address.addTabItem();
                    address.setCities((ArrayList<? extends CityInterface>) city1.getData().get(provinceIndex).getCity_list().get(position).getArea_list());
                    break;
                case 2:
                    tab.setText("区/县");
                    // Whole city: only cityCode is set, taken from provinceIndex and cityIndex.
                    if (position == 0) {
                        provCode = "";
                        code = "";
                        cityCode = city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getCity_code();
                        areaTv.setText(city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getCity_name());
                        pageNumber = 1;
                        map.clear();
                        filterData(map);
                        popup.dismiss();
                        setButtonOFF(areaTv);
                        TCAgentUtils.TCAgentUtilsIntstance.setTagToService(LandClassActivity.this, "位置信息", areaTv.getText().toString());
                        break;
                    }
                    // A county: only code is set, so filterData sends area_code alone; unlike the
                    // other final picks, no tag goes to TCAgentUtils here.
                    List<City.DataBean.CityListBean.AreaListBean> area_list = city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list();
                    provCode = "";
                    cityCode = "";
                    code = area_list.get(position).getArea_code();
                    areaTv.setText(area_list.get(position).getArea_name());
                    pageNumber = 1;
                    map.clear();
                    filterData(map);
                    popup.dismiss();
                    setButtonOFF(areaTv);
                    break;
            }
        });
        // Tapping an earlier tab refills its list from provinceIndex and cityIndex, so those
        // indexes must stay in step with the tabs.
        address.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {

            @Override
            public void onTabItemAdd(int index) {
            }

            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                switch (tab.getIndex()) {
                    case 0:
                        tab.setText("省份");
                        address.setCities((ArrayList<? extends CityInterface>) city1.getData());
                        break;
                    case 1:
                        tab.setText("城市");
                        address.setCities((ArrayList<? extends CityInterface>) city1.getData().get(provinceIndex).getCity_list());
                        break;
                    case 2:
                        tab.setText("区/县");
                        address.setCities((ArrayList<? extends CityInterface>) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list());
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }
        });

        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setButtonOFF(areaTv);
                // When the label still shows the city passed in by the caller, it goes back to
                // gray, the color init gave it.
                if (TextUtils.equals(getIntent().getStringExtra("city_name"), areaTv.getText().toString())) {
                    areaTv.setTextColor(getResources().getColor(R.color.textGray64));
                }
            }
        });
        // The popup is shown anchored on areaTv.
        popup.showPopupWindow(areaTv);

    }

    /**
     * Receives one page of listings. Ends any refresh and re-enables load-more; an empty page
     * shows the empty view and ends paging, while a non-empty page replaces the list on page 1 or
     * is appended otherwise, and pageNumber advances.
     */
    @Override
    public void getLandListData(List data) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        landAdapter.setEnableLoadMore(true);
        if (data.size() == 0) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.home_null_layout, null);
            Glide.with(this).load(R.mipmap.shop_null).into((ImageView) emptyView.findViewById(R.id.image));
            TextView textView = emptyView.findViewById(R.id.text);
            textView.setText("暂无土地信息～");
            // On page 1 the old rows are dropped so the empty view can show; on later pages the
            // loaded rows stay.
            if (pageNumber == 1) {
                landDataBean.clear();
                landAdapter.setNewData(landDataBean);
            }
            landAdapter.setEmptyView(emptyView);
            landAdapter.loadMoreEnd();
        } else {
            if (pageNumber == 1) {
                landAdapter.setNewData(data);
                arableRecycler.scrollToPosition(0);
                // Load-more is rebound on each first page; after a 1 s delay it fetches
                // pageNumber, already advanced below, reusing the field map.
                landAdapter.setOnLoadMoreListener(() -> {
                    arableRecycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            filterData(map);
                        }
                    }, 1000);

                }, arableRecycler);
                landAdapter.notifyDataSetChanged();
                // Turns load-more off when page 1 does not fill the screen.
                landAdapter.disableLoadMoreIfNotFullPage();
            } else {
                landAdapter.addData(data);
                landAdapter.notifyDataSetChanged();
                landAdapter.loadMoreComplete();
                if (data.size() == 0) {
                    landAdapter.loadMoreEnd();
                }
            }

            // Example: page 1 arrives, pageNumber becomes 2, and the next load-more sends
            // currectPage 2.
            pageNumber++;
        }

    }

    @Override
    public void getChildClasstSuccess(List<ChildClassByFatherBean.DataBean> dataBean) {
        // Tab 0 is the all tab; tab i, for i of 1 or more, stands for dataBean entry i-1.
        TabLayout.Tab tab = tab_ll.newTab().setText("全部");
        tab_ll.addTab(tab);
        for (int i = 0; i < dataBean.size(); i++) {
            TabLayout.Tab tab1 = tab_ll.newTab().setText(dataBean.get(i).getSon_level_name());
            tab_ll.addTab(tab1);
        }
        // Selects the tab from the tabPos extra (default 0) after 100 ms; the listener below is
        // attached by then, so selecting another tab triggers its reload.
        tab_ll.postDelayed(new Runnable() {
            @Override
            public void run() {
                //选中传入位置的tab
                tab_ll.getTabAt(getIntent().getIntExtra("tabPos", 0)).select();
            }
        }, 100);

        tab_ll.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // All tab: the child code is cleared and the father code of the first entry is
                // sent as parentClass.
                if (tab.getPosition() == 0) {
                    mUseText = "";
                    mUseTextTag = dataBean.get(0).getFather_level_code();
                    map.clear();
                    pageNumber = 1;
                    filterData(map);
                    return;
                }
                // Child tab: its code becomes mUseText.
                mUseText = dataBean.get(tab.getPosition() - 1).getSon_level_code();
                map.clear();
                pageNumber = 1;
                filterData(map);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void error(String e) {
        // Refresh ends as failed; on later pages load-more is marked failed so it can be retried,
        // and since pageNumber was not advanced the retry asks for the same page.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        if (pageNumber != 1)
            landAdapter.loadMoreFail();
    }

    @Override
    public void getFatherSonDataSuccess(List<LandTypeBean.DataBean> data) {

    }

    @Override
    public void setPersenter(LandGuideContract.LandGuidePersenter landGuidePersenter) {
        // Stores the presenter that init and filterData use for requests.
        persenter = landGuidePersenter;
    }

    @Override
    public void onHttpError(String msg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        // Same handling as error.
        if (pageNumber != 1)
            landAdapter.loadMoreFail();
    }


    //将筛选的土地按钮状态设置成打开
    public void setButtonON(TextView textView) {
        // Open state while the region popup shows: gray bold text with the drop-down icon.
        textView.setTextColor(getResources().getColor(R.color.textGray64));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.area_drop_down), null);
    }

    //将筛选的土地按钮状态设置成关闭
    public void setButtonOFF(TextView textView) {
        // Closed state: normal weight, main tone color and the other arrow icon; onDismiss may
        // turn the color back to gray.
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView.setTextColor(getResources().getColor(R.color.mainTone));
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.area_drop), null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled detail page leaves the list as it is.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Only a detail screen started by checkState with 1040 and finishing with 1020 reloads
        // page 1, with load-more paused until that page arrives.
        if (requestCode == 1040 && resultCode == 1020) {
            landAdapter.setEnableLoadMore(false);
            pageNumber = 1;
            map.clear();
            filterData(map);
        }
    }
}
