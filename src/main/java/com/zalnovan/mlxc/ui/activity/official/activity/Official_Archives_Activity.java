/*
 * Shows the members of the logged-in user's village as a paged list fetched from a remote list
 * endpoint, with text search, pull-to-refresh, load-more paging, an add button, and per-row delete
 * and detail actions. init wires the adapter and every listener and uses the views that initView
 * looks up, so initView has to run first. Every refresh path resets the shared currectPage counter
 * to 1 and then picks a fetch overload by whether the search box is empty. The success callbacks
 * advance that counter so the next load-more asks for the following page. Deleting goes through a
 * confirmation dialog and removes the row locally once the server reports success.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.EditTexts;
import com.example.utilslibrary.view.MyDialog;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.GrassBean;
import com.zalnovan.mlxc.ui.adapter.Archives_Adapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class Official_Archives_Activity extends BaseNetActivity {

    private ImageView back, search;
    private TextView title, titleRight;
    private RecyclerView mRec;
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;
    private Archives_Adapter archives_adapter;
    /**
     * Next 1-based page to request. Refresh, a search-text change and a return from the add screen
     * reset it to 1, and successful fetches advance it. Both fetch overloads send it and also read
     * it inside their callbacks, so a callback sees the value at response time, not at request
     * time.
     */
    private int currectPage = 1;
    /**
     * Read once in init; its member id and village code go into every request, so it has to be
     * non-null before any fetch runs.
     */
    private UserBean.DataBean user;
    private EditTexts searchContent;

    @Override
    protected int setLayout() {
        return R.layout.activity_official_archives;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText(getTitle());
        user = App.getInstance().getLoginUser();
        titleRight.setText("新增");
        titleRight.setVisibility(View.VISIBLE);
        // The adapter starts empty; the first fetch fills it through setNewData.
        archives_adapter = new Archives_Adapter(R.layout.item_archives, new ArrayList<>());
        mRec.setLayoutManager(new LinearLayoutManager(this));
        mRec.setAdapter(archives_adapter);
        // Binding the listener to mRec lets the adapter trigger load-more when the list scrolls to
        // its end.
        archives_adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-to-refresh is turned off while a page is loading so a refresh
                        // cannot reset currectPage mid-load; onSuccess of the search fetch and
                        // onData of both fetches turn it back on.
                        refreshLayout.setEnableRefresh(false);
                        // The search box decides the query. Passing isPull true makes the search
                        // fetch append the page instead of replacing the list.
                        if (TextUtils.isEmpty(searchContent.getText().toString())) {
                            getDataList();
                        } else {
                            getDataList(searchContent.getText().toString(), true);
                        }
                    }
                }, 1000);

            }

        }, mRec);
        archives_adapter.setLoadMoreView(new CustomLoadMoreView());
        // Initial unfiltered load of page 1.
        getDataList();
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts paging. When the box is emptied, the unfiltered page-1
                // result replaces the rows through setNewData. When it has text, the list is
                // cleared first and the search result replaces it with isPull false.
                currectPage = 1;
                if (TextUtils.isEmpty(searchContent.getText().toString())) {
                    getDataList();
                } else {
                    archives_adapter.setNewData(new ArrayList<>());
                    getDataList(searchContent.getText().toString(), false);
                }
            }
        });
        archives_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's right child opens the delete confirmation. Its content child opens the
                // detail screen and passes the row's bean under the "data" key.
                switch (view.getId()) {
                    case R.id.right:
                        showDialogs(position);
                        break;
                    case R.id.content:
                        Intent intent = new Intent(Official_Archives_Activity.this, DetailsOfVillagers_Activity.class);
                        intent.putExtra("data", (GrassBean.DataBean) adapter.getData().get(position));
                        openActivity(intent);
                        break;
                }
            }
        });
        // Blocks touches on the list while a refresh runs.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is disabled during a refresh so the two cannot both request pages; the
                // unfiltered success path and the page-1 search path enable it again.
                currectPage = 1;
                archives_adapter.setEnableLoadMore(false);
                if (TextUtils.isEmpty(searchContent.getText().toString())) {
                    getDataList();
                } else {
                    archives_adapter.setNewData(new ArrayList<>());
                    getDataList(searchContent.getText().toString(), false);
                }
            }
        });
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        searchContent = findViewById(R.id.search_content);
        searchContent.setOnClickListener(this);
        mRec = (RecyclerView) findViewById(R.id.m_rec);
        mRec.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_right:
                // Opens the add screen. onActivityResult reacts only to result code 1002 and
                // ignores this request code.
                openActivityForResult(new Intent(this, Official_AddVillagers_Activity.class), 101);
                break;
        }
    }

    /**
     * Fetch filtered by real_name. With isPull false, the response is treated as a fresh first
     * page. With isPull true, it is treated as the next load-more page. For example, typing a name
     * fetches page 1 with false and sets currectPage to 2. The next load-more calls with true,
     * appends page 2 and leaves currectPage at 3.
     */
    private void getDataList(String search, boolean isPull) {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", user.getMember_id());
        map.put("village_code", user.getVillage_code());
        map.put("real_name", search);
        map.put("member_type", "");
        map.put("phone", "");
        map.put("currectPage", currectPage + "");
        RetrofitUtils.getInstance().getHttp("https://api.village-service.example/", "mlxc_member_api/villageMemberManagement_v2/getVillageMemberForAppList", map, new NetCallBack<GrassBean>() {
            @Override
            public void onSuccess(GrassBean response) {
                // Undoes the refresh lock set by the load-more listener.
                refreshLayout.setEnableRefresh(true);
                if (isPull) {
                    if (response.getData() != null && response.getData().size() != 0) {
                        if (currectPage == 1) {
                            archives_adapter.setNewData(response.getData());
                            archives_adapter.setEnableLoadMore(true);
                            // disableLoadMoreIfNotFullPage turns load-more off when the rows do
                            // not fill the screen. It is skipped during a pull refresh, presumably
                            // because the layout is still in flux then.
                            if (!refreshLayout.isRefreshing()) {
                                archives_adapter.disableLoadMoreIfNotFullPage(mRec);
                            }
                        } else {
                            archives_adapter.addData(response.getData());
                            archives_adapter.notifyDataSetChanged();
                            archives_adapter.loadMoreComplete();
                            if (response.getData().size() == 0) {
                                archives_adapter.loadMoreEnd();
                            }
                        }
                        // Advanced after either the replace or the append branch, so the counter
                        // always points past the page just shown.
                        currectPage++;
                        archives_adapter.disableLoadMoreIfNotFullPage(mRec);
                    } else {
                        // With no rows, an empty-state view is installed and loadMoreEnd marks the
                        // list as finished. On page 1, setNewData with the empty response clears
                        // the old rows so that view becomes visible.
                        View view = LayoutInflater.from(Official_Archives_Activity.this).inflate(R.layout.home_null_layout, null);
                        ImageView image = view.findViewById(R.id.image);
                        Glide.with(Official_Archives_Activity.this)
                                .load(R.mipmap.empty_layout_image)
                                .into(image);
                        ((TextView) view.findViewById(R.id.text)).setText("暂无内容~");
                        archives_adapter.setEmptyView(view);
                        archives_adapter.loadMoreEnd();
                        if (currectPage == 1) {
                            archives_adapter.setEnableLoadMore(true);
                            archives_adapter.setNewData(response.getData());
                            archives_adapter.disableLoadMoreIfNotFullPage(mRec);
                        }
                    }
                } else {
                    // Non-append mode always replaces the rows and jumps the counter straight to
                    // 2, whatever its current value.
                    if (response.getData() != null && response.getData().size() != 0) {
                        archives_adapter.setNewData(response.getData());
                        archives_adapter.setEnableLoadMore(true);
                        if (!refreshLayout.isRefreshing()) {
                            archives_adapter.disableLoadMoreIfNotFullPage(mRec);
                        }
                        currectPage = 2;
                    } else {
                        View view = LayoutInflater.from(Official_Archives_Activity.this).inflate(R.layout.home_null_layout, null);
                        ImageView image = view.findViewById(R.id.image);
                        Glide.with(Official_Archives_Activity.this)
                                .load(R.mipmap.empty_layout_image)
                                .into(image);
                        ((TextView) view.findViewById(R.id.text)).setText("暂无内容~");
                        archives_adapter.setEmptyView(view);
                        archives_adapter.loadMoreEnd();
                        if (currectPage == 1) {
                            archives_adapter.setEnableLoadMore(true);
                            archives_adapter.setNewData(response.getData());
                            archives_adapter.disableLoadMoreIfNotFullPage(mRec);
                        }
                    }
                }
                // Only a pull gesture starts the refresh animation, so it is finished only in that
                // case.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            }
            @Override
            public void onError(String error) {
                // finishRefresh(false) ends the animation as failed. loadMoreFail shows the retry
                // footer only past page 1, because a failed first load has no footer to retry.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(false);
                }
                if (currectPage != 1) {
                    archives_adapter.loadMoreFail();
                }
            }
            @Override
            public void onData(String data) {
                // onData also re-enables pull-to-refresh.
                refreshLayout.setEnableRefresh(true);
            }
        });
    }

    /**
     * Unfiltered fetch with an empty real_name. It needs no mode flag: currectPage 1 replaces the
     * rows and any later page appends. For example, the initial call shows page 1 and sets the
     * counter to 2, and the next load-more appends page 2 and sets it to 3.
     */
    private void getDataList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", user.getMember_id());
        map.put("village_code", user.getVillage_code());
        map.put("real_name", "");
        map.put("member_type", "");
        map.put("phone", "");
        Log.e("TAG", "currectPage: " + currectPage);
        map.put("currectPage", currectPage + "");
        RetrofitUtils.getInstance().getHttp("https://api.village-service.example/", "mlxc_member_api/villageMemberManagement_v2/getVillageMemberForAppList", map, new NetCallBack<GrassBean>() {
            @Override
            public void onSuccess(GrassBean response) {
                // Re-enables load-more up front, undoing the disable done by the refresh listener.
                archives_adapter.setEnableLoadMore(true);
                if (response.getData() != null && response.getData().size() != 0) {
                    if (currectPage == 1) {
                        archives_adapter.setNewData(response.getData());
                        archives_adapter.setEnableLoadMore(true);
                        if (!refreshLayout.isRefreshing()) {
                            archives_adapter.disableLoadMoreIfNotFullPage(mRec);
                        }
                    } else {
                        archives_adapter.addData(response.getData());
                        archives_adapter.notifyDataSetChanged();
                        archives_adapter.loadMoreComplete();
                        if (response.getData().size() == 0) {
                            archives_adapter.loadMoreEnd();
                        }
                    }
                    currectPage++;
                } else {
                    // The empty state here uses a different text and no image. loadMoreEnd stops
                    // further paging, but the rows already in the adapter are kept.
                    View view = LayoutInflater.from(Official_Archives_Activity.this).inflate(R.layout.home_null_layout, null);
                    ((TextView) view.findViewById(R.id.text)).setText("暂无信息~");
                    archives_adapter.setEmptyView(view);
                    archives_adapter.loadMoreEnd();
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(String error) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(false);
                }
                // As in the search fetch, the retry footer appears only for pages after the first.
                if (currectPage != 1) {
                    archives_adapter.loadMoreFail();
                }
            }

            @Override
            public void onData(String data) {
                refreshLayout.setEnableRefresh(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The add screen signals a change with result code 1002. The list then reloads from page
        // 1, using the same empty-or-search choice as the other refresh paths.
        if (resultCode == 1002) {
            currectPage = 1;
            if (TextUtils.isEmpty(searchContent.getText().toString())) {
                getDataList();
            } else {
                archives_adapter.setNewData(new ArrayList<>());
                getDataList(searchContent.getText().toString(), false);
            }
        }
    }

    //加载对话框
    public void showDialogs(int position) {
        // Builds a cancelable confirmation dialog from a custom layout; its left button only
        // dismisses it.
        View customView = getLayoutInflater().inflate(R.layout.titledialog, null);
        MyDialog mMyDialog = new MyDialog(this, 0, 0, customView, R.style.DialogTheme);
        mMyDialog.setCancelable(true);
        TextView left, right, content, title;
        left = customView.findViewById(R.id.left);
        right = customView.findViewById(R.id.right);
        content = customView.findViewById(R.id.content);
        title = customView.findViewById(R.id.title);
        content.setText("该村民将不再属于本乡村，村民信息同步删除，不可撤回，是否确定删除？");
        title.setText("提示");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });
        // Confirming posts the current user's id and the row's member id to the delete endpoint.
        // position is the index captured when the dialog opened, and the same index is used to
        // remove the row afterwards.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                GrassBean.DataBean dataBean = archives_adapter.getData().get(position);
                map.put("member_id", user.getMember_id());
                map.put("edit_member_id", dataBean.getMember_id());
                RetrofitUtils.getInstance().postHeaderResults("https://api.village-service.example/", "mlxc_member_api/villageMemberManagement_v2/deleteVillageMember", map, new NetCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        // Only a "success" status closes the dialog and removes the row locally.
                        // Otherwise the server message is toasted and the dialog stays open.
                        if ("success".equals(response.getStatus())) {
                            mMyDialog.dismiss();
                            showToast(response.getMsg());
                            archives_adapter.remove(position);
                            archives_adapter.notifyDataSetChanged();
                        } else {
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // A failed delete call leaves the dialog open; it only ends a pending
                        // refresh animation.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onData(String data) {

                    }
                });
            }
        });

        mMyDialog.show();
    }

}
