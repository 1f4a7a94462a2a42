/*
 * Searches members of the logged-in user's village by real name and pages the results into a
 * RecyclerView; a row opens its real-name detail screen. A keyboard search action resets the field
 * currectPage to 1 and calls searchData. The adapter's load-more callback calls searchData again
 * with the same text. The network callback reads currectPage when the response arrives to choose
 * between replacing rows, appending rows or ending load-more, and advances it after each non-empty
 * page. onRestart repeats the current query from page 1, so the list is refreshed on return from
 * the detail screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.EditTexts;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.Real_list_Bean;
import com.zalnovan.mlxc.ui.adapter.Search_List_Adapter;

import java.util.ArrayList;
import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 实名认证状态搜索页面
 */
public class Real_Search_Activity extends BaseNetActivity {
    private ImageView back;
    private EditTexts searchContent;
    private TextView searchTv;
    private RecyclerView mRec;
    /**
     * Next page number to request. It starts at 1 and only grows after a non-empty successful
     * page, so an empty or failed page is requested again with the same number.
     */
    private int currectPage = 1;
    /**
     * Logged-in user, read once in init. searchData sends its member id and village code, so init
     * must run before any search.
     */
    private UserBean.DataBean user;
    private Search_List_Adapter search_list_adapter;

    private EmptyLayout emptyLayout;

    /**
     * init dereferences mRec and searchContent, so it relies on initView having already looked
     * those views up.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        user = App.getInstance().getLoginUser();
        mRec.setLayoutManager(new LinearLayoutManager(this));
        search_list_adapter = new Search_List_Adapter(R.layout.item_search, new ArrayList<>());
        mRec.setAdapter(search_list_adapter);

        searchContent.setClear(false);

        // Every body is empty, so typing alone never searches. Requests start only from the
        // keyboard action, the load-more callback and onRestart.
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

        // The IME listener searches on a key event that is not an up event, or on the soft
        // keyboard's search action (no event), and only with non-empty text; any other action
        // id clears the list and returns false so the event is not consumed.
        searchContent.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null)
                    || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(searchContent.getText().toString()) ||
                        event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    // 没有内容或为抬起事件时,清空列表,不搜索
                    search_list_adapter.setNewData(new ArrayList<>());
                    return false;
                } else {
                    // A new query always starts again from page 1. Without this reset, it would
                    // continue at the page number left by the previous query.
                    currectPage = 1;
                    // 根据输入内容搜索
                    searchData(searchContent.getText().toString());
                }
                return true;
            }

            search_list_adapter.setNewData(new ArrayList<>());
            return false;
        });

        // The clear button only empties the rows. currectPage is left as is, and the next keyboard
        // search resets it.
        searchContent.setClearClickListener(new EditTexts.ClearClickListener() {
            @Override
            public void onClearClickListener() {
                //点击右侧删除后所作操作
                search_list_adapter.setNewData(new ArrayList<>());
            }
        });

        // The load-more callback sends the current text with the already advanced currectPage. For
        // example, after page 1 returned rows, it requests "2".
        search_list_adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                searchData(searchContent.getText().toString());
            }
        }, mRec);

        search_list_adapter.setLoadMoreView(new CustomLoadMoreView());
        // The clicked row's bean goes to the detail screen under the key "data". When the user
        // comes back, onRestart reloads the list.
        search_list_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(Real_Search_Activity.this, Real_Data_Activity.class);
                intent.putExtra("data", ((Real_list_Bean.DataBean) adapter.getData().get(position)));
                openActivity(intent);
            }
        });

    }

    /**
     * The lookups register this activity as the click listener, so taps reach onNoMultiClick.
     */
    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        searchContent = (EditTexts) findViewById(R.id.search_content);
        searchContent.setOnClickListener(this);
        searchTv = (TextView) findViewById(R.id.search_tv);
        searchTv.setOnClickListener(this);
        mRec = (RecyclerView) findViewById(R.id.m_rec);
        mRec.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from the detail page the current query is reloaded from page 1.
        if (!TextUtils.isEmpty(searchContent.getText().toString())) {
            currectPage = 1;
            // 根据输入内容搜索
            searchData(searchContent.getText().toString());
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_real_search;
    }

