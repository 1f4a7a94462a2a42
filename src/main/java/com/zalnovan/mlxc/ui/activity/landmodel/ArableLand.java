/*
 * Shows a paged list of land parcels that can be filtered, sorted and refreshed, and opens a
 * parcel's details only when the server reports an accepted state. Four popups (region, sort
 * order, attribute tags and category) each write their choice into fields, reset pageNumber to 1,
 * clear the shared map and call filterData. filterData rebuilds the whole query from those fields
 * and hands it to the presenter. The presenter answers through getLandListData, which replaces or
 * appends rows and advances pageNumber, or through error/onHttpError. init reads views that
 * initView assigns, so initView must run first.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.utilslibrary.app.PreferencesConfig;
import com.example.utilslibrary.bean.City;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.CustomProgress;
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
import com.zalnovan.mlxc.ui.adapter.LandHomeFatherSonAdapter;
import com.zalnovan.mlxc.ui.adapter.LandRecommendAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * 土地类型的列表(耕地)(林地)
 */
public class ArableLand extends BaseNetActivity implements LandGuideContract.LandGuideView<LandGuideContract.LandGuidePersenter> {
    /**
     * Drawer that init locks closed, so it cannot be swiped open; the listener added later has
     * empty callbacks.
     */
    private DrawerLayout mMDraw;
    private ImageView back;
    private TextView title;
    private TextView titleRight;
    private TextView areaTv;
    private TextView chooseTv;
    private EmptyLayout emptyLayout;
    private RecyclerView arableRecycler;
    private SmartRefreshLayout refreshLayout;
    private FrameLayout mask;
    private LinearLayout includeFilter;
    private TagFlowLayout areaFlow;
    private TagFlowLayout useFlow;
    /**
     * Assigned only through setPersenter; filterData and the category button dereference it, so it
     * must be set before the first filterData call in init.
     */
    LandGuideContract.LandGuidePersenter persenter;
    private TextView mClear, mSubmit, all_tv, father_son_tv;
    private ImageView share, back2;
    /**
     * Index into city1.getData() of the chosen province; 0 is the first selector row, which the
     * item listener treats as no province limit. Together with cityIndex it lets showAreaFilterPop
     * reopen on the tab last used.
     */
    private int provinceIndex;
    private int cityIndex;
    /**
     * Region tree for the address selector; first parsed from the saved "city" JSON in init, then
     * replaced from the cached "selectcity" JSON or a fresh download each time the region popup
     * opens.
     */
    private City city1;
    private LandRecommendAdapter landAdapter;
    /**
     * Shared query map; every new query clears it first, while the load-more callback reuses it as
     * is, so filterData's puts overwrite the earlier values, including currectPage.
     */
    Map<String, String> map = new HashMap<>();
    private List<LandRecommendBean.DataBean> landDataBean = new ArrayList<>();
    /**
     * Page the next request asks for; reset to 1 for a fresh query and raised by getLandListData
     * only after a non-empty page. Example: the first load asks page 1, then pageNumber becomes 2,
     * so the next load more asks page 2.
     */
    int pageNumber = 1;
    /**
     * Region filters: filterData sends area_code when code is set and falls back to city_code
     * otherwise; prov_code is sent on its own. The region listener sets one of the three and
     * blanks the others.
     */
    private String code;//区域code
    private String cityCode;//市code
    private String provCode;
    /**
     * These four hold a zero-based tag index, or 999 when nothing is chosen; filterData sends
     * index + 1 (the transaction field is mapped instead).
     */
    private int areaChoose = 999;//土地面积选项
    private int timeChoose = 999;//年限选项
    private int typeChoose = 999;//流转方式选项
    private int ifsellChoose = 999;//交易状态
    /**
     * 10 means no sort chosen yet; 1 to 6 mark which sort row showAllFilter highlights.
     */
    private int allFilterPos = 10;//综合筛选
    /**
     * Sort value sent as land_sort, "1" to "6", set only by the sort popup.
     */
    private String landSort;//排序方式
    /**
     * Child category code sent as childClass; the value "1" is written by the all-types row and
     * makes filterData clear the map, dropping every class filter.
     */
    String mUseText;//选择了那个父或者那个子
    /**
     * Parent category code used when the child row "全部" is chosen, so filterData sends it as
     * parentClass while mUseText is empty.
     */
    String mUseTextTag;
    private PreferencesConfig preferencesConfig;
    private String msg;
    private CustomProgress mCustomProgress;
    /**
     * Positions in the category popup lists, 10000 meaning none chosen. fatherPos counts the
     * leading "全部类型" row, so the matching landTypeBeans entry is fatherPos - 1.
     */
    int fatherPos = 10000;
    int sonPos = 10000;
    /**
     * Tag choices saved by Clear in the filter popup; a value other than 999 is written back into
     * the matching *Choose field when the popup is dismissed, and Submit resets them to 999 so
     * nothing is restored.
     */
    private Integer oldSellChoose = 999, oldTypeChoose = 999, oldAreaChoose = 999, oldTimeChoose = 999;


