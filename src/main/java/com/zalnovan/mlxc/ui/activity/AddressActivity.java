/*
 * Drives a five-level address picker (province, city, district or county, street or town, village
 * or community) and reports the chosen village to its caller. The province, city and district tree
 * is parsed from JSON cached in preferences, or fetched once over the network with a version
 * parameter. Street and village lists are loaded through the presenter, one request per selection.
 * A location fix walks the tree by name and preselects the matching levels. The flags bo, isStart,
 * isInformation and isLinding decide when responses add a tab, when requests may be sent and when
 * a fix is used.
 */
package com.zalnovan.mlxc.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import com.zalnovan.mlxc.ui.activity.affairsHome.AffairsHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view side of AddressContract. addressPersenter is assigned only in setPersenter, and
 * every street and village request goes through it, so that field must be set before the first
 * request.
 */
public class AddressActivity extends BaseNetActivity implements AddressContract.AddressView<AddressContract.AddressPersenter> {
    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private TextView GPS;
    private TextView cityName;
    private AddressSelector address;
    private EmptyLayout emptyLayout;
    /**
     * Holds the code from the most recent selection. Depending on the tab last clicked, this is an
     * area code, a street code or a village code.
     */
    private String code;
    private boolean isHome;
    private String msg;
    /**
     * Request parameters shared by the street and village requests. It carries area_code for a
     * street list; case 3 of the click listener clears it and puts street_code for a village list.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * provinceIndex and cityIndex are positions in city1's nested lists, used to walk back down
     * the tree when a tab is reselected. townIndex and areaIndex hold the street code and the area
     * code, not positions.
     */
    private int provinceIndex;
    private int cityIndex;
    private String townIndex;
    private String areaIndex;
    private PreferencesConfig preferencesConfig;
    /**
     * Full province tree, from the cache or from the network response. It stays null until one of
     * those succeeds. Only tab 0 and the location listener check for null.
     */
    private City city1;
    AddressContract.AddressPersenter addressPersenter;
    /**
     * data and villagedata hold the latest street and village lists. Clicks on tabs 3 and 4 index
     * into them with the selected position.
     */
    private ArrayList<StreetBean.DataBean> data;
    private ArrayList<StreetBean.DataBean> villagedata;
    private LinearLayout autoLocation;
    public LocationClient mLocationClient = null;
    private MyLocationListener myLocationListener = new MyLocationListener();
    private CustomProgress mCustomProgress;
    private String mProvinceName;   //当前省名称
    private String mProvinceCode;
    private String mCityName;   //当前城市名称
    private String mCityCode;
    private String mCountyName; //当前县(区)名称
    private String mStreetName;
    /**
     * Request code for the system location settings screen. onActivityResult matches it to retry
     * location.
     */
    private int GPS_REQUEST_CODE=10;
    /**
     * Gate on the location listener. It is true while a started client's fix is still awaited, and
     * the listener sets it false after handling one callback.
     */
    private boolean isLinding=true;
    /**
     * Reads the intent extras, builds the presenter, loads the province tree, starts location and
     * wires the selector listeners. The extras read here and in the click listener are title,
     * isHome, autoLocation, flag, user, iscard and position.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText(getTitle().toString());
        isHome = getIntent().getBooleanExtra("isHome", false);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            title.setText(getIntent().getStringExtra("title"));
        }
        // The presenter is handed this view; addressPersenter is filled in through setPersenter.
        new AddressPersenterImpl(this);
        // The exact string "no" in the autoLocation extra hides the location row. Any other value
        // leaves it visible.
        if("no".equals(getIntent().getStringExtra("autoLocation"))){
            autoLocation.setVisibility(View.GONE);
        }
        // This client registers the shared listener. openGPSSettings stops it and replaces it with
        // a configured client that it then starts.
        mLocationClient=new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myLocationListener);
        LocationClientOption option= new LocationClientOption();
        address.setLine(true);  //底部显示

        Log.e("TAG", "init: "+App.getInstance().getPreferencesConfig().getString("city"));
        // On a usable fix, matches names level by level: province to city_list, city to area_list,
        // district to an area code, then requests streets. For example, if the third province's
        // name equals the reported province, provinceIndex becomes 2 and its cities are searched
        // next.
        myLocationListener.setInformation(new MyLocationListener.Information() {
            private List<City.DataBean.CityListBean.AreaListBean> area_list;
            private List<City.DataBean.CityListBean> city_list;
            @Override
            public void getInformation(String longitude, String latitude, String province, String city, String district, boolean isAvailableLocation) {
            // After one handled callback, further fixes are ignored until openGPSSettings or a
            // return from settings sets isLinding back to true.
            if(!isLinding){
                return;
            }
                if(isAvailableLocation){
                    // Resets the selector to its first tab, so the addTabItem calls below add one
                    // tab per matched level.
                    address.setTab(address.getTabs().get(0));
                    icon.setVisibility(View.GONE);
                    cityName.setText("当前位置：" + province+city+district);
                    cityName.setTextColor(getResources().getColor(R.color.font_black04));
                    // If the tree has not arrived yet, only the label changes and nothing is
                    // preselected. isLinding still becomes false below.
                    if (city1 != null) {
                        if (city1.getData().size() != 0) {
                            for (int i = 0; i < city1.getData().size(); i++) {
                                // The match is exact string equality between the location's
                                // province and the tree's province name. No match leaves
                                // provinceIndex unchanged.
                                if(province.equals(city1.getData().get(i).getProv_name())){
                                    city_list = city1.getData().get(i).getCity_list();
                                    mProvinceName=city1.getData().get(i).getProv_name();
                                    mProvinceCode=city1.getData().get(i).getProv_code();
                                    provinceIndex = i;
                                    break;
                                }
                            }
                        }
                        // city_list and area_list are fields of this listener object. A value from
                        // an earlier callback therefore stays when the current province or city
                        // finds no match.
                        if (city_list != null && city_list.size() != 0) {
                            for (int i = 0; i < city_list.size(); i++) {
                                // The province, city and district must all match for the street
                                // request to be sent.
                                if (city.equals(city_list.get(i).getCity_name())) {
                                    area_list = city_list.get(i).getArea_list();
                                    mCityName = city_list.get(i).getCity_name();
                                    mCityCode=city_list.get(i).getCity_code();
                                    address.addTabItem();
                                    address.setCities((ArrayList<? extends CityInterface>) city_list);
                                    cityIndex = i;
                                    break;
                                }
                            }
                        }
                        if (area_list != null && area_list.size() != 0) {
                            for (int i = 0; i < area_list.size(); i++) {
                                    // On a district match, records the area code in code,
                                    // areaIndex and map. It sets isInformation so that
                                    // upStreetData adds the street tab even if bo is false. The
                                    // progress dialog shown here is dismissed in upStreetData,
                                    // error or onHttpError.
                                    if (area_list.get(i).getArea_name().equals(district)) {
                                        address.addTabItem();
                                        mCountyName = area_list.get(i).getArea_name();
                                        address.setCities((ArrayList<? extends CityInterface>) area_list);
                                        code = area_list.get(i).getArea_code();
                                        areaIndex = code;
                                        map.put("area_code", code);
                                        isInformation=true;
                                        mCustomProgress= CustomProgress.show(AddressActivity.this,"加载中",false,null);
                                        addressPersenter.getStreetData("https://api.village-service.example/", "village_app/villageProCityArea/getStreetListByAreaCode",map);
                                    }
                            }
                        }
                    }
                }else{
                    icon.setVisibility(View.VISIBLE);
                    cityName.setText("定位失败");
                    cityName.setTextColor(getResources().getColor(R.color.redD64));
                }
                // Cleared after every callback, whether or not the fix was usable.
                isLinding=false;
            }

            @Override
            public void getLongitudeAndLatitude(String latitude, String longitude) {

            }
        });
        // The cached tree JSON is stored under "city". The network fetch happens only when that
        // cache is empty and a network is available; otherwise the cached string is parsed in the
        // else branch.
        String string = App.getInstance().getPreferencesConfig().getString("city");
            if (TextUtils.isEmpty(string) && NetUtil.isNetworkAvalible(this)) {
                mCustomProgress= CustomProgress.show(this,"加载中",false,null);
                try {
                    preferencesConfig = App.getInstance().getPreferencesConfig();
                    // The "msg" preference holds the version of the cached tree and is sent as the
                    // version parameter. It falls back to an empty string if reading fails.
                    msg = preferencesConfig.getString("msg");
                } catch (Exception e) {
                    msg = "";
                }
                // This local map shadows the field map, so the version parameter never reaches the
                // street or village requests.
                HashMap<String, String> map = new HashMap<>();
                map.put("version", msg);
                //业务请求
                RetrofitUtils.getInstance().getHttp("https://api.village-service.example/", "village_app/villageProCityArea/getVillagePoiByVersion", map, new NetCallBack<City>() {
                    @Override
                    public void onSuccess(City city) {
                        if(mCustomProgress.isShowing()){
                            mCustomProgress.dismiss();
                        }
                            //请求成功，更新视图
                            if (!msg.equals(city.getMsg()) || msg.equals("")) {
                                preferencesConfig.setString("msg", city.getMsg());
                                preferencesConfig.setString("city", new Gson().toJson(city));
                            }
                            city1=city;
                            // Five tabs, one for each level handled by cases 0 to 4 of the click
                            // listener.
                            address.setTabAmount(5);
                            address.setCities((ArrayList<? extends CityInterface>) city.getData());
                            if(mCustomProgress.isShowing()){
                                mCustomProgress.dismiss();
                            }
                            // Location starts only after city1 is set here, so the listener has a
                            // tree to match names against.
                            cityName.setText("定位中...");
                            openGPSSettings();
                    }

                    @Override
                    public void onError(String e) {
                        if(mCustomProgress.isShowing()){
                            mCustomProgress.dismiss();
                        }
                        showToast("请检查您的设备是否已经联网");
                    }

                    @Override
                    public void onData(String data) {
                        if(mCustomProgress.isShowing()){
                            mCustomProgress.dismiss();
                        }

                    }
                });
            } else {
                cityName.setText("定位中...");
                openGPSSettings();
                // When nothing was cached and there is no network, city1 may come back null. The
                // check below then leaves the selector without province data.
                city1 = new Gson().fromJson(string, City.class);
                address.setTabAmount(5);
                if (city1 != null) {
                    address.setCities((ArrayList<? extends CityInterface>) city1.getData());
                }
            }
        // Handles a list item click on the tab at tabIndex. bo set to true marks the selection as
        // a click, so the next street or village response adds a new tab.
        address.setOnItemClickListener(new OnItemClickListener() {
            private String village_name;
            @Override
            public void itemClick(AddressSelector selector, final CityInterface _city, int tabIndex, final int citySelectedIndex, AddressSelector.Tab tab) {
                bo=true;
                switch (tabIndex) {
                    case 0:
                        // Choosing a province only shows its cities. No request is made, because
                        // the first three levels all come from city1.
                        provinceIndex = citySelectedIndex;
                        address.addTabItem();
                        mProvinceName = city1.getData().get(citySelectedIndex).getProv_name();
                        mProvinceCode=city1.getData().get(citySelectedIndex).getProv_code();
                        address.setCities((ArrayList<? extends CityInterface>) city1.getData().get(citySelectedIndex).getCity_list());
                        break;
                    case 1:
                        tab.setText("城市");
                        cityIndex = citySelectedIndex;
                        address.addTabItem();
                        // Uses provinceIndex from the earlier province choice to reach this city's
                        // area list.
                        address.setCities((ArrayList<? extends CityInterface>) city1.getData().get(provinceIndex).getCity_list().get(citySelectedIndex).getArea_list());
                        mCityName = city1.getData().get(provinceIndex).getCity_list().get(citySelectedIndex).getCity_name();
                        mCityCode=city1.getData().get(provinceIndex).getCity_list().get(citySelectedIndex).getCity_code();
                        break;
                    case 2:
                        tab.setText("区/县");
                        // Uses cityIndex saved in case 1, or by a location match, to find the
                        // district list that citySelectedIndex points into.
                        ArrayList<City.DataBean.CityListBean.AreaListBean> area_list = (ArrayList<City.DataBean.CityListBean.AreaListBean>) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list();
                        code = area_list.get(citySelectedIndex).getArea_code();
                        mCountyName = area_list.get(citySelectedIndex).getArea_name();
                        areaIndex = code;
                        map.put("area_code", code);
                        // isStart blocks a second street or village request until a response or
                        // error sets it back to true. A quick second click is therefore ignored.
                        if(isStart){
                            addressPersenter.getStreetData("https://api.village-service.example/",
                                    "village_app/villageProCityArea/getStreetListByAreaCode", map);
                            isStart=false;
                        }
                        break;
                    case 3:
                        if(data!=null){
                            tab.setText("镇/街道");
                            code = data.get(citySelectedIndex).getStreet_code();
                            mStreetName = data.get(citySelectedIndex).getStreet_name();
                            townIndex = code;
                            // Clears area_code so the village request carries only street_code.
                            // townIndex keeps the street code for the result extras.
                            map.clear();
                            map.put("street_code", code);
                            if(isStart){
                                addressPersenter.getVillageList("https://api.village-service.example/",
                                        "village_app/villageProCityArea/getVillageListByStreetCode", map);
                                isStart=false;
                            }
                        }
                        break;
                    case 4:
                        if(villagedata!=null){
                            tab.setText("村/社区");
                            code = villagedata.get(citySelectedIndex).getVillage_code();
                            village_name = villagedata.get(citySelectedIndex).getVillage_name();
                            // A village with an empty code or name ends the handling with no
                            // result or event.
                            if ("".equals(code) || "".equals(village_name)) {
                                return;
                            }
                            // Result mode: a flag of "releasland" or a user extra of "user"
                            // returns every level's name and code as extras with RESULT_OK and
                            // closes.
                            if ("releasland".equals(getIntent().getStringExtra("flag")) || "user".equals(getIntent().getStringExtra("user"))) {
                                Intent intent = new Intent();
                                intent.putExtra("mProvinceName", mProvinceName);
                                intent.putExtra("mProvinceCode", mProvinceCode);
                                intent.putExtra("mCityName", mCityName);
                                intent.putExtra("mCityCode", mCityCode);
                                intent.putExtra("mCountyName", mCountyName);
                                intent.putExtra("mCountyCode", areaIndex);
                                intent.putExtra("mStreetName",mStreetName);
                                intent.putExtra("mStreetCode",townIndex);
                                intent.putExtra("mVillageName", villagedata.get(citySelectedIndex).getVillage_name());
                                intent.putExtra("mVillageCode", villagedata.get(citySelectedIndex).getVillage_code());
                                setResult(RESULT_OK, intent);
                                finish();
                            }else {
                                // Card mode: any non-empty iscard extra posts the integer 1002 and
                                // then a message with the village code and name before closing.
                                if(!TextUtils.isEmpty(getIntent().getStringExtra("iscard"))){
                                    setResult(RESULT_OK);
                                    EventBus.getDefault().post(1002);
                                    EventBus.getDefault().post(new Eventbus_Massage(code,village_name));
                                    finish();
                                } else {
                                    // Default mode posts the message as a sticky event only when
                                    // position is 0 or absent. It then opens the home screen if
                                    // isHome was passed, otherwise it closes.
                                    if (getIntent().getIntExtra("position", 0) == 0) {
                                        EventBus.getDefault().postSticky(new Eventbus_Massage(code, village_name));
                                    }
                                    if (isHome) {
                                        openActivity(AddressActivity.this, AffairsHomeActivity.class);
                                    } else {
                                        finish();
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        });
        // Handles tab selection. bo set to false means a later street response adds a tab only if
        // isInformation is set, and a village response adds none.
        address.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector , AddressSelector.Tab tab) {
                bo=false;
                switch (tab.getIndex()) {
                    case 0:
                        tab.setText("省份");
                        if (city1 != null) {
                            address.setCities((ArrayList<? extends CityInterface>) city1.getData());
                        }
                        break;
                    case 1:
                        tab.setText("城市");
                        // Unlike case 0, cases 1 and 2 read city1 without a null check, and they
                        // rebuild lists from the saved indices.
                        address.setCities((ArrayList<? extends CityInterface>) city1.getData().get(provinceIndex).getCity_list());
                        break;
                    case 2:
                        tab.setText("区/县");
                        address.setCities((ArrayList<? extends CityInterface>) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list());
                        break;
                    case 3:
                        tab.setText("镇/街道");
                        map.clear();
                        map.put("area_code", areaIndex);
                        // Re-fetches the street list for the saved area code. isInformation is
                        // cleared right after sending, which is before the response arrives, so
                        // upStreetData replaces the list in place instead of adding a tab.
                        addressPersenter.getStreetData("https://api.village-service.example/", "village_app/villageProCityArea/getStreetListByAreaCode", map);
                        isInformation=false;
                        break;
                }
            }
            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {
            }

            @Override
            public void onTabItemAdd(int i) {
            }
        });
    }

    /**
     * Only the back button and the GPS label have cases here. Clicks on the other views bound in
     * initView do nothing in this method.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            // Returns result code 100 with the incoming position echoed back, the same as
            // onBackPressed.
            case R.id.back:
                Intent intent=new Intent();
                intent.putExtra("position",getIntent().getIntExtra("position",0));
                setResult(100,intent);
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Stops whichever client openGPSSettings most recently started.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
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
    protected int setLayout() {
        return R.layout.address_activity;
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        intent.putExtra("position",getIntent().getIntExtra("position",0));
        setResult(100,intent);
        finish();
    }

    /**
     * Adds a tab when the list came from a click, or from a location match while bo is false. For
     * example, after reselecting tab 3, bo and isInformation are both false, so the street list
     * replaces the current one without a new tab. isStart is re-armed for the next request.
     */
    @Override
    public void upStreetData(StreetBean bean) {
        if(mCustomProgress!=null&&mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        if(bo){
            address.addTabItem();
        }else {
            click=false;
            if(isInformation){
                address.addTabItem();
            }
        }
        data = (ArrayList<StreetBean.DataBean>) bean.getData();
        address.setCities(data);
        isStart=true;
    }

    /**
     * No progress dialog is dismissed here, because none is shown before a village request. A tab
     * is added only after a click.
     */
    @Override
    public void upVillageData(StreetBean villageListBean) {
        if(bo){
            address.addTabItem();
        }
        villagedata = (ArrayList<StreetBean.DataBean>) villageListBean.getData();
        address.setCities(villagedata);
        isStart=true;
    }

    /**
     * Re-arms isStart so the user can retry by clicking again, and dismisses any progress dialog
     * still showing.
     */
    @Override
    public void error(String msg) {
        if(mCustomProgress!=null&&mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        isStart=true;
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPersenter(AddressContract.AddressPersenter persenter) {
        this.addressPersenter=persenter;
    }

    /**
     * Same handling as error: dismiss the progress, re-arm isStart and show the network toast.
     */
    @Override
    public void onHttpError(String msg) {
        if(mCustomProgress!=null&&mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        isStart=true;
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * Gate for the click-driven street and village requests. It is cleared when a request is sent
     * and set in every response and error handler.
     */
    boolean isStart=true;
    /**
     * Checks only the GPS provider, so location counts as off when only network location is
     * enabled.
     */
    private boolean isGpsEnable() {
        LocationManager locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }
    /**
     * Asks the user to enable location. Confirming opens system location settings with
     * GPS_REQUEST_CODE. Every dismissal, including the one after confirming, sets the label to the
     * failure state until onActivityResult retries.
     */
    public void showDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.titledialog, null);
        final MyDialog mMyDialog = new MyDialog(this, 0, 0,contentView, R.style.DialogTheme);
        mMyDialog.setCancelable(true);
        final TextView messageCancel=(TextView)contentView.findViewById(R.id.left);
        final TextView getNewApk=(TextView)contentView.findViewById(R.id.right);
        final TextView tvContent=(TextView)contentView.findViewById(R.id.content);
        final TextView title=(TextView)contentView.findViewById(R.id.title);
        getNewApk.setText("立即开启");
        messageCancel.setText("取消");
        tvContent.setText("当前应用需要打开定位功能。\n请点击\"设置\"-\"定位服务\"-打开定位功能。");
        title.setText("打开定位开关提供更优质的服务");
        getNewApk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent,GPS_REQUEST_CODE);
                mMyDialog.dismiss();
            }
        });
        messageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icon.setVisibility(View.VISIBLE);
                cityName.setText("定位失败");
                cityName.setTextColor(getResources().getColor(R.color.redD64));
                mMyDialog.dismiss();
            }
        });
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

    private boolean click=true;
    private ImageView icon;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(requestCode == GPS_REQUEST_CODE){
            isLinding=true;
            openGPSSettings();
        }
    }

    /**
     * Shows the enable dialog when GPS is off. Otherwise it resets the selector to the first tab
     * and starts a fresh client.
     */
    private void openGPSSettings(){
        if (!isGpsEnable()) {
            showDialog();
        }else {
            address.setTab(address.getTabs().get(0));
            // A new client is created on every call, and the earlier client is stopped first. The
            // listener is shared, and isLinding makes sure only one fix is used.
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
            mLocationClient=new LocationClient(getApplicationContext());
            mLocationClient.registerLocationListener(myLocationListener);
            LocationClientOption option= new LocationClientOption();
            // Requests GCJ02 coordinates with address details, so the listener receives province,
            // city and district names. GPS is enabled and preferred.
            option.setCoorType("GCJ02");
            option.setIgnoreKillProcess(false);
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setPriority(LocationClientOption.GpsFirst);
            mLocationClient.setLocOption(option);
            mLocationClient.start();
            // Re-armed after start, so the first callback from this client is handled.
            isLinding=true;
        }
    }

    /**
     * True after an item click and false after a tab selection. The street and village handlers
     * use it to decide whether to add a tab.
     */
    boolean bo=true;
    /**
     * Set by a location district match and cleared by reselecting tab 3. It lets upStreetData add
     * a tab even when bo is false.
     */
    boolean isInformation =false;
}
