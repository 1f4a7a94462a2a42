/*
 * Lets the user pick an address level by level (province, city, district/county, street, village)
 * in a tabbed AddressSelector, then hands the choice back as result extras or, at the village
 * level, as EventBus posts. The province-to-district tree comes from JSON cached in preferences or
 * from a network fetch; street and village lists come from the presenter, which calls back into
 * upStreetData, upVillageData, error or onHttpError. Optional automatic location, started through
 * openGPSSettings, pre-selects province, city and district by name and may request streets. Intent
 * extras such as hierarchy, automatic, isAutomatic, isRight and isHome decide how deep the
 * selection goes and which path returns the result. Shared fields (provinceIndex, cityIndex, the
 * name and code fields, map, isStart, bo) carry state between the item, tab, location and
 * presenter callbacks.
 */
package com.zalnovan.mlxc.ui.addresspackage;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.zalnovan.mlxc.contract.AddressContract;
import com.zalnovan.mlxc.persenterimpl.activity.AddressPersenterImpl;
import com.zalnovan.mlxc.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import org.greenrobot.eventbus.EventBus;

public class AddressHierarchyActivity extends BaseNetActivity implements AddressContract.AddressView<AddressContract.AddressPersenter> {
    private ImageView back;
    private ImageView back2;

    private TextView title;
    TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private TextView GPS;
    private TextView cityName;
    private LinearLayout autoLocation;
    AddressSelector address;
    /**
     * Most recent district, street or village code chosen; each level overwrites it, so areaIndex
     * and townIndex keep the district and street codes for the result extras.
     */
    private String code;
    /**
     * Holds the selected district code, not a position; onResult and the street-tab request both
     * read it.
     */
    String areaIndex;
    private String townIndex;

    private PreferencesConfig preferencesConfig;
    /**
     * Full province tree, from cache or network. It is null until loaded, and the item and tab
     * handlers dereference it without a check.
     */
    City city1;

    private String mProvinceName, mProvinceCode;
    private String mCityName, mCityCode;
    private String mCountyName;
    private String mStreetName;
    private int villageIndex;
    private String msg;

    AddressContract.AddressPersenter addressPersenter;

    /**
     * provinceIndex and cityIndex are positions in city1 saved by earlier levels and read by
     * deeper ones. hierarchy is the number of levels to pick (default 5): an item at position p
     * finishes when p + 1 == hierarchy, so hierarchy 3 finishes on a district tap (position 2).
     */
    int provinceIndex, cityIndex, hierarchy;
    /**
     * Village list from the last upVillageData; level-4 taps index into it.
     */
    private ArrayList<StreetBean.DataBean> villagedata;
    /**
     * Street list from the last upStreetData; level-3 taps index into it.
     */
    private ArrayList<StreetBean.DataBean> data;
    private EmptyLayout emptyLayout;
    private ImageView icon;
    /**
     * Query parameters shared by the street and village requests. Some paths clear it before
     * putting a key; the district tap and the location path only put area_code.
     */
    HashMap<String, String> map = new HashMap<>();
    private CustomProgress mCustomProgress;
    public LocationClient mLocationClient = null;
    private MyLocationListener myLocationListener = new MyLocationListener();
    /**
     * Request code for the system location settings screen; onActivityResult matches it to retry
     * locating.
     */
    private int GPS_REQUEST_CODE = 10;
    private boolean isShowGPSOpenDialog = true;
    /**
     * Gate so a location result is applied only while true; openGPSSettings and onActivityResult
     * set it, and the location callback clears it after handling.
     */
    private boolean isLinding = true;
    private boolean isHome;
    /**
     * How far auto-location fills in: 1 stops after the province, 2 after the city, 3 after the
     * district without a street request; any other value (default 4) also requests the street
     * list.
     */
    private int automatic;
    /**
     * Set when GPS is tapped from home; back then returns the picked address through onResult
     * instead of result code 100.
     */
    boolean isGPS = false;
    /**
     * Blocks a second street or village request from item taps while one is outstanding; cleared
     * when a request is sent and set back by every presenter callback.
     */
    boolean isStart = true;
    private boolean click = true;
    /**
     * True after an item tap, false after a tab selection; the presenter callbacks add a new tab
     * only when it is true (streets also when isInformation is set).
     */
    boolean bo = true;

