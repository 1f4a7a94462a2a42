/*
 * Lets the user pick a province and then a city from a region tree, and returns that choice to the
 * caller. The tree comes from a JSON cache in preferences, or from the server when no cache exists
 * and the network is up. The device location, once it arrives, preselects the matching province
 * and city tabs. The region tree and the chosen province and city indices are shared by the
 * location callback, the item-click listener and the tab listener. Picking a city finishes with
 * result 110 and the names and codes; going back finishes with result 100 and the caller's
 * position.
 */
package com.zalnovan.mlxc.ui.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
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
import com.zalnovan.mlxc.contract.AddressContract;
import com.zalnovan.mlxc.persenterimpl.activity.AddressPersenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import org.greenrobot.eventbus.EventBus;

public class SelectCityAct extends BaseNetActivity implements AddressContract.AddressView<AddressContract.AddressPersenter> {
    /**
     * Holds the request parameters for the street lookup and is cleared before each use; the
     * version request in init builds its own local map with the same name.
     */
    private HashMap<String, String> map = new HashMap<>();
    private ImageView back;
    private ImageView back2;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private TextView title;
    private TextView titleRight;
    private TextView GPS;
    private TextView cityName;
    private ImageView icon;
    private LinearLayout autoLocation;
    private AddressSelector address;
    private ArrayList<StreetBean.DataBean> data;//街道
    /**
     * Assigned only through setPersenter and used when the fourth tab is selected to request
     * streets.
     */
    AddressContract.AddressPersenter addressPersenter;
    /**
     * Holds the chosen county's area code, the same value as code, not a position; it is sent as
     * area_code for the street request.
     */
    private String areaIndex;//区县的位置
    private String townIndex;//街道的位置
    private int villageIndex;//村庄的位置
    private EmptyLayout emptyLayout;
    private CustomProgress mCustomProgress;
    /**
     * The parsed region tree, which is null until it is loaded; every list shown in the selector
     * is indexed out of it through provinceIndex and cityIndex.
     */
    private City city1;
    private ArrayList<StreetBean.DataBean> villagedata;//村屯
    private String code;//地区的code
    public LocationClient mLocationClient = null;
    private String mStreetName;
    private String mProvinceName;
    private String mCityName;
    private String mCountyName;
    private String mProvinceCode;
    private String mCityCode;
    /**
     * The one listener instance is registered on each new LocationClient that openGPSSettings
     * creates, so the callback set in init keeps working after the client is replaced.
     */
    private MyLocationListener myLocationListener = new MyLocationListener();
    /**
     * The request code for the system location settings screen; onActivityResult rechecks GPS only
     * for this code.
     */
    private int GPS_REQUEST_CODE = 10;
    private int cityIndex;
    private int provinceIndex;
    private PreferencesConfig preferencesConfig;
    private String msg;

    /**
     * Binds the views and registers this activity as the click listener for the toolbar and
     * location views; only back and GPS have cases in onNoMultiClick, so clicks on the other views
     * do nothing.
     */
    @Override
    public void initView() {
        back = findViewById(R.id.back);
        back2 = findViewById(R.id.back2);
        title = findViewById(R.id.title);
        titleRight = findViewById(R.id.title_right);
        share = findViewById(R.id.share);
        toolbarRl = findViewById(R.id.toolbar_rl);
        GPS = findViewById(R.id.GPS);
        cityName = findViewById(R.id.cityName);
        autoLocation = findViewById(R.id.auto_location);
        address = findViewById(R.id.address);
        emptyLayout = findViewById(R.id.emptyLayout);//对组件进行初始化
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
        // The icon gets no listener; it is shown only when locating fails and hidden when it
        // succeeds.
        icon = findViewById(R.id.icon);
    }

