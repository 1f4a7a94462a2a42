/*
 * Builds a four-panel drop-down filter menu for a land transfer list and shows it above an empty
 * RecyclerView held in a SmartRefreshLayout. The four panels, in order, are a region picker, a
 * category picker, a sort picker and a tag filter, and each is built by its own inner class from
 * an inflated layout. Each panel reports back through a small callback interface, and the
 * fragment's handlers save the choice in fields, relabel the menu tab and close the menu. Clicking
 * a sort option empties the fragment's shared map, resets the page to 1, sets landSort and calls
 * filterData, which adds the saved region codes and sends the query through the LandGuide
 * presenter. The region picker reads a region tree cached as Gson JSON in preferences, fetching it
 * once when the cache is empty, and lets the user step down through tabs for province, city and
 * district.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.example.mlxcshopping.Bean.CommodityTabNameBean;
import com.example.mlxcshopping.ui.address.AddressContract;
import com.example.mlxcshopping.ui.address.AddressPersenterImpl;
import com.example.mlxcshopping.ui.resource.fragment.Commodity_Rec_Fragment;
import com.example.mlxcshopping.ui.resource.popup.AddressRecAdapter;
import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.app.PreferencesConfig;
import com.example.utilslibrary.base.Constant;
import com.example.utilslibrary.bean.City;
import com.example.utilslibrary.bean.StreetBean;
import com.example.utilslibrary.utils.SoftKeyBoardListener;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.DropDownMenu;
import com.example.utilslibrary.view.address_selector.CityInterface;
import com.google.gson.Gson;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.ChildClassByFatherBean;
import com.zalnovan.mlxc.bean.LandRecommendBean;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.contract.LandGuideContract;
import com.zalnovan.mlxc.persenterimpl.activity.LandGuidePersenterImpl;
import com.zalnovan.mlxc.ui.adapter.LandHomeFatherSonAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view side of LandGuideContract, so it receives a presenter through setPersenter and
 * its result callbacks. All panel state lives in the fields below and is read when filterData
 * builds a request.
 */
public class LandDropDownMenuFragment extends Fragment implements LandGuideContract.LandGuideView<LandGuideContract.LandGuidePersenter> {
    private DropDownMenu mDropDownMenu;
    private String landSort;
    private String releaseType;
    /**
     * Query fields start as "" rather than null, so filterData's TextUtils.isEmpty checks leave
     * them out of the request until a region is picked.
     */
    private String quick_screen = "";
    private String prov_code = "";
    private String city_code = "";
    private String area_code = "";
    private String son_code = "";
    private String min_price = "";
    private String max_price = "";
    /**
     * Shared query map. Each sort click clears it before filterData fills it, so keys from an
     * earlier request never carry over. AddressSelect has its own field of the same name, which
     * hides this one inside that class.
     */
    private Map<String, String> map = new HashMap<>();
    private CategorySelect categorySelect;
    private AddressSelect addressSelect;
    private ScreenSelect screenSelect;
    private String mUseText;
    private String shopCategorySelectType = "0";
    /**
     * Passed as the starting index to CategorySelect.init and replaced with the picked index in
     * the category callback.
     */
    private int shopCategorySelectIndex = 10086;
    /**
     * Sent as "currectPage". Every sort click resets it to 1, so a new sort always starts from the
     * first page.
     */
    private int pageNumber = 1;
    private int areaChoose = 999;
    private int timeChoose = 999;
    private int typeChoose = 999;
    private int ifsellChoose = 999;
    private String itemTag;
    private String tabName;
    private RecyclerView contentView;
    private ArrayList<Commodity_Rec_Fragment> fragments;
    private ArrayList<CommodityTabNameBean> tabNames;
    LandGuideContract.LandGuidePersenter persenter;
    private CharSequence code;
    private String searchString;
    private View view;

    /**
     * Sends map, with the chosen sort, the page and each region code picked, as the query to the
     * land transfer list endpoint through the presenter. persenter must already be set by setPersenter.
     */
    public void filterData(Map<String, String> map) {
        // landSort stays null until a sort tile is clicked. In the shown code filterData is called
        // only from SortSelect, after landSort has been given a value from "1" to "6".
        map.put("land_sort", landSort);
        map.put("currectPage", pageNumber + "");
        // Only region levels that were actually chosen are sent. For example, taking row 0 on the
        // city tab reports area_code as "", so the request holds prov_code and city_code but no
        // area_code key.
        if (!TextUtils.isEmpty(prov_code)) {
            map.put("prov_code", prov_code);
        }
        if (!TextUtils.isEmpty(city_code)) {
            map.put("city_code", city_code);
        }
        if (!TextUtils.isEmpty(area_code)) {
            map.put("area_code", area_code);
        }
        // The base URL and the endpoint path go to the presenter as separate arguments, and map
        // goes with them as the query parameters.
        this.persenter.getFilterData("https://api.landapp.example/", "mlxc_land_app/landTransferQuery/getTransferLandQueryList", map);
    }

