/*
 * Lists land contracts page by page, optionally narrowed to one land code, and opens a contract's
 * PDF view when an item is tapped. initView builds the adapter, choosing the item layout from the
 * "isOfficial" intent extra. init picks the title from the stored "isOfficial" preference, creates
 * the presenter, loads the first page and wires the events. pageNumber is the state shared by the
 * request, the refresh and load-more listeners and the reply handlers. It names the next page to
 * fetch and rises by one after each non-empty reply.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.app.BaseApp;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.UserLandContractBean;
import com.zalnovan.mlxc.contract.User_LandContract_ActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.User_LandContract_ActivityPersenterImpl;
import com.zalnovan.mlxc.ui.activity.personal.User_LandContractDetail_Activity;
import com.zalnovan.mlxc.ui.adapter.SingleLandContractAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class Single_LandContract_Activity extends BaseNetActivity implements User_LandContract_ActivityContract.User_LandContractView<User_LandContract_ActivityContract.User_LandContractPersenter> {

    private ImageView back;
    private TextView title;
    private RecyclerView rv ;
    private SingleLandContractAdapter adapter ;
    private List<UserLandContractBean.DataBean> dataBeans = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request, starting at 1; pull-to-refresh resets it to 1.
     */
    private int pageNumber = 1;
    private User_LandContract_ActivityContract.User_LandContractPersenter user_landContractPersenter;
    private EmptyLayout emptyLayout ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_single__land_contract;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        if(BaseApp.getInstance().getPreferencesConfig().getBool("isOfficial")){
            title.setText("合同");
        }else {
            title.setText("我的合同");
        }
        if (getIntent() != null) {
            landCode = getIntent().getStringExtra("landCode");
        }
        // the presenter registers itself through setPersenter
        new User_LandContract_ActivityPersenterImpl(this);
        // Must follow the presenter construction, because the request goes through the presenter
        // field that setPersenter fills.
        doHttpGetContractList();
        // Needs the adapter and refresh layout created in initView.
        initEvent();
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setOnClickListener(this);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        // Checks the intent extra, not the preference used for the title in init, so the two can
        // differ.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("isOfficial"))){
            adapter = new SingleLandContractAdapter(R.layout.item_single_land_contract_official,dataBeans);
        }else{
            adapter = new SingleLandContractAdapter(R.layout.item_single_land_contract,dataBeans);
        }
        rv = findViewById(R.id.mRv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }

    }
    private String landCode ;
    /**
     * 获取列表数据
     */
    private void doHttpGetContractList() {
        HashMap params = new HashMap();
        params.put("member_id", App.getInstance().getLoginUser().getMember_id());
        params.put("contract_temp_type", "");
        // The page number is sent as text, e.g. "2" for the second page.
        params.put("currectPage", pageNumber + "");
        params.put("land_code", landCode);
        user_landContractPersenter.getData("https://api.zalnoVan.com/", "mlxc_land_app/landContract/getLandContractList", params);
    }
    private void initEvent() {
        // Load more waits one second and then requests the page held in pageNumber.
        adapter.setOnLoadMoreListener(() -> rv.postDelayed(this::doHttpGetContractList, 1000), rv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarts from page 1 so that the reply replaces the list instead of appending to
                // it.
                pageNumber = 1;
                doHttpGetContractList();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(Single_LandContract_Activity.this, User_LandContractDetail_Activity.class);
                // Reads the position from dataBeans, which the first-page reply replaces and later
                // pages extend.
                intent.putExtra("url", dataBeans.get(position).getViewpdf_url());
                startActivity(intent);
            }
        });
    }
    @Override
    public void setPersenter(User_LandContract_ActivityContract.User_LandContractPersenter persenter) {
        this.user_landContractPersenter = persenter;
    }

    @Override
    public void onHttpError(String errorMsg) {
        showToast("请检查您的设备是否已经联网");
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        // A pageNumber above 1 means at least one page is loaded, so the failure is reported to
        // load more. A failed refresh or first load leaves load more untouched.
        if (pageNumber != 1)
            adapter.loadMoreFail();
    }

    @Override
    public void getDataSuccess(UserLandContractBean userLandContract) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // An empty page 1 clears the list and shows the empty view with its message; an empty
        // later page leaves the list as it is. Load more is ended in both cases. pageNumber is not
        // advanced, so it stays on the page that came back empty.
        if (userLandContract.getData().size()==0){
            View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_mycontract_empty, null);
            TextView textView = emptyView.findViewById(R.id.text);
            textView.setText("暂无签署过的合同");
            if (pageNumber==1){
                dataBeans.clear();
                adapter.setNewData(dataBeans);
                adapter.disableLoadMoreIfNotFullPage(rv);
            }
            adapter.setEmptyView(emptyView);
            adapter.loadMoreEnd();

        }else {
            // Worked through: page 1 with 10 items replaces the list and sets pageNumber to 2. The
            // next 10 items are appended, giving 20 items and pageNumber 3. An empty third page
            // then ends load more.
            if (pageNumber==1){
                this.dataBeans = userLandContract.getData();
                adapter.setNewData(dataBeans);
                adapter.disableLoadMoreIfNotFullPage(rv);
            }else {


                dataBeans.addAll(userLandContract.getData());
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
                if(userLandContract.getData().size()==0){
                    adapter.loadMoreEnd();
                }

            }
            pageNumber++;
        }
    }

    @Override
    public void error(String s) {
        // Same recovery as onHttpError, without the connectivity toast.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        if (pageNumber != 1)
            adapter.loadMoreFail();
    }
}