    @Override
    protected int setLayout() {
        return R.layout.address_activity;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        back2 = (ImageView) findViewById(R.id.back2);
        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.title_right);
        share = (ImageView) findViewById(R.id.share);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        GPS = (TextView) findViewById(R.id.GPS);
        cityName = (TextView) findViewById(R.id.cityName);
        autoLocation = (LinearLayout) findViewById(R.id.auto_location);
        address = (AddressSelector) findViewById(R.id.address);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        // Every view goes to this activity's click handling, but onNoMultiClick acts only on back
        // and GPS.
        back.setOnClickListener(this);
        back2.setOnClickListener(this);
        title.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        share.setOnClickListener(this);
        toolbarRl.setOnClickListener(this);
        GPS.setOnClickListener(this);
        cityName.setOnClickListener(this);
        autoLocation.setOnClickListener(this);
        address.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        icon = (ImageView) findViewById(R.id.icon);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText(getTitle().toString());
        // isHome changes both how back behaves and whether the located city name is kept even
        // without a match.
        isHome = getIntent().getBooleanExtra("isHome", false);
        isShowGPSOpenDialog = getIntent().getBooleanExtra("isShowGPSOpenDialog", true);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title.setText(getIntent().getStringExtra("title"));
        }
        // With the row hidden, openGPSSettings never starts locating, because it checks this row's
        // visibility.
        if (!getIntent().getBooleanExtra("isAutomatic", false)) {
            autoLocation.setVisibility(View.GONE);
        }
        // The confirm text starts in the hint colour; onTabItemAdd enables it once a city has been
        // chosen.
        if (getIntent().getBooleanExtra("isRight", false)) {
            titleRight.setVisibility(View.VISIBLE);
            titleRight.setText("\u786e\u5b9a");
            titleRight.setTextColor(getResources().getColor(R.color.textHintD2));
        }
        // Defaults: all five levels, and auto-location filling through the district and then
        // requesting streets.
        hierarchy = getIntent().getIntExtra("hierarchy", 5);
        automatic = getIntent().getIntExtra("automatic", 4);
        // the presenter hands itself back through setPersenter
        new AddressPersenterImpl(this);
        // Placeholder client; openGPSSettings stops it and registers a fresh configured one before
        // locating.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myLocationListener);
        LocationClientOption mOption = new LocationClientOption();
        address.setLine(true);
        App app = App.getInstance();
        String city = app.getPreferencesConfig().getString("city");

        // Maps a location result onto the tree by exact name matching, adding one tab per matched
        // level and recording the same names, codes and indexes that item taps would set.
        myLocationListener.setInformation(new MyLocationListener.Information() {
            private List<City.DataBean.CityListBean.AreaListBean> area_list;
            private List<City.DataBean.CityListBean> city_list;

            @Override
            public void getInformation(String Latitude, String Longitude, String province,
                                       String city, String district, boolean isSuccess) {
                // Skipped when the gate is closed, so repeated updates from a running client are
                // ignored after the first handled one.
                if (isLinding) {
                    if (!isSuccess) {
                        icon.setVisibility(View.VISIBLE);
                        cityName.setText("\u5b9a\u4f4d\u5931\u8d25");
                        cityName.setTextColor(getResources().getColor(R.color.redD64));
                    } else {
                        // Returns the selector to its first tab so tabs are rebuilt from the
                        // province level.
                        address.setTab(address.getTabs().get(0));
                        icon.setVisibility(View.GONE);
                        // Read from the intent again rather than from the hierarchy field; the
                        // confirm button can change the field, this value stays as launched.
                        int intExtra = getIntent().getIntExtra("hierarchy", 5);
                        if (intExtra == 2) {
                            cityName.setText(province + city);
                        } else {
                            cityName.setText(province + city + district);
                        }
                        cityName.setTextColor(getResources().getColor(R.color.font_black04));
                        // If the tree has not loaded yet, nothing is selected, but the status text
                        // still shows the located place and the gate still closes.
                        if (city1 != null) {
                            if (city1.getData().size() != 0) {
                                // Linear search by exact province name; the first match wins and
                                // its position is kept for later tabs.
                                for (int i = 0; i < city1.getData().size(); i++) {
                                    if (province.equals(city1.getData().get(i).getProv_name())) {
                                        city_list = city1.getData().get(i).getCity_list();
                                        mProvinceName = city1.getData().get(i).getProv_name();
                                        mProvinceCode = city1.getData().get(i).getProv_code();
                                        // With only two levels the city tab is added here, since
                                        // the city loop below skips adding a tab when intExtra is
                                        // 2.
                                        if (intExtra == 2) {
                                            address.addTabItem();
                                            address.setCities((ArrayList<? extends CityInterface>) city_list);
                                        }
                                        provinceIndex = i;
                                        break;
                                    }
                                }
                            }
                            // On home the located city name is kept even if no city in the tree
                            // matches it.
                            if (isHome) {
                                mCityName = city;
                            }
                            // Returns before the gate is cleared, so a later location result is
                            // still applied.
                            if (automatic == 1) {
                                return;
                            }
                            // Matches the located city by exact name within the chosen province
                            // and keeps its position in cityIndex.
                            if (city_list != null)
                                if (city_list.size() != 0) {
                                    for (int i = 0; i < city_list.size(); i++) {
                                        if (city.equals(city_list.get(i).getCity_name())) {
                                            area_list = city_list.get(i).getArea_list();
                                            mCityName = city_list.get(i).getCity_name();
                                            mCityCode = city_list.get(i).getCity_code();
                                            if (intExtra != 2) {
                                                address.addTabItem();
                                            }
                                            address.setCities((ArrayList<? extends CityInterface>) city_list);
                                            cityIndex = i;
                                            break;
                                        }
                                    }
                                }
                            // Also returns before the gate is cleared.
                            if (automatic == 2) return;
                            if (area_list != null) {
                                if (area_list.size() != 0) {
                                    // No break here: every district whose name equals the located
                                    // one is processed in turn.
                                    for (int i2 = 0; i2 < area_list.size(); i2++) {
                                        if (area_list.get(i2).getArea_name().equals(district)) {
                                            address.addTabItem();
                                            mCountyName = area_list.get(i2).getArea_name();
                                            address.setCities((ArrayList<? extends CityInterface>) area_list);

                                            // The district code goes to areaIndex for the result
                                            // and into map for the street request; isInformation
                                            // lets upStreetData add the street tab even if a tab
                                            // selection has cleared bo.
                                            code = area_list.get(i2).getArea_code();
                                            areaIndex = code;
                                            map.put("area_code", code);
                                            isInformation = true;
                                            // Returns before the progress dialog is shown or
                                            // streets are requested.
                                            if (automatic == 3) return;
                                            // Dismissed by upStreetData, error or onHttpError.
                                            mCustomProgress = CustomProgress.show(AddressHierarchyActivity.this, "\u52a0\u8f7d\u4e2d", false, null);
                                            addressPersenter.getStreetData("https://api.village-app.example/", "village_app/villageProCityArea/getStreetListByAreaCode", map);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when no early return ran; closes the gate until the next start.
                    isLinding = false;
                }
            }

            @Override
            public void getLongitudeAndLatitude(String Latitude, String Longitude) {

            }
        });
        String cityJson = App.getInstance().getPreferencesConfig().getString("city");
        // && binds tighter than ||, so the cache is used when it is non-empty and has no "error"
        // text, or whenever the network is down, even with an empty cache; the null check below
        // covers a cache that parses to nothing.
        if (!TextUtils.isEmpty(cityJson) && !cityJson.contains("error") || !NetUtil.isNetworkAvalible(this)) {
            cityName.setText("\u5b9a\u4f4d\u4e2d...");
            if (getIntent().getBooleanExtra("isAutomatic", false)) {
                // Called after city1 is set but before the cached tree is parsed, so a quick
                // location result could still see city1 null.
                openGPSSettings();
            }
            this.city1 = new Gson().fromJson(cityJson, City.class);
            address.setTabAmount(5);
            if (this.city1 != null)
                address.setCities((ArrayList<City.DataBean>) this.city1.getData());
        } else {
            // No usable cache: fetch the tree and show a blocking progress dialog until the
            // callback.
            mCustomProgress = CustomProgress.show(this, "\u52a0\u8f7d\u4e2d", false, null);
            // The stored msg is compared with the fetched one to decide whether to rewrite the
            // cache; an exception leaves it empty, which forces a write.
            try {
                preferencesConfig = App.getInstance().getPreferencesConfig();
                msg = preferencesConfig.getString("msg");
            } catch (Exception e) {
                msg = "";
            }
            // Local map that shadows the field; the street and village requests never see it.
            HashMap<String, String> map = new HashMap<>();
            map.put("version", "");
            RetrofitUtils.getInstance().getHttp("https://api.village-app.example/", "village_app/villageProCityArea/getVillagePoiByVersion", map, new NetCallBack<City>() {
                @Override
                public void onData(String data) {

                }

                @Override
                public void onSuccess(City city) {
                    // The list is stored only when the msg changed or nothing was stored. It is
                    // shown and the progress dialog closed in every case.
                    if (!msg.equals(city.getMsg()) || msg.equals("")) {
                        preferencesConfig.setString("msg", city.getMsg());
                        preferencesConfig.setString("city", new Gson().toJson(city));
                    }
                    // city1 is set before locating starts here, so on this path the location
                    // callback can match names.
                    city1 = city;
                    address.setTabAmount(5);
                    address.setCities((ArrayList<City.DataBean>) city.getData());
                    if (mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }
                    cityName.setText("\u5b9a\u4f4d\u4e2d...");
                    if (getIntent().getBooleanExtra("isAutomatic", false)) {
                        openGPSSettings();
                    }
                }

                // On failure city1 stays null and no tabs are filled; the progress dialog is
                // closed and a toast shown.
                @Override
                public void onError(String msg) {
                    if (mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }
                    showToast("\u8bf7\u68c0\u67e5\u60a8\u7684\u8bbe\u5907\u662f\u5426\u5df2\u7ecf\u8054\u7f51");
                }

            });
        }
        // itemPosition is the level of the tapped list (0 province to 4 village) and index is the
        // row within it.
        address.setOnItemClickListener(new OnItemClickListener() {
            private String village_name;

            @Override
            public void itemClick(AddressSelector addressSelector, CityInterface cityInterface, int itemPosition, int index, AddressSelector.Tab tab) {
                // Marks the next presenter response as the result of a tap, so it adds a new tab.
                bo = true;
                switch (itemPosition) {
                    // Province taps never finish, whatever hierarchy is; they only open the city
                    // list.
                    case 0:
                        provinceIndex = index;
                        address.addTabItem();
                        mProvinceName = city1.getData().get(index).getProv_name();
                        mProvinceCode = city1.getData().get(index).getProv_code();
                        address.setCities((ArrayList<? extends CityInterface>) city1.getData().get(index).getCity_list());
                        break;
                    // Example: hierarchy 2 and a city tap gives 1 + 1 == 2, so onResult returns
                    // province and city.
                    case 1:
                        mCityName = city1.getData().get(provinceIndex).getCity_list().get(index).getCity_name();
                        mCityCode = city1.getData().get(provinceIndex).getCity_list().get(index).getCity_code();
                        if ((itemPosition + 1) == hierarchy) {
                            onResult();
                            break;
                        }
                        tab.setText("\u57ce\u5e02");
                        cityIndex = index;
                        address.addTabItem();
                        address.setCities((ArrayList<? extends CityInterface>) city1.getData().get(provinceIndex).getCity_list().get(index).getArea_list());
                        break;
                    // Reads districts through the saved provinceIndex and cityIndex; a tap here
                    // finishes when hierarchy is 3.
                    case 2:
                        ArrayList<City.DataBean.CityListBean.AreaListBean> area_list = (ArrayList<City.DataBean.CityListBean.AreaListBean>) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list();
                        mCountyName = area_list.get(index).getArea_name();
                        code = area_list.get(index).getArea_code();
                        areaIndex = code;
                        if ((itemPosition + 1) == hierarchy) {
                            onResult();
                            break;
                        }
                        tab.setText("\u533a/\u53bf");
                        map.put("area_code", code);
                        // Only one street request runs at a time; a tap while one is pending just
                        // updates the names and codes.
                        if (isStart) {
                            addressPersenter.getStreetData("https://api.village-app.example/", "village_app/villageProCityArea/getStreetListByAreaCode", map);
                            isStart = false;
                        }
                        break;
                    // data is read before the null check below, so this case relies on a street
                    // list already loaded.
                    case 3:
                        mStreetName = data.get(index).getStreet_name();
                        code = data.get(index).getStreet_code();
                        townIndex = code;
                        if ((itemPosition + 1) == hierarchy) {
                            onResult();
                            break;
                        }
                        if (data != null) {
                            tab.setText("\u9547/\u8857\u9053");
                            // Cleared so the village request carries only street_code.
                            map.clear();
                            map.put("street_code", code);
                            if (isStart) {
                                addressPersenter.getVillageList("https://api.village-app.example/", "village_app/villageProCityArea/getVillageListByStreetCode", map);
                                isStart = false;
                            }
                        }
                        break;
                    // Village taps never go through onResult, so hierarchy does not stop them; a
                    // row with an empty code or name is ignored.
                    case 4:
                        if (villagedata != null) {
                            tab.setText("\u6751/\u793e\u533a");
                            code = villagedata.get(index).getVillage_code();
                            village_name = villagedata.get(index).getVillage_name();
                            if ("".equals(code) || "".equals(village_name)) return;
                            // Caller-result path: returns all ten name and code extras with
                            // RESULT_OK and finishes.
                            if ("releasland".equals(getIntent().getStringExtra("flag")) ||
                                    "user".equals(getIntent().getStringExtra("user"))) {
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
                                if (getIntent().getIntExtra("position", 0) == 0) {
                                    EventBus.getDefault().post(1002);
                                }
                                EventBus.getDefault().post(new Eventbus_Massage(code, village_name));
                                openActivity(AddressHierarchyActivity.this, MainActivity.class);
                            }
                        }
                        break;
                }
            }
        });
        // Going back to a tab reloads that level's list from city1 using the saved indexes; bo is
        // cleared so presenter responses do not add tabs.
        address.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector addressSelector, AddressSelector.Tab tab) {
                bo = false;
                switch (tab.getIndex()) {
                    case 0:
                        tab.setText("\u7701\u4efd");
                        address.setCities((ArrayList<? extends CityInterface>) city1.getData());
                        // Going back to province or city disables confirm again, since the
                        // selection is no longer deep enough to return.
                        if (getIntent().getBooleanExtra("isRight", false)) {
                            titleRight.setTextColor(getResources().getColor(R.color.textHintD2));
                            titleRight.setEnabled(false);
                            titleRight.setClickable(false);
                        }
                        break;
                    case 1:
                        tab.setText("\u57ce\u5e02");
                        address.setCities((ArrayList<? extends CityInterface>) city1.getData().get(provinceIndex).getCity_list());
                        if (getIntent().getBooleanExtra("isRight", false)) {
                            titleRight.setTextColor(getResources().getColor(R.color.textHintD2));
                            titleRight.setEnabled(false);
                            titleRight.setClickable(false);
                        }
                        break;
                    case 2:
                        tab.setText("\u533a/\u53bf");
                        address.setCities((ArrayList<? extends CityInterface>) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list());
                        break;
                    // Re-requests streets for the saved district code, bypassing the isStart
                    // guard; isInformation is cleared so the reply reuses the current tab.
                    case 3:
                        tab.setText("\u9547/\u8857\u9053");
                        map.clear();
                        map.put("area_code", areaIndex);
                        addressPersenter.getStreetData("https://api.village-app.example/", "village_app/villageProCityArea/getStreetListByAreaCode", map);
                        isInformation = false;
                        break;
                    case 4:

                        break;

                }
            }

            // Switches on the selector's current tab index, not on the tabIndex argument.
            @Override
            public void onTabItemAdd(int tabIndex) {
                switch (address.getTabIndex()) {
                    case 0:
                        break;
                    case 1:
                        // Only a province is chosen, so confirm is disabled.
                        titleRight.setTextColor(getResources().getColor(R.color.textHintD2));
                        titleRight.setEnabled(false);
                        titleRight.setClickable(false);
                        break;
                    // No break: case 2 falls through so enabling confirm also installs its click
                    // listener.
                    case 2:
                        titleRight.setEnabled(true);
                        titleRight.setClickable(true);
                        titleRight.setTextColor(getResources().getColor(R.color.font_black04));
                    case 4:
                    case 3:
                        // Replaces the initial click listener. Confirm returns the levels above
                        // the open tab: at tab 3, the street list, hierarchy becomes 3 and
                        // onResult returns province, city and county with empty street fields.
                        titleRight.setOnClickListener(view -> {
                            hierarchy = address.getTabIndex();
                            onResult();
                        });
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector addressSelector, AddressSelector.Tab tab) {

            }
        });


    }

    /**
     * Builds the result from the stored fields: hierarchy 2, 3 and 4 fill city, then county, then
     * street, and deeper fields are empty strings; any other value, such as the default 5, returns
     * only the province extras.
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
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Back from the settings screen, the gate is reopened and the GPS check runs again, so the
     * dialog can reappear if GPS is still off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == GPS_REQUEST_CODE) {
            isLinding = true;
            openGPSSettings();
        }
    }

    /**
     * Checks the GPS provider only; other location providers being on does not count.
     */
    private boolean isGpsEnable() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /**
     * Asks the user to turn on location. Confirm opens the system location settings for a result;
     * cancel and any dismissal show the status text in red with the icon.
     */
    public void showDialog() {
        View inflate = this.getLayoutInflater().inflate(R.layout.titledialog, null);
        MyDialog mMyDialog = new MyDialog(this, 0, 0, inflate, R.style.DialogTheme);
        mMyDialog.setCancelable(true);
        TextView left = inflate.findViewById(R.id.left);
        TextView right = inflate.findViewById(R.id.right);
        TextView cetail = inflate.findViewById(R.id.content);
        TextView cete = inflate.findViewById(R.id.title);
        left.setText("\u53d6\u6d88");
        right.setTextColor(getResources().getColor(R.color.mainTone));
        left.setTextColor(getResources().getColor(R.color.textBlack));
        right.setText("\u7acb\u5373\u5f00\u542f");
        cetail.setText("\u5f53\u524d\u5e94\u7528\u9700\u8981\u6253\u5f00\u5b9a\u4f4d\u529f\u80fd\u3002\n\u8bf7\u70b9\u51fb\"\u8bbe\u7f6e\"-\"\u5b9a\u4f4d\u670d\u52a1\"-\u6253\u5f00\u5b9a\u4f4d\u529f\u80fd\u3002");
        cete.setText("\u6253\u5f00\u5b9a\u4f4d\u5f00\u5173\u63d0\u4f9b\u66f4\u4f18\u8d28\u7684\u670d\u52a1");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, GPS_REQUEST_CODE);
                mMyDialog.dismiss();
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icon.setVisibility(View.VISIBLE);
                cityName.setText("\u5b9a\u4f4d\u5931\u8d25");
                cityName.setTextColor(getResources().getColor(R.color.redD64));
                mMyDialog.dismiss();
            }
        });
        // Runs on every dismissal, including after the settings button, so the red status text
        // stays until a new location result replaces it.
        mMyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                icon.setVisibility(View.VISIBLE);
                cityName.setText("\u5b9a\u4f4d\u5931\u8d25");
                cityName.setTextColor(getResources().getColor(R.color.redD64));
            }
        });
        mMyDialog.show();
    }

    /**
     * Only back and GPS are handled; the other views registered in initView do nothing here.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // From home after GPS use, back returns the current picks through onResult;
                // otherwise it returns code 100 with the incoming position extra.
                if (isGPS) {
                    onResult();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("position", getIntent().getIntExtra("position", 0));
                    setResult(100, intent);
                    AddressHierarchyActivity.this.finish();
                }
                break;
            case R.id.GPS:
                if (isHome) {
                    isGPS = true;
                }
                openGPSSettings();
                break;
        }
    }

    /**
     * Set by the location path on a district match and cleared by choosing the street tab; lets
     * upStreetData add a tab even when bo is false.
     */
    boolean isInformation = false;

    /**
     * Adds a street tab after a tap or a located district; after a tab selection it only replaces
     * the open list. Then it stores the list and re-enables requests.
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
        data = (ArrayList<StreetBean.DataBean>) streetBean.getData();

        address.setCities(data);
        isStart = true;

    }

    /**
     * Adds the village tab only after a tap; unlike upStreetData it does not close the progress
     * dialog.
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
     * Reopens requests so the same tap can be retried; the shown lists stay as they were.
     */
    @Override
    public void error(String message) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        isStart = true;
        Toast.makeText(this, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the presenter's constructor in init, so addressPersenter is set before any
     * listener can send a request.
     */
    @Override
    public void setPersenter(AddressContract.AddressPersenter addressPersenter) {
        this.addressPersenter = addressPersenter;
    }

    /**
     * Same handling as error: close the dialog, reopen requests, show a toast.
     */
    @Override
    public void onHttpError(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        isStart = true;
        Toast.makeText(this, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
    }

    /**
     * With GPS off and the dialog disabled by the launch extra, nothing happens and the status
     * text stays as it was.
     */
    private void openGPSSettings() {

        if (!isGpsEnable()) {
            if (isShowGPSOpenDialog) {
                showDialog();
            }
        } else {
            // Locating runs only when the automatic-location row is shown. A new client is created
            // and registered on every call (any earlier one is stopped first), and isLinding is
            // set so its first result is handled.
            if (autoLocation.getVisibility() == View.VISIBLE) {
                address.setTab(address.getTabs().get(0));
                if (mLocationClient != null) {
                    mLocationClient.stop();
                }
                mLocationClient = new LocationClient(getApplicationContext());
                mLocationClient.registerLocationListener(myLocationListener);
                LocationClientOption mOption = new LocationClientOption();
                // Addresses are requested because the callback needs province, city and district
                // names for matching.
                mOption.setCoorType("GCJ02");
                mOption.setIgnoreKillProcess(false);
                mOption.setIsNeedAddress(true);
                mOption.setOpenGps(true);
                mOption.setPriority(LocationClientOption.GpsFirst);
                mLocationClient.setLocOption(mOption);
                mLocationClient.start();
                isLinding = true;
            }


        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the client so it stops delivering results to a destroyed screen.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Same as the toolbar back button: onResult when isGPS is set, otherwise result code 100 with
     * the position extra.
     */
    @Override
    public void onBackPressed() {
        if (isGPS) {
            onResult();
        } else {
            Intent intent = new Intent();
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            setResult(100, intent);
            AddressHierarchyActivity.this.finish();
        }
    }
}
