/*
 * Drives a five-level drill-down picker in a popup (province, city, district/county, town/street,
 * village/community) and reports the chosen village code to a TbaItemClickListener. The first
 * three levels come from one nested City tree. That tree is either parsed from the "city"
 * preference or fetched by version and cached. Streets and villages are fetched for each selection
 * through the AddressPersenter, and its callbacks upStreetData and upVillageData fill the next
 * tab. Row taps and tab reselections share the index fields, the request map and the bo and
 * isStart flags, so each level relies on the choices stored by the levels before it.
 */
package com.example.mlxcshopping.ui.resource.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.example.mlxcshopping.R;
import com.example.mlxcshopping.ui.address.AddressContract;
import com.example.mlxcshopping.ui.address.AddressPersenterImpl;
import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.app.PreferencesConfig;
import com.example.utilslibrary.bean.City;
import com.example.utilslibrary.bean.StreetBean;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.address_selector.AddressSelector;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

/**
 * Commodity--地址选择
 */
public class CommodityAddressPopUp extends BasePopupWindow implements AddressContract.AddressView<AddressContract.AddressPersenter> {
    private TbaItemClickListener tbaItemClickListener;
    private AddressSelector address;
    /**
     * Full province-city-district tree; the first three tabs index into it with provinceIndex and
     * cityIndex.
     */
    private City city1;
    /**
     * Row position of the chosen city within the chosen province's city list.
     */
    private int cityIndex;
    /**
     * Holds the chosen district's area code, which is reused to refetch streets when the street
     * tab is reselected.
     */
    private String areaIndex;
    private String townIndex;
    private String msg;
    private PreferencesConfig preferencesConfig;
    private String code;
    private String mStreetName;
    /**
     * Street list from the latest upStreetData; street-tab row taps index into it and are ignored
     * while it is null.
     */
    private ArrayList<StreetBean.DataBean> data;
    /**
     * Village list from the latest upVillageData; village-tab row taps index into it and are
     * ignored while it is null.
     */
    private ArrayList<StreetBean.DataBean> villagedata;
    private String village_name;
    private AddressContract.AddressPersenter addressPersenter;
    /**
     * True after a row tap, false after a tab reselection; the load callbacks add a new tab only
     * when it is true, so a reselected tab is refilled in place.
     */
    private boolean bo = true;
    /**
     * Query parameters shared by the street and village requests; a street row tap clears it
     * before putting street_code.
     */
    private HashMap<String, String> map = new HashMap<>();
    private Context context;
    boolean isInformation = false;
    /**
     * Blocks duplicate street or village requests: a row tap sends one only while this is true,
     * sending clears it, and upStreetData, upVillageData or error set it back.
     */
    boolean isStart = true;
    private CustomProgress mCustomProgress;
    /**
     * Row position of the chosen province; the item listener's parameter of the same name shadows
     * it, hence this.provinceIndex there.
     */
    private int provinceIndex;
    private int villageIndex;
    private String mUseText;

