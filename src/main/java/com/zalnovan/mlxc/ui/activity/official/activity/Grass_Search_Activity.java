/*
 * Searches villagers by real name and returns the chosen one to the caller. Pressing the keyboard
 * search action resets the page to 1 and calls searchData, which posts the logged-in user's ids,
 * the page and the name to one of two endpoints picked by the discuss extra. getDataSuccess
 * replaces the list on page 1 and appends on later pages, advancing currectPage after each
 * non-empty page, and the adapter's load-more callback fetches the next page a second later.
 * Tapping a row sets result 101 with the record and closes the screen; error shows a failure view
 * on page 1 or a retryable footer otherwise.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.EditTexts;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.GrassBean;
import com.zalnovan.mlxc.contract.Grass_Search_ActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.Grass_Search_ActivityPersenterImpl;
import com.zalnovan.mlxc.ui.activity.discussThings.ReleaseDiscussThingsAct;
import com.zalnovan.mlxc.ui.adapter.Search_Grass_List_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * @类 名 ： com.zalnovan.mlxc.ui.activity.official.activity.Grass_Search_Activity.java
 * @功 能 ： 相关介绍：搜索村民
 */
public class Grass_Search_Activity extends BaseNetActivity implements Grass_Search_ActivityContract.Grass_SearchView<Grass_Search_ActivityContract.Grass_SearchPersenter> {
    private ImageView back;
    private EditTexts searchContent;
    private TextView searchTv;
    private EmptyLayout emptyLayout;
    private Search_Grass_List_Adapter search_list_adapter;
    private RecyclerView mRec;
    /**
     * Page number sent as currectPage. It is reset to 1 for each new search and raised by one
     * after every non-empty successful page, so it names the next page to fetch.
     */
    private int currectPage = 1;
    /**
     * Logged-in user; its member id and village code scope every search.
     */
    private UserBean.DataBean user;
    /**
     * Set only through setPersenter; searchData uses it without a check.
     */
    private Grass_Search_ActivityContract.Grass_SearchPersenter grass_searchPersenter;

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        new Grass_Search_ActivityPersenterImpl(this);
        user = App.getInstance().getLoginUser();
        mRec.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list; rows arrive only through getDataSuccess.
        search_list_adapter = new Search_Grass_List_Adapter(R.layout.item_search, new ArrayList<>());
        searchContent.setClear(false);
        mRec.setAdapter(search_list_adapter);
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchContent.setOnEditorActionListener((v, actionId, event) -> {
                    // A search runs on IME_ACTION_UNSPECIFIED with a key event, or on
                    // IME_ACTION_SEARCH with or without one, and non-empty text. The key-up event
                    // is consumed without searching, so one key press starts only one search.
                    if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null || actionId == EditorInfo.IME_ACTION_SEARCH) && TextUtils.isEmpty(searchContent.getText().toString()) == false) {
                        if (event != null && event.getAction() == KeyEvent.ACTION_UP) {

                        } else {
                            // A new search starts at page 1 so getDataSuccess replaces the old
                            // rows rather than appending to them.
                            currectPage = 1;
                            searchData(searchContent.getText().toString());
                            hideInput();
                            return true;
                        }
                    }
                    // Reached whenever this action starts no search; the list is cleared and false
                    // lets the editor handle the action itself.
                    search_list_adapter.setNewData(new ArrayList<>());
                    return false;
                }
        );
        searchContent.setClearClickListener(new EditTexts.ClearClickListener() {
            @Override
            public void onClearClickListener() {
                // Clearing the input empties the results; currectPage is left as it is until the
                // next search action resets it.
                search_list_adapter.setNewData(new ArrayList<>());
            }
        });
        search_list_adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is fetched after a one-second delay using the current input text
                // and currectPage, which already points past the last page received.
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchData(searchContent.getText().toString());
                    }
                }, 1000);
            }
        }, mRec);
        search_list_adapter.setLoadMoreView(new CustomLoadMoreView());
        // The target class depends on a string extra of the launching intent. When it is empty or
        // absent, the result intent names ReleaseDiscussThingsAct and carries name and memberid;
        // otherwise it names Real_Data_Activity.
        search_list_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                if (TextUtils.isEmpty(getIntent().getStringExtra(""))) {
                    intent.setClass(Grass_Search_Activity.this, ReleaseDiscussThingsAct.class);
                    intent.putExtra("name",search_list_adapter.getData().get(position).getReal_name());
                    intent.putExtra("memberid", search_list_adapter.getData().get(position).getMember_id());

                } else {
                    intent.setClass(Grass_Search_Activity.this, Real_Data_Activity.class);
                }
                // The tapped row is sent back whole under data in both cases.
                intent.putExtra("data", (GrassBean.DataBean) adapter.getData().get(position));
                // The caller receives result code 101 with this intent, and finish returns to it
                // at once.
                setResult(101, intent);
                finish();
            }
        });

    }


    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        searchContent = findViewById(R.id.search_content);
        // Every view gets this activity as listener, but only back and search_tv have cases in
        // onNoMultiClick.
        searchContent.setOnClickListener(this);
        searchTv = findViewById(R.id.search_tv);
        searchTv.setOnClickListener(this);
        mRec = findViewById(R.id.mRec);
        mRec.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);

    }

    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                hideInput();
                break;
            case R.id.search_tv:
                // The search_tv button clears both results and input instead of searching;
                // searches start only from the keyboard action.
                search_list_adapter.setNewData(new ArrayList<>());
                searchContent.setText("");
                break;
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_real_search;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideInput();
    }

    /**
     * des:隐藏软键盘
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, so the keyboard is
        // hidden only when there is a window token to use.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Sends the user's member_id and village_code, the current page as a string, member_type fixed
     * at 0 and the typed real name. With a non-empty discuss extra the request goes to the
     * WithOutPermissions list, otherwise to the normal member list; both take the same parameters.
     */
    private void searchData(String realName) {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", user.getMember_id());
        map.put("village_code", user.getVillage_code());
        map.put("currectPage", "" + currectPage);
        map.put("member_type", "0");
        map.put("real_name", realName);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("discuss"))) {
            grass_searchPersenter.getData("https://api.village-app.example/", "mlxc_member_api/villageMemberManagement_v2/getVillageMemberForAppListWithOutPermissions", map);
        } else {
            grass_searchPersenter.getData("https://api.village-app.example/", "mlxc_member_api/villageMemberManagement_v2/getVillageMemberForAppList", map);
        }
    }

    @Override
    public void getDataSuccess(GrassBean grassBean) {
        // A non-success status changes nothing: no rows, no message and no change to the page.
        if ("success".equals(grassBean.getStatus())) {
            // Null or empty data shows a no-content view and ends load-more. currectPage is not
            // advanced, so no further page is requested.
            if (grassBean.getData() == null || grassBean.getData().size() == 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout, null);
                ImageView image = view.findViewById(R.id.image);
                Glide.with(this).load(R.mipmap.empty_layout_image).into(image);
                TextView text = view.findViewById(R.id.text);
                text.setText("暂无内容~");
                search_list_adapter.setEmptyView(view);
                search_list_adapter.loadMoreEnd();
            } else {
                // Page 1 replaces the rows and later pages append. For example, after the first
                // page currectPage is 2, the load-more request sends 2, and its rows are added
                // below the first ones.
                if (currectPage == 1) {
                    search_list_adapter.setNewData(grassBean.getData());
                    search_list_adapter.loadMoreComplete();
                } else {
                    search_list_adapter.addData(grassBean.getData());
                    search_list_adapter.notifyDataSetChanged();
                    search_list_adapter.loadMoreComplete();
                    if (grassBean.getData().size() == 0) {
                        search_list_adapter.loadMoreEnd();
                    }
                }
                // Advanced only after rows arrive, so a failed or empty page is not skipped over.
                currectPage++;
            }
        }
    }

    @Override
    public void error(String error) {
        // Errors on later pages mark the load-more footer as failed so paging can be retried.
        if (currectPage == 1) {
            // A failed first page swaps in an error empty view and clears any earlier rows, so
            // results from a previous search are not left showing.
            View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout, null);
            ImageView image = view.findViewById(R.id.image);
            Glide.with(this).load(R.mipmap.error_image).into(image);
            TextView text = view.findViewById(R.id.text);
            text.setText("加载失败~");
            search_list_adapter.setEmptyView(view);
            search_list_adapter.setNewData(new ArrayList<>());
        } else {
            search_list_adapter.loadMoreFail();
        }

    }

    @Override
    public void setPersenter(Grass_Search_ActivityContract.Grass_SearchPersenter grass_searchPersenter) {
        this.grass_searchPersenter = grass_searchPersenter;
    }

    @Override
    public void onHttpError(String httpError) {

    }

    @Override
    public void data() {

    }
}
