/*
 * Shows a paged list of the logged-in member's shop orders, as buyer or as seller depending on the
 * "flag" extra, filtered by five state tabs. A tab switch, pull-to-refresh or successful order
 * action resets the paging cursor (startNum, startTime), clears the rows and calls getList, which
 * hands the filter to the presenter. The presenter answers through getAssetOrderListSuccess or
 * onHttpError, which replace or append adapter rows and advance the cursor. Row buttons pick an
 * action from the row's order_state and the flag, and the shipping popup's scan button fills its
 * tracking field through onActivityResult. An EventBus Integer of 1004 triggers a refresh.
 */
package com.example.mlxcshopping.ui.asset;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.mlxcshopping.Bean.AssetStateBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.contract.ShopAssetListContract;
import com.example.mlxcshopping.persenterimpl.ShopAssetListImpl;
import com.example.mlxcshopping.ui.activity.AddCommentAct;
import com.example.mlxcshopping.ui.adapter.AssetStateAdapter;
import com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity;
import com.example.mlxcshopping.ui.resource.activity.Goods_Pay_Activity;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.view.Shop_CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * View side of the order-list contract; the presenter is created in init and calls back into the
 * success and error methods below.
 */
public class ShopAssetListAct extends BaseShoppingNetActivity implements ShopAssetListContract.ShopAssetListView<ShopAssetListContract.ShopAssetListPersenter> {
    private ImageView mBack;
    private TextView mTitle;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefreshLayout;
    private TabLayout mMTab;
    AssetStateAdapter adapter;
    ShopAssetListContract.ShopAssetListPersenter persenter;
    List<AssetStateBean.DataBean.ListBean> dataBeans;
    /**
     * Sent as order_state; "0" is the whole list and "1" to "4" match the tab positions.
     */
    private String orderState = "0";
    /**
     * Cursor returned by the server with each page and sent back as start_time; emptied whenever
     * the list restarts from the first page.
     */
    private String startTime = "";
    /**
     * Number of rows already held by the adapter, sent as start_number; 0 makes the next response
     * replace the rows instead of appending them.
     */
    private int startNum = 0;
    private PopWindowUtil popWindowUtil;
    //0采购  1销售
    private String flag;

    /**
     * Tracking-number field of the most recently opened shipping popup; onActivityResult writes a
     * scanned code into it.
     */
    private EditText content;

    @Override
    protected void initView() {
        setCurrentActivity(this);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        fullScreen(this,getResources().getColor(R.color.whiteBackground));
        // When the extra is missing or empty, flag stays null; the checks below put the constant
        // first, so a null flag takes the non-matching branch instead of throwing.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("flag"))){
           flag=getIntent().getStringExtra("flag");
        }
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        if ("0".equals(flag)){
            mTitle.setText("我买到的");
        }else{
            mTitle.setText("我卖出的");
        }
        mMTab = (TabLayout) findViewById(R.id.mTab);
        mMTab.addTab(mMTab.newTab().setText("全部"));
        mMTab.addTab(mMTab.newTab().setText("待付款"));
        mMTab.addTab(mMTab.newTab().setText("待发货"));
        mMTab.addTab(mMTab.newTab().setText("待收货"));
        mMTab.addTab(mMTab.newTab().setText("已完成"));


        // Delayed so the selection happens after the listener below is attached and after init has
        // created the adapter. Selecting a nonzero tab fires onTabSelected and loads that state;
        // tab 0 is already selected, so selecting it only reaches the empty onTabReselected, which
        // is why init loads the list itself when pos is 0.
        mMTab.postDelayed(()->mMTab.getTabAt(getIntent().getIntExtra("pos", 0)).select(),100);

        mMTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every case sets orderState to the tab position as a string, resets the cursor,
                // clears the rows and reloads; for example tab 2 sends order_state "2".
                switch (tab.getPosition()) {
                    case 0:
                        orderState = "0";
                        startNum=0;
                        startTime="";
                        adapter.setNewData(new ArrayList<>());
                        getList();
                        break;
                    case 1:
                        orderState="1";
                        startNum=0;
                        startTime="";
                        adapter.setNewData(new ArrayList<>());
                        getList();
                        break;
                    case 2:
                        orderState="2";
                        startNum=0;
                        startTime="";
                        adapter.setNewData(new ArrayList<>());
                        getList();
                        break;
                    case 3:
                        orderState="3";
                        startNum=0;
                        startTime="";
                        adapter.setNewData(new ArrayList<>());
                        getList();
                        break;
                    case 4:
                        orderState="4";
                        startNum=0;
                        startTime="";
                        adapter.setNewData(new ArrayList<>());
                        getList();
                        break;
                    default:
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
    protected int setLayout() {
        return R.layout.shop_activity_asset_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // setPersenter can later replace this instance.
        persenter = new ShopAssetListImpl(this);
        // The adapter gets the buyer ("0") or seller ("1") mode; it must exist before
        // setRecyclerClick attaches it to the RecyclerView.
        if ("0".equals(flag)){
            //0采购
            adapter=new AssetStateAdapter(R.layout.shop_item_asset_state,dataBeans,"0");
        }else{
            adapter=new AssetStateAdapter(R.layout.shop_item_asset_state,dataBeans,"1");
        }
        setRecyclerClick();
        // Only the first tab loads here; other tabs load through the delayed tab selection in
        // initView.
        if (getIntent().getIntExtra("pos", 0)==0){
            getList();
        }

    }

    @Override
    public void onNoMultiClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }


