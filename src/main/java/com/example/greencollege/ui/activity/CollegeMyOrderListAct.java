/*
 * Lists the logged-in user's course orders under four status tabs and loads them from the server
 * page by page through the presenter. It acts on each row's buttons: delete, cancel after a
 * confirm popup, pay, enroll again, open the invite card or go to class. Click handlers store the
 * row position, order number and course type in fields, and the presenter's success and error
 * callbacks later read those fields to patch the list or open the result screen. Payment goes
 * through the WeChat SDK or the Alipay SDK, each started on a worker thread. The Alipay result
 * comes back to the main thread through a Handler and then starts a server-side status check.
 */
package com.example.greencollege.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.example.greencollege.R;
import com.example.greencollege.base.BaseCollegeNetActivity;
import com.example.greencollege.bean.CollegeMyOrderListBean;
import com.example.greencollege.bean.DoCheckAliOrderBean;
import com.example.greencollege.bean.DoCheckWXOrderBean;
import com.example.greencollege.bean.DoSelectALIOrderBean;
import com.example.greencollege.bean.DoSelectWXOrderBean;
import com.example.greencollege.bean.PayBean;
import com.example.greencollege.contract.CollegeMyOrderListContract;
import com.example.greencollege.impl.CollegeMyOrderListActImpl;
import com.example.greencollege.ui.adapter.CollegeMyOrderListAdapter;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.base.Constant;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.PayResult;
import com.example.utilslibrary.view.CustomProgress;
import com.example.utilslibrary.view.Shop_CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Serves as the view side of the order-list contract: it builds request maps, hands them to the
 * presenter, and receives results through the success methods below or through error and
 * onHttpError.
 */
public class CollegeMyOrderListAct extends BaseCollegeNetActivity implements View.OnClickListener, CollegeMyOrderListContract.CollegeHomeView<CollegeMyOrderListContract.CollegeMyOrderListPersenter> {
    private ImageView back;
    private TextView title;
    private TabLayout mTab;
    private RecyclerView mRecycler;
    private SmartRefreshLayout refreshLayout;
    CollegeMyOrderListAdapter adapter;
    private CustomProgress mCustomProgress;
    List<CollegeMyOrderListBean.DataBean.ListBean> dataBeanList;
    CollegeMyOrderListContract.CollegeMyOrderListPersenter persenter;
    /**
     * Next page to request, starting at 1. Refresh, tab changes and onNewIntent reset it to 1, and
     * getListDataSuccess increments it only after a non-empty page. So load-more asks for the
     * following page: after pages 1 and 2 have loaded, page is 3.
     */
    private int page = 1;
    /**
     * Set on every row button click. The cancel and delete callbacks use it to update or remove
     * that row, so it must still point at the same row when the server answers.
     */
    private int romovePosition;//条目移除的位置
    /**
     * Set by a left-button click or by choosePayTypePOP. It is read later by the cancel popup, the
     * WeChat static fields, the Alipay handler and the result screen.
     */
    private String order_no;//点击订单的order_no
    /**
     * Sent as pay_status with each list request; onTabSelected sets it from the tab index.
     */
    private String payState = "ALL";// 支付状态 ALL - 全部 UnPay - 待付款 Paid - 交易成功 Cancel - 交易关闭
    /**
     * Read from the "isPay" extra in init and onNewIntent. When true, back navigation opens
     * CollegeHomeActivity before finishing instead of only finishing.
     */
    private boolean isPay;
    /**
     * Course type of the order chosen for payment. It is passed as a string extra to the result
     * screen and copied to Constant.COURSE_TYPE for WeChat.
     */
    private int course_type;//点击订单的类型