    /**
     * Back finishes with result 100 and echoes the caller's "position" extra, which defaults to 0
     * when absent; GPS reruns the GPS check, for example after an earlier failure.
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
    protected int setLayout() {
        return R.layout.address_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("城市选择");
        // The presenter's reference is not kept here; addressPersenter is only filled in when
        // setPersenter is called.
        new AddressPersenterImpl(this);
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(myLocationListener);
        address.setLine(true);
        Log.e("TAG", "init: " + App.getInstance().getPreferencesConfig().getString("city"));
        // On a successful fix the province name is matched exactly against prov_name, and the city
        // name is then matched against that province's cities. For example, a province found at
        // index 3 and a city found at index 2 set provinceIndex to 3 and cityIndex to 2, add the
        // city tab and show that province's cities. When there is no match, only the province tab
        // stays.
        myLocationListener.setInformation(new MyLocationListener.Information() {
            private List<City.DataBean.CityListBean> city_list;

            @Override
            public void getInformation(String longitude, String latitude, String province,String city, String district, boolean gsp) {
                if (gsp) {
                    address.setTab(address.getTabs().get(0));//拿到省份的数据
                    icon.setVisibility(View.GONE);
                    cityName.setText("当前位置：" + province + city);//获取当前定位的城市
                    cityName.setTextColor(getResources().getColor(R.color.font_black04));
                    // When the tree is not loaded yet, only the location text is updated and no
                    // tab is preselected.
                    if (city1 == null){
                        return;
                    }
                    if (city1.getData().size() != 0) {
                        for (int n = 0; n < city1.getData().size(); n++) {
                            if (province.equals(city1.getData().get(n).getProv_name())) {
                                city_list = city1.getData().get(n).getCity_list();
                                mProvinceName = city1.getData().get(n).getProv_name();
                                mProvinceCode = city1.getData().get(n).getProv_code();
                                provinceIndex = n;
                                break;
                            }
                        }
                    }
                    //在省份的城市中查找当前定位的城市
                    if (city_list == null || city_list.size() == 0) {
                        return;
                    }
                    // The match is exact string equality, so any difference in spelling between
                    // the location result and the tree leaves the city tab unset.
                    for (int j = 0; j < city_list.size(); j++) {
                        if (city.equals(city_list.get(j).getCity_name())) {//判断当前地点是否为手机的地点
                            mCityName = city_list.get(j).getCity_name();
                            mCityCode = city_list.get(j).getCity_code();
                            address.addTabItem();
                            address.setCities((ArrayList<City.DataBean.CityListBean>)city_list);
                            cityIndex = j;
                            break;
                        }
                    }
                } else {//定位失败
                    // A failed fix shows the retry icon and the failure text in red, as the
                    // dialog's cancel button does.
                    icon.setVisibility(View.VISIBLE);
                    cityName.setText("定位失败");
                    cityName.setTextColor(getResources().getColor(R.color.redD64));
                }
            }

            @Override
            public void getLongitudeAndLatitude(String latitude, String longitude) {
            }
        });

        // The cached tree JSON; the network request is made only when this is empty and the
        // network is available, and in every other case the cache is parsed, even if it is empty.
        String city2 = App.getInstance().getPreferencesConfig().getString("city");
        if (TextUtils.isEmpty(city2) && NetUtil.isNetworkAvalible(this)) {
            mCustomProgress = CustomProgress.show(this, "加载中", false, null);
            try {
                // Any exception while reading the stored version falls back to "", which makes
                // onSuccess store the response.
                preferencesConfig = App.getInstance().getPreferencesConfig();
                msg = preferencesConfig.getString("msg");
            } catch (Exception e) {
                msg = "";
            }

            HashMap<String, String> map = new HashMap<>();
            // The cached version text is sent as the version parameter.
            map.put("version", msg);
            RetrofitUtils.getInstance().getHttp("https://api.village-app.example/",
                    "mlxc_village_app/villageProCityArea/getVillagePoiByVersion",
                    map, new NetCallBack<City>() {
                        @Override
                        public void onSuccess(City city) {
                            // The tree is stored only when the server's version text differs
                            // from the cached one, or when no version was cached. It is applied
                            // in every case.
                            if (msg.equals(city.getMsg()) && !msg.equals("")) {
                            } else {
                                preferencesConfig.setString("msg", city.getMsg());
                                preferencesConfig.setString("city", new Gson().toJson(city));
                            }
                            // The tree is applied with five tabs and the province list, and only
                            // then is location started, so in this path the location callback
                            // finds city1 already set.
                            city1 = city;
                            address.setTabAmount(5);//设置导航栏的个数
                            address.setCities((ArrayList<City.DataBean>) city.getData());
                            // mCustomProgress is always set here, because it is created before the
                            // request is sent.
                            if (mCustomProgress.isShowing()) {
                                mCustomProgress.dismiss();
                            }
                            cityName.setText("定位中...");
                            openGPSSettings();
                        }

                        @Override
                        public void onError(String error) {
                            // On failure no tree is loaded and location is not started; the user
                            // sees only the toast.
                            if (mCustomProgress.isShowing()) {
                                mCustomProgress.dismiss();
                            }
                            showToast("请检查您的设备是否已经联网");
                        }

                        @Override
                        public void onData(String response) {

                        }
                    });
        } else {
            // With a cache, or when offline, location is started first and the cache is parsed
            // right after, in the same call.
            cityName.setText("定位中...");
            openGPSSettings();
            city1 = new Gson().fromJson(city2, City.class);//得到数据的对象
            address.setTabAmount(5);//设置导航栏的个数
            // The null check covers a cache that parses to no object, which leaves the selector
            // empty.
            if (city1 != null) {
                address.setCities((ArrayList<City.DataBean>) city1.getData());
            }
        }


        // Each item click sets bo so that a later street or village result adds a new tab instead
        // of only replacing the list.
        address.setOnItemClickListener(new OnItemClickListener() {
            private String village_name;

            @Override
            public void itemClick(AddressSelector selector, CityInterface city, int index, int pos, AddressSelector.Tab tab) {
                bo = true;
                switch (index) {
                    // provinceIndex must be set before the city list is shown, because the city
                    // and area cases and the tab listener all index through it.
                    case 0:
                        //省 city 当前导航条 position 所点的标签  tab 选中的标签
                        provinceIndex = pos;
                        address.addTabItem();
                        mProvinceName = city1.getData().get(pos).getProv_name();
                        mProvinceCode = city1.getData().get(pos).getProv_code();
                        address.setCities((ArrayList<City.DataBean.CityListBean>) city1.getData().get(pos).getCity_list());
                        break;
                    // Choosing a city ends the activity with result 110, carrying the province and
                    // city names and codes chosen here or preselected by location.
                    case 1:
                        tab.setText("城市");
                        cityIndex = pos;
                        address.setCities((ArrayList<City.DataBean.CityListBean.AreaListBean>) city1.getData().get(provinceIndex).getCity_list().get(pos).getArea_list());
                        mCityName = city1.getData().get(provinceIndex).getCity_list().get(pos).getCity_name();
                        mCityCode = city1.getData().get(provinceIndex).getCity_list().get(pos).getCity_code();
                        Intent intent = new Intent();
                        intent.putExtra("mProvinceName", mProvinceName);
                        intent.putExtra("mProvinceCode", mProvinceCode);
                        intent.putExtra("mCityName", mCityName);
                        intent.putExtra("mCityCode", mCityCode);
                        setResult(110, intent);//当选择城市的时候关闭掉自己，回到首页，并且刷新首页的值
                        finish();
                        break;
                    case 2:
                        tab.setText("区/县");
                        // The area list is looked up through the stored provinceIndex and
                        // cityIndex, so both must still point at the current province and city.
                        ArrayList<City.DataBean.CityListBean.AreaListBean> area_list = (ArrayList<City.DataBean.CityListBean.AreaListBean>) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list();
                        code = area_list.get(pos).getArea_code();
                        mCountyName = city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list().get(pos).getArea_name();
                        areaIndex = code;//记住区县的位置
                        break;
                    default:
                        break;
                }
            }
        });
        // Selecting a tab clears bo and reloads that level's list from the stored indices;
        // selecting the fourth tab fetches streets for areaIndex.
        address.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                bo = false;
                switch (tab.getIndex()) {
                    case 0:
                        tab.setText("省份");
                        if (city1 != null) {
                            address.setCities((ArrayList<City.DataBean>) city1.getData());
                        }
                        break;
                    case 1:
                        tab.setText("城市");
                        // This case assumes city1 is loaded, unlike case 0, which checks for null.
                        address.setCities((ArrayList<City.DataBean.CityListBean>) city1.getData().get(provinceIndex).getCity_list());
                        break;
                    case 2:
                        tab.setText("区/县");
                        address.setCities((ArrayList<City.DataBean.CityListBean.AreaListBean>) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list());
                        break;
                    case 3:
                        tab.setText("镇/街道");
                        map.clear();//每次请求新内容之前清空集合
                        map.put("area_code", areaIndex);//上一级的区县code
                        addressPersenter.getStreetData("https://api.village-app.example/", "mlxc_village_app/villageProCityArea/getStreetListByAreaCode", map);
                        // With isInformation false, the street result from a tab selection
                        // replaces the list without adding another tab.
                        isInformation = false;
                        break;
                }
            }

            @Override
            public void onTabItemAdd(int index) {

            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);//解绑eventbus
    }

    @Override
    public void onDestroy() {
        // Only the latest client is stopped here; each earlier one was already stopped when
        // openGPSSettings replaced it.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * The system back key gives the same result as the toolbar back button: code 100 and the
     * echoed position.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("position", getIntent().getIntExtra("position", 0));
        setResult(100, intent);
        finish();
    }

    //更新街道的数据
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
     * Same as upStreetData, except that a tab is added only after an item click.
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
     * The progress dialog is dismissed and isStart is reset, the same handling as onHttpError.
     */
    @Override
    public void error(String errorMsg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        isStart = true;
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPersenter(AddressContract.AddressPersenter addressPersenter) {
        this.addressPersenter = addressPersenter;
    }

    @Override
    public void onHttpError(String message) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        isStart = true;
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断GPS是否已打开
     */
    private boolean isGpsEnable() {
        LocationManager locationManager = (LocationManager)
                this.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Builds the prompt shown when GPS is off. The confirm button opens the location settings for
     * a result, and the cancel button marks locating as failed.
     */
    public void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.titledialog, null);//加载dialog的布局文件
        MyDialog mMyDialog = new MyDialog(this, 0, 0, view, R.style.DialogTheme);//自定义的dialog添加样式
        mMyDialog.setCancelable(true);
        TextView left = view.findViewById(R.id.left);
        TextView right = view.findViewById(R.id.right);
        TextView content = view.findViewById(R.id.content);
        TextView title = view.findViewById(R.id.title);
        left.setText("立即开启");
        left.setTextColor(getResources().getColor(R.color.mainTone));
        right.setTextColor(getResources().getColor(R.color.textBlack));
        right.setText("取消");
        content.setText("当前应用需要打开定位功能。\n请点击\"设置\"-\"定位服务\"-打开定位功能。");
        title.setText("打开定位开关提供更优质的服务");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                startActivityForResult(intent, GPS_REQUEST_CODE);
                mMyDialog.dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icon.setVisibility(View.VISIBLE);
                cityName.setText("定位失败");
                cityName.setTextColor(getResources().getColor(R.color.redD64));
                mMyDialog.dismiss();
            }
        });
        // Every close of the dialog shows the failure text, including the close that follows the
        // confirm button. That text stays until onActivityResult reruns the GPS check.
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
     * Any return from the settings screen rechecks GPS, so the dialog appears again if location is
     * still off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == GPS_REQUEST_CODE) {
            openGPSSettings();
        }
    }

    //开启gps
    private void openGPSSettings() {
        if (!isGpsEnable()) {
            showDialog();
        } else {
            address.setTab(address.getTabs().get(0));//拿到省份的数据
            // Each call stops the previous client, then creates a new one and registers the same
            // listener again. The client made in init is never started.
            if (mLocationClient != null) {
                mLocationClient.unRegisterLocationListener(myLocationListener);
                mLocationClient.stop();
            }
            mLocationClient = new LocationClient(getApplicationContext());
            //声明LocationClient类
            mLocationClient.registerLocationListener(myLocationListener);
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("GCJ02");
            option.setIgnoreKillProcess(false);
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setPriority(LocationClientOption.GpsFirst);
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        }
    }

    private boolean click = true;
    /**
     * bo is true after an item click and false after a tab selection, and it decides whether a
     * street or village result adds a tab.
     */
    boolean bo = true;
    /**
     * isInformation is read only in upStreetData, after a tab selection, to decide whether a tab
     * is added.
     */
    boolean isInformation = false;
    /**
     * isStart is set back to true by every street, village or error result.
     */
    boolean isStart = true;

}
