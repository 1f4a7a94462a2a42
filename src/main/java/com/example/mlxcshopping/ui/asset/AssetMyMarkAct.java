/*
 * Shows the logged-in member's collected goods as a paged list with pull-to-refresh and load-more.
 * init wires the adapter's load-more, refresh and item-click handlers, then calls getList for the
 * first page. getList sends the member id, the startTime cursor and the startNum offset. The reply
 * replaces the list when startNum is 0 and is appended otherwise, and startNum then becomes the
 * number of rows shown. Tapping a row opens the goods detail screen, and a RESULT_OK return from
 * it reloads from offset 0.
 */
package com.example.mlxcshopping.ui.asset;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mlxcshopping.Bean.MyMarkBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.adapter.MyMarkAdapter;
import com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.Shop_CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetMyMarkAct extends BaseShoppingNetActivity {

    private ImageView mBack;
    private TextView mTitle;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout mShopTitleLayout;
    List<MyMarkBean.DataBean.ListBean> dataBeans;
    MyMarkAdapter adapter;
    /**
     * Cursor taken from each successful reply and sent back on the next request; it starts empty,
     * and a refresh resets only startNum, so the last received value is still sent.
     */
    private String startTime = "";
    /**
     * Offset of the next page: after each non-empty page it equals the adapter's row count, and 0
     * means the next reply replaces the list instead of appending.
     */
    private int startNum = 0;

    @Override
    protected void initView() {
        fullScreen(this, getResources().getColor(R.color.shop_backGray));
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mShopTitleLayout = (RelativeLayout) findViewById(R.id.shop_title_layout);
        mTitle.setText("我收藏的");
        mShopTitleLayout.setBackgroundColor(getResources().getColor(R.color.shop_backGray));
    }

    @Override
    protected int setLayout() {
        return R.layout.shop_activity_asset_mark;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // dataBeans is never assigned in this class; rows reach the adapter only through
        // setNewData and addData in getList.
        adapter = new MyMarkAdapter(R.layout.shop_item_my_mark, dataBeans);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mRecycler.setAdapter(adapter);
        // Load-more waits 1000 ms on the RecyclerView's queue, then asks for the page at the
        // current startNum.
        adapter.setOnLoadMoreListener(() -> mRecycler.postDelayed(() -> getList(), 1000), mRecycler);


        // Resetting the offset makes the reply take the replace branch in getList.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            startNum = 0;
            getList();
        });
        adapter.setLoadMoreView(new Shop_CustomLoadMoreView());
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(AssetMyMarkAct.this, Goods_Details_Activity.class);
            intent.putExtra("goods_code", adapter.getData().get(position).getGoods_code());
            // Request code 100 is matched in onActivityResult to reload the list when the detail
            // screen returns RESULT_OK.
            startActivityForResult(intent, 100);
        });
        getList();
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        map.put("start_time", startTime);
        map.put("start_number", "" + startNum);
        RetrofitUtils.getInstance().getHttp("https://api.shop.example/", "mlxc_resource_app/collection/getCollectionByGoodscode", map, new NetCallBack<MyMarkBean>() {
            @Override
            public void onSuccess(MyMarkBean bean) {
                if (bean.getStatus().equals("success")) {
                    // Only the first element of data is read, for both the rows and the next
                    // start_time.
                    List<MyMarkBean.DataBean.ListBean> list = bean.getData().get(0).getList();
                    if (mRefreshLayout.isRefreshing())
                        mRefreshLayout.finishRefresh();
                    startTime = bean.getData().get(0).getStart_time();
                    // Example: the first page returns 10 rows at startNum 0, so setNewData runs
                    // and startNum becomes 10; load-more then sends 10, gets 5 rows, appends them
                    // and sets startNum to 15.
                    if (list.size() != 0) {
                        if (startNum == 0) {
                            adapter.setNewData(list);
                            adapter.disableLoadMoreIfNotFullPage();
                        } else {
                            adapter.addData(list);
                            adapter.loadMoreComplete();
                        }
                        startNum = adapter.getData().size();
                    } else {
                        // An empty page installs the empty view and ends load-more; on the first
                        // page the list is also cleared so that the empty view is what shows.
                        View view = getLayoutInflater().inflate(R.layout.shop_null_layout, null);
                        Glide.with(AssetMyMarkAct.this).load(R.mipmap.shop_null).into((ImageView) view.findViewById(R.id.image));
                        ((TextView) view.findViewById(R.id.text)).setText("暂无商品信息");
                        adapter.setEmptyView(view);
                        adapter.loadMoreEnd();
                        if (startNum == 0) {
                            adapter.setNewData(new ArrayList<>());
                        } else
                            adapter.loadMoreEnd();
                    }
                } else {
                    // A non-success status ends whichever request is pending: the refresh if one
                    // is running, otherwise the load-more, which is marked failed.
                    showToast(bean.getMsg());
                    if (mRefreshLayout.isRefreshing())
                        mRefreshLayout.finishRefresh();
                    else
                        adapter.loadMoreFail();
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String message) {
                // Network errors end the pending refresh or load-more the same way as a
                // non-success status.
                showToast(message);
                if (mRefreshLayout.isRefreshing())
                    mRefreshLayout.finishRefresh();
                else
                    adapter.loadMoreFail();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen keeps the offset, so the next load-more after returning asks for the
        // page after the rows already shown.
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starting again from offset 0 replaces the whole list, so the reply reflects any change
        // made on the detail screen.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            startNum = 0;
            getList();
        }

    }

    @Override
    public void onNoMultiClick(View view) {
        if (view.getId() == R.id.back) {

            finish();

        }
    }
}
