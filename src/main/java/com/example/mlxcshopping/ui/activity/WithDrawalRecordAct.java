/*
 * Lists the signed-in member's withdrawal records, with pull-to-refresh and load-more paging. It
 * calls RetrofitUtils directly and handles the response in an inline NetCallBack instead of going
 * through a presenter. Paging uses two values, both updated in onSuccess: startNum as the item
 * offset and startTime as returned by the server.
 */
package com.example.mlxcshopping.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mlxcshopping.Bean.WithDrawalRecordBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.adapter.WithDrawalListAdapter;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.Shop_CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithDrawalRecordAct extends BaseShoppingNetActivity {

    private ImageView mBack;
    private TextView mTitle;
    private RelativeLayout mShopTitleLayout;
    private RecyclerView mRecycler;
    private SmartRefreshLayout refreshLayout;

    private WithDrawalListAdapter adapter;
    private List<WithDrawalRecordBean.DataBean.ListBean> dataBeanList;
    /**
     * Item offset sent as start_number. 0 loads the first page; after a non-empty page it equals
     * the adapter's item count.
     */
    private int startNum = 0;
    /**
     * Replaced by the start_time of each response; a refresh resets only startNum.
     */
    private String startTime="";


    @Override
    protected void initView() {
        fullScreen(WithDrawalRecordAct.this, getResources().getColor(R.color.whiteBackground));
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = findViewById(R.id.title);
        mRecycler = findViewById(R.id.recycler);
        mTitle.setText("提现记录");
        mShopTitleLayout = findViewById(R.id.shop_title_layout);
        // Makes the title bar transparent over the content beneath it.
        mShopTitleLayout.setBackgroundColor(Color.TRANSPARENT);

        refreshLayout = findViewById(R.id.refreshLayout);
    }


    @Override
    protected int setLayout() {
        return R.layout.shop_activity_withdrawal_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithDrawalListAdapter(R.layout.shop_item_withdrawal_record, dataBeanList);
        mRecycler.setAdapter(adapter);
        // Load-more fetches the next page after a 1000 ms delay. Refresh restarts at offset 0, so
        // the response replaces the list.
        adapter.setOnLoadMoreListener(() -> mRecycler.postDelayed(() -> getList(), 1000), mRecycler);
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            startNum = 0;
            getList();

        });


        adapter.setLoadMoreView(new Shop_CustomLoadMoreView());
        adapter.disableLoadMoreIfNotFullPage();


        // First page at offset 0, requested after the listeners are in place.
        getList();
    }


    @Override
    public void onNoMultiClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Requests one page starting at startNum and startTime. onData and onError do nothing, so only
     * onSuccess changes the screen.
     */
    private void getList() {

        Map map = new HashMap();
        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        map.put("start_number", startNum + "");
        map.put("start_time", startTime);
        RetrofitUtils.getInstance().getHttp("https://api.shop.example/", "mlxc_resource_app/resourceAccount/getMyWithdrawalList", map, new NetCallBack<WithDrawalRecordBean>() {


            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onSuccess(WithDrawalRecordBean withDrawalRecordBean) {

                // Only the first element of data is read; both the list and start_time come from
                // it.
                List<WithDrawalRecordBean.DataBean.ListBean> listBeans = withDrawalRecordBean.getData().get(0).getList();


                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }

                // start_time is saved before the emptiness check, so even an empty page updates
                // it.
                startTime = withDrawalRecordBean.getData().get(0).getStart_time();

                if (listBeans.size() != 0) {
                    // Offset 0 replaces the data and re-checks whether the list fills the screen;
                    // a later page is appended and the loading state ends. The new offset is the
                    // total item count, e.g. 20 after two pages of 10.
                    if (startNum == 0) {
                        adapter.setNewData(listBeans);
                        adapter.disableLoadMoreIfNotFullPage(mRecycler);
                    } else {
                        adapter.addData(listBeans);
                        adapter.loadMoreComplete();
                    }
                    startNum = adapter.getData().size();
                } else {
                    // An empty page shows shop_null_layout unchanged and ends load-more.
                    View inflate = getLayoutInflater().inflate(R.layout.shop_null_layout, null);
                    adapter.setEmptyView(inflate);
                    adapter.loadMoreEnd();
                    if (startNum != 1) {
                        adapter.loadMoreEnd();
                    }
                }

            }
        });


    }


}
