/*
 * Runs a popup in which the user picks an address one level at a time across five tabs and hands
 * the final village code to the listener. Province, city and district lists come from one City
 * object, which is parsed from the cached "city" preference or fetched and then cached. Street and
 * village lists are fetched through the presenter, which answers through upStreetData,
 * upVillageData, error or onHttpError. SelectedTabPosition holds the deepest tab the user may
 * open: item taps and list arrivals raise it, and the tab listener pushes back any jump past it.
 * isStart lets only one street or village request run at a time.
 */
package com.example.mlxcshopping.ui.resource.popup;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.example.utilslibrary.view.address_selector.CityInterface;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

public class AddressPopUp extends BasePopupWindow implements AddressContract.AddressView<AddressContract.AddressPersenter> {

    private RecyclerView mRec;
    private TabLayout mTab;
    private AddressRecAdapter addressRecAdapter;
    private ArrayList<String> tabNames;
    private ArrayList<StreetBean.DataBean> data;
    private ArrayList<StreetBean.DataBean> villagedata;
    private boolean bo = true;
    private City city1;
    /**
     * Index of the chosen province in city1's data list; read when the city and district lists are
     * rebuilt.
     */
    private int provinceIndex;
    /**
     * Index of the chosen city within the chosen province's city list.
     */
    private int cityIndex;
    /**
     * Holds the chosen district's area code, not a list index; tab 3 uses it to fetch the streets
     * again when it is reopened.
     */
    private String areaIndex;
    /**
     * Street code of the last street tapped.
     */
    private String townIndex;
    private int villageIndex;
    /**
     * Code picked at the level last tapped; at the village level this is the value passed to the
     * listener.
     */
    private String code;
    /**
     * Assigned only in setPersenter; every street and village request goes through it.
     */
    private AddressContract.AddressPersenter addressPersenter;

    private CustomProgress mCustomProgress;
    boolean isInformation = false;

    private TbaItemClickListener tbaItemClickListener;
    private Context context;
    private String msg;
    private PreferencesConfig preferencesConfig;
    /**
     * Deepest tab the user may open, from 0 to 4; tabs above it are refused in onTabSelected.
     */
    private int SelectedTabPosition=0;
    /**
     * True while no street or village request is pending; a tap sets it false, and upStreetData,
     * upVillageData and error set it back.
     */
    boolean isStart=true;
    private String village_name;

    /**
     * Request parameters shared by the district tap, the street tap and reopening tab 3; it
     * carries either area_code or street_code.
     */
    private HashMap<String, String> map = new HashMap();
    private String mStreetName;
    private String mUseText;


    public interface TbaItemClickListener {
        void OnItemClickListener(String code);
    }


    public AddressPopUp(Context context, TbaItemClickListener tbaItemClickListener) {
        super(context);
        this.context = context;
        this.tbaItemClickListener = tbaItemClickListener;
    }


