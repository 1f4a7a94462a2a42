/*
 * Shows a paged list of pending real-name verification records for the logged-in user's village,
 * and removes a record once it has been audited. getRealList sends the user's member_id and
 * village_code together with currectPage, and its callback either replaces the list (page 1) or
 * appends to it (later pages). Initial load, pull-to-refresh, load-more and an incoming intent
 * with isRefresh all call getRealList, so they share currectPage: refresh paths reset it to 1, and
 * each non-empty page advances it. Tapping a row opens Real_Data_Activity for a result and
 * remembers the row index; result code 1002 removes that row.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomLoadMoreView;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.Real_list_Bean;
import com.zalnovan.mlxc.ui.adapter.Real_Audit_Adapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 实名认证审核
 */
public class Real_Audit_Activity extends BaseNetActivity {


    private ImageView back;
    private TextView title;
    private ImageView search;
    private TextView titleRight;
    private RecyclerView mRec;
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;


    private Real_Audit_Adapter real_audit_adapter;
    private UserBean.DataBean user;
    /**
     * Page number sent with the next request; it starts at 1 and only advances after a page that
     * returned data, so an empty or failed page is asked for again.
     */
    private int currectPage=1;
    private HashMap<String, String> map;
    /**
     * Shown only by the load-more path, so it is still null if only the initial load or refreshes
     * have run; both onError and onData dismiss it.
     */
    private CustomProgress mCustomProgress;
    /**
     * Index of the row last tapped; onActivityResult removes the row at this index when the detail
     * screen reports a finished audit.
     */
    private int position;


