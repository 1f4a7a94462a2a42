/*
 * Lists the logged-in user's shipping addresses page by page and returns the tapped one to the
 * caller. getListData sends the member id with two cursors, start_number and start_time.
 * upAddressList replaces the list when start_number is 0 and appends otherwise, then sets
 * start_number to the number of loaded rows and takes start_time from the response. The add button
 * and each row's address child open Address_Editor_Activity, and tapping a row returns its fields
 * with result code 111.
 */
package com.example.mlxcshopping.ui.resource.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mlxcshopping.Bean.Receiving_Address_Bean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.resource.adapter.Receiving_Rec_Adapter;
import com.example.mlxcshopping.ui.resource.contract.ReceivingAddressContract;
import com.example.mlxcshopping.ui.resource.persenter.ReceivingAddressPersenterImpl;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.Shop_CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * View side of ReceivingAddressContract; the presenter answers through upAddressList, error or
 * onHttpError.
 */
public class Receiving_Address_Activity extends BaseShoppingNetActivity
        implements ReceivingAddressContract.ReceivingAddressView<ReceivingAddressContract.ReceivingAddressPersenter> {

    private TextView mTitle;
    private ImageView mBack;
    private TextView mRightTv;
    private RelativeLayout mShopTitleLayout;
    private RecyclerView mMRec;
    private Receiving_Rec_Adapter receiving_rec_adapter;
    private Button mAddAddress;
    private UserBean.DataBean user;
    private ReceivingAddressContract.ReceivingAddressPersenter receivingAddressPersenter;
    /**
     * Offset of the next page, where 0 means the first page; after each non-empty page it equals
     * the number of rows held.
     */
    private int start_number = 0;
    /**
     * Empty for a first page; after that it holds whatever the last response returned, and it is
     * sent back unchanged.
     */
    private String start_time = "";
    private CustomProgress mCustomProgress;
    private ImageView mBack2;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected void initView() {
        // The presenter reaches receivingAddressPersenter only through setPersenter, which
        // getListData in init needs.
        new ReceivingAddressPersenterImpl(this);
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mShopTitleLayout = (RelativeLayout) findViewById(R.id.shop_title_layout);
        mMRec = (RecyclerView) findViewById(R.id.mRec);
        mMRec.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; the first response fills it through setNewData.
        receiving_rec_adapter = new Receiving_Rec_Adapter(R.layout.shop_item_receiving_address_rec
                , new ArrayList<Receiving_Address_Bean.DataBean.ListBean>());
        mMRec.setAdapter(receiving_rec_adapter);
        mBack.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mShopTitleLayout.setOnClickListener(this);
        // onNoMultiClick acts only on back and addAddress, so taps on the other views registered
        // here do nothing.
        mMRec.setOnClickListener(this);
        mAddAddress = (Button) findViewById(R.id.addAddress);
        mAddAddress.setOnClickListener(this);
        mBack2 = (ImageView) findViewById(R.id.back2);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }


    @Override
    protected int setLayout() {
        return R.layout.shop_activity_receiving_address;
    }

    @Override
    protected void onRestart() {
        // Runs on return from the address editor: clears both cursors and reloads, so edits show
        // up.
        super.onRestart();
        mCustomProgress = CustomProgress.show(this, "查询中...", false, null);
        // Clearing the rows and start_number makes upAddressList treat the answer as a first page
        // and replace the list instead of appending.
        receiving_rec_adapter.setNewData(new ArrayList<Receiving_Address_Bean.DataBean.ListBean>());
        start_number = 0;
        start_time = "";
        getListData();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        fullScreen(this, getResources().getColor(R.color.whiteBackground));
        setCurrentActivity(this);
        // Must be set before getListData, which reads the member id from it.
        user = BaseApp.getInstance().getLoginUser();
        mTitle.setText(getTitle().toString());
        mCustomProgress = CustomProgress.show(this, "查询中...", false, null);
        getListData();
        // Blocks taps on the rows while a refresh replaces them.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        //监听刷新事件
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Pull-to-refresh clears both cursors so the list is reloaded from the start.
                start_number = 0;
                start_time = "";
                getListData();
            }
        });
        //rec加载，滑动方法
        receiving_rec_adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 1000 ms, then asks for the page at the current start_number and
                // start_time.
                mMRec.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //数据
                        getListData();
                    }
                }, 1000);
            }
        }, mMRec);
        //设置加载更多
        receiving_rec_adapter.setLoadMoreView(new Shop_CustomLoadMoreView());
        receiving_rec_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list directly.
                Receiving_Address_Bean.DataBean.ListBean bean = receiving_rec_adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("buyer_name", bean.getBuyer_name());
                intent.putExtra("phone", bean.getPhone());
                intent.putExtra("location", bean.getLocation());
                intent.putExtra("detailed_address", bean.getDetailed_address());
                intent.putExtra("id", bean.getId());
                // The caller gets result code 111 and must read these five extra names.
                setResult(111, intent);
                finish();
            }
        });
        receiving_rec_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the address child opens the editor, passing the whole bean with isAdd
                // false; coming back triggers the onRestart reload.
                if (view.getId() == R.id.address) {
                    Receiving_Address_Bean.DataBean.ListBean bean = receiving_rec_adapter.getData().get(position);
                    Intent intent = new Intent(Receiving_Address_Activity.this, Address_Editor_Activity.class);
                    intent.putExtra("isAdd", false);
                    intent.putExtra("bean", bean);
                    openActivity(intent);
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void getListData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", user.getMember_id());
        map.put("start_number", start_number + "");
        map.put("start_time", start_time);
        // Sent as the fixed value "3" on every request.
        map.put("m_platform", "3");
        receivingAddressPersenter.getAddressList("https://api.shop.example/"
                , "/mlxc_resource_app/address/getMemberAddressList", map);
    }

    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.addAddress) {
            Intent intent = new Intent(this, Address_Editor_Activity.class);
            // isAdd true opens the editor with no bean; the list reloads through onRestart on
            // return.
            intent.putExtra("isAdd", true);
            openActivity(intent);
        }
    }

    @Override
    public void upAddressList(List<Receiving_Address_Bean.DataBean.ListBean> list, String start_time) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        // Taken from every response, including an empty one, so the next request sends the newest
        // value.
        this.start_time = start_time;
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (list.size() != 0) {
            // A first page replaces the rows, and disableLoadMoreIfNotFullPage turns off load-more
            // when they don't fill the RecyclerView; later pages are appended and the load is
            // marked complete.
            if (start_number == 0) {
                receiving_rec_adapter.setNewData(list);
                receiving_rec_adapter.disableLoadMoreIfNotFullPage(mMRec);
            } else {
                receiving_rec_adapter.addData(list);
                receiving_rec_adapter.loadMoreComplete();
            }
            // For example, a first page of 10 rows sets it to 10 and a second page of 5 sets it to
            // 15, which the next load sends.
            start_number = receiving_rec_adapter.getData().size();
        } else {//集合为空
            // An empty page sets the "暂无地址信息" empty view and ends load-more, so no more pages are
            // requested until a refresh or restart.
            View view = getLayoutInflater().inflate(R.layout.shop_null_layout, null);
            Glide.with(this).load(R.mipmap.shop_null).into((ImageView) view.findViewById(R.id.image));
            ((TextView) view.findViewById(R.id.text)).setText("暂无地址信息");
            receiving_rec_adapter.setEmptyView(view);
            receiving_rec_adapter.loadMoreEnd();
            if (start_number != 1) {
                receiving_rec_adapter.loadMoreEnd();
            }

        }
    }

    @Override
    public void error(String msg) {
        if (mRefreshLayout.isRefreshing()) {
            // false marks the refresh as failed.
            mRefreshLayout.finishRefresh(false);
        }
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // Shows the presenter's own message, while onHttpError shows a fixed network text.
        showToast(msg);
    }

    @Override
    public void setPersenter(ReceivingAddressContract.ReceivingAddressPersenter persenter) {
        this.receivingAddressPersenter = persenter;
    }

    @Override
    public void onHttpError(String msg) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(false);
        }
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast("网络异常");
    }
}
