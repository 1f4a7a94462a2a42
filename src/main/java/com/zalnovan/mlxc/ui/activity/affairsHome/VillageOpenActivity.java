/*
 * Lets the user drill down through five address levels (province, city, district, street, village)
 * in an AddressSelector, loading each level's list from the server. Each item click or tab
 * selection builds a fresh request map and sets hierarchy to the level being asked for. forData
 * then shows a progress dialog and calls the presenter, which answers through
 * upPoiWithVillageOpen, onHttpError or error. upPoiWithVillageOpen reads hierarchy and isAddTab to
 * decide which fields to show and whether to add a tab. Picking an item on the fifth tab posts an
 * Eventbus_Massage and opens MainActivity instead of requesting more data.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.address_selector.AddressSelector;
import com.example.utilslibrary.view.address_selector.CityInterface;
import com.example.utilslibrary.view.address_selector.OnItemClickListener;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.AddressBean;
import com.zalnovan.mlxc.bean.Eventbus_Massage;
import com.zalnovan.mlxc.bean.VillageOpenListBean;
import com.zalnovan.mlxc.contract.VillageOpenContract;
import com.zalnovan.mlxc.persenterimpl.activity.VillageOpenPersenterImpl;
import com.zalnovan.mlxc.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * @des 选择开通村
 */
public class VillageOpenActivity extends BaseNetActivity implements VillageOpenContract.VillageOpenView<VillageOpenContract.VillageOpenPersenter> {

    private AddressSelector address;
    private HashMap<String, String> map;
    private VillageOpenContract.VillageOpenPersenter villageOpenPersenter;
    /**
     * Level of the list last requested, 1 for province through 5 for village. upPoiWithVillageOpen
     * uses it to choose the fields of each row. It starts at 1 to match the province request made
     * in init.
     */
    private int hierarchy = 1;
    /**
     * Codes chosen at each level, kept so that selecting an earlier tab again can rebuild that
     * level's request from its parent code.
     */
    private String prov_code, city_code, area_code, street_code, poi_level;
    /**
     * True when the pending request came from an item click, so the response adds a new tab. False
     * when it came from selecting an existing tab, so the response only refills that tab.
     */
    private boolean isAddTab = true;
    /**
     * Dialog of the latest request; each forData call overwrites this reference.
     */
    private CustomProgress mCustomProgress;
    private ImageView back, share, back2;
    private TextView title, titleRight;
    private RelativeLayout toolbarRl;
    private EmptyLayout emptyLayout;

