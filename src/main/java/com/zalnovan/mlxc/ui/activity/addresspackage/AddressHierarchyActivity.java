/*
 * Lets the user pick an address level by level (province, city, district, street, village) in an
 * AddressSelector and hands the choice back to the caller. The province-city-district tree comes
 * from a JSON copy cached in preferences, or is downloaded, cached and parsed into city1 when no
 * copy is stored. Street and village lists are requested through the presenter, whose callbacks
 * upStreetData and upVillageData fill the next tab. An optional location fix from the location
 * client matches its province, city and district names against the tree and opens tabs for it,
 * stopping at the level set by "automatic". Shared state ties these paths together: provinceIndex
 * and cityIndex locate the current branch of city1, data and villagedata hold the last street and
 * village lists, and the flags bo, isStart and isInformation decide whether a response adds a tab
 * or a request is sent.
 */
package com.zalnovan.mlxc.ui.activity.addresspackage;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.mlxcshopping.ui.address.AddressContract;
import com.example.mlxcshopping.ui.address.AddressPersenterImpl;
import com.example.utilslibrary.app.PreferencesConfig;
import com.example.utilslibrary.bean.City;
import com.example.utilslibrary.bean.StreetBean;
import com.example.utilslibrary.utils.MyLocationListener;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.MyDialog;
import com.example.utilslibrary.view.address_selector.AddressSelector;
import com.example.utilslibrary.view.address_selector.CityInterface;
import com.example.utilslibrary.view.address_selector.OnItemClickListener;
import com.google.gson.Gson;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.Eventbus_Massage;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.activity.personal.UserRealActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached through the router path below, and acts as the view side of the address contract, so
 * street and village results come back through upStreetData, upVillageData, error and onHttpError.
 */
@Route(path = "/mlxc/real_address")
public class AddressHierarchyActivity extends BaseNetActivity implements AddressContract.AddressView<AddressContract.AddressPersenter> {

    /**
     * Assigned only in setPersenter; every street and village request goes through it, so it must
     * be set before the first tab click or location fix needs one.
     */
    AddressContract.AddressPersenter addressPersenter;

    private ImageView back, icon;
    private TextView title;
    TextView titleRight;
    private TextView GPS;
    private LinearLayout autoLocation;
    /**
     * Lets the location listener handle one fix and then ignore the rest; it is cleared after a
     * handled fix and set again whenever location is restarted or the user comes back from the
     * settings screen.
     */
    private boolean isLinding = true;
    private TextView cityName;
    private PreferencesConfig preferencesConfig;
    /**
     * Version string of the cached tree, sent as the "version" parameter and compared with the
     * version the server returns.
     */
    private String msg;
    /**
     * Parsed province tree; it stays null until the cache is parsed or the download succeeds, and
     * the tab handlers read it without a null check.
     */
    City city1;
    /**
     * Holds the chosen street code string, copied into the result as the street code.
     */
    private String townIndex;
    private EmptyLayout emptyLayout;
    /**
     * Village list from the most recent upVillageData call, read when the last tab is clicked.
     */
    private ArrayList<StreetBean.DataBean> villagedata;
    /**
     * Shared query parameters for the street and village requests: "area_code" for streets,
     * "street_code" for villages.
     */
    HashMap<String, String> map = new HashMap<>();
    /**
     * Code of the item picked most recently at district, street or village level.
     */
    private String code;
    private int villageIndex;

    /**
     * Holds the chosen district code string, sent as "area_code" when the street tab is reselected
     * and returned as the county code.
     */
    String areaIndex;
    /**
     * Positions of the chosen province and city in city1, used to find the list for the next
     * level.
     */
    int cityIndex, provinceIndex;
    /**
     * Street list from the most recent upStreetData call, read when the street tab is clicked.
     */
    private ArrayList<StreetBean.DataBean> data;
    public LocationClient mLocationClient = null;
    private MyLocationListener myLocationListener = new MyLocationListener();
    private CustomProgress mCustomProgress;
    /**
     * minSelect is the tab index at which the confirm button turns active; hierarchy is the number
     * of levels, so a click on tab hierarchy - 1 ends with onResult.
     */
    int minSelect, hierarchy;
    /**
     * How far a location fix fills the tabs: 1 stops after the province, 2 after the city, 3 after
     * the district, and any other value also requests the district's streets.
     */
    private int automatic;

