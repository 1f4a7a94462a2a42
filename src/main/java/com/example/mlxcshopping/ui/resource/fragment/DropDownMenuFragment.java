/*
 * Builds a commodity browsing screen. A drop-down menu has four panels (area, sort order,
 * category, and a price and delivery filter) above a NoScrollViewPager of Commodity_Rec_Fragment
 * pages, with a floating release button drawn over the pager. Each panel writes its choice into
 * criteria fields shared by the whole fragment. It then posts one sticky Commodity_Event_Mssage
 * carrying all current criteria plus the pager's current page, so every post repeats the other
 * panels' last values. Between onStart and onStop the fragment also takes a sticky
 * CommodityOneFragmentMassageBean, which switches page and category and reposts, and a sticky
 * String that replaces the search text. The release button and release dialog route users by login
 * and real-name status.
 */
package com.example.mlxcshopping.ui.resource.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mlxcshopping.Bean.CommodityOneFragmentMassageBean;
import com.example.mlxcshopping.Bean.CommodityTabNameBean;
import com.example.mlxcshopping.Bean.Commodity_Event_Mssage;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.ui.address.AddressContract;
import com.example.mlxcshopping.ui.address.AddressPersenterImpl;
import com.example.mlxcshopping.ui.resource.activity.Resource_Release_Activity;
import com.example.mlxcshopping.ui.resource.adapter.Commodity_Pager_Adapter;
import com.example.mlxcshopping.ui.resource.popup.AddressRecAdapter;
import com.example.mlxcshopping.ui.resource.popup.Category_Rec_Adapter;
import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.app.PreferencesConfig;
import com.example.utilslibrary.base.Constant;
import com.example.utilslibrary.bean.City;
import com.example.utilslibrary.bean.StreetBean;
import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.utils.SoftKeyBoardListener;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.DropDownMenu;
import com.example.utilslibrary.view.MyDialog;
import com.example.utilslibrary.view.MyRadioGroup;
import com.example.utilslibrary.view.NoScrollViewPager;
import com.example.utilslibrary.view.address_selector.CityInterface;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * The panels are inner classes built once in onCreateView, and they read and write this fragment's
 * criteria fields directly. The fields therefore hold the last committed choice of every panel,
 * and each event is assembled from them.
 */
public class DropDownMenuFragment extends Fragment {
    private DropDownMenu mDropDownMenu;
    private ScreenSelect screenSelect;
    /**
     * Optional. Only the category panel calls it, passing the chosen tab name, and a null listener
     * is skipped.
     */
    private onMenuScreenClick onMenuScreenClick;
    public void setOnMenuScreenClick(DropDownMenuFragment.onMenuScreenClick onMenuScreenClick1){
        onMenuScreenClick=onMenuScreenClick1;
    }
    /**
     * Last committed category list type and row. They are handed back to the category panel each
     * time its tab opens so that the earlier pick is shown again. 10086 is the same index the
     * panel gives its adapter when no row is picked.
     */
    private String shopCategorySelectType="0";
    private int shopCategorySelectIndex=10086;

    /**
     * Works only after onCreateView, because mDropDownMenu is assigned in initView; called earlier
     * it throws NullPointerException.
     */
    public void closeMenus() {
        mDropDownMenu.closeMenu();
    }

    /**
     * 调起发布对话框
     */
    public void showReleaseDialog() {
        // No login check is made here, yet the dialog's buttons call getLoginUser().getStatus(),
        // so callers should open it only for a logged-in user.
        showDialogs();
    }

    /**
     * Callbacks from the filter panel's submit button. onScreenSelectSubmitClick runs when any
     * filter is set, and clearClick when submit finds every field and choice empty.
     */
    public interface onScreenSelectSubmit {
        void onScreenSelectSubmitClick();

        void clearClick();
    }

    private LayoutInflater inflater;
    private Bundle savedInstanceState;
    private ViewGroup container;
    private View view;
    /**
     * Every post of Commodity_Event_Mssage reads all of these criteria, so a panel that changes
     * one of them resends the rest unchanged. The panels store an empty string when a criterion
     * has no value.
     */
    private String son_code = "";//商品类别code
    private String quick_screen = "";
    private String max_price = "";
    private String min_price = "";
    private ArrayList<Commodity_Rec_Fragment> fragments;
    private ArrayList<CommodityTabNameBean> tabNames;
    private String village_code = "";
    private String prov_code = "";
    private String city_code = "";
    private String area_code = "";
    private String street_code = "";
    /**
     * Sort key taken from the tapped sort option's view tag; it stays 0 until the user picks one.
     */
    private Integer sort = 0;
    private String tabName;
    /**
     * Null until the category panel or an incoming CommodityOneFragmentMassageBean sets it, so
     * events posted before then carry a null release type.
     */
    private String releaseType;
    private ShopCategorySelect categorySelect;
    /**
     * Written by both sticky subscribers. A null or empty value is sent as "" in events.
     */
    private String searchString;
    /**
     * Cleared while either price field in the filter panel has focus, so that the soft keyboard
     * opening for that field does not close the panel.
     */
    private boolean isclose=true;
    private AddressSelect addressSelect;
    private String itemTag;
    /**
     * Its current item is sent with every posted event and is moved by the incoming bean's tab
     * position.
     */
    private NoScrollViewPager contentView;

