/*
 * Lets the user pick an address across five AddressSelector tabs (province, city, district/county,
 * town/street, village/community) and returns the chosen names and codes to the caller with result
 * code 110. The first three levels come from one City object, which is parsed from the cached
 * "city" preference or fetched when that cache is empty. Street and village lists are requested
 * through addressPersenter and shown by upStreetData and upVillageData. An optional GPS path
 * matches the reported province, city and district names against the City data and jumps straight
 * to the street level. The flags bo, isStart, click and isInformation carry state between these
 * callbacks.
 */
package com.example.mlxcshopping.ui.address;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.utilslibrary.app.BaseApp;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址选择
 */
public class Address_Acitivity extends BaseShoppingNetActivity implements AddressContract.AddressView<AddressContract.AddressPersenter> {

    /**
     * 返回
     */
    private ImageView back;
    /**
     * 标题
     */
    private TextView title;
    /**
     * 选择地址的控件
     */
    private AddressSelector address;
    /**
     * Assigned only in setPersenter. Every street and village request goes through it, so it must
     * be set before a district is picked or a location fix arrives.
     */
    AddressContract.AddressPersenter addressPersenter;
    /**
     * 请求参数
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * 当前选中的code
     */
    private String code;
    /**
     * 区的code
     */
    private String areaIndex;
    /**
     * 乡镇的code
     */
    private String townIndex;
    /**
     * 加载进度条
     */
    private CustomProgress mCustomProgress;
    /**
     * 网络请求的 数据
     */
    private City city1;
    /**
     * Set only in the fetch branch of init; onSuccess writes the new version and the data through
     * it.
     */
    private PreferencesConfig preferencesConfig;
    /**
     * 街道的数据
     */
    private ArrayList<StreetBean.DataBean> data;
    /**
     * 省、市 的索引
     */
    private int provinceIndex, cityIndex, villageIndex;
    /**
     * Village list of the street picked on tab 3, filled by upVillageData. Tab 4 clicks index into
     * it and do nothing while it is null.
     */
    private ArrayList<StreetBean.DataBean> villagedata;
    private EmptyLayout emptyLayout;
    private ImageView mBack;
    private TextView mGPS;
    /**
     * Created in init and stopped in onDestroy; openGPSSettings starts it, and its results go to
     * myLocationListener, whose Information callback is set in init.
     */
    public LocationClient mLocationClient = null;
    private MyLocationListener myLocationListener = new MyLocationListener();
    /**
     * Lets only one street or village request from itemClick be pending. It is cleared when such a
     * request is sent, and upStreetData, upVillageData, error and onHttpError set it back to true.
     */
    boolean isStart = true;
    private String msg;
    /**
     * While true, openGPSSettings blocks touches before locating. upStreetData sets it false
     * whenever a street list arrives with bo false, so later location starts no longer block
     * input.
     */
    private boolean click = true;
    private LinearLayout autoLocation;
    private TextView GPS;
    private TextView cityName;
    /**
     * True after an item click, false after a tab selection or a location start. upStreetData and
     * upVillageData append a tab only when it is true, so reloading an existing tab does not add
     * one.
     */
    boolean bo = true;
    private TextView rightTv;
    /**
     * Set when a location fix matched a district, so the street list that follows still adds its
     * tab although bo is false. Selecting tab 3 clears it again.
     */
    boolean isInformation = false;
    //省
    private String mProvinceName;
    /**
     * With the other m-prefixed fields this holds the values put into the result intent; picking a
     * level overwrites its own name and code.
     */
    private String mProvinceCode;
    //市
    private String mCityName;
    private String mCityCode;
    //县
    private String mCountyName;
    //镇
    private String mStreetName;

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        rightTv = findViewById(R.id.right_tv);
        GPS = findViewById(R.id.GPS);
        cityName = findViewById(R.id.cityName);
        autoLocation = findViewById(R.id.auto_location);
        address = findViewById(R.id.address);
        address.setTextSelectedColor(getResources().getColor(R.color.shop_textBlack));
        address.setLine(true);
        emptyLayout = findViewById(R.id.emptyLayout);
        // Same view as back; the click listener is set on this reference.
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        //点击回归当前位置
        mGPS = findViewById(R.id.GPS);
        mGPS.setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.shop_address_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        fullScreen(this, getResources().getColor(R.color.whiteBackground));
        setCurrentActivity(this);
        // No reference to this object is kept here; addressPersenter gets its value only through
        // setPersenter.
        new AddressPersenterImpl(this);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title.setText(getIntent().getStringExtra("title"));
        }
        // The auto-location row stays hidden unless the caller passes isLocation true.
        if (!getIntent().getBooleanExtra("isLocation", false)) {
            autoLocation.setVisibility(View.GONE);
        }
        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(myLocationListener);
        //配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        //设置返回经纬度坐标类型
        option.setCoorType("GCJ02");
        //设置在stop的时候杀死定位进程
        option.setIgnoreKillProcess(false);
        // Address details are required because the callback matches by province, city and district
        // names, not by coordinates.
        option.setIsNeedAddress(true);
        //使用gps
        option.setOpenGps(true);
        option.setPriority(LocationClientOption.GpsFirst);
        mLocationClient.setLocOption(option);
        Log.e("TAG", "init: " + BaseApp.getInstance().getPreferencesConfig().getString("city"));
        myLocationListener.setInformation(new MyLocationListener.Information() {
            private List<City.DataBean.CityListBean> city_list;
            private List<City.DataBean.CityListBean.AreaListBean> area_list;

            @Override
            public void getInformation(String country, String countryCode,
                                       String province, String city, String district,
                                       boolean isLocation) {
                // A fix always ends the touch block set in openGPSSettings, matched or not.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Returns to the province tab before rebuilding the deeper tabs from the fix.
                address.setTab(address.getTabs().get(0));
                GPS.setText("当前位置：");
                cityName.setText(province + city + district);
                // Without loaded City data, a fix only updates the location text and matches
                // nothing.
                if (city1 != null) {
                    if (city1.getData().size() != 0) {
                        for (int i = 0; i < city1.getData().size(); i++) {
                            // Names must be exactly equal, and the first matching province wins;
                            // its position is kept as provinceIndex for later tab rebuilds.
                            if (province.equals(city1.getData().get(i).getProv_name())) {
                                city_list = city1.getData().get(i).getCity_list();
                                mProvinceName = city1.getData().get(i).getProv_name();
                                mProvinceCode = city1.getData().get(i).getProv_code();
                                provinceIndex = i;
                                break;
                            }
                        }
                    }
                    if (city_list != null && city_list.size() != 0) {
                        for (int i = 0; i < city_list.size(); i++) {
                            if (city.equals(city_list.get(i).getCity_name())) {
                                area_list = city_list.get(i).getArea_list();
                                mCityName = city_list.get(i).getCity_name();
                                mCityCode = city_list.get(i).getCity_code();
                                // Each matched level adds one tab and shows the next level's list,
                                // as an item click on that tab would.
                                address.addTabItem();
                                address.setCities((ArrayList) city_list);
                                cityIndex = i;
                                break;
                            }
                        }
                    }
                    if (area_list != null && area_list.size() != 0) {
                        for (int i = 0; i < area_list.size(); i++) {
                            if (area_list.get(i).getArea_name().equals(district)) {
                                address.addTabItem();
                                mCountyName = area_list.get(i).getArea_name();
                                address.setCities((ArrayList) area_list);
                                code = area_list.get(i).getArea_code();
                                // Also kept as areaIndex, which tab 3 selection and the result
                                // intent read as the county code.
                                areaIndex = code;
                                map.put("area_code", code);
                                isInformation = true;
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                mCustomProgress = CustomProgress.show(Address_Acitivity.this, "加载中", false, null);
                                // This request does not check or clear isStart, unlike the
                                // item-click path.
                                addressPersenter.getStreetData("https://api.shop.example/",
                                        "mlxc_village_app/villageProCityArea/getStreetListByAreaCode", map);
                            }
                        }
                    }
                }
            }


            @Override
            public void getLongitudeAndLatitude(String longitude, String latitude) {
            }
        });
        // The cached JSON decides the branch: the list is fetched only when nothing is cached and
        // a network is available. Once data is cached, init parses the cache and never fetches
        // from here again.
        String string = BaseApp.getInstance().getPreferencesConfig().getString("city");
        if (TextUtils.isEmpty(string) && NetUtil.isNetworkAvalible(this)) {
            mCustomProgress = CustomProgress.show(this, "加载中", false, null);
            try {
                preferencesConfig = BaseApp.getInstance().getPreferencesConfig();
                msg = preferencesConfig.getString("msg");
            } catch (Exception e) {
                msg = "";
            }
            // A local map, separate from the field used for street and village requests; it sends
            // the stored version as "version".
            HashMap<String, String> map = new HashMap<>();
            map.put("version", msg);
            RetrofitUtils.getInstance().getHttp("https://api.shop.example/",
                    "mlxc_village_app/villageProCityArea/getVillagePoiByVersion", map, new NetCallBack<City>() {

                // New data is cached when the server's msg differs from the stored version or when
                // none was stored.
                @Override
                public void onSuccess(City city) {
                    //版本变化时缓存新的地址数据
                    if (!msg.equals(city.getMsg()) || msg.equals("")) {
                        preferencesConfig.setString("msg", city.getMsg());
                        preferencesConfig.setString("city", new Gson().toJson(city));
                    }
                    // Both item clicks and location fixes index into city1, so it must be set
                    // before either.
                    city1 = city;
                    // Five tabs, one per level from province to village, matching the cases of
                    // itemClick.
                    address.setTabAmount(5);
                    address.setCities((ArrayList) city.getData());
                    if (mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }
                }

                @Override
                public void onError(String error) {
                    if (mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }
                    showToast("请检查您的设备是否已经联网");
                }

                @Override
                public void onData(String data) {

                }
            });
        } else {
            // Also reached with an empty cache and no network; Gson then yields null.
            city1 = new Gson().fromJson(string, City.class);
            //没有缓存数据时不显示列表
            if (city1 != null) {
                address.setTabAmount(5);
                address.setCities((ArrayList) city1.getData());
            }
        }
        //设置监听
        address.setOnItemClickListener(new OnItemClickListener() {
            private String village_name;

            @Override
            public void itemClick(AddressSelector selector, CityInterface ci, int tabIndex, int position, AddressSelector.Tab tab) {
                // Marks the next street or village response as the result of a click, so that
                // response adds a new tab.
                bo = true;
                switch (tabIndex) {
                    case 0:
                        // provinceIndex and cityIndex are positions into city1, read later by the
                        // other cases and by onTabSelected to rebuild lists.
                        provinceIndex = position;
                        address.addTabItem();
                        mProvinceName = city1.getData().get(position).getProv_name();
                        mProvinceCode = city1.getData().get(position).getProv_code();
                        address.setCities((ArrayList) city1.getData().get(position).getCity_list());
                        break;
                    case 1:
                        tab.setText("城市");
                        cityIndex = position;
                        address.addTabItem();
                        address.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list()
                                .get(position).getArea_list());
                        mCityName = city1.getData().get(provinceIndex).getCity_list().get(position).getCity_name();
                        mCityCode = city1.getData().get(provinceIndex).getCity_list().get(position).getCity_code();
                        break;
                    case 2:
                        tab.setText("区/县");
                        // Reads the district list through the stored indexes; for example,
                        // provinceIndex 2 and cityIndex 0 select the first city of the third
                        // province.
                        ArrayList<City.DataBean.CityListBean.AreaListBean>
                                area_list = (ArrayList<City.DataBean.CityListBean.AreaListBean>)
                                city1.getData().get(provinceIndex).getCity_list().
                                        get(cityIndex).getArea_list();
                        code = area_list.get(position).getArea_code();
                        mCountyName = area_list.get(position).getArea_name();
                        areaIndex = code;
                        map.put("area_code", code);
                        // No tab is added here; because bo is true, upStreetData adds the street
                        // tab when the response arrives.
                        if (isStart) {
                            addressPersenter.getStreetData("https://api.shop.example/",
                                    "mlxc_village_app/villageProCityArea/getStreetListByAreaCode", map);
                            isStart = false;
                        }
                        break;
                    case 3:
                        // Clicks made before the street list has loaded are ignored.
                        if (data != null) {
                            tab.setText("镇/街道");
                            code = data.get(position).getStreet_code();
                            mStreetName = data.get(position).getStreet_name();
                            townIndex = code;
                            // Clearing the map makes the village request carry only street_code.
                            map.clear();
                            map.put("street_code", code);
                            if (isStart) {
                                addressPersenter.getVillageList("https://api.shop.example/",
                                        "mlxc_village_app/villageProCityArea/getVillageListByStreetCode", map);
                                isStart = false;
                            }
                        }
                        break;
                    case 4:
                        if (villagedata != null) {
                            tab.setText("村/社区");
                            code = villagedata.get(position).getVillage_code();
                            village_name = villagedata.get(position).getVillage_name();
                            // Only a village with a non-empty code and name ends the flow; any
                            // other row leaves the screen open.
                            if (!"".equals(code) && !"".equals(village_name)) {
                                //下面是需要传递的值
                                Intent intent = new Intent();
                                intent.putExtra("mProvinceName", mProvinceName);
                                intent.putExtra("mProvinceCode", mProvinceCode);
                                intent.putExtra("mCityName", mCityName);
                                intent.putExtra("mCityCode", mCityCode);
                                intent.putExtra("mCountyName", mCountyName);
                                intent.putExtra("mCountyCode", areaIndex);
                                intent.putExtra("mStreetName", mStreetName);
                                intent.putExtra("mStreetCode", townIndex);
                                intent.putExtra("mVillageName", villagedata.get(position).getVillage_name());
                                intent.putExtra("mVillageCode", villagedata.get(position).getVillage_code());
                                // addressName joins the five names with no separator between them.
                                intent.putExtra("addressName", mProvinceName + mCityName + mCountyName + mStreetName + villagedata.get(position).getVillage_name());
                                //设置返回数据
                                setResult(110, intent);
                                finish();
                            }
                        }
                        break;
                }
            }
        });

        //选择格子的监听
        address.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // Tab selection only rebuilds lists from the stored indexes and must not append
                // tabs, hence bo false.
                bo = false;
                switch (tab.getIndex()) {
                    case 0:
                        tab.setText("省份");
                        if (city1 != null) {
                            address.setCities((ArrayList) city1.getData());
                        }
                        break;
                    case 1:
                        tab.setText("城市");
                        // Unlike case 0, cases 1 and 2 read city1 without a null check, so they
                        // rely on it being loaded.
                        address.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list());
                        break;
                    case 2:
                        tab.setText("区/县");
                        address.setCities((ArrayList) city1.getData().get(provinceIndex).getCity_list()
                                .get(cityIndex).getArea_list());
                        break;
                    case 3:
                        tab.setText("镇/街道");
                        // Reloads the streets for the stored district code. With bo and
                        // isInformation both false, upStreetData replaces the list without adding
                        // a tab. There is no case for tab 4.
                        map.clear();
                        map.put("area_code", areaIndex);
                        addressPersenter.getStreetData("https://api.shop.example/",
                                "mlxc_village_app/villageProCityArea/getStreetListByAreaCode", map);
                        isInformation = false;
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }

            @Override
            public void onTabItemAdd(int select) {

            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered and the client stopped before the activity is torn down.
        mLocationClient.unRegisterLocationListener(myLocationListener);
        mLocationClient.stop();
        super.onDestroy();
    }


    @Override
    public void upStreetData(StreetBean bean) {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        // A response to a click appends the next tab. A location-driven response appends one only
        // when a district matched, and a tab-3 reselection just refreshes the list.
        if (bo) {
            address.addTabItem();
        } else {
            click = false;
            if (isInformation) {
                address.addTabItem();
            }
        }
        // Kept as the list that tab 3 item clicks index into.
        data = (ArrayList<StreetBean.DataBean>) bean.getData();
        address.setCities(data);
        // Allows itemClick to send the next request.
        isStart = true;
    }

    @Override
    public void upVillageData(StreetBean bean) {
        // Village requests show no progress dialog, so none is dismissed here.
        if (bo) {
            address.addTabItem();
        }
        villagedata = (ArrayList<StreetBean.DataBean>) bean.getData();
        address.setCities(villagedata);
        isStart = true;
    }

    @Override
    public void error(String error) {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        // Reset on failure so the user can click again to retry.
        isStart = true;
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPersenter(AddressContract.AddressPersenter addressPersenter) {
        this.addressPersenter = addressPersenter;
    }

    @Override
    public void onHttpError(String error) {
        if (mCustomProgress != null) {
            if (mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
        // Handles failures the same way as error.
        isStart = true;
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * gps是否打开
     */
    private boolean isGpsEnable() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider, so network-based location alone still counts as off.
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /**
     * 去打开GPS的dialog
     */
    public void showDialog() {
        View layout = getLayoutInflater().inflate(R.layout.titledialog, null);
        final MyDialog mMyDialog = new MyDialog(this, 0, 0, layout, R.style.DialogTheme);
        mMyDialog.setCancelable(true);
        TextView knowButton = layout.findViewById(R.id.left);
        TextView cancelButton = layout.findViewById(R.id.right);
        TextView text = layout.findViewById(R.id.content);
        TextView title = layout.findViewById(R.id.title);
        knowButton.setText("立即开启");
        knowButton.setTextColor(getResources().getColor(R.color.mainTone));
        cancelButton.setTextColor(getResources().getColor(R.color.textBlack));
        cancelButton.setText("取消");
        text.setText("当前应用需要打开定位功能。\n请点击\"设置\"-\"定位服务\"-打开定位功能。");
        title.setText("打开定位开关提供更优质的服务");
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Returning from the settings screen reaches onActivityResult, which checks GPS
                // again and shows this dialog again if it is still off.
                startActivityForResult(intent, GPS_REQUEST_CODE);
                mMyDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });
        mMyDialog.show();
    }

    /**
     * Request code checked in onActivityResult.
     */
    private int GPS_REQUEST_CODE = 10;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == GPS_REQUEST_CODE) {
            // Any return from the settings screen triggers a recheck; the result code is not used.
            openGPSSettings();
        }
    }

    /**
     * 判断GPS是否打开，未打开时弹出提示，打开时开始定位
     */
    private void openGPSSettings() {
        if (!isGpsEnable()) {
            showDialog();
        } else {
            if (click) {
                // Blocks touches until a location fix arrives, which clears the flag whether or
                // not a district matches.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            // Keeps upStreetData from adding a tab unless the fix matches a district.
            bo = false;
            mLocationClient.start();
        }
    }

    @Override
    public void onNoMultiClick(View v) {
        // The back and GPS buttons reach here through the listeners set in initView.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.GPS) {
            openGPSSettings();
        }
    }
}