    /**
     * Wires the list, refresh and item-click behaviour and sends the first query. Several views
     * used here are assigned in initView, and the presenter is created with this view so it can be
     * handed back through setPersenter.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        mMDraw = findViewById(R.id.mDraw);
        // Locked closed, so the drawer stays hidden.
        mMDraw.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        useFlow = findViewById(R.id.recycler_use);
        areaFlow = findViewById(R.id.recycler_area);
        // Each of these tag layouts allows at most one selected tag.
        useFlow.setMaxSelectCount(1);
        areaFlow.setMaxSelectCount(1);
        mClear = findViewById(R.id.clear);
        mSubmit = findViewById(R.id.submit);
        // Starts city1 from the saved "city" JSON; the region popup replaces it later.
        String city = App.getInstance().getPreferencesConfig().getString("city");
        new LandGuidePersenterImpl(this);
        city1 = new Gson().fromJson(city, City.class);
        // Category label comes from the intent extra "name"; the category code itself is read from
        // the "type" and "code" extras inside filterData.
        father_son_tv.setText(getIntent().getStringExtra("name"));
        title.setText("土地市场");
        // An incoming city_name only changes the label; the popup's dismiss listener compares
        // against it to decide whether to grey the label.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("city_name"))) {
            areaTv.setText(getIntent().getStringExtra("city_name"));
        }
        // An incoming cityCode becomes the city_code filter until the region popup replaces it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("cityCode"))) {
            cityCode = getIntent().getStringExtra("cityCode");
        }
        arableRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is backed by landDataBean, which getLandListData clears when page 1 comes
        // back empty.
        landAdapter = new LandRecommendAdapter(R.layout.item_common_land_list_new, landDataBean);
        arableRecycler.setAdapter(landAdapter);
        arableRecycler.setFocusableInTouchMode(true);

        // A tap does not open details directly; checkState asks the server for the parcel's state
        // first.
        landAdapter.setOnItemClickListener((adapter, view, position) -> {
            LandRecommendBean.DataBean dataBean = (LandRecommendBean.DataBean) adapter.getData().get(position);
            checkState(dataBean.getLand_code());
        });
        // The content stays untouchable while refreshing, and load more is switched off so a
        // pending next page cannot be appended after pageNumber goes back to 1.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // getLandListData enables load more again when the response arrives.
                landAdapter.setEnableLoadMore(false);
                pageNumber = 1;
                filterData(map);
            }
        });
        //加载更多
        landAdapter.setLoadMoreView(new CustomLoadMoreView());
        // First query with an empty map, so only the intent's category and cityCode plus
        // currectPage=1 are sent.
        filterData(map);
        mMDraw.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@android.support.annotation.NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@android.support.annotation.NonNull View drawerView) {


            }

            @Override
            public void onDrawerClosed(@android.support.annotation.NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    /**
     * Asks the server for the parcel's state and reads only the first element of the returned
     * data. States "3", "5" and "6" open LandDetails with request code 1040, which
     * onActivityResult watches; any other state shows a toast and reloads page 1.
     */
    private void checkState(String landCode) {
        // Local map that shadows the field; the else branch below names the field explicitly
        // through ArableLand.this.
        Map<String, String> map = new HashMap<>();
        map.put("landCode", landCode);
        RetrofitUtils.getInstance().getHttp("https://api.landmarket.example/", "mlxc_boss_api/message/getLandState", map, new NetCallBack<LandState>() {
            @Override
            public void onSuccess(LandState landState) {
                // These are the same three values that filterData sends as the transaction filter
                // for the three trade-status tags.
                if (landState.getData().get(0).getLandState().equals("3") || landState.getData().get(0).getLandState().equals("5") || landState.getData().get(0).getLandState().equals("6")) {
                    Intent intent = new Intent(ArableLand.this, LandDetails.class);
                    intent.putExtra("landCode", landCode);
                    startActivityForResult(intent, 1040);
                } else {
                    // The reload clears only the map; the region, category, sort and tag fields
                    // stay, so filterData rebuilds the same filtered query from page 1.
                    showToast("地主正在完善土地信息，先看看其他土地吧");
                    ArableLand.this.map.clear();
                    pageNumber = 1;
                    filterData(ArableLand.this.map);
                }
            }

            @Override
            public void onData(String string) {

            }

            // A failed lookup does nothing, so the tap shows no response.
            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Looks up the views and registers this activity as their click listener. onNoMultiClick acts
     * only on back, area_tv, choose_tv, father_son_tv and all_tv; the other registered views reach
     * its default branch.
     */
    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = findViewById(R.id.back2);
        back2.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setOnClickListener(this);
        titleRight = findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);
        areaTv = findViewById(R.id.area_tv);
        areaTv.setOnClickListener(this);
        chooseTv = findViewById(R.id.choose_tv);
        chooseTv.setOnClickListener(this);
        all_tv = findViewById(R.id.all_tv);
        all_tv.setOnClickListener(this);
        father_son_tv = findViewById(R.id.father_son_tv);
        father_son_tv.setOnClickListener(this);
        includeFilter = findViewById(R.id.include_filter);
        includeFilter.setOnClickListener(this);
        mask = findViewById(R.id.mask);
        arableRecycler = findViewById(R.id.arable_recycler);
        arableRecycler.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_arableland;
    }

    @Override
    public void onNoMultiClick(View v) {
        // Every popup opener except the sort button checks connectivity first and shows a toast
        // instead when offline.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.area_tv:
                //区域选择弹窗
                if (!NetUtil.isNetworkAvalible(this)) {
                    showToast("请检查你的设备是否已经联网");
                } else {
                    showAreaFilterPop();
                }
                break;
            case R.id.choose_tv:
                if (NetUtil.isNetworkAvalible(this)) {
                    showFilter();
                    Map map = new HashMap<>();
                    if ("1".equals(getIntent().getStringExtra("type"))) {
                        map.put("fatherCode", getIntent().getStringExtra("code"));
                    }
                    if ("2".equals(getIntent().getStringExtra("type"))) {
                        map.put("sonCode", getIntent().getStringExtra("code"));
                    }
                } else {
                    showToast("请检查你的设备是否已经联网");
                }
                break;
            case R.id.father_son_tv:
                if (!NetUtil.isNetworkAvalible(this)) {
                    showToast("请检查你的设备是否已经联网");
                } else {
                    // Only fetches the category tree; the popup itself is built in
                    // getFatherSonDataSuccess when the presenter returns the data.
                    persenter.getFatherSonData("https://api.landmarket.example/", "mlxc_land_app/landTransferPublish/getFatherAndSon");
                }
                break;
            // The sort popup needs no network until a row is picked.
            case R.id.all_tv:
                showAllFilter();
                break;
            default:
                break;
        }
    }