    /**
     * Names and codes of the current choice, copied into the result intent.
     */
    private String mCityName, mCityCode, mCountyName, mProvinceName, mProvinceCode, mStreetName;

    AddressSelector address;

    /**
     * Reads the launch extras, prepares the location client and listener, loads the province tree,
     * and installs the item-click and tab listeners that drive the level-by-level selection.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText(getTitle().toString() + "");
        // When this is false, a disabled GPS provider leaves the screen without the prompt dialog.
        isShowGPSOpenDialog=getIntent().getBooleanExtra("isShowGPSOpenDialog",true);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title.setText(getIntent().getStringExtra("title"));
        }

        // The location row stays visible only when isAutomatic is set; openGPSSettings starts
        // location only while this row is visible.
        if (!getIntent().getBooleanExtra("isAutomatic", false)) {
            autoLocation.setVisibility(View.GONE);
        }
        // The confirm button starts greyed out; onTabItemAdd enables it once the tab index reaches
        // minSelect.
        if (getIntent().getBooleanExtra("isRight", false)) {
            titleRight.setVisibility(View.VISIBLE);
            titleRight.setText("确定");
            titleRight.setTextColor(getResources().getColor(R.color.textHintD2));
        }
        // Defaults: minimum tab 3, five levels, and automatic 4, so by default a location fix also
        // loads the street list.
        minSelect = getIntent().getIntExtra("minSelect", 3);
        hierarchy = getIntent().getIntExtra("hierarchy", 5);
        automatic = getIntent().getIntExtra("automatic", 4);
        // The presenter is built with this view; assignment of addressPersenter happens only in
        // setPersenter.
        new AddressPersenterImpl(this);
        // This client gets the listener here but no options and no start call; openGPSSettings
        // stops it and builds a configured client each time location is started.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myLocationListener);
        LocationClientOption option = new LocationClientOption();
        address.setLine(true);

        // JSON form of the province tree stored by an earlier download; an empty value means no
        // cached copy.
        String city = App.getInstance().getPreferencesConfig().getString("city");
        myLocationListener.setInformation(new MyLocationListener.Information() {
            // Kept on the listener object, so a later fix whose province is not found reuses the
            // city list found by an earlier fix.
            private List<City.DataBean.CityListBean> city_list;//市的列表
            private List<City.DataBean.CityListBean.AreaListBean> area_list;//区县的列表

            @Override
            public void getInformation(String longitude, String latitude, String province, String city, String district, boolean vaildLocation) {
                // Only the first fix after location starts is handled; later callbacks fall
                // through until isLinding is set again.
                if (isLinding) {
                    if (vaildLocation) {
                        // Jumps back to the province tab so the tabs are rebuilt from the top for
                        // the located address.
                        address.setTab(address.getTabs().get(0));
                        icon.setVisibility(View.GONE);
                        // With two levels the province match opens the city tab at once, because
                        // the city is the last level and no district is shown.
                        int h1 = getIntent().getIntExtra("hierarchy", 5);
                        if (h1 == 2) {
                            cityName.setText("当前位置：" + province + city);
                        } else {
                            cityName.setText("当前位置：" + province + city + district);
                        }
                        cityName.setTextColor(getResources().getColor(R.color.font_black04));
                        // Names are matched with exact string equality at each level, so a
                        // location name that differs in any character from the tree name ends the
                        // walk at that level. Example with automatic 2 and five levels: the
                        // province found at position 3 sets provinceIndex to 3 without a new tab,
                        // the city found at position 0 adds a tab showing that province's cities
                        // and sets cityIndex to 0, then the method returns before the district.
                        if (city1 != null) {
                            if (city1.getData().size() != 0) {
                                for (int i = 0; i < city1.getData().size(); i++) {
                                    if (province.equals(city1.getData().get(i).getProv_name())) {
                                        city_list = city1.getData().get(i).getCity_list();
                                        mProvinceName = city1.getData().get(i).getProv_name();
                                        mProvinceCode = city1.getData().get(i).getProv_code();
                                        if (h1 == 2) {
                                            address.addTabItem();
                                            address.setCities((ArrayList) city_list);
                                        }
                                        provinceIndex = i;
                                        break;
                                    }
                                }
                            }
                            // Returning here also skips the isLinding reset at the end, so the
                            // next fix is processed again.
                            if (automatic == 1) {
                                return;
                            }
                            if ((city_list != null) && (city_list.size() != 0)) {
                                for (int i = 0; i < city_list.size(); i++) {
                                    if (city.equals(city_list.get(i).getCity_name())) {
                                        area_list = city_list.get(i).getArea_list();
                                        mCityName = city_list.get(i).getCity_name();
                                        mCityCode = city_list.get(i).getCity_code();
                                        if (h1 != 2) {
                                            address.addTabItem();
                                        }
                                        address.setCities((ArrayList) city_list);
                                        cityIndex = i;
                                        break;
                                    }
                                }
                            }
                            if (automatic == 2) {
                                return;
                            }
                            // Choosing the district sets isInformation, so the street response
                            // adds its tab even though bo may be false.
                            if ((area_list != null) && (area_list.size() != 0)) {
                                for (int i = 0; i < area_list.size(); i++) {
                                    if (area_list.get(i).getArea_name().equals(district)) {
                                        address.addTabItem();
                                        mCountyName = area_list.get(i).getArea_name();
                                        address.setCities((ArrayList) area_list);
                                        code = area_list.get(i).getArea_code();
                                        areaIndex = code;
                                        map.put("area_code", code);
                                        isInformation = true;
                                        // With automatic 3 the walk stops after the district,
                                        // before any street request.
                                        if (automatic == 3) {
                                            return;
                                        }
                                        // Progress dialog stays open until upStreetData or error
                                        // closes it.
                                        mCustomProgress = CustomProgress.show(AddressHierarchyActivity.this, "加载中", false, null);
                                        addressPersenter.getStreetData("https://api.village-service.example/", "mlxc_village_app/villageProCityArea/getStreetListByAreaCode", map);
                                    }
                                }
                            }
                        }
                    } else {
                        // Fix without a valid location shows the icon and the failure text in red.
                        icon.setVisibility(View.VISIBLE);
                        cityName.setText("定位失败");
                        cityName.setTextColor(getResources().getColor(R.color.redD64));
                    }
                    isLinding = false;
                }
            }

            // Stores the coordinates as strings in preferences under "latitude" and "longitude".
            @Override
            public void getLongitudeAndLatitude(String latitude, String Longitude) {
                App.getInstance().getPreferencesConfig().setString("latitude", latitude);
                App.getInstance().getPreferencesConfig().setString("longitude", Longitude);
            }
        });

        // Downloads the tree only when nothing is cached and the network is up; otherwise it
        // parses whatever is cached, and city1 may then be null.
        if (TextUtils.isEmpty(city) && NetUtil.isNetworkAvalible(this)) {
            mCustomProgress = CustomProgress.show(this, "加载中", false, null);

            try {
                // Any exception while reading the stored version falls back to an empty version
                // string.
                preferencesConfig = App.getInstance().getPreferencesConfig();
                msg = preferencesConfig.getString("msg");
            } catch (Exception e) {
                msg = "";
            }
            // Local map shadowing the field; it carries only the version parameter for this
            // request.
            HashMap<String, String> map = new HashMap<>();
            map.put("version", msg);
            RetrofitUtils.getInstance().getHttp("https://api.village-service.example/", "mlxc_village_app/villageProCityArea/getVillagePoiByVersion", map, new NetCallBack<City>() {
                @Override
                public void onData(String s) {

                }

                @Override
                public void onSuccess(City city) {
                    // The cache is replaced only when the server reports a different version or
                    // none was stored. The list is filled and the progress dialog closed in every case.
                    if (!msg.equals(city.getMsg()) || msg.equals("")) {
                        preferencesConfig.setString("msg", city.getMsg());
                        preferencesConfig.setString("city", new Gson().toJson(city));
                    }
                    city1 = city;
                    // Five tabs, one per level from province to village.
                    address.setTabAmount(5);
                    address.setCities((ArrayList) city.getData());
                    if (mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }
                    cityName.setText("定位中...");
                    // Location starts only after the tree is in city1, so the listener has names
                    // to match.
                    if (getIntent().getBooleanExtra("isAutomatic", false)) {
                        openGPSSettings();
                    }
                }

                @Override
                public void onError(String s) {
                    // Failed download closes the dialog and leaves the selector empty.
                    if (mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }
                    showToast("请检查您的设备是否已经联网");
                }
            });
        } else {
            // Cached path: location is started and then the cached JSON is parsed; the tree is
            // shown only when parsing gives a non-null object.
            cityName.setText("定位中...");
            if (getIntent().getBooleanExtra("isAutomatic", false)) {
                openGPSSettings();
            }
            city1 = new Gson().fromJson(city, City.class);
            address.setTabAmount(5);
            if (city1 != null) {
                address.setCities((ArrayList) city1.getData());

            }
        }

        // Item clicks move down one level: each case stores the chosen name and code, then either
        // ends with onResult at the last level or fills the next tab.
        address.setOnItemClickListener(new OnItemClickListener() {
            private String village_name;

            @Override
            public void itemClick(AddressSelector selector, CityInterface item, int tabIndex, int index, AddressSelector.Tab tab) {
                // Marks the coming street or village response as the result of a click, so
                // upStreetData and upVillageData add a new tab for it.
                bo = true;
                switch (tabIndex) {
                    // Province chosen: a city tab is added and filled with that province's cities.
                    case 0:
                        provinceIndex = index;
                        address.addTabItem();
                        mProvinceName = city1.getData().get(index).getProv_name();
                        mProvinceCode = city1.getData().get(index).getProv_code();
                        address.setCities((ArrayList) city1.getData().get(index).getCity_list());

                        break;
                    case 1:
                        mCityName = city1.getData().get(provinceIndex).getCity_list().get(index).getCity_name();
                        mCityCode = city1.getData().get(provinceIndex).getCity_list().get(index).getCity_code();
                        // Example: with hierarchy 2, a city click is on tab 1, 1 + 1 equals 2, and
                        // the choice is returned at once.
                        if (tabIndex + 1 == hierarchy) {
                            onResult();
                            break;
                        }
                        tab.setText("城市");
                        cityIndex = index;
                        address.addTabItem();
                        address.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list().get(index).getArea_list());
                        break;
                    case 2:
                        // District list is found again through provinceIndex and cityIndex, so
                        // both must still point at the branch that was shown.
                        List<City.DataBean.CityListBean.AreaListBean> area_list = city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list();
                        mCountyName = area_list.get(index).getArea_name();
                        code = area_list.get(index).getArea_code();
                        areaIndex = code;
                        if (tabIndex + 1 == hierarchy) {
                            onResult();
                            break;
                        }
                        tab.setText("区/县");
                        map.put("area_code", code);
                        // isStart blocks a second request until a response or error sets it back
                        // to true, so fast repeated clicks send one request.
                        if (isStart) {
                            addressPersenter.getStreetData("https://api.village-service.example/", "mlxc_village_app/villageProCityArea/getStreetListByAreaCode", map);
                            isStart = false;
                        }
                        break;
                    case 3:
                        // Street chosen from the list stored by upStreetData; the code goes into
                        // the shared map as "street_code" after the map is cleared.
                        mStreetName = data.get(index).getStreet_name();
                        code = data.get(index).getStreet_code();
                        townIndex = code;
                        if (tabIndex + 1 == hierarchy) {
                            onResult();
                            break;
                        }
                        if (data != null) {
                            tab.setText("镇/街道");
                            map.clear();
                            map.put("street_code", code);
                            if (isStart) {
                                addressPersenter.getVillageList("https://api.village-service.example/", "mlxc_village_app/villageProCityArea/getVillageListByStreetCode", map);
                                isStart = false;
                            }
                        }

                        break;
                    case 4:
                        // Village chosen: nothing happens if no village list has arrived, or if
                        // the village code or name is an empty string.
                        if (villagedata != null) {
                            tab.setText("村/社区");
                            code = villagedata.get(index).getVillage_code();
                            village_name = villagedata.get(index).getVillage_name();
                            if (!"".equals(code) && !"".equals(village_name)) {
                                // Caller asked for a returned result: every level's name and code
                                // is sent back with RESULT_OK.
                                if ("five".equals(getIntent().getStringExtra("flag")) || "user".equals(getIntent().getStringExtra("user"))) {
                                    Intent intent = new Intent();
                                    intent.putExtra("mProvinceName", mProvinceName);
                                    intent.putExtra("mProvinceCode", mProvinceCode);
                                    intent.putExtra("mCityName", mCityName);
                                    intent.putExtra("mCityCode", mCityCode);
                                    intent.putExtra("mCountyName", mCountyName);
                                    intent.putExtra("mCountyCode", areaIndex);
                                    intent.putExtra("mStreetName", mStreetName);
                                    intent.putExtra("mStreetCode", townIndex);
                                    intent.putExtra("mVillageName", villagedata.get(index).getVillage_name());
                                    intent.putExtra("mVillageCode", villagedata.get(index).getVillage_code());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else if (!TextUtils.isEmpty(getIntent().getStringExtra("iscard"))) {
                                    setResult(RESULT_OK);
                                    EventBus.getDefault().post(1002);
                                    EventBus.getDefault().post(new Eventbus_Massage(code, village_name));
                                    finish();
                                } else {
                                    // With "isUserReal" set, the full address is passed on to the
                                    // real-name screen and this screen closes.
                                    if (!TextUtils.isEmpty(getIntent().getStringExtra("isUserReal"))) {
                                        Intent intent = new Intent(AddressHierarchyActivity.this, UserRealActivity.class);
                                        intent.putExtra("mProvinceName", mProvinceName);
                                        intent.putExtra("mProvinceCode", mProvinceCode);
                                        intent.putExtra("mCityName", mCityName);
                                        intent.putExtra("mCityCode", mCityCode);
                                        intent.putExtra("mCountyName", mCountyName);
                                        intent.putExtra("mCountyCode", areaIndex);
                                        intent.putExtra("mStreetName", mStreetName);
                                        intent.putExtra("mStreetCode", townIndex);
                                        intent.putExtra("mVillageName", villagedata.get(index).getVillage_name());
                                        intent.putExtra("mVillageCode", villagedata.get(index).getVillage_code());
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // Default path: event 1002 is posted only for position 0,
                                        // the village message in every case, and then the main
                                        // screen is opened.
                                        if (getIntent().getIntExtra("position", 0) == 0) {
                                            EventBus.getDefault().post(1002);
                                        }
                                        EventBus.getDefault().post(new Eventbus_Massage(code, village_name));
                                        openActivity(AddressHierarchyActivity.this, MainActivity.class);
                                    }

                                }
                            }
                        }
                        break;
                }
            }
        });
        // Tab taps move back up: each case refills the tapped tab from stored state, and bo is
        // cleared so a street response does not add a tab of its own.
        address.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {

            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                bo = false;
                switch (tab.getIndex()) {
                    case 0:
                        tab.setText("省份");
                        address.setCities((ArrayList) city1.getData());
                        // Going back to the province or city tab greys out and disables the
                        // confirm button.
                        if (getIntent().getBooleanExtra("isRight", false)) {
                            titleRight.setTextColor(getResources().getColor(R.color.textHintD2));
                            titleRight.setEnabled(false);
                            titleRight.setClickable(false);
                        }
                        break;
                    case 1:
                        tab.setText("城市");
                        address.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list());

                        if (getIntent().getBooleanExtra("isRight", false)) {
                            titleRight.setTextColor(getResources().getColor(R.color.textHintD2));
                            titleRight.setEnabled(false);
                            titleRight.setClickable(false);
                        }
                        break;
                    case 2:
                        tab.setText("区/县");
                        address.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list());
                        break;
                    // Street tab reselected: the list is requested again for areaIndex with the
                    // map cleared first; isInformation is cleared so later responses do not add a
                    // tab.
                    case 3:
                        tab.setText("镇/街道");
                        map.clear();
                        map.put("area_code", areaIndex);
                        addressPersenter.getStreetData("https://api.village-service.example/", "mlxc_village_app/villageProCityArea/getStreetListByAreaCode", map);
                        isInformation = false;
                        break;
                    default:
                        break;
                }


            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }

            // Runs when a tab is added: on tab 1 the confirm button is disabled, and on tabs 2 to
            // 4 its click returns the levels already chosen.
            @Override
            public void onTabItemAdd(int currentIndex) {
                switch (address.getTabIndex()) {
                    case 0:
                        break;
                    case 1:
                        titleRight.setTextColor(getResources().getColor(R.color.textHintD2));
                        titleRight.setEnabled(false);
                        titleRight.setClickable(false);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        titleRight.setOnClickListener((v) -> {
                            // Tab index equals the number of levels already chosen. Example: on
                            // the street tab (index 3) hierarchy becomes 3 and onResult returns
                            // province, city and district.
                            hierarchy = address.getTabIndex();
                            onResult();

                        });
                        break;

                }

                // Example: with the default minSelect 3 the button turns active once the street
                // tab is added.
                if (minSelect == address.getTabIndex()) {
                    titleRight.setEnabled(true);
                    titleRight.setClickable(true);
                    titleRight.setTextColor(getResources().getColor(R.color.font_black04));
                }
            }

        });
    }

    /**
     * Cleared when a street or village request is sent and set again by any response or error.
     */
    boolean isStart = true;
    private boolean click = true;
    /**
     * bo tells responses whether they follow an item click; isInformation lets a location-driven
     * street response add its tab.
     */
    boolean bo = true, isInformation = false;

