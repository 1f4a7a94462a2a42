/*
 * Lists the logged-in member's own marriage-seeking posts ten at a time, with pull-to-refresh and
 * load-more. doHttpGetMarriageList sends each request through the presenter, and the result comes
 * back through getMarriageListSuccess, error or onHttpError. Each of these dismisses the
 * first-load progress dialog, and the first two also settle the refresh and load-more states.
 * pageNumber is shared state: refresh resets it to 1, each non-empty success advances it, and the
 * success callback treats page 1 as a replacement and later pages as appends. Tapping an item
 * opens that post's detail in "my" mode, and canClick blocks further taps until the activity
 * restarts.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.view.CustomProgress;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.MarriageListBean;
import com.zalnovan.mlxc.contract.MyMarriageListActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.MyMarriageListActPersenterImpl;
import com.zalnovan.mlxc.ui.activity.personal.User_MarriageInfo_Activity;
import com.zalnovan.mlxc.ui.adapter.MarriageListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMarriageListActivity extends BaseNetActivity implements MyMarriageListActivityContract.MyMarriageListView<MyMarriageListActivityContract.MyMarriageListPersenter> {


    private ImageView back;
    private TextView title;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv;
    private List<MarriageListBean.DataBean> marriageList = new ArrayList<>();
    private MarriageListAdapter adapter;
    private int pageNumber = 1;
    private int pageSize = 10;
    private MyMarriageListActivityContract.MyMarriageListPersenter myMarriageListPersenter;
    private CustomProgress mCustomProgress;
    /**
     * Cleared on an item tap and set again in onRestart, so repeated taps cannot open several
     * detail screens before the user comes back.
     */
    private boolean canClick = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("我的征婚信息");

        // The instance is not kept here. myMarriageListPersenter is assigned only in setPersenter,
        // so the presenter's construction has to call it before doHttpGetMarriageList runs below.
        new MyMarriageListActPersenterImpl(this);

        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        doHttpGetMarriageList();
        initEvent();

        // Blocks touches on the list while a refresh runs, so rows that are about to be replaced
        // cannot be tapped.
        refreshLayout.setDisableContentWhenRefresh(true);
    }

    private void initEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (canClick) {
                    canClick = false;
                    Intent intent = new Intent(MyMarriageListActivity.this, User_MarriageInfo_Activity.class);
                    intent.putExtra("isMy", "true");
                    intent.putExtra("marriage_code", marriageList.get(position).getMarriage_code());
                    openActivity(intent);
                }
            }
        });

        // Load-more waits one second and then fetches the current pageNumber. pageNumber only
        // moves on after a non-empty success, so a failed page is asked for again with the same
        // number: after pages 1 and 2 succeed it is 3, and a failed request for page 3 leaves it
        // at 3.
        adapter.setOnLoadMoreListener(() -> rv.postDelayed(() -> doHttpGetMarriageList(), 1000), rv);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the request so the success handler replaces the rows instead of
                // appending to them.
                pageNumber = 1;
                doHttpGetMarriageList();
            }
        });

    }


    @Override
    protected void initView() {
        refreshLayout = findViewById(com.zalnovan.mlxc.R.id.refresh_layout);
        refreshLayout.setOnClickListener(this);
        rv = findViewById(com.zalnovan.mlxc.R.id.rv);
        back = findViewById(com.zalnovan.mlxc.R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);


        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MarriageListAdapter(com.zalnovan.mlxc.R.layout.item_marriage_list_adapter, marriageList);
        rv.setAdapter(adapter);
    }


    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case com.zalnovan.mlxc.R.id.back:
                finish();
                break;
        }
    }

    private void doHttpGetMarriageList() {
        HashMap<String, String> params = new HashMap<>();
        // The request is keyed by the logged-in member's id, so a login user must exist; page
        // values are sent as decimal strings.
        params.put("member_id", App.getInstance().getLoginUser().getMember_id());
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");

        myMarriageListPersenter.getMarriageList("https://api.village.example/", "mlxc_village_app/talkeMatchmake/getMarriageListByMemberId", params);
    }

    @Override
    public void getMarriageListSuccess(MarriageListBean userBean) {

        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        //数据判空

        if (userBean.getData().size() == 0) {
            View inflate = LayoutInflater.from(this).inflate(com.zalnovan.mlxc.R.layout.home_null_layout, null);
            TextView text = inflate.findViewById(R.id.text);
            text.setText("暂无征婚信息");
            // On page 1 an empty answer clears earlier rows, so refreshing down to zero posts
            // shows the empty view. On later pages the existing rows stay and only load-more is
            // ended.
            if (pageNumber == 1) { //第一次刷新
                marriageList.clear();
                adapter.setNewData(marriageList);
                adapter.disableLoadMoreIfNotFullPage(rv);
            }
            adapter.setEmptyView(inflate);
            adapter.loadMoreEnd();
        } else {
            if (pageNumber == 1) { //第一次刷新
                // The field is swapped for the response's list, which the adapter also receives.
                // Later addAll calls therefore grow the same list the adapter displays, before
                // notifyDataSetChanged.
                marriageList = userBean.getData();
                adapter.setNewData(marriageList);
                adapter.disableLoadMoreIfNotFullPage(rv);
            } else {
                marriageList.addAll(userBean.getData());

                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();

                if (userBean.getData().size() == 0) {
                    adapter.loadMoreEnd();
                }
            }
            // Advanced only after a non-empty page, so the next load-more asks for the following
            // page.
            pageNumber++;
        }
    }

    @Override
    public void error(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }

        // Above page 1 the failure came from load-more, so its footer shows the failed state. A
        // page-1 failure only ends any running refresh and shows the message.
        if (pageNumber != 1) {
            adapter.loadMoreFail();
        }

        showToast(msg);
    }


    @Override
    public void setPersenter(MyMarriageListActivityContract.MyMarriageListPersenter persenter) {
        myMarriageListPersenter = persenter;
    }

    @Override
    public void onHttpError(String errorEvt) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("网络错误");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Lets item taps work again once the user returns from the detail screen.
        canClick = true;
    }

    @Override
    protected int setLayout() {
        return com.zalnovan.mlxc.R.layout.activity_my_marriage_list;
    }
}
