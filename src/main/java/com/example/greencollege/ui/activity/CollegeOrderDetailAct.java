/*
 * Shows one study order, fetched by its order number, and lets the user pay an unpaid order with
 * WeChat or Alipay. init requests the order detail and fills the views that initView bound. It
 * also caches pay_id, order_no and course_type for the payment flow. The pay button opens a bottom
 * popup, and each choice asks the presenter either to check the order's existing payment or to
 * select a payment method. The presenter answers through the *Success callbacks with SDK
 * parameters. WeChat requests are sent from a worker thread, and the Alipay result returns through
 * mHandler on the main thread.
 */
package com.example.greencollege.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.greencollege.R;
import com.example.greencollege.base.BaseCollegeNetActivity;
import com.example.greencollege.bean.CollegeMyOrderListBean;
import com.example.greencollege.bean.CollegeOrderDetailBean;
import com.example.greencollege.bean.DoCheckAliOrderBean;
import com.example.greencollege.bean.DoCheckWXOrderBean;
import com.example.greencollege.bean.DoSelectALIOrderBean;
import com.example.greencollege.bean.DoSelectWXOrderBean;
import com.example.greencollege.bean.PayBean;
import com.example.greencollege.contract.CollegeMyOrderListContract;
import com.example.greencollege.impl.CollegeMyOrderListActImpl;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.base.Constant;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.PayResult;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.webNet.RetrofitForWebUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * Serves as the view side of the order-list contract. Only the payment callbacks and the two error
 * paths do any work here. The list, cancel and delete callbacks are left empty.
 */
public class CollegeOrderDetailAct extends BaseCollegeNetActivity implements View.OnClickListener, CollegeMyOrderListContract.CollegeHomeView<CollegeMyOrderListContract.CollegeMyOrderListPersenter> {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mOrderNo;
    private TextView mOrderState;
    private TextView mClassName;
    private TextView mClassType;
    private TextView mClassPrice;
    private TextView mUserName;
    private TextView mPhone;
    private TextView mTime;
    private TextView mLocation;
    private TextView mDetailLoction;
    /**
     * Created in init and replaceable through setPersenter. Every payment and status request goes
     * through it, so it must be set before the pay popup is used.
     */
    CollegeMyOrderListContract.CollegeMyOrderListPersenter persenter;

    @Override
    protected int setLayout() {
        return R.layout.college_activity_order_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        persenter = new CollegeMyOrderListActImpl(this);
        Map<String, String> params = new HashMap<>();
        // Appending "" turns the user id into the string the params map needs. order_no comes from
        // the launching intent and is null if the caller did not put that extra.
        params.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
        params.put("order_no", getIntent().getStringExtra("order_no"));
        // onData and onError are empty, so a failed request shows no message. In that case the
        // views keep their layout defaults and the pay button is never revealed.
        RetrofitForWebUtils.getInstance().getHttp("https://api.school-portal.example/", "api/study/getStudyOrderDetail", params, new NetCallBack<CollegeOrderDetailBean>() {
            @Override
            public void onData(String msg) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(CollegeOrderDetailBean msg) {
                CollegeOrderDetailBean.DataBean data = msg.getData();
                // These three values feed choosePayTypePOP, the SDK launchers and the results
                // screen, so paying depends on this response having arrived.
                pay_id = data.getPay_id();
                order_no = data.getOrder_no();
                course_type = data.getCourse_type();
                mOrderNo.setText("订单编号：" + data.getOrder_no());
                mOrderState.setText(data.getOrderStatus());

                mClassName.setText(data.getOrder_name());
                mClassType.setText(data.getCourse_type_cn());
                mClassPrice.setText("￥" + data.getOrder_amount());

                // Only course type 2 reveals the offline block, but the offline fields below are
                // filled for every order. This method only ever sets views to VISIBLE and never
                // hides one.
                if (course_type == 2) {
                    mOfflineLl.setVisibility(View.VISIBLE);
                }
                // Calling equals on the literal keeps a null status code from throwing; a null
                // code simply matches neither branch.
                if ("UnPay".equals(data.getOrderStatusCode())) {
                    mToPay.setVisibility(View.VISIBLE);
                }
                mUserName.setText(data.getOffline_user_name());
                mPhone.setText(data.getOffline_user_mobile());
                mTime.setText(data.getOffline_course_time());
                mLocation.setText(data.getOffline_course_address());
                mDetailLoction.setText(data.getOffline_complete_address());
                // The payment record (method, total, time) is shown only when the status code is
                // exactly "Paid".
                if ("Paid".equals(data.getOrderStatusCode())) {
                    mPayLl.setVisibility(View.VISIBLE);
                    mPayType.setText(data.getPay_name());
                    mPayAmount.setText("￥" + data.getPay_total());
                    mPayTime.setText(data.getPay_time());
                }
            }
        });
    }

    /**
     * Payment-record views inside mPayLl, bound in initView and filled only for paid orders.
     */
    private TextView mPayType;
    private TextView mPayAmount;
    private TextView mPayTime;