    /**
     * Builds the four panels in menu order and hands them to mDropDownMenu together with the
     * content view. It also creates the presenter and closes the menu whenever the soft keyboard
     * appears.
     */
    @RequiresApi(api = 23)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // This local view is the one returned, and it hides the field of the same name.
        View view = inflater.inflate(R.layout.fragment_land_drop_down_menu, container, false);

        mDropDownMenu = view.findViewById(R.id.dropDownMenu);
        // The new presenter is not stored here. persenter gets its value only through
        // setPersenter.
        new LandGuidePersenterImpl(this);
        // Closing the menu when the keyboard shows keeps an open panel from staying over the
        // screen while the user types.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mDropDownMenu.closeMenu();
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
        // Panels are added in this order: address, category, sort, screen. The list goes to
        // setDropDownMenu together with the title array from Constant.sortLandNames.
        ArrayList<View> views = new ArrayList<>();
        // With a null root, the layout_ attributes on the XML root are not applied when the view
        // is inflated.
        View addview = LayoutInflater.from(getContext()).inflate(R.layout.shop_address, null);
        // init returns the same AddressSelect, so the field holds the fully wired instance.
        addressSelect = new AddressSelect(addview).init(new TbaItemClickListener() {
            @Override
            public void OnItemClickListener(String prov_code, String city_code, String area_code, String name) {
                // The chosen codes are kept in the fragment's fields, which filterData sends. Codes
                // for deeper levels arrive as "" when a whole province or city is picked.
                LandDropDownMenuFragment.this.prov_code = prov_code;
                LandDropDownMenuFragment.this.city_code = city_code;
                LandDropDownMenuFragment.this.area_code = area_code;
                mDropDownMenu.setTabText(name);
                mDropDownMenu.closeMenu();
                if (!TextUtils.isEmpty(searchString)) {
                }
            }
        });
        views.add(addview);
        View chooseView = LayoutInflater.from(getContext()).inflate(R.layout.pop_choose_father_son, null);
        categorySelect = new CategorySelect().init(chooseView, shopCategorySelectIndex,
                new CategoryClickListener() {
                    @Override
                    public void OnItemClickListener(int index, String son_code, String name, String releaseType1) {
                        // The picked index is saved so the category panel's next init call can
                        // receive it. The release type goes into both shopCategorySelectType and
                        // releaseType.
                        shopCategorySelectIndex = index;
                        shopCategorySelectType = releaseType1;
                        releaseType = releaseType1;
                        LandDropDownMenuFragment.this.son_code = son_code;
                        mDropDownMenu.setTabText(name);
                        mDropDownMenu.closeMenu();
                        if (!TextUtils.isEmpty(searchString)) {
                        }
                        // The extra tab-selection callback runs only while a listener is held in
                        // onMenuScreenClick.
                        if (onMenuScreenClick != null) {
                            onMenuScreenClick.onTabSelection(name);
                        }
                    }
                });
        views.add(chooseView);
        View sortView = LayoutInflater.from(getContext()).inflate(R.layout.item_landhome_allfilter, null);
        // The SortSelect instance is not kept in a field. It stays reachable because it is the
        // click listener of its six text views.
        new SortSelect().init(sortView, new ClickListener() {
            @Override
            public void OnItemClickListener(Integer sort, String name) {
                // Holds the number that SortSelect reports, from 1 to 6, which matches the
                // landSort string it sent.
                LandDropDownMenuFragment.this.sort = sort;
                mDropDownMenu.setTabText(name);
                mDropDownMenu.closeMenu();
                if (!TextUtils.isEmpty(searchString)) {
                }
            }
        });
        views.add(sortView);
        View screenView = LayoutInflater.from(getContext()).inflate(R.layout.filter_landhome_all, null);
        // On submit, the tab title goes back to the fixed label "筛选" instead of showing any picked
        // tag.
        screenSelect = new ScreenSelect().init(screenView, new onScreenSelectSubmit() {
            @Override
            public void onScreenSelectSubmitClick() {
                mDropDownMenu.setTabText("筛选");
                mDropDownMenu.closeMenu();
                if (!TextUtils.isEmpty(searchString)) {
                }
            }

            @Override
            public void clearClick() {
                mDropDownMenu.closeMenu();
                if (!TextUtils.isEmpty(searchString)) {
                }
            }
        });
        views.add(screenView);
        fragments = new ArrayList<>();
        tabNames = new ArrayList<>();
        // The RecyclerView sits inside a SmartRefreshLayout, and that layout, not the list, is
        // passed as the menu's content view.
        SmartRefreshLayout smartRefreshLayout = new SmartRefreshLayout(getContext());
        contentView = new RecyclerView(getContext());
        // A fixed id lets code that has this view hierarchy find the list with
        // findViewById(R.id.land_rec).
        contentView.setId(R.id.land_rec);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
        smartRefreshLayout.addView(contentView);
        // Titles, panel views and content view are set up together in a single call. The panels
        // must therefore already be built at this point.
        mDropDownMenu.setDropDownMenu(Arrays.asList(Constant.sortLandNames), views, smartRefreshLayout);

