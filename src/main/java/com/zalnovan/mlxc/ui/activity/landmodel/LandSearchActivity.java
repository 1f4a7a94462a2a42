/*
 * Runs the land search screen: a keyword box, a two-column hot-search grid, a history tag row, and
 * two popups for area and sort, all feeding one shared query map and page counter. Each new query
 * clears map, resets pageNumber to 1 and calls getData, which adds the current keyword, sort code,
 * area codes and page, then hands the map to the presenter. Results arrive in getDataSuccess,
 * which replaces or appends rows and advances pageNumber; pull-to-refresh and load-more reuse the
 * same map. Keyboard, hot-item and history-tag searches move the term to the front of a saved
 * history capped at 12. The area popup hosts AddressSelect, a three-tab province/city/district
 * picker that reports codes back through TbaItemClickListener.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mlxcshopping.Bean.SearchBean;
import com.example.mlxcshopping.ui.address.AddressContract;
import com.example.mlxcshopping.ui.address.AddressPersenterImpl;
import com.example.mlxcshopping.ui.resource.popup.AddressRecAdapter;
import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.app.PreferencesConfig;
import com.example.utilslibrary.bean.City;
import com.example.utilslibrary.bean.StreetBean;
import com.example.utilslibrary.utils.SoftKeyBoardListener;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.ClearEditText;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.address_selector.CityInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.LandRecommendBean;
import com.zalnovan.mlxc.bean.LandSearchHotBean;
import com.zalnovan.mlxc.contract.LandSearchActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.LandSearchActivityPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.HotSearchAdapter;
import com.zalnovan.mlxc.ui.adapter.LandRecommendAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * 搜索页面
 */
public class LandSearchActivity extends BaseNetActivity implements LandSearchActivityContract.LandSearchView<LandSearchActivityContract.LandSearchPersenter> {
    /**
     * After the first successful result, getDataSuccess hides back and shows back_arrow;
     * onNoMultiClick finishes the activity for either one.
     */
    private TextView back;
    private ImageView back_arrow;//返回按钮
    private ClearEditText searchContent;
    private TextView area_tv;//地区
    private TextView choose_tv;//筛选
    private ImageView search_close;//清除按钮
    private RecyclerView searchResultRecycler;
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;

    /**
     * Callback from the area picker. The activity's handler reads only the province, city and area
     * codes and the label text; the village and street arguments are ignored there.
     */
    public interface TbaItemClickListener {
        void OnItemClickListener(String prov_code, String city_code, String area_code, String village_code, String street_code, String text);
    }

    //页面 PopupWindow
    private QuickPopup popWindow;//地区
    //适配器
    private LandRecommendAdapter landAdapter;
    //presenter

    private LandSearchActivityContract.LandSearchPersenter landSearchPersenter;
    //数据
    private List<LandRecommendBean.DataBean> landDataBean = new ArrayList<>();
    /**
     * Keyword sent as land_title. It is set from the typed text, a hot item or a history tag, and
     * is left unchanged by sort, area, refresh and load-more, so those keep the same keyword.
     */
    private CharSequence searchString;
    //筛选
    private String provCode, code, cityCode;
    //历史搜索
    private LinearLayout record_layout;
    /**
     * History tags are built in getSearchDataSuccess from the list saved under land_hot_search,
     * allowing at most one selection.
     */
    private TagFlowLayout history_search_taglayout;
    /**
     * Hot searches are shown as a two-column grid backed by hotList.
     */
    private RecyclerView hot_search_taglayout;
    /**
     * Stays 0 until a sort is picked, so no row is highlighted. Values 1 to 6 are the popup row
     * order, not the server sort code held in landSort.
     */
    private int allFilterPos;//全部筛选当前pos
    /**
     * Server sort code as a string. While it is null or empty, getData adds no land_sort key.
     */
    private String landSort;//排序
    //分页当前页
    private int pageNumber = 1;
    //历史搜索数据
    private ArrayList<SearchBean.DataBean> historySearchData = new ArrayList<>();
    //条件map
    Map<String, String> map = new HashMap<>();

    /**
     * Replaced on each getData call; the success, error and HTTP-error callbacks dismiss whichever
     * dialog is current.
     */
    private CustomProgress mCustomProgress;
    /**
     * Replaced wholesale by the list passed to getSearchDataSuccess, which the hot adapter then
     * displays.
     */
    private List<LandSearchHotBean.DataBean> hotList = new ArrayList<>();
    private HotSearchAdapter hotSearchAdapter;

    @Override
    protected int setLayout() {
        // Layout must contain every id looked up in initView and the popups.
        return R.layout.activity_land_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);