    /**
     * Only back and search_tv act. Taps on the other registered views (the input, the list and the
     * empty layout) match no case and do nothing.
     */
    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // search_tv works as a cancel: it clears the rows and the text. Because the
            // TextWatcher is empty, clearing the text sends no request.
            case R.id.search_tv:
                search_list_adapter.setNewData(new ArrayList<>());
                searchContent.setText("");
                break;
        }
    }

    /**
     * Builds a GET query from the user, the page and the name, and updates the adapter from the
     * response. The page it acts on is read from currectPage at callback time, not at call time.
     */
    private void searchData(String real_name) {
        HashMap map = new HashMap<>();
        // 根据输入内容搜索
        map.put("member_id", user.getMember_id());
        map.put("village_code", user.getVillage_code());
        // The page is sent as a decimal string, for example 2 becomes "2".
        map.put("currectPage", "" + currectPage);
        map.put("real_name", real_name);
        // The response is parsed into Real_list_Bean and handed to one of the callbacks below.
        RetrofitUtils.getInstance().getHttp("https://api.villageapp.example/", "mlxc_member_api/villageMemberManagement_v2/getVillageMemberRealAuthenticationForAppList", map, new NetCallBack<Real_list_Bean>() {
            @Override
            public void onSuccess(Real_list_Bean bean) {
                // A status other than "success" matches neither branch, so the rows, the footer
                // and currectPage all stay as they were.
                if ("success".equals(bean.getStatus())) {
                    if (null == bean.getData() ||
                            bean.getData().size() == 0) {
                        // 没有数据
                        View view = LayoutInflater.from(Real_Search_Activity.this).inflate(R.layout.home_null_layout, null);
                        ImageView image = ((ImageView) view.findViewById(R.id.image));
                        Glide.with(Real_Search_Activity.this).load(R.mipmap.empty_layout_image).into(image);
                        TextView text = ((TextView) view.findViewById(com.lxj.matisse.R.id.text));
                        text.setText("暂无内容~");
                        search_list_adapter.setEmptyView(view);
                        // Ends load-more, so an empty later page stops further requests and keeps
                        // the loaded rows; an empty first page shows "暂无内容~".
                        search_list_adapter.loadMoreEnd();
                        if (currectPage == 1) {
                            search_list_adapter.setNewData(new ArrayList<>());
                        }
                    } else {
                        if (currectPage == 1) {
                            search_list_adapter.setNewData(bean.getData());
                            // A first page that does not fill the screen switches load-more off,
                            // so the user cannot scroll to trigger a second request.
                            search_list_adapter.disableLoadMoreIfNotFullPage();
                        } else {
                            // Later pages are appended after the rows already loaded.
                            // loadMoreComplete then resets the footer so the next scroll can ask
                            // again.
                            search_list_adapter.addData(bean.getData());
                            search_list_adapter.notifyDataSetChanged();
                            search_list_adapter.loadMoreComplete();
                            if (bean.getData().size() == 0) {
                                search_list_adapter.loadMoreEnd();
                            }
                        }
                        // Advances only after rows arrived. For example, a first search sends "1"
                        // and leaves 2; a load-more then sends "2" and leaves 3.
                        currectPage++;
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // Only a first-page failure replaces the list with the error view; a failed later
                // page keeps the loaded rows and marks the load-more footer as failed.
                if (currectPage == 1) {
                    View view = LayoutInflater.from(Real_Search_Activity.this).inflate(R.layout.home_null_layout, null);
                    ImageView image = ((ImageView) view.findViewById(R.id.image));
                    Glide.with(Real_Search_Activity.this).load(R.mipmap.error_image).into(image);
                    TextView text = ((TextView) view.findViewById(com.lxj.matisse.R.id.text));
                    text.setText("加载失败~");
                    search_list_adapter.setEmptyView(view);
                    search_list_adapter.setNewData(new ArrayList<>());
                } else {
                    search_list_adapter.loadMoreFail();
                }
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