    @Override
    public View onCreateContentView() {
        final View view = createPopupById(R.layout.shop_address_v3);
        // The presenter is built with this view; requests need setPersenter to have stored it
        // first.
        new AddressPersenterImpl(this);
        addressRecAdapter = new AddressRecAdapter(R.layout.item_address, new ArrayList<>());
        mTab = view.findViewById(R.id.mTab);
        mRec = view.findViewById(R.id.mRec);
        mRec.setLayoutManager(new LinearLayoutManager(context));
        mRec.setAdapter(addressRecAdapter);
        // Tabs are added in level order, so each tab's position is the level that the switch
        // statements below use.
        mTab.addTab(mTab.newTab().setText("省份").setTag(0));
        mTab.addTab(mTab.newTab().setText("城市").setTag(1));
        mTab.addTab(mTab.newTab().setText("区/县").setTag(2));
        mTab.addTab(mTab.newTab().setText("镇/街道").setTag(3));
        mTab.addTab(mTab.newTab().setText("村/社区").setTag(4));
        SelectedTabPosition = mTab.getSelectedTabPosition();

        // JSON of an earlier City response; when it is empty the list is fetched and a spinner is
        // shown until onSuccess or onError.
        String string = BaseApp.getInstance().getPreferencesConfig().getString("city");
        if (TextUtils.isEmpty(string)) {
            mCustomProgress = CustomProgress.show(AppManager.getAppManager().currentActivity(), "加载中", false, null);
            // If reading the stored msg throws, an empty msg is sent and the response is cached
            // unconditionally.
            try {
                preferencesConfig = BaseApp.getInstance().getPreferencesConfig();
                msg = preferencesConfig.getString("msg");
            } catch (Exception e) {
                msg = "";
            }
            // This local map shadows the field map; the stored msg travels as the version
            // parameter, and the response's msg takes its place in the cache.
            HashMap<String, String> map = new HashMap<>();
            map.put("version", msg);
            RetrofitUtils.getInstance().getHttp("https://api.shop.example/", "shop_village_app/villageProCityArea/getVillagePoiByVersion", map, new NetCallBack<City>() {
                @Override
                public void onSuccess(City response) {
                    // The cache is rewritten only when the server's msg differs from the stored
                    // one or none was stored; the list is shown and the spinner dismissed in
                    // every case.
                    if (!msg.equals(response.getMsg()) || msg.equals("")) {
                        preferencesConfig.setString("msg", response.getMsg());
                        preferencesConfig.setString("city", new Gson().toJson(response));
                    }
                    // city1 is what tabs 0 to 2 read their lists from.
                    city1 = response;
                    addressRecAdapter.setNewData((ArrayList) response.getData());

                    mCustomProgress.dismiss();
                }

                @Override
                public void onError(String error) {
                    if (mCustomProgress != null && mCustomProgress.isShowing()) {
                        mCustomProgress.dismiss();
                    }
                }

                @Override
                public void onData(String data) {

                }
            });
        } else {
            // No request is made on this path, so the cached list is shown as it is.
            city1 = new Gson().fromJson(string, City.class);
            addressRecAdapter.setNewData((ArrayList) city1.getData());
        }

        addressRecAdapter.setOnItemClick(new AddressRecAdapter.onItemClick() {
            @Override
            public void onItemClickListener(int position) {
                // Each tap records the choice for the current level; on the province and city tabs
                // it raises SelectedTabPosition by one so the next tab becomes reachable, on the
                // district and street tabs upStreetData and upVillageData do that once the list
                // has come.
                switch (mTab.getSelectedTabPosition()) {
                    case 0:
                        provinceIndex = position;
                        SelectedTabPosition++;

                        break;
                    case 1:
                        cityIndex = position;
                        SelectedTabPosition++;

                        break;
                    case 2:
                        // Walks city1 through the stored indices, e.g. provinceIndex 2, cityIndex
                        // 0 and position 5 give the sixth area of the first city of the third
                        // province.
                        ArrayList<City.DataBean.CityListBean.AreaListBean> area_list = (ArrayList) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list();
                        code = area_list.get(position).getArea_code();
                        areaIndex = code;
                        map.put("area_code",code);
                        // The level only advances once the streets come; a tap while the request is
                        // pending changes code and map but sends nothing.
                        if (isStart) {
                            mCustomProgress = CustomProgress.show(getContext(), "加载中...", false, null);
                            addressPersenter.getStreetData("https://api.shop.example/", "shop_village_app/villageProCityArea/getStreetListByAreaCode", map);
                            isStart = false;
                        }

                        break;
                    case 3:
                        if (data != null) {
                            // data is the street list last delivered to upStreetData.
                            code = data.get(position).getStreet_code();
                            mStreetName = data.get(position).getStreet_name();
                            townIndex = code;
                            // Cleared so that only street_code is sent and no area_code from the
                            // district step remains.
                            map.clear();
                            map.put("street_code",code);
                            if (isStart) {
                                mCustomProgress = CustomProgress.show(getContext(), "加载中...", false, null);
                                addressPersenter.getVillageList("https://api.shop.example/", "shop_village_app/villageProCityArea/getVillageListByStreetCode", map);
                                isStart = false;
                            }

                        }

                        break;
                    case 4:
                        if (villagedata != null) {
                            // The village tap ends the selection: its code goes to the listener
                            // and the popup closes.
                            code = villagedata.get(position).getVillage_code();
                            village_name = villagedata.get(position).getVillage_name();
                            tbaItemClickListener.OnItemClickListener(code);
                            dismiss();
                        }
                        break;
                }


                // After 100 ms the tab at SelectedTabPosition is selected, e.g. a tap on tab 0
                // raises the level to 1 and opens the city list; on tabs 2 and 3 the level has not
                // moved yet, so this only reselects the current tab, which does nothing.
                mTab.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getTabAt returns null for a position outside the five tabs.
                        if (mTab.getTabAt(SelectedTabPosition) != null) {
                            mTab.getTabAt(SelectedTabPosition).select();
                        }
                    }
                },100);

            }
        });
        mTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tabs beyond the current selection level cannot be opened yet
                if (mTab.getSelectedTabPosition() > SelectedTabPosition) {
                    mTab.getTabAt(SelectedTabPosition).select();
                    return;
                }
                // Tab 4 has no case, so the village list set by upVillageData stays in the
                // adapter.
                switch (mTab.getSelectedTabPosition()) {
                    case 0:
                        // Tabs 0 to 2 are rebuilt from city1 using the stored indices, so going
                        // back shows the lists for the earlier choices.
                        addressRecAdapter.setNewData((ArrayList) city1.getData());
                        break;
                    case 1:
                        addressRecAdapter.setNewData((ArrayList) city1.getData().get(provinceIndex).getCity_list());

                        break;
                    case 2:
                        addressRecAdapter.setNewData((ArrayList) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list());
                        break;
                    case 3:
                        // Reopening the street tab fetches its list again for the saved area code,
                        // with no spinner and no isStart check.
                        map.clear();
                        map.put("area_code",areaIndex);
                        addressPersenter.getStreetData("https://api.shop.example/","shop_village_app/villageProCityArea/getStreetListByAreaCode",map);
                        break;
                }
                // Opening a lower tab also lowers the level, e.g. going back from tab 3 to tab 1
                // makes tabs 2 and above unreachable until a city is tapped again.
                SelectedTabPosition = mTab.getSelectedTabPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    @Override
    public void upStreetData(StreetBean streetBean) {
        // Kept so that a tap on tab 3 can read the street code and name by position.
        data = (ArrayList<StreetBean.DataBean>) streetBean.getData();
        ArrayList<CityInterface> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            int finalI = i;
            list.add(new CityInterface() {
                @Override
                public String getCityName() {
                    return data.get(finalI).getStreet_name();
                }

                @Override
                public String getVillageName() {
                    return null;
                }

                @Override
                public String getVillageOpen() {
                    return null;
                }

                @Override
                public int getvillageclick() {
                    return 0;
                }
            });

        }
        addressRecAdapter.setNewData(list);
        // Only the streets a district tap asked for open the street tab; those fetched again on
        // return to it leave the level as it is.
        if (SelectedTabPosition == 2) {
            SelectedTabPosition++;
            mTab.getTabAt(SelectedTabPosition).select();
        }

        // Lets the next district or street tap send a request.
        isStart = true;
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }

    }

    @Override
    public void upVillageData(StreetBean VillageListBeans) {
        villagedata = (ArrayList<StreetBean.DataBean>) VillageListBeans.getData();

        ArrayList<CityInterface> list = new ArrayList<>();
        for (int i = 0; i < villagedata.size(); i++) {
            int finalI = i;
            list.add(new CityInterface() {
                @Override
                public String getCityName() {
                    return villagedata.get(finalI).getVillageName();
                }

                @Override
                public String getVillageName() {
                    return null;
                }

                @Override
                public String getVillageOpen() {
                    return null;
                }

                @Override
                public int getvillageclick() {
                    return 0;
                }
            });

        }
        // Reset before the tab switch, so another street tap can ask again.
        isStart = true;
        addressRecAdapter.setNewData(list);
        // The villages a street tap asked for open the village tab.
        if (SelectedTabPosition == 3) {
            SelectedTabPosition++;
            mTab.getTabAt(SelectedTabPosition).select();
        }
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }

    @Override
    public void error(String error) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        isStart = true;

    }

    @Override
    public void setPersenter(AddressContract.AddressPersenter addressPersenter) {
        this.addressPersenter = addressPersenter;
    }

    @Override
    public void onHttpError(String error) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }
}
