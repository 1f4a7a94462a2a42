/*
 * Shows a paged list of land-transfer listings fetched from a server. The list can be narrowed by
 * a category tab, by a region picked in a popup address selector, and by four radio-group filters
 * in a right-hand drawer, and sorted one of two ways. Every query goes through filterData, which
 * fills the shared request map from fields set by those controls and passes it to the presenter.
 * The presenter's results come back in getLandListData, error or onHttpError. pageNumber is reset
 * to 1 before each fresh query and advanced after each non-empty page, so load-more continues from
 * the last page that was received.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.utilslibrary.view.MyRadioGroup;
import com.example.utilslibrary.view.address_selector.AddressSelector;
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
 * 包含租赁方式的租赁成交页面
 */
public class LandClassActivityV2 extends BaseNetActivity implements LandGuideContract.LandGuideView<LandGuideContract.LandGuidePersenter> {
    private ImageView back;
    private TextView title;
    private TabLayout tab_ll;
    private TextView areaTv;
    private TextView chooseTv;
    private RecyclerView arableRecycler;
    private SmartRefreshLayout refreshLayout;
    private TextView sort_common, sort_new;
    private SuperTextView clear;

    /**
     * Drawer filter groups; a click in any of them only records a pending position in the matching
     * old* field.
     */
    private MyRadioGroup transaction_group, transfer_way_group, land_area_group, transfer_year_group;

    /**
     * Assigned only in setPersenter; filterData and init call through it.
     */
    LandGuideContract.LandGuidePersenter persenter;
    private SuperTextView submit;
    /**
     * Request map shared by most queries. Fresh queries clear it first so keys from an earlier
     * filter do not linger. Sort changes and load-more pass it uncleared, so earlier keys stay
     * unless filterData overwrites them.
     */
    Map<String, String> map = new HashMap<>();

    private LandRecommendAdapter landAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and re-applied when a first page comes
     * back empty.
     */
    private List<LandRecommendBean.DataBean> landDataBean = new ArrayList<>();
    /**
     * Page to request next; 1 marks a fresh query, and getLandListData increments it after each
     * non-empty page.
     */
    private int pageNumber = 1;
    /**
     * Committed drawer choices that filterData sends; 999 means no choice, any other value is the
     * radio position picked.
     */
    private int areaChoose = 999, timeChoose = 999, typeChoose = 999, ifsellChoose = 999;
    private DrawerLayout mMDraw;
    /**
     * Set by submit; onDrawerClosed reads it to decide between committing and rolling back the
     * drawer, then resets it.
     */
    private boolean isChanged = false;
    /**
     * "1" or "2", set by the two sort buttons and sent as land_sort.
     */
    private String landSort = "1";
    /**
     * Set by the clear button and reset when the drawer opens; when it is true, submit wipes all
     * committed choices.
     */
    private boolean isClear = false;
    /**
     * Pending drawer choices; they are copied from the committed values when the drawer opens,
     * overwritten by radio clicks, and set to 999 by clear.
     */
    private int oldifsellChoose = 999;
    private int oldtimeChoose = 999;
    private int oldtypeChoose = 999;
    private int oldareaChoose = 999;
    private String msg;
    /**
     * Province/city/area tree; the popup indexes into it with provinceIndex and cityIndex.
     */
    private City city1;
    /**
     * Rows last chosen in the selector; row 0 at each level means the whole parent level, and
     * non-zero values make the popup reopen on a deeper tab.
     */
    private int provinceIndex;
    private int cityIndex;
    private CustomProgress mCustomProgress;
    private PreferencesConfig preferencesConfig;
    /**
     * Region filters: filterData sends area_code when code is set and otherwise city_code; each
     * region pick blanks the codes it does not use.
     */
    private String code, cityCode;


    /**
     * mUseText holds the child class code of the selected tab; mUseTextTag holds the father code
     * stored when the first tab is selected.
     */
    private String mUseText, mUseTextTag;
    private String provCode;