    /**
     * 数据的筛选
     */
    public void filterData(Map map) {
        // Builds the whole query from the fields, so callers only need to clear map and set
        // pageNumber. The category comes first: with no child code, the parent code from the popup
        // wins, otherwise the intent's "type" decides: "1" sends parentClass and "2" sends
        // childClass, both with the intent's "code".
        String url = "mlxc_land_app/landTransferQuery/getTransferLandQueryList";
        // Example: intent type "2" with code X and no popup choice gives childClass=X; choosing
        // child row 0 under a parent instead gives parentClass from mUseTextTag.
        if (TextUtils.isEmpty(mUseText)) {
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
            // A child code from the popup replaces the intent's category.
            map.put("childClass", mUseText);
            // "1" is the all-types marker; clearing here, before the region and tag entries are
            // added, leaves the query with no class filter while keeping the rest.
            if ("1".equals(mUseText)) {
                map.clear();
            }
        }

        //判断省是否选中

        if (!TextUtils.isEmpty(provCode)) {
            map.put("prov_code", provCode);
        }
        // Area wins over city: when code is set, cityCode is not sent even if it is non-empty.
        if (!TextUtils.isEmpty(code)) {
            map.put("area_code", code);
        }
        else {
            if (!TextUtils.isEmpty(cityCode)) {
                map.put("city_code", cityCode);
            }
        }

        //判断年限筛选项
        if (timeChoose != 999) {
            map.put("transfer_year", "" + (timeChoose + 1));
        }
        //流转方式筛选项
        if (typeChoose != 999) {
            map.put("transfer_way", "" + (typeChoose + 1));
        }
        //面积筛选项
        if (areaChoose != 999) {
            map.put("land_area", "" + (areaChoose + 1));
        }
        //是否交易选项
        if (ifsellChoose != 999) {
            // Trade status is mapped rather than offset: tag 0 sends "5", tag 1 sends "3", tag 2
            // sends "6".
            switch (ifsellChoose) {
                case 0:
                    //已交易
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
        //排序方式
        if (!TextUtils.isEmpty(landSort)) {
            map.put("land_sort", landSort);
        }
        // Page number is added last, so a reused map from load more always carries the current
        // page.
        map.put("currectPage", pageNumber + "");
        persenter.getFilterData("https://api.landmarket.example/", url, map);
    }

    /**
     * 区域选择弹窗
     */
    private void showAreaFilterPop() {
        // Marks the area button as open while the popup is shown; the dismiss listener turns it
        // back.
        setButtonON(areaTv);
        // Bottom popup half the screen height, built fresh on each open, so the tab state is
        // rebuilt from provinceIndex and cityIndex each time.
        QuickPopup popup = QuickPopupBuilder.with(this)
                .contentView(R.layout.popwindow_arable_filter)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .alignBackground(true)
                )
                .height(getWindowManager().getDefaultDisplay().getHeight() * 1 / 2)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .build();

        AddressSelector address = (AddressSelector) popup.getContentView().findViewById(R.id.address_filter);
        address.setLine(true);

        // Uses the cached region tree when one is saved; otherwise it downloads it, sending the
        // last saved version so the server can report whether the data changed.
        String selectcity = App.getInstance().getPreferencesConfig().getString("selectcity");
        if (TextUtils.isEmpty(selectcity)) {
            //加载城市数据
            mCustomProgress = CustomProgress.show(this, "加载中", false, null);

            // If reading the saved version throws, an empty version is sent, which onSuccess
            // always treats as needing to be saved.
            try {
                preferencesConfig = App.getInstance().getPreferencesConfig();
                msg = preferencesConfig.getString("selectmsg");
            } catch (Exception e) {

                msg = "";
            }
            // The download is asynchronous, so the tab-restoring block below runs before onSuccess
            // and reads whatever city1 already holds.
            Map<String, String> params = new HashMap<>();
            params.put("version", msg);
            RetrofitUtils.getInstance().getHttp("https://api.landmarket.example/", "mlxc_village_app/villageProCityArea/getVillagePoiByVersionModel", params, new NetCallBack<City>() {
                // Saves the tree only when the returned version differs from the sent one or none
                // was sent. Example: sent "" gives a save, sent the same version as returned gives
                // no save, but the data is still shown either way.
                @Override
                public void onSuccess(City city) {
                    //判断服务器是否更新了数据
                    //如果更新了则保存最新的版本信息和数据,否则直接加载
                    if (!msg.equals(city.getMsg()) || msg.equals("")) {
                        //存储最新数据
                        preferencesConfig.setString("selectmsg", city.getMsg());
                        preferencesConfig.setString("selectcity", new Gson().toJson(city));
                    }

                    // The downloaded tree replaces city1, so later index lookups use the fresh
                    // data.
                    city1 = city;
                    address.setTabAmount(3);
                    //设置数据
                    address.setCities((ArrayList) city.getData());
                    mCustomProgress.dismiss();
                }

                @Override
                public void onData(String string) {
                }

                // The progress dialog is dismissed on both outcomes; an error leaves the selector
                // empty.
                @Override
                public void onError(String msg) {
                    mCustomProgress.dismiss();
                    showToast(msg);
                }
            });
        } else {
            // Cached path: parsed synchronously, so the restore block below sees the same data.
            city1 = new Gson().fromJson(selectcity, City.class);
            address.setTabAmount(3);
            //设置数据
            address.setCities((ArrayList) city1.getData());
        }

        //滑动省，市，区
        if (provinceIndex != 0 && cityIndex == 0) {
            // A province was chosen without a city: add the city tab, fill it, and select tab 1
            // after layout so the tab exists.
            address.addTabItem();
            //设置数据
            address.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list());
            address.post(new Runnable() {
                @Override
                public void run() {
                    //选中的数据
                    address.setTab(address.getTabs().get(1));
                }
            });
        }
        // Both chosen: add city and area tabs and select tab 2 after layout.
        if (provinceIndex != 0 && cityIndex != 0) {
            address.addTabItem();
            //给区设置数据
            address.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list());
            address.addTabItem();
            address.setCities((ArrayList) city1.getData().get(provinceIndex)
                    .getCity_list().get(cityIndex).getArea_list());
            address.post(new Runnable() {
                @Override
                public void run() {
                    //选中的数据
                    address.setTab(address.getTabs().get(2));
                }
            });
        }

