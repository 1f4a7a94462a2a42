/*
 * Province, city and county picker that returns the chosen names to its caller. The region tree
 * comes from preferences as JSON under "city". When that is empty, it is fetched from the server
 * with the cached version "msg" and cached again. The shared fields city1, provinceIndex and
 * cityIndex link the steps. Clicks on levels 0 and 1 store an index and open the next tab. Tab
 * selection rebuilds a level's list from those stored indices. A level-2 click with a non-empty
 * area code finishes with result code 110.
 */
package com.example.mlxcshopping.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.app.PreferencesConfig;
import com.example.utilslibrary.bean.City;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.address_selector.AddressSelector;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddressThreeAct extends BaseShoppingNetActivity {
    /**
     * Index into city1's province list, set by a level-0 click and read by the later levels and by
     * tab reselection.
     */
    private int provinceIndex;
    /**
     * Index into the chosen province's city list, set by a level-1 click and read when the county
     * list is needed.
     */
    private int cityIndex;
    /**
     * Parsed region tree, either from the cache or the server; it stays null until loading ends.
     */
    private City city1;
    private String code;
    private AddressSelector address;
    private String mProvinceName;
    private String mCityName;
    private String mCountyName;
    private String mProvinceCode;
    private String mCityCode;
    private String msg;
    private PreferencesConfig preferencesConfig;
    private CustomProgress mCustomProgress;
    private LinearLayout mAutoLocation;
    private TextView mTitle;
    private ImageView mBack;

    @Override
    protected void initView() {
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = findViewById(R.id.title);
        mAutoLocation = findViewById(R.id.auto_location);
        address = findViewById(R.id.address);
        // A non-empty "title" extra replaces the layout's default title.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            mTitle.setText(getIntent().getStringExtra("title"));
        }
        mAutoLocation.setVisibility(View.GONE);

    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.shop_address_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        fullScreen(this, getResources().getColor(R.color.whiteBackground));
        setCurrentActivity(this);
        // Cached region JSON; an empty value means it must be fetched over the network before the
        // selector can be filled.
        String city = BaseApp.getInstance().getPreferencesConfig().getString("city");

        if (TextUtils.isEmpty(city)) {
            mCustomProgress = CustomProgress.show(this,
                    "加载中", false, null);

            // Any exception while reading the stored version falls back to an empty version
            // string.
            try {
                preferencesConfig = BaseApp.getInstance().getPreferencesConfig();
                msg = preferencesConfig.getString("msg");
            } catch (Exception e) {
                msg = "";
            }
            Map<String, String> stringMap = new HashMap<>();
            // The cached version is sent as the version parameter, and it is empty when none is
            // stored.
            stringMap.put("version", msg);

            RetrofitUtils.getInstance().getHttp("https://api.shop.example/",
                    "mlxc_village_app/villageProCityArea/getVillagePoiByVersion", stringMap,
                    new NetCallBack<City>() {
                        @Override
                        public void onSuccess(final City city) {
                            // Only a new version or an empty local version is stored; the selector
                            // is filled and the progress dialog dismissed in every case.
                            if (!msg.equals(city.getMsg()) || msg.equals("")) { //有新版本 就获取覆盖以前的
                                preferencesConfig.setString("msg", city.getMsg());
                                preferencesConfig.setString("city", new Gson().toJson(city));
                            }
                            // Assigned before the selector is filled, because the click and tab
                            // listeners read city1.
                            city1 = city;
                            address.setTabAmount(3);
                            // The cast needs getData() to return an ArrayList at runtime.
                            address.setCities((ArrayList<City.DataBean>) city.getData());
                            mCustomProgress.dismiss();
                        }

                        // On failure the progress dialog is dismissed and the error is shown.
                        @Override
                        public void onError(String msg) {
                            mCustomProgress.dismiss();
                            Toast.makeText(AddressThreeAct.this, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onData(String a) {

                        }
                    });

        } else { //本地有数据
            // With cached data the tree is parsed synchronously and no progress dialog is shown.
            city1 = new Gson().fromJson(city, City.class);
            address.setTabAmount(3);
            address.setCities((ArrayList<City.DataBean>) city1.getData());
        }
        //item点击事件
        address.setOnItemClickListener((selector, item, tabIndex, itemIndex, tab) -> {
            // tabIndex is the level clicked: 0 for province, 1 for city, 2 for county.
            switch (tabIndex) {
                case 0:
                    provinceIndex = itemIndex;
                    mProvinceName  = city1.getData().get(itemIndex).getProv_name();
                    mProvinceCode = city1.getData().get(itemIndex).getProv_code();
                    // The next tab is added and then filled with the chosen province's city list.
                    address.addTabItem();
                    address.setCities((ArrayList<City.DataBean.CityListBean>) city1.getData().get(itemIndex).getCity_list());
                    break;
                case 1:
                    tab.setText("城市");
                    cityIndex = itemIndex;
                    mCityName = city1.getData().get(provinceIndex).getCity_list()
                            .get(itemIndex).getCity_name();
                    // Both lookups use provinceIndex from the earlier level-0 click, so level 1
                    // depends on that click having happened.
                    mCityCode = city1.getData().get(provinceIndex).getCity_list()
                            .get(itemIndex).getCity_code();
                    address.addTabItem();
                    address.setCities((ArrayList<City.DataBean.CityListBean.AreaListBean>) city1.getData().get(provinceIndex).getCity_list().get(itemIndex).getArea_list());
                    break;
                case 2:
                    tab.setText("区/县");
                    // The county list is read again through the stored cityIndex, not taken from
                    // the click arguments.
                    ArrayList<City.DataBean.CityListBean.AreaListBean> countyList = (ArrayList<City.DataBean.CityListBean.AreaListBean>) city1.getData().get(provinceIndex).getCity_list()
                            .get(cityIndex).getArea_list();

                    code = countyList.get(itemIndex).getArea_code();
                    mCountyName = countyList.get(itemIndex).getArea_name();

                    // An empty area code leaves the picker open, and the click does nothing more.
                    if (!"".equals(code)) {
                        Intent intent = new Intent();
                        intent.putExtra("mProvinceName", mProvinceName);
                        intent.putExtra("mCityName", mCityName);
                        intent.putExtra("mCountyName", mCountyName);
                        // The combined address joins the three names with no separator.
                        intent.putExtra("addressName", mProvinceName + mCityName + mCountyName);
                        // The caller must check for result code 110 to read these extras.
                        setResult(110, intent);
                        finish();
                    }
                    break;
            }
        });
        //改变tab
        address.setOnTabSelectedListener((new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // Reselecting a tab rebuilds its list from the stored indices. Picking a new
                // province updates provinceIndex but leaves cityIndex as it was until a city is
                // clicked again.
                switch (tab.getIndex()) {
                    case 0:
                        tab.setText("省份");
                        address.setCities((ArrayList<City.DataBean>) city1.getData());
                        break;
                    case 1:
                        tab.setText("城市");
                        address.setCities((ArrayList<City.DataBean.CityListBean>) city1.getData().get(provinceIndex).getCity_list());
                        break;
                    case 2:
                        tab.setText("区/县");
                        address.setCities((ArrayList<City.DataBean.CityListBean.AreaListBean>) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list());
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }

            @Override
            public void onTabItemAdd(int index) {

            }


        }));

    }

}