    @Override
    @RequiresApi(api = 23)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        this.savedInstanceState = savedInstanceState;
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.shop_fragment_test, container, false);
        // Must come first, because every panel callback and menu listener below uses
        // mDropDownMenu.
        initView(view);
        /**
         * 发布按钮
         */
        ImageView view1 = new ImageView(getContext());
        view1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view1.setImageResource(R.mipmap.shop_release);
        // There are three outcomes. A logged-in user with status "2" gets the release dialog, and
        // any open panel is closed. A logged-in user with another status gets the real-name
        // prompt. A logged-out user gets a login prompt whose left button opens the login route
        // with a class name in the open extra.
        view1.setOnClickListener(unused -> {
            if (BaseApp.getInstance().isLogin()) {
                if ("2".equals(BaseApp.getInstance().getLoginUser().getStatus())){
                    showDialogs();
                    closeMenus();
                }else {
                    showPopWindow("您还未实名认证，请实名认证后发布");
                }
            } else {
                QuickPopup quickPopup = QuickPopupBuilder.with(getContext())
                        .contentView(R.layout.popwindow_quit)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .withClick(R.id.left, unused1 -> {
                                    ARouter.getInstance().build("/mlxc/login/v2")
                                            .withString("open", "com.example.mlxcshopping.ui.resource.activity.CommodityV2_Activity")
                                            .navigation();
                                }, true)
                                .withClick(R.id.right, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, true))
                        .show();
                ((TextView) quickPopup.getContentView().findViewById(R.id.title)).setText("登录状态才能进行发布哦");
                // These texts are set on the popup's content view after show(), so they replace
                // the layout's own texts each time the prompt opens.
                TextView left = (TextView) quickPopup.getContentView().findViewById(R.id.left);
                left.setText("去登录");
                left.setTextColor(getResources().getColor(R.color.mainTone));
                ((TextView) quickPopup.getContentView().findViewById(R.id.right)).setText("取消");
            }
        });
        // Closes whatever panel is open whenever the soft keyboard appears. The exception is while
        // a filter-panel price field has focus (isclose false), because that field needs the
        // keyboard.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if(isclose){
                    mDropDownMenu.closeMenu();
                }
            }
            @Override
            public void keyBoardHide(int height) {
            }
        });
        // A pager made in code has no id, so it is given R.id.view_pager. Page fragments from the
        // child fragment manager are attached to their container by view id.
        contentView = new NoScrollViewPager(getActivity());
        contentView.setId(R.id.view_pager);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setBackgroundColor(getResources().getColor(R.color.whiteBackground));
        // setMargins takes these values unconverted, so they are pixels, not dp; the bottom value
        // of 100 lifts the button off the lower edge.
        FrameLayout.LayoutParams params = createLayoutParams(30, 30, 36, 100);
        FrameLayout frameLayout = new FrameLayout(getContext());
        params.gravity = 8388693;
        // FrameLayout draws children in the order added, so the pager goes first and the release
        // button is drawn on top of it.
        frameLayout.addView(contentView);
        frameLayout.addView(view1, params);
        // Panel views in tab order. The tab and mask listeners below pick panels by their position
        // in this list.
        ArrayList<View> list = new ArrayList<>();
        /**
         * 地区筛选
         */
            View inflate1 = LayoutInflater.from(getContext()).inflate(R.layout.shop_address, null);
            // Receives the codes committed by the address panel, with every level below the chosen
            // one as an empty string. For example, picking a whole province sends its code with
            // city, district, street and village all "". The tab label becomes the given name, and
            // the event is reposted with every other criterion unchanged.
            addressSelect = new AddressSelect(inflate1).init(new TbaItemClickListener() {
                @Override
                public void OnItemClickListener(String provinceword, String cityword, String areaword, String streatword, String villageNumber, String tabName) {
                    prov_code=provinceword;
                    city_code=cityword;
                    area_code=areaword;
                    street_code=streatword;
                    village_code=villageNumber;
                    mDropDownMenu.setTabText(tabName);
                    mDropDownMenu.closeMenu();
                    // TextUtils.isEmpty also catches null, so a search text that was never set
                    // reaches the event as "". The two posts differ only in that first argument,
                    // and the same pattern recurs in every handler below.
                    if(TextUtils.isEmpty(searchString)){
                        EventBus.getDefault().postSticky(new Commodity_Event_Mssage("",releaseType,provinceword, cityword, areaword, streatword, villageNumber,""+sort,son_code, quick_screen, min_price, max_price,contentView.getCurrentItem()));
                    }else {
                        EventBus.getDefault().postSticky(new Commodity_Event_Mssage(searchString,releaseType,provinceword, cityword, areaword, streatword, villageNumber,""+sort,son_code, quick_screen, min_price, max_price,contentView.getCurrentItem()));
                    }
                }
            });
            list.add(inflate1);
        /**
         * 排序选择
         */
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.shop_sort_pop, null);
            // The sort value comes from the tapped option's view tag; only sort changes before the
            // repost.
            new SortSelect().init(inflate, new ClickListener() {
                @Override
                public void OnItemClickListener(Integer sort2,String tabName) {
                    sort=sort2;
                    mDropDownMenu.setTabText(tabName);
                    mDropDownMenu.closeMenu();
                    if(TextUtils.isEmpty(searchString)){
                        EventBus.getDefault().postSticky(new Commodity_Event_Mssage("",releaseType,prov_code,city_code,area_code,street_code,village_code,""+sort2, son_code, quick_screen, min_price, max_price,contentView.getCurrentItem()));
                    }else {
                        EventBus.getDefault().postSticky(new Commodity_Event_Mssage(searchString,releaseType,prov_code,city_code,area_code,street_code,village_code,""+sort2, son_code, quick_screen, min_price, max_price,contentView.getCurrentItem()));
                    }
                }
            });
            list.add(inflate);
        /**
         * 商品分类
         */
            View inflate2 = LayoutInflater.from(getContext()).inflate(R.layout.shop_category, null);
            // Records the row and list type so the panel can show them on reopening. It makes the
            // row's release type and item tag the new releaseType and son_code, reposts, and then
            // tells onMenuScreenClick the chosen tab name.
            categorySelect = new ShopCategorySelect().init(inflate2,shopCategorySelectIndex, new shopCategoryClickListener() {
                @Override
                public void OnItemClickListener(int index, String itemTag, String tabName1, String releaseType2) {
                    shopCategorySelectIndex=index;
                    shopCategorySelectType=releaseType2;
                    releaseType=releaseType2;
                    son_code=itemTag;
                    mDropDownMenu.setTabText(tabName1);
                    mDropDownMenu.closeMenu();
                    if(TextUtils.isEmpty(searchString)){
                        EventBus.getDefault().postSticky(new Commodity_Event_Mssage("",releaseType2,prov_code,city_code,area_code,street_code,village_code,""+sort, itemTag, quick_screen, min_price, max_price,contentView.getCurrentItem()));
                    }else {
                        EventBus.getDefault().postSticky(new Commodity_Event_Mssage(searchString,releaseType2,prov_code,city_code,area_code,street_code,village_code,""+sort, itemTag, quick_screen, min_price, max_price,contentView.getCurrentItem()));
                    }
                    if(onMenuScreenClick!=null){
                        onMenuScreenClick.onTabSelection(tabName1);
                    }
                }
            });
            list.add(inflate2);
        /**
         * 综合筛选
         */
            View inflate3 = LayoutInflater.from(getContext()).inflate(R.layout.shop_screen, null);
            // By the time either callback runs, the submit handler has already written
            // quick_screen, min_price and max_price, so both callbacks just repost. Only a submit
            // with some filter set relabels the tab; the all-empty path leaves the label as it is.
            screenSelect = new ScreenSelect().init(inflate3, new onScreenSelectSubmit() {
                @Override
                public void onScreenSelectSubmitClick() {
                    mDropDownMenu.setTabText("筛选");
                    mDropDownMenu.closeMenu();
                    if(TextUtils.isEmpty(searchString)){
                        EventBus.getDefault().postSticky(new Commodity_Event_Mssage("",releaseType,prov_code,city_code,area_code,street_code,village_code,""+sort, son_code, quick_screen, min_price, max_price,contentView.getCurrentItem()));
                    }else {
                        EventBus.getDefault().postSticky(new Commodity_Event_Mssage(searchString,releaseType,prov_code,city_code,area_code,street_code,village_code,""+sort,son_code, quick_screen, min_price, max_price,contentView.getCurrentItem()));
                    }
                }
                @Override
                public void clearClick() {
                    mDropDownMenu.closeMenu();
                    if(TextUtils.isEmpty(searchString)){
                        EventBus.getDefault().postSticky(new Commodity_Event_Mssage("",releaseType,prov_code,city_code,area_code,street_code,village_code,""+sort,son_code, quick_screen, min_price, max_price,contentView.getCurrentItem()));
                    }else {
                        EventBus.getDefault().postSticky(new Commodity_Event_Mssage(searchString,releaseType,prov_code,city_code,area_code,street_code,village_code,""+sort,son_code, quick_screen, min_price, max_price,contentView.getCurrentItem()));
                    }
                }
            });
            list.add(inflate3);
        // Both lists must exist before getTabNameList fills them. The adapter receives them
        // already filled, with one page fragment per tab name.
        fragments = new ArrayList<>();
        tabNames = new ArrayList<>();
        getTabNameList(Constant.mTabName);
        Commodity_Pager_Adapter pager_adapter = new Commodity_Pager_Adapter(getChildFragmentManager(), getContext(), fragments, tabNames);
        contentView.setAdapter(pager_adapter);
        mDropDownMenu.setDropDownMenu(Arrays.asList(Constant.sortNames), list, frameLayout);
        // Tab 0 returns the address panel to its province level on every open, discarding the
        // deeper levels shown last time. Tab 2 rebuilds the category list with the last committed
        // row highlighted. Every tab click also hides the soft keyboard.
        mDropDownMenu.setOnTabClick(new DropDownMenu.onTabClick() {
            @Override
            public void onTavClickListener(int Position) {
                switch (Position){
                    case 0:
                        addressSelect.init();
                        break;
                    case 2:
                        categorySelect.setRecItemSelection(shopCategorySelectIndex, shopCategorySelectType);
                        break;
                    default:
                        break;
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mDropDownMenu.getWindowToken(), 0);
            }
            @Override
            public void onClaseTabListener(int Position) {
               if(Position==3&&screenSelect!=null){
                   screenSelect.clear();
               }
            }
        });
        // Mask clicks report positions 0, 2, 4 and 6 rather than the 0 to 3 of the tab callbacks.
        // Only 6 acts, calling the same clear() that closing tab 3 calls, and every mask click
        // hides the keyboard.
        mDropDownMenu.setOnMasClick(new DropDownMenu.onMasClick() {
            @Override
            public void onMasClickListener(int position) {
                switch (position){
                    case 0:
                        break;
                    case 2:
                        break;
                    case 4:
                        break;
                    case 6:
                        if(screenSelect!=null){
                            screenSelect.clear();
                        }
                        break;
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mDropDownMenu.getWindowToken(), 0);
            }
        });
        return view;
    }

    private void initView(View view) {
        mDropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
    }

    /**
     * Address panel: a TabLayout of five levels over one RecyclerView whose adapter data is
     * swapped for each level. Province, city and district lists come from one City tree, cached as
     * JSON in preferences under selectcity. Street and village lists are fetched per pick through
     * the presenter, which answers through upStreetData, upVillageData, error or onHttpError.
     * SelectedTabPosition is the deepest tab the user may open.
     */
    private class AddressSelect implements AddressContract.AddressView<AddressContract.AddressPersenter> {
        private AddressContract.AddressPersenter addressPersenter;
        private AddressRecAdapter addressRecAdapter;
        private TabLayout mTab;
        private RecyclerView mRec;
        private City cityData;
        private boolean bo = true;
        private String code;
        private String selectmsg;
        private PreferencesConfig preferencesConfig;
        private String mStreetName;
        private ArrayList<StreetBean.DataBean> data;
        private String townIndex;
        private ArrayList<StreetBean.DataBean> villagedata;
        private String village_name;
        private CustomProgress mCustomProgress;
        private Context context;
        private View addressView;
        private String areaIndex;
        private String mUseText;

        public AddressSelect(View addressView) {
            this.addressView = addressView;
        }
        /**
         * Tab 0 may already be selected, and then select() fires no onTabSelected, so the province
         * list is reloaded here directly. While cityData is still loading there is nothing to
         * show.
         */
        public void init() {
            mTab.getTabAt(0).select();
            if (cityData != null) {
                addressRecAdapter.setNewData((ArrayList) cityData.getData());
            }
        }
        /**
         * Must run once before the no-argument init(), since it creates the adapter, tabs and
         * listeners that init() uses.
         */
        public AddressSelect init(TbaItemClickListener tbaItemClickListener) {
            // addressPersenter is assigned only in setPersenter, so street and village requests
            // depend on this constructor handing the presenter back through it.
            new AddressPersenterImpl(this);
            addressRecAdapter = new AddressRecAdapter(R.layout.item_address, new ArrayList<>());
            mTab = addressView.findViewById(R.id.mTab);
            mRec = addressView.findViewById(R.id.mRec);
            mRec.setLayoutManager(new LinearLayoutManager(context));
            mRec.setAdapter(addressRecAdapter);
            mTab.addTab(mTab.newTab().setText("省份").setTag(0));
            mTab.addTab(mTab.newTab().setText("城市").setTag(1));
            mTab.addTab(mTab.newTab().setText("区/县").setTag(2));
            mTab.addTab(mTab.newTab().setText("镇/街道").setTag(3));
            mTab.addTab(mTab.newTab().setText("村/社区").setTag(4));
            // TabLayout selects the first tab added, so this starts at 0. Only the province tab is
            // reachable until a pick advances it.
            SelectedTabPosition = mTab.getSelectedTabPosition();
            // A cached City tree skips the network entirely. Otherwise the request sends the
            // cached version string, selectmsg, as version.
            final String selectcity = BaseApp.getInstance().getPreferencesConfig().getString("selectcity");
            if (TextUtils.isEmpty(selectcity)) {
                mCustomProgress = CustomProgress.show(AppManager.getAppManager().currentActivity(), "加载中",
                        false, null);
                try {
                    preferencesConfig = BaseApp.getInstance().getPreferencesConfig();
                    selectmsg = preferencesConfig.getString("selectmsg");
                } catch (Exception ex) {
                    selectmsg = "";
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("version", selectmsg);
                RetrofitUtils.getInstance().getHttp("https://api.village-shop.example/", "mlxc_village_app/villageProCityArea/getVillagePoiByVersionModel", map, new NetCallBack<City>() {
                    @Override
                    public void onSuccess(City msg) {
                        // The reply is stored and shown when its msg differs from the cached
                        // version or when no version was cached; with selectmsg "" every reply is
                        // kept. Its msg becomes the new cached version, and the whole reply is
                        // cached as JSON.
                        if (!selectmsg.equals(msg.getMsg()) || selectmsg.equals("")) {
                            preferencesConfig.setString("selectmsg", msg.getMsg());
                            preferencesConfig.setString("selectcity", new Gson().toJson(msg));
                            cityData = msg;
                            addressRecAdapter.setNewData((ArrayList) msg.getData());
                            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                                mCustomProgress.dismiss();
                            }
                        }
                    }
                    // On failure only the progress dialog is undone; the list keeps the empty data
                    // the adapter was created with.
                    @Override
                    public void onError(String msg) {
                        if (mCustomProgress != null && mCustomProgress.isShowing()) {
                            mCustomProgress.dismiss();
                        }
                    }
                    @Override
                    public void onData(String msg) {

                    }
                });
            } else {
                //如果有缓存数据，那么直接调用
                cityData = new Gson().fromJson(selectcity, City.class);
                // Parsed synchronously, so the province list appears at once with no progress
                // dialog.
                addressRecAdapter.setNewData((ArrayList) cityData.getData());
            }
            // Holds the codes and names picked so far in this listener's own fields. These are
            // separate from the fragment's fields of the same names, which change only when
            // tbaItemClickListener is called. A pick at one level keeps the earlier levels'
            // values, so a later commit reports the whole chain.
            addressRecAdapter.setOnItemClick(new AddressRecAdapter.onItemClick() {
                String prov_code = "";
                String prov_name = "";
                String city_code = "";
                String city_name = "";
                String area_code = "";
                String area_name = "";
                String street_code = "";
                String street_name = "";
                String village_code = "";

                @Override
                public void onItemClickListener(int position) {
                    // On each level, row 0 commits: it sends its own code with the parent level's
                    // name as the tab label, and at province level its own name. Any other row
                    // stores its code and name and moves one level deeper. Rows give their code
                    // through getVillageName and their name through getCityName, as the street and
                    // village wrappers below show.
                    switch (mTab.getSelectedTabPosition()) {
                        case 0:
                            if (position == 0) {
                                prov_code=addressRecAdapter.getData().get(position).getVillageName();
                                tbaItemClickListener.OnItemClickListener(prov_code,"","","","",addressRecAdapter.getData().get(position).getCityName());
                                break;
                            } else {
                                // Example: tapping province row 3 stores provinceIndex 3 and
                                // raises SelectedTabPosition from 0 to 1. The delayed select below
                                // then opens tab 1, whose listener shows
                                // cityData.getData().get(3).getCity_list().
                                prov_code=addressRecAdapter.getData().get(position).getVillageName();
                                prov_name=addressRecAdapter.getData().get(position).getCityName();
                                provinceIndex = position;
                                SelectedTabPosition++;
                            }
                            break;
                        case 1:
                            if (position == 0) {
                                city_code=addressRecAdapter.getData().get(position).getVillageName();
                                tbaItemClickListener.OnItemClickListener(prov_code,city_code,"","","",prov_name);
                                break;
                            }else {
                                city_code=addressRecAdapter.getData().get(position).getVillageName();
                                city_name=addressRecAdapter.getData().get(position).getCityName();
                                cityIndex = position;
                                SelectedTabPosition++;
                            }
                            break;
                        case 2:
                            if (position == 0) {
                                area_code=addressRecAdapter.getData().get(position).getVillageName();
                                tbaItemClickListener.OnItemClickListener(prov_code,city_code,area_code,"","",city_name);
                                break;
                            }else {
                                // The area list is read at the tapped row's position, which
                                // matches because tab 2 showed exactly this list. Its area_code
                                // keys the street request and is kept in areaIndex for fetching
                                // streets again when the user steps back from villages.
                                ArrayList<City.DataBean.CityListBean.AreaListBean> areaList = (ArrayList) cityData.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list();
                                code = areaList.get(position).getArea_code();
                                areaIndex = code;
                                area_code=addressRecAdapter.getData().get(position).getVillageName();
                                area_name=addressRecAdapter.getData().get(position).getCityName();
                                map.put("area_code", code);
                                // isStart gates the request: it goes false while a request is
                                // pending, and upStreetData, upVillageData or error set it true
                                // again, so repeated taps send one request. The level advances
                                // only when a request is actually sent.
                                if (isStart) {
                                    mCustomProgress = CustomProgress.show(getContext(), "加载中...",
                                            false, null);
                                    addressPersenter.getStreetData("https://api.village-shop.example/", "mlxc_village_app/villageProCityArea/getStreetListByAreaCodeModel", map);
                                    isStart = false;
                                    SelectedTabPosition++;
                                }
                            }
                            break;
                        case 3:
                            if (position == 0) {
                                street_code=addressRecAdapter.getData().get(position).getVillageName();
                                tbaItemClickListener.OnItemClickListener(prov_code,city_code,area_code,street_code,"",area_name);
                                break;
                            }else {
                                street_code=addressRecAdapter.getData().get(position).getVillageName();
                                street_name=addressRecAdapter.getData().get(position).getCityName();
                                // Needs the street list from upStreetData; before it arrives, a
                                // tap only stores the adapter row's code and name. The map is
                                // cleared so the village request carries street_code alone.
                                if (data != null) {
                                    code = data.get(position).getStreet_code();
                                    mStreetName = data.get(position).getStreet_name();
                                    townIndex = code;
                                    map.clear();
                                    map.put("street_code", code);
                                    if (isStart) {
                                        mCustomProgress = CustomProgress.show(getContext(), "加载中...",
                                                false, null);
                                        addressPersenter.getVillageList("https://api.village-shop.example/", "mlxc_village_app/villageProCityArea/getVillageListByStreetCodeModel", map);
                                        isStart = false;
                                        SelectedTabPosition++;
                                    }
                                }
                            }
                            break;
                        case 4:
                            // At village level both branches commit. Row 0 uses the street name as
                            // label and any other row its own village name. No level change
                            // follows, and the delayed select just picks tab 4 again.
                            if(position==0){
                                if (villagedata != null) {
                                    code = villagedata.get(position).getVillage_code();
                                    tbaItemClickListener.OnItemClickListener(prov_code,city_code,area_code,street_code,code,street_name);
                                }
                                break;
                            }else {
                                if (villagedata != null) {
                                    code = villagedata.get(position).getVillage_code();
                                    village_name = villagedata.get(position).getVillage_name();
                                    tbaItemClickListener.OnItemClickListener(prov_code,city_code,area_code,street_code,code,village_name);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Selection is posted 100 ms later. getTabAt returns null for an index past
                    // the last tab, which the check covers.
                    mTab.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mTab.getTabAt(SelectedTabPosition)!=null){
                                mTab.getTabAt(SelectedTabPosition).select();
                            }
                        }
                    },100);
                }
            });
            mTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Blocks jumping ahead. Tapping a tab deeper than SelectedTabPosition selects
                    // the allowed tab again, which re-enters this listener for that tab. Example:
                    // with SelectedTabPosition 1, tapping the village tab lands back on the city
                    // tab.
                    if (mTab.getSelectedTabPosition() > SelectedTabPosition) {
                        mTab.getTabAt(SelectedTabPosition).select();
                        return;
                    }
                    // The first three levels are read back from the City tree using the stored
                    // provinceIndex and cityIndex, so going back to them needs no request.
                    switch (mTab.getSelectedTabPosition()) {
                        case 0:
                            addressRecAdapter.setNewData((ArrayList) cityData.getData());
                            break;
                        case 1:
                            ArrayList<City.DataBean.CityListBean> city_list = (ArrayList) cityData.getData().get(provinceIndex).getCity_list();
                            addressRecAdapter.setNewData((ArrayList) city_list);
                            break;
                        case 2:
                            ArrayList<City.DataBean.CityListBean.AreaListBean> area_list = (ArrayList) cityData.getData().get(provinceIndex)
                                    .getCity_list().get(cityIndex).getArea_list();
                            addressRecAdapter.setNewData((ArrayList) area_list);
                            break;
                        case 3:
                            // Reached forward from the district pick, the streets are already being
                            // fetched there; a second request could answer after the village list
                            // and replace it. Only a step back from the village level fetches them.
                            if (SelectedTabPosition > 3) {
                                map.clear();
                                map.put("area_code", areaIndex);
                                addressPersenter.getStreetData("https://api.village-shop.example/", "mlxc_village_app/villageProCityArea/getStreetListByAreaCodeModel", map);
                            }
                            break;
                        default:
                            break;
                    }
                    mRec.scrollToPosition(0);
                    // Lowers the ceiling when stepping back. After returning to the province tab,
                    // the deeper tabs stay locked until a new pick advances again.
                    SelectedTabPosition = mTab.getSelectedTabPosition();
                }
                @Override
                public void onTabUnselected(TabLayout.Tab p1) {

                }
                @Override
                public void onTabReselected(TabLayout.Tab p1) {

                }
            });
            return this;
        }

        /**
         * Deepest reachable tab. A descending pick raises it by one, and every tab selection sets
         * it to the selected tab.
         */
        int SelectedTabPosition = 0;
        boolean isStart = true;
        /**
         * Request parameters reused by both the street request and the village request; the
         * branches above put their key into this same map.
         */
        private HashMap<String, String> map = new HashMap<>();
        private int villageIndex;
        /**
         * Indexes into cityData for the picked province and city. The city and district lists are
         * read again from them on each tab selection.
         */
        private int cityIndex;
        private int provinceIndex;
        boolean isInformation = false;
        @Override
        public void upStreetData(StreetBean msg) {
            data = (ArrayList<StreetBean.DataBean>) msg.getData();
            ArrayList<CityInterface> listData = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                int finalI = i;
                listData.add(new CityInterface() {
                    @Override
                    public String getCityName() {
                        return data.get(finalI).getStreet_name();
                    }

                    @Override
                    public String getVillageName() {
                        return data.get(finalI).getStreet_code();
                    }

                    @Override
                    public int getvillageclick() {
                        return 0;
                    }

                    @Override
                    public String getVillageOpen() {
                        return null;
                    }
                });


            }
            addressRecAdapter.setNewData(listData);
            isStart = true;
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }

        @Override
        public void upVillageData(StreetBean msg) {
            villagedata = (ArrayList<StreetBean.DataBean>) msg.getData();
            ArrayList<CityInterface> villageData = new ArrayList<>();
            for (int i = 0; i < villagedata.size(); i++) {
                int finalI = i;
                villageData.add(new CityInterface() {
                    @Override
                    public String getCityName() {
                        return villagedata.get(finalI).getVillageName();
                    }

                    @Override
                    public String getVillageName() {
                        return villagedata.get(finalI).getVillage_code();
                    }

                    @Override
                    public int getvillageclick() {
                        return 0;
                    }

                    @Override
                    public String getVillageOpen() {
                        return null;
                    }
                });

            }
            addressRecAdapter.setNewData(villageData);
            isStart = true;
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }

        @Override
        public void error(String str) {
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
            isStart = true;
        }

        @Override
        public void setPersenter(AddressContract.AddressPersenter presenter) {
            this.addressPersenter = presenter;
        }

        @Override
        public void onHttpError(String s) {
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
    }

    public interface TbaItemClickListener {
        void OnItemClickListener(String provinceword, String cityword, String areaword, String streatword, String villageNumber, String tabName);
    }

    /**
     * Four mutually exclusive sort options. All four are reset to the plain color first, then the
     * tapped one is reported with its label and turns the highlight color.
     */
    private class SortSelect implements View.OnClickListener {
        TextView mAscending;
        TextView mDescending;
        TextView mTime;
        TextView mDistance;
        private ClickListener clickListener;

        private void initText() {
            int color = getResources().getColor(R.color.shop_textBlack);
            mAscending.setTextColor(color);
            mDescending.setTextColor(color);
            mTime.setTextColor(color);
            mDistance.setTextColor(color);
        }

        @Override
        public void onClick(View p1) {
            initText();
            int color = getResources().getColor(R.color.titleGreen2C);
            int id = p1.getId();
            // Each option's view tag must be numeric text. getTag() + "" turns a missing tag into
            // the string null, which parseInt rejects with NumberFormatException. The callback
            // runs before the highlight, and it closes the menu.
            if (id == R.id.ascending) {
                clickListener.OnItemClickListener(Integer.parseInt(mAscending.getTag() + ""),"从低到高");
                mAscending.setTextColor(color);
            } else if (id == R.id.descending) {
                clickListener.OnItemClickListener(Integer.parseInt(mDescending.getTag() + ""),"从高到低");
                mDescending.setTextColor(color);
            } else if (id == R.id.time) {
                clickListener.OnItemClickListener(Integer.parseInt(mTime.getTag() + ""),"发布时间");
                mTime.setTextColor(color);
            } else if (id == R.id.distance) {
                clickListener.OnItemClickListener(Integer.parseInt(mDistance.getTag() + ""),"离我最近");
                mDistance.setTextColor(color);
            }
        }

        /**
         * Must run before any click; it wires all four options to this one listener.
         */
        public void init(View view, ClickListener clickListener) {
            this.clickListener = clickListener;
            mAscending = view.findViewById(R.id.ascending);
            mAscending.setOnClickListener(this);
            mDescending = view.findViewById(R.id.descending);
            mDescending.setOnClickListener(this);
            mTime = view.findViewById(R.id.time);
            mTime.setOnClickListener(this);
            mDistance = view.findViewById(R.id.distance);
            mDistance.setOnClickListener(this);
        }
    }

    public interface ClickListener {
        void OnItemClickListener(Integer tag, String tabName);
    }

    /**
     * Filter panel that holds pending choices until submit. buttonTag and checkedIds are the
     * checked ids of the preset price group and the delivery group, and squick_screen is the
     * pending delivery code; they reset to 10010 or "" when nothing is checked. Submit copies them
     * into the fragment's criteria and into buttonposition and mTransTypeition, which clear()
     * restores from and which hold 10086 when nothing was submitted.
     */
    public class ScreenSelect implements TextWatcher {
        private EditText mMinAmountEdit, mMaxAmountEdit;
        private MyRadioGroup mTransType, mCategoryGroup;
        private Button mClear, mSubmit;
        /**
         * One-shot flags. Each makes onTextChanged ignore one text change, and both are raised
         * before a preset writes the two price fields.
         */
        private boolean isMin = false;
        private boolean isMax = false;
        private boolean isChanged = false;
        private int buttonTag = 10010;
        private int buttonposition = 10086;
        private int mTransTypeition = 10086;
        private int checkedIds = 10010;
        private String squick_screen = "";
        private boolean isStart = true;
        private String smin_price;
        private String smax_price;

        /**
         * Restores the last submitted state: the price texts from the fragment's min_price and
         * max_price, and the checked buttons from the stored positions. The code treats a group's
         * reported id as its position plus one; for example, submitted id 3 is stored as 2,
         * checked again with setChecked(2), and buttonTag becomes 3. Checks and ids are restored
         * after the setText calls because each setText runs onTextChanged, which unchecks the
         * preset group. A false isStart lets the first of those calls leave buttonTag alone.
         */
        public void clear() {
            isStart = false;
            mMaxAmountEdit.setText(max_price);
            mMinAmountEdit.setText(min_price);
            mCategoryGroup.clearCheck();
            mTransType.clearCheck();
            if (buttonposition != 10086) {
                mCategoryGroup.setChecked(buttonposition);
                buttonTag = buttonposition + 1;
            } else {
                buttonTag = 10010;
            }
            if (mTransTypeition != 10086) {
                mTransType.setChecked(mTransTypeition);
                checkedIds = mTransTypeition + 1;
            } else {
                checkedIds = 10010;
            }
        }

        public ScreenSelect init(View view, onScreenSelectSubmit onScreenSelectSubmit) {
            mCategoryGroup = view.findViewById(R.id.categoryGroup);
            mMinAmountEdit = view.findViewById(R.id.min_amountEdit);
            mMaxAmountEdit = view.findViewById(R.id.max_amountEdit);
            mTransType = view.findViewById(R.id.trans_type);
            mClear = view.findViewById(R.id.clear);
            mSubmit = view.findViewById(R.id.submit);
            // An empty click listener still makes the view clickable, so taps on the panel's
            // background stop there.
            view.findViewById(R.id.lin).setOnClickListener(v -> {
                //占位用
            });
            mMinAmountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        isclose=false;
                    } else {
                        isclose=true;
                    }
                }
            });mMaxAmountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        isclose=false;
                    } else {
                        isclose=true;
                    }
                }
            });
            mMinAmountEdit.addTextChangedListener(this);
            mMaxAmountEdit.addTextChangedListener(this);
            //设置输入格式
            EditTextUtil.setRegion001(mMinAmountEdit, "0.01", "99899001");
            EditTextUtil.setRegion001(mMaxAmountEdit, "0.01", "99899001");
            // Tapping the checked button again unchecks it and drops the pending delivery code.
            // Otherwise the tag selects the code "1" or "2", and a tag matching neither case
            // leaves the previous code in squick_screen.
            mTransType.setOnChickedlinster(new MyRadioGroup.onChickedlinster() {
                @Override
                public void onRadioButtonChicked(String tag, int id) {
                    if (checkedIds == id) {
                        mTransType.clearCheck();
                        checkedIds = 10010;
                        squick_screen = "";
                    } else {
                        checkedIds = id;
                        switch (tag) {
                            case "自提":
                                squick_screen = "1";
                                break;
                            case "邮寄":
                                squick_screen = "2";
                                break;
                        }
                    }
                }
            });
            // Every preset listed sets min 0 and a max from 100 to 600. isMin and isMax are raised
            // first, so onTextChanged skips the two setText calls and the preset stays checked.
            // Tapping the checked preset again unchecks it and empties both fields.
            mCategoryGroup.setOnChickedlinster(new MyRadioGroup.onChickedlinster() {
                @Override
                public void onRadioButtonChicked(String tag, int id) {
                    if (buttonTag == id) {
                        mCategoryGroup.clearCheck();
                        mMinAmountEdit.setText("");
                        mMaxAmountEdit.setText("");
                        buttonTag = 10010;
                    } else {
                        buttonTag = id;
                        switch (tag) {
                            case "100以下":
                                smin_price = "0";
                                smax_price = "100";
                                break;
                            case "200以下":
                                smin_price = "0";
                                smax_price = "200";
                                break;
                            case "300以下":
                                smin_price = "0";
                                smax_price = "300";
                                break;
                            case "400以下":
                                smin_price = "0";
                                smax_price = "400";
                                break;
                            case "500以下":
                                smin_price = "0";
                                smax_price = "500";
                                break;
                            case "600以下":
                                smin_price = "0";
                                smax_price = "600";
                                break;
                        }
                        isMin = true;
                        isMax = true;
                        mMinAmountEdit.setText(smin_price);
                        mMinAmountEdit.setSelection(smin_price.length());
                        mMaxAmountEdit.setText(smax_price);
                        mMaxAmountEdit.setSelection(smax_price.length());
                    }
                }
            });
            // A second listener on the delivery group: a check whose id equals checkedIds is
            // undone, and any other id is stored.
            mTransType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup buttonView, int isChecked) {
                    if (isChecked == checkedIds) {
                        buttonView.clearCheck();
                    } else {
                        checkedIds = isChecked;
                    }
                }
            });
            // Reads both price fields into the fragment's min_price and max_price, normalized
            // through BigDecimal ("05.5" becomes "5.5"), and leaves an empty field as "". Only a
            // range with min greater than max is refused, with a toast and nothing posted; equal
            // values pass, for example 100 and 100.
            mSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                //提交后校验小于最大值，大于最小值
                    if (!TextUtils.isEmpty(mMinAmountEdit.getText().toString()) && !TextUtils.isEmpty(mMaxAmountEdit.getText().toString())) {
                        min_price = new BigDecimal(mMinAmountEdit.getText().toString()) + "";
                        max_price = new BigDecimal(mMaxAmountEdit.getText().toString()) + "";
                        if (new BigDecimal(min_price).compareTo(new BigDecimal(max_price)) == 1) {
                            Toast.makeText(getContext(), "最低价不能大于最高价", Toast.LENGTH_SHORT).show();
                            isChanged = false;
                        } else {
                            isChanged = true;
                        }
                    } else if (!TextUtils.isEmpty(mMinAmountEdit.getText().toString()) && TextUtils.isEmpty(mMaxAmountEdit.getText().toString())) {
                        min_price = new BigDecimal(mMinAmountEdit.getText().toString()) + "";
                        max_price = "";
                        isChanged = true;
                    } else if (!TextUtils.isEmpty(mMaxAmountEdit.getText().toString()) && TextUtils.isEmpty(mMinAmountEdit.getText().toString())) {
                        min_price = "";
                        max_price = new BigDecimal(mMaxAmountEdit.getText().toString()) + "";
                        isChanged = true;
                    } else {
                        max_price = "";
                        min_price = "";
                        isChanged = true;
                    }
                    if (isChanged) {
                        //如果快速筛选选择项没有改变，且价格输入无变化
                        if ("".equals(squick_screen) && checkedIds == 10010 && buttonTag == 10010 && TextUtils.isEmpty(min_price) && TextUtils.isEmpty(max_price)) {
                            if(mDropDownMenu.getTab()!=null){
                                mDropDownMenu.getTab().setTag(R.id.shop_tag_first,true);
                            }
                            quick_screen = squick_screen;
                            mTransTypeition = 10086;
                            buttonposition = 10086;
                            onScreenSelectSubmit.clearClick();
                        } else {
                            quick_screen = squick_screen;
                            mTransTypeition = checkedIds - 1;
                            buttonposition = buttonTag - 1;
                            onScreenSelectSubmit.onScreenSelectSubmitClick();
                        }
                    }
                }
            });
            //清除
            mClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    // Resets only the panel's controls and pending choices. The fragment's
                    // submitted criteria and the stored positions stay until the next submit, and
                    // nothing is posted.
                    mTransType.clearCheck();
                    mCategoryGroup.clearCheck();
                    mMaxAmountEdit.setText("");
                    mMinAmountEdit.setText("");
                    squick_screen = "";
                    buttonTag = 10010;
                    checkedIds = 10010;
                }
            });
            return this;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (isMin) {
                isMin = false;
            } else if (isMax) {
                isMax = false;
            } else {
                mCategoryGroup.clearCheck();
                if (isStart) {
                    if (buttonTag != 10010) {
                        buttonTag = 10010;
                    }
                }else {
                    isStart=true;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CommodityOneFragmentMassageBean commodityOneFragmentMassageBean) {
        tabName=commodityOneFragmentMassageBean.getTabName();
        releaseType=commodityOneFragmentMassageBean.getReleaseType();
        searchString=commodityOneFragmentMassageBean.getSearchString();
        son_code=commodityOneFragmentMassageBean.getItemTag();
        contentView.setCurrentItem(commodityOneFragmentMassageBean.getTabPosition());
        if(TextUtils.isEmpty(searchString)){
            EventBus.getDefault().postSticky(new Commodity_Event_Mssage("",releaseType,prov_code,city_code,area_code,street_code,village_code,""+sort,son_code, quick_screen, min_price, max_price,contentView.getCurrentItem()));
        }else {
            EventBus.getDefault().postSticky(new Commodity_Event_Mssage(searchString,releaseType,prov_code,city_code,area_code,street_code,village_code,""+sort,son_code, quick_screen, min_price, max_price,contentView.getCurrentItem()));
        }
        EventBus.getDefault().removeStickyEvent(commodityOneFragmentMassageBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(String string) {
        this.searchString=string;
    }
    /**
     * Category panel with two lists: type "0" from Constant.product_mTabName and type "1" from
     * Constant.machinery_mTabName, switched by the two header texts. A row click reports the row's
     * position, item tag, tab name and release type to the fragment's listener.
     */
    private class ShopCategorySelect {
        private String type="0";
        private shopCategoryClickListener shopCategoryClickListener;
        private TextView productText;
        private TextView machineryText;
        private View productLin;
        private View machineryLin;
        private Category_Rec_Adapter category_rec_adapter;
        private RecyclerView mRec;
        /**
         * Starts on list "0" with the adapter index 10086, which the header switches also use when
         * no row is highlighted.
         */
        public ShopCategorySelect init(View view,int lastSelect,shopCategoryClickListener shopCategoryClickListener) {
            this.shopCategoryClickListener=shopCategoryClickListener;
            productText = view.findViewById(R.id.productText);
            productLin = view.findViewById(R.id.productLin);
            machineryText = view.findViewById(R.id.machineryText);
            machineryLin = view.findViewById(R.id.machineryLin);
            mRec = view.findViewById(R.id.mRec);
            LinearLayout lin = view.findViewById(R.id.lin);
            mRec.setLayoutManager(new LinearLayoutManager(getContext()));
            ArrayList<CommodityTabNameBean> commodityTabNameBeans = listDataInit(type);
            category_rec_adapter = new Category_Rec_Adapter(R.layout.shop_categoty_item, commodityTabNameBeans,10086);
            mRec.setAdapter(category_rec_adapter);
            // Reads the row from category_rec_adapter's current data, so the reported values match
            // the list on screen.
            category_rec_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
                    shopCategoryClickListener.OnItemClickListener(pos,category_rec_adapter.getData().get(pos).getItemTag(),category_rec_adapter.getData().get(pos).getTabName(), category_rec_adapter.getData().get(pos).getReleaseType());
                }
            });

            productText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    machineryLin.setVisibility(View.GONE);
                    productLin.setVisibility(View.VISIBLE);
                    productText.setTextAppearance(getContext(), R.style.shop_textStyle);
                    machineryText.setTextAppearance(getContext(), R.style.shop_untextStyle);
                    // Switching lists drops the highlight and scrolls to the top. The fragment's
                    // committed category stays unchanged until a row is tapped.
                    category_rec_adapter.setIndex(10086);
                    category_rec_adapter.setNewData(listDataInit("0"));
                    type="0";
                    mRec.scrollToPosition(0);
                }
            });
            machineryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    productLin.setVisibility(View.GONE);
                    machineryLin.setVisibility(View.VISIBLE);
                    machineryText.setTextAppearance(getContext(), R.style.shop_textStyle);
                    productText.setTextAppearance(getContext(), R.style.shop_untextStyle);
                    category_rec_adapter.setIndex(10086);
                    category_rec_adapter.setNewData(listDataInit("1"));
                    type="1";
                    mRec.scrollToPosition(0);
                }
            });
            lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                //防点透
                }
            });
            return this;
        }
        /**
         * Builds beans from the first three columns of each row. Any type other than "0" or "1"
         * yields an empty list.
         */
        private ArrayList<CommodityTabNameBean> listDataInit(String type) {
            ArrayList<CommodityTabNameBean> list = new ArrayList<>();
            switch (type) {
                case "0":
                    String[][] product_mTabName = Constant.product_mTabName;
                    for (int i = 0; i < product_mTabName.length; i++) {
                        list.add(new CommodityTabNameBean(product_mTabName[i][0], product_mTabName[i][1], product_mTabName[i][2]));
                    }
                    break;
                case "1":
                    String[][] machinery_mTabName = Constant.machinery_mTabName;
                    for (int i = 0; i < machinery_mTabName.length; i++) {
                        list.add(new CommodityTabNameBean(machinery_mTabName[i][0], machinery_mTabName[i][1], machinery_mTabName[i][2]));
                    }
                    break;
            }
            return list;
        }
        /**
         * Builds a new adapter with lastSelect highlighted instead of updating the old one, so the
         * click listener is attached again. The header handlers read the category_rec_adapter
         * field when clicked and therefore act on the replacement. An empty releaseType leaves the
         * panel unchanged. Example: a last pick of row 5 in list "1" shows the machinery header,
         * highlights row 5 and scrolls to it.
         */
        public void setRecItemSelection(int lastSelect, String releaseType) {
            if(!TextUtils.isEmpty(releaseType)){
                switch (releaseType){
                    case "0":
                        machineryLin.setVisibility(View.GONE);
                        productLin.setVisibility(View.VISIBLE);
                        productText.setTextAppearance(getContext(), R.style.shop_textStyle);
                        machineryText.setTextAppearance(getContext(), R.style.shop_untextStyle);
                        break;
                    case "1":
                        productLin.setVisibility(View.GONE);
                        machineryLin.setVisibility(View.VISIBLE);
                        machineryText.setTextAppearance(getContext(), R.style.shop_textStyle);
                        productText.setTextAppearance(getContext(), R.style.shop_untextStyle);
                        break;
                }
                category_rec_adapter = new Category_Rec_Adapter(R.layout.shop_categoty_item, listDataInit(releaseType),lastSelect);
                mRec.setAdapter(category_rec_adapter);
                category_rec_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
                        shopCategoryClickListener.OnItemClickListener(pos,category_rec_adapter.getData().get(pos).getItemTag(),category_rec_adapter.getData().get(pos).getTabName(), category_rec_adapter.getData().get(pos).getReleaseType());
                    }
                });
                mRec.scrollToPosition(lastSelect);
            }
        }

    }
    public interface shopCategoryClickListener {
        void OnItemClickListener(int position,String tabTag,String tabName,String releaseType);
    }

    /**
     * Adds one page fragment per row with argument which set to the row index, keeping tabNames
     * and fragments aligned by index; three rows give pages with which 0, 1 and 2.
     */
    private void getTabNameList(String[][] tabName){
        for (int i = 0; i < tabName.length; i++) {
            tabNames.add(new CommodityTabNameBean(tabName[i][0],tabName[i][1],tabName[i][2]));
            Commodity_Rec_Fragment commodity_rec_fragment = new Commodity_Rec_Fragment();
            Bundle bundle = new Bundle();
            bundle.putInt("which", i);
            commodity_rec_fragment.setArguments(bundle);
            fragments.add(commodity_rec_fragment);
        }
    }


    /**
     * Wrap-content parameters with the given margins, in pixels.
     */
    private FrameLayout.LayoutParams createLayoutParams(int leftMargin, int topMargin, int rightMargin, int bottonMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(leftMargin, topMargin, rightMargin, bottonMargin);
        return params;
    }

    public interface onMenuScreenClick{
        void onTabSelection(String tabName);
    }
    /**
     * 显示发布对话框
     */
    private void showDialogs() {
        // Bottom dialog that offers product or machinery release. Each choice checks again that
        // the status is "2" before launching Resource_Release_Activity with releaseType "0" or "1"
        // under request code 100, and dismisses only after launching. With any other status the
        // dialog stays open and the real-name prompt shows over it.
        View inflate = getLayoutInflater().inflate(R.layout.shop_release_dialog, null);
        MyDialog mMyDialog = new MyDialog(getContext(), 0, 0, inflate, R.style.dialog, Gravity.BOTTOM);
        mMyDialog.setCancelable(true);
        ImageView out = inflate.findViewById(R.id.out);
        ImageView release_product = inflate.findViewById(R.id.release_product);
        ImageView release_machinery = inflate.findViewById(R.id.release_machinery);
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });
        release_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("2".equals(BaseApp.getInstance().getLoginUser().getStatus())){
                    Intent intent = new Intent(getContext(), Resource_Release_Activity.class);
                    intent.putExtra("releaseType", "0");
                    startActivityForResult(intent, 100);
                    mMyDialog.dismiss();
                }else {
                    showPopWindow("发布农产品，需要实名验证");
                }
            }
        });
        release_machinery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("2".equals(BaseApp.getInstance().getLoginUser().getStatus())){
                    Intent intent = new Intent(getContext(), Resource_Release_Activity.class);
                    intent.putExtra("releaseType", "1");
                    startActivityForResult(intent, 100);
                    mMyDialog.dismiss();
                }else {
                    showPopWindow("发布农机农资，需要实名验证");
                }
            }
        });
        mMyDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 100 && resultCode == 110) {
            showReleaseDialog();
        }
    }

    /**
     * Shows the prompt with the given message. The confirm button dismisses it and then routes by
     * the logged-in user. An empty province name opens /mlxc/real_address with isAutomatic and
     * isShowGPSOpenDialog true and hierarchy 5. Status "2", "3" or "4" opens /mlxc/real_status,
     * and any other status opens /mlxc/real_person.
     */
    private void showPopWindow(String title) {
        View inflate = getLayoutInflater().inflate(R.layout.shop_layout_pop_realname_needed, null);
        MyDialog mDialog = new MyDialog(getContext(), 0, 0, inflate, R.style.dialogNoAnimation, Gravity.CENTER);
        mDialog.setCancelable(true);
        ((TextView) inflate.findViewById(R.id.tv_info)).setText(title);
        inflate.findViewById(R.id.close).setOnClickListener(v -> mDialog.dismiss());
        inflate.findViewById(R.id.confirm).setOnClickListener(v -> {
            mDialog.dismiss();
            // getProv_name() is used directly, so the logged-in user must have a non-null province
            // name here.
            if (BaseApp.getInstance().getLoginUser().getProv_name().isEmpty()) {
                ARouter.getInstance()
                        .build("/mlxc/real_address")
                        .withBoolean("isAutomatic", true)
                        .withBoolean("isShowGPSOpenDialog", true)
                        .withString("isUserReal", "isUserReal")
                        .withString("title", "选择乡村")
                        .withInt("hierarchy", 5)
                        .navigation();
            } else {
                switch (BaseApp.getInstance().getLoginUser().getStatus()) {
                    case "2":
                    case "3":
                    case "4":
                        ARouter.getInstance().build("/mlxc/real_status").navigation();
                        break;
                    default:
                        ARouter.getInstance().build("/mlxc/real_person").navigation();
                        break;
                }
            }
        });
        mDialog.show();
    }
}