        // In this listener, position is the tab index and the provinceIndex parameter is the
        // tapped row in that tab; it shadows the field, which is written as this.provinceIndex.
        // Row 0 of every tab means no further narrowing and ends the selection with a query.
        address.setOnItemClickListener((selector, ci, position, provinceIndex, tab) -> {
            switch (position) {
                // Province tab: row 0 clears all three codes and shows "全国"; any other row is
                // stored and opens the city tab.
                case 0:
                    //当省市区第一个等于0时则为不限
                    this.provinceIndex = provinceIndex;
                    // A new province resets cityIndex, so the area tab cannot reuse the old
                    // province's city.
                    cityIndex = 0;
                    if (provinceIndex == 0) {
                        //自定义赋值为空
                        code = "";
                        //定制刷新接口主要用他判断
                        this.cityCode = "";
                        provCode = "";
                        //省份文字显示
                        areaTv.setText("全国");
                        pageNumber = 1;
                        map.clear();
                        filterData(map);
                        popup.dismiss();
                        setButtonOFF(areaTv);
                        break;
                    }
                    //给市设置数据
                    address.addTabItem();
                    address.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list());
                    break;
                // City tab: the row is stored as cityIndex; row 0 ends with a province-only
                // filter, other rows open the area tab.
                case 1:
                    tab.setText("城市");
                    //当前城市的索引(判断这里的数据是否是组件初始化的数据)
                    cityIndex = provinceIndex;
                    // Example: province row 3 then city row 0 sets provCode to the third-indexed
                    // province's prov_code and shows its name.
                    if (provinceIndex == 0) {
                        code = "";
                        this.cityCode = "";

                        //定制刷新接口主要用他判断
                        provCode = city1.getData().get(this.provinceIndex).getProv_code();
                        //省份文字显示
                        areaTv.setText(city1.getData().get(this.provinceIndex).getProv_name());
                        pageNumber = 1;
                        map.clear();
                        filterData(map);
                        popup.dismiss();
                        setButtonOFF(areaTv);
                        break;
                    }
                    //给区设置数据
                    address.addTabItem();
                    address.setCities((ArrayList) city1.getData().get(this.provinceIndex)
                            .getCity_list().get(provinceIndex).getArea_list());
                    break;
                // Area tab: row 0 filters by the stored city's city_code; other rows filter by
                // that area's area_code with province and city blanked.
                case 2:
                    tab.setText("区/县");
                    // This branch blanks code, so filterData sends the new cityCode as city_code.
                    if (provinceIndex == 0) {
                        provCode = "";
                        code = "";
                        //文字显示
                        cityCode = city1.getData().get(this.provinceIndex).getCity_list()
                                .get(this.cityIndex).getCity_code();
                        areaTv.setText(city1.getData().get(this.provinceIndex).getCity_list()
                                .get(this.cityIndex).getCity_name());
                        pageNumber = 1;
                        map.clear();
                        filterData(map);
                        popup.dismiss();
                        setButtonOFF(areaTv);
                        break;
                    }
                    // The area list is looked up through the stored province and city indexes; the
                    // tapped row indexes into it.
                    ArrayList<City.DataBean.CityListBean.AreaListBean> areaListBeans = (ArrayList<City.DataBean.CityListBean.AreaListBean>) this.city1.getData().get(this.provinceIndex)
                            .getCity_list().get(this.cityIndex).getArea_list();
                    provCode = "";
                    cityCode = "";
                    code = areaListBeans.get(provinceIndex).getArea_code();
                    //文字显示
                    areaTv.setText(areaListBeans.get(provinceIndex).getArea_name());
                    pageNumber = 1;
                    map.clear();
                    filterData(map);
                    popup.dismiss();
                    setButtonOFF(areaTv);

                    break;
            }

        });

        //选择监听
        address.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            // Switching tabs by hand refills the list from the stored indexes, so it shows the
            // last chosen province or city rather than the tapped tab's previous content.
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                switch (tab.getIndex()) {
                    case 0:
                        tab.setText("省份");
                        address.setCities((ArrayList) city1.getData());
                        break;

                    case 1:
                        tab.setText("城市");
                        address.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list());
                        break;
                    case 2:
                        tab.setText("区/县");
                        address.setCities((ArrayList) city1.getData().get(provinceIndex)
                                .getCity_list().get(cityIndex).getArea_list());
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }

            @Override
            public void onTabItemAdd(int tabAmount) {

            }
        });
        // Closing the popup restores the button style, then greys the label when it still shows
        // the intent's city name.
        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setButtonOFF(areaTv);
                if (areaTv.getText().toString().equals(getIntent().getStringExtra("city_name"))) {
                    areaTv.setTextColor(getResources().getColor(R.color.textGray64));
                }
            }
        });
        // Anchored to the area button, as are the other popups.
        popup.showPopupWindow(areaTv);
    }


    /**
     * 所有条件筛选框
     */
    private void showAllFilter() {
        // Six sort rows each set landSort and allFilterPos, clear map, reset to page 1 and query.
        // The values are not in row order: area up sends "4" and down "3", term up "6" and down
        // "5".
        setButtonON(all_tv);
        // Each row label also replaces the sort button text, so the button shows the active order.
        QuickPopup popup = QuickPopupBuilder.with(this)
                .contentView(R.layout.item_landhome_allfilter)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.all_filter, v -> {
                            allFilterPos = 1;
                            map.clear();
                            pageNumber = 1;
                            landSort = "1";
                            filterData(map);
                            all_tv.setText("综合排序");
                            setButtonOFF(all_tv);
                        }, true)
                        .withClick(R.id.news_filter, v -> {
                            allFilterPos = 2;
                            map.clear();
                            pageNumber = 1;
                            landSort = "2";
                            filterData(map);
                            all_tv.setText("最近更新");
                            setButtonOFF(all_tv);
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.area_up_filter, v -> {
                            allFilterPos = 3;
                            map.clear();
                            pageNumber = 1;
                            landSort = "4";
                            filterData(map);
                            all_tv.setText("面积升序");
                            setButtonOFF(all_tv);
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.area_down_filter, v -> {
                            allFilterPos = 4;
                            map.clear();
                            pageNumber = 1;
                            landSort = "3";
                            filterData(map);
                            all_tv.setText("面积降序");
                            setButtonOFF(all_tv);
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.time_up_filter, v -> {
                            allFilterPos = 5;
                            map.clear();
                            pageNumber = 1;
                            landSort = "6";
                            filterData(map);
                            all_tv.setText("年限升序");
                            setButtonOFF(all_tv);
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.time_down_filter, v -> {
                            allFilterPos = 6;
                            map.clear();
                            pageNumber = 1;
                            landSort = "5";
                            filterData(map);
                            all_tv.setText("年限降序");
                            setButtonOFF(all_tv);
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .alignBackground(true)
                )
                .height(getWindowManager().getDefaultDisplay().getHeight() * 1 / 2)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .build();

        // On close, the button stays in the selected colour once any sort was picked, and is
        // greyed when allFilterPos is still 10.
        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setButtonOFF(all_tv);
                // 10 is only the initial value; no row sets it back.
                if (allFilterPos == 10) {
                    all_tv.setTextColor(getResources().getColor(R.color.textGray64));
                }

            }
        });
        TextView all_filter = popup.getContentView().findViewById(R.id.all_filter);
        TextView news_filter = popup.getContentView().findViewById(R.id.news_filter);
        TextView area_up_filter = popup.getContentView().findViewById(R.id.area_up_filter);
        TextView area_down_filter = popup.getContentView().findViewById(R.id.area_down_filter);
        TextView time_up_filter = popup.getContentView().findViewById(R.id.time_up_filter);
        TextView time_down_filter = popup.getContentView().findViewById(R.id.time_down_filter);
        // Highlights the row matching the current allFilterPos; with 10 no row is highlighted.
        if (allFilterPos != 10) {
            switch (allFilterPos) {
                case 1:
                    all_filter.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
                case 2:
                    news_filter.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
                case 3:
                    area_up_filter.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
                case 4:
                    area_down_filter.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
                case 5:
                    time_up_filter.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
                case 6:
                    time_down_filter.setTextColor(getResources().getColor(R.color.buttonBackground));
                    break;
            }
        }
        // Shown under the area button even though the sort button opened it.
        popup.showPopupWindow(areaTv);
    }

    /**
     * 筛选框的筛选
     */
    private void showFilter() {
        // Attribute filter with four single-choice tag groups; choices take effect only on Submit,
        // while Clear and closing without Submit are handled through the old* fields.
        setButtonON(chooseTv);
        // Built fresh on each open, so selections are restored from the *Choose fields below.
        QuickPopup popup = QuickPopupBuilder.with(this)
                .contentView(R.layout.filter_landhome_all)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .alignBackground(true)
                )
                .height(getWindowManager().getDefaultDisplay().getHeight() * 1 / 2)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .build();
        // Each group's tag index is what filterData offsets or maps, so the order of the lists
        // below must stay matched with those rules.
        TagFlowLayout recycler_ifsell = popup.getContentView().findViewById(R.id.recycler_ifsell);
        TagFlowLayout recycler_type = popup.getContentView().findViewById(R.id.recycler_type);
        TagFlowLayout recycler_area = popup.getContentView().findViewById(R.id.recycler_area);
        TagFlowLayout recycler_time = popup.getContentView().findViewById(R.id.recycler_time);
        Button btnClear = popup.getContentView().findViewById(R.id.clear);
        Button btnSubmit = popup.getContentView().findViewById(R.id.submit);
        // Trade-status tags; index 0 sends transaction "5", 1 sends "3", 2 sends "6".
        List ifSellList = new ArrayList<>();
        ifSellList.add("已交易");
        ifSellList.add("待交易");
        ifSellList.add("未到期");
        TagAdapter<String> ifSellAdapter = new TagAdapter<String>(ifSellList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(ArableLand.this).inflate(R.layout.item_flowlayout_filter_textview,
                        recycler_ifsell, false);
                tv.setText(o);
                return tv;
            }
        };

        // Restores the previous choice by marking its index selected before the adapter is
        // attached.
        recycler_ifsell.setMaxSelectCount(1);
        // Skipped when the field is 999, so a cleared group opens with nothing selected.
        if (ifsellChoose != 999) {
            ifSellAdapter.setSelectedList(ifsellChoose);
            ifSellAdapter.onSelected(ifsellChoose, title);
        }
        recycler_ifsell.setAdapter(ifSellAdapter);
        List data = new ArrayList<>();
        data.add("转让");
        data.add("出租");
        data.add("转包");
        data.add("合作");
        data.add("入股");
        data.add("互换");
        data.add("招拍挂");
        data.add("出售");
        TagAdapter<String> typeStringTagAdapter = new TagAdapter<String>(data) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(ArableLand.this).inflate(R.layout.item_flowlayout_filter_textview,
                        recycler_type, false);
                tv.setText(s);
                return tv;
            }
        };

        recycler_type.setMaxSelectCount(1);
        if (typeChoose != 999) {
            typeStringTagAdapter.setSelectedList(typeChoose);
            typeStringTagAdapter.onSelected(typeChoose, title);
        }
        recycler_type.setAdapter(typeStringTagAdapter);


        // Example: "10-50亩" is index 1 and is sent as land_area "2".
        List areaList = new ArrayList<>();
        areaList.add("<10亩");
        areaList.add("10-50亩");
        areaList.add("51-500亩");
        areaList.add("501-1000亩");
        areaList.add(">1000亩");
        TagAdapter<String> areaStringTagAdapter = new TagAdapter<String>(areaList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(ArableLand.this).inflate(R.layout.item_flowlayout_filter_textview,
                        recycler_area, false);
                tv.setText(s);
                return tv;
            }
        };

        recycler_area.setMaxSelectCount(1);
        if (areaChoose != 999) {
            areaStringTagAdapter.setSelectedList(areaChoose);
            areaStringTagAdapter.onSelected(areaChoose, title);
        }
        recycler_area.setAdapter(areaStringTagAdapter);

        // Example: "<5年" is index 0 and is sent as transfer_year "1".
        List timeList = new ArrayList<>();
        timeList.add("<5年");
        timeList.add("5-10年");
        timeList.add("11-15年");
        timeList.add("16-30年");
        timeList.add("31-50年");
        timeList.add(">50年");
        TagAdapter<String> timeStringTagAdapter = new TagAdapter<String>(timeList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(ArableLand.this).inflate(R.layout.item_flowlayout_filter_textview,
                        recycler_time, false);
                tv.setText(s);
                return tv;
            }
        };

        recycler_time.setMaxSelectCount(1);
        if (timeChoose != 999) {
            timeStringTagAdapter.setSelectedList(timeChoose);
            timeStringTagAdapter.onSelected(timeChoose, title);
        }
        recycler_time.setAdapter(timeStringTagAdapter);

        // 清空时先记下原选项，弹窗未提交关闭时恢复
        btnClear.setOnClickListener(v -> {
            // Reads the selections as shown before clearing; Clear sends no request, only Submit
            // or a later query does.
            if (!recycler_ifsell.getSelectedList().isEmpty()) {
                oldSellChoose = recycler_ifsell.getSelectedList().iterator().next();
            }
            if (!recycler_type.getSelectedList().isEmpty()) {
                oldTypeChoose = recycler_type.getSelectedList().iterator().next();
            }
            if (!recycler_area.getSelectedList().isEmpty()) {
                oldAreaChoose = recycler_area.getSelectedList().iterator().next();
            }
            if (!recycler_time.getSelectedList().isEmpty()) {
                oldTimeChoose = recycler_time.getSelectedList().iterator().next();
            }
            // Fields go to 999 at once, so a Submit after Clear queries without any tag filter.
            ifsellChoose = 999;
            typeChoose = 999;
            areaChoose = 999;
            timeChoose = 999;
            areaStringTagAdapter.setSelectedList(new HashSet<>());
            timeStringTagAdapter.setSelectedList(new HashSet<>());
            typeStringTagAdapter.setSelectedList(new HashSet<>());
            ifSellAdapter.setSelectedList(new HashSet<>());
            areaStringTagAdapter.notifyDataChanged();
            timeStringTagAdapter.notifyDataChanged();
            typeStringTagAdapter.notifyDataChanged();
            ifSellAdapter.notifyDataChanged();
        });

        // A group with no selected tag keeps its current field value; only Clear sets a group back
        // to 999.
        btnSubmit.setOnClickListener(v -> {
            //交易状态
            if (!recycler_ifsell.getSelectedList().isEmpty()) {
                // The set holds at most one index because every group allows one selection.
                ifsellChoose = recycler_ifsell.getSelectedList().iterator().next();
            }
            //流转模式
            if (!recycler_type.getSelectedList().isEmpty()) {
                typeChoose = recycler_type.getSelectedList().iterator().next();
            }
            //土地面积
            if (!recycler_area.getSelectedList().isEmpty()) {
                areaChoose = recycler_area.getSelectedList().iterator().next();
            }
            //土地年限
            if (!recycler_time.getSelectedList().isEmpty()) {
                timeChoose = recycler_time.getSelectedList().iterator().next();
            }
            // Forgets the saved choices so the dismiss listener, which runs when popup.dismiss is
            // called below, restores nothing.
            oldSellChoose = 999;
            oldTypeChoose = 999;
            oldAreaChoose = 999;
            oldTimeChoose = 999;
            // Fresh query from page 1 with the new tag fields and the unchanged region, category
            // and sort fields.
            map.clear();
            pageNumber = 1;
            filterData(map);
            // The button is grey only when all four groups are unset.
            if (ifsellChoose == 999 && typeChoose == 999 && areaChoose == 999 && timeChoose == 999) {
                chooseTv.setTextColor(getResources().getColor(R.color.textGray64));
            } else {
                chooseTv.setTextColor(getResources().getColor(R.color.mainTone));
            }
            chooseTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            chooseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.mipmap.filter), null);
            popup.dismiss();
        });

        // Runs after Submit and after any other close. Saved choices other than 999 are copied
        // back, so closing after Clear without Submit brings back the earlier selection.
        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The old* fields are not reset here, so they stay set until the next Submit.
                if (oldSellChoose != 999) {
                    ifsellChoose = oldSellChoose;
                }
                if (oldTypeChoose != 999) {
                    typeChoose = oldTypeChoose;
                }
                if (oldAreaChoose != 999) {
                    areaChoose = oldAreaChoose;
                }
                if (oldTimeChoose != 999) {
                    timeChoose = oldTimeChoose;
                }

                // Restores the button's normal face and icon, then picks its colour from whether
                // any choice is active.
                chooseTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                chooseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.mipmap.filter), null);
                //设置筛选字体颜色切换
                if (ifsellChoose == 999 && typeChoose == 999 && areaChoose == 999 && timeChoose == 999) {
                    chooseTv.setTextColor(getResources().getColor(R.color.textGray64));
                    return;
                }
                chooseTv.setTextColor(getResources().getColor(R.color.buttonBackground));

            }
        });
        popup.showPopupWindow(areaTv);
    }

    /**
     * Receives one page from the presenter. Page 1 replaces the rows and registers load more;
     * later pages are appended. pageNumber advances only when the page had rows.
     */
    @Override
    public void getLandListData(List list) {
        // Ends the pull-to-refresh animation when this response answers a refresh.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // Re-enables load more, which refresh and onActivityResult turn off before a fresh query.
        landAdapter.setEnableLoadMore(true);
        // Empty page: on page 1 the list is emptied and the empty view shown; on a later page the
        // rows stay and load more is ended.
        if (list.size() == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout, null);
            ((TextView) view.findViewById(R.id.text)).setText("暂无土地信息～");
            // Clearing landDataBean and passing it back empties the visible list.
            if (pageNumber == 1) {
                landDataBean.clear();
                landAdapter.setNewData(landDataBean);
            }

            landAdapter.setEmptyView(view);
            landAdapter.loadMoreEnd();
        } else {
            // First page: rows are replaced, the list jumps to the top, and the load-more listener
            // is registered.
            if (pageNumber == 1) {
                landAdapter.setNewData(list);
                arableRecycler.scrollToPosition(0);
                // Load more waits one second, then calls filterData with the already advanced
                // pageNumber and the reused map.
                landAdapter.setOnLoadMoreListener(() -> arableRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        filterData(map);
                    }
                }, 1000), arableRecycler);
                landAdapter.notifyDataSetChanged();
                // Stops load more from firing when the first page does not fill the screen.
                landAdapter.disableLoadMoreIfNotFullPage();
            } else {
                // Later pages are appended below the existing rows.
                landAdapter.addData(list);
                landAdapter.notifyDataSetChanged();
                landAdapter.loadMoreComplete();
                if (list.size() == 0) {
                    landAdapter.loadMoreEnd();
                }

            }
            // Example: page 1 returns rows, so pageNumber becomes 2; if page 2 comes back empty,
            // the empty branch runs and pageNumber stays 2.
            pageNumber++;
        }
    }

    /**
     * Builds the category popup from the presenter's tree: a parent list with a leading all-types
     * row, and a child list for the tapped parent with a leading "全部" row. Choosing a child, or
     * all types, sets mUseText/mUseTextTag and sends a fresh query.
     */
    @Override
    public void getFatherSonDataSuccess(List<LandTypeBean.DataBean> landTypeBeans) {
        setButtonON(father_son_tv);
        QuickPopup popup = QuickPopupBuilder.with(this)
                .contentView(R.layout.pop_choose_father_son)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .alignBackground(true)
                )
                .height(getWindowManager().getDefaultDisplay().getHeight() * 1 / 2)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .build();
        RecyclerView father_recycler = popup.getContentView().findViewById(R.id.father_recycler);
        RecyclerView son_recycler = popup.getContentView().findViewById(R.id.son_recycler);
        // Both lists stack rows vertically.
        father_recycler.setLayoutManager(new LinearLayoutManager(this));
        son_recycler.setLayoutManager(new LinearLayoutManager(this));
        //父类默认加一个全部不用来请求
        List<String> fatherList = new ArrayList<>();
        // The extra first row, with an empty code, shifts every parent by one, so parent row p
        // reads landTypeBeans[p - 1].
        fatherList.add("全部类型");
        // Codes are kept in a parallel list with the same offset, so a row index looks up its code
        // directly.
        List fatherCodeList = new ArrayList();
        fatherCodeList.add("");
        //循环塞进集合
        for (int y = 0; y < landTypeBeans.size(); y++) {
            // Names and codes are added in the same loop to keep the two lists aligned.
            fatherList.add(landTypeBeans.get(y).getFatherLevel().getFather_level_name());
            fatherCodeList.add(landTypeBeans.get(y).getFatherLevel().getFather_level_code());
        }
        LandHomeFatherSonAdapter fatherAdapter = new LandHomeFatherSonAdapter(R.layout.item_father_son_fiilter, fatherList);
        father_recycler.setAdapter(fatherAdapter);
        // Posted so row views exist before looking one up. It re-highlights the previously chosen
        // parent and rebuilds its child list, and lookups return null when the row has no view
        // yet.
        father_recycler.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when no parent has been chosen yet.
                if (fatherPos != 10000) {
                    TextView viewByPosition = (TextView) fatherAdapter.getViewByPosition(father_recycler, fatherPos, R.id.text);
                    if (viewByPosition != null) {
                        viewByPosition.setTextColor(getResources().getColor(R.color.mainTone));
                        // Position 0 is all types, which has no children.
                        if (fatherPos == 0) {
                            return;
                        }
                        // Same layout as in the parent click handler: "全部" with an empty code
                        // first, then the parent's children.
                        List sonList = new ArrayList<>();
                        sonList.add("全部");
                        List sonCodeList = new ArrayList();
                        sonCodeList.add("");
                        for (int f = 0; f < landTypeBeans.get(fatherPos - 1).getSonLevelList().size(); f++) {
                            sonList.add(landTypeBeans.get(fatherPos - 1).getSonLevelList().get(f).getSon_level_name());
                            sonCodeList.add(landTypeBeans.get(fatherPos - 1).getSonLevelList().get(f).getSon_level_code());
                        }
                        LandHomeFatherSonAdapter sonAdapter = new LandHomeFatherSonAdapter(R.layout.item_father_son_fiilter, sonList);
                        son_recycler.setAdapter(sonAdapter);
                        son_recycler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (sonPos != 10000) {
                                    TextView viewByPosition = (TextView) fatherAdapter.getViewByPosition(son_recycler, sonPos, R.id.text);
                                    if (viewByPosition != null) {
                                        viewByPosition.setTextColor(getResources().getColor(R.color.mainTone));
                                    }
                                }
                            }
                        });
                        // A child picked from the restored list keeps the stored fatherPos.
                        sonAdapter.setOnItemClickListener((adapter1, view, fatherSonPos) -> {
                            sonPos = fatherSonPos;
                            // Row 0 means the whole parent: mUseText is emptied so filterData
                            // sends the parent code from mUseTextTag.
                            if (fatherSonPos == 0) {
                                mUseText = "";
                                mUseTextTag = (String) fatherCodeList.get(fatherPos);
                            } else {
                                mUseText = (String) sonCodeList.get(fatherSonPos);
                            }
                            map.clear();
                            pageNumber = 1;
                            filterData(map);
                            if (fatherSonPos == 0) {
                                father_son_tv.setText(landTypeBeans.get(fatherPos - 1).getFatherLevel().getFather_level_name());
                            } else {
                                father_son_tv.setText((String) sonList.get(fatherSonPos));
                            }
                            setButtonOFF(father_son_tv);
                            popup.dismiss();
                        });
                    }
                }
            }
        });
        // Moves the highlight from the previous parent row to the tapped one, skipping rows whose
        // view is null.
        fatherAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A fatherPos of 10000 means nothing was highlighted before.
            if (fatherPos != 10000) {
                TextView viewByPosition = (TextView) fatherAdapter.getViewByPosition(father_recycler, fatherPos, R.id.text);
                if (viewByPosition != null) {
                    viewByPosition.setTextColor(getResources().getColor(R.color.textBlack3C));
                }
            }
            TextView view1 = (TextView) fatherAdapter.getViewByPosition(father_recycler, position, R.id.text);
            if (view1 != null) {
                view1.setTextColor(getResources().getColor(R.color.mainTone));
            }
            // All-types row: queries at once, closes the popup and records fatherPos 0, without
            // showing any children.
            if (position == 0) {
                map.clear();
                pageNumber = 1;
                // The marker "1" makes filterData clear the map, dropping both the popup's and the
                // intent's category.
                mUseText = "1";
                filterData(map);
                father_son_tv.setText("全部类型");
                popup.dismiss();
                fatherPos = position;
                setButtonOFF(father_son_tv);
                return;
            }
            // Rebuilds the child list for the tapped parent; the first row "全部" stands for the
            // whole parent.
            List sonList = new ArrayList<>();
            sonList.add("全部");
            List sonCodeList = new ArrayList();
            sonCodeList.add("");
            for (int f = 0; f < landTypeBeans.get(position - 1).getSonLevelList().size(); f++) {
                sonList.add(landTypeBeans.get(position - 1).getSonLevelList().get(f).getSon_level_name());
                sonCodeList.add(landTypeBeans.get(position - 1).getSonLevelList().get(f).getSon_level_code());
            }
            LandHomeFatherSonAdapter sonAdapter = new LandHomeFatherSonAdapter(R.layout.item_father_son_fiilter, sonList);
            son_recycler.setAdapter(sonAdapter);
            // fatherPos and sonPos are committed only here, so tapping a parent and then closing
            // the popup keeps the earlier choice.
            sonAdapter.setOnItemClickListener((adapter1, sonView, fatherSonPos) -> {
                // Example: parent row 2 (landTypeBeans[1]) and child row 3 give mUseText =
                // sonCodeList[3], sent as childClass.
                fatherPos = position;
                sonPos = fatherSonPos;
                if (fatherSonPos == 0) {
                    mUseText = "";
                    mUseTextTag = (String) fatherCodeList.get(position);
                } else {
                    mUseText = (String) sonCodeList.get(fatherSonPos);
                }
                map.clear();
                pageNumber = 1;
                filterData(map);
                if (fatherSonPos == 0) {
                    father_son_tv.setText(landTypeBeans.get(position - 1).getFatherLevel().getFather_level_name());
                } else {
                    father_son_tv.setText((String) sonList.get(fatherSonPos));
                }
                setButtonOFF(father_son_tv);
                popup.dismiss();
            });
        });
        // The button is greyed on close only while no category has ever been committed.
        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setButtonOFF(father_son_tv);
                // fatherPos becomes 0 or more after the first committed choice and is never set
                // back to 10000.
                if (fatherPos == 10000) {
                    father_son_tv.setTextColor(getResources().getColor(R.color.textGray64));
                }

            }
        });
        popup.showPopupWindow(areaTv);

    }

    /**
     * Presenter error callback; it behaves the same as onHttpError.
     */
    @Override
    public void error(String error) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        // Load more is marked failed only after the first page, when pageNumber is no longer 1.
        // Example: a failed first load only ends the refresh, while a failed page 3 shows the
        // load-more retry state.
        if (pageNumber!=1){
            landAdapter.loadMoreFail();
        }
    }

    /**
     * Called with the presenter that init created; until then persenter is null.
     */
    @Override
    public void setPersenter(LandGuideContract.LandGuidePersenter persenter) {
        this.persenter = persenter;
    }

    @Override
    public void getChildClasstSuccess(List<ChildClassByFatherBean.DataBean> list) {

    }

    /**
     * Network error path; it ends a running refresh as failed and, past page 1, marks load more
     * failed.
     */
    @Override
    public void onHttpError(String msg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        // pageNumber is not changed, so a retry asks for the same page again.
        if (pageNumber!=1){
            landAdapter.loadMoreFail();
        }
    }

    /**
     * Open state for a filter button: grey bold text with the drop-down icon. Each popup calls it
     * when shown and setButtonOFF when closed.
     */
    public void setButtonON(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.textGray64));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.mipmap.area_drop_down), null);
    }

    /**
     * Closed state: normal weight, main tone and the plain icon. The dismiss listeners then grey
     * the label when their filter is unset.
     */
    public void setButtonOFF(TextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView.setTextColor(getResources().getColor(R.color.mainTone));
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.mipmap.area_drop), null);
    }

    /**
     * Reloads the list after the details screen started by checkState returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED returns here. Only the 1040/1020 pair forces a reload from page 1. Load
        // more is switched off first so a pending page cannot mix into the new first page.
        if (resultCode == RESULT_CANCELED) return;
        // 1040 is the request code checkState uses. Only the map is cleared, so region, category,
        // sort and tag filters carry over into the reload.
        if (requestCode == 1040 && resultCode == 1020) {
            landAdapter.setEnableLoadMore(false);
            pageNumber = 1;
            map.clear();
            filterData(map);
        }
    }
}
