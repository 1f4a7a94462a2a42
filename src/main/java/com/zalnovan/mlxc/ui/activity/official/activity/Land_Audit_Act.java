/*
 * Shows the logged-in member's village land records that await audit as a paged list with
 * pull-to-refresh and load-more, and opens a detail screen for a tapped record. getList sends the
 * request through the presenter, which answers in getListSuccess or error; pageNumber is the
 * shared cursor for the next page. A tap goes through checkInfo to checkInfoSuccess, which
 * launches the detail screen with request code 100, and onActivityResult then removes the audited
 * row. init relies on the views found in initView and on setPersenter having run from the
 * presenter's constructor before the first getList.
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

import com.example.utilslibrary.view.CustomLoadMoreView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.LandState;
import com.zalnovan.mlxc.bean.OfficicalAuditLandListBean;
import com.zalnovan.mlxc.contract.Land_Audit_ActContract;
import com.zalnovan.mlxc.persenterimpl.activity.Land_Audit_ActPersenterImpl;
import com.zalnovan.mlxc.ui.adapter.OfficialLandListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class Land_Audit_Act extends BaseNetActivity implements Land_Audit_ActContract.Land_Audit_ActView<Land_Audit_ActContract.Land_Audit_ActPersenter> {


    private ImageView back;
    private TextView title;
    private ImageView search;
    private TextView titleRight;
    private RecyclerView recycler;
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;
    private Land_Audit_ActContract.Land_Audit_ActPersenter land_audit_actPersenter;
    private OfficialLandListAdapter adapter;
    /**
     * Backing list for the adapter; a page-1 response replaces this reference, and later pages are
     * appended to it.
     */
    private List<OfficicalAuditLandListBean.DataBean> databean = new ArrayList<>();

    /**
     * Next page to request: it rises after each successful response and is reset to 1 by refresh,
     * onNewIntent and state changes. After page 1 loads it holds 2, so the next load-more asks for
     * page 2.
     */
    int pageNumber = 1;
    /**
     * Index of the last tapped row, read again when the detail screen returns and when building
     * its intent.
     */
    private int position;
    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("审核土地");
        // the presenter registers itself through setPersenter
        new Land_Audit_ActPersenterImpl(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OfficialLandListAdapter(R.layout.item_official_landmodel_type,databean);
        recycler.setAdapter(adapter);

        // A tap first asks the server to recheck the member's role and the land's state, then
        // opens the detail screen only if checkInfoSuccess allows it.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            this.position = position;
            Map<String,String>map = new HashMap<>();
            map.put("landCode",this.adapter.getData().get(position).getLandCode());
            map.put("memberId", App.getInstance().getLoginUser().getMember_id());
            checkInfo(map,this.adapter.getData().get(position).getId());

        });
        // Load-more waits one second and then requests the page that pageNumber already points to.
        adapter.setOnLoadMoreListener(() -> recycler.postDelayed(() -> getList(), 1000), recycler);

        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(refreshlayout -> {

            pageNumber = 1;
            getList();
            // Load-more is switched off while page 1 reloads; getListSuccess turns it back on.
            adapter.setEnableLoadMore(false);

        });
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.disableLoadMoreIfNotFullPage();
        getList();
    }

    @Override
    protected void initView() {
        back = (ImageView) this.findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) this.findViewById(R.id.title);
        title.setOnClickListener(this);
        search = (ImageView) this.findViewById(R.id.search);
        search.setOnClickListener(this);
        titleRight = (TextView) this.findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        recycler = (RecyclerView) this.findViewById(R.id.recycler);
        recycler.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        emptyLayout = (EmptyLayout) this.findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the query from the logged-in user's village code and member id, the current
     * pageNumber and a page size of 20.
     */
    private void getList(){

        Map<String, String> map = new HashMap<>();
        map.put("villageCode",App.getInstance().getLoginUser().getVillage_code());
        map.put("pageNumber", pageNumber+"");
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("platform", "3");
        map.put("pageSize","20");

        land_audit_actPersenter.getList("https://api.landapp.example/","mlxc_land_app/LandTransferOperate/getLandListCheck",map);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean booleanExtra = intent.getBooleanExtra("isRefresh", false);
        if (booleanExtra) {
            pageNumber = 1;
            getList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches the detail launch in checkInfoSuccess; the toasts mark 110 as approved
        // and 111 as rejected, and either one removes the tapped row. Any other result code leaves
        // the rows unchanged but still runs the empty check.
        if (requestCode == 100) {
            switch (resultCode) {
                case 110: //成功
                    showToast("审核成功!");
                    adapter.remove(position);
                    adapter.notifyDataSetChanged();
                    break;
                case 111://驳回
                    showToast("成功驳回!");
                    adapter.remove(position);
                    adapter.notifyDataSetChanged();
                    break;
            }
            // Once the last row is gone, the empty view is installed and the adapter gets a fresh
            // empty list.
            if (this.adapter.getData().size()==0) {
                View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout, null);
                TextView viewById = (TextView) view.findViewById(R.id.text);
                viewById.setText("暂无土地信息～");
                adapter.setEmptyView(view);
                adapter.setNewData(new ArrayList<>());
            }
        }

    }

    private void checkInfo(Map<String,String>map,String id){
        land_audit_actPersenter.checkInfo("https://api.landapp.example/","mlxc_boss_api/message/checkMemberRoleAndGetLandInformation",map,id);
    }

    @Override
    public void onHttpError(String message) {

    }

    @Override
    public void getListSuccess(OfficicalAuditLandListBean o) {

        if (refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        adapter.setEnableLoadMore(true);
        // An empty response clears the rows only on page 1; on later pages the loaded rows stay
        // and load-more is marked as ended.
        if (o.getData().size() == 0) {

            if (pageNumber==1){
                this.databean.clear();
                adapter.setNewData(databean);
            }
            View view = LayoutInflater.from(this).inflate(R.layout.home_null_layout, null);
            TextView viewById = (TextView) view.findViewById(R.id.text);
            viewById.setText("暂无土地信息～");
            adapter.setEmptyView(view);
            adapter.loadMoreEnd();
        } else {
            if (pageNumber == 1) {
                // Replaces the list reference with the response list and hands it to the adapter.
                // Later pages are appended to this same list below, so notifyDataSetChanged is
                // enough to show them.
                databean = o.getData();
                adapter.setNewData(databean);
                adapter.disableLoadMoreIfNotFullPage();
            } else {
                databean.addAll(o.getData());
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
            }
        }

        // The cursor also advances after an empty page. For example, page 1 with 20 rows leaves 2;
        // if page 2 returns 5 rows, they are appended and the cursor becomes 3.
        pageNumber++;

    }

    @Override
    public void checkInfoSuccess(LandState landState,String id) {
        // Only the first entry of the response is read. A landCheck of "0" means the role changed,
        // so the list reloads; with "1", land states "1" or "2" open the detail screen, and any
        // other state reloads. Other landCheck values do nothing.
        LandState.DataBean dataBean = landState.getData().get(0);
        if ("0".equals(dataBean.getLandCheck())){
            showToast("您的权限已变更");
            pageNumber = 1;
            getList();
        }else if("1".equals(dataBean.getLandCheck())){
            if ("1".equals(dataBean.getLandState())||"2".equals(dataBean.getLandState())) {
                Intent intent = new Intent(Land_Audit_Act.this, Official_Land_Detail_Act.class);
                intent.putExtra("id", id);
                // The land code is read again from the row at the stored position, not from the
                // response.
                intent.putExtra("landCode",this.adapter.getData().get(position).getLandCode());
                startActivityForResult(intent, 100);
            }else {
                showToast("土地状态已变更");
                pageNumber = 1;
                getList();}

        }
    }

    @Override
    public void error(String msg) {

        // A failed refresh is closed as unsuccessful. On later pages load-more is marked as
        // failed, and since pageNumber did not advance, a retry asks for the same page.
        if (refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh(false);
        }
        if (pageNumber != 1) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setPersenter(Land_Audit_ActContract.Land_Audit_ActPersenter presenter) {
        this.land_audit_actPersenter=presenter;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_official_land_audit;
    }
}