    @Override
    protected int setLayout() {
        return R.layout.activity_real_audit;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra defaults to false, so only intents that ask for a refresh reload the list,
        // starting again from page 1.
        if (intent.getBooleanExtra("isRefresh", false)) {
            currectPage = 1;
            getRealList();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText(getTitle());
        search.setVisibility(View.VISIBLE);
        // Must be set before the first getRealList call below, which reads member_id and
        // village_code from this user.
        user = App.getInstance().getLoginUser();

        real_audit_adapter = new Real_Audit_Adapter(R.layout.item_real_rec, new ArrayList<>());
        mRec.setLayoutManager(new LinearLayoutManager(this));
        mRec.setAdapter(real_audit_adapter);


        getRealList();


        // Blocks touches on the list while a pull refresh is running.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currectPage = 1;
                // Load-more is switched off so it cannot request a later page while page 1 is
                // reloading; the page-1 branch of onSuccess switches it back on.
                real_audit_adapter.setEnableLoadMore(false);
                getRealList();
            }
        });

        real_audit_adapter.setLoadMoreView(new CustomLoadMoreView());
        real_audit_adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull refresh is turned off during load-more so both cannot run at once;
                // onSuccess turns it back on. The isFinishing check avoids touching the layout of
                // a closing activity after the 1000 ms delay.
                mRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            refreshLayout.setEnableRefresh(false);
                        }
                        mCustomProgress = CustomProgress.show(AppManager.getAppManager().currentActivity(), "加载中...", false, null);
                        getRealList();
                    }
                }, 1000);
            }
        }, mRec);

        real_audit_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored so that onActivityResult can find this row once the detail screen
                // returns.
                Real_Audit_Activity.this.position = position;
                Intent intent = new Intent(Real_Audit_Activity.this, Real_Data_Activity.class);
                intent.putExtra("data", real_audit_adapter.getData().get(position));
                // The request code is not checked on return; only the result code 1002 set by the
                // detail screen decides whether the row is removed.
                openActivityForResult(intent,103);
            }
        });
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(this);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        mRec = (RecyclerView) findViewById(R.id.rec);
        mRec.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);

    }

    /**
     * Only back and search are handled here; clicks on the other views registered in initView fall
     * through the switch.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                Intent intent = new Intent(this,Real_Search_Activity.class);
                openActivity(intent);
                break;
        }
    }

    /**
     * 回传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 1002 is the result Real_Data_Activity sets after an approval or rejection succeeds, so
        // the audited record leaves this list without a reload.
        if (resultCode == 1002) {
            real_audit_adapter.remove(position);
            // When removing that row empties the list, the data is replaced with a fresh empty
            // list before the redraw.
            if (real_audit_adapter.getData().size() == 0){
                real_audit_adapter.setNewData(new ArrayList<>());
            }

            real_audit_adapter.notifyDataSetChanged();


        }
    }

    /**
     * 实名认证审核列表
     */

    private void getRealList() {
        // currectPage is sent as a decimal string, so page 3 goes out as "3".
        HashMap<String,String> map = new HashMap<>();
        map.put("member_id",user.getMember_id());
        map.put("village_code",user.getVillage_code());
        map.put("currectPage",currectPage  +"");
        RetrofitUtils.getInstance().getHttp("https://api.village-portal.example/","mlxc_member_api/villageMemberManagement_v2/getVillageMemberRealAuthenticationForAppList",map,new NetCallBack<Real_list_Bean>() {
            @Override
            public void onSuccess(Real_list_Bean real_list_bean) {
                // Undoes the refresh lock set by the load-more path.
                refreshLayout.setEnableRefresh(true);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                // An empty page shows the "暂无内容~" empty view, and loadMoreEnd stops further
                // paging. On page 1 the returned data also replaces the list. currectPage is not
                // advanced here.
                if (real_list_bean.getData() == null || real_list_bean.getData().size() == 0) {
                    //没有数据
                    View view = LayoutInflater.from(Real_Audit_Activity.this).inflate(R.layout.home_null_layout, null);
                    ImageView imageView = view.findViewById(R.id.image);
                    Glide.with(Real_Audit_Activity.this).load(R.mipmap.empty_layout_image).into(imageView);
                    TextView textView = view.findViewById(R.id.text);
                    textView.setText("暂无内容~");
                    real_audit_adapter.setEmptyView(view);
                    if (currectPage == 1) {
                        real_audit_adapter.setEnableLoadMore(true);
                        real_audit_adapter.setNewData(real_list_bean.getData());
                        real_audit_adapter.disableLoadMoreIfNotFullPage(mRec);
                    }
                    real_audit_adapter.loadMoreEnd();
                } else {

                    // Page 1 replaces the list. The not-full-page check runs only when this is not
                    // a pull refresh, because that refresh is still active until finishRefresh is
                    // called further down.
                    if (currectPage==1){
                        real_audit_adapter.setNewData(real_list_bean.getData());
                        real_audit_adapter.setEnableLoadMore(true);
                        if (!refreshLayout.isRefreshing()){
                            real_audit_adapter.disableLoadMoreIfNotFullPage(mRec);
                        }
                    }else {
                        // Later pages are appended, and loadMoreComplete lets the adapter ask for
                        // the next page.
                        real_audit_adapter.addData(real_list_bean.getData());
                        real_audit_adapter.notifyDataSetChanged();
                        real_audit_adapter.loadMoreComplete();
                        if (real_list_bean.getData().size() == 0) real_audit_adapter.loadMoreEnd();
                    }
                    // Example: after page 1 loads this becomes 2, so the next load-more asks for
                    // page 2.
                    currectPage++;

                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    }

                }
            }

            @Override
            public void onError(String message) {
                if ((mCustomProgress != null) && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
                if (refreshLayout.isRefreshing()) {
                    // Passing false ends the refresh animation as a failed refresh.
                    refreshLayout.finishRefresh(false);
                }
                // A failed later page shows the adapter's load-failed state so the user can retry.
                // Because currectPage was not advanced, the retry asks for the same page.
                if (currectPage != 1) {
                    real_audit_adapter.loadMoreFail();
                }
            }

            @Override
            public void onData(String result) {
                // The load-more progress dialog is also closed in this callback, not only in
                // onError.
                if ((mCustomProgress != null) && mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
            }
        });

    }

}