    @Override
    protected int setLayout() {
        return R.layout.college_activity_my_order_list;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Refreshed from the new intent because this instance is being reused and back navigation
        // depends on the value.
        isPay = intent.getBooleanExtra("isPay", false);
        // pos 0 shows the all tab and reloads it from page 1. Any other pos selects that tab, and
        // its listener does the reload. Selecting the tab that is already selected fires only
        // onTabReselected, which does nothing, so no reload happens then.
        if (intent.getIntExtra("pos",0)==0){
            if (mTab.getSelectedTabPosition()!=0){
                mTab.getTabAt(0).select();
            }else {
                page = 1;
                getList();
            }
        }else {
            mTab.postDelayed(() -> mTab.getTabAt(intent.getIntExtra("pos",0)).select(), 100);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        isPay = getIntent().getBooleanExtra("isPay", false);
        persenter = new CollegeMyOrderListActImpl(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollegeMyOrderListAdapter(R.layout.college_item_order_list, dataBeanList);
        mRecycler.setAdapter(adapter);
        // Pull-to-refresh restarts at page 1 with the current tab's payState, so
        // getListDataSuccess replaces the rows instead of appending.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getList();
        });
        adapter.setLoadMoreView(new Shop_CustomLoadMoreView());
        // Load-more calls getList with the page already advanced by the last success, and the
        // result is appended.
        adapter.setOnLoadMoreListener(this::getList, mRecycler);
        adapter.disableLoadMoreIfNotFullPage(mRecycler);//自动判断
        // Tapping a row body opens the order detail for that row's order_no.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, CollegeOrderDetailAct.class);
            intent.putExtra("order_no",((CollegeMyOrderListBean.DataBean.ListBean)adapter.getData().get(position)).getOrder_no());
            openActivity(intent);
        });
        // Row buttons dispatch on their displayed text, so the labels the adapter shows must match
        // these strings exactly; any other label does nothing. romovePosition is stored before the
        // dispatch for every button.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            romovePosition = position;
            if (view.getId()==R.id.button_left){
                order_no = ((CollegeMyOrderListBean.DataBean.ListBean)adapter.getData().get(position)).getOrder_no();//获取点击左边按钮的实体类的order_no
                switch (((TextView)view).getText().toString()){
                    case "删除"://删除订单
                        if (mCustomProgress == null) {
                            mCustomProgress = CustomProgress.show(this, "加载中", false, null);
                        } else {
                            mCustomProgress.show();
                        }
                        Map map = new HashMap();
                        map.put("user_id",""+BaseApp.getInstance().getLoginUser().getUser_id());
                        map.put("order_no",((CollegeMyOrderListBean.DataBean.ListBean)adapter.getData().get(position)).getOrder_no());
                        // Deletion sends only user_id and order_no; deteleOrderSuccess then
                        // removes the row at romovePosition.
                        persenter.deteleOrder("https://edu.college.example/","api/study/setDeleteOrder",map);
                        break;
                    case "取消订单"://取消订单
                        // Cancelling asks for confirmation first, and the confirm button sends the
                        // request with the order_no saved above.
                        showTwoButtonPop("您确定要取消该订单吗？", "考虑一下", "确定取消", position);
                        break;
                }
            }else if (view.getId()==R.id.button_right){
                TextView textView = (TextView) view;
                Intent intent = new Intent();
                switch (textView.getText().toString()){
                    case "去支付"://去选择支付方式  弹框
                        choosePayTypePOP(position);
                        break;
                    case "重新报名"://重新报名
                        intent.setClass(this, CollegeGenerateOrderActivity.class);
                        // The course id is turned into a string extra by concatenation.
                        intent.putExtra("courseID", ""+this.adapter.getData().get(position).getCourse_id());//传递课程ID
                        openActivity(intent);
                        break;
                    case "查看邀请卡"://查看邀请卡
                        intent.setClass(this, CollegeInviteCardAct.class);
                        intent.putExtra("classID",this.adapter.getData().get(position).getOrder_no());//传递订单no
                        openActivity(intent);
                        break;
                    case "去上课":
                        intent.setClass(this, CollegeVideoClassDetailOnlineAct.class);
                        intent.putExtra("courseID", ""+this.adapter.getData().get(position).getCourse_id());//传递课程ID
                        openActivity(intent);
                        break;
                }

            }
        });
        // TabLayout selects the first tab added on its own, before the listener is attached. The
        // delayed select of tab 0 in initView therefore fires only onTabReselected and loads
        // nothing, so the first load for pos 0 happens here. For other positions, onTabSelected
        // does it.
        if (getIntent().getIntExtra("pos",0)==0){
            getList();
        }
    }

    //选择支付方式POP
    private void choosePayTypePOP(int position) {
        // Both are saved before the popup appears because the payment callbacks, the Alipay
        // handler and the result screen read them from fields, not from the row.
        order_no = adapter.getData().get(position).getOrder_no();//记录点击选择去支付的order_no
        course_type = adapter.getData().get(position).getCourse_type();//记录点击选择去支付的订单类型
        QuickPopupBuilder.with(this).contentView(R.layout.college_pay_type_pop).config(new QuickPopupConfig()
                .gravity(Gravity.BOTTOM)
                .withClick(R.id.college_wx_pay, view -> {
                    // If the order's pay_id already equals the chosen method (1 for WeChat), the
                    // server is asked through checkPayAndGetPaymentList for the order's payment
                    // list. Otherwise payment_code wechat is sent to doPaySelectOrder. The
                    // trailing "1" goes to the presenter with either request, matching the
                    // WeChat-labelled callbacks.
                    if (adapter.getData().get(position).getPay_id() == 1) {//选择微信支付
                        Map map = new HashMap();
                        map.put("user_id", "" + BaseApp.getInstance().getLoginUser().getUser_id());
                        map.put("order_no", adapter.getData().get(position).getOrder_no());
                        persenter.payCheckOrder("https://edu.college.example/", "api/study/checkPayAndGetPaymentList", map, "1");
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("payment_code", "wechat");
                        map.put("order_no", adapter.getData().get(position).getOrder_no());
                        persenter.paySelectOrder("https://edu.college.example/", "api/study/doPaySelectOrder", map, "1");
                    }
                }, true)
                .withClick(R.id.college_alipay, view -> {
                    // Same split for Alipay, with pay_id 2, payment_code alipay and the trailing
                    // "2".
                    if (adapter.getData().get(position).getPay_id() == 2) {//选择支付宝支付
                        Map map = new HashMap();
                        map.put("user_id", "" + BaseApp.getInstance().getLoginUser().getUser_id());
                        map.put("order_no", adapter.getData().get(position).getOrder_no());
                        persenter.payCheckOrder("https://edu.college.example/", "api/study/checkPayAndGetPaymentList", map, "2");
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("payment_code", "alipay");
                        map.put("order_no", adapter.getData().get(position).getOrder_no());
                        persenter.paySelectOrder("https://edu.college.example/", "api/study/doPaySelectOrder", map, "2");
                    }
                }, true)
                .withClick(R.id.close, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//取消

                    }
                }, true)
                .dismissOnOutSideTouch(true)
        ).show();
    }

    //获取列表数据
    private void getList() {
        // Shows the loading dialog, creating it on first use; the list success and error callbacks
        // dismiss it.
        if (mCustomProgress == null) {
            mCustomProgress = CustomProgress.show(this, "加载中", false, null);
        } else {
            mCustomProgress.show();
        }
        Map map = new HashMap();
        // The request carries member_id, user_id, the current tab's pay_status and the page number
        // as a string.
        map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
        map.put("user_id",""+BaseApp.getInstance().getLoginUser().getUser_id());
        map.put("pay_status", payState);
        map.put("page", "" + page);
        persenter.getListData("https://edu.college.example/", "api/study/getOrderList", map);
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        mTab = (TabLayout) findViewById(R.id.mTab);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        title.setText("我的订单");

        // Tab order must match the indices in onTabSelected: 0 ALL, 1 UnPay, 2 Paid, 3 Cancel.
        mTab.addTab(mTab.newTab().setText("全部订单"));
        mTab.addTab(mTab.newTab().setText("待付款"));
        mTab.addTab(mTab.newTab().setText("交易成功"));
        mTab.addTab(mTab.newTab().setText("交易关闭"));
        // The tab from the "pos" extra is selected after a 100 ms delay, once the listener below
        // is attached; selecting a tab other than the current one triggers its load.
        mTab.postDelayed(() -> mTab.getTabAt(getIntent().getIntExtra("pos",0)).select(), 100);

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each branch sets payState, resets page to 1 and clears the rows before loading,
                // so rows from the previous tab are not shown while the new ones arrive.
                switch (tab.getPosition()) {
                    case 0://全部  ALL - 全部 UnPay - 待付款 Paid - 交易成功 Cancel - 交易关闭
                        payState = "ALL";
                        page = 1;
                        adapter.setNewData(new ArrayList<>());
                        getList();
                        break;
                    case 1://待付款
                        payState = "UnPay";
                        page = 1;
                        adapter.setNewData(new ArrayList<>());
                        getList();
                        break;
                    case 2://交易成功
                        payState = "Paid";
                        page = 1;
                        adapter.setNewData(new ArrayList<>());
                        getList();
                        break;
                    case 3://交易关闭
                        payState = "Cancel";
                        page = 1;
                        adapter.setNewData(new ArrayList<>());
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
    public void onNoMultiClick(View v) {
        // Uses the same isPay rule as onBackPressed.
        if (v.getId()==R.id.back){
            if (isPay){
                openActivity(new Intent(this, CollegeHomeActivity.class));
                finish();
            }else {
                finish();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The super method is not called; the activity finishes on its own, first opening the home
        // screen when isPay is true.
        if (isPay){
            openActivity(new Intent(this, CollegeHomeActivity.class));
            finish();
        }else {
            finish();
        }
    }

    /**
     * Shows a centered confirm popup whose texts are filled in after it is shown. The right button
     * sends the cancel request for the saved order_no, and the close button only dismisses.
     */
    private void showTwoButtonPop(String tipsTitle, String leftButton, String rightButton, int position) {
        QuickPopup popup = QuickPopupBuilder.with(CollegeMyOrderListAct.this)
                .contentView(R.layout.college_tips_two_button_pop)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {//取消

                            }
                        }, true)
                        .withClick(R.id.button_right, view -> {//取消订单
                            if (mCustomProgress == null) {
                                mCustomProgress = CustomProgress.show(this, "加载中", false, null);
                            } else {
                                mCustomProgress.show();
                            }
                            Map map = new HashMap();
                            map.put("user_id",""+BaseApp.getInstance().getLoginUser().getUser_id());
                            map.put("order_no",order_no);//选择点击取消订单的条目中的order_no
                            persenter.cancelOrder("https://edu.college.example/","api/study/setCancelOrder",map);
                        }, true)
                        .dismissOnOutSideTouch(true)
                )
                .show();
        // This local title is the popup's own title view, not the activity's title field.
        TextView title = (TextView) popup.findViewById(R.id.title);
        TextView one = (TextView) popup.findViewById(R.id.button_right);
        one.setText(rightButton);
        TextView two = (TextView) popup.findViewById(R.id.close);
        two.setText(leftButton);
        title.setText(tipsTitle);
    }

    @Override
    public void getListDataSuccess(List<CollegeMyOrderListBean.DataBean.ListBean> listBeans) {
        // The refresh indicator and the loading dialog are stopped whatever the result.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (listBeans != null && listBeans.size() > 0) {
            // Page 1 replaces the rows and re-enables load-more; later pages are appended and the
            // load-more footer is reset.
            if (page == 1) {
                adapter.setNewData(listBeans);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.addData(listBeans);
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
                if (listBeans.size() == 0) {
                    adapter.loadMoreEnd();
                }
            }
            // A short first page disables load-more when the rows do not fill the screen. Example:
            // 7 rows on page 1 leaves page at 2 and shows no load-more footer if they fit on
            // screen.
            if (page == 1 && listBeans.size() < 20){
                adapter.disableLoadMoreIfNotFullPage(mRecycler);
            }
            page++;
        } else {
            // An empty result on page 1 installs the "no orders" empty view; an empty later page
            // only ends load-more.
            if (page == 1) {
                View view = LayoutInflater.from(this).inflate(R.layout.shop_null_layout, null);
                ImageView image = view.findViewById(R.id.image);
                TextView status_text = (TextView) view.findViewById(R.id.text);
                status_text.setText("暂无订单信息");
                Glide.with(this).load(R.mipmap.null_my_class).into(image);
                adapter.setEmptyView(view);
                adapter.setNewData(new ArrayList<>());
            }
            adapter.loadMoreEnd();
        }
    }

    //取消订单成功
    @Override
    public void cancelOrderSuccess(BaseBeans beans) {
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(beans.getMsg());
        // On the all tab the cancelled row stays and is rewritten: can_do gets goDel and
        // goReNewOrder for course types 0 and 1, goDel alone for type 2, and an empty list for any
        // other type. Its status becomes the closed label. On the other tabs the row is removed
        // instead.
        if (mTab.getSelectedTabPosition()==0){//全部如何操作
            List<String> list = new ArrayList<>();
            int rowCourseType = adapter.getData().get(romovePosition).getCourse_type();
            if (rowCourseType==0||rowCourseType==1){
                list.add("goDel");
                list.add("goReNewOrder");
            }else if (rowCourseType==2){
                list.add("goDel");
            }
            // The course type is read from the cancelled row itself.
            adapter.getData().get(romovePosition).setCan_do(list);
            adapter.getData().get(romovePosition).setOrderStatus("交易关闭");//修改状态
            adapter.notifyItemChanged(romovePosition);
        }else {//待付款 交易关闭如何操作
            adapter.remove(romovePosition);
        }

        // If the change emptied the list, the same empty view as in getListDataSuccess is
        // installed.
        if (adapter.getData().size() == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.shop_null_layout, null);
            ImageView image = view.findViewById(R.id.image);
            TextView status_text = (TextView) view.findViewById(R.id.text);
            status_text.setText("暂无订单信息");
            Glide.with(this).load(R.mipmap.null_my_class).into(image);
            adapter.setEmptyView(view);
            adapter.setNewData(new ArrayList<>());
        }
    }

    //删除订单成功
    @Override
    public void deteleOrderSuccess(BaseBeans beans) {
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        showToast(beans.getMsg());
        // Removes the row at romovePosition whatever tab is selected, then redraws the whole list.
        adapter.remove(romovePosition);
        adapter.notifyDataSetChanged();
        if (adapter.getData().size() == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.shop_null_layout, null);
            ImageView image = view.findViewById(R.id.image);
            TextView status_text = (TextView) view.findViewById(R.id.text);
            status_text.setText("暂无订单信息");
            Glide.with(this).load(R.mipmap.null_my_class).into(image);
            adapter.setEmptyView(view);
            adapter.setNewData(new ArrayList<>());
        }
    }

    //查询支付方式成功 微信1
    @Override
    public void paySelectOrderWXSuccess(DoSelectWXOrderBean.DataBean dataBean) {
        // The pay info returned by doPaySelectOrder launches WeChat.
        wxPay(dataBean.getPay_info());
    }

    //查询支付方式成功 支付宝2
    @Override
    public void paySelectOrderALISuccess(DoSelectALIOrderBean.DataBean dataBean) {
        zfbPay(dataBean.getPay_info());
    }

    //验证订单可用支付方式成功 微信支付1
    @Override
    public void payCheckWxOrderSuccess(DoCheckWXOrderBean.DataBean dataBean) {
        // Takes the pay info from the entry at index 1 of the returned payments list; the Alipay
        // callback below takes index 0.
        wxPayCheck(dataBean.getPayments().get(1).getPay_info());
    }

    //验证订单可用支付方式成功 支付宝支付2
    @Override
    public void payCheckAliOrderSuccess(DoCheckAliOrderBean.DataBean dataBean) {
        zfbPay(dataBean.getPayments().get(0).getPay_info());
    }

    //平台支付结果查询
    @Override
    public void getOrderPlatformPayStatusSuccess(PayBean payBean) {
        // Opens the result screen with the saved order_no and course_type, then shows the success
        // toast.
        Intent intent = new Intent(this, CollegeEnrollResultsActivity.class);
        intent.putExtra("order_no", order_no);
        intent.putExtra("course_type", "" + course_type);
        startActivity(intent);
        showToast("支付成功");
    }

    @Override
    public void error(String error) {
        // Clears all three loading states, so the user can refresh or retry load-more. The list
        // rows are left as they were.
        if (mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // loadMoreFail switches the load-more footer to its failed state.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setPersenter(CollegeMyOrderListContract.CollegeMyOrderListPersenter persenter) {
        this.persenter = persenter;
    }

    @Override
    public void onHttpError(String error) {
        // Only shows the message; the loading states are cleared in error.
        showToast(error);
    }

/****************************************以下为支付方式***********************************************/
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created on the main thread with the activity, so results posted from the Alipay worker
     * thread are handled on the main thread, where views and presenter calls are used. Only
     * SDK_PAY_FLAG messages are acted on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult;
            switch (msg.what) {
                case SDK_PAY_FLAG://支付宝
                    // The raw map returned by payV2 is wrapped to read its status and result
                    // fields.
                    payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();//同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();//返回码参数说明 9000：支付成功
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //查询平台支付结果
                        Map<String, String> map = new HashMap<String, String>();
                        // On status 9000 the server-side status check is requested for the saved
                        // order_no with payment_code alipay.
                        map.put("order_no", order_no);
                        map.put("payment_code", "alipay");
                        persenter.getOrderPlatformPayStatus("https://edu.college.example/","api/study/getOrderPlatformPayStatus",map);
                    } else {//支付失败
                        // Any other status opens the result screen directly with payment_code
                        // alipay, skipping the server check.
                        Intent intent = new Intent(CollegeMyOrderListAct.this, CollegeEnrollResultsActivity.class);
                        intent.putExtra("order_no", order_no);
                        intent.putExtra("course_type", "" + course_type);
                        intent.putExtra("payment_code", "alipay");
                        startActivity(intent);
                        showToast("支付失败");
                    }
                    break;
            }
        }
    };

    //微信支付接口
    private void wxPay(DoSelectWXOrderBean.DataBean.PayInfoBean payInfoBean) {
        //记录微信回调ID、订单号和课程类型
        Constant.WX_CAllBACK_ID = 5;
        // These static fields are written before the install check, so they are set even when
        // WeChat is missing.
        Constant.ORDER_NO = order_no;
        Constant.COURSE_TYPE = course_type;
        if (AppIsInstallUtils.isWeixinAvilible(this)) {
            // The API is created and registered with the appid the server returned, and the PayReq
            // below is filled from the same pay info.
            IWXAPI api = WXAPIFactory.createWXAPI(this, payInfoBean.getAppid());
            api.registerApp(payInfoBean.getAppid());
            //跳转到微信客户端
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayReq request = new PayReq();
                    request.appId = payInfoBean.getAppid();
                    request.partnerId = payInfoBean.getPartnerid();
                    request.prepayId = payInfoBean.getPrepayid();
                    request.nonceStr = payInfoBean.getNoncestr();
                    // The timestamp is turned into a string by concatenation because PayReq takes
                    // it as a string.
                    request.timeStamp = payInfoBean.getTimestamp() + "";
                    request.packageValue = payInfoBean.getPackageX();
                    request.sign = payInfoBean.getSign();
                    api.sendReq(request);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }else {
            showToast("没有安装微信");
        }
    }

    //根据后台返回
    private void wxPayCheck(DoCheckWXOrderBean.DataBean.PaymentsBean.PayInfoBean payInfoBean){
        //记录微信回调ID、订单号和课程类型
        Constant.WX_CAllBACK_ID = 5;
        // Same flow as wxPay, reading from the payment-list response type instead of the
        // select-order one.
        Constant.ORDER_NO = order_no;
        Constant.COURSE_TYPE = course_type;
        if (AppIsInstallUtils.isWeixinAvilible(this)) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, payInfoBean.getAppid());
            api.registerApp(payInfoBean.getAppid());
            //跳转到微信客户端
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayReq request = new PayReq();
                    request.appId = payInfoBean.getAppid();
                    request.partnerId = payInfoBean.getPartnerid();
                    request.prepayId = payInfoBean.getPrepayid();
                    request.nonceStr = payInfoBean.getNoncestr();
                    request.timeStamp = payInfoBean.getTimestamp() + "";
                    request.packageValue = payInfoBean.getPackageX();
                    request.sign = payInfoBean.getSign();
                    api.sendReq(request);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }else {
            showToast("没有安装微信");
        }
    }

    /**********************************************微信结束 支付宝支付***********************************************/
    //支付宝支付
    private void zfbPay(String payInfo) {
        //在子线程中调起支付宝
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on a new thread;
                // true asks the SDK to show its loading view.
                PayTask alipay = new PayTask(CollegeMyOrderListAct.this);
                Map<String, String> result = alipay.payV2(payInfo, true);

                // The result map is handed back to mHandler under SDK_PAY_FLAG, the only code it
                // handles.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