    /**
     * Binds every view the detail callback writes to, so it must have run before that network
     * response is delivered.
     */
    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);

        mOrderNo = (TextView) findViewById(R.id.order_no);
        mOrderState = (TextView) findViewById(R.id.order_state);
        mClassName = (TextView) findViewById(R.id.class_name);
        mClassType = (TextView) findViewById(R.id.class_type);
        mClassPrice = (TextView) findViewById(R.id.class_price);
        mUserName = (TextView) findViewById(R.id.user_name);
        mPhone = (TextView) findViewById(R.id.phone);
        mTime = (TextView) findViewById(R.id.time);
        mLocation = (TextView) findViewById(R.id.location);
        mDetailLoction = (TextView) findViewById(R.id.detail_loction);
        mToPay = (TextView) findViewById(R.id.to_pay);
        mToPay.setOnClickListener(this);
        mOfflineLl = (LinearLayout) findViewById(R.id.offline_ll);
        mPayType = (TextView) findViewById(R.id.pay_type);
        mPayAmount = (TextView) findViewById(R.id.pay_amount);
        mPayTime = (TextView) findViewById(R.id.pay_time);
        mPayLl = (LinearLayout) findViewById(R.id.pay_ll);

        mTitle.setText("订单详情");
    }

    private TextView mToPay;
    private LinearLayout mOfflineLl;
    private LinearLayout mPayLl;

    /**
     * Handles both clickable views registered in initView: back closes the screen and to_pay opens
     * the payment popup.
     */
    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.to_pay) {
            choosePayTypePOP();
        }
    }

    /**
     * Created lazily on the first Alipay status of 9000 and reused for later results. It is
     * dismissed by both getOrderPlatformPayStatusSuccess and error.
     */
    private CustomProgress mCustomProgress = null;
    /**
     * Stays 0 until the detail response arrives. Until then neither button matches its check
     * value, so both take the doPaySelectOrder route with a null order_no.
     */
    private int pay_id;
    private String order_no;
    private int course_type;

    /**
     * Builds a bottom popup that closes on an outside touch. Each button picks one of two server
     * routes, depending on whether the cached pay_id matches that button's payment method.
     */
    private void choosePayTypePOP() {
        QuickPopupBuilder.with(this)
                .contentView(R.layout.college_pay_type_pop)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.college_wx_pay, v -> {
                            // When pay_id is 1, the WeChat button asks checkPayAndGetPaymentList
                            // for the existing payment list. Any other pay_id sends
                            // doPaySelectOrder with payment_code "wechat". The trailing "1" is
                            // passed through to the presenter in both cases.
                            if (pay_id == 1) {
                                Map<String, String> params = new HashMap<>();
                                params.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
                                params.put("order_no", order_no);
                                persenter.payCheckOrder("https://api.school-portal.example/", "api/study/checkPayAndGetPaymentList", params, "1");
                            } else {
                                Map<String, String> params = new HashMap<>();
                                params.put("payment_code", "wechat");
                                params.put("order_no", order_no);
                                persenter.paySelectOrder("https://api.school-portal.example/", "api/study/doPaySelectOrder", params, "1");
                            }
                        }, true)
                        .withClick(R.id.college_alipay, v -> {
                            // Mirrors the WeChat branch: pay_id 2 takes the check route, and
                            // anything else selects "alipay". Both calls pass "2" to the
                            // presenter.
                            if (pay_id == 2) {
                                Map<String, String> params = new HashMap<>();
                                params.put("user_id", BaseApp.getInstance().getLoginUser().getUser_id() + "");
                                params.put("order_no", order_no);
                                persenter.payCheckOrder("https://api.school-portal.example/", "api/study/checkPayAndGetPaymentList", params, "2");
                            } else {
                                Map<String, String> params = new HashMap<>();
                                params.put("payment_code", "alipay");
                                params.put("order_no", order_no);
                                persenter.paySelectOrder("https://api.school-portal.example/", "api/study/doPaySelectOrder", params, "2");
                            }
                        }, true)
                        .withClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true).dismissOnOutSideTouch(true))
                .show();
    }

    /**
     * Launches WeChat payment from the parameters in a check-route response.
     */
    private void wxPayCheck(DoCheckWXOrderBean.DataBean.PaymentsBean.PayInfoBean bean) {
        // Publishes the callback id, order number and course type in static Constant fields shared
        // across the process. They are written before the install check, so they change even when
        // WeChat is missing.
        Constant.WX_CAllBACK_ID = 4;
        Constant.ORDER_NO = order_no;
        Constant.COURSE_TYPE = course_type;
        if (AppIsInstallUtils.isWeixinAvilible(this)) {
            // Creates the API with the app id from the server response and registers it before any
            // request is sent.
            final IWXAPI api = WXAPIFactory.createWXAPI(this, bean.getAppid());
            api.registerApp(bean.getAppid());

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayReq req = new PayReq();
                    req.appId = bean.getAppid();
                    req.partnerId = bean.getPartnerid();
                    req.prepayId = bean.getPrepayid();
                    req.nonceStr = bean.getNoncestr();
                    // PayReq takes the timestamp as a string, so it is converted by string
                    // concatenation.
                    req.timeStamp = bean.getTimestamp() + "";
                    req.packageValue = bean.getPackageX();
                    req.sign = bean.getSign();
                    api.sendReq(req);
                }
            };

            // sendReq runs on a new background thread. This method returns at once, and any
            // payment outcome arrives outside this activity's callbacks.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            showToast("没有安装微信");
        }
    }

    /**
     * Same steps as wxPayCheck, but reads its fields from the select-route response bean.
     */
    private void wxPay(DoSelectWXOrderBean.DataBean.PayInfoBean bean) {
        Constant.WX_CAllBACK_ID = 4;
        Constant.ORDER_NO = order_no;
        Constant.COURSE_TYPE = course_type;
        if (AppIsInstallUtils.isWeixinAvilible(this)) {
            final IWXAPI api = WXAPIFactory.createWXAPI(this, bean.getAppid());
            api.registerApp(bean.getAppid());

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayReq req = new PayReq();
                    req.appId = bean.getAppid();
                    req.partnerId = bean.getPartnerid();
                    req.prepayId = bean.getPrepayid();
                    req.nonceStr = bean.getNoncestr();
                    req.timeStamp = bean.getTimestamp() + "";
                    req.packageValue = bean.getPackageX();
                    req.sign = bean.getSign();
                    api.sendReq(req);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            showToast("没有安装微信");
        }
    }

    /**
     * Receives the signed order string from the server and hands it to the Alipay SDK unchanged.
     */
    private void zfbPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CollegeOrderDetailAct.this);
                // payV2 blocks this worker thread until the Alipay flow ends and returns the
                // result as a string map.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The map is posted to mHandler, so parsing it and starting the follow-up request
                // or activity happen on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void setPersenter(CollegeMyOrderListContract.CollegeMyOrderListPersenter pParent) {
        this.persenter = pParent;
    }

    /**
     * Network failures reported by the presenter are shown to the user as a toast.
     */
    @Override
    public void onHttpError(String msg) {
        showToast(msg);
    }

    @Override
    public void getListDataSuccess(List<CollegeMyOrderListBean.DataBean.ListBean> list) {

    }

    @Override
    public void cancelOrderSuccess(BaseBeans msg) {

    }

    @Override
    public void deteleOrderSuccess(BaseBeans msg) {

    }

    @Override
    public void paySelectOrderWXSuccess(DoSelectWXOrderBean.DataBean msg) {

        // The select route carries one pay_info object, which is passed straight to the WeChat
        // launcher.
        wxPay(msg.getPay_info());

    }

    @Override
    public void paySelectOrderALISuccess(DoSelectALIOrderBean.DataBean msg) {

        zfbPay(msg.getPay_info());

    }

    @Override
    public void payCheckWxOrderSuccess(DoCheckWXOrderBean.DataBean msg) {
        // Takes the second entry of the payments list for WeChat. The list must therefore hold at
        // least two entries, in the order the server returns them.
        wxPayCheck(msg.getPayments().get(1).getPay_info());
    }

    @Override
    public void payCheckAliOrderSuccess(DoCheckAliOrderBean.DataBean msg) {
        // Takes the first entry of the payments list for Alipay, so the list must hold at least
        // one entry.
        zfbPay(msg.getPayments().get(0).getPay_info());
    }

    /**
     * Called when the server confirms the Alipay payment. It hides the query progress, then opens
     * the results screen with the order number and course type as strings.
     */
    @Override
    public void getOrderPlatformPayStatusSuccess(PayBean msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }

        Intent intent = new Intent(this, CollegeEnrollResultsActivity.class);
        intent.putExtra("order_no", order_no);
        intent.putExtra("course_type", course_type + "");
        startActivity(intent);
        showToast("支付成功");
    }

    /**
     * Only dismisses the progress indicator; no message is shown on this path.
     */
    @Override
    public void error(String s) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) mCustomProgress.dismiss();
    }

    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Only status "9000" leads to a server-side check with payment_code "alipay".
                    // The progress indicator appears after the request is sent and is dismissed by
                    // either the success callback or error.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Map<String, String> params = new HashMap<>();
                        params.put("order_no", order_no);
                        params.put("payment_code", "alipay");
                        persenter.getOrderPlatformPayStatus("https://api.school-portal.example/", "api/study/getOrderPlatformPayStatus", params);
                        if (mCustomProgress == null) {
                            mCustomProgress = CustomProgress.show(CollegeOrderDetailAct.this, "查询支付结果中...", false, null);
                        } else {
                            mCustomProgress.show();
                        }

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Intent intent = new Intent(CollegeOrderDetailAct.this, CollegeEnrollResultsActivity.class);
                        // Any other status still opens the results screen, with an extra
                        // payment_code of "alipay" that the 9000 path never adds, and shows a
                        // failure toast.
                        intent.putExtra("order_no", order_no);
                        intent.putExtra("course_type", course_type + "");
                        intent.putExtra("payment_code","alipay");
                        startActivity(intent);
                        showToast("支付失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
}