    public CommodityAddressPopUp(Context context, TbaItemClickListener tbaItemClickListener) {
        super(context);
        this.context = context;
        this.tbaItemClickListener = tbaItemClickListener;
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.shop_address_pop);
        new AddressPersenterImpl(this);
        address = view.findViewById(R.id.address);
        address.setLine(true);
        // A non-empty cached tree skips both the network request and the progress dialog.
        String city = BaseApp.getInstance().getPreferencesConfig().getString("city");
        if (TextUtils.isEmpty(city)) {
            mCustomProgress = CustomProgress.show(AppManager.getAppManager().currentActivity(), "加载中", false, null);
            try {
                preferencesConfig = BaseApp.getInstance().getPreferencesConfig();
                // msg is the version of the cached tree and is sent as the version parameter; any
                // exception while reading it falls back to an empty version.
                msg = preferencesConfig.getString("msg");
            } catch (Exception e) {
                msg = "";
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("version", msg);
            RetrofitUtils.getInstance().getHttp("https://api.shop.example/", "mlxc_village_app/villageProCityArea/getVillagePoiByVersion", map, new NetCallBack<City>() {
                @Override
                public void onSuccess(City city) {
                    // The tree is shown in every case, and saved only when the server version
                    // differs from the stored one, or when no version was stored. Then "msg" and
                    // "city" are written together so the cache and its version stay matched.
                    if (!msg.equals(city.getMsg()) || msg.equals("")) {
                        preferencesConfig.setString("msg", city.getMsg());
                        preferencesConfig.setString("city", new Gson().toJson(city));
                    }
                    city1 = city;
                    // Five tabs, one for each level from province to village.
                    address.setTabAmount(5);
                    address.setCities((ArrayList<City.DataBean>) city.getData());
                    mCustomProgress.dismiss();
                }

                @Override
                public void onData(String requestResult) {

                }

                @Override
                public void onError(String error) {
                    // With no tree to show, a failed load closes the popup without a selection.
                    mCustomProgress.dismiss();
                    dismiss();
                }
            });
        } else {
            city1 = new Gson().fromJson(city, City.class);
            address.setTabAmount(5);
            address.setCities((ArrayList<City.DataBean>) city1.getData());
        }
        // i is the tab whose row was tapped (0 to 4), and the parameter named provinceIndex is the
        // tapped row's position in that tab's list at every level. Example: tapping row 2 in tab 0
        // stores province 2 and shows its cities in a new tab; tapping row 0 in tab 1 then stores
        // cityIndex 0 and shows that city's districts.
        address.setOnItemClickListener((selector, ci, i, provinceIndex, tab) -> {
            bo = true;
            switch (i) {
                case 0:
                    this.provinceIndex = provinceIndex;
                    address.addTabItem();
                    address.setCities((ArrayList<City.DataBean.CityListBean>) city1.getData().get(provinceIndex).getCity_list());
                    break;
                case 1:
                    tab.setText("城市");
                    cityIndex = provinceIndex;
                    address.addTabItem();
                    address.setCities((ArrayList<City.DataBean.CityListBean.AreaListBean>) city1.getData().get(this.provinceIndex).getCity_list().get(provinceIndex).getArea_list());
                    break;
                case 2:
                    tab.setText("区/县");
                    // The district is found through the stored province and city positions, and
                    // its code becomes the area_code request parameter.
                    code = city1.getData().get(this.provinceIndex).getCity_list().get(cityIndex).getArea_list().get(provinceIndex).getArea_code();
                    areaIndex = code;
                    map.put("area_code", code);
                    // The street tab is added later in upStreetData, not here, because the list
                    // only exists once the request returns.
                    if (isStart) {
                        addressPersenter.getStreetData("https://api.shop.example/", "mlxc_village_app/villageProCityArea/getStreetListByAreaCode", map);
                        isStart = false;
                    }
                    break;
                case 3:
                    if (data != null) {
                        tab.setText("镇/街道");
                        code = data.get(provinceIndex).getStreet_code();
                        mStreetName = data.get(provinceIndex).getStreet_name();
                        townIndex = code;
                        map.clear();
                        map.put("street_code", code);
                        if (isStart) {
                            addressPersenter.getVillageList("https://api.shop.example/", "mlxc_village_app/villageProCityArea/getVillageListByStreetCode", map);
                            isStart = false;
                        }
                    }
                    break;
                case 4:
                    if (villagedata != null) {
                        tab.setText("村/社区");
                        code = villagedata.get(provinceIndex).getVillage_code();
                        village_name = villagedata.get(provinceIndex).getVillage_name();
                        // The last level ends the picker: the listener gets the village code and
                        // the popup closes.
                        tbaItemClickListener.OnItemClickListener(code);
                        dismiss();
                    }
                    break;
            }
        });
        address.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // Marks this as a reselection, so upStreetData refills the existing street tab
                // instead of adding one.
                bo = false;
                switch (tab.getIndex()) {
                    case 0:
                        tab.setText("省份");
                        // Tabs 0 to 2 are rebuilt from the cached tree with the stored positions
                        // and send no request.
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
                    case 3:
                        tab.setText("镇/街道");
                        // Here the street list is refetched by the stored area code without
                        // checking isStart.
                        map.clear();
                        map.put("area_code", areaIndex);
                        addressPersenter.getStreetData("https://api.shop.example/", "mlxc_village_app/villageProCityArea/getStreetListByAreaCode", map);
                        isInformation = false;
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
        return view;
    }

    @Override
    public void upStreetData(StreetBean steetList) {
        // The progress dialog exists only when the tree was fetched over the network, hence the
        // null check.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (bo) {
            address.addTabItem();
        } else if (isInformation) {
            address.addTabItem();
        }
        data = (ArrayList<StreetBean.DataBean>) steetList.getData();
        address.setCities(data);
        isStart = true;
    }

    @Override
    public void upVillageData(StreetBean villageList) {
        // A new village tab is added only when the request came from a row tap.
        if (bo) {
            address.addTabItem();
        }
        villagedata = (ArrayList<StreetBean.DataBean>) villageList.getData();
        address.setCities(villagedata);
        isStart = true;
    }

    @Override
    public void error(String msg) {
        // Resetting the guard lets a later row tap send a request again after this one failed.
        isStart = true;
    }

    @Override
    public void onHttpError(String error) {

    }

    @Override
    public void setPersenter(AddressContract.AddressPersenter mPersinter) {
        this.addressPersenter = mPersinter;
    }


    /**
     * Receives the village code chosen in the last tab.
     */
    public interface TbaItemClickListener {
        void OnItemClickListener(String useText);
    }
}