    @Override
    protected int setLayout() {
        return R.layout.activity_village_open;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // forData, called just below, uses the presenter stored by setPersenter, so it has to be
        // set by the time this constructor returns.
        new VillageOpenPersenterImpl(this);
        title.setText(getTitle().toString());
        //默认加载省份数据
        map = new HashMap<>();
        map.put("poi_level", "prov");
        forData(map);
        // Five tabs match the five levels, index 0 for province through 4 for village.
        address.setTabAmount(5);
        address.setLine(true);
        address.setIsOpen(true);

        address.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector selector, CityInterface city, int position, int circleposition, AddressSelector.Tab tab) {
                // An item click always opens the next level, so the response must add a tab.
                isAddTab = true;
                switch (tab.getIndex()) {
                    case 0:
                        // The clicked item's getVillageName value is sent as the parent code for
                        // the next level, and cases 1 to 3 follow the same pattern. Example:
                        // clicking item 2 on tab 0 sends that value as prov_code with poi_level
                        // "city" and sets hierarchy to 2.
                        prov_code = address.getCities().get(circleposition).getVillageName();
                        map = new HashMap<>();
                        map.put("prov_code", prov_code);
                        map.put("poi_level", "city");
                        hierarchy = 2;
                        forData(map);
                        break;
                    case 1:
                        city_code = address.getCities().get(circleposition).getVillageName();
                        map = new HashMap<>();
                        map.put("city_code", city_code);
                        map.put("poi_level", "area");
                        hierarchy = 3;
                        forData(map);
                        break;
                    case 2:
                        area_code = address.getCities().get(circleposition).getVillageName();
                        map = new HashMap<>();
                        map.put("area_code", area_code);
                        map.put("poi_level", "street");
                        hierarchy = 4;
                        forData(map);
                        break;
                    case 3:
                        street_code = address.getCities().get(circleposition).getVillageName();
                        map = new HashMap<>();
                        map.put("street_code", street_code);
                        map.put("poi_level", "village");
                        hierarchy = 5;
                        forData(map);

                        break;
                    case 4:
                        // Last level: no further request is made. The chosen row's getVillageName
                        // and getCityName values are posted on EventBus, and then MainActivity is
                        // opened.
                        EventBus.getDefault().post(new Eventbus_Massage(
                                address.getCities().get(circleposition).getVillageName(),
                                address.getCities().get(circleposition).getCityName()));
                        openActivity(VillageOpenActivity.this, MainActivity.class);
                        break;
                }
            }
        });

        address.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {
            }

            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // Selecting an existing tab reloads that level's list in place, without adding a
                // tab.
                isAddTab = false;
                // Index 4 has no case here, so selecting the village tab sends no request.
                switch (tab.getIndex()) {
                    case 0:
                        tab.setText("省份");
                        map = new HashMap<>();
                        // Same request as the initial load in init: only the level, with no parent
                        // code.
                        map.put("poi_level", "prov");
                        forData(map);
                        hierarchy = 1;
                        break;
                    case 1:
                        tab.setText("城市");
                        // A fresh map keeps this request to prov_code and poi_level.
                        map = new HashMap<>();
                        // Reuses the prov_code stored by the last province item click.
                        map.put("prov_code", prov_code);
                        map.put("poi_level", "city");
                        hierarchy = 2;
                        forData(map);
                        break;
                    case 2:
                        tab.setText("区/县");
                        map = new HashMap<>();
                        map.put("city_code", city_code);
                        map.put("poi_level", "area");
                        hierarchy = 3;
                        forData(map);
                        break;
                    case 3:
                        tab.setText("镇/街道");
                        map = new HashMap<>();
                        map.put("area_code", area_code);
                        map.put("poi_level", "street");
                        hierarchy = 4;
                        forData(map);
                        break;
                }

            }

            @Override
            public void onTabItemAdd(int position) {
            }
        });
    }

    //请求数据
    private void forData(HashMap<String, String> map) {
        // A blocking progress dialog is shown for every request. It is dismissed in
        // upPoiWithVillageOpen, onHttpError or error.
        mCustomProgress = CustomProgress.show(this, "加载中", false, null);
        // Sends the map with a fixed base address and path. The reply arrives in
        // upPoiWithVillageOpen, or in onHttpError or error on failure.
        villageOpenPersenter.getPoiWithVillageOpen("https://api.village-app.example/", "mlxc_village_app/villageGuideModule/getPoiWithVillageOpen"
                , map);

    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = findViewById(R.id.back2);
        title = findViewById(R.id.title);
        titleRight = findViewById(R.id.title_right);
        share = findViewById(R.id.share);
        toolbarRl = findViewById(R.id.toolbar_rl);
        address = findViewById(R.id.address);
        emptyLayout = findViewById(R.id.emptyLayout);
    }

    @Override
    public void onHttpError(String error) {
        // The null check covers a failure callback arriving when no dialog has been shown. The
        // dialog is closed before the toast appears.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("网络异常");
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void upPoiWithVillageOpen(VillageOpenListBean data) {
        // Closes this request's progress dialog before the list is built.
        if (mCustomProgress.isShowing() && mCustomProgress != null) {
            mCustomProgress.dismiss();
        }
        // Builds one selector entry per returned row. hierarchy decides which name, code and
        // open-count fields are read.
        ArrayList<CityInterface> cities = new ArrayList<>();

        for (int i = 0; i < data.getData().size(); i++) {
            VillageOpenListBean.DataBean addressListBean = data.getData().get(i);

            switch (hierarchy) {
                case 1:
                    // Levels 1 to 4 add a count suffix unless the open value is "0". For example,
                    // prov_open "3" gives the suffix "(3个)", while "0" gives an empty suffix.
                    if (addressListBean.getProv_open().equals("0")) {
                        cities.add(new AddressBean(addressListBean.getProv_name(), addressListBean.getProv_code(), ""));
                    } else {
                        cities.add(new AddressBean(addressListBean.getProv_name(), addressListBean.getProv_code(), "(" + addressListBean.getProv_open() + "个)"));
                    }

                    break;
                case 2:
                    if (addressListBean.getCity_open().equals("0")) {
                        cities.add(new AddressBean(addressListBean.getCity_name(), addressListBean.getCity_code(), ""));
                    } else {
                        cities.add(new AddressBean(addressListBean.getCity_name(), addressListBean.getCity_code(), "(" + addressListBean.getCity_open() + "个)"));
                    }
                    break;
                case 3:
                    if (addressListBean.getArea_open().equals("0")) {
                        cities.add(new AddressBean(addressListBean.getArea_name(), addressListBean.getArea_code(), ""));
                    } else {
                        cities.add(new AddressBean(addressListBean.getArea_name(), addressListBean.getArea_code(), "(" + addressListBean.getArea_open() + "个)"));
                    }
                    break;
                case 4:
                    if (addressListBean.getStreet_open().equals("0")) {
                        cities.add(new AddressBean(addressListBean.getStreet_name(), addressListBean.getStreet_code(), ""));
                    } else {
                        cities.add(new AddressBean(addressListBean.getStreet_name(), addressListBean.getStreet_code(), "(" + addressListBean.getStreet_open() + "个)"));
                    }
                    break;
                case 5:
                    // The village level compares the open value with the empty string rather than
                    // "0". It wraps the value in parentheses without 个, so a value v gives "(v)".
                    if (addressListBean.getVillage_open().equals("")) {
                        cities.add(new AddressBean(addressListBean.getVillage_name(), addressListBean.getVillage_code(), ""));
                    } else {
                        cities.add(new AddressBean(addressListBean.getVillage_name(), addressListBean.getVillage_code(), "(" + addressListBean.getVillage_open() + ")"));
                    }
                    break;
            }
        }

        // The province list always fills the existing first tab. Deeper levels add a tab only
        // after an item click.
        if (hierarchy != 1) {
            if (isAddTab) {
                address.addTabItem();
            }
        }

        // Shows the entries in the current tab, which is the newly added one after an item click.
        address.setCities(cities);
    }


    @Override
    public void error(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(msg);
    }

    @Override
    public void setPersenter(VillageOpenContract.VillageOpenPersenter villageOpenPersenter) {

        // Stored for every later forData call.
        this.villageOpenPersenter = villageOpenPersenter;
    }
}