        // Clearing focus when the keyboard hides keeps the search field from staying active with
        // no keyboard shown.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                searchContent.clearFocus();
            }
        });

        //获取热门搜索，presenter 通过 setPersenter 回传
        new LandSearchActivityPersenterImpl(this);
        // This call needs landSearchPersenter to have been delivered through setPersenter during
        // the constructor call above; otherwise the field is still null. The hot list comes back
        // in getSearchDataSuccess, which also loads the history.
        landSearchPersenter.getSearchData("https://api.land-portal.example/", "land_app/search/getLandHotSearch");

        // Result list: a vertical list whose adapter starts out backed by landDataBean.
        searchResultRecycler.setLayoutManager(new LinearLayoutManager(this));
        landAdapter = new LandRecommendAdapter(R.layout.item_common_land_list_new, landDataBean);
        searchResultRecycler.setAdapter(landAdapter);
        // Tapping a result opens LandDetails with that item's land code and detail URL, read from
        // the adapter's current data at the tapped position.
        landAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, LandDetails.class);
            intent.putExtra("landCode", ((LandRecommendBean.DataBean) adapter.getData().get(position)).getLand_code());
            intent.putExtra("landDetailUrl", ((LandRecommendBean.DataBean) adapter.getData().get(position)).getLandDetailUrl());
            startActivity(intent);
        });
        //搜索
        searchContent.setOnEditorActionListener((v, actionId, event) -> {

            // Unspecified actions that carry a KeyEvent and search actions, with or without one
            // (the soft keyboard's search key sends none), are handled here.
            if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 更新列表

                String content = searchContent.getText().toString().trim();
                // A blank or whitespace-only query runs no search and is not consumed. The adapter
                // only gets an empty list if it has none.
                if (TextUtils.isEmpty(content)) {
                    if (landAdapter.getData() == null) {
                        landAdapter.setNewData(new ArrayList<LandRecommendBean.DataBean>());
                    }
                    return false;
                }
                // Both key-down and key-up reach this listener. Acting only on ACTION_UP (or on
                // the soft key's action, which has no event) runs the search once per key press.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    // Clearing map drops only stale keys. Area codes and sort stay in their fields
                    // and getData puts them back, so a new keyword keeps the chosen area and sort.
                    landDataBean.clear();
                    landAdapter.notifyDataSetChanged();
                    pageNumber = 1;
                    map.clear();
                    searchString = searchContent.getText().toString();
                    getData(map);
                    // The cursor stays hidden until the next touch, when onTouchListener shows it
                    // again.
                    searchContent.setCursorVisible(false);
                    if (historySearchData == null) {
                        historySearchData = new ArrayList<>();
                    }
                    // History update, most recent first. A term already saved (by
                    // SearchBean.DataBean equality) moves to index 0. Otherwise it is inserted at
                    // 0, and with 12 entries the last one is dropped first, so the size stays 12.
                    SearchBean.DataBean dataBean = new SearchBean.DataBean();
                    dataBean.setTitle(searchContent.getText().toString());
                    if (historySearchData.contains(dataBean)) {
                        historySearchData.remove(dataBean);
                        historySearchData.add(0, dataBean);
                    } else {
                        if (historySearchData.size() < 12) {
                            historySearchData.add(0, dataBean);
                        } else {
                            historySearchData.remove(historySearchData.size() - 1);
                            historySearchData.add(0, dataBean);
                        }
                    }
                    // Saved as a JSON array under land_hot_search; getSearchDataSuccess reads it
                    // back with Gson.
                    BaseApp.getInstance().getPreferencesConfig().setString("land_hot_search", new Gson().toJson(historySearchData));
                }
                // Both key-down and key-up are consumed, so the field does not handle the search
                // key itself.
                return true;
            }
            // Other editor actions fall through unconsumed, leaving the adapter with at least an
            // empty list.
            if (landAdapter.getData() == null) {
                landAdapter.setNewData(new ArrayList<LandRecommendBean.DataBean>());
            }
            return false;
        });
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the close icon's space, so the field does not
                // shift when text appears or disappears.
                if (s.length() > 0) {
                    search_close.setVisibility(View.VISIBLE);
                } else {
                    search_close.setVisibility(View.INVISIBLE);
                }
            }
        });

        //分页
        landAdapter.setOnLoadMoreListener(() ->
                searchResultRecycler.postDelayed(() ->
                        getData(map), 1000), searchResultRecycler);
        //刷新
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Refresh restarts at page 1 without clearing map; getData overwrites the keys it
            // sets, including currectPage. Load-more, registered above, reruns getData one second
            // later with the same map and the already advanced pageNumber.
            pageNumber = 1;
            landDataBean.clear();
            landAdapter.notifyDataSetChanged();
            getData(map);
        });
        landAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Stops load-more from triggering while the first page does not fill the screen.
        landAdapter.disableLoadMoreIfNotFullPage();
        //热门搜索

        hot_search_taglayout.setLayoutManager(new GridLayoutManager(this, 2));
        // Each grid cell shows one hot-search title from hotList.
        hotSearchAdapter = new HotSearchAdapter(R.layout.item_hot_search, hotList);
        hot_search_taglayout.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Unlike the keyboard search, this does not clear landDataBean first. getDataSuccess
            // replaces the rows anyway, because pageNumber is 1.
            pageNumber = 1;
            map.clear();
            // If hotList is empty, searchString keeps its previous value and that keyword is
            // searched again.
            if (hotList.size() != 0) {
                searchString = hotList.get(position).getTitle();
            }
            getData(map);
            // Setting the text fires afterTextChanged, which shows the close icon. The cursor is
            // then placed at the end.
            searchContent.setText(searchString);
            searchContent.setSelection(searchString.length());
            if (historySearchData == null) {
                historySearchData = new ArrayList<>();
            }
            // Same history rule as the keyboard search: move an existing term to the front, or
            // insert it, dropping the 12th entry when full.
            SearchBean.DataBean dataBean = new SearchBean.DataBean();
            dataBean.setTitle(searchContent.getText().toString());
            if (historySearchData.contains(dataBean)) {
                historySearchData.remove(dataBean);
                historySearchData.add(0, dataBean);
            } else {
                if (historySearchData.size() < 12) {
                    historySearchData.add(0, dataBean);
                } else {
                    historySearchData.remove(historySearchData.size() - 1);
                    historySearchData.add(0, dataBean);
                }
            }
            BaseApp.getInstance().getPreferencesConfig().setString("land_hot_search", new Gson().toJson(historySearchData));
        });
    }

    @Override
    protected void initView() {
        // Views registered with this as click listener are dispatched by id in onNoMultiClick.
        // init dereferences the views found here, so this must run before init.
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        back_arrow = findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(this);
        searchContent = findViewById(R.id.search_content);
        searchContent.setOnClickListener(this);
        area_tv = findViewById(R.id.area_tv);
        area_tv.setOnClickListener(this);
        choose_tv = findViewById(R.id.choose_tv);
        choose_tv.setOnClickListener(this);
        search_close = findViewById(R.id.search_close);
        search_close.setOnClickListener(this);
        searchResultRecycler = findViewById(R.id.search_result_recycler);
        searchResultRecycler.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        record_layout = findViewById(R.id.record_layout);
        history_search_taglayout = findViewById(R.id.history_search_taglayout);
        hot_search_taglayout = findViewById(R.id.hot_search_taglayout);
        // The field gets focus and the keyboard right away; the cursor reappears on touch after a
        // search hides it.
        onTouchListener(searchContent);
        showSoftInputFromWindow(searchContent);
    }

    @Override
    public void onNoMultiClick(View view) {
        // Dispatches by view id. Ids registered in initView but not listed here fall to default
        // and do nothing.
        switch (view.getId()) {
            case R.id.search_close:
                //清除搜索框
                searchContent.setText("");
                break;
            case R.id.back:
            case R.id.back_arrow:
                finish();
                break;
            // The keyboard is hidden using the search field's window token.
            case R.id.area_tv:
                // The popup opens first, then the keyboard is hidden so it does not cover the
                // bottom-aligned popup.
                showAreaFilterPop();
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);
                break;
            case R.id.choose_tv:
                showChooseFilter();
                InputMethodManager inputManager1 = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager1.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);
                break;
            default:
                break;
        }
    }

    /**
     * 全部筛选
     */
    private void showChooseFilter() {
        //全部栏目
        setButtonING(choose_tv);
        /*
        * 综合排序：1
        * 最近更新：2
        * 面积升序：4
        * 面积降序：3
        * 年限升序：6
        * 年限降序：5
        * */
        QuickPopup allFilterPop = QuickPopupBuilder.with(this)
                .contentView(R.layout.item_landhome_allfilter)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.all_filter, view -> {
                            // Every row follows the same steps: remember the row for highlighting,
                            // clear map, restart at page 1, set the server sort code, query, mark
                            // the button as applied and show the choice as its label.
                            allFilterPos=1;
                            map.clear();
                            pageNumber = 1;
                            landSort = 1 + "";
                            getData(map);
                            setButtonOFF(choose_tv);
                            choose_tv.setText("综合排序");
                        }, true)
                        .withClick(R.id.news_filter, view -> {
                            allFilterPos=2;
                            map.clear();
                            pageNumber = 1;
                            landSort = 2 + "";
                            getData(map);
                            setButtonOFF(choose_tv);
                            choose_tv.setText("最近更新");
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.area_up_filter, view -> {
                            // Row order and sort code differ for the area rows: row 3 (area
                            // ascending) sends 4, row 4 (area descending) sends 3.
                            allFilterPos=3;
                            map.clear();
                            pageNumber = 1;
                            landSort = 4 + "";
                            getData(map);
                            setButtonOFF(choose_tv);
                            choose_tv.setText("面积升序");
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.area_down_filter, view -> {
                            allFilterPos=4;
                            map.clear();
                            pageNumber = 1;
                            landSort = 3 + "";
                            getData(map);
                            setButtonOFF(choose_tv);
                            choose_tv.setText("面积降序");
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.time_up_filter, view -> {
                            // The time rows are swapped the same way: row 5 (time ascending) sends
                            // 6, row 6 (time descending) sends 5.
                            allFilterPos=5;
                            map.clear();
                            pageNumber = 1;
                            landSort = 6 + "";
                            getData(map);
                            setButtonOFF(choose_tv);
                            choose_tv.setText("年限升序");
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.time_down_filter, view -> {
                            allFilterPos=6;
                            map.clear();
                            pageNumber = 1;
                            landSort = 5 + "";
                            getData(map);
                            setButtonOFF(choose_tv);
                            choose_tv.setText("年限降序");
                        }, true)
                        .dismissOnOutSideTouch(true)
                        .alignBackground(true)
                )
                .height(getWindowManager().getDefaultDisplay().getHeight() * 1 / 2)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .build();

        // On dismiss, the button returns to the gray idle style only if its label equals this
        // literal; any other label keeps the style set by the click.
        allFilterPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if ("综合排序 ".equals(choose_tv.getText().toString())) {
                    setButtonON(choose_tv);
                }
            }
        });

        // The popup is rebuilt on each call, so rows are looked up again to reapply the highlight
        // for allFilterPos.
        TextView all_filter = allFilterPop.getContentView().findViewById(R.id.all_filter);
        TextView news_filter = allFilterPop.getContentView().findViewById(R.id.news_filter);
        TextView area_up_filter = allFilterPop.getContentView().findViewById(R.id.area_up_filter);
        TextView area_down_filter = allFilterPop.getContentView().findViewById(R.id.area_down_filter);
        TextView time_up_filter = allFilterPop.getContentView().findViewById(R.id.time_up_filter);
        TextView time_down_filter = allFilterPop.getContentView().findViewById(R.id.time_down_filter);
        //选择状态
        if (0!=allFilterPos){
            switch (allFilterPos){
                case 1:all_filter.setTextColor(getResources().getColor(R.color.buttonBackground));break;
                case 2:news_filter.setTextColor(getResources().getColor(R.color.buttonBackground));break;
                case 3:area_up_filter.setTextColor(getResources().getColor(R.color.buttonBackground));break;
                case 4:area_down_filter.setTextColor(getResources().getColor(R.color.buttonBackground));break;
                case 5:time_up_filter.setTextColor(getResources().getColor(R.color.buttonBackground));break;
                case 6:time_down_filter.setTextColor(getResources().getColor(R.color.buttonBackground));break;
            }
        }
        // Anchored to area_tv and sized to half the display height, across the full width.
        allFilterPop.showPopupWindow(area_tv);
    }

    /**
     * 条件获取数据
     *
     * @param map
     */
    private void getData(Map map) {
        // A loading dialog is shown for each request, including load-more and refresh.
        mCustomProgress = CustomProgress.show(LandSearchActivity.this, "加载中", false, null);
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Hiding the keyboard here covers every search path: keyboard, hot item, history tag,
            // sort, area and paging.
            manager.hideSoftInputFromWindow(searchContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Only non-empty criteria are added. Example: keyword apple, sort 4, no area, first page
        // gives land_title=apple, land_sort=4, currectPage=1.
        if (!TextUtils.isEmpty(searchString)) {
            //搜索标题
            map.put("land_title", searchString);
        }
        if (!TextUtils.isEmpty(landSort)) {
            map.put("land_sort", landSort);
        }
        if (!TextUtils.isEmpty(code)) {
            //地区
            map.put("area_code", code);
        }
        if (!TextUtils.isEmpty(provCode)) {
            //省
            map.put("prov_code", provCode);
        }
        if (!TextUtils.isEmpty(cityCode)) {
            //市
            map.put("city_code", cityCode);
        }
        // Page number is sent as a string. It is 1 for a fresh query and is advanced by
        // getDataSuccess after each non-empty page.
        map.put("currectPage", pageNumber + "");
        // The outcome arrives in getDataSuccess, or in error or onHttpError, each of which
        // dismisses the dialog.
        landSearchPersenter.getData("https://api.land-portal.example/", "land_app/landTransferQuery/getTransferLandQueryList", map);
    }

    /**
     * 地区
     */
    private void showAreaFilterPop() {
        // Button shows the open (green, up-arrow) style while the popup is up.
        setButtonING(area_tv);
        // After the first build the popup is reused, so the picker keeps its tab and list from the
        // last visit.
        if (popWindow != null) {
            popWindow.showPopupWindow(area_tv);
        } else {
            popWindow = QuickPopupBuilder.with(this)
                    .contentView(R.layout.shop_address)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.BOTTOM)
                            .alignBackground(true)
                    )
                    .height(getWindowManager().getDefaultDisplay().getHeight() * 1 / 2)
                    .width(ViewGroup.LayoutParams.MATCH_PARENT)
                    .build();


            popWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismiss the gray idle style comes back only while the label is still
                    // 全部区域; after a pick, the label is the chosen place.
                    if ("全部区域".equals(area_tv.getText().toString())) {
                        setButtonON(area_tv);
                    }
                }
            });
            // The picker is wired once, on the popup's content view, and its selection drives the
            // activity's query.
            AddressSelect addressSelect = new AddressSelect(popWindow.getContentView());
            addressSelect.init(new TbaItemClickListener() {
                @Override
                public void OnItemClickListener(String prov_code,
                                                String city_code,
                                                String area_code,
                                                String village_code,
                                                String street_code, String text) {
                    // The activity's codes are replaced as a set, so picking a province alone
                    // leaves cityCode and code empty and getData omits them.
                    provCode = prov_code;
                    cityCode = city_code;
                    code = area_code;
                    area_tv.setText(text);
                    // A new area choice restarts the query at page 1 with the current keyword and
                    // sort, then closes the popup.
                    map.clear();
                    pageNumber = 1;
                    getData(map);
                    setButtonOFF(area_tv);
                    popWindow.dismiss();
                }
            });
            popWindow.showPopupWindow(area_tv);
        }
    }

    /**
     * Drives the province/city/district picker inside the area popup. SelectedTabPosition limits
     * how deep the user may go, tab changes swap the list's data, and choices are reported through
     * TbaItemClickListener.
     */
    private class AddressSelect implements AddressContract.AddressView<AddressContract.AddressPersenter> {

        public AddressSelect(View addressView) {
            // Only stores the view; init(TbaItemClickListener) must run before any other use.
            this.addressView = addressView;
        }

        private View addressView;
        private TabLayout mTab;//顶部地址标签布局
        private RecyclerView mRec;//地址recyclerview
        private Context context;//上下文
        /**
         * Full province, city and district tree, from the preferences cache or a network fetch.
         */
        private City city1;//省市数据
        private PreferencesConfig preferencesConfig;
        private AddressRecAdapter addressRecAdapter;//列表适配器
        /**
         * Indices into city1 for the chosen province and city; tab 1 and tab 2 use them to choose
         * their lists.
         */
        private int provinceIndex;
        private int cityIndex;
        private String areaIndex;
        private String townIndex;//乡镇下标
        private int villageIndex;//村下标
        private String code;
        private AddressContract.AddressPersenter addressPersenter;


        /**
         * Returns to the province tab and top-level list. It needs init(TbaItemClickListener) to
         * have run and city1 to be loaded.
         */
        public void init() {
            mTab.getTabAt(0).select();
            addressRecAdapter.setNewData((ArrayList) city1.getData());
        }

        /**
         * Builds the three tabs and the list, loads the place tree and installs the click and tab
         * handlers. It returns this for chaining.
         */
        public AddressSelect init(TbaItemClickListener tbaItemClickListener) {

            // The address presenter is expected to arrive through setPersenter before it is used
            // for street data.
            new AddressPersenterImpl(this);
            addressRecAdapter = new AddressRecAdapter(R.layout.item_address, new ArrayList<>());
            mTab = addressView.findViewById(R.id.mTab);
            mRec = addressView.findViewById(R.id.mRec);
            mRec.setLayoutManager(new LinearLayoutManager(context));
            mRec.setAdapter(addressRecAdapter);

            // Tabs 0 to 2 are province, city and district; their positions are what the click and
            // tab handlers switch on.
            mTab.addTab(mTab.newTab().setText("省份").setTag(0));
            mTab.addTab(mTab.newTab().setText("城市").setTag(1));
            mTab.addTab(mTab.newTab().setText("区/县").setTag(2));
            mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
            mTab.setTabTextColors(getResources().getColor(R.color.textGray5D), getResources().getColor(R.color.textGreen1E));
            // Starts as the deepest reachable tab, normally 0 at this point.
            SelectedTabPosition = mTab.getSelectedTabPosition();

            // A cached tree is used directly, without a network call.
            String selectcity = BaseApp.getInstance().getPreferencesConfig().getString("selectcity");
            if (!TextUtils.isEmpty(selectcity)) {
                city1 = new Gson().fromJson(selectcity, City.class);
                addressRecAdapter.setNewData((ArrayList) city1.getData());
            } else {
                // This dialog is AddressSelect's own mCustomProgress, separate from the activity's
                // field of the same name.
                mCustomProgress = CustomProgress.show(AppManager.getAppManager().currentActivity(),
                        "加载中", false, null);
                try {
                    preferencesConfig = BaseApp.getInstance().getPreferencesConfig();
                    // Stored data version; if reading it fails, the version is treated as empty.
                    selectmsg = preferencesConfig.getString("selectmsg");
                } catch (Exception e) {
                    selectmsg = "";
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("version", selectmsg);
                RetrofitUtils.getInstance().getHttp("https://api.land-portal.example/", "village_app/villageProCityArea/getVillagePoiByVersionModel", map, new NetCallBack<City>() {


                    @Override
                    public void onSuccess(City response) {

                        // Cache and list are updated only when the server's version differs from
                        // the stored one, or none was stored.
                        if (!selectmsg.equals(response.getMsg()) || selectmsg.equals("")) {
                            //地址版本号
                            preferencesConfig.setString("selectmsg", response.getMsg());
                            //地址json
                            preferencesConfig.setString("selectcity", new Gson().toJson(response));
                            city1 = response;
                            addressRecAdapter.setNewData((ArrayList) response.getData());
                            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                                mCustomProgress.dismiss();
                            }

                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On failure only the dialog is closed; city1 stays unset.
                        if (mCustomProgress != null && mCustomProgress.isShowing()) {
                            mCustomProgress.dismiss();
                        }
                    }

                    @Override
                    public void onData(String data) {
                    }
                });

            }

            // List items carry their code in getVillageName and their display name in getCityName,
            // as the wrappers in upStreetData show.
            addressRecAdapter.setOnItemClick(new AddressRecAdapter.onItemClick() {
                //点击item获取数据，控制tab跳转切换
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

                    switch (mTab.getSelectedTabPosition()) {
                        case 0:
                            // Row 0 of each level selects that whole level. It reports the codes
                            // gathered so far, with the parent's name as the label.
                            if (position == 0) {
                                prov_code = addressRecAdapter.getData().get(position).getVillageName();
                                tbaItemClickListener.OnItemClickListener(prov_code, "", "", "", "", addressRecAdapter.getData().get(position).getCityName());
                            } else {
                                prov_code = addressRecAdapter.getData().get(position).getVillageName();
                                prov_name = addressRecAdapter.getData().get(position).getCityName();
                                provinceIndex = position;
                                // Picking a province unlocks the next tab. The delayed selection
                                // below switches to it, and onTabSelected loads its city list.
                                SelectedTabPosition++;
                            }
                            break;
                        case 1:
                            if (position == 0) {
                                city_code = addressRecAdapter.getData().get(position).getVillageName();
                                tbaItemClickListener.OnItemClickListener(prov_code, city_code, "", "", "", prov_name);
                            } else {
                                city_code = addressRecAdapter.getData().get(position).getVillageName();
                                city_name = addressRecAdapter.getData().get(position).getCityName();
                                cityIndex = position;
                                SelectedTabPosition++;
                            }
                            break;
                        case 2:
                            if (position == 0) {
                                area_code = addressRecAdapter.getData().get(position).getVillageName();
                                tbaItemClickListener.OnItemClickListener(prov_code, city_code, area_code, "", "", city_name);
                            } else {

                                // District codes come from city1's area list at provinceIndex and
                                // cityIndex, not from the adapter row. Example: province row 2,
                                // city row 1, district row 3 reads
                                // city1.getData().get(2).getCity_list().get(1).getArea_list().get(3).
                                ArrayList<City.DataBean.CityListBean.AreaListBean> data1 = (ArrayList<City.DataBean.CityListBean.AreaListBean>) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list();
                                code = data1.get(position).getArea_code();
                                area_code = addressRecAdapter.getData().get(position).getVillageName();
                                area_name = addressRecAdapter.getData().get(position).getCityName();
                                // map is AddressSelect's own field, not the activity's query map.
                                // The activity gets the code through the callback.
                                map.put("area_code", code);
                                tbaItemClickListener.OnItemClickListener(prov_code, city_code, area_code, street_code, code, area_name);
                            }
                            break;

                        default:
                            break;
                    }
                    //延时跳转
                    mTab.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed selection runs after the click has been handled; the
                            // null check covers a tab that does not exist.
                            if (null != mTab.getTabAt(SelectedTabPosition)) {
                                mTab.getTabAt(SelectedTabPosition).select();
                            }
                        }
                    }, 100);

                }
            });
            mTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tapping a tab deeper than the last allowed one jumps back to that tab, so a
                    // city list is never shown before a province is picked.
                    if (mTab.getSelectedTabPosition() > SelectedTabPosition) {
                        mTab.getTabAt(SelectedTabPosition).select();
                        return;
                    }
                    switch (mTab.getSelectedTabPosition()) {
                        //选中tab，切换recyclerview数据源
                        case 0:
                            // Each tab swaps the list to its level, using the stored indices to
                            // walk down city1.
                            addressRecAdapter.setNewData((ArrayList) city1.getData());
                            break;
                        case 1:
                            addressRecAdapter.setNewData((ArrayList) city1.getData().get(provinceIndex).getCity_list());
                            break;
                        case 2:
                            addressRecAdapter.setNewData((ArrayList) city1.getData().get(provinceIndex).getCity_list().get(cityIndex).getArea_list());
                            break;
                        case 3:
                            // Position 3 asks the address presenter for streets of areaIndex; the
                            // result arrives in upStreetData.
                            map.clear();
                            map.put("area_code", areaIndex);
                            addressPersenter.getStreetData("https://api.land-portal.example/", "village_app/villageProCityArea/getStreetListByAreaCodeModel", map);
                            break;

                        default:
                            break;
                    }
                    // Each switch starts the list at the top and records the tab as the deepest
                    // reachable one, so going back to a tab lowers the limit.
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
            // Returning this lets the caller chain calls on the configured picker.
            return this;

        }

        private String selectmsg;
        private CustomProgress mCustomProgress;
        private String mStreetName;
        private String village_name;
        /**
         * Deepest tab index the user may open. It rises by one on each non-zero pick and is reset
         * to the selected tab on each tab change.
         */
        private int SelectedTabPosition = 0;

        private ArrayList<StreetBean.DataBean> data;
        private ArrayList<StreetBean.DataBean> villagedata;


        @Override
        public void upStreetData(StreetBean response) {


            // Street rows are wrapped as list items that show the street name and carry the street
            // code.
            data = (ArrayList<StreetBean.DataBean>) response.getData();

            ArrayList<CityInterface> list = new ArrayList<>();
            for (int j = 0; j < data.size(); j++) {
                final int finalI = j;
                // finalI fixes the row index for this wrapper, so each wrapper reads its own entry
                // from data.
                list.add(new CityInterface() {
                    @Override
                    public String getCityName() {
                        return data.get(finalI).getStreet_name();
                    }

                    @Override
                    public String getVillageOpen() {
                        return null;
                    }

                    @Override
                    public int getvillageclick() {
                        return 0;
                    }

                    @Override
                    public String getVillageName() {
                        return data.get(finalI).getStreet_code();
                    }
                });
            }
            addressRecAdapter.setNewData(list);
            // Set back to true once the data has arrived.
            isStart = true;
            if (null != mCustomProgress && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }

        @Override
        public void upVillageData(StreetBean response) {
            // Same wrapping as upStreetData, for village names and village codes.
            villagedata = (ArrayList<StreetBean.DataBean>) response.getData();

            ArrayList<CityInterface> list = new ArrayList<>();

            for (int j = 0; j < villagedata.size(); j++) {
                final int finalI = j;
                list.add(new CityInterface() {
                    @Override
                    public String getCityName() {
                        return villagedata.get(finalI).getVillageName();
                    }

                    @Override
                    public String getVillageOpen() {
                        return null;
                    }

                    @Override
                    public int getvillageclick() {
                        return 0;
                    }

                    @Override
                    public String getVillageName() {
                        return villagedata.get(finalI).getVillage_code();
                    }
                });
            }
            addressRecAdapter.setNewData(list);
            isStart = true;
            if (null != mCustomProgress && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }

        private boolean enabled = true;

        /**
         * A failed request only closes the dialog and resets isStart; the list keeps its data.
         */
        @Override
        public void error(String error) {
            if (null != mCustomProgress && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
            isStart = true;

        }

        @Override
        public void setPersenter(AddressContract.AddressPersenter persenter) {
            addressPersenter = persenter;
        }

        boolean isInformation = false;

        @Override
        public void onHttpError(String msg) {
            if (null != mCustomProgress && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }

        }

        private String mUseText;
        boolean isStart = true;
        private HashMap<String, String> map = new HashMap<>();
    }

    /**
     * Touching the field shows the cursor again after a search has hidden it.
     */
    private void onTouchListener(EditText etText) {
        etText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                etText.setCursorVisible(true);
            }
            // Returning false lets the field still handle the touch for focus and cursor
            // placement.
            return false;
        });
    }

    @Override
    public void getDataSuccess(LandRecommendBean response) {
        // The refresh indicator and dialog are closed before the status check, so they close even
        // when the status is not success.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (null != mCustomProgress && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // Responses whose status is not "success" leave the list as it was.
        if ("success".equals(response.getStatus())) {
            // The first successful response switches the header to back_arrow and hides the
            // history and hot area.
            back_arrow.setVisibility(View.VISIBLE);
            record_layout.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
            // Empty response: an empty view with a hint is attached, load-more is ended, and
            // pageNumber is not advanced.
            if (response.getData().size() == 0) {
                View emptyView = LayoutInflater.from(this).inflate(R.layout.home_null_layout_v2, null);
                Glide.with(this).load(R.mipmap.shop_null).into((ImageView) emptyView.findViewById(R.id.image));
                ((TextView) emptyView.findViewById(com.lxj.matisse.R.id.text)).setText("暂无搜索结果,更换其他关键词试试～");
                // An empty first page clears the old rows; an empty later page keeps the rows
                // already shown.
                if (pageNumber == 1) {
                    landDataBean.clear();
                    landAdapter.setNewData(landDataBean);
                }
                landAdapter.setEmptyView(emptyView);
                landAdapter.loadMoreEnd();
            } else {
                // Page 1 replaces the rows with the response list, then disables load-more if they
                // do not fill the screen.
                if (pageNumber == 1) {
                    landDataBean.clear();

                    landAdapter.setNewData(response.getData());
                    landAdapter.notifyDataSetChanged();
                    landAdapter.disableLoadMoreIfNotFullPage(searchResultRecycler);
                } else {
                    // Later pages are appended and the load-more footer is reset for the next
                    // page.
                    landAdapter.addData(response.getData());
                    landAdapter.notifyDataSetChanged();
                    landAdapter.loadMoreComplete();
                    if (response.getData().size() == 0) {
                        landAdapter.loadMoreEnd();
                    }
                }
                // Advances only after rows arrived. Example: page 1 returns rows and pageNumber
                // becomes 2; the next load-more sends currectPage=2 and, on rows, makes it 3.
                pageNumber++;
            }
        }
    }

    @Override
    public void getSearchDataSuccess(List<LandSearchHotBean.DataBean> data) {
        // Replaced by the presenter's list, then shown in the grid.
        hotList.clear();
        hotList = data;
        hotSearchAdapter.setNewData(hotList);
        hotSearchAdapter.notifyDataSetChanged();
        //获取历史搜索
        String hotSearchData = BaseApp.getInstance().getPreferencesConfig().getString("land_hot_search");
        // History is read only when something was saved; otherwise historySearchData keeps its
        // current contents.
        if (!TextUtils.isEmpty(hotSearchData)) {
            historySearchData = new Gson().fromJson(hotSearchData, new TypeToken<List<SearchBean.DataBean>>() {
            }.getType());
        }
        // Tags are built from a snapshot of the titles, so searches made later do not show up as
        // tags until this method runs again.
        List<String> historyList = new ArrayList<>();
        if (historySearchData.size() > 0) {
            for (int i = 0; i < historySearchData.size(); i++) {
                historyList.add(historySearchData.get(i).getTitle());
            }
            // At most one tag can be selected at a time.
            history_search_taglayout.setMaxSelectCount(1);
            TagAdapter tagAdapter = new TagAdapter<String>(historyList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(LandSearchActivity.this).inflate(R.layout.item_flowlayout_filter_textview,
                            history_search_taglayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            history_search_taglayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // A tag click reruns the search for that title, as a hot-item click does, and
                    // moves it to the front of the saved history.
                    pageNumber = 1;
                    map.clear();
                    searchString = historyList.get(position);
                    getData(map);
                    searchContent.setText(searchString);
                    searchContent.setSelection(searchString.length());
                    // Same history rule as the keyboard search: move an existing term to the
                    // front, or insert it, dropping the 12th entry when full.
                    if (historySearchData == null) {
                        historySearchData = new ArrayList<>();
                    }
                    SearchBean.DataBean dataBean = new SearchBean.DataBean();
                    dataBean.setTitle(searchContent.getText().toString());
                    if (historySearchData.contains(dataBean)) {
                        historySearchData.remove(dataBean);
                        historySearchData.add(0, dataBean);
                    } else {
                        if (historySearchData.size() < 12) {
                            historySearchData.add(0, dataBean);
                        } else {
                            historySearchData.remove(historySearchData.size() - 1);
                            historySearchData.add(0, dataBean);
                        }
                    }
                    // Saving the list here keeps the stored history in step, even though the
                    // displayed tags stay as built.
                    BaseApp.getInstance().getPreferencesConfig().setString("land_hot_search", new Gson().toJson(historySearchData));
                    return true;
                }
            });
            history_search_taglayout.setAdapter(tagAdapter);
        }
    }

    @Override
    public void error(String error) {
        if (null != mCustomProgress && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(error);
    }

    @Override
    public void setPersenter(LandSearchActivityContract.LandSearchPersenter persenter) {
        // The presenter's constructor delivers it here; init calls it on the line after
        // constructing it.
        landSearchPersenter = persenter;
    }

    @Override
    public void onHttpError(String msg) {
        if (null != mCustomProgress && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }

    public void showSoftInputFromWindow(EditText editText) {
        // Focus must be requestable in touch mode before the keyboard is asked to show for the
        // field.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Buttons have three styles: ON is gray text with a gray arrow (idle), ING is green with an up
     * arrow (popup open), and OFF is green with a green arrow (choice applied).
     */
    public void setButtonON(TextView btn) {
        btn.setTextColor(getResources().getColor(R.color.textGray5D));
        Drawable drawable = getResources().getDrawable(R.mipmap.area_drop_down_gray);
        btn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setButtonOFF(TextView btn) {
        btn.setTextColor(getResources().getColor(R.color.textGreen1E));
        Drawable drawable = getResources().getDrawable(R.mipmap.area_drop_green);
        btn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setButtonING(TextView btn) {
        btn.setTextColor(getResources().getColor(R.color.textGreen1E));
        Drawable drawable = getResources().getDrawable(R.mipmap.select_up);
        btn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }
}
