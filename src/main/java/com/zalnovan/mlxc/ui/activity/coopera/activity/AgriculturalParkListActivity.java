/*
 * Shows a list of agricultural parks in one pager fragment below a two-tab drop-down filter: a
 * region picker and a hottest/newest sort choice. The chosen province, city and district codes and
 * the sort type live in four string fields on the activity. Every filter change, plus one initial
 * send after setup, posts them as a sticky ParkEventBusBean through EventBus. The region picker
 * (AddressSelect) loads its province/city/district tree once from the network, caches it as JSON
 * in preferences and reads that cache on later launches. init uses the views bound in initView, so
 * those fields must be set before init runs.
 */
package com.zalnovan.mlxc.ui.activity.coopera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.app.PreferencesConfig;
import com.example.utilslibrary.bean.City;
import com.example.utilslibrary.bean.StreetBean;
import com.example.utilslibrary.utils.DeviceUtils;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.DropDownMenus;
import com.example.utilslibrary.view.NoScrollViewPager;
import com.example.utilslibrary.view.address_selector.CityInterface;
import com.google.gson.Gson;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.ParkEventBusBean;
import com.zalnovan.mlxc.ui.activity.coopera.fragment.AgriculturalParkListFragment;
import com.zalnovan.mlxc.ui.adapter.AgriculturalParkAdapter;
import com.zalnovan.mlxc.ui.adapter.ParkAddressRecAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AgriculturalParkListActivity extends BaseNetActivity {
    private TextView title;
    private ImageView back;
    private TextView titleRight;
    private ImageView shareIcon;
    private RelativeLayout titleLin;
    private DropDownMenus dropDownMenu;
    private NoScrollViewPager contentView;
    private View titleBottomLine;
    private AddressSelect addressSelect;


    /**
     * Filter state sent by sendEventMassage; these defaults go out in the first event before the
     * user picks anything.
     */
    private String prov_code = "0";//省
    private String city_code = "";//市
    private String area_code = "";//镇
    private String search_type = "1";//1最热,2最新
    /**
     * Builds the pager, both drop-down popups and the single list fragment, then schedules the
     * first filter event.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText(getTitle().toString());
        // The pager is created in code but still given a resource id, because a fragment pager
        // adapter attaches its fragments by container id and fails without one.
        contentView = new NoScrollViewPager(this);
        contentView.setId(R.id.view_pager);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setBackgroundColor(getResources().getColor(R.color.whiteBackground));

        //init viewPager

        ArrayList<View> popupViews = new ArrayList<>();

        View Addressv = LayoutInflater.from(this).inflate(R.layout.park_address, null);
        // The region popup is kept at least half the screen height, e.g. a 1920 px tall screen
        // gives a 960 px minimum.
        double height = DeviceUtils.getScreenSize(this).y;
        Addressv.setMinimumHeight((int) (height * 0.5));
        // Called when the picker settles on a region: stores its codes, re-posts the filter and
        // shows the region's name as the first tab's label.
        addressSelect = new AddressSelect(Addressv).init(new TbaItemClickListener() {
            @Override
            public void OnItemClickListener(String prov, String city, String area, String name) {
                prov_code=prov;
                city_code=city;
                area_code=area;
                sendEventMassage();
                dropDownMenu.setTabText(name);
                dropDownMenu.closeMenu();
            }
        });


        View sortView = LayoutInflater.from(this).inflate(R.layout.park_sort, null);

        // Each sort row highlights its own label and greys the other, so only the active sort is
        // coloured; both then re-post the filter and close the menu.
        TextView news = sortView.findViewById(R.id.news);
        TextView up = sortView.findViewById(R.id.up);
        LinearLayout newsLin = sortView.findViewById(R.id.news_lin);
        newsLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_type = "2";
                sendEventMassage();
                news.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
                up.setTextColor(getResources().getColor(R.color.textblack3C));
                dropDownMenu.setTabText("最新");
                dropDownMenu.closeMenu();
            }
        });
        LinearLayout upLin = sortView.findViewById(R.id.up_lin);
        upLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_type = "1";
                sendEventMassage();
                up.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
                news.setTextColor(getResources().getColor(R.color.textblack3C));
                dropDownMenu.setTabText("最热");
                dropDownMenu.closeMenu();
            }
        });

        // Popup order must match the tab titles below: index 0 is the region picker, index 1 the
        // sort list.
        popupViews.add(Addressv);
        popupViews.add(sortView);

        ArrayList<String> title = new ArrayList<>();
        title.add("全国");
        // The initial sort label matches the starting search_type of "1".
        title.add("最热");

        dropDownMenu.setDropDownMenu(title, popupViews, contentView);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new AgriculturalParkListFragment());
        AgriculturalParkAdapter adapter = new AgriculturalParkAdapter(getSupportFragmentManager(), this, fragments);
        contentView.setAdapter(adapter);
        // Deferred to the view's message queue so the first event is posted after init has
        // finished wiring the menu and adapter.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                sendEventMassage();
            }
        });


    }


    /**
     * Three-level region picker built from a TabLayout (province, city, district at positions 0,
     * 1, 2) and one RecyclerView whose data is swapped per level. provinceIndex and cityIndex
     * point into the city1 tree and must be valid before tabs 1 and 2 can load their lists.
     */
    private class AddressSelect {


        private Context context;
        private PreferencesConfig preferencesConfig;
        private RecyclerView mRec;
        private TabLayout mTab;
        /**
         * -1 means nothing has been chosen at that level; a chosen index is reset to -1 when its
         * parent level changes.
         */
        private int provinceIndex = -1;
        private int cityIndex = -1;
        private int areaIndex = -1;
        /**
         * Highest tab the user may open; onTabSelected sends any tab beyond it back to this one.
         */
        private int SelectedTabPosition = 0;//tab当前选中的条目

        private ArrayList<StreetBean.DataBean> data;//街道或者镇
        private City city1;
        private String selectmsg;
        private View addressView;
        private CustomProgress mCustomProgress;
        /**
         * Switches the branch onTabSelected takes: true after an item click loads the next level,
         * false clears the old highlight when stepping back; each tab selection flips it.
         */
        private boolean isClick = true;
        private ParkAddressRecAdapter addressRecAdapter;

        public AddressSelect(View addressView) {
            this.addressView = addressView;
        }

        /**
         * Returns the picker to the province list; needs init(listener) to have run and city1 to
         * be loaded.
         */
        public void init() {
            mTab.getTabAt(0).select();
            addressRecAdapter.setNewData((ArrayList) city1.getData());
        }

        /**
         * Builds the tabs, loads the region tree from cache or network, and wires item clicks and
         * tab changes; returns this so the activity can create and set up the picker in one
         * expression.
         */
        public AddressSelect init(final TbaItemClickListener tbaItemClickListener) {

            addressRecAdapter = new ParkAddressRecAdapter(R.layout.item_address, new ArrayList<CityInterface>(), true);
            mTab = addressView.findViewById(R.id.tabs);
            mRec = addressView.findViewById(R.id.rec_address);
            mRec.setLayoutManager(new LinearLayoutManager(context));
            mRec.setAdapter(addressRecAdapter);
            mTab.addTab(mTab.newTab().setText("省份").setTag(0));
            mTab.addTab(mTab.newTab().setText("城市").setTag(1));
            mTab.addTab(mTab.newTab().setText("区/县").setTag(2));
            // Adding the first tab to an empty TabLayout selects it, so this starts at 0.
            SelectedTabPosition = mTab.getSelectedTabPosition();
            String selectcity = BaseApp.getInstance().getPreferencesConfig().getString("selectcity");
            // An empty cached JSON string means no tree has been stored yet, so it is fetched with
            // a loading dialog.
            if (TextUtils.isEmpty(selectcity)) {
                mCustomProgress = CustomProgress.show(AppManager.getAppManager().currentActivity(), "加载中",
                        false, null);
                // preferencesConfig is assigned only in this branch and used again in onSuccess; a
                // failed read falls back to an empty version string.
                try {
                    preferencesConfig = BaseApp.getInstance().getPreferencesConfig();
                    selectmsg = preferencesConfig.getString("selectmsg");
                } catch (Exception e) {
                    selectmsg = "";
                }

                HashMap<String, String> stringStringHashMap = new HashMap<>();
                // The stored version is sent so the server response can be compared with it.
                stringStringHashMap.put("version", selectmsg);
                RetrofitUtils.getInstance().getHttp("https://api.park-directory.example/",
                        "mlxc_village_app/villageProCityArea/getVillagePoiByVersionModel",
                        stringStringHashMap, new NetCallBack<City>() {
                            @Override
                            public void onSuccess(City data) {
                                // The tree is stored only when the returned msg differs from the
                                // stored version or none was stored; the full response JSON is
                                // what the cache branch below later parses.
                                if (!selectmsg.equals(data.getMsg()) || selectmsg.equals("")) {
                                    preferencesConfig.setString("selectmsg", data.getMsg());
                                    preferencesConfig.setString("selectcity", new Gson().toJson(data));
                                    city1 = data;
                                    addressRecAdapter.setNewData((ArrayList) data.getData());
                                    if (mCustomProgress != null && mCustomProgress.isShowing()) {
                                        mCustomProgress.dismiss();
                                    }
                                }
                            }

                            @Override
                            public void onError(String msg) {

                                // On failure city1 stays null, so onTabSelected ignores tab
                                // changes and the list stays empty.
                                if (mCustomProgress != null && mCustomProgress.isShowing()) {
                                    mCustomProgress.dismiss();
                                }
                            }

                            @Override
                            public void onData(String data) {

                            }
                        });

            } else {
                // Cache hit: the stored JSON is parsed back into the tree and no request is made.
                city1 = new Gson().fromJson(selectcity, City.class);
                addressRecAdapter.setNewData((ArrayList) city1.getData());
            }
            addressRecAdapter.setOnItemClick(new ParkAddressRecAdapter.onItemClick() {


                // Kept on the listener object so later levels can send the codes and names picked
                // at earlier levels; each code is read from getVillageName() and each label from
                // getCityName().
                String prov_code = "";//省
                String prov_name = "";//省
                String city_code = "";//市
                String city_name = "";//市
                String area_code = "";//镇
                String area_name = "";//镇
                String street_code = "";//街道

                @Override
                public void onItemClickListener(int position) {
                    isClick = true;
                    switch (mTab.getSelectedTabPosition()) {
                        case 0:
                            // Row 0 on each level sends the selection at once without going
                            // deeper, e.g. row 0 on the city tab sends the province code, that
                            // row's code, an empty district and the province name as the label.
                            if (position == 0) {
                                prov_code = addressRecAdapter.getData().get(position).getVillageName();
                                tbaItemClickListener.OnItemClickListener(prov_code, "", "", addressRecAdapter.getData().get(position).getCityName());
                            } else {
                                prov_code = addressRecAdapter.getData().get(position).getVillageName();
                                prov_name = addressRecAdapter.getData().get(position).getCityName();
                                // Clears the isClick mark on the previously chosen province in the
                                // shared tree, then resets the deeper indices because they pointed
                                // into the old province's lists.
                                if (provinceIndex != -1) {
                                    city1.getData().get(provinceIndex).setIsClick(0);
                                }
                                provinceIndex = position;
                                cityIndex = -1;
                                areaIndex = -1;
                                // Unlocks the city tab; the delayed select below opens it, which
                                // loads that province's cities.
                                SelectedTabPosition = 1;
                            }
                            break;
                        case 1:
                            if (position == 0) {
                                city_code = addressRecAdapter.getData().get(position).getVillageName();
                                tbaItemClickListener.OnItemClickListener(prov_code, city_code, "", prov_name);
                            } else {
                                city_code = addressRecAdapter.getData().get(position).getVillageName();
                                city_name = addressRecAdapter.getData().get(position).getCityName();
                                if (cityIndex != -1) {
                                    city1.getData().get(provinceIndex).getCity_list().get(cityIndex).setIsClick(0);
                                }
                                cityIndex = position;
                                areaIndex = -1;
                                // SelectedTabPosition equals the current tab (1) here, since
                                // onTabSelected stored it, so this unlocks tab 2.
                                SelectedTabPosition += 1;
                            }
                            break;
                        case 2:
                            if (position == 0) {
                                area_code = addressRecAdapter.getData().get(position).getVillageName();
                                tbaItemClickListener.OnItemClickListener(prov_code, city_code, area_code, city_name);
                            } else {
                                // District level is the last one, so a real pick clears the old
                                // mark and sends all three codes with the district name as label.
                                if (areaIndex != -1) {
                                    city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list().get(areaIndex).setIsClick(0);
                                }
                                areaIndex = position;
                                ArrayList<City.DataBean.CityListBean.AreaListBean> area_list = (ArrayList<City.DataBean.CityListBean.AreaListBean>) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list();
                                area_code = addressRecAdapter.getData().get(position).getVillageName();
                                area_name = addressRecAdapter.getData().get(position).getCityName();
                                tbaItemClickListener.OnItemClickListener(prov_code, city_code, area_code, area_name);
                            }
                            break;

                        default:
                            break;
                    }


                    // After 100 ms the unlocked tab is selected, which triggers onTabSelected to
                    // load that level; after a district pick tab 2 is already selected, so this is
                    // a reselect and onTabReselected does nothing.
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
            mTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    // Blocks jumping ahead, e.g. with only a province chosen (limit 1) a tap on
                    // tab 2 is sent back to tab 1.
                    if (mTab.getSelectedTabPosition() > SelectedTabPosition) {
                        mTab.getTabAt(SelectedTabPosition).select();
                        return;
                    }

                    // Ignores tab changes while the tree is still loading from the network.
                    if (city1 == null) {
                        return;
                    }
                    // After an item click the next level's list is shown and deeper tab labels are
                    // reset; otherwise the user stepped back, so the mark on the chosen item is
                    // cleared before its level is shown again.
                    if (isClick) {
                        switch (mTab.getSelectedTabPosition()) {
                            case 0:
                                mTab.getTabAt(1).setText("城市");
                                mTab.getTabAt(2).setText("区/县");
                                addressRecAdapter.setNewData((ArrayList) city1.getData());
                                break;
                            case 1:
                                mTab.getTabAt(2).setText("区/县");
                                addressRecAdapter.setNewData((ArrayList) city1.getData().get(provinceIndex).getCity_list());
                                break;
                            case 2:
                                addressRecAdapter.setNewData((ArrayList) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list());
                                break;
                            default:
                                break;
                        }
                        isClick = false;
                    } else {
                        switch (mTab.getSelectedTabPosition()) {
                            case 0:
                                // Size checks keep a stale index from reading past the end of the
                                // list.
                                if (provinceIndex != -1 && city1.getData().size() > provinceIndex) {
                                    city1.getData().get(provinceIndex).setIsClick(0);
                                }
                                addressRecAdapter.setNewData((ArrayList) city1.getData());

                                break;
                            case 1:
                                if (cityIndex != -1 && city1.getData().get(provinceIndex).getCity_list().size() > cityIndex) {
                                    city1.getData().get(provinceIndex).getCity_list().get(cityIndex).setIsClick(0);
                                }
                                addressRecAdapter.setNewData((ArrayList) city1.getData().get(provinceIndex).getCity_list());
                                break;
                            case 2:
                                if (areaIndex != -1 && city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list().size() > areaIndex) {
                                    city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list().get(areaIndex).setIsClick(0);
                                }
                                addressRecAdapter.setNewData((ArrayList) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list());
                                break;
                            default:
                                break;
                        }
                        isClick = true;
                    }
                    // Each level starts at the top, and the current tab becomes the new limit, so
                    // going back to a lower tab locks the deeper ones until a new item is clicked.
                    mRec.scrollToPosition(0);
                    SelectedTabPosition = mTab.getSelectedTabPosition();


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


    }

    /**
     * Receives the chosen province, city and district codes (empty when not chosen) and the name
     * shown on the region tab.
     */
    public interface TbaItemClickListener {

        void OnItemClickListener(String prov, String city, String area, String name);
    }

    /**
     * Binds the title bar; back and the right-hand text both send their clicks to onNoMultiClick.
     */
    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setText("成功案例");
        titleRight.setTextColor(getResources().getColor(R.color.tabIndicatorF2));
        titleRight.setOnClickListener(this);
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        titleLin = (RelativeLayout) findViewById(R.id.title_lin);
        dropDownMenu = (DropDownMenus) findViewById(R.id.dropDownMenu);
        titleBottomLine = findViewById(R.id.view_line);
        titleBottomLine.setVisibility(View.GONE);
    }

    /**
     * Layout the base class sets before initView looks up the views by id.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_agricultural_park_list;
    }


    /**
     * back closes the screen; the right-hand title text opens SuccessfulActivity.
     */
    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_right:
                startActivity(new Intent(this, SuccessfulActivity.class));
                break;
        }

    }

    /*
    * 发送筛选eventbus
    * */
    private void sendEventMassage() {
        // Logged-in users add their member id, guests send an empty one; argument order is area,
        // province, city, then sort, not the order of the fields. Posting sticky replaces the
        // previous ParkEventBusBean, so a subscriber that registers later still receives the
        // latest filter.
        if (BaseApp.getInstance().isLogin()){
            EventBus.getDefault().postSticky(new ParkEventBusBean(BaseApp.getInstance().getLoginUser().getMember_id(), area_code, prov_code, city_code, search_type));
        }else{
            EventBus.getDefault().postSticky(new ParkEventBusBean("", area_code, prov_code, city_code, search_type));
        }

    }


}