    /**
     * Wires the list, pull-to-refresh, load-more and click handlers. Inside the lambdas the
     * parameter named adapter hides the field, so rows are read through this.adapter.
     */
    private void setRecyclerClick() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Load-more is turned off during a refresh; getAssetOrderListSuccess sets up load-more
            // again once the first page has arrived.
            adapter.setEnableLoadMore(false);
            startNum=0;
            startTime="";
            adapter.setNewData(new ArrayList<>());
            getList();
        });
        adapter.setLoadMoreView(new Shop_CustomLoadMoreView());
        // Turns load-more off when the rows do not fill the RecyclerView.
        adapter.disableLoadMoreIfNotFullPage(mRecycler);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent =new Intent(this, ShopOrderDetailsAct.class);
            intent.putExtra("order_code", this.adapter.getData().get(position).getOrder_code());
            intent.putExtra("flag", flag);
            // Request code 100 is shared with the scanner; onActivityResult acts only when the
            // returned intent carries a non-empty "uuid".
            startActivityForResult(intent,100);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.order_state) {
                    // The button's action depends on both the row state and the flag: "1" lets the
                    // buyer pay, "2" lets the seller ship, "3" lets the buyer confirm receipt and
                    // lets the seller view logistics, "4" leads to commenting or goods details,
                    // and "5" asks before deleting.
                    switch (this.adapter.getData().get(position).getOrder_state()) {
                        case "1"://待付款
                            if ("0".equals(flag)){
                                //付款
                                Intent intent =new Intent(this, Goods_Pay_Activity.class);
                                intent.putExtra("order_code", this.adapter.getData().get(position).getOrder_code());
                                // The payment screen is told this order is not the member's own
                                // listing.
                                intent.putExtra("is_my",false);
                                startActivity(intent);
                            }
                            break;
                        case "2"://待发货
                            if ("1".equals(flag)){
                                //发货
                                popScanWindow(this.adapter.getData().get(position).getOrder_code());
                            }
                            break;
                        case "3"://待收货
                            if ("0".equals(flag)){
                                //确认收货
                                Map<String, String> map = new HashMap<>();
                                map.put("state", "3");
                                map.put("order_code", this.adapter.getData().get(position).getOrder_code());
                                map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                                map.put("platform", "3");
                                // On success confirmOrderSuccess reloads the list from the first
                                // page.
                                persenter.confirmOrder("https://api.shop.example/", "mlxc_resource_app/order/finishOrder", map);
                            }else{
                                //查看货物物流
                                if (TextUtils.isEmpty(this.adapter.getData().get(position).getSend_code_link())) {
                                    // A row with no logistics link only gets this toast.
                                    showToast("查询错误");
                                }
                                else {
                                    // Opens the shared web-view route with the row's logistics
                                    // link as its URL.
                                    ARouter.getInstance()
                                            .build("/mlxc/webview")
                                            .withString("title", "物流信息")
                                            .withBoolean("isTrans", true)
                                            .withString("URL",this.adapter.getData().get(position).getSend_code_link())
                                            .navigation();
                                }
                            }
                            break;
                        case "4":
                            if ("0".equals(flag)){
                                //评价
                                if (this.adapter.getData().get(position).getIf_comment().equals("0")) {
                                    //进入评论界面 已经评论过的 禁止跳转
                                    Intent intent =new Intent(this,AddCommentAct.class);
                                    intent.putExtra("order_code", this.adapter.getData().get(position).getOrder_code());
                                    intent.putExtra("buyer_member_id", this.adapter.getData().get(position).getBuyer_member_id());
                                    intent.putExtra("goods_code", this.adapter.getData().get(position).getGoods_code());
                                    startActivity(intent);
                                }
                            }else{
                                //回复
                                if (this.adapter.getData().get(position).getIf_comment_reply().equals("0")) {
                                    //未回复过的 进入商品详情
                                    Intent intent2 =new Intent(this,Goods_Details_Activity.class);
                                    intent2.putExtra("goods_code", this.adapter.getData().get(position).getGoods_code());
                                    startActivity(intent2);
                                }
                            }
                            break;
                        //已完成刪除
                        case "5": confirmDetele(position);
                            // Deletion happens only if the user presses the left button of the
                            // confirmation popup.
                            break;
                        default:
                            break;
                    }
            } else if (view.getId() == R.id.trans) {
                //查看物流
                    if (TextUtils.isEmpty(this.adapter.getData().get(position).getSend_code_link())) {
                        // Same empty-link check as the "3" seller branch, for the separate
                        // logistics button.
                        showToast("查询错误");
                    } else {
                        ARouter.getInstance()
                                .build("/mlxc/webview")
                                .withString("title", "物流信息")
                                .withBoolean("isTrans", true)
                                .withString("URL", this.adapter.getData().get(position).getSend_code_link())
                                .navigation();
                    }
            }
        });
    }

    /**
     * Builds the shipping popup, centered, 4/5 of the display width and not closable by an outside
     * touch; for example a 1080 px wide display gives an 864 px popup. Each call builds a new
     * popup and replaces popWindowUtil.
     */
    private void popScanWindow(String order_code) {
        popWindowUtil=new PopWindowUtil.Builder(this)
                .setContentView(R.layout.shop_pop_send_tran)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(getWindowManager().getDefaultDisplay().getWidth() * 4 / 5)
                .setOutSideCancel(false)
                .setShade(0.7f)
                .builder();
        popWindowUtil.showCenter();
        // Both the dismiss listener and the close button return the shade level to 1.0, undoing
        // the 0.7 set when the popup was built.
        popWindowUtil.setdismissListener(() -> {
            popWindowUtil.setShadeLevl(1.0f);
            popWindowUtil.dismiss();
        });
        popWindowUtil.getItemView(R.id.close).setOnClickListener(v -> {
            popWindowUtil.setShadeLevl(1.0f);
            popWindowUtil.dismiss();
        });
        // The scanner is started with isTran so that it returns its result, which onActivityResult
        // puts into content.
        popWindowUtil.getItemView(R.id.scan).setOnClickListener(view -> {
            Intent intent =new Intent(this, ShopZxingScanigActivity.class);
            intent.putExtra("isTran", true);
            startActivityForResult(intent,100);
        });
        // Reassigned on every opening, so a scan result always lands in the popup currently shown.
        content = (EditText) popWindowUtil.getItemView(R.id.content);

        popWindowUtil.getItemView(R.id.confirm).setOnClickListener(view -> {
            // An empty tracking field makes confirm do nothing and the popup stays open;
            // sendOrderSuccess closes it.
            if (!TextUtils.isEmpty(content.getText().toString())) {
                Map<String, String> map = new HashMap<>();
                map.put("state", "2");
                map.put("order_code", order_code);
                map.put("send_code", content.getText().toString());
                map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                map.put("platform", "3");
                // Sends state "2", the order code and the entered tracking number.
                persenter.sendOrder("https://api.shop.example/", "mlxc_resource_app/order/sendOrder", map);
            }

        });
    }

    /**
     * Builds the query from the current filter and cursor. Flag "1" queries by seller id and any
     * other value queries by buyer id. For example, a later page sends start_number "10" together
     * with the start_time returned by the previous response.
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("order_state", orderState);
        map.put("start_time", startTime);
        map.put("start_number", "" + startNum);
        if ("1".equals(flag)){
            map.put("seller_member_id",BaseApp.getInstance().getLoginUser().getMember_id());
        }else{
            map.put("buyer_member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        }
        persenter.getAssetOrderList("https://api.shop.example/", "mlxc_resource_app/order/getOrderList", map);
    }

    /**
     * Asks for confirmation before deleting the order at row pos. Both buttons dismiss the popup
     * on click, and their texts are set after show.
     */
    public void confirmDetele(int pos) {
        QuickPopup popup = QuickPopupBuilder
                .with(this)
                .contentView(com.example.utilslibrary.R.layout.popwindow_quit)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(com.example.utilslibrary.R.id.left, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, String> map = new HashMap<>();
                                map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
                                map.put("platform", "3");
                                map.put("state", "5");
                                // pos is the row position at the time the popup opened and is read
                                // only when delete is pressed.
                                map.put("order_code", adapter.getData().get(pos).getOrder_code());
                                persenter.deteleOrder("https://api.shop.example/", "mlxc_resource_app/order/delOrder", map);
                            }
                        }, true)
                        .withClick(com.example.utilslibrary.R.id.right, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)
                        .dismissOnOutSideTouch(false)
                        )
                .show();
        // The popup layout belongs to the shared utils library, so its title and buttons are
        // relabelled for deletion here.
        TextView title = (TextView) popup.getContentView().findViewById(com.example.utilslibrary.R.id.title);
        TextView leftButton = (TextView) popup.getContentView().findViewById(com.example.utilslibrary.R.id.left);
        TextView rightButton = (TextView) popup.getContentView().findViewById(com.example.utilslibrary.R.id.right);
        title.setText("确定删除此订单吗？");
        leftButton.setText("删除");
        rightButton.setText("取消");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Integer i) {
        Log.e("Event", "onEventMainThread: " + i);
        // Only 1004 reacts; autoRefresh runs the refresh listener set in setRecyclerClick, which
        // restarts from the first page.
        if (i==1004){
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from the order details screen share request code 100 and change content only
        // when they carry a non-empty "uuid".
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(data.getStringExtra("uuid"))) {
                content.setText(data.getStringExtra("uuid"));
            }
        }
    }

    @Override
    public void getAssetOrderListSuccess(List<AssetStateBean.DataBean.ListBean> personalAssetStateBeans, String startTime) {
        // Refresh is allowed again and any running refresh animation is stopped before the rows
        // change.
        mRefreshLayout.setEnableRefresh(true);
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        // The server's cursor is kept for the next page even when the page is empty.
        this.startTime = startTime;
        //此处使用拼接集合数据实现加载更多
        if (personalAssetStateBeans != null && personalAssetStateBeans.size() > 0) {
            // startNum is 0 after any reset, so the first page replaces the rows and the later
            // pages append to them.
            if (startNum == 0) {
                //第一次需要设置数据
                adapter.setNewData(personalAssetStateBeans);
                adapter.disableLoadMoreIfNotFullPage(mRecycler);
            } else {
                //从第二次开始只需要增加数据
                adapter.addData(personalAssetStateBeans);
                adapter.loadMoreComplete();
            }
            // Load-more is set up only when a page brings at least 3 rows. Its listener calls
            // getList after 1 second, using the startNum updated just below.
            if (personalAssetStateBeans.size() >= 3) {
                //开启加载更多
                adapter.setOnLoadMoreListener(() -> {
                    mRecycler.postDelayed(this::getList, 1000);
                }, mRecycler);

            }
            // For example, 10 rows already shown plus a page of 5 gives start_number 15 on the
            // next request.
            startNum = adapter.getData().size();
        }else{
            // The empty view appears only while the adapter holds no rows; if earlier pages are
            // shown, an empty page only ends load-more.
            View view = LayoutInflater.from(this).inflate(R.layout.shop_null_layout,null);
            Glide.with(this).load(R.mipmap.shop_null).into(((ImageView)view.findViewById(R.id.image)));
            ((TextView)view.findViewById(R.id.text)).setText("暂无订单信息");
            adapter.setEmptyView(view);
            adapter.loadMoreEnd();
            if (startNum != 1) {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void cancelOrderSuccess(BaseBeans baseBeans) {

    }

    @Override
    public void onHttpError(String errorMessage) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        // Marks the load-more footer as failed so the user can retry it.
        adapter.loadMoreFail();
        showToast(errorMessage);
    }

    @Override
    public void sendOrderSuccess(BaseBeans baseBeans) {
        // The popup is dismissed only after the server accepts the shipment.
        if (popWindowUtil!=null){
            popWindowUtil.dismiss();
        }
        //发货成功 刷新数据
        startNum = 0;
        // After shipping, the list restarts from the first page so the order appears in its new
        // state.
        adapter.setNewData(new ArrayList<>());
        getList();
    }

    @Override
    public void confirmOrderSuccess(BaseBeans baseBeans) {
        //确认收货成功 刷新数据
        startNum = 0;
        // Same first-page reload after a confirmed receipt.
        adapter.setNewData(new ArrayList<>());
        getList();
    }

    @Override
    public void deteleOrderSuccess(BaseBeans baseBeans) {
        //删除成功 刷新数据
        startNum = 0;
        // Same first-page reload after a deletion.
        adapter.setNewData(new ArrayList<>());
        getList();
    }

    @Override
    public void error(String error) {
        showToast(error);
    }

    @Override
    public void setPersenter(ShopAssetListContract.ShopAssetListPersenter persenter) {
        this.persenter = persenter;
    }
}
