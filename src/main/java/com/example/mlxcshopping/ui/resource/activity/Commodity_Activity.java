/*
 * Hosts a product listing screen in two modes, chosen by the "title" intent extra. With no search
 * text it shows a row of category tabs; with search text it hides the tabs and treats the title
 * field as a live search box. Tab changes, drop-down menu picks and submitted searches all end in
 * EventBus posts of a CommodityOneFragmentMassageBean, which carries the search text, release
 * type, item tag, tab name and tab position so listing fragments can reload. The fields
 * releaseType, itemTag, tabName and searchString hold this shared state between the listeners.
 * Each submitted search is also saved into two recent-search lists in preferences, most recent
 * first.
 */
package com.example.mlxcshopping.ui.resource.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mlxcshopping.Bean.CommodityOneFragmentMassageBean;
import com.example.mlxcshopping.Bean.CommodityTabNameBean;
import com.example.mlxcshopping.Bean.SearchBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.resource.fragment.Commodity_Rec_Fragment;
import com.example.mlxcshopping.ui.resource.fragment.DropDownMenuFragment;
import com.example.mlxcshopping.ui.resource.popup.TabAllPopUp;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.base.Constant;
import com.example.utilslibrary.utils.SoftKeyBoardListener;
import com.example.utilslibrary.view.ClearEditText;
import com.example.utilslibrary.view.MyRadioGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Commodity_Activity extends BaseShoppingNetActivity {
    private ImageView mBack;
    private ImageView mSearch;
    private ClearEditText mTitle;
    private MyRadioGroup mCategoryGroup;
    private RadioGroup mTransType;
    private TabLayout mMTab;
    private FrameLayout mFragment;
    private ArrayList<SearchBean.DataBean> product_dataBeans;
    private ArrayList<SearchBean.DataBean> machinery_dataBeans;
    private List<CommodityTabNameBean> tabNames;
    private DropDownMenuFragment dropDownMenu_fragment;
    private LinearLayout mTabAll;
    private RelativeLayout mSearchRel;
    private FrameLayout mTabFra;
    private View mViewLin;
    private ImageView mShopTabAllIcon;
    /**
     * Release type sent with each listing message. It is taken from the intent or the selected
     * tab, and is reset to empty whenever a text search runs.
     */
    private String releaseType = "";
    /**
     * Name of the selected tab. It stays null until the tab listener runs, so the first sticky
     * post in init carries null.
     */
    private String tabName;
    /**
     * Current search text. Empty, or null after a new intent without a title, means tab-browse
     * mode; back navigation uses it to decide between finishing and returning to the search
     * screen.
     */
    private String searchString = "";
    /**
     * Item tag of the selected tab. It stays empty until a tab is chosen through the tab listener.
     */
    private String itemTag = "";
    private boolean isChanged;
    /**
     * One-shot guard. When false, the next tab select or reselect posts nothing and just sets it
     * back to true, so a tab change driven by the drop-down menu only moves the tab and posts no
     * listing message.
     */
    private boolean isSendMassage=true;

    @Override
    protected int setLayout() {
        return R.layout.shop_test_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //添加键盘显示隐藏监听
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Dropping focus when the keyboard hides leaves the title field unfocused once the
                // keyboard is gone.
                mTitle.clearFocus();
            }
        });
        //搜索数据
        Intent intent = getIntent();
        // A non-empty title extra selects search mode. Otherwise the screen opens in tab-browse
        // mode, with the release type taken from the intent.
        searchString = intent.getStringExtra("title");
        if (TextUtils.isEmpty(searchString)) {
            releaseType = intent.getStringExtra("releaseType");
            // Making the field unfocusable stops a tap from opening the keyboard. The tap goes to
            // the click listener set in initView instead, which opens the search screen.
            mTitle.setFocusableInTouchMode(false);
            mTitle.setFocusable(false);
            mTitle.requestFocus();
        } else {
            //隐藏tab
            mTabFra.setVisibility(View.GONE);
            mViewLin.setVisibility(View.GONE);
            releaseType = "";
            // Every text change posts the whole current text as a sticky String event, so a
            // subscriber that registers later still gets the latest text. The setText call below
            // fires this once with the initial search.
            mTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    EventBus.getDefault().postSticky(mTitle.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mTitle.setText(searchString);
            //设置tab默认单选框为全部
            CommodityTabNameBean commodityTabNameBean = new CommodityTabNameBean("", "1", releaseType);
            commodityTabNameBean.setSearchString(searchString);
            commodityTabNameBean.setReleaseType(releaseType);
            EventBus.getDefault().post(commodityTabNameBean);
            mTitle.setFocusable(true);
            // An empty listener replaces the one set in initView. Tapping the field in search mode
            // therefore no longer opens the search screen, and the text is edited in place.
            mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            //获取最近搜索数据
            String machinerySearch = BaseApp.getInstance().getPreferencesConfig().getString("machinery_search");
            if (!TextUtils.isEmpty(machinerySearch)) {
                machinery_dataBeans = new Gson().fromJson(machinerySearch, new TypeToken<List<SearchBean.DataBean>>() {
                }.getType());
            }
            String productSearch = BaseApp.getInstance().getPreferencesConfig().getString("product_search");
            if (!TextUtils.isEmpty(productSearch)) {
                product_dataBeans = new Gson().fromJson(productSearch, new TypeToken<List<SearchBean.DataBean>>() {
                }.getType());
            }
            //软键盘点击事件
            mTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // A hardware Enter key arrives as IME_ACTION_UNSPECIFIED with a non-null
                    // event. The search action is handled with or without an event.
                    if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Empty text falls through to return false, leaving the action to default
                        // handling.
                        if (!TextUtils.isEmpty(mTitle.getText().toString())) {
                            // A hardware key delivers both a down and an up event. Returning false
                            // on the up event means only the key-down runs the search, so each
                            // press saves and posts once.
                            if (event != null && event.getAction() == KeyEvent.ACTION_UP)
                                return false;
                            // Whitespace-only text is consumed by the return true below, but it is
                            // neither saved nor posted.
                            if (!TextUtils.isEmpty(mTitle.getText().toString().trim())) {
                                Log.e("TAG", "init: " + mTitle.getText().toString().trim());
                                //存入历史搜索
                                if (product_dataBeans == null) {
                                    product_dataBeans = new ArrayList<>();
                                }
                                // The same title goes into both lists: tagged with father code 0
                                // here and 1 in the second list.
                                SearchBean.DataBean dataBean1 = new SearchBean.DataBean();
                                dataBean1.setTitle(mTitle.getText().toString());
                                dataBean1.setFather_code("0");
                                Log.e("TAG", "init: " + product_dataBeans.toString());
                                // Each list is kept most recent first with at most 10 entries. A
                                // title already present (as judged by the bean's equals) moves to
                                // the front, and a new one is inserted at index 0. When the list
                                // already has 10 entries, index 9 is dropped first, so the size
                                // stays 10.
                                if (product_dataBeans.contains(dataBean1)) {
                                    product_dataBeans.remove(dataBean1);
                                    product_dataBeans.add(0, dataBean1);
                                } else {
                                    if (product_dataBeans.size() < 10) {
                                        product_dataBeans.add(0, dataBean1);
                                    } else {
                                        product_dataBeans.remove(product_dataBeans.size() - 1);
                                        product_dataBeans.add(0, dataBean1);
                                    }
                                }
                                // The whole list is rewritten as JSON after every search,
                                // replacing the previous value under this key.
                                BaseApp.getInstance().getPreferencesConfig().setString("product_search", new Gson().toJson(product_dataBeans));
                                if (machinery_dataBeans == null) {
                                    machinery_dataBeans = new ArrayList<>();
                                }
                                SearchBean.DataBean dataBean2 = new SearchBean.DataBean();
                                dataBean2.setTitle(mTitle.getText().toString());
                                dataBean2.setFather_code("1");
                                Log.e("TAG", "init: " + machinery_dataBeans.toString());
                                // Same move-to-front rule and 10-entry cap as the product list.
                                if (machinery_dataBeans.contains(dataBean2)) {
                                    machinery_dataBeans.remove(dataBean2);
                                    machinery_dataBeans.add(0, dataBean2);
                                } else {
                                    if (machinery_dataBeans.size() < 10) {
                                        machinery_dataBeans.add(0, dataBean2);
                                    } else {
                                        machinery_dataBeans.remove(machinery_dataBeans.size() - 1);
                                        machinery_dataBeans.add(0, dataBean2);
                                    }
                                }
                                BaseApp.getInstance().getPreferencesConfig().setString("machinery_search", new Gson().toJson(machinery_dataBeans));
                                // A text search clears the release type and records the text, so
                                // later tab changes in this mode carry the new search string.
                                releaseType = "";
                                searchString = mTitle.getText().toString();
                                //通知ra修改数据
                                CommodityOneFragmentMassageBean commodityOneFragmentMassageBean = new CommodityOneFragmentMassageBean();
                                commodityOneFragmentMassageBean.setSearchString(searchString);
                                commodityOneFragmentMassageBean.setItemTag(itemTag);
                                commodityOneFragmentMassageBean.setReleaseType(releaseType);
                                commodityOneFragmentMassageBean.setTabName(tabName);
                                commodityOneFragmentMassageBean.setTabPosition(0);
                                EventBus.getDefault().post(commodityOneFragmentMassageBean);
                            }
                            // The action is consumed whenever non-empty text is submitted on
                            // key-down or IME search, so default search handling does not also
                            // run.
                            return true;
                    }

                    }
                    return false;
                }
            });
        }
        tabNames = new ArrayList<>();
        // The drop-down menu fragment goes into the fragment container. commit schedules the add
        // rather than running it immediately.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        dropDownMenu_fragment = new DropDownMenuFragment();
        dropDownMenu_fragment.setOnMenuScreenClick(new DropDownMenuFragment.onMenuScreenClick() {
            @Override
            public void onTabSelection(String selectItem) {
                // Maps the menu's chosen name back to a tab index by matching tab names. With no
                // match, nothing is selected and the guard flag is left unchanged.
                for (int i = 0; i < tabNames.size(); i++) {
                    if (tabNames.get(i).getTabName().equals(selectItem)) {
                        // Clearing the flag before select() makes the tab listener skip its post
                        // for this one change and then reset the flag.
                        isSendMassage = false;
                        mMTab.getTabAt(i).select();
                    }
                }
            }
        });
        transaction.add(R.id.fragment, dropDownMenu_fragment);
        transaction.commit();
        // Tabs are built before the listener is attached, so adding them, each with setSelected
        // true, posts nothing.
        getTabNameList(Constant.mTabName);
        mMTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The bean is read by tab position, so tabNames must stay index-aligned with the
                // tabs in mMTab.
                if (isSendMassage) {
                    // Any open drop-down menu is closed before the new tab's data is posted.
                    if (dropDownMenu_fragment != null)
                        dropDownMenu_fragment.closeMenus();
                    //获取pop弹框要替换的数据
                    CommodityTabNameBean bean = tabNames.get(tab.getPosition());
                    releaseType = bean.getReleaseType();
                    itemTag = bean.getItemTag();
                    tabName = bean.getTabName();
                    CommodityOneFragmentMassageBean commodityOneFragmentMassageBean = new CommodityOneFragmentMassageBean();
                    commodityOneFragmentMassageBean.setSearchString(searchString);
                    commodityOneFragmentMassageBean.setItemTag(itemTag);
                    commodityOneFragmentMassageBean.setReleaseType(releaseType);
                    commodityOneFragmentMassageBean.setTabName(tabName);
                    commodityOneFragmentMassageBean.setTabPosition(tab.getPosition());
                    // Non-sticky post carrying the current searchString, so in search mode a tab
                    // change keeps the text filter.
                    EventBus.getDefault().post(commodityOneFragmentMassageBean);
                } else {
                    // Consumes the one-shot suppression set by the drop-down menu path.
                    isSendMassage = true;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // Reselecting a tab repeats the selection path. Tapping the current tab, or a menu
                // pick of the tab already shown, still posts or clears the guard.
                if (isSendMassage) {
                    if (dropDownMenu_fragment != null)
                        dropDownMenu_fragment.closeMenus();
                    CommodityTabNameBean bean = tabNames.get(tab.getPosition());
                    releaseType = bean.getReleaseType();
                    itemTag = bean.getItemTag();
                    tabName = bean.getTabName();
                    CommodityOneFragmentMassageBean commodityOneFragmentMassageBean = new CommodityOneFragmentMassageBean();
                    commodityOneFragmentMassageBean.setSearchString(searchString);
                    commodityOneFragmentMassageBean.setItemTag(itemTag);
                    commodityOneFragmentMassageBean.setReleaseType(releaseType);
                    commodityOneFragmentMassageBean.setTabName(tabName);
                    commodityOneFragmentMassageBean.setTabPosition(tab.getPosition());
                    EventBus.getDefault().post(commodityOneFragmentMassageBean);
                } else {
                    isSendMassage = true;
                }
            }
        });
        // Sticky post of the starting state, so a listing fragment that subscribes after this
        // point, such as one added by the commit above, still receives it. In browse mode itemTag
        // is empty here, and tabName is still null because no tab listener has run.
        CommodityOneFragmentMassageBean commodityOneFragmentMassageBean = new CommodityOneFragmentMassageBean();
        commodityOneFragmentMassageBean.setItemTag(itemTag);
        commodityOneFragmentMassageBean.setReleaseType(releaseType);
        commodityOneFragmentMassageBean.setTabName(tabName);
        commodityOneFragmentMassageBean.setSearchString(searchString);
        EventBus.getDefault().postSticky(commodityOneFragmentMassageBean);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        //搜索数据
        searchString = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(searchString)) {
            //隐藏tab
            mTabFra.setVisibility(View.GONE);
            mViewLin.setVisibility(View.GONE);
            releaseType = "";
            // If init ran in search mode, this setText also fires the text watcher added there.
            mTitle.setText(searchString);
            //设置tab默认单选框为全部
            CommodityTabNameBean commodityTabNameBean = new CommodityTabNameBean("", "1", releaseType);
            commodityTabNameBean.setSearchString(searchString);
            commodityTabNameBean.setReleaseType(releaseType);
            EventBus.getDefault().post(commodityTabNameBean);
            mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Reads back the field's text, which equals the extra just set, before posting it.
            searchString = mTitle.getText().toString();
            //通知ra修改数据
            CommodityOneFragmentMassageBean commodityOneFragmentMassageBean = new CommodityOneFragmentMassageBean();
            commodityOneFragmentMassageBean.setSearchString(searchString);
            commodityOneFragmentMassageBean.setItemTag(itemTag);
            commodityOneFragmentMassageBean.setReleaseType(releaseType);
            commodityOneFragmentMassageBean.setTabName(tabName);
            commodityOneFragmentMassageBean.setTabPosition(0);
            // Unlike init's search path, this message is posted sticky, so it also reaches
            // fragments that subscribe later.
            EventBus.getDefault().postSticky(commodityOneFragmentMassageBean);
            // Makes the field editable again, since browse mode turned focus off, and places the
            // cursor after the last character.
            mTitle.setFocusableInTouchMode(true);
            mTitle.setFocusable(true);
            mTitle.requestFocus();
            mTitle.setSelection(mTitle.getText().toString().length());
            //软键盘点击事件
            mTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (!TextUtils.isEmpty(mTitle.getText().toString())) {
                            if (event != null && event.getAction() == KeyEvent.ACTION_UP)
                                return false;
                            if (!TextUtils.isEmpty(mTitle.getText().toString().trim())) {
                                Log.e("TAG", "init: " + mTitle.getText().toString().trim());
                                //存入历史搜索
                                if (product_dataBeans == null) {
                                    product_dataBeans = new ArrayList<>();
                                }
                                SearchBean.DataBean dataBean1 = new SearchBean.DataBean();
                                dataBean1.setTitle(mTitle.getText().toString());
                                dataBean1.setFather_code("0");
                                Log.e("TAG", "init: " + product_dataBeans.toString());
                                if (product_dataBeans.contains(dataBean1)) {
                                    product_dataBeans.remove(dataBean1);
                                    product_dataBeans.add(0, dataBean1);
                                } else {
                                    if (product_dataBeans.size() < 10) {
                                        product_dataBeans.add(0, dataBean1);
                                    } else {
                                        product_dataBeans.remove(product_dataBeans.size() - 1);
                                        product_dataBeans.add(0, dataBean1);
                                    }
                                }
                                BaseApp.getInstance().getPreferencesConfig().setString("product_search", new Gson().toJson(product_dataBeans));
                                if (machinery_dataBeans == null) {
                                    machinery_dataBeans = new ArrayList<>();
                                }
                                SearchBean.DataBean dataBean2 = new SearchBean.DataBean();
                                dataBean2.setTitle(mTitle.getText().toString());
                                dataBean2.setFather_code("1");
                                Log.e("TAG", "init: " + machinery_dataBeans.toString());
                                if (machinery_dataBeans.contains(dataBean2)) {
                                    machinery_dataBeans.remove(dataBean2);
                                    machinery_dataBeans.add(0, dataBean2);
                                } else {
                                    if (machinery_dataBeans.size() < 10) {
                                        machinery_dataBeans.add(0, dataBean2);
                                    } else {
                                        machinery_dataBeans.remove(machinery_dataBeans.size() - 1);
                                        machinery_dataBeans.add(0, dataBean2);
                                    }
                                }
                                BaseApp.getInstance().getPreferencesConfig().setString("machinery_search", new Gson().toJson(machinery_dataBeans));
                                releaseType = "";
                                searchString = mTitle.getText().toString();
                                //通知ra修改数据
                                CommodityOneFragmentMassageBean commodityOneFragmentMassageBean = new CommodityOneFragmentMassageBean();
                                commodityOneFragmentMassageBean.setSearchString(searchString);
                                commodityOneFragmentMassageBean.setItemTag(itemTag);
                                commodityOneFragmentMassageBean.setReleaseType(releaseType);
                                commodityOneFragmentMassageBean.setTabName(tabName);
                                commodityOneFragmentMassageBean.setTabPosition(0);
                                EventBus.getDefault().postSticky(commodityOneFragmentMassageBean);
                            }
                            return true;
                        }

                    }
                    return false;
                }
            });
        } else {
            // Returns to browse mode: tabs are shown, text is cleared, and the field is made
            // unfocusable so taps open the search screen through the listener below.
            mTabFra.setVisibility(View.VISIBLE);
            mViewLin.setVisibility(View.VISIBLE);
            mTitle.setText("");
            mTitle.setFocusableInTouchMode(false);
            mTitle.setFocusable(false);
            mTitle.requestFocus();

            mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转搜索界面
                    Intent intent = new Intent(Commodity_Activity.this, Shop_Search_Activity.class);
                    // Passes the current search text and release type so the search screen can
                    // start from them.
                    intent.putExtra("title", searchString);
                    intent.putExtra("father_code", releaseType);
                    openActivity(intent);
                }
            });

            //通知ra修改数据
            CommodityOneFragmentMassageBean commodityOneFragmentMassageBean = new CommodityOneFragmentMassageBean();
            // Sticky post with tab position 0, keeping the itemTag and tabName from the last tab
            // selection.
            commodityOneFragmentMassageBean.setSearchString(searchString);
            commodityOneFragmentMassageBean.setItemTag(itemTag);
            commodityOneFragmentMassageBean.setReleaseType(releaseType);
            commodityOneFragmentMassageBean.setTabName(tabName);
            commodityOneFragmentMassageBean.setTabPosition(0);
            EventBus.getDefault().postSticky(commodityOneFragmentMassageBean);
        }

    }

    @Override
    protected void initView() {
        fullScreen(this, getResources().getColor(R.color.whiteBackground));
        setCurrentActivity(this);
        mBack = findViewById(R.id.back);
        // Back, title and tabAll use the activity itself as click listener; their handling is in
        // onNoMultiClick.
        mBack.setOnClickListener(this);
        mSearch = findViewById(R.id.search);
        mTitle = findViewById(R.id.title);
        mTitle.setOnClickListener(this);
        mSearchRel = findViewById(R.id.search_rel);
        mMTab = findViewById(R.id.mTab);
        mFragment = findViewById(R.id.fragment);
        mTransType = findViewById(R.id.trans_type);
        mCategoryGroup = findViewById(R.id.categoryGroup);
        mShopTabAllIcon = findViewById(R.id.shopTabAllIcon);
        mTabAll = findViewById(R.id.tabAll);
        mTabAll.setOnClickListener(this);
        mTabFra = findViewById(R.id.tabFra);
        mViewLin = findViewById(R.id.viewLin);
    }

    @Override
    public void onBackPressed() {
        // In search mode, back does not close the activity: it reopens the search screen and
        // clears the search state. Only browse mode finishes.
        if (TextUtils.isEmpty(searchString)) {
            finish();
        } else {
            openActivity(new Intent(this, Shop_Search_Activity.class));
            mTitle.setText("");
            searchString = "";
            releaseType = "";
        }
    }

    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            // Same rule as onBackPressed: finish in browse mode, otherwise return to the search
            // screen and clear the search state.
            if (TextUtils.isEmpty(searchString)) {
                finish();
            } else {
                openActivity(new Intent(this, Shop_Search_Activity.class));
                mTitle.setText("");
                searchString = "";
                releaseType = "";
            }
        } else if (id == R.id.title) {
            //跳转搜索界面
            Intent intent = new Intent(Commodity_Activity.this, Shop_Search_Activity.class);
            intent.putExtra("title", searchString);
            intent.putExtra("father_code", releaseType);
            openActivity(intent);
        } else if (id == R.id.tabAll) {
            // The popup lists all tabs with the current one checked. Picking one selects it in
            // mMTab, which goes through the tab listener and posts a listing message unless the
            // guard flag is cleared.
            TabAllPopUp popUp = new TabAllPopUp(this);
            popUp.setOnTabClick(new TabAllPopUp.onTabClick() {
                @Override
                public void onTabClickListener(int position) {
                    mMTab.getTabAt(position).select();
                    if (dropDownMenu_fragment != null)
                        dropDownMenu_fragment.closeMenus();
                }

                @Override
                public void onBackClick() {
                    // Back in the popup finishes the whole activity, even in search mode.
                    finish();
                }

                @Override
                public void onSeachClick() {
                    //跳转搜索界面
                    Intent intent = new Intent(Commodity_Activity.this, Shop_Search_Activity.class);
                    intent.putExtra("title", searchString);
                    intent.putExtra("father_code", releaseType);
                    openActivity(intent);
                }
            });
            popUp.setGroupChecked(mMTab.getSelectedTabPosition());
            popUp.setAlignBackground(true);
            popUp.setBlurBackgroundEnable(false);
            popUp.showPopupWindow();
        }
    }

    /**
     * Builds one tab and one CommodityTabNameBean per row of the table, passing each row's first
     * three values to the bean, so every row needs at least three entries. Each tab is added with
     * setSelected true, so after the loop the last tab is selected, and its view is hidden.
     * Example: with four rows, tabs 0 to 2 appear, tab 3 is hidden yet selected, and tabNames has
     * four entries.
     */
    private void getTabNameList(String[][] mTabName) {
        for (int i = 0; i < mTabName.length; i++) {
            CommodityTabNameBean bean = new CommodityTabNameBean(mTabName[i][0], mTabName[i][1], mTabName[i][2]);
            tabNames.add(bean);
            if (i == mTabName.length - 1) {
                TabLayout.Tab newTab = mMTab.newTab().setText(bean.getTabName());
                ((View) newTab.view).setVisibility(View.GONE);
                mMTab.addTab(newTab, true);
            } else {
                mMTab.addTab(mMTab.newTab().setText(bean.getTabName()), true);
            }
            Commodity_Rec_Fragment commodity_rec_fragment = new Commodity_Rec_Fragment();
            Bundle bundle = new Bundle();
            bundle.putInt("which", i);
            commodity_rec_fragment.setArguments(bundle);
        }
    }


}
