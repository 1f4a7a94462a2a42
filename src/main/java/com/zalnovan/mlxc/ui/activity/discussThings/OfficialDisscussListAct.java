/*
 * Lists village issues for a reviewer in two tabs: tab 0 requests the issues awaiting review in
 * the user's village, tab 1 the issues of the logged-in member. getData and the success handlers
 * share tabPos and pageNumber: getData shows a progress dialog and requests the current page for
 * the current tab, and each handler drops replies meant for the other tab before filling the
 * adapter and advancing pageNumber. Opening an item starts the detail screen for a result, and a
 * RESULT_OK answer removes that item from the list.
 */
package com.zalnovan.mlxc.ui.activity.discussThings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.DiscussListBean;
import com.zalnovan.mlxc.contract.OfficialDisscussListContract;
import com.zalnovan.mlxc.persenterimpl.activity.OfficialDiscussListPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.DiscussListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//官方审核的villageIssur列表
public class OfficialDisscussListAct extends BaseNetActivity implements View.OnClickListener, OfficialDisscussListContract.OfficialDisscussListView<OfficialDisscussListContract.OfficialDisscussListPersenter> {

    private ImageView mBack;
    private TextView mTitleRight;
    private TabLayout mMTab;
    private RecyclerView mRecycler;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created on the first getData call and reused afterwards; dismissed by the current tab's
     * success handler and by both error callbacks.
     */
    private CustomProgress mCustomProgress;

    private int pageNumber = 1;
    OfficialDisscussListContract.OfficialDisscussListPersenter persenter;
    DiscussListAdapter adapter;

    /**
     * Selected tab, 0 or 1; starts at 0, matching the first request sent from init.
     */
    private int tabPos;

    private List<DiscussListBean.DataBean> discussListBean = new ArrayList<>();

    /**
     * Adapter position of the last opened item, used by onActivityResult to remove it when the
     * detail screen returns RESULT_OK.
     */
    private int editPos;