    /**
     * Returns the choice up to the level in hierarchy: 2 gives province and city, 3 adds the
     * district, 4 adds the street, lower levels go back as empty strings. Any other value sets
     * only the province and the empty village extras, and the village is empty in every case.
     */
    final void onResult() {
        Intent intent = new Intent();
        intent.putExtra("mProvinceName", mProvinceName);
        intent.putExtra("mProvinceCode", mProvinceCode);
        switch (hierarchy) {
            case 2:
                intent.putExtra("mCityName", mCityName);
                intent.putExtra("mCityCode", mCityCode);
                intent.putExtra("mCountyName", "");
                intent.putExtra("mCountyCode", "");
                intent.putExtra("mStreetName", "");
                intent.putExtra("mStreetCode", "");
                break;
            case 3:
                intent.putExtra("mCityName", mCityName);
                intent.putExtra("mCityCode", mCityCode);
                intent.putExtra("mCountyName", mCountyName);
                intent.putExtra("mCountyCode", areaIndex);
                intent.putExtra("mStreetName", "");
                intent.putExtra("mStreetCode", "");
                break;
            case 4:
                intent.putExtra("mCityName", mCityName);
                intent.putExtra("mCityCode", mCityCode);
                intent.putExtra("mCountyName", mCountyName);
                intent.putExtra("mCountyCode", areaIndex);
                intent.putExtra("mStreetName", mStreetName);
                intent.putExtra("mStreetCode", townIndex);
                break;
        }
        intent.putExtra("mVillageName", "");
        intent.putExtra("mVillageCode", "");
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * The back button returns result code 100 with the caller's position, not RESULT_OK.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Intent intent = new Intent();
                intent.putExtra("position", getIntent().getIntExtra("position", 0));
                setResult(100, intent);
                finish();
                break;
            case R.id.GPS:
                openGPSSettings();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // EventBus registration for this activity is dropped every time it stops.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the location client that is current when the screen is destroyed.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * System back returns the same result as the back button.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("position", getIntent().getIntExtra("position", 0));
        setResult(100, intent);
        finish();
    }

