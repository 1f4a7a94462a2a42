/*
 * Lists the member's released goods on two tabs, sending state "0" for the first and "1" for the
 * second, with paging, pull-to-refresh and per-row actions. Selecting a tab builds a new adapter
 * for that state, re-attaches its handlers through adapterSettings and reloads from offset 0.
 * getList pages with the startTime cursor and the startNum offset, which equals the count of rows
 * shown. Row buttons send shelf, delete or relist requests through the presenter, and
 * upGoodsSuccess reloads the first page. EventBus code 1004 and some activity results call
 * autoRefresh, and the confirm button opens the release dialog only for a member whose status is
 * "2".
 */
package com.example.mlxcshopping.ui.asset;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.mlxcshopping.Bean.CollectionBean;
import com.example.mlxcshopping.Bean.GoodsCommentBean;
import com.example.mlxcshopping.Bean.GoodsDataBean;
import com.example.mlxcshopping.Bean.MyReleaseBean;
import com.example.mlxcshopping.Bean.RemainMassageBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.adapter.MyReleaseAdapter;
import com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity;
import com.example.mlxcshopping.ui.resource.activity.Resource_Release_Activity;
import com.example.mlxcshopping.ui.resource.contract.GoodsDeatilsContract;
import com.example.mlxcshopping.ui.resource.persenter.GoodsDeatilsPersenterImpl;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.utils.LogUtils;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.MyDialog;
import com.example.utilslibrary.view.Shop_CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssetMyReleaseAct extends BaseShoppingNetActivity implements GoodsDeatilsContract.GoodsDeatilsView<GoodsDeatilsContract.GoodsDeatilsPersenter> {

    private ImageView mBack;
    private TextView mTitle;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefreshLayout;
    private TabLayout mTab;
    private TextView mConfirm;
    private MyReleaseAdapter adapter;
    /**
     * Never assigned in this class; each adapter gets its rows only from getList.
     */
    List<MyReleaseBean.DataBean.ListBean> dataBeans;
    private String startTime = "";
    /**
     * Chosen by the selected tab; it is sent as the state parameter, passed to each new adapter,
     * and decides what the order_state button does.
     */
    private String state = "0";
    /**
     * Offset of the next page: 0 means the reply replaces the list, and after each non-empty page
     * it is set to the adapter's row count.
     */
    private int startNum = 0;

    @Override
    protected int setLayout() {
        return R.layout.shop_activity_asset_release;
    }

    @Override
    protected void initView() {
        fullScreen(this, getResources().getColor(R.color.whiteBackground));
        // The instance isn't kept here; goodsDeatilsPersenter is filled only through setPersenter,
        // and every row action calls it.
        new GoodsDeatilsPersenterImpl(this);
        // Registered here and unregistered in onDestroy; onEventMainThread receives the Integer
        // events.
        EventBus.getDefault().register(this);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTab = (TabLayout) findViewById(R.id.mTab);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mTitle.setText("我发布的");
        mTab.addTab(mTab.newTab().setText("已上架"));
        mTab.addTab(mTab.newTab().setText("已下架"));
        // The "pos" extra is applied after 100 ms, once the listener below is attached. Choosing 1
        // fires onTabSelected and reloads in state "1". Choosing 0 reselects the tab TabLayout
        // already selected as the first one added, which goes to the empty onTabReselected, so the
        // state "0" load from init stands.
        mTab.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTab.getTabAt(getIntent().getIntExtra("pos", 0)).select();
            }
        }, 100);
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The two cases differ only in state; a new adapter drops the old rows, and
                // startNum is reset so the reply fills the new list, while startTime keeps its
                // last value.
                switch (tab.getPosition()) {
                    case 0:
                        state = "0";
                        mRecycler.setLayoutManager(new LinearLayoutManager(AssetMyReleaseAct.this));
                        adapter = new MyReleaseAdapter(R.layout.shop_item_asset_state, dataBeans, state);

                        mRecycler.setAdapter(adapter);

                        adapterSettings();

                        startNum = 0;
                        getList();
                        break;
                    case 1:

                        state = "1";
                        mRecycler.setLayoutManager(new LinearLayoutManager(AssetMyReleaseAct.this));
                        adapter = new MyReleaseAdapter(R.layout.shop_item_asset_state, dataBeans, state);

                        mRecycler.setAdapter(adapter);

                        adapterSettings();
                        startNum = 0;
                        getList();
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

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);


        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The first load uses state "0", matching the tab selected by default.
        adapter = new MyReleaseAdapter(R.layout.shop_item_asset_state, dataBeans, "0");


        mRecycler.setAdapter(adapter);

        adapterSettings();

        getList();
    }

    /**
     * Must run after every new adapter, because the load-more, item and child-click handlers
     * belong to the adapter instance; the refresh listener is simply replaced each time.
     */
    private void adapterSettings() {
        // Load-more waits 1000 ms before asking for the page at the current startNum.
        adapter.setOnLoadMoreListener(() -> mRecycler.postDelayed(() -> getList(), 1000), mRecycler);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            startNum = 0;
            getList();
        });
        adapter.setLoadMoreView(new Shop_CustomLoadMoreView());
        adapter.disableLoadMoreIfNotFullPage();

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(AssetMyReleaseAct.this, Goods_Details_Activity.class);
            intent.putExtra("goods_code", adapter.getData().get(position).getGoods_code());
            intent.putExtra("isMy", true);
            // Request code 101 with result 111 refreshes the list in onActivityResult; "isMy" is
            // passed for the detail screen to read.
            startActivityForResult(intent, 101);
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // The same button takes goods off the shelf in state "0" and deletes them in state
            // "1". Both requests carry goods_code, member_id and platform "3", and success comes
            // back through upGoodsSuccess.
            if (view.getId() == R.id.order_state) {
                if ("0".equals(state)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("goods_code", adapter.getData().get(position).getGoods_code());
                    map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                    map.put("platform", "3");
                    goodsDeatilsPersenter.lowerShelfGoods("https://api.shop.example/", "/mlxc_resource_app/goods/lowerShelfGoodsByGoodsCode", map);


                }
                if ("1".equals(state)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("goods_code", adapter.getData().get(position).getGoods_code());
                    map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                    map.put("platform", "3");
                    goodsDeatilsPersenter.delGoods("https://api.shop.example/", "/mlxc_resource_app/goods/delGoodsByGoodsCode", map);

                }


            }
            // Opens the release screen for this goods under request code 100; RESULT_OK then
            // refreshes the list, and result 110 opens the release dialog.
            if (view.getId() == R.id.trans) {
                Intent intent = new Intent(AssetMyReleaseAct.this, Resource_Release_Activity.class);
                intent.putExtra("goods_code", adapter.getData().get(position).getGoods_code());
                startActivityForResult(intent, 100);
            }
            // Sends the relist request whatever the current state is.
            if (view.getId() == R.id.upper_goods) {

                HashMap<String, String> map = new HashMap<>();
                map.put("goods_code", adapter.getData().get(position).getGoods_code());
                map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                map.put("platform", "3");
                goodsDeatilsPersenter.upperShelfGoods("https://api.shop.example/", "/mlxc_resource_app/goods/upperShelfGoodsByGoodsCode", map);

            }


        });
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        map.put("state", state);
        map.put("start_time", startTime);
        map.put("start_number", "" + startNum);
        RetrofitUtils.getInstance().getHttp("https://api.shop.example/", "mlxc_resource_app/myAsset/getMyReleaseList", map, new NetCallBack<MyReleaseBean>() {
            @Override
            public void onSuccess(MyReleaseBean bean) {
                // A non-success status only shows the server message.
                if (bean.getStatus().equals("success")) {
                    List<MyReleaseBean.DataBean.ListBean> list = bean.getData().get(0).getList();
                    if (mRefreshLayout.isRefreshing())
                        mRefreshLayout.finishRefresh();
                    // Only the first data element is read, for both the rows and the next
                    // start_time.
                    startTime = bean.getData().get(0).getStart_time();
                    // Example: 10 rows at startNum 0 replace the list and set startNum to 10; the
                    // next page of 4 rows is appended and startNum becomes 14.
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
                        // On an empty first page the empty view is installed and the list cleared.
                        // Since startNum is either 0 or a row count, the check below also ends
                        // load-more on any later empty page.
                        if (startNum == 0) {
                            View view = getLayoutInflater().inflate(R.layout.shop_null_layout, null);
                            Glide.with(AssetMyReleaseAct.this).load(R.mipmap.shop_null).into((ImageView) view.findViewById(R.id.image));
                            ((TextView) view.findViewById(R.id.text)).setText("暂无商品信息");
                            adapter.setEmptyView(view);

                            adapter.setNewData(new ArrayList<>());
                            adapter.loadMoreEnd();
                        }
                        if (startNum != 1)
                            adapter.loadMoreEnd();


                    }
                } else showToast(bean.getMsg());
            }

            @Override
            public void onData(String s) {

            }

            // Request failures end a pending refresh or load-more and show a message.
            @Override
            public void onError(String message) {
                // A non-zero offset means a load-more was in flight, so only that case is marked
                // failed; onHttpError then handles any running refresh.
                if (startNum != 0)
                    adapter.loadMoreFail();
                onHttpError(message);
            }
        });
    }


    @Override
    public void onNoMultiClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {

            finish();

        }
        if (id == R.id.confirm) {
            // Only login status "2" may publish; any other value gets the prompt that leads to the
            // real-name verification screen.
            if (!"2".equals(BaseApp.getInstance().getLoginUser().getStatus())) {
                showPopWindow("您还未实名认证，请实名认证后发布 ");
            } else {
                showDialogs();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Integer code) {
        Log.e("Event", "onEventMainThread: " + code);


        // autoRefresh runs the refresh listener, which resets startNum and calls getList for the
        // current tab.
        if (code == 1004) {
            mRefreshLayout.autoRefresh();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 111 from the detail screen and RESULT_OK from the release screen both refresh;
        // result 110 from the release screen reopens the release dialog.
        if (requestCode == 101 && resultCode == 111) {
            mRefreshLayout.autoRefresh();

        }
        if (requestCode == 100 && resultCode == 110) {
            showDialogs();
        }
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mRefreshLayout.autoRefresh();

        }
    }

    /**
     * Set only by setPersenter and used for the shelf, delete and relist requests.
     */
    private GoodsDeatilsContract.GoodsDeatilsPersenter goodsDeatilsPersenter;

    @Override
    public void setPersenter(GoodsDeatilsContract.GoodsDeatilsPersenter goodsDeatilsPersenter) {
        this.goodsDeatilsPersenter = goodsDeatilsPersenter;
    }

    /**
     * Success of any row action shows the server message and reloads from offset 0 so the changed
     * row leaves or updates the current tab.
     */
    @Override
    public void upGoodsSuccess(BaseBeans baseBeans) {
        showToast(baseBeans.getMsg());
        startNum = 0;
        getList();
    }

    /**
     * Detail-screen callbacks of the contract that this list does not use, left empty.
     */
    @Override
    public void upGoodsData(GoodsDataBean.DataBean dataBean) {

    }

    @Override
    public void upMssage(String s) {

    }

    @Override
    public void changeMssages(String s) {

    }

    @Override
    public void upRemainMassageList(List<RemainMassageBean.DataBean.ListBean> list, String s) {

    }

    @Override
    public void upCollection(CollectionBean collectionBean) {

    }

    @Override
    public void changeCollection(String s) {

    }

    @Override
    public void upGoodsComment(GoodsCommentBean goodsCommentBean) {

    }

    @Override
    public void changeComment(String s) {

    }

    /**
     * Logs the raw message but shows a fixed network-error text; finishRefresh(false) ends a
     * running refresh as failed.
     */
    @Override
    public void onHttpError(String message) {
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.finishRefresh(false);
        LogUtils.e(message);
        showToast("网络异常");
    }

    /**
     * Same refresh handling as onHttpError, but the given message is shown to the user.
     */
    @Override
    public void error(String message) {
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.finishRefresh(false);
        showToast(message);
    }

    /**
     * Centered cancelable dialog showing s; close only dismisses it, while confirm dismisses it
     * and navigates to the ARouter path for the real-person screen.
     */
    private void showPopWindow(String s) {

        View view = getLayoutInflater().inflate(R.layout.shop_layout_pop_realname_needed, null);
        MyDialog mDialog = new MyDialog(AssetMyReleaseAct.this, 0, 0, view, R.style.dialogNoAnimation, Gravity.CENTER);
        mDialog.setCancelable(true);
        TextView textView = (TextView) view.findViewById(R.id.tv_info);
        textView.setText(s);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.dismiss();
            }
        });

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.dismiss();
                ARouter.getInstance().build("/mlxc/real_person").navigation();

            }
        });
        mDialog.show();
    }

    /**
     * Bottom dialog with two publish choices that open the release screen with releaseType "0" or
     * "1". They use request code 100, the same as editing, so a RESULT_OK return refreshes the
     * list in onActivityResult.
     */
    private void showDialogs() {
        View view = getLayoutInflater().inflate(R.layout.shop_release_dialog, null);
        MyDialog mMyDialog = new MyDialog(AssetMyReleaseAct.this, 0, 0, view, R.style.dialog, Gravity.BOTTOM);
        mMyDialog.setCancelable(true);

        ImageView mOut = (ImageView) view.findViewById(R.id.out);
        ImageView mRelease_product = (ImageView) view.findViewById(R.id.release_product);
        ImageView mRelease_machinery = (ImageView) view.findViewById(R.id.release_machinery);
        mOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });
        mRelease_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(AssetMyReleaseAct.this, Resource_Release_Activity.class);
                intent.putExtra("releaseType", "0");
                startActivityForResult(intent, 100);
                mMyDialog.dismiss();
            }
        });
        mRelease_machinery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AssetMyReleaseAct.this, Resource_Release_Activity.class);
                intent.putExtra("releaseType", "1");
                startActivityForResult(intent, 100);
                mMyDialog.dismiss();
            }
        });
        mMyDialog.show();
    }
}