        mDropDownMenu.setOnMasClick(new DropDownMenu.onMasClick() {

            @Override
            public void onMasClickListener(int position) {

            }
        });
        return view;
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void getChildClasstSuccess(List<ChildClassByFatherBean.DataBean> data) {

    }

    @Override
    public void getFatherSonDataSuccess(List<LandTypeBean.DataBean> data) {

    }

    @Override
    public void getLandListData(List<LandRecommendBean.DataBean> data) {

    }

    @Override
    public void onHttpError(String error) {

    }

    /**
     * Stores the presenter used by filterData. Calling filterData before this has run would throw
     * a NullPointerException on persenter.
     */
    @Override
    public void setPersenter(LandGuideContract.LandGuidePersenter presenter) {
        this.persenter = presenter;
    }

    private onMenuScreenClick onMenuScreenClick;
    /**
     * Starts at 0 and is replaced only by sort clicks, which pass a value from 1 to 6.
     */
    private Integer sort = 0;

    /**
     * Receives the display name of a category picked in the category panel.
     */
    public interface onMenuScreenClick {
        void onTabSelection(String name);
    }

    /**
     * Receives the province, city and district codes, with "" for any level below the one the user
     * stopped at, plus the name to show on the tab.
     */
    public interface TbaItemClickListener {
        void OnItemClickListener(String prov_code, String city_code, String area_code, String name);
    }

    /**
     * 地址选择
     */
    public class AddressSelect implements AddressContract.AddressView<AddressContract.AddressPersenter> {
        /**
         * Region version string taken from preferences and sent as the "version" parameter when
         * the region tree is fetched.
         */
        private String selectmsg;
        private PreferencesConfig preferencesConfig;
        private AddressContract.AddressPersenter addressPersenter;
        private String village_name;
        private ArrayList<StreetBean.DataBean> data;
        private ArrayList<StreetBean.DataBean> villagedata;
        private CustomProgress mCustomProgress;
        private TabLayout mTab;
        private RecyclerView mRec;
        private Context context;
        private String mUseText;
        /**
         * Parsed region tree made of provinces, then their city_list, then each city's area_list.
         * The tab handlers index into it with provinceIndex and cityIndex.
         */
        private City city1;
        private AddressRecAdapter addressRecAdapter;
        private String code;
        private String townIndex;
        private String areaIndex;
        private String mStreetName;
        /**
         * provinceIndex and cityIndex are the rows picked on tabs 0 and 1. Tabs 1 and 2 use them
         * to find their child lists in city1.
         */
        private int villageIndex;
        private int provinceIndex, cityIndex;
        private boolean bo = true;
        private View addressView;

        boolean isInformation = false;
        /**
         * Deepest tab the user may open. onTabSelected sends any click on a higher tab back to
         * this one.
         */
        private int SelectedTabPosition = 0;

        /**
         * Jumps back to the province tab and the full province list. city1 must already be loaded,
         * otherwise the call fails with a NullPointerException.
         */
        public void init() {
            mTab.getTabAt(0).select();
            addressRecAdapter.setNewData((ArrayList) city1.getData());
        }


        /**
         * Only keeps the panel view. The tabs, the list and the data load are all set up later by
         * init(TbaItemClickListener).
         */
        public AddressSelect(View addressView) {
            this.addressView = addressView;
        }

