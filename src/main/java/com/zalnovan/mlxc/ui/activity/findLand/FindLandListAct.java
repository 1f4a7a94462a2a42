/*
 * Shows a paged list of land-demand records and lets the user narrow it by area, land type, lease
 * term and state, each chosen in a bottom popup. Every filter popup writes its choice into fields
 * of the activity, clears the shared request map, resets pageNumber to 1 and calls getData, which
 * copies every non-empty filter field plus paging into the map and passes it to the presenter. The
 * presenter answers through getListSuccess or error, which either replace or append adapter data
 * and move the page counter. The type filter first fetches a two-level category tree, and the area
 * filter is driven by the inner AddressSelect picker. Three helper methods switch a filter label
 * between its idle, applied and open looks.
 */
package com.zalnovan.mlxc.ui.activity.findLand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mlxcshopping.ui.address.AddressContract;
import com.example.mlxcshopping.ui.address.AddressPersenterImpl;
import com.example.mlxcshopping.ui.resource.popup.AddressRecAdapter;
import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.app.PreferencesConfig;
import com.example.utilslibrary.bean.City;
import com.example.utilslibrary.bean.StreetBean;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.address_selector.CityInterface;
import com.google.gson.Gson;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.FindLandBean;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.contract.FindLandListContract;
import com.zalnovan.mlxc.persenterimpl.activity.FindLandListPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.FindLandAdapter;
import com.zalnovan.mlxc.ui.adapter.LandHomeFatherSonAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Serves as the list view for FindLandListContract: the presenter calls back getListSuccess, error
 * and getFatherSonDataSuccess, and clicks arrive through onNoMultiClick.
 */
public class FindLandListAct extends BaseNetActivity implements View.OnClickListener, FindLandListContract.FindLandListView<FindLandListContract.FindLandListPersenter> {

    /**
     * Area popup, built on first use and kept so later openings reuse the same picker and its
     * state.
     */
    private QuickPopup popWindow;
    private TextView mTitle;
    private ImageView mBack;
    /**
     * Set in init and also through setPersenter; every request in this screen goes through it.
     */
    FindLandListContract.FindLandListPersenter persenter;
    private TextView mAreaFilter;
    TextView mTypeFilter;
    private TextView mYearFilter;
    private TextView mStateFilter;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefreshLayout;
    private FindLandAdapter findLandAdapter;
    /**
     * Backing list handed to the adapter at creation; later updates go through setNewData and
     * addData.
     */
    private List<FindLandBean.DataBean> findlandDateBean = new ArrayList<>();
    /**
     * Page to request next; 1 means a fresh first page, and getListSuccess advances it only when a
     * page brings data.
     */
    int pageNumber = 1;
    /**
     * Request parameters shared by refresh, load-more and every filter; filters clear it before
     * refilling so that values set back to empty drop out.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Area (district) code from the area picker, sent as area_code.
     */
    private String code;
    private String cityCode; //城市code
    private String provCode; //省份code
    String typeCode; //类型code
    String fatherTypeCode; //父类型code
    private int cityIndex;
    private int provinceIndex;
    private City city1;
    private CustomProgress mCustomProgress;
    private String msg;
    private PreferencesConfig preferencesConfig;
    /**
     * Lease-term code "1" to "6", or empty for all terms, which omits the parameter.
     */
    private String yearRange;
    /**
     * State code "0", "1" or "2" set by the state popup; null until one is chosen.
     */
    private String stateType;
    /**
     * Chosen row in the year popup (0 to 6); 10 means nothing chosen yet and keeps the label idle
     * on dismiss. statePos uses the same 10 marker.
     */
    private int yearPos = 10;
    private int statePos = 10;
    /**
     * Chosen father and son rows in the type popup, counted with the leading "all" row at 0; 10000
     * means nothing chosen yet.
     */
    int fatherPos = 10000;
    int sonPos = 10000;