    /**
     * Street list arrived: after a click (bo) a tab is added; after a tab tap one is added only if
     * the district came from a location fix.
     */
    @Override
    public void upStreetData(StreetBean streetBean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (bo) {
            address.addTabItem();
        } else {
            click = false;
            if (isInformation) {
                address.addTabItem();
            }
        }
        // Stored so that a later street click can read the chosen entry by position.
        data = (ArrayList<StreetBean.DataBean>) streetBean.getData();
        address.setCities(data);

        isStart = true;
    }

    /**
     * Village list arrived: a tab is added only after a click, and no progress dialog is closed
     * here.
     */
    @Override
    public void upVillageData(StreetBean streetBean) {

        if (bo) {
            address.addTabItem();
        }
        villagedata = (ArrayList<StreetBean.DataBean>) streetBean.getData();
        address.setCities(villagedata);
        isStart = true;
    }

    /**
     * Presenter error: the dialog closes and isStart is reset so the user can retry with another
     * click.
     */
    @Override
    public void error(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        isStart = true;
        Toast.makeText(AddressHierarchyActivity.this, "网络异常", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void setPersenter(AddressContract.AddressPersenter addressPersenter) {
        this.addressPersenter = addressPersenter;
    }

    @Override
    protected int setLayout() {
        return R.layout.address_activity;
    }


    /**
     * Binds the views and routes their clicks to this activity; the confirm button's listener is
     * later replaced in onTabItemAdd.
     */
    @Override
    public void initView() {

        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.title_right);
        GPS = (TextView) findViewById(R.id.GPS);
        cityName = (TextView) findViewById(R.id.cityName);
        autoLocation = (LinearLayout) findViewById(R.id.auto_location);
        address = findViewById(R.id.address);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        back.setOnClickListener(this);
        title.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        GPS.setOnClickListener(this);
        cityName.setOnClickListener(this);
        autoLocation.setOnClickListener(this);
        address.setOnClickListener(this);

        emptyLayout.setOnClickListener(this);
        icon = (ImageView) findViewById(R.id.icon);
    }

    /**
     * Same handling as error: close the dialog, allow a new request and show the network message.
     */
    @Override
    public void onHttpError(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        isStart = true;
        Toast.makeText(AddressHierarchyActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * Request code for the location settings screen, checked in onActivityResult.
     */
    private int GPS_REQUEST_CODE = 10;

    /**
     * 检查GPS是否打开
     */
    private boolean isGpsEnable() {
        boolean gpsEnable = false;
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        gpsEnable = lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        return gpsEnable;

    }

    private boolean isShowGPSOpenDialog=true;
    /**
     * Prompt to turn on location: the right button opens the location settings screen for a
     * result, and the left button marks the location as failed.
     */
    public void showDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.titledialog, null);
        MyDialog mMyDialog = new MyDialog(this, 0, 0, contentView, R.style.DialogTheme);
        mMyDialog.setCancelable(true);
        TextView left = (TextView) contentView.findViewById(R.id.left);
        TextView right = (TextView) contentView.findViewById(R.id.right);
        TextView content = (TextView) contentView.findViewById(R.id.content);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        left.setText("取消");
        right.setTextColor(getResources().getColor(R.color.mainTone));
        left.setTextColor(getResources().getColor(R.color.textBlack));
        right.setText("立即开启");
        content.setText("当前应用需要打开定位功能。\n请点击\"设置\"-\"定位服务\"-打开定位功能。");
        title.setText("打开定位开关提供更优质的服务");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(i, GPS_REQUEST_CODE);
                mMyDialog.dismiss();
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icon.setVisibility(View.VISIBLE);
                cityName.setText("定位失败");
                cityName.setTextColor(getResources().getColor(R.color.redD64));
                mMyDialog.dismiss();
            }
        });
        // Either button dismisses the dialog and so runs this listener, which is why the failure
        // text shows even after the settings screen is opened, until a new fix replaces it.
        mMyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                icon.setVisibility(View.VISIBLE);
                cityName.setText("定位失败");
                cityName.setTextColor(getResources().getColor(R.color.redD64));
            }
        });
        mMyDialog.show();
    }

    /**
     * Back from the settings screen: the location fix is allowed again and the GPS check runs once
     * more, which may show the dialog again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == GPS_REQUEST_CODE) {
            isLinding = true;
            openGPSSettings();
        }
    }

    /**
     * Starts a location fix when GPS is on and the location row is shown; with GPS off it only
     * shows the prompt, if that is allowed.
     */
    private void openGPSSettings() {

        //检测gps是否打开
        if (!isGpsEnable()) {
            if (isShowGPSOpenDialog){
                showDialog();
            }
        } else {
            // 位置
            if (autoLocation.getVisibility() == View.VISIBLE) {
                address.setTab(address.getTabs().get(0));

                // A new client is built on each call, registered with the same listener, with
                // address lookup on so that province, city and district names reach
                // getInformation. Any earlier client is stopped first.
                if (mLocationClient != null) {
                    mLocationClient.stop();
                }
                mLocationClient = new LocationClient(getApplicationContext());
                //声明LocationClient类实例并配置定位参数
                mLocationClient.registerLocationListener(myLocationListener);
                LocationClientOption option = new LocationClientOption();
                // Asks for coordinates in the GCJ02 system, with the address filled in and GPS
                // preferred.
                option.setCoorType("GCJ02");
                option.setIgnoreKillProcess(false);
                option.setIsNeedAddress(true);
                option.setOpenGps(true);
                option.setPriority(LocationClientOption.GpsFirst);
                mLocationClient.setLocOption(option);
                mLocationClient.start();
                // Reopens the gate so the first fix from this client is handled.
                isLinding = true;
            }
        }
    }

}
