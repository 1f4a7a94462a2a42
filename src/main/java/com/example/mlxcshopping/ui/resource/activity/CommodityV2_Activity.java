/*
 * Runs a screen where a row of category tabs, a drop-down filter fragment and a title field drive
 * a result list. The list is fed through EventBus messages, not direct calls. Four fields,
 * releaseType, itemTag, tabName and searchString, hold the current query. Each tab change, search
 * or new intent updates them and posts a CommodityOneFragmentMassageBean built from them. In
 * browse mode the tabs show and the title is a button that opens Shop_Search_Activity; in search
 * mode the tabs hide, the title is edited in place and two ten-entry search histories are kept in
 * preferences.
 */
package com.example.mlxcshopping.ui.resource.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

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
import com.example.utilslibrary.view.ClearEditText;
import com.example.utilslibrary.view.MyRadioGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 资源大厅
 */
public class CommodityV2_Activity extends BaseShoppingNetActivity implements View.OnClickListener {

    /**
     * Bound in initView. mTitle is switched between an editable search box and a non-focusable
     * button depending on the mode that init or onNewIntent picks.
     */
    private ImageView mBack,mSearch;
    private TabLayout mMTab;
    private FrameLayout mFragment,mTabFra;
    private RadioGroup mTransType;
    private MyRadioGroup mCategoryGroup;
    private ClearEditText mTitle;
    private RelativeLayout mSearchRel;
    private ImageView mShopTabAllIcon;
    private LinearLayout mTabAll;

    /**
     * Tab rows in the same order as the tabs added to mMTab, so a tab's position indexes straight
     * into this list.
     */
    private List<CommodityTabNameBean> tabNames;
    /**
     * The drop-down currently inside R.id.fragment. onNewIntent's clear branch removes it and
     * installs a fresh instance.
     */
    private DropDownMenuFragment dropDownMenu_fragment;
    private FragmentManager supportFragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * Query state copied into every posted message. releaseType starts empty and is emptied again
     * after each typed search. An empty or null searchString is what the back handling treats as
     * browse mode.
     */
    private String releaseType = "";
    private String itemTag = "";
    private String tabName;
    private String searchString = "";
    private boolean isChanged;

    /**
     * Search histories, newest first, at most ten entries each. Each stays null until loaded from
     * preferences or first written by a search.
     */
    private ArrayList<SearchBean.DataBean> product_dataBeans, machinery_dataBeans;

    @Override
    protected int setLayout() {
        return R.layout.shop_test_activity;
    }

    /**
     * When false, the next tab selection callback only sets it back to true instead of closing
     * menus and posting. The drop-down's onTabSelection clears it, so a tab picked from the menu
     * moves the tab strip without re-reading the tab's fields or sending a message.
     */
    private boolean isSendMassage = true;
    /**
     * Hidden and shown together with mTabFra when the mode changes.
     */
    private View mViewLin;

    /**
     * Restores both histories from preferences. A missing or empty stored string leaves the field
     * untouched, so it stays null or keeps its earlier contents.
     */
    private void loadSearchHistories() {
        String mMachinery_dataBeans = BaseApp.getInstance().getPreferencesConfig().getString("machinery_search");
        if (!TextUtils.isEmpty(mMachinery_dataBeans)){
            machinery_dataBeans = new Gson().fromJson(mMachinery_dataBeans,new TypeToken<List<SearchBean.DataBean>>() {}.getType());
        }
        String mProduct_dataBeans = BaseApp.getInstance().getPreferencesConfig().getString("product_search");
        if (!TextUtils.isEmpty(mProduct_dataBeans)){
            product_dataBeans = new Gson().fromJson(mProduct_dataBeans,new TypeToken<List<SearchBean.DataBean>>() {}.getType());
        }
    }