    @Override
    protected void init(Bundle savedInstanceState) {
        persenter = new FindLandListPersenterImpl(this);

        mTitle.setText("找地需求");
        // A city passed by the launching screen becomes the label text and the initial city_code
        // filter, so the first request is already narrowed to that city.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("city_name"))) {
            mAreaFilter.setText(getIntent().getStringExtra("city_name"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("city_code"))) {
            cityCode = getIntent().getStringExtra("city_code");
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares findlandDateBean, so the list starts empty until the first response
        // arrives.
        findLandAdapter = new FindLandAdapter(R.layout.item_common_findland, findlandDateBean);
        mRecycler.setAdapter(findLandAdapter);

        // Opens the detail screen, passing the tapped record's land_demand_code under the key
        // "landCode".
        findLandAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, FindLandDetailsAct.class);
            intent.putExtra("landCode", findLandAdapter.getData().get(position).getLand_demand_code());
            startActivity(intent);
        });

        // Blocks touches on the list while the refresh animation runs.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        // Pull-to-refresh turns load-more off so a page request cannot overlap, resets to page 1
        // and reuses the current filters in map; getListSuccess turns load-more back on.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                findLandAdapter.setEnableLoadMore(false);
                pageNumber = 1;
                getData(map);
            }
        });

        // Load-more waits one second, then requests pageNumber, which getListSuccess already
        // advanced past the last page shown.
        findLandAdapter.setOnLoadMoreListener(() -> mRecycler.postDelayed(
                () -> getData(map)
                , 1000), mRecycler);

        // First load: page 1 with at most the city_code taken from the launch extras.
        getData(map);
    }

    /**
     * @param map 搜索条件
     */
    final void getData(Map<String, String> map) {
        // Each filter is sent only when non-empty, so an empty or null field means no restriction
        // on that column.
        if (!TextUtils.isEmpty(provCode)) {
            map.put("prov_code", provCode);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("area_code", code);
        }

        if (!TextUtils.isEmpty(cityCode)) {
            map.put("city_code", cityCode);
        }

        if (!TextUtils.isEmpty(typeCode)) {
            map.put("son_level_code", typeCode);
        }

        if (!TextUtils.isEmpty(fatherTypeCode)) {
            map.put("father_level_code", fatherTypeCode);
        }
        if (!TextUtils.isEmpty(yearRange)) {
            map.put("land_durable_years_range", yearRange);
        }

        if (!TextUtils.isEmpty(stateType)) {
            map.put("land_demand_state", stateType);
        }

        // Page size is fixed at 10; pageNumber is overwritten on every call, so refresh and
        // load-more need no clear.
        map.put("pageNumber", pageNumber + "");
        map.put("pageSize", "10");
        // Result arrives asynchronously in getListSuccess or error.
        persenter.getListData("https://api.landservice.example/", "mlxc_land_app/landDemand/getLandListData", map);
    }

    @Override
    protected void initView() {
        mBack = ((ImageView) findViewById(R.id.back_img));
        mBack.setOnClickListener(this);
        mTitle = ((TextView) findViewById(R.id.title));
        mAreaFilter = ((TextView) findViewById(R.id.area_filter));
        mAreaFilter.setOnClickListener(this);
        mTypeFilter = ((TextView) findViewById(R.id.type_filter));
        mTypeFilter.setOnClickListener(this);
        mYearFilter = ((TextView) findViewById(R.id.year_filter));
        mYearFilter.setOnClickListener(this);
        mStateFilter = ((TextView) findViewById(R.id.state_filter));
        mStateFilter.setOnClickListener(this);
        mRecycler = ((RecyclerView) findViewById(R.id.recycler));
        mRefreshLayout = ((SmartRefreshLayout) findViewById(R.id.refresh_layout));

    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.area_filter:
                showAreaFilterPop();
                break;

            case R.id.type_filter:
                // Without a network the category request is skipped and only a toast is shown, so
                // no popup appears.
                if (!NetUtil.isNetworkAvalible(this)) {
                    showToast("请检查你的设备是否已经联网");
                } else {
                    persenter.getFatherSonData("https://api.landservice.example/", "mlxc_land_app/landTransferPublish/getFatherAndSon");
                }

                break;
            case R.id.year_filter:
                showYearFilter();
                break;
            case R.id.state_filter:
                showStateFilter();
                break;
        }
    }

    /**
     * 年限筛选
     */
    private void showYearFilter() {
        // Shows the label as open while the popup is up.
        setButtonING(mYearFilter);
        QuickPopup popupWindow = QuickPopupBuilder.with(this)
                .contentView(R.layout.item_findland_year_filter)
                .config(new QuickPopupConfig().gravity(Gravity.BOTTOM)
                        .withClick(R.id.all_time, v -> {
                            // Each row sets its position, a lease-term code and the label text,
                            // then reloads page 1. "All" sets yearRange to empty, so getData
                            // leaves the parameter out.
                            yearPos = 0;
                            //全部年限
                            map.clear();
                            pageNumber = 1;
                            yearRange = "";
                            getData(map);
                            mYearFilter.setText("全部年限");
                            setButtonOFF(mYearFilter);
                        }, true)
                        .withClick(R.id.all_filter, v -> {
                            // Rows 1 to 6 map to codes "1" to "6"; for example "小于5年" sets yearPos
                            // 1 and yearRange "1".
                            yearPos = 1;
                            map.clear();
                            pageNumber = 1;
                            yearRange = "1";
                            getData(map);
                            mYearFilter.setText("小于5年");
                            setButtonOFF(mYearFilter);
                        }, true)
                        .withClick(R.id.news_filter, v -> {
                            yearPos = 2;
                            map.clear();
                            pageNumber = 1;
                            yearRange = "2";
                            getData(map);
                            mYearFilter.setText("5-10年");
                            setButtonOFF(mYearFilter);
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.area_up_filter, v -> {
                            yearPos = 3;
                            map.clear();
                            pageNumber = 1;
                            yearRange = "3";
                            getData(map);
                            mYearFilter.setText("11-15年");
                            setButtonOFF(mYearFilter);
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.area_down_filter, v -> {
                            yearPos = 4;
                            map.clear();
                            pageNumber = 1;
                            yearRange = "4";
                            getData(map);
                            mYearFilter.setText("16-30年");
                            setButtonOFF(mYearFilter);
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.time_up_filter, v -> {
                            yearPos = 5;
                            map.clear();
                            pageNumber = 1;
                            yearRange = "5";
                            getData(map);
                            mYearFilter.setText("31-50年");
                            setButtonOFF(mYearFilter);
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.time_down_filter, v -> {
                            yearPos = 6;
                            map.clear();
                            pageNumber = 1;
                            yearRange = "6";
                            getData(map);
                            mYearFilter.setText("大于50年");
                            setButtonOFF(mYearFilter);
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .alignBackground(true))
                .height(getWindowManager().getDefaultDisplay().getHeight() * 1 / 2)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .build();

        //回显已选中的年限
        TextView allTime = popupWindow.getContentView().findViewById(R.id.all_time);
        TextView allFilter = popupWindow.getContentView().findViewById(R.id.all_filter);
        TextView newsFilter = popupWindow.getContentView().findViewById(R.id.news_filter);
        TextView areaUpFilter = popupWindow.getContentView().findViewById(R.id.area_up_filter);
        TextView areaDownFilter = popupWindow.getContentView().findViewById(R.id.area_down_filter);
        TextView timeUpFilter = popupWindow.getContentView().findViewById(R.id.time_up_filter);
        TextView timeDownFilter = popupWindow.getContentView().findViewById(R.id.time_down_filter);

        // Re-colours the previously chosen row so the popup reflects the active filter; with 10
        // nothing is highlighted.
        if (yearPos != 10) {
            switch (yearPos) {
                case 0:
                    allTime.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
                case 1:
                    allFilter.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
                case 2:
                    newsFilter.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
                case 3:
                    areaUpFilter.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
                case 4:
                    areaDownFilter.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
                case 5:
                    timeUpFilter.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
                case 6:
                    timeDownFilter.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
                default:
                    break;
            }
        }

        // Closing without ever choosing a term returns the label to idle; once a term was chosen,
        // the applied look set by the row handler stays.
        popupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (yearPos == 10) {
                    setButtonON(mYearFilter);
                }
            }
        });
        // Anchored on the area label like the other filter popups; gravity BOTTOM places it below.
        popupWindow.showPopupWindow(mAreaFilter);
    }

    /**
     * 状态筛选
     */
    private void showStateFilter() {
        setButtonING(mStateFilter);
        QuickPopup popupWindow = QuickPopupBuilder.with(this)
                .contentView(R.layout.item_findland_state_filter)
                .config(new QuickPopupConfig().gravity(Gravity.BOTTOM)
                        .withClick(R.id.all_filter, v -> {
                            // statePos counts from 1 here, so 10 still means nothing chosen.
                            statePos = 1;
                            //全部状态
                            map.clear();
                            // "All states" still sends a code ("0"), unlike "all terms", because
                            // stateType is non-empty.
                            stateType = "0";
                            pageNumber = 1;
                            getData(map);
                            mStateFilter.setText("全部状态");
                            setButtonOFF(mStateFilter);
                        }, true)
                        .withClick(R.id.need_filter, v -> {
                            statePos = 2;
                            //急需地状态
                            map.clear();
                            pageNumber = 1;
                            stateType = "1";
                            getData(map);
                            mStateFilter.setText("急需中");
                            setButtonOFF(mStateFilter);
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.complete_filter, v -> {
                            statePos = 3;
                            //已完成
                            map.clear();
                            pageNumber = 1;
                            stateType = "2";
                            getData(map);
                            mStateFilter.setText("已完成");
                            setButtonOFF(mStateFilter);
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .alignBackground(true))
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .build();

        //回显已选中的状态
        TextView allFilter = (TextView) popupWindow.getContentView().findViewById(R.id.all_filter);
        TextView needFilter = (TextView) popupWindow.getContentView().findViewById(R.id.need_filter);
        TextView completeFilter = (TextView) popupWindow.getContentView().findViewById(R.id.complete_filter);
        // Highlights the previously chosen state row.
        if (statePos != 10) {
            switch (statePos) {
                case 1:
                    allFilter.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
                case 2:
                    needFilter.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
                case 3:
                    completeFilter.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
                default:
                    break;
            }
        }

        // Returns the label to idle only if no state was ever chosen.
        popupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (statePos == 10) {
                    setButtonON(mStateFilter);
                }
            }
        });
        popupWindow.showPopupWindow(mAreaFilter);
    }

    /**
     * 区域筛选
     */
    private void showAreaFilterPop() {
        setButtonING(mAreaFilter);
        // Reopening keeps the picker's tabs and lists as the user left them.
        if (popWindow != null) {
            popWindow.showPopupWindow(mAreaFilter);
        } else {
            popWindow = QuickPopupBuilder.with(this)
                    .contentView(R.layout.shop_address)
                    .config(new QuickPopupConfig().gravity(Gravity.BOTTOM).alignBackground(true))
                    .height(getWindowManager().getDefaultDisplay().getHeight() * 1 / 2)
                    .width(ViewGroup.LayoutParams.MATCH_PARENT)
                    .build();
            // The label goes back to idle only while its text still equals the launch city name,
            // meaning no area has been picked yet.
            popWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (TextUtils.equals(getIntent().getStringExtra("city_name"), mAreaFilter.getText().toString())) {
                        setButtonON(mAreaFilter);
                    }
                }
            });

            // The picker reports province, city and area codes plus a display name; street_code
            // and code are not used here.
            new AddressSelect(popWindow.getContentView()).init(new TbaItemClickListener() {
                @Override
                public void OnItemClickListener(String prov_code, String city_code, String area_code,
                                                String street_code, String code, String name) {
                    // All three codes are replaced together, so picking a province clears any
                    // older city and area (they arrive as empty strings).
                    provCode = prov_code;
                    cityCode = city_code;
                    // Qualified because the callback's own code parameter shadows the field.
                    FindLandListAct.this.code = area_code;
                    mAreaFilter.setText(name);

                    // Clear before getData so keys for codes that became empty are not resent from
                    // the previous request.
                    map.clear();
                    pageNumber = 1;
                    getData(map);
                    popWindow.dismiss();
                    setButtonOFF(mAreaFilter);
                }
            });
            popWindow.showPopupWindow(mAreaFilter);
        }
    }

    @Override
    public void onHttpError(String message) {
    }

    @Override
    public void getListSuccess(List<FindLandBean.DataBean> data_list) {
        // 获取发回的数据
        mRefreshLayout.setEnableRefresh(true);
        // Only a pull-to-refresh needs finishing; load-more responses skip this.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        //每次数据加载完成后，接着下一页
        findLandAdapter.setEnableLoadMore(true);


        // 如果发回的数据为空，则显示空界面，否则就正常显示数据
        if (data_list == null || data_list.size() == 0) {
            // Placeholder layout with its own message, used when a page brings nothing.
            View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout, null);
            ((TextView) view.findViewById(R.id.text)).setText("暂无找地信息~");
            // 如果发回的数据为空，而且页面数为1，则显示空界面
            if (pageNumber == 1) {
                // On page 1 an empty result wipes the old rows so the empty view can show; on
                // later pages the rows stay and only load-more ends.
                findLandAdapter.setNewData(new ArrayList<>());
            }
            findLandAdapter.setEmptyView(view);
            // Stops further load-more calls until a refresh or filter change re-enables it.
            findLandAdapter.loadMoreEnd();
        } else {
            // 加载到了数据，如果是首页，则显示正常界面
            if (pageNumber == 1) {
                // A first page replaces all rows, which is how a filter change discards older
                // results.
                findLandAdapter.setNewData(data_list);
                findLandAdapter.setEnableLoadMore(true);

                //如果不是首页，则代表继续加载数据，在原数据基础上加载
            } else {
                // Later pages append; the counter then moves to the next page.
                findLandAdapter.addData(data_list);
                findLandAdapter.notifyDataSetChanged();
                findLandAdapter.loadMoreComplete();
            }
            //加载到数据的情况下，才让页码自加一
            pageNumber++;
        }
    }

    @Override
    public void error(String msg) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * 获取父子类型数据
     *
     * @param data
     */
    @Override
    public void getFatherSonDataSuccess(List<LandTypeBean.DataBean> data) {

        // Shows the type label as open, then builds a new two-column popup from the fetched
        // category tree on every call.
        setButtonING(mTypeFilter);
        QuickPopup popWindow = QuickPopupBuilder.with(this)
                .contentView(R.layout.pop_choose_father_son)
                .config(new QuickPopupConfig().gravity(Gravity.BOTTOM)
                        .alignBackground(true))
                .height(getWindowManager().getDefaultDisplay().getHeight() * 1 / 2)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .build();
        RecyclerView fatherRecycler = popWindow.getContentView().findViewById(R.id.father_recycler);
        RecyclerView sonRecycler = popWindow.getContentView().findViewById(R.id.son_recycler);
        fatherRecycler.setLayoutManager(new LinearLayoutManager(this));
        sonRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Row 0 is "all types" with an empty code, so adapter position p maps to data index p - 1.
        List<String> fatherList = new ArrayList<>();
        fatherList.add("全部类型");
        List<String> fatherCodeList = new ArrayList<>();
        fatherCodeList.add("");
        // Example: two fathers A and B give names ["全部类型", A, B] and codes ["", codeA, codeB].
        for (int i = 0; i < data.size(); i++) {
            fatherList.add(data.get(i).getFatherLevel().getFather_level_name());
            fatherCodeList.add(data.get(i).getFatherLevel().getFather_level_code());
        }
        LandHomeFatherSonAdapter adapter = new LandHomeFatherSonAdapter(R.layout.item_father_son_fiilter, fatherList);
        fatherRecycler.setAdapter(adapter);

        // Posted so the rows are laid out before looking them up; getViewByPosition returns null
        // for rows not yet created. Restores the highlight and son list of the last choice.
        fatherRecycler.post(new Runnable() {
            @Override
            public void run() {
                if (fatherPos != 10000) {
                    TextView view = (TextView) adapter.getViewByPosition(fatherRecycler, fatherPos, R.id.text);
                    if (view != null) {
                        view.setTextColor(getResources().getColor(R.color.mainTone));

                        if (fatherPos != 0) {
                            List<String> sonList = new ArrayList<>();
                            sonList.add("全部");
                            List<String> sonCodeList = new ArrayList<>();
                            // Son row 0 "全部" carries the father's own code, so choosing it filters
                            // by the whole father category.
                            sonCodeList.add(data.get(fatherPos - 1).getFatherLevel().getFather_level_code());
                            if (fatherPos == 0) {
                                fatherTypeCode = "";
                                typeCode = "";
                                pageNumber = 1;
                                map.clear();
                                getData(map);
                                mTypeFilter.setText("全部类型");
                                popWindow.dismiss();
                                setButtonOFF(mTypeFilter);
                            } else {
                                // Son rows follow the father's sonLevelList order, offset by one
                                // for the "all" row.
                                for (int i = 0; i < data.get(fatherPos - 1).getSonLevelList().size(); i++) {
                                    sonList.add(data.get(fatherPos - 1).getSonLevelList().get(i).getSon_level_name());
                                    sonCodeList.add(data.get(fatherPos - 1).getSonLevelList().get(i).getSon_level_code());
                                }
                                LandHomeFatherSonAdapter sonAdapter = new LandHomeFatherSonAdapter(R.layout.item_father_son_fiilter, sonList);
                                sonRecycler.setAdapter(sonAdapter);
                                // Posted for the same layout reason as the father highlight.
                                sonRecycler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (sonPos != 10000) {
                                            TextView view = (TextView) adapter.getViewByPosition(sonRecycler, sonPos, R.id.text);
                                            if (view != null) {

                                                view.setTextColor(getResources().getColor(R.color.mainTone));
                                            }
                                        }
                                    }
                                });
                                // Son row 0 sets fatherTypeCode and clears typeCode; any other row
                                // does the opposite. Only one of the two codes is ever sent, then
                                // page 1 reloads.
                                sonAdapter.setOnItemClickListener((adapter1, view1, position) -> {
                                    sonPos = position;
                                    if (position == 0) {
                                        fatherTypeCode = sonCodeList.get(position);
                                        typeCode = "";
                                        mTypeFilter.setText(data.get(fatherPos - 1).getFatherLevel().getFather_level_name());
                                    } else {
                                        fatherTypeCode = "";
                                        typeCode = sonCodeList.get(position);
                                        mTypeFilter.setText(sonList.get(position));
                                    }
                                    map.clear();
                                    pageNumber = 1;
                                    getData(map);
                                    popWindow.dismiss();
                                    setButtonOFF(mTypeFilter);
                                });
                            }
                        }
                    }

                }
            }
        });
        // Tapping a father moves the highlight from the old row to the new one and rebuilds the
        // son column for it.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The old row may be scrolled out and have no view, hence the null check.
            if (fatherPos != 10000) {
                TextView textView = (TextView) adapter.getViewByPosition(fatherRecycler, fatherPos, R.id.text);
                if (textView != null) {
                    textView.setTextColor(getResources().getColor(R.color.textBlack3C));
                }
            }
            // Stored at once so reopening the popup restores this father even if no son is chosen.
            fatherPos = position;
            TextView textView = (TextView) adapter.getViewByPosition(fatherRecycler, position, R.id.text);
            textView.setTextColor(getResources().getColor(R.color.mainTone));

            // Row 0 applies "all types" right away; other rows only fill the son column and wait
            // for a son tap.
            if (position != 0) {
                List<String> sonList = new ArrayList<>();
                sonList.add("全部");
                List<String> sonCodeList = new ArrayList<>();
                // fatherPos already equals position here, so both index the same father. Example:
                // father row 2 reads data[1], and son codes become [codeB, sons of B...].
                sonCodeList.add(data.get(fatherPos - 1).getFatherLevel().getFather_level_code());
                for (int i = 0; i < data.get(position - 1).getSonLevelList().size(); i++) {
                    sonList.add(data.get(position - 1).getSonLevelList().get(i).getSon_level_name());
                    sonCodeList.add(data.get(position - 1).getSonLevelList().get(i).getSon_level_code());
                }
                LandHomeFatherSonAdapter sonAdapter = new LandHomeFatherSonAdapter(R.layout.item_father_son_fiilter, sonList);
                sonRecycler.setAdapter(sonAdapter);
                // pos 0 means the whole father category, other rows a single son category; either
                // way page 1 reloads and the popup closes.
                sonAdapter.setOnItemClickListener((adapter11, view1, pos) -> {
                    sonPos = pos;
                    if (pos == 0) {
                        fatherTypeCode = sonCodeList.get(pos);
                        typeCode = "";
                        mTypeFilter.setText(data.get(position - 1).getFatherLevel().getFather_level_name());
                    } else {
                        fatherTypeCode = "";
                        typeCode = sonCodeList.get(pos);
                        mTypeFilter.setText(sonList.get(pos));
                    }
                    map.clear();
                    pageNumber = 1;
                    getData(map);
                    popWindow.dismiss();
                    setButtonOFF(mTypeFilter);
                });
            } else {
                // Both codes empty, so getData omits both type parameters after the clear.
                fatherTypeCode = "";
                typeCode = "";
                pageNumber = 1;
                map.clear();
                getData(map);
                mTypeFilter.setText("全部类型");
                popWindow.dismiss();
                setButtonOFF(mTypeFilter);

            }
        });
        // Returns to idle only if no father was ever chosen.
        popWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (fatherPos == 10000) {
                    setButtonON(mTypeFilter);
                }

            }
        });
        // Anchored on the area label like the other popups.
        popWindow.showPopupWindow(mAreaFilter);
    }

    /**
     * Idle look: grey text with a grey drop-down arrow, used while a popup closes with no choice
     * made.
     */
    public void setButtonON(TextView view) {
        view.setTextColor(getResources().getColor(R.color.textGray5D));
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.area_drop_down_gray), null);
    }

    /**
     * Applied look: green text with a green drop arrow, set after a choice reloads the list.
     */
    public void setButtonOFF(TextView view) {
        view.setTextColor(getResources().getColor(R.color.textGreen1E));
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.area_drop_green), null);
    }

    /**
     * Open look: green text with an upward arrow while a popup is showing.
     */
    public void setButtonING(TextView view) {
        view.setTextColor(getResources().getColor(R.color.textGreen1E));
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.select_up), null);
    }

    // 地址选择的接口
    public interface TbaItemClickListener {
        /**
         * prov_code, city_code and area_code are the picked codes (empty above the chosen level);
         * name is the label text to show.
         */
        void OnItemClickListener(String prov_code, String city_code, String area_code, String street_code, String code, String name);
    }

    /**
     * 地区选择器
     */
    private class AddressSelect implements AddressContract.AddressView<AddressContract.AddressPersenter> {
        /**
         * Content view of the area popup, holding the tab bar and list the picker drives.
         */
        private View addressView;

        /**
         * The view must already contain R.id.mTab and R.id.mRec, which init looks up.
         */
        public AddressSelect(View address) {
            this.addressView = address;
        }

        private CustomProgress mCustomProgress;
        private String selectmsg;
        private PreferencesConfig preferencesConfig;
        private ArrayList<StreetBean.DataBean> villagedata;
        private String village_name;
        private String areaIndex;
        private String townIndex;
        private int villageIndex;
        boolean isInformation = false;
        private AddressContract.AddressPersenter addressPersenter;
        private RecyclerView mRec;
        private TabLayout mTab;
        private City city1;
        private AddressRecAdapter addressRecAdapter;
        /**
         * Deepest tab the user may open; a choice raises it by one, and selecting a tab sets it to
         * that tab.
         */
        private int SelectedTabPosition = 0;
        private String mUseText;
        private boolean bo = true;
        boolean isStart = true;
        private HashMap<String, String> map = new HashMap<>();
        private String code;
        private int cityIndex;
        private int provinceIndex;
        private ArrayList<StreetBean.DataBean> data;
        private String mStreetName;
        private Context context;


        /**
         * Loads the province/city/area tree, fills the first list and wires taps and tab changes;
         * returns this for chaining.
         */
        public AddressSelect init(TbaItemClickListener tbaItemClickListener) {
            // The presenter is not kept here; addressPersenter is set only when setPersenter is
            // called.
            new AddressPersenterImpl(this);
            addressRecAdapter = new AddressRecAdapter(R.layout.item_address, new ArrayList<>());
            mTab = (TabLayout) addressView.findViewById(R.id.mTab);
            mRec = (RecyclerView) addressView.findViewById(R.id.mRec);
            mRec.setLayoutManager(new LinearLayoutManager(context));
            mRec.setAdapter(addressRecAdapter);

            // Three levels; the tag equals the tab index.
            mTab.addTab(mTab.newTab().setText("省份").setTag(0));
            mTab.addTab(mTab.newTab().setText("城市").setTag(1));
            mTab.addTab(mTab.newTab().setText("区/县").setTag(2));
            mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
            mTab.setTabTextColors(getResources().getColor(R.color.textGray5D), getResources().getColor(R.color.textGreen1E));
            // Starts at the selected tab, normally 0, so only the province tab is open at first.
            SelectedTabPosition = mTab.getSelectedTabPosition();

            Gson gson = new Gson();
            // The whole tree is cached as JSON under "selectcity"; with no cache it is downloaded
            // behind a progress dialog.
            String selectcity = BaseApp.getInstance().getPreferencesConfig().getString("selectcity");
            if (TextUtils.isEmpty(selectcity)) {
                // The dialog is closed by onSuccess, onError or the presenter error callbacks.
                mCustomProgress = CustomProgress.show(AppManager.getAppManager().currentActivity(), "加载中", false, null);
                try {
                    preferencesConfig = BaseApp.getInstance().getPreferencesConfig();
                    selectmsg = preferencesConfig.getString("selectmsg");
                } catch (Exception e) {
                    selectmsg = "";
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("version", selectmsg);
                RetrofitUtils.getInstance().getHttp("https://api.landservice.example/",
                        "mlxc_village_app/villageProCityArea/getVillagePoiByVersionModel", hashMap, new NetCallBack<City>() {
                            @Override
                            public void onSuccess(City out) {

                                // Saves the version and the tree only when the version differs or
                                // none was stored, and in that case fills the province list and
                                // closes the dialog.
                                if (!selectmsg.equals(out.getMsg()) || selectmsg.equals("")) {
                                    preferencesConfig.setString("selectmsg", out.getMsg()); //城市 code版本
                                    preferencesConfig.setString("selectcity", new Gson().toJson(out)); //所有的 city json
                                    city1 = out;
                                    addressRecAdapter.setNewData((ArrayList) out.getData());
                                    if (mCustomProgress != null && mCustomProgress.isShowing()) {
                                        mCustomProgress.dismiss();
                                    }
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                                    mCustomProgress.dismiss();
                                }
                            }

                            @Override
                            public void onData(String out) {
                            }
                        });
            } else {
                // Cached path: parse the stored JSON and show provinces without a request.
                city1 = gson.fromJson(selectcity, City.class);
                addressRecAdapter.setNewData((ArrayList) city1.getData());
            }
            // Each row's getVillageName holds its code and getCityName its display name. These
            // fields keep the codes picked so far across taps.
            addressRecAdapter.setOnItemClick(new AddressRecAdapter.onItemClick() {
                String prov_code = "", prov_name = "";
                String city_code = "", city_name = "";
                String area_code = "", area_name = "";
                String street_code = "", street_name = "";
                String village_code = "";

                @Override
                public void onItemClickListener(int position) {
                    // Acts on the tab in view: row 0 of each tab reports the level above as a
                    // whole, and other rows descend one level.
                    switch (mTab.getSelectedTabPosition()) {
                        case 0: //获取省份
                            // Row 0 of the province list stands for the whole country and reports
                            // only its code and name.
                            if (position == 0) { //全国
                                prov_code = addressRecAdapter.getData().get(position).getVillageName();
                                tbaItemClickListener.OnItemClickListener(prov_code, "", "", "", "", addressRecAdapter.getData().get(position).getCityName());
                            } else { //省
                                prov_code = addressRecAdapter.getData().get(position).getVillageName();
                                prov_name = addressRecAdapter.getData().get(position).getCityName();
                                AddressSelect.this.provinceIndex = position;
                                // Unlocks the city tab; the delayed select below then switches to
                                // it.
                                SelectedTabPosition++;
                            }
                            break;


                        case 1: //获取城市
                            // "All" in the city list reports the province alone, shown with the
                            // province name.
                            if (position == 0) { //全部
                                city_code = addressRecAdapter.getData().get(position).getVillageName();
                                tbaItemClickListener.OnItemClickListener(prov_code, city_code, "", "", "", prov_name);
                            } else { //市级
                                city_code = addressRecAdapter.getData().get(position).getVillageName();
                                city_name = addressRecAdapter.getData().get(position).getCityName();
                                AddressSelect.this.cityIndex = position;
                                SelectedTabPosition++;
                            }
                            break;
                        case 2: //获取区县
                            // "All" in the area list reports province and city, shown with the
                            // city name.
                            if (position == 0) { //全部
                                area_code = addressRecAdapter.getData().get(position).getVillageName();
                                tbaItemClickListener.OnItemClickListener(prov_code, city_code, area_code, "", "", city_name);
                            } else { //区县
                                // provinceIndex and cityIndex are the rows tapped earlier, so this
                                // list matches the one on screen. Example: province row 5 and city
                                // row 2 read
                                // getData().get(5).getCity_list().get(2).getArea_list().
                                List<City.DataBean.CityListBean.AreaListBean> list =
                                        city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list();
                                AddressSelect.this.code = list.get(position).getArea_code();
                                area_code = addressRecAdapter.getData().get(position).getVillageName();
                                area_name = addressRecAdapter.getData().get(position).getCityName();
                                map.put("area_code", code);

                                tbaItemClickListener.OnItemClickListener(prov_code, city_code, area_code, street_code, code, area_name);
                            }

                            break;

                    }
                    // Selecting the unlocked tab after 100 ms makes onTabSelected swap the list;
                    // when nothing advanced the current tab is reselected and no reload happens.
                    mTab.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mTab.getTabAt(SelectedTabPosition) != null) {
                                mTab.getTabAt(SelectedTabPosition).select();
                            }
                        }
                    }, 100);
                }
            });
            // Loads the list for the tab in view and records it as the deepest open tab.
            mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tapping a tab deeper than unlocked snaps back. Example: with
                    // SelectedTabPosition 1, tapping tab 2 reselects tab 1.
                    if (mTab.getSelectedTabPosition() > SelectedTabPosition) {
                        mTab.getTabAt(SelectedTabPosition).select();
                        return;
                    }
                    // Each level is read from the tree in city1 using the stored province and city
                    // rows.
                    switch (mTab.getSelectedTabPosition()) {
                        case 0: //获取省份
                            addressRecAdapter.setNewData((ArrayList) city1.getData());
                            break;
                        case 1: //获取城市
                            addressRecAdapter.setNewData((ArrayList) city1.getData().get(provinceIndex).getCity_list());

                            break;
                        case 2: //获取区县
                            addressRecAdapter.setNewData((ArrayList) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list());

                            break;
                        case 3: //获取街道
                            map.clear();
                            map.put("area_code", areaIndex);
                            addressPersenter.getStreetData("https://api.landservice.example/", "mlxc_village_app/villageProCityArea/" +
                                    "getStreetListByAreaCodeModel", map);
                            break;
                    }
                    // A new level always starts at the top.
                    mRec.scrollToPosition(0);
                    // Going back lowers the limit, so after returning to provinces the deeper tabs
                    // stay closed until a new province is picked.
                    SelectedTabPosition = mTab.getSelectedTabPosition();

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {


                }
            });
            return this;
        }


        /**
         * Resets to the province tab and list; city1 must already be loaded.
         */
        public void init() {
            mTab.getTabAt(0).select();
            addressRecAdapter.setNewData((ArrayList) city1.getData());
        }


        @Override
        public void upStreetData(StreetBean streetBean) {
            // Wraps each street as a list row with the name as display text and the code in
            // getVillageName, then replaces the list and closes any dialog.
            data = (ArrayList<StreetBean.DataBean>) streetBean.getData();
            ArrayList<CityInterface> list = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                int finalI = i;
                CityInterface cityInterface = new CityInterface() {
                    @Override
                    public String getCityName() {
                        return data.get(finalI).getStreet_name();
                    }

                    @Override
                    public String getVillageName() {
                        return data.get(finalI).getStreet_code();
                    }

                    @Override
                    public String getVillageOpen() {
                        return null;
                    }

                    @Override
                    public int getvillageclick() {
                        return 0;
                    }
                };
                list.add(cityInterface);
            }
            addressRecAdapter.setNewData(list);
            isStart = true;
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }

        }

        @Override
        public void upVillageData(StreetBean villageBean) {
            // Same wrapping for village rows, replacing the list and closing any dialog.
            villagedata = (ArrayList<StreetBean.DataBean>) villageBean.getData();
            ArrayList<CityInterface> list = new ArrayList<>();
            for (int i = 0; i < villagedata.size(); i++) {
                int finalI = i;
                CityInterface cityInterface = new CityInterface() {
                    @Override
                    public String getCityName() {
                        return villagedata.get(finalI).getVillageName();
                    }

                    @Override
                    public String getVillageName() {
                        return data.get(finalI).getVillage_code();
                    }

                    @Override
                    public String getVillageOpen() {
                        return null;
                    }

                    @Override
                    public int getvillageclick() {
                        return 0;
                    }
                };
                list.add(cityInterface);
            }
            addressRecAdapter.setNewData(list);
            isStart = true;
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }

        @Override
        public void onHttpError(String message) {
            // Only closes the progress dialog; the list is left as it was.
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }

        @Override
        public void error(String message) {
            // Closes the progress dialog and sets isStart back to true, as the data callbacks do.
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
            isStart = true;
        }

        @Override
        public void setPersenter(AddressContract.AddressPersenter presenter) {
            // Stores the presenter used for street requests.
            this.addressPersenter = presenter;
        }
    }

    @Override
    protected int setLayout() {
        // Layout resource this activity uses for its content.
        return R.layout.activity_findland_list;
    }

    @Override
    public void setPersenter(FindLandListContract.FindLandListPersenter presenter) {
        // Replaces the presenter created in init with the one passed in.
        persenter = (FindLandListContract.FindLandListPersenter) presenter;
    }


}
