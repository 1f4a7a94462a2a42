/*
 * Runs the search screen: a text field, a "hot" tag list loaded through the search presenter, and
 * a local history list kept in preferences as JSON under "product_search". Every search, by typed
 * text or by tapping a hot or history tag, opens the commodity list with the title and an empty
 * father_code. It then moves the entry to the front of the history, capped at 10, and saves it.
 * The presenter must be set through setPersenter before init sends the hot-search request, and its
 * results come back through upSearchList. onResume reloads the history and rebuilds its adapter so
 * changes made on other screens appear.
 */
package com.example.mlxcshopping.ui.resource.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.mlxcshopping.Bean.SearchBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.resource.adapter.Search_Pager_Adapter;
import com.example.mlxcshopping.ui.resource.adapter.Search_Rec_Adapter;
import com.example.mlxcshopping.ui.resource.contract.SearchFragmentContract;
import com.example.mlxcshopping.ui.resource.persenter.SearchFragmentPersenterImpl;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.view.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Shop_Search_Activity extends BaseShoppingNetActivity implements
        SearchFragmentContract.SearchFragmentView<SearchFragmentContract
                .SearchFragmentPersenter> {
    private ImageView mBack;
    private ImageView mSearch;
    private RelativeLayout mSearchRel;
    private ClearEditText mSearchContent;
    private TagFlowLayout mEveryBodyRec;
    private TagFlowLayout mLocalSearchRec;
    /**
     * Assigned only in setPersenter; init and onResume call getHotSearch on it, so it must be
     * non-null by then.
     */
    private SearchFragmentContract.SearchFragmentPersenter searchFragmentPersenter;
    /**
     * Hot-search items; the same list object is given to search_rec_adapter and refilled in place
     * by upSearchList, so the adapter needs no rebuilding.
     */
    private ArrayList<SearchBean.DataBean> dataBeans;
    private Search_Rec_Adapter search_rec_adapter;
    /**
     * Search history, newest first, at most 10 entries after any update here; it stays null until
     * a non-empty saved string is parsed or the first search creates it.
     */
    private ArrayList<SearchBean.DataBean> product_dataBeans;
    private Search_Rec_Adapter search_rec_adapter1;
    private Search_Pager_Adapter search_pager_adapter;
    private String father_code = "0";
    private ImageView mLocalDelete;

    @Override
    protected void initView() {
        // The presenter instance is not stored here; searchFragmentPersenter is set only when
        // setPersenter is called with it.
        new SearchFragmentPersenterImpl(this);
        mBack = (ImageView) findViewById(R.id.back);
        mSearch = (ImageView) findViewById(R.id.search);
        mSearchRel = (RelativeLayout) findViewById(R.id.search_rel);
        mBack.setOnClickListener(this);
        mSearchContent = (ClearEditText) findViewById(R.id.searchContent);
        mEveryBodyRec = (TagFlowLayout) findViewById(R.id.everyBodyRec);
        mLocalDelete = (ImageView) findViewById(R.id.localDelete);
        mLocalDelete.setOnClickListener(this);
        mLocalSearchRec = (TagFlowLayout) findViewById(R.id.localSearchRec);
    }

    @Override
    protected int setLayout() {
        return R.layout.shop_activity_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        fullScreen(this, getResources().getColor(R.color.whiteBackground));
        setCurrentActivity(this);
        // An empty or missing saved string leaves product_dataBeans as it was, which is null on
        // first launch.
        String string = BaseApp.getInstance().getPreferencesConfig().getString("product_search");
        if (!TextUtils.isEmpty(string)) {
            Gson gson = new Gson();
            product_dataBeans =
                    gson.fromJson(string, new TypeToken<List<SearchBean.DataBean>>() {
                    }.getType());
        }
        search_rec_adapter1 = new Search_Rec_Adapter(product_dataBeans, mLocalSearchRec,
                Shop_Search_Activity.this);
        search_rec_adapter1.setOnitemClickListener(new Search_Rec_Adapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Reads from product_dataBeans, the list the history adapter was built with, so
                // the position lines up with the tags shown.
                SearchBean.DataBean dataBean = product_dataBeans.get(position);
                Intent intent = new Intent(Shop_Search_Activity.this, Commodity_Activity.class);
                intent.putExtra("title", dataBean.getTitle());
                intent.putExtra("father_code", "");
                startActivity(intent);
                if (product_dataBeans == null) {
                    product_dataBeans = new ArrayList<>();
                }
                // Most-recent-first update: a repeated entry moves to index 0, and a new one is
                // added at index 0 after the last entry is dropped once the list holds 10. For
                // example, with 10 entries a new search removes index 9 and inserts at 0, leaving
                // 10.
                if (product_dataBeans.contains(dataBean)) {
                    //如果包含 就移除，然后在添加到最前面
                    product_dataBeans.remove(dataBean);
                    product_dataBeans.add(0, dataBean);
                } else {
                    if (product_dataBeans.size() < 10) {
                        product_dataBeans.add(0, dataBean);
                    } else {
                        product_dataBeans.remove(product_dataBeans.size() - 1);
                        product_dataBeans.add(0, dataBean);
                    }
                }
                // The whole list is saved as JSON after each change, so the next load in init or
                // onResume sees the new order.
                BaseApp.getInstance().getPreferencesConfig().setString("product_search",
                        new Gson().toJson(product_dataBeans));
            }
        });
        mLocalSearchRec.setAdapter(search_rec_adapter1);

        mSearchContent.setOnEditorActionListener((v, actionId, event) -> {
            // Action id 0 (unspecified) is accepted only when a key event is present; action id 3
            // (search) is accepted with or without one. Otherwise the default handling runs.
            if ((actionId == 0 && event != null) || actionId == 3) {
                // Empty text is passed on to the default handling instead of being consumed.
                if (TextUtils.isEmpty(mSearchContent.getText().toString())) {
                    return false;
                }
                // The release (ACTION_UP) of an Enter key is not handled, so one key press
                // searches only once, on the key-down event or on an IME action with no event.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                } else {
                    // Text that is only spaces passes the empty check above but fails here; the
                    // action is then consumed (true) with no search.
                    if (!TextUtils.isEmpty(mSearchContent.getText().toString().trim())) {
                        Log.e("TAG", "init: " + mSearchContent.getText().toString().trim());
                        Intent intent = new Intent(Shop_Search_Activity.this,
                                Commodity_Activity.class);
                        // The untrimmed text is sent and stored, so "  shoe" and "shoe" can be
                        // separate history entries.
                        intent.putExtra("title", mSearchContent.getText().toString());
                        intent.putExtra("father_code", "");
                        if (product_dataBeans == null) {
                            product_dataBeans = new ArrayList<>();
                        }
                        SearchBean.DataBean searchBean = new SearchBean.DataBean();
                        searchBean.setTitle(mSearchContent.getText().toString());
                        searchBean.setFather_code("");
                        Log.e("TAG", "init: " + product_dataBeans.toString());
                        // contains and remove rely on SearchBean.DataBean's equals, so whether a
                        // repeated search is found and moved depends on how that class compares
                        // title and father_code.
                        if (product_dataBeans.contains(searchBean)) {
                            //如果包含 就移除，然后在添加到最前面
                            product_dataBeans.remove(searchBean);
                            product_dataBeans.add(0, searchBean);
                        } else {
                            if (product_dataBeans.size() < 10) {
                                product_dataBeans.add(0, searchBean);
                            } else {
                                product_dataBeans.remove(product_dataBeans.size() - 1);
                                product_dataBeans.add(0, searchBean);
                            }
                        }
                        BaseApp.getInstance().getPreferencesConfig().setString("product_search",
                                new Gson().toJson(product_dataBeans));
                        // The history is saved before the commodity screen is started.
                        startActivity(intent);
                    }
                }
                return true;
            }
            return false;
        });

        // Starts empty; the adapter is bound now and filled later when upSearchList delivers
        // hot-search results.
        dataBeans = new ArrayList<>();
        search_rec_adapter = new Search_Rec_Adapter(dataBeans, mEveryBodyRec, Shop_Search_Activity.this);
        mEveryBodyRec.setAdapter(search_rec_adapter);
        search_rec_adapter.setOnitemClickListener(new Search_Rec_Adapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                SearchBean.DataBean dataBean = dataBeans.get(position);
                Intent intent = new Intent(Shop_Search_Activity.this, Commodity_Activity.class);
                intent.putExtra("title", dataBean.getTitle());
                intent.putExtra("father_code", "");
                startActivity(intent);
                if (product_dataBeans == null) {
                    product_dataBeans = new ArrayList<>();
                }
                if (product_dataBeans.contains(dataBean)) {
                    //如果包含 就移除，然后在添加到最前面
                    product_dataBeans.remove(dataBean);
                    product_dataBeans.add(0, dataBean);
                } else {
                    if (product_dataBeans.size() < 10) {
                        product_dataBeans.add(0, dataBean);
                    } else {
                        product_dataBeans.remove(product_dataBeans.size() - 1);
                        product_dataBeans.add(0, dataBean);
                    }
                }
                BaseApp.getInstance().getPreferencesConfig().setString("product_search",
                        new Gson().toJson(product_dataBeans));
            }
        });
        // Request parameters: empty father_code, member_id from the logged-in user or empty when
        // logged out, and platform "3"; onResume sends the same set.
        HashMap<String, String> params = new HashMap<>();
        params.put("father_code", "");
        if (BaseApp.getInstance().isLogin()) {
            params.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        } else {
            params.put("member_id", "");
        }
        params.put("platform", "3");
        // Results arrive through upSearchList; error callbacks go to error or onHttpError.
        searchFragmentPersenter.getHotSearch("https://api.shop-platform.example/",
                "/resource_app/goods/getHotSearchByFatherCode", params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSearchContent.setText("");
        HashMap<String, String> params = new HashMap<>();
        params.put("father_code", "");
        if (BaseApp.getInstance().isLogin()) {
            params.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        } else {
            params.put("member_id", "");
        }
        params.put("platform", "3");
        searchFragmentPersenter.getHotSearch("https://api.shop-platform.example/",
                "/resource_app/goods/getHotSearchByFatherCode", params);
        String string = BaseApp.getInstance().getPreferencesConfig().getString("product_search");
        if (!TextUtils.isEmpty(string)) {
            Gson gson = new Gson();
            product_dataBeans =
                    gson.fromJson(string, new TypeToken<List<SearchBean.DataBean>>() {
                    }.getType());
        }
        // A fresh adapter is needed because product_dataBeans may now be a different list object
        // from the one the old adapter held.
        search_rec_adapter1 = new Search_Rec_Adapter(product_dataBeans, mLocalSearchRec,
                Shop_Search_Activity.this);
        search_rec_adapter1.setOnitemClickListener(new Search_Rec_Adapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                SearchBean.DataBean dataBean = product_dataBeans.get(position);
                Intent intent = new Intent(Shop_Search_Activity.this, Commodity_Activity.class);
                intent.putExtra("title", dataBean.getTitle());
                intent.putExtra("father_code", "");
                startActivity(intent);
                if (product_dataBeans == null) {
                    product_dataBeans = new ArrayList<>();
                }
                if (product_dataBeans.contains(dataBean)) {
                    //如果包含 就移除，然后在添加到最前面
                    product_dataBeans.remove(dataBean);
                    product_dataBeans.add(0, dataBean);
                } else {
                    if (product_dataBeans.size() < 10) {
                        product_dataBeans.add(0, dataBean);
                    } else {
                        product_dataBeans.remove(product_dataBeans.size() - 1);
                        product_dataBeans.add(0, dataBean);
                    }
                }
                BaseApp.getInstance().getPreferencesConfig().setString("product_search",
                        new Gson().toJson(product_dataBeans));
            }
        });
        mLocalSearchRec.setAdapter(search_rec_adapter1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only a non-empty "title" extra changes anything: it fills the search field and replaces
        // father_code with the intent's father_code extra, which may be null.
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mSearchContent.setText(title);
            father_code = intent.getStringExtra("father_code");
        }
    }

    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.localDelete) {
            // Clearing the stored string to empty makes later loads skip parsing, and the
            // in-memory list is emptied in place below.
            BaseApp.getInstance().getPreferencesConfig().setString("product_search", "");
            if (product_dataBeans != null) {
                product_dataBeans.clear();
                search_rec_adapter1 = new Search_Rec_Adapter(product_dataBeans, mLocalSearchRec,
                        Shop_Search_Activity.this);
                // This listener only opens the commodity screen; it does not reorder or save
                // history. onResume later installs the full listener again.
                search_rec_adapter1.setOnitemClickListener(new Search_Rec_Adapter
                        .OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        SearchBean.DataBean dataBean =
                                product_dataBeans.get(position);
                        Intent intent = new Intent(Shop_Search_Activity.this, Commodity_Activity.class);
                        intent.putExtra("title", dataBean.getTitle());
                        intent.putExtra("father_code", "");
                        startActivity(intent);
                    }
                });
                mLocalSearchRec.setAdapter(search_rec_adapter1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Ends the screen directly with finish() rather than through the superclass handling.
        finish();
    }

    @Override
    public void upSearchList(List<SearchBean.DataBean> search_list) {
        // Replaces the hot list contents in place and then tells the tag adapter to redraw; a null
        // search_list would throw in addAll.
        dataBeans.clear();
        dataBeans.addAll(search_list);
        search_rec_adapter.notifyDataChanged();
    }

    @Override
    public void setPersenter(SearchFragmentContract.SearchFragmentPersenter presenter) {
        this.searchFragmentPersenter = presenter;
    }

    @Override
    public void error(String error) {

    }

    @Override
    public void onHttpError(String onRequestError) {

    }
}