    /**
     * Handles a relaunch into the existing instance, in three cases chosen by the extras. A
     * non-empty title enters search mode, a true clear flag rebuilds the drop-down, and anything
     * else returns to browse mode. A missing title extra leaves searchString null, which
     * TextUtils.isEmpty treats as empty.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        searchString = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(searchString)){
            mTabFra.setVisibility(View.GONE);
            mViewLin.setVisibility(View.GONE);
            releaseType = intent.getStringExtra("father_code");
            loadSearchHistories();
            mTitle.setText(searchString);
            // Plain post, so only subscribers registered right now receive this tab bean. It
            // carries the search text and the release type taken from the father_code extra.
            CommodityTabNameBean bean = new CommodityTabNameBean("","1",releaseType);
            bean.setSearchString(searchString);
            bean.setReleaseType(releaseType);
            EventBus.getDefault().post(bean);

            // Replaces the click listener set in initView, so tapping the title while searching no
            // longer opens Shop_Search_Activity and the text can be edited in place.
            mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            //当前标题
            searchString = mTitle.getText().toString();

            //向 CommodityOneFragment 传递消息去请求联网刷新列表
            {
            // Sticky post at tab position 0, carrying the itemTag and tabName left over from the
            // last tab selection. A subscriber that registers later still receives this query.
            CommodityOneFragmentMassageBean  mCommodityOneFragmentMassageBean = new CommodityOneFragmentMassageBean();
            mCommodityOneFragmentMassageBean.setSearchString(searchString);
            mCommodityOneFragmentMassageBean.setItemTag(itemTag);
            mCommodityOneFragmentMassageBean.setReleaseType(releaseType);
            mCommodityOneFragmentMassageBean.setTabName(tabName);
            mCommodityOneFragmentMassageBean.setTabPosition(0);
            EventBus.getDefault().postSticky(mCommodityOneFragmentMassageBean);
            }

            //编辑框
            mTitle.setFocusableInTouchMode(true);
            // Undoes the non-focusable state that browse mode sets. Then puts the cursor after the
            // last character, so typing extends the carried-over title.
            mTitle.setFocusable(true);
            mTitle.requestFocus();
            mTitle.setSelection(mTitle.getText().toString().length());
            // A handled action saves the text to both histories, empties releaseType and posts a
            // sticky query. Returning true consumes the action; returning false leaves it to the
            // system.
            mTitle.setOnEditorActionListener((v, actionId, event) -> {

                // The keyboard's search action is handled with or without a key event; the
                // unspecified action only with a real key event.
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null) || actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // 请求搜索数据
                    if (TextUtils.isEmpty(mTitle.getText().toString())){
                        // Empty text is not consumed, so nothing is saved or posted.
                        return false;
                    }

                    // A hardware or Enter key delivers both a down and an up event. Skipping the
                    // up event keeps one key press from saving and posting twice.
                    if (event != null && event.getAction() == KeyEvent.ACTION_UP){
                        return false;
                    }

                    // Text made only of spaces passes the check above but fails here. The action
                    // is then consumed with nothing saved or posted.
                    if (!TextUtils.isEmpty(mTitle.getText().toString().trim())){

                        Log.e("TAG", "init: "+ mTitle.getText().toString().trim());
                        //保存搜索记录
                        if (product_dataBeans==null) {
                            // Created on demand, because loadSearchHistories leaves the field null
                            // when nothing was stored.
                            product_dataBeans = new ArrayList<>();
                        }
                        // The same title goes into both lists, tagged with father_code 0 here and
                        // 1 in the second list.
                        SearchBean.DataBean searchBean = new SearchBean.DataBean();
                        searchBean.setTitle(mTitle.getText().toString());
                        searchBean.setFather_code("0");
                        Log.e("TAG", "init: "+product_dataBeans.toString());
                        // contains and remove rely on DataBean's equality, so whether a repeat is
                        // found depends on that class. A repeat that is found is moved to the
                        // front instead of being stored twice.
                        if (product_dataBeans.contains(searchBean)) {
                            product_dataBeans.remove(searchBean);
                            product_dataBeans.add(0,searchBean);
                        } else {
                            // Example: with 10 entries and a new title, the entry at index 9 is
                            // dropped and the new one is inserted at 0, so the size stays 10. With
                            // 4 entries the list simply grows to 5.
                            if (product_dataBeans.size()<10) {
                                product_dataBeans.add(0,searchBean);
                            } else{
                                product_dataBeans.remove(product_dataBeans.size()-1);
                                product_dataBeans.add(0,searchBean);
                            }
                        }
                        // Rewrites the whole list as JSON under the key that loadSearchHistories
                        // reads back.
                        BaseApp.getInstance().getPreferencesConfig().setString("product_search",new Gson().toJson(product_dataBeans));


                        if (machinery_dataBeans==null) {
                            machinery_dataBeans = new ArrayList<>();
                        }
                        SearchBean.DataBean searchBean1 = new SearchBean.DataBean();
                        searchBean1.setTitle(mTitle.getText().toString());
                        searchBean1.setFather_code("1");
                        Log.e("TAG", "init: "+machinery_dataBeans.toString());
                        // Same move-to-front and ten-entry cap as the product list above.
                        if (machinery_dataBeans.contains(searchBean1)) {
                            machinery_dataBeans.remove(searchBean1);
                            machinery_dataBeans.add(0,searchBean1);
                        } else {
                            if (machinery_dataBeans.size()<10) {
                                machinery_dataBeans.add(0,searchBean1);
                            } else{
                                machinery_dataBeans.remove(machinery_dataBeans.size()-1);
                                machinery_dataBeans.add(0,searchBean1);
                            }
                        }
                        BaseApp.getInstance().getPreferencesConfig().setString("machinery_search",new Gson().toJson(machinery_dataBeans));



                        // A typed search drops the release type that came with the intent, so the
                        // posted query carries an empty releaseType.
                        releaseType = "";
                        searchString = mTitle.getText().toString();

                        //向 CommodityOneFragment 传递消息去请求联网刷新列表
                        CommodityOneFragmentMassageBean  mCommodityOneFragmentMassageBean = new CommodityOneFragmentMassageBean();
                        mCommodityOneFragmentMassageBean.setSearchString(searchString);
                        mCommodityOneFragmentMassageBean.setItemTag(itemTag);
                        mCommodityOneFragmentMassageBean.setReleaseType(releaseType);
                        mCommodityOneFragmentMassageBean.setTabName(tabName);
                        mCommodityOneFragmentMassageBean.setTabPosition(0);
                        // Sticky here, unlike the plain post in the matching listener that init
                        // installs.
                        EventBus.getDefault().postSticky(mCommodityOneFragmentMassageBean);
                    }

                    return true;
                }
                return false;
            });

        } else if (intent.getBooleanExtra("clear",false)){
            // searchString is already empty or null in this branch, since the title extra read
            // above was empty. Only the release type and the drop-down fragment change.
            releaseType = intent.getStringExtra("releaseType");
            // Removes the old drop-down in its own committed transaction.
            supportFragmentManager = getSupportFragmentManager();
            fragmentTransaction = supportFragmentManager.beginTransaction();

            //下拉列表
            if (dropDownMenu_fragment!=null) {
                fragmentTransaction.remove( dropDownMenu_fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }

            // A fresh transaction is begun because one that has been committed cannot be reused.
            fragmentTransaction = supportFragmentManager.beginTransaction();
            dropDownMenu_fragment = new DropDownMenuFragment();
            // Matches the menu's tag against the tab names. Each match clears isSendMassage before
            // select(), so the tab listener skips its own post. If two tabs shared a name, each
            // would be selected in turn.
            dropDownMenu_fragment.setOnMenuScreenClick(new DropDownMenuFragment.onMenuScreenClick() {
                @Override
                public void onTabSelection(String whichTag) {
                    for(int i = 0;i < tabNames.size();++i){
                        if (tabNames.get(i).getTabName().equals(whichTag)) {
                            isSendMassage = false;
                            mMTab.getTabAt(i).select();
                        }
                    }

                }
            });

            // commitAllowingStateLoss lets the change proceed even after the state is saved. The
            // fragment only appears once the queued transaction runs.
            fragmentTransaction.add(R.id.fragment, dropDownMenu_fragment);
            fragmentTransaction.commitAllowingStateLoss();
            // Posting through the view's queue runs this after the transactions queued above.
            // Being sticky, the message still reaches a subscriber that registers later. No tab
            // position is set in this message.
            mFragment.post(new Runnable() {
                @Override
                public void run() {
                    CommodityOneFragmentMassageBean  mCommodityOneFragmentMassageBean = new CommodityOneFragmentMassageBean();
                    mCommodityOneFragmentMassageBean.setItemTag(itemTag);
                    mCommodityOneFragmentMassageBean.setReleaseType(releaseType);
                    mCommodityOneFragmentMassageBean.setTabName(tabName);

                    mCommodityOneFragmentMassageBean.setSearchString(searchString);
                    EventBus.getDefault().postSticky(mCommodityOneFragmentMassageBean);
                }
            });

        } else {

            // Browse mode: the tabs show again, the title is emptied, and the title is made
            // non-focusable so a tap opens the search screen instead of a keyboard.
            mTabFra.setVisibility(View.VISIBLE);
            mViewLin.setVisibility(View.VISIBLE);

            //清空搜索内容
            mTitle.setText("");

            //不可点击
            mTitle.setFocusableInTouchMode(false);
            mTitle.setFocusable(false);
            mTitle.requestFocus();
            // Overrides the empty listener that search mode installs. It reads searchString and
            // releaseType when clicked, not when the listener is set.
            mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommodityV2_Activity.this,Shop_Search_Activity.class);
                    intent.putExtra("title",searchString);
                    intent.putExtra("father_code",releaseType);
                    openActivity(intent);
                }
            });

            //向 CommodityOneFragment 传递消息去请求联网刷新列表
            CommodityOneFragmentMassageBean  mCommodityOneFragmentMassageBean = new CommodityOneFragmentMassageBean();
            mCommodityOneFragmentMassageBean.setSearchString(searchString);
            mCommodityOneFragmentMassageBean.setItemTag(itemTag);
            mCommodityOneFragmentMassageBean.setReleaseType(releaseType);
            mCommodityOneFragmentMassageBean.setTabName(tabName);
            mCommodityOneFragmentMassageBean.setTabPosition(0);
            // Sticky post at position 0, using the previous tab's itemTag and tabName with the
            // now-empty search text.
            EventBus.getDefault().postSticky(mCommodityOneFragmentMassageBean);
        }

    }

    /**
     * Runs once per creation and uses the views bound in initView. A title extra starts search
     * mode; otherwise the title becomes a non-focusable button. The tabs, the drop-down and the
     * tab listener are set up in both cases, and a sticky query is posted last.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        //当前标题
        searchString = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(searchString)){
            mTabFra.setVisibility(View.GONE);
            mViewLin.setVisibility(View.GONE);
            releaseType = getIntent().getStringExtra("father_code");
            mTitle.setText(searchString);
            // Same tab bean as in onNewIntent's search branch, posted plainly, so only current
            // subscribers receive it.
            CommodityTabNameBean bean = new CommodityTabNameBean("","1",releaseType);
            bean.setSearchString(searchString);
            bean.setReleaseType(releaseType);
            EventBus.getDefault().post(bean);

            //编辑框
            mTitle.setFocusable(true);
            // The empty listener replaces the one from initView, so tapping the editable title
            // does not open the search screen.
            mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            loadSearchHistories();

            // Same handling as the listener in onNewIntent. The difference is that the final
            // message here is a plain post, reaching only subscribers registered at that moment.
            mTitle.setOnEditorActionListener((v, actionId, event) -> {

                // Same filter as in onNewIntent: keyboard search action, or unspecified action
                // with a non-null key event.
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null) || actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // 请求搜索数据
                    if (TextUtils.isEmpty(mTitle.getText().toString())){
                        return false;
                    }

                    if (event != null && event.getAction() == KeyEvent.ACTION_UP){
                        return false;
                    }

                    if (!TextUtils.isEmpty(mTitle.getText().toString().trim())){

                        Log.e("TAG", "init: "+ mTitle.getText().toString().trim());
                        //保存搜索记录
                        if (product_dataBeans==null) {
                            product_dataBeans = new ArrayList<>();
                        }
                        SearchBean.DataBean searchBean = new SearchBean.DataBean();
                        searchBean.setTitle(mTitle.getText().toString());
                        searchBean.setFather_code("0");
                        Log.e("TAG", "init: "+product_dataBeans.toString());
                        if (product_dataBeans.contains(searchBean)) {
                            product_dataBeans.remove(searchBean);
                            product_dataBeans.add(0,searchBean);
                        } else {
                            if (product_dataBeans.size()<10) {
                                product_dataBeans.add(0,searchBean);
                            } else{
                                product_dataBeans.remove(product_dataBeans.size()-1);
                                product_dataBeans.add(0,searchBean);
                            }
                        }
                        BaseApp.getInstance().getPreferencesConfig().setString("product_search",new Gson().toJson(product_dataBeans));


                        if (machinery_dataBeans==null) {
                            machinery_dataBeans = new ArrayList<>();
                        }
                        SearchBean.DataBean searchBean1 = new SearchBean.DataBean();
                        searchBean1.setTitle(mTitle.getText().toString());
                        searchBean1.setFather_code("1");
                        Log.e("TAG", "init: "+machinery_dataBeans.toString());
                        if (machinery_dataBeans.contains(searchBean1)) {
                            machinery_dataBeans.remove(searchBean1);
                            machinery_dataBeans.add(0,searchBean1);
                        } else {
                            if (machinery_dataBeans.size()<10) {
                                machinery_dataBeans.add(0,searchBean1);
                            } else{
                                machinery_dataBeans.remove(machinery_dataBeans.size()-1);
                                machinery_dataBeans.add(0,searchBean1);
                            }
                        }
                        BaseApp.getInstance().getPreferencesConfig().setString("machinery_search",new Gson().toJson(machinery_dataBeans));



                        releaseType = "";
                        searchString = mTitle.getText().toString();

                        //向 CommodityOneFragment 传递消息去请求联网刷新列表
                        CommodityOneFragmentMassageBean  mCommodityOneFragmentMassageBean = new CommodityOneFragmentMassageBean();
                        mCommodityOneFragmentMassageBean.setSearchString(searchString);
                        mCommodityOneFragmentMassageBean.setItemTag(itemTag);
                        mCommodityOneFragmentMassageBean.setReleaseType(releaseType);
                        mCommodityOneFragmentMassageBean.setTabName(tabName);
                        mCommodityOneFragmentMassageBean.setTabPosition(0);
                        EventBus.getDefault().post(mCommodityOneFragmentMassageBean);
                    }

                    return true;
                }
                return false;
            });
        } else {
            mTitle.setFocusableInTouchMode(false);
            mTitle.setFocusable(false);
            mTitle.requestFocus();
        }

        // Starts empty; getTabNameList fills it in step with the tabs.
        tabNames = new ArrayList<>();
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        //下拉列表
        dropDownMenu_fragment = new DropDownMenuFragment();
        dropDownMenu_fragment.setOnMenuScreenClick(new DropDownMenuFragment.onMenuScreenClick() {
            @Override
            public void onTabSelection(String whichTag) {
                for(int i = 0;i < tabNames.size();++i){
                    if (tabNames.get(i).getTabName().equals(whichTag)) {
                        isSendMassage = false;
                        mMTab.getTabAt(i).select();
                    }
                }
            }
        });
        // The first drop-down goes into R.id.fragment. The clear branch of onNewIntent later
        // replaces this instance.
        fragmentTransaction.add(R.id.fragment, dropDownMenu_fragment);
        fragmentTransaction.commitAllowingStateLoss();

        //初始化Tab数据
        getTabNameList(Constant.mTabName);
        //给mTab添加一个tab的选择监听器
        mMTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tabs were added before this listener was attached, so building them posted
                // nothing; only later selections reach this point.
                if (isSendMassage){
                    if (dropDownMenu_fragment!=null) {
                        dropDownMenu_fragment.closeMenus();
                    }
                    //当前
                    CommodityTabNameBean bean = tabNames.get(tab.getPosition());
                    // Positions index tabNames because both were filled in the same loop. The
                    // tab's fields become the query state that later searches and messages reuse.
                    releaseType = bean.getReleaseType();
                    itemTag = bean.getItemTag();
                    tabName = bean.getTabName();

                    //向 CommodityOneFragment 传递消息去请求联网刷新列表
                    CommodityOneFragmentMassageBean  mCommodityOneFragmentMassageBean = new CommodityOneFragmentMassageBean();
                    mCommodityOneFragmentMassageBean.setSearchString(searchString);
                    mCommodityOneFragmentMassageBean.setItemTag(itemTag);
                    mCommodityOneFragmentMassageBean.setReleaseType(releaseType);
                    mCommodityOneFragmentMassageBean.setTabName(tabName);
                    mCommodityOneFragmentMassageBean.setTabPosition(tab.getPosition());
                    // Plain post: only subscribers registered now receive the change.
                    EventBus.getDefault().post(mCommodityOneFragmentMassageBean);
                } else {
                    // Consumes the flag set by the drop-down callback.
                    isSendMassage = true;
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already selected tab repeats the selection handling, closing the
                // menus and posting the same query again.
                if (isSendMassage){
                    if (dropDownMenu_fragment!=null) {
                        dropDownMenu_fragment.closeMenus();
                    }
                    //当前
                    CommodityTabNameBean bean = tabNames.get(tab.getPosition());
                    releaseType = bean.getReleaseType();
                    itemTag = bean.getItemTag();
                    tabName = bean.getTabName();

                    //向 CommodityOneFragment 传递消息去请求联网刷新列表
                    CommodityOneFragmentMassageBean  mCommodityOneFragmentMassageBean = new CommodityOneFragmentMassageBean();
                    mCommodityOneFragmentMassageBean.setSearchString(searchString);
                    mCommodityOneFragmentMassageBean.setItemTag(itemTag);
                    mCommodityOneFragmentMassageBean.setReleaseType(releaseType);
                    mCommodityOneFragmentMassageBean.setTabName(tabName);
                    mCommodityOneFragmentMassageBean.setTabPosition(tab.getPosition());
                    EventBus.getDefault().post(mCommodityOneFragmentMassageBean);
                } else {
                    isSendMassage = true;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });


        //向 CommodityOneFragment 传递消息去请求联网刷新列表
        CommodityOneFragmentMassageBean  mCommodityOneFragmentMassageBean = new CommodityOneFragmentMassageBean();
        // Sticky, so a subscriber registering after init still receives the starting query; no tab
        // position is set. After getTabNameList the last, hidden tab is selected. itemTag is still
        // empty and tabName still null here, because no listener ran for that selection.
        mCommodityOneFragmentMassageBean.setItemTag(itemTag);
        mCommodityOneFragmentMassageBean.setReleaseType(releaseType);
        mCommodityOneFragmentMassageBean.setTabName(tabName);
        mCommodityOneFragmentMassageBean.setSearchString(searchString);
        EventBus.getDefault().postSticky(mCommodityOneFragmentMassageBean);

    }

    @Override
    protected void initView() {
        // Binds the views and registers this activity as the click listener for back, title and
        // tabAll. init and onNewIntent dereference these fields, so this must run first.
        fullScreen(this,getResources().getColor(R.color.whiteBackground));
        setCurrentActivity(this);

        mBack = findViewById(R.id.back);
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

    /**
     * Does not call super. Back finishes the activity only when there is no search text. Otherwise
     * it opens Shop_Search_Activity with no extras and clears the text, and this method does not
     * finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(searchString)) {
            finish();
        } else {
            openActivity(new Intent(this,Shop_Search_Activity.class));
            mTitle.setText("");
            searchString = "";
        }
    }

    /**
     * Click handling for the three registered views. The back button mirrors onBackPressed.
     */
    @Override
    public void onNoMultiClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            if (TextUtils.isEmpty(searchString)) {
                finish();
            } else {
                openActivity(new Intent(this,Shop_Search_Activity.class));
                mTitle.setText("");
                searchString = "";
            }
        } else if (id == R.id.title) {
            // In browse mode, hands the current search text and release type to the search screen.
            Intent intent = new Intent(CommodityV2_Activity.this,Shop_Search_Activity.class);
            intent.putExtra("title",searchString);
            intent.putExtra("father_code",releaseType);
            openActivity(intent);
        } else if (id == R.id.tabAll) {
            // A new popup is built on every tap. It is checked at the selected tab position so
            // that the current tab is marked.
            TabAllPopUp mTabAllPopUp = new TabAllPopUp(this);
            mTabAllPopUp.setOnTabClick(new TabAllPopUp.onTabClick() {
                @Override
                public void onTabClickListener(int position) {
                    // With isSendMassage true, this selection passes through the tab listener,
                    // which closes the menus and posts the chosen tab's query.
                    mMTab.getTabAt(position).select();
                    if (dropDownMenu_fragment!=null) {
                        dropDownMenu_fragment.closeMenus();
                    }
                }

                @Override
                public void onBackClick() {
                    // The popup's back button finishes the activity directly, whatever search text
                    // is set.
                    finish();
                }

                @Override
                public void onSeachClick() {
                    Intent intent = new Intent(CommodityV2_Activity.this,Shop_Search_Activity.class);
                    intent.putExtra("title",searchString);
                    intent.putExtra("father_code",releaseType);
                    openActivity(intent);
                }
            });

            mTabAllPopUp.setGroupChecked(mMTab.getSelectedTabPosition());
            mTabAllPopUp.setAlignBackground(true);
            mTabAllPopUp.setBlurBackgroundEnable(false);
            mTabAllPopUp.showPopupWindow();
        }
    }

    /**
     * Builds one bean per row from its first three columns and adds a tab labelled with the bean's
     * name. A row shorter than three entries throws ArrayIndexOutOfBoundsException. addTab with
     * true selects each new tab, so the last one ends up selected; an empty array adds no tabs.
     */
    private void getTabNameList(String[][] mName){
        for (int i = 0;i < mName.length;++i) {
            CommodityTabNameBean bean = new CommodityTabNameBean(mName[i][0],mName[i][1],mName[i][2]);
            tabNames.add(bean);

            // 最后一个Tab隐藏
            if (i == mName.length-1) {
                // The last row's tab is added but its view is hidden. After the loop, the selected
                // tab is therefore one the user cannot see or tap.
                TabLayout.Tab tab = mMTab.newTab().setText(bean.getTabName());
                ((View) tab.view).setVisibility(View.GONE);
                mMTab.addTab(tab,true);
            } else {
                mMTab.addTab(mMTab.newTab().setText(bean.getTabName()),true);
            }

            Commodity_Rec_Fragment mTestFragment = new Commodity_Rec_Fragment();
            Bundle args = new Bundle();
            args.putInt("which",i);
            mTestFragment.setArguments(args);
        }
    }

}