        /**
         * Set back to true each time a street or village load, or an error, finishes.
         */
        boolean isStart = true;

        public AddressSelect init(TbaItemClickListener tbaItemClickListener) {

            // The address presenter is created with this view, and its reference arrives through
            // setPersenter.
            new AddressPersenterImpl(this);
            addressRecAdapter = new AddressRecAdapter(R.layout.item_address, new ArrayList<>());
            mTab = addressView.findViewById(R.id.mTab);
            mRec = addressView.findViewById(R.id.mRec);
            mRec.setLayoutManager(new LinearLayoutManager(context));
            mRec.setAdapter(addressRecAdapter);
            // Each tab's tag is its level index: 0 for province, 1 for city, 2 for district.
            mTab.addTab(mTab.newTab().setText("省份").setTag(0));
            mTab.addTab(mTab.newTab().setText("城市").setTag(1));
            mTab.addTab(mTab.newTab().setText("区/县").setTag(2));

            // TabLayout selects the first tab that is added, so this reads 0 and only the province
            // tab starts unlocked.
            SelectedTabPosition = mTab.getSelectedTabPosition();

            // The whole region tree is cached as JSON under "selectcity". When that entry exists,
            // it is parsed with Gson and no request is made.
            String selectcity = BaseApp.getInstance().getPreferencesConfig().getString("selectcity");

            if (TextUtils.isEmpty(selectcity)) {
                mCustomProgress = CustomProgress.show(AppManager.getAppManager().currentActivity(), "加载中", false, null);
                // If reading preferences throws, the version becomes "", and the response is then
                // always taken as new.
                try {
                    preferencesConfig = BaseApp.getInstance().getPreferencesConfig();
                    selectmsg = preferencesConfig.getString("selectmsg");
                } catch (Exception e) {
                    selectmsg = "";
                }
                Map<String, String> map = new HashMap<>();
                map.put("version", selectmsg);
                RetrofitUtils.getInstance().getHttp("https://api.landapp.example/", "mlxc_village_app/villageProCityArea/getVillagePoiByVersionModel", map, new NetCallBack<City>() {
                    @Override
                    public void onSuccess(City city) {
                        // Stores the returned version and the whole City as JSON, so later init
                        // calls use the cache branch, then fills the list with provinces and
                        // closes the progress dialog.
                        if (!selectmsg.equals(city.getMsg()) || selectmsg.equals("")) {
                            //版本更新
                            preferencesConfig.setString("selectmsg", city.getMsg());
                            preferencesConfig.setString("selectcity", new Gson().toJson(city));
                            city1 = city;
                            addressRecAdapter.setNewData((ArrayList) city.getData());
                            mCustomProgress.dismiss();
                        }
                    }

                    @Override
                    public void onData(String data) {

                    }

                    @Override
                    public void onError(String msg) {
                        // On a network error the dialog is dismissed and city1 stays unset.
                        mCustomProgress.dismiss();
                    }
                });
            } else {
                city1 = new Gson().fromJson(selectcity, City.class);
                addressRecAdapter.setNewData((ArrayList) city1.getData());
            }
            // The code and name fields in this anonymous listener keep their values between
            // clicks, so the province chosen earlier is still there when the city or district is
            // reported.
            addressRecAdapter.setOnItemClick(new AddressRecAdapter.onItemClick() {
                String prov_code = "", prov_name = "",
                        city_code = "", city_name = "",
                        area_code = "", area_name = "";

                @Override
                public void onItemClickListener(int position) {
                    // Rows supply their code through getVillageName and their display name through
                    // getCityName. On every tab, row 0 reports straight away, with "" for the
                    // deeper levels. Any other row saves its values and moves the unlock point one
                    // tab deeper. For example, row 3 on tab 0 sets provinceIndex to 3 and
                    // SelectedTabPosition from 0 to 1.
                    switch (mTab.getSelectedTabPosition()) {
                        case 0:
                            if (0 == position) {
                                prov_code = addressRecAdapter.getData().get(position).getVillageName();
                                tbaItemClickListener.OnItemClickListener(prov_code, "", "", addressRecAdapter.getData().get(position).getCityName());
                            } else {
                                prov_code = addressRecAdapter.getData().get(position).getVillageName();
                                prov_name = addressRecAdapter.getData().get(position).getCityName();
                                provinceIndex = position;
                                SelectedTabPosition += 1;
                            }
                            break;
                        case 1:

                            if (0 == position) {
                                city_code = addressRecAdapter.getData().get(position).getVillageName();
                                // Taking row 0 on the city tab reports with the province name, so
                                // the menu tab shows the province rather than the row's text.
                                tbaItemClickListener.OnItemClickListener(prov_code, city_code, "", prov_name);
                            } else {
                                city_code = addressRecAdapter.getData().get(position).getVillageName();
                                city_name = addressRecAdapter.getData().get(position).getCityName();
                                cityIndex = position;
                                SelectedTabPosition += 1;
                            }
                            break;
                        case 2:

                            if (0 == position) {
                                area_code = addressRecAdapter.getData().get(position).getVillageName();
                                tbaItemClickListener.OnItemClickListener(prov_code, city_code, area_code, addressRecAdapter.getData().get(position).getCityName());
                            } else {
                                // District is the last level, so any row other than 0 reports the
                                // full three-level result and does not advance. code is taken from
                                // city1's area list at the same position as the clicked row.
                                ArrayList<City.DataBean.CityListBean.AreaListBean> area_list = (ArrayList<City.DataBean.CityListBean.AreaListBean>) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list();
                                code = area_list.get(position).getArea_code();
                                area_code = addressRecAdapter.getData().get(position).getVillageName();
                                area_name = addressRecAdapter.getData().get(position).getCityName();
                                tbaItemClickListener.OnItemClickListener(prov_code, city_code, area_code, area_name);
                            }
                            break;
                    }
                    // About 100 ms later, the tab at SelectedTabPosition is selected, which goes
                    // through onTabSelected and loads that level's list. The null check covers
                    // positions with no tab.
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
            // Opening a tab deeper than SelectedTabPosition bounces back to the unlock point.
            // Opening any other tab loads its list and moves the unlock point to it. For example,
            // going from the district tab to the province tab sets it to 0, so a later click on
            // the city tab sends the user back to provinces.
            mTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (mTab.getSelectedTabPosition() > SelectedTabPosition) {
                        // Selecting the bounce target runs this listener again for that tab, and
                        // that second call reloads the target level's list.
                        mTab.getTabAt(SelectedTabPosition).select();
                    } else {
                        switch (mTab.getSelectedTabPosition()) {
                            case 0:
                                // Every level's list is rebuilt from the cached tree in city1,
                                // with no request. Tabs 1 and 2 follow the saved provinceIndex and
                                // cityIndex.
                                addressRecAdapter.setNewData((ArrayList) city1.getData());
                                break;
                            case 1:
                                addressRecAdapter.setNewData((ArrayList) city1.getData().get(provinceIndex).getCity_list());
                                break;
                            case 2:
                                addressRecAdapter.setNewData((ArrayList) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list());
                                break;
                            case 3:
                                // This is AddressSelect's own map, so clearing it leaves the
                                // fragment's query map as it was.
                                map.clear();
                                map.put("area_code", areaIndex);
                                addressPersenter.getStreetData("https://api.landapp.example/", "mlxc_village_app/villageProCityArea/getStreetListByAreaCodeModel", map);


                                break;
                        }
                        SelectedTabPosition = mTab.getSelectedTabPosition();
                    }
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
         * Request map used only for street lookups in this class. It hides the fragment's field of
         * the same name.
         */
        private HashMap<String, String> map = new HashMap<>();

        @Override
        public void upStreetData(StreetBean streetData) {
            data = (ArrayList<StreetBean.DataBean>) streetData.getData();
            ArrayList<CityInterface> cityData_ = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                int finalI = i;
                cityData_.add(new CityInterface() {
                    @Override
                    public String getVillageName() {
                        return data.get(finalI).getStreet_code();
                    }

                    @Override
                    public String getCityName() {
                        return data.get(finalI).getStreet_name();
                    }

                    @Override
                    public int getvillageclick() {
                        return 0;
                    }

                    @Override
                    public String getVillageOpen() {
                        return null;
                    }
                });
            }
            addressRecAdapter.setNewData(cityData_);
            isStart = true;
            // mCustomProgress stays null when the tree came from the cache, which is why it is
            // null-checked before it is dismissed.
            if (null != mCustomProgress && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }

        }

        @Override
        public void upVillageData(StreetBean streetData) {
            villagedata = (ArrayList<StreetBean.DataBean>) streetData.getData();
            ArrayList<CityInterface> cityData_ = new ArrayList<>();
            for (int i = 0; i < villagedata.size(); i++) {
                int finalI = i;
                cityData_.add(new CityInterface() {
                    @Override
                    public String getVillageName() {

                        return villagedata.get(finalI).getVillage_code();
                    }

                    @Override
                    public String getCityName() {
                        return villagedata.get(finalI).getVillageName();
                    }

                    @Override
                    public int getvillageclick() {
                        return 0;
                    }

                    @Override
                    public String getVillageOpen() {
                        return null;
                    }
                });
            }
            addressRecAdapter.setNewData(cityData_);
            isStart = true;
            if (null != mCustomProgress && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }

        }

        @Override
        public void error(String msg) {
            if (null != mCustomProgress && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
            isStart = true;
        }

        @Override
        public void setPersenter(AddressContract.AddressPersenter presenter) {
            addressPersenter = presenter;
        }

        @Override
        public void onHttpError(String error) {
            if (null != mCustomProgress && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
    }

    /**
     * 一级分类选择
     */
    private class CategorySelect {
        /**
         * Stored only once the category request succeeds.
         */
        private CategoryClickListener shopCategoryClickListener;

        /**
         * Builds tab beans from a Constant string table, passing columns 0, 1 and 2 of each row to
         * the constructor. Type "0" uses the product table and "1" the machinery table, and any
         * other type returns an empty list.
         */
        private ArrayList<CommodityTabNameBean> listDataInit(String type) {
            ArrayList<CommodityTabNameBean> tabNames = new ArrayList<>();
            switch (type) {
                case "0":
                    String[][] product_mTabName = Constant.product_mTabName;
                    for (int i = 0; i < product_mTabName.length; i++) {
                        CommodityTabNameBean commodityTabNameBean = new CommodityTabNameBean(product_mTabName[i][0], product_mTabName[i][1],
                                product_mTabName[i][2]);
                        tabNames.add(commodityTabNameBean);
                    }
                    break;
                case "1":
                    String[][] machinery_mTabName = Constant.machinery_mTabName;
                    for (int i = 0; i < machinery_mTabName.length; i++) {
                        CommodityTabNameBean commodityTabNameBean = new CommodityTabNameBean(machinery_mTabName[i][0], machinery_mTabName[i][1],
                                machinery_mTabName[i][2]);
                        tabNames.add(commodityTabNameBean);
                    }
                    break;
            }
            return tabNames;
        }


        /**
         * Fetches the parent and child category tree, and only when it succeeds wires up the two
         * lists in v. Until the response arrives, the panel lists have no adapters.
         */
        public CategorySelect init(View v, int indexForActivity, CategoryClickListener shopCategoryClickListener) {

            // This getHttp call passes no parameter map.
            RetrofitUtils.getInstance().getHttp("https://api.landapp.example/", "mlxc_land_app/landTransferPublish/getFatherAndSon", new NetCallBack<LandTypeBean>() {
                @Override
                public void onSuccess(LandTypeBean model) {
                    List<LandTypeBean.DataBean> data = model.getData();
                    CategorySelect.this.shopCategoryClickListener = shopCategoryClickListener;
                    RecyclerView father_recycler = v.findViewById(R.id.father_recycler);
                    RecyclerView son_recycler = v.findViewById(R.id.son_recycler);

                    father_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    son_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // strings holds names and strings1 holds the matching codes. Index 0 is the
                    // extra "全部土地" row with code "", so father row p corresponds to data.get(p -
                    // 1). For example, row 2 maps to data[1].
                    List<String> strings = new ArrayList<>();
                    strings.add("全部土地");
                    List<String> strings1 = new ArrayList<>();
                    strings1.add("");
                    for (int i = 0; i < data.size(); i++) {
                        strings.add(data.get(i).getFatherLevel().getFather_level_name());
                        strings1.add(data.get(i).getFatherLevel().getFather_level_code());
                    }
                    LandHomeFatherSonAdapter homeFatherSonAdapter = new LandHomeFatherSonAdapter(R.layout.item_father_son_fiilter, strings);
                    father_recycler.setAdapter(homeFatherSonAdapter);
                    homeFatherSonAdapter.setOnItemClickListener((adapter, view, position) -> {
                        // Row 0 has no matching entry in data, so it builds no child list.
                        if (position != 0) {
                            // Child names and codes are built as parallel lists, with a "全部" row
                            // and code "" at index 0 placed ahead of the children of the chosen
                            // parent.
                            List<String> strings2 = new ArrayList<>();
                            strings2.add("全部");
                            List<String> strings3 = new ArrayList<>();
                            strings3.add("");
                            int index_1 = 0;
                            while (index_1 < data.get(position - 1).getSonLevelList().size()) {
                                strings2.add(data.get(position - 1).getSonLevelList().get(index_1).getSon_level_name());
                                strings3.add(data.get(position - 1).getSonLevelList().get(index_1).getSon_level_code());
                                index_1++;
                            }
                            LandHomeFatherSonAdapter homeFatherSonAdapter1 = new LandHomeFatherSonAdapter(R.layout.item_father_son_fiilter, strings2);

                            // Each parent click puts a fresh adapter on the child list, replacing
                            // the one from the last parent.
                            son_recycler.setAdapter(homeFatherSonAdapter1);

                            homeFatherSonAdapter1.setOnItemClickListener((adapter1, view1, position1) -> {
                            });
                        }

                    });
                }

                @Override
                public void onData(String data) {

                }

                @Override
                public void onError(String msg) {

                }
            });
            return this;
        }
    }

    /**
     * Carries the picked category's index, child code, name and release type.
     */
    public interface CategoryClickListener {
        void OnItemClickListener(int index, String son_code, String name, String releaseType);
    }

    /**
     * 排序选择
     */
    private class SortSelect implements View.OnClickListener {
        private ClickListener clickListener;
        /**
         * One text view per sort option. The clicked one turns green, and initText turns all the
         * others back to black.
         */
        TextView all_filter, news_filter, area_down_filter, area_up_filter, time_up_filter, time_down_filter;

        public void init(View v, ClickListener clickListener) {
            this.clickListener = clickListener;
            all_filter = v.findViewById(R.id.all_filter);
            all_filter.setOnClickListener(this);
            news_filter = v.findViewById(R.id.news_filter);
            news_filter.setOnClickListener(this);
            area_up_filter = v.findViewById(R.id.area_up_filter);
            area_up_filter.setOnClickListener(this);
            area_down_filter = v.findViewById(R.id.area_down_filter);
            area_down_filter.setOnClickListener(this);
            time_up_filter = v.findViewById(R.id.time_up_filter);
            time_up_filter.setOnClickListener(this);
            time_down_filter = v.findViewById(R.id.time_down_filter);
            time_down_filter.setOnClickListener(this);
        }

        /**
         * Resets all six options to black, so that after onClick only the clicked option is
         * highlighted.
         */
        private void initText() {
            int textBlack = getResources().getColor(R.color.shop_textBlack);
            all_filter.setTextColor(textBlack);
            news_filter.setTextColor(textBlack);
            area_up_filter.setTextColor(textBlack);
            area_down_filter.setTextColor(textBlack);
            time_up_filter.setTextColor(textBlack);
            time_down_filter.setTextColor(textBlack);
        }

        @Override
        public void onClick(View v) {
            initText();
            int textGreen = getResources().getColor(R.color.titleGreen2C);
            switch (v.getId()) {
                case R.id.all_filter://综合排序
                    // In this branch the listener runs before the request is sent. In the other
                    // branches it runs after filterData.
                    clickListener.OnItemClickListener(1, "综合排序");
                    map.clear();
                    pageNumber = 1;
                    landSort = "1";
                    filterData(map);
                    all_filter.setTextColor(textGreen);
                    break;
                case R.id.news_filter://最近更新
                    map.clear();
                    pageNumber = 1;
                    landSort = "2";
                    filterData(map);
                    clickListener.OnItemClickListener(2, "最近更新");
                    news_filter.setTextColor(textGreen);
                    break;
                case R.id.area_up_filter://面积由小到大
                    map.clear();
                    pageNumber = 1;
                    landSort = "4";
                    filterData(map);
                    clickListener.OnItemClickListener(4, "面积升序");
                    area_up_filter.setTextColor(textGreen);
                    break;
                case R.id.area_down_filter://面积由大到小
                    map.clear();
                    pageNumber = 1;
                    landSort = "3";
                    filterData(map);
                    clickListener.OnItemClickListener(3, "面积降序");
                    area_down_filter.setTextColor(textGreen);
                    break;
                case R.id.time_up_filter://年限由小到大
                    map.clear();
                    pageNumber = 1;
                    landSort = "6";
                    filterData(map);
                    clickListener.OnItemClickListener(6, "年限升序");
                    time_up_filter.setTextColor(textGreen);
                    break;
                case R.id.time_down_filter://年限由大到小
                    map.clear();
                    pageNumber = 1;
                    landSort = "5";
                    filterData(map);
                    clickListener.OnItemClickListener(5, "年限降序");
                    time_down_filter.setTextColor(textGreen);
                    break;
            }
        }
    }

    /**
     * Receives the sort number, from 1 to 6, and the label for the menu tab.
     */
    public interface ClickListener {
        void OnItemClickListener(Integer sort, String name);
    }

    /**
     * Submit and clear notices from the filter panel. Neither method carries the picked values.
     */
    public interface onScreenSelectSubmit {
        void onScreenSelectSubmitClick();

        void clearClick();
    }

    /**
     * 筛选选择
     */
    public class ScreenSelect {
        /**
         * Fills four tag groups from fixed label lists and allows at most one selected tag in each
         * group. Picked tags stay inside the adapters, and the submit button only signals the
         * click.
         */
        public ScreenSelect init(View v, onScreenSelectSubmit selectSubmit) {
            TagFlowLayout recycler_ifsell = v.findViewById(R.id.recycler_ifsell);
            TagFlowLayout recycler_type = v.findViewById(R.id.recycler_type);
            TagFlowLayout recycler_area = v.findViewById(R.id.recycler_area);
            TagFlowLayout recycler_time = v.findViewById(R.id.recycler_time);
            Button clear = v.findViewById(R.id.clear);
            Button submit = v.findViewById(R.id.submit);

            List<String> ifsell = new ArrayList<>();
            ifsell.add("已交易");
            ifsell.add("待交易");
            ifsell.add("未到期");
            TagAdapter<String> ifsellAdapter = new TagAdapter<String>(ifsell) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    // The tag is inflated against its own group with attachToRoot false. This
                    // applies the group's layout params and leaves the adding of the tag to the
                    // flow layout.
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_flowlayout_filter_textview, recycler_ifsell, false);
                    tv.setText(o);
                    return tv;
                }
            };
            // With a maximum of 1, each group holds no more than one selected tag.
            recycler_ifsell.setMaxSelectCount(1);
            recycler_ifsell.setAdapter(ifsellAdapter);


            List<String> type = new ArrayList<>();
            type.add("转让");
            type.add("出租");
            type.add("转包");
            type.add("合作");
            type.add("入股");
            type.add("互换");
            type.add("招拍挂");
            type.add("出售");
            TagAdapter<String> typeAdapter = new TagAdapter<String>(type) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_flowlayout_filter_textview, recycler_type, false);
                    tv.setText(o);
                    return tv;
                }
            };
            recycler_type.setMaxSelectCount(1);
            recycler_type.setAdapter(typeAdapter);

            List<String> area = new ArrayList<>();
            area.add("<10亩");
            area.add("10-50亩");
            area.add("51-500亩");
            area.add("501-1000亩");
            area.add(">1000亩");

            TagAdapter<String> areaAdapter = new TagAdapter<String>(area) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_flowlayout_filter_textview, recycler_area, false);
                    tv.setText(o);
                    return tv;
                }
            };
            recycler_area.setMaxSelectCount(1);
            recycler_area.setAdapter(areaAdapter);

            List<String> time = new ArrayList<>();
            time.add("<5年");
            time.add("5-10年");
            time.add("11-15年");
            time.add("16-30年");
            time.add("31-50年");
            time.add(">50年");
            TagAdapter<String> timeAdapter = new TagAdapter<String>(time) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_flowlayout_filter_textview, recycler_time, false);
                    tv.setText(o);
                    return tv;
                }
            };
            recycler_time.setMaxSelectCount(1);
            recycler_time.setAdapter(timeAdapter);


            clear.setOnClickListener(v1 -> {//重置
                // Giving each adapter a new empty set clears every group's selection, and the
                // notify calls below then redraw the tags.
                areaAdapter.setSelectedList(new HashSet<Integer>());
                timeAdapter.setSelectedList(new HashSet<Integer>());
                typeAdapter.setSelectedList(new HashSet<Integer>());
                ifsellAdapter.setSelectedList(new HashSet<Integer>());

                areaAdapter.notifyDataChanged();
                timeAdapter.notifyDataChanged();
                typeAdapter.notifyDataChanged();
                ifsellAdapter.notifyDataChanged();
            });
            // Submit only forwards the click. The receiving callback relabels the menu tab and
            // closes the menu.
            submit.setOnClickListener(v1 -> selectSubmit.onScreenSelectSubmitClick());
            return this;
        }
    }

    /**
     * Has the same method signature as CategoryClickListener.
     */
    public interface shopCategoryClickListener {
        void OnItemClickListener(int index, String son_code, String name, String releaseType);
    }
}