    @Override
    protected int setLayout() {
        return R.layout.activity_official_discuss_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        persenter = new OfficialDiscussListPersenterImpl(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Both tabs share one adapter and one row layout; switching tabs replaces its data rather
        // than swapping adapters.
        adapter = new DiscussListAdapter(R.layout.item_discuss_list, discussListBean, "1");
        mRecycler.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                pageNumber = 1;
                getData();
            }
        });
        // Load-more waits 1000 ms and then fetches pageNumber for whichever tab is current.
        adapter.setOnLoadMoreListener(() -> {
            mRecycler.postDelayed(() -> {
                getData();
            }, 1000);
        }, mRecycler);

        // The position is stored before launching so the result can remove the same row; request
        // code 100 is what onActivityResult checks.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            editPos = position;
            Intent intent = new Intent(OfficialDisscussListAct.this, DiscussThingDetailAct.class);
            intent.putExtra("code", OfficialDisscussListAct.this.adapter.getData().get(position).getMlxcVillageIssue().getIssue_code());
            intent.putExtra("isOfficial","1");
            openActivityForResult(intent, 100);
        });


        // The first page of tab 0 is requested directly instead of through getData, so no progress
        // dialog is shown for it; its reply passes the tabPos check because tabPos is still 0.
        Map<String, String> map = new HashMap<>();
        map.put("village_code", App.getInstance().getLoginUser().getVillage_code());
        map.put("pageNumber", "" + pageNumber);
        map.put("pageSize", "10");
        persenter.getAuditInfo("https://api.villageapp.example/", "mlxc_village_app/villageIssue/getVillageIssueToCheckByMemeberId", map);
        mMTab.addTab(mMTab.newTab().setText("待我审核"));
        mMTab.addTab(mMTab.newTab().setText("我参与的"));
        // The listener is registered after both tabs are added, so adding them cannot reach it and
        // only later selections refetch. Reselecting the current tab does nothing.
        mMTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        // Switching tabs clears the list and restarts at page 1. A reply from the
                        // previous tab that is still pending is dropped, because the success
                        // handlers check tabPos.
                        adapter.setNewData(new ArrayList<DiscussListBean.DataBean>());
                        tabPos = 0;
                        pageNumber = 1;
                        getData();
                        break;
                    case 1:
                        adapter.setNewData(new ArrayList<DiscussListBean.DataBean>());
                        tabPos = 1;
                        pageNumber = 1;
                        getData();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Shows the progress dialog, then requests one page of ten for the current tab: village_code
     * for tab 0, member_id for tab 1. Both tabs share the pageNumber field, so a tab switch must
     * reset it to 1 first, as the tab listener does.
     */
    public void getData() {
        if (mCustomProgress == null) {
            mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        } else {
            mCustomProgress.show();
        }
        if(tabPos==0){

            Map<String, String> map = new HashMap<>();
            map.put("village_code", App.getInstance().getLoginUser().getVillage_code());
            map.put("pageNumber", "" + pageNumber);
            map.put("pageSize", "10");
            persenter.getAuditInfo("https://api.villageapp.example/", "mlxc_village_app/villageIssue/getVillageIssueToCheckByMemeberId", map);
        }else{
            Map<String, String> map = new HashMap<>();
            map.put("member_id", App.getInstance().getLoginUser().getMember_id());
            map.put("pageNumber", "" + pageNumber);
            map.put("pageSize", "10");
            persenter.getMyInfo("https://api.villageapp.example/", "mlxc_village_app/villageIssue/getVillageIssueByMemeberId", map);
        }
    }

    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitleRight = (TextView) findViewById(R.id.title_right);
        mTitleRight.setOnClickListener(this);
        mMTab = (TabLayout) findViewById(R.id.mTab);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_right:
                // Opens the publish screen with both isOfficial and isCenter set to "1"; it is
                // started without a result, so returning from it leaves this list as it is.
                Intent intent = new Intent(this,ReleaseDiscussThingsAct.class);
                intent.putExtra("isOfficial","1");
                intent.putExtra("isCenter","1");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK removes the row; any other request or result code
        // leaves the list unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            adapter.remove(editPos);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The reply is ignored unless tab 0 is still selected, so the dialog stays up until the
     * current tab's reply arrives. A null or empty reply on page 1 clears the old rows before
     * setting the empty view; on a later page the loaded rows stay and load-more ends.
     */
    @Override
    public void getAuditInfoSuccess(List<DiscussListBean.DataBean> bean) {
        if (tabPos != 0) {
            return;
        }
        if(mCustomProgress!=null && mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        refreshLayout.setEnableRefresh(true);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if(bean==null || bean.size()==0){
            if (pageNumber == 1) {
                adapter.setNewData(new ArrayList<DiscussListBean.DataBean>());
            }
            View view=LayoutInflater.from(this).inflate(R.layout.home_null_layout,null);
            ((TextView)view.findViewById(R.id.text)).setText("暂无一事一议信息~");
            adapter.setEmptyView(view);
            adapter.loadMoreEnd();
            return;
        }

        // Page 1 replaces the rows and switches load-more back on after a refresh turned it off.
        // Example: after a tab switch pageNumber is 1; a reply of 10 rows replaces the list and
        // sets it to 2, and the next load-more appends page 2.
        if (pageNumber == 1) {
            adapter.setNewData(bean);
            adapter.setEnableLoadMore(true);
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.disableLoadMoreIfNotFullPage(mRecycler);
        } else {
            adapter.addData(bean);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            if (bean.size() == 0) {
                adapter.loadMoreEnd();
            }
        }
        pageNumber += 1;
    }

    /**
     * Mirror of getAuditInfoSuccess for tab 1: replies arriving while tab 0 is selected are
     * ignored, otherwise the rows are handled the same way.
     */
    @Override
    public void getMyInfoSuccess(List<DiscussListBean.DataBean> bean) {
        if (tabPos == 0) {
            return;
        }
        if(mCustomProgress!=null && mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        refreshLayout.setEnableRefresh(true);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if(bean==null || bean.size()==0){
            if (pageNumber == 1) {
                adapter.setNewData(new ArrayList<DiscussListBean.DataBean>());
            }
            View view=LayoutInflater.from(this).inflate(R.layout.home_null_layout,null);
            ((TextView)view.findViewById(R.id.text)).setText("暂无一事一议信息~");
            adapter.setEmptyView(view);
            adapter.loadMoreEnd();
            return;
        }

        if (pageNumber == 1) {
            adapter.setNewData(bean);
            adapter.setEnableLoadMore(true);
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.disableLoadMoreIfNotFullPage(mRecycler);
        } else {
            adapter.addData(bean);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            if (bean.size() == 0) {
                adapter.loadMoreEnd();
            }
        }
        pageNumber += 1;
    }

    /**
     * Unlike the success handlers, this does not check tabPos, so an error from either tab closes
     * the dialog, fails a running refresh and marks load-more as failed even on page 1.
     */
    @Override
    public void error(String error) {
        if(mCustomProgress!=null && mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);//传入false表示刷新失败
        }
        adapter.loadMoreFail();
    }

    @Override
    public void onHttpError(String text) {
        // A transport error closes the progress dialog and ends the refresh and load-more states.
        if(mCustomProgress!=null && mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        adapter.loadMoreFail();
    }

    @Override
    public void setPersenter(OfficialDisscussListContract.OfficialDisscussListPersenter persenter) {
        this.persenter = persenter;
    }
}