    @Override
    protected int setLayout() {
        return R.layout.activity_landclass_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(LandClassActivityV2.this);
        // The drawer must be bound before its listener is added further down.
        mMDraw = findViewById(R.id.mDraw);
        //获取地址数据
        String selectcity = App.getInstance().getPreferencesConfig().getString("city");
        // The instance is not kept here; persenter is filled only through setPersenter, and
        // filterData below depends on it.
        new LandGuidePersenterImpl(this);
        city1 = new Gson().fromJson(selectcity, City.class);
        // 边中心 标题
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            title.setText(getIntent().getStringExtra("name"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("city_name"))) {
            areaTv.setTextColor(getResources().getColor(R.color.textGray64));
            areaTv.setText(getIntent().getStringExtra("city_name"));
        }
        // Seeds the city_code filter for the first query.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("cityCode"))) {
            cityCode = getIntent().getStringExtra("cityCode");
        }
        arableRecycler.setLayoutManager(new LinearLayoutManager(this));
        landAdapter = new LandRecommendAdapter(R.layout.item_common_land_list_new, landDataBean);
        arableRecycler.setAdapter(landAdapter);
        arableRecycler.setFocusableInTouchMode(true);
        //item的点击事件
        landAdapter.setOnItemClickListener((adapter, view, position) -> checkState(((LandRecommendBean.DataBean) adapter.getData().get(position)).getLand_code(), position));
        refreshLayout.setDisableContentWhenRefresh(true);
        //刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            landAdapter.setEnableLoadMore(false);
            pageNumber = 1;
            filterData(map);
        });
        landAdapter.setLoadMoreView(new CustomLoadMoreView());
        // First list request, built from the intent category and cityCode.
        filterData(map);
        // Separate map for the child category request; getChildClasstSuccess builds the tabs from
        // its result.
        Map<String, String> map = new HashMap<>();
        map.put("father_level_code", getIntent().getStringExtra("Fathercode"));
        persenter.getChildClass("https://api.landapp.example/", "mlxc_land_app/landTransferQuery/getChildClassByParentCode", map);
        initRadioGroup();
        transaction_group = findViewById(R.id.transaction_group);
        transfer_way_group = findViewById(R.id.transfer_way_group);
        land_area_group = findViewById(R.id.land_area_group);
        transfer_year_group = findViewById(R.id.transfer_year_group);

        mMDraw.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Snapshots the committed choices as the starting pending state, so an untouched
                // group keeps its value on submit.
                isClear = false;
                oldifsellChoose = ifsellChoose;
                oldtypeChoose = typeChoose;
                oldareaChoose = areaChoose;
                oldtimeChoose = timeChoose;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // 当一个抽屉完全关闭的时候
                if (isChanged) {
                    if (oldifsellChoose != 999) {
                        ifsellChoose = oldifsellChoose;
                        oldifsellChoose = 999;
                    } else {
                        transaction_group.clearCheck();
                    }
                    if (oldtimeChoose != 999) {
                        timeChoose = oldtimeChoose;
                        oldtimeChoose = 999;
                    } else {
                        transfer_year_group.clearCheck();
                    }
                    if (oldtypeChoose != 999) {
                        typeChoose = oldtypeChoose;
                        oldtypeChoose = 999;
                    } else {
                        transfer_way_group.clearCheck();
                    }
                    if (oldareaChoose != 999) {
                        areaChoose = oldareaChoose;
                        oldareaChoose = 999;
                    } else {
                        land_area_group.clearCheck();
                    }
                    //确定
                    LandClassActivityV2.this.map.clear();
                    pageNumber = 1;
                    filterData(LandClassActivityV2.this.map);
                    // Tags are sent only for transfer way and transfer year, and only when one is
                    // chosen.
                    if (typeChoose != 999) {
                        TCAgentUtils.TCAgentUtilsIntstance.setTagToService(LandClassActivityV2.this, "流转方式", transfer_way_group.getButtonText());
                    }
                    if (timeChoose != 999) {
                        TCAgentUtils.TCAgentUtilsIntstance.setTagToService(LandClassActivityV2.this, "流转年限", transfer_year_group.getButtonText());
                    }
                    // The filter label shows the highlighted icon and colour whenever any of the
                    // four committed choices is set.
                    if ((ifsellChoose == 999) && (typeChoose == 999) && (areaChoose == 999) && (timeChoose == 999)) {
                        chooseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, (getResources().getDrawable(R.mipmap.filter_icon)), null);
                        chooseTv.setTextColor(getResources().getColor(R.color.textGray64));
                    } else {
                        chooseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, (getResources().getDrawable(R.mipmap.filter_icon_true)), null);
                        chooseTv.setTextColor(getResources().getColor(R.color.mainTone));
                    }
                    isChanged = false;
                } else {
                    // 未确定，恢复原有选择
                    if (oldifsellChoose != 999) {
                        transaction_group.clearCheck();
                    }
                    if (oldtimeChoose != 999) {
                        transfer_year_group.clearCheck();
                    }
                    if (oldtypeChoose != 999) {
                        transfer_way_group.clearCheck();
                    }
                    if (oldareaChoose != 999) {
                        land_area_group.clearCheck();
                    }
                    transaction_group.setCheckTag(ifsellChoose + "");
                    transfer_year_group.setCheckTag(timeChoose + "");
                    transfer_way_group.setCheckTag(typeChoose + "");
                    land_area_group.setCheckTag(areaChoose + "");
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // 当抽屉滑动状态改变的时候被调用
                // 状态值是STATE_IDLE（闲置--0），STATE_DRAGGING（拖拽的--1），STATE_SETTING（解定--2）中之一。
            }
        });
    }

    /**
     * Radio clicks only store pending positions; nothing is committed or requested until submit
     * closes the drawer.
     */
    private void initRadioGroup() {
        transaction_group.setOnChickedlinster(new MyRadioGroup.onChickedlinster() {
            @Override
            public void onRadioButtonChicked(String text, int position) {
                Log.e("交易状态", position + "");
                oldifsellChoose = position;
            }
        });
        transfer_way_group.setOnChickedlinster(new MyRadioGroup.onChickedlinster() {
            @Override
            public void onRadioButtonChicked(String text, int position) {
                Log.e("流转方式", position + "");
                oldtypeChoose = position;
            }
        });
        land_area_group.setOnChickedlinster(new MyRadioGroup.onChickedlinster() {
            @Override
            public void onRadioButtonChicked(String text, int position) {
                Log.e("面积大小", position + "");
                oldareaChoose = position;
            }
        });
        transfer_year_group.setOnChickedlinster(new MyRadioGroup.onChickedlinster() {
            @Override
            public void onRadioButtonChicked(String text, int position) {
                Log.e("流转年限", position + "");
                oldtimeChoose = position;
            }
        });
    }


    @Override
    protected void initView() {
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

        //右侧筛选
        transaction_group = findViewById(R.id.transaction_group);
        transaction_group.setPositionisTag(false);
        transfer_way_group = findViewById(R.id.transfer_way_group);
        transfer_way_group.setPositionisTag(false);
        land_area_group = findViewById(R.id.land_area_group);
        land_area_group.setPositionisTag(false);
        transfer_year_group = findViewById(R.id.transfer_year_group);
        transfer_year_group.setPositionisTag(false);

    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_icon:
                startActivity(new Intent(this, LandSearchActivity.class));
                break;
            case R.id.area_tv:
                // 显示一个popwindow筛选省市区
                if (NetUtil.isNetworkAvalible(this)) {
                    showAreaFilterPop();
                } else {
                    showToast("请检查你的设备是否已经联网");
                }
                break;
            case R.id.choose_tv:
                // 显示一个右侧边栏筛选
                if (NetUtil.isNetworkAvalible(this)) {
                    mMDraw.openDrawer(Gravity.RIGHT);
                } else {
                    showToast("请检查你的设备是否已经联网");
                }
                break;
            // Sorting restarts at page 1 but keeps the current map, so the category and region
            // keys stay in place.
            case R.id.sort_common:
                if (NetUtil.isNetworkAvalible(this)) {
                    // 综合排序, 请求数据 初始化adapter
                    sort_common.setTextColor(getResources().getColor(R.color.textGreen1E));
                    sort_new.setTextColor(getResources().getColor(R.color.textGray5D));
                    landSort = "1";
                    pageNumber = 1;
                    filterData(map);
                } else {
                    showToast("请检查你的设备是否已经联网");
                }
                break;
            case R.id.sort_new:
                if (NetUtil.isNetworkAvalible(this)) {
                    // 最新排序 请求数据 初始化adapter
                    sort_common.setTextColor(getResources().getColor(R.color.textGray5D));
                    sort_new.setTextColor(getResources().getColor(R.color.textGreen1E));
                    landSort = "2";
                    pageNumber = 1;
                    filterData(map);
                } else {
                    showToast("请检查你的设备是否已经联网");
                }
                break;
            case R.id.clear:
                // 抽屉的重置
                isClear = true;
                isChanged = false;
                transaction_group.clearCheck();
                transfer_way_group.clearCheck();
                land_area_group.clearCheck();
                transfer_year_group.clearCheck();
                oldifsellChoose = 999;
                oldtimeChoose = 999;
                oldtypeChoose = 999;
                oldareaChoose = 999;
                break;
            case R.id.submit:
                // closeDrawers triggers onDrawerClosed, which sees isChanged and commits.
                isChanged = true;
                if (isClear) {
                    ifsellChoose = 999;
                    typeChoose = 999;
                    areaChoose = 999;
                    timeChoose = 999;
                }
                mMDraw.closeDrawers();
                break;

            default:
                break;
        }
    }

    /**
     * Asks the server for the land's current state. The first entry's state "3", "5" or "6" opens
     * LandDetails with request code 1040, using the detail URL of the adapter row at the same
     * position. Any other state shows a toast and reloads page 1 with a cleared map. Errors are
     * ignored, so a failed check leaves the tap with no effect.
     */
    private void checkState(String land_code, int position) {
        // 检查土地状态
        Map<String, String> maps = new HashMap<>();
        maps.put("landCode", land_code);
        RetrofitUtils.getInstance().getHttp("https://api.landapp.example/", "mlxc_boss_api/message/getLandState", maps, new NetCallBack<LandState>() {
            @Override
            public void onSuccess(LandState data) {
                // 状态未改变，跳转到详情页
                if (data.getData().get(0).getLandState().equals("3") || data.getData().get(0).getLandState().equals("5") || data.getData().get(0).getLandState().equals("6")) {
                    Intent intent = new Intent(LandClassActivityV2.this, LandDetails.class);
                    intent.putExtra("landCode", land_code);
                    intent.putExtra("landDetailUrl", landAdapter.getData().get(position).getLandDetailUrl());
                    startActivityForResult(intent, 1040);
                } else {
                    showToast("地主正在完善土地信息，先看看其他土地吧");
                    map.clear();
                    pageNumber = 1;
                    filterData(map);
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String e) {

            }
        });
    }

    /**
     * Adds keys to the given map and sends it. Category: a child tab code wins; otherwise the
     * father code stored by the first tab is used; otherwise the intent type "1" gives parentClass
     * and "2" gives childClass, both set to the intent code. Example: tab code C, cityCode K,
     * typeChoose 2 and page 1 give {childClass: C, city_code: K, transfer_way: 2, land_sort: "1",
     * currectPage: "1"}.
     */
    public void filterData(Map map) {
        if (TextUtils.isEmpty(mUseText)) {
            //父级id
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
            //子级id
            map.put("childClass", mUseText);
            // A child code of "1" drops every key added so far, so only the region, drawer, sort
            // and page keys follow.
            if ("1".equals(mUseText)) {
                map.clear();
            }
        }
        if (!TextUtils.isEmpty(provCode)) {
            map.put("prov_code", provCode);
        }
        // area_code takes precedence over city_code; prov_code is added on its own whenever it is
        // set.
        if (!TextUtils.isEmpty(code)) {
            map.put("area_code", code);
        } else {
            if (!TextUtils.isEmpty(cityCode)) {
                map.put("city_code", cityCode);
            }
        }
        if (timeChoose != 999) {
            map.put("transfer_year", "" + timeChoose);
        }
        if (typeChoose != 999) {
            map.put("transfer_way", typeChoose + "");
        }
        if (areaChoose != 999) {
            map.put("land_area", "" + areaChoose);
        }
        if (ifsellChoose != 999) {
            map.put("transaction", ifsellChoose + "");
        }
        map.put("land_sort", landSort);
        map.put("currectPage", pageNumber + "");
        persenter.getFilterData("https://api.landapp.example/", "mlxc_land_app/landTransferQuery/getLandListByParameter", map);
    }

    private void showAreaFilterPop() {
        // The label takes the open style while the popup is showing; the pick handlers and the
        // dismiss listener restyle it.
        setButtonING(areaTv);
        // Bottom popup, half the screen height and full width, holding a three-level address
        // selector.
        QuickPopup popup = QuickPopupBuilder.with(LandClassActivityV2.this)
                .contentView(R.layout.popwindow_arable_filter)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .alignBackground(true))
                .height(getWindowManager().getDefaultDisplay().getHeight() * 1 / 2)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .build();

        AddressSelector view = (AddressSelector) popup.getContentView().findViewById(R.id.address_filter);
        view.setLine(true);
        String selectcity = App.getInstance().getPreferencesConfig().getString("selectcity");
        // With no cached tree, the tree is fetched with the cached version string (empty if
        // reading it throws). A progress dialog is shown until the response or an error arrives.
        if (TextUtils.isEmpty(selectcity)) {
            mCustomProgress = CustomProgress.show(this, "加载中", false, null);

            try {
                preferencesConfig = App.getInstance().getPreferencesConfig();
                msg = preferencesConfig.getString("selectmsg");
            } catch (Exception e) {
                msg = "";
            }
            Map<String, String> map = new HashMap<>();
            map.put("version", msg);
            RetrofitUtils.getInstance().getHttp("https://api.landapp.example/", "mlxc_village_app/villageProCityArea/getVillagePoiByVersionModel", map, new NetCallBack<City>() {
                @Override
                public void onSuccess(City data) {
                    // The response is stored only when its msg differs from the cached one, or
                    // when there was none. It is applied in every case.
                    if (!msg.equals(data.getMsg()) || msg.equals("")) {
                        preferencesConfig.setString("selectmsg", data.getMsg());
                        preferencesConfig.setString("selectcity", new Gson().toJson(data));
                    }
                    city1 = data;
                    view.setTabAmount(3);
                    view.setCities((ArrayList) data.getData());
                    mCustomProgress.dismiss();
                }

                @Override
                public void onData(String data) {

                }

                @Override
                public void onError(String e) {
                    mCustomProgress.dismiss();
                }
            });
        } else {
            city1 = new Gson().fromJson(selectcity, City.class);
            view.setTabAmount(3);
            view.setCities((ArrayList) city1.getData());
        }
        // On reopen, the selector returns to the last level chosen. A province with a
        // whole-province city row goes to the city tab; a province and city go to the area tab.
        // setTab is posted so the added tabs exist first.
        if (provinceIndex != 0 && cityIndex == 0) {
            view.addTabItem();
            view.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list());
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setTab(view.getTabs().get(1));
                }
            });
        }
        if (provinceIndex != 0 && cityIndex != 0) {
            view.addTabItem();
            view.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list());
            view.addTabItem();
            view.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list());
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setTab(view.getTabs().get(2));
                }
            });
        }
        // position is the tab level and index is the row. Row 0 at a level picks the whole parent
        // level; any other row at levels 0 and 1 opens the next tab. Each final pick sets the
        // region codes and label, clears the map, requests page 1, closes the popup and sends a
        // location tag.
        view.setOnItemClickListener((selector, city, position, index, tab) -> {
            switch (position) {
                case 0:
                    // 省
                    provinceIndex = index;
                    cityIndex = 0;
                    // Example: picking province row 3 sets provinceIndex 3 and cityIndex 0 and
                    // shows that province's cities; a later row 0 on the city tab filters by the
                    // province code alone.
                    if (index != 0) {
                        view.addTabItem();
                        view.setCities((ArrayList) city1.getData().get(index).getCity_list());
                    } else {
                        code = "";
                        cityCode = "";
                        provCode = "";
                        areaTv.setText("全国");
                        pageNumber = 1;
                        map.clear();
                        filterData(map);
                        popup.dismiss();
                        setButtonOFF(areaTv);
                        TCAgentUtils.TCAgentUtilsIntstance.setTagToService(LandClassActivityV2.this, "位置信息", "全国");
                    }
                    break;
                case 1:
                    tab.setText("城市");
                    cityIndex = index;
                    if (index != 0) {
                        view.addTabItem();
                        view.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list().get(index).getArea_list());
                    } else {
                        code = "";
                        cityCode = "";
                        // Whole province: only prov_code is sent.
                        provCode = city1.getData().get(provinceIndex).getProv_code();
                        areaTv.setText(city1.getData().get(provinceIndex).getProv_name());
                        pageNumber = 1;
                        map.clear();
                        filterData(map);
                        popup.dismiss();
                        setButtonOFF(areaTv);
                        TCAgentUtils.TCAgentUtilsIntstance.setTagToService(LandClassActivityV2.this, "位置信息", areaTv.getText().toString());
                    }
                    break;
                case 2:
                    tab.setText("区/县");
                    if (index != 0) {
                        // A specific area: only area_code is sent.
                        List<City.DataBean.CityListBean.AreaListBean> area_list = city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list();
                        {
                            provCode = "";
                            cityCode = "";
                            code = area_list.get(index).getArea_code();
                            areaTv.setText(area_list.get(index).getArea_name());
                            pageNumber = 1;
                            map.clear();
                            filterData(map);
                            popup.dismiss();
                            setButtonOFF(areaTv);
                            TCAgentUtils.TCAgentUtilsIntstance.setTagToService(LandClassActivityV2.this, "位置信息", areaTv.getText().toString());
                        }
                    } else {
                        provCode = "";
                        code = "";
                        // Whole city: only city_code is sent, taken from the current province and
                        // city indexes.
                        cityCode = city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getCity_code();
                        areaTv.setText(city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getCity_name());
                        pageNumber = 1;
                        map.clear();
                        filterData(map);
                        popup.dismiss();
                        setButtonOFF(areaTv);
                        TCAgentUtils.TCAgentUtilsIntstance.setTagToService(LandClassActivityV2.this, "位置信息", areaTv.getText().toString());
                    }
                    break;
                default:
                    break;
            }
        });
        view.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // Going back to a tab reloads that level's rows from the stored indexes.
                switch (tab.getIndex()) {
                    case 0:
                        tab.setText("省份");
                        view.setCities((ArrayList) city1.getData());
                        break;
                    case 1:
                        tab.setText("城市");
                        view.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list());
                        break;
                    case 2:
                        tab.setText("区/县");
                        view.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list());
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }

            @Override
            public void onTabItemAdd(int index) {

            }
        });
        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The gray style returns only when the label still equals the intent's city_name;
                // otherwise it keeps the style from the last pick, or the open style.
                if (areaTv.getText().toString().equals(getIntent().getStringExtra("city_name"))) {
                    setButtonON(areaTv);
                }
            }
        });
        popup.showPopupWindow(areaTv);
    }

    @Override
    public void getLandListData(List bean) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        landAdapter.setEnableLoadMore(true);
        //加载更多
        if (bean.size() != 0) {
            if (pageNumber == 1) {
                landAdapter.setNewData(bean);
                arableRecycler.scrollToPosition(0);
                // The load-more listener is installed with each new first page; it waits 1 s, then
                // requests the already advanced page with the kept map.
                landAdapter.setOnLoadMoreListener(() -> arableRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        filterData(map);
                    }
                }, 1000), arableRecycler);
                landAdapter.notifyDataSetChanged();
                // Turns load-more off when the first page does not fill the screen.
                landAdapter.disableLoadMoreIfNotFullPage();
            } else {
                landAdapter.addData(bean);
                landAdapter.notifyDataSetChanged();
                landAdapter.loadMoreComplete();
                if (bean.size() == 0) {
                    landAdapter.loadMoreEnd();
                }
            }
            pageNumber++;
        } else {
            // An empty result always shows the empty view and stops further loading; on page 1 the
            // list is also emptied.
            View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout, null);
            Glide.with(this).load(R.mipmap.shop_null).into((ImageView) view.findViewById(R.id.image));
            ((TextView) view.findViewById(R.id.text)).setText("暂无土地信息～");
            if (pageNumber == 1) {
                // 初始化数据设置为空
                landDataBean.clear();
                landAdapter.setNewData(landDataBean);
            }
            landAdapter.setEmptyView(view);
            landAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getFatherSonDataSuccess(List<LandTypeBean.DataBean> fatherSonDataBean) {
    }

    @Override
    public void getChildClasstSuccess(List<ChildClassByFatherBean.DataBean> dataBean) {
        // Tab 0 is an "all" tab, and tab i+1 maps to child entry i. Tab 0 is selected on add,
        // before the listener exists, so that causes no query. The delayed select of the intent's
        // tabPos then fires onTabSelected and a query, unless tabPos is 0, where it counts as a
        // reselect and does nothing.
        tab_ll.addTab(tab_ll.newTab().setText("全部"));
        for (int i = 0; i < dataBean.size(); i++) {
            tab_ll.addTab(tab_ll.newTab().setText(dataBean.get(i).getSon_level_name()));
        }
        tab_ll.postDelayed(new Runnable() {
            @Override
            public void run() {
                tab_ll.getTabAt(getIntent().getIntExtra("tabPos", 0)).select();
            }
        }, 100);
        tab_ll.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first tab clears the child code and stores the father code of the first
                // child entry, so filterData sends parentClass.
                if (tab.getPosition() == 0) {
                    mUseText = "";
                    mUseTextTag = dataBean.get(0).getFather_level_code();
                    map.clear();
                    pageNumber = 1;
                    filterData(map);
                } else {
                    mUseText = dataBean.get(tab.getPosition() - 1).getSon_level_code();
                    map.clear();
                    pageNumber = 1;
                    filterData(map);
                }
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
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        if (pageNumber != 1) {
            landAdapter.loadMoreFail();
        }
    }

    @Override
    public void setPersenter(LandGuideContract.LandGuidePersenter presenter) {
        persenter = presenter;
    }

    @Override
    public void onHttpError(String e) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        if (pageNumber != 1) {
            landAdapter.loadMoreFail();
        }
    }

    /**
     * Label styles: gray with a drop-down icon (ON), green with a drop-down icon after a region
     * pick (OFF), and green with an up arrow while the popup is open (ING).
     */
    public void setButtonON(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.textGray5D));
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, (getResources().getDrawable(R.mipmap.area_drop_down_gray)), null);
    }

    public void setButtonOFF(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.textGreen1E));
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, (getResources().getDrawable(R.mipmap.area_drop_green)), null);
    }

    public void setButtonING(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.textGreen1E));
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, (getResources().getDrawable(R.mipmap.select_up)), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED never triggers a reload.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Only request 1040 from checkState, returning result 1020, reloads page 1 with a cleared
        // map; load-more stays off until the results arrive.
        if (requestCode == 1040 && resultCode == 1020) {
            landAdapter.setEnableLoadMore(false);
            pageNumber = 1;
            map.clear();
            filterData(map);
        }
    }
}
