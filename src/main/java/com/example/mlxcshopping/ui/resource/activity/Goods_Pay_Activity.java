/*
 * Shows one order's picture, title and amount, lets the user pick WeChat or Alipay, and starts the
 * chosen payment. init reads the order code from the intent and asks the presenter for the order.
 * upOrderData fills the page and keeps the amount that a later submit sends. Submit sends the
 * order code, amount and member id to the presenter, whose callbacks pass signed data to wxPay or
 * zfbPay. The Alipay result comes back from a worker thread through mHandler, and leaving the page
 * goes through a confirmation popup.
 */
package com.example.mlxcshopping.ui.resource.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.example.mlxcshopping.Bean.OrderBean;
import com.example.mlxcshopping.Bean.WxPayBean;
import com.example.mlxcshopping.Bean.ZfbPayBean;
import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.example.mlxcshopping.ui.asset.ShopOrderDetailsAct;
import com.example.mlxcshopping.ui.resource.contract.GoodsPayContract;
import com.example.mlxcshopping.ui.resource.persenter.GoodsPayCPersenterImpl;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.PayResult;
import com.example.utilslibrary.view.CustomProgress;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * View side of GoodsPayContract; every request goes through goodsPayPersenter, and the presenter
 * answers through the up* methods, error or onHttpError.
 */
public class Goods_Pay_Activity extends BaseShoppingNetActivity
        implements GoodsPayContract.GoodsPayView<GoodsPayContract.GoodsPayPersenter> {
    /**
     * changeToggleBtnState walks this array, so each id listed here gets either the checked or the
     * unchecked background on every choice.
     */
    private int[] toggleBtnIds = {R.id.wx_pay, R.id.zfb_pay};
    private TextView mTitle;
    private ImageView mBack;
    private TextView mGoods_title;
    private TextView mRightTv;
    private RelativeLayout mShopTitleLayout;
    private ImageView mWxIcon;
    private ImageView mZfbIcon;
    private TextView mPayAmount;
    private Button mPaySubmit;
    private Context mContext;
    private ImageView mWxPay;
    private ImageView mZfbPay;
    /**
     * Static, so all instances share one value; each init overwrites it from the "order_code"
     * extra, and the popups and the Alipay handler read it later.
     */
    public static String order_code;
    private ImageView mImage;
    private GoodsPayContract.GoodsPayPersenter goodsPayPersenter;
    /**
     * Defaults to true when the extra is absent; it decides whether giving up payment opens the
     * order details, and it is sent as "isPay" after an Alipay success.
     */
    public static boolean is_my;
    private CustomProgress mCustomProgress;
    /**
     * Set only by tapping a choice image and read only when submit is pressed.
     */
    private int payType = 0;
    /**
     * Null until upOrderData runs, so a submit made before the order loads puts a null amount into
     * the request map.
     */
    private String pay_amount;

    @Override
    protected void initView() {
        // The presenter is not kept from this constructor call; goodsPayPersenter is filled only
        // through setPersenter, and init's getOrderData needs it to be set by then.
        new GoodsPayCPersenterImpl(this);
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mGoods_title = (TextView) findViewById(R.id.goods_title);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mShopTitleLayout = (RelativeLayout) findViewById(R.id.shop_title_layout);
        mWxIcon = (ImageView) findViewById(R.id.wxIcon);
        mZfbIcon = (ImageView) findViewById(R.id.zfbIcon);
        mImage = (ImageView) findViewById(R.id.image);
        mPayAmount = (TextView) findViewById(R.id.pay_amount);
        //呈现支付金额
        mPaySubmit = (Button) findViewById(R.id.pay_submit);
        // This activity listens to submit, back and both choice images; onNoMultiClick tells them
        // apart by view id.
        mPaySubmit.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mWxPay = (ImageView) findViewById(R.id.wx_pay);
        mZfbPay = (ImageView) findViewById(R.id.zfb_pay);
        mWxPay.setOnClickListener(this);
        mZfbPay.setOnClickListener(this);
    }

    //改变toggle按钮的背景图片
    private void changeToggleBtnState(int checkedId) {
        // Exactly one image ends up checked: tapping zfb_pay sets wx_pay to shop_unchecked and
        // zfb_pay to shop_checked.
        for (int toggleBtnId : toggleBtnIds) {
            ((ImageView) findViewById(toggleBtnId)).setBackgroundResource(toggleBtnId == checkedId ? R.mipmap.shop_checked : R.mipmap.shop_unchecked);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.shop_activity_goods_pay;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mContext = this;
        fullScreen(this, getResources().getColor(R.color.whiteBackground));
        setCurrentActivity(this);
        // Must be read before the request below, which sends it as its only parameter.
        order_code = getIntent().getStringExtra("order_code");
        is_my = getIntent().getBooleanExtra("is_my", true);
        mTitle.setText(getTitle().toString());
        HashMap<String, String> map = new HashMap<>();
        map.put("order_code", order_code);
        // The dialog stays up until upOrderData, error or onHttpError dismisses it.
        mCustomProgress = CustomProgress.show(this, "加载中...", false, null);
        goodsPayPersenter.getOrderData("https://api.shop.example/", "/mlxc_resource_app/order/getOrder"
                , map);
    }

    @Override
    public void upOrderData(OrderBean.DataBean data) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // Every field comes from getOrderDetail(), so the picture, title and both price labels
        // always describe the same order.
        Glide.with(this).load(data.getOrderDetail().getGoods_pic()).into(mImage);
        mGoods_title.setText(data.getOrderDetail().getGoods_title());
        mPayAmount.setText("¥ " + data.getOrderDetail().getPay_amount());
        mPaySubmit.setText("确认支付 ¥ " + data.getOrderDetail().getPay_amount());
        // Storing the amount here is what gives the submit request its pay_amount value.
        pay_amount = data.getOrderDetail().getPay_amount();
    }

    @Override
    public void upWxPayBean(WxPayBean.DataBean wxPayBean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // The submit dialog is closed first, then the signed WeChat data goes straight to wxPay.
        wxPay(wxPayBean);
    }

    @Override
    public void upZfbPay(ZfbPayBean zfbPayBean) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
        // Only the first element's orderStr is used; an empty data list would throw here before
        // zfbPay runs.
        String orderInfo = zfbPayBean.getData().get(0).getOrderStr();
        zfbPay(orderInfo);
    }

    @Override
    public void error(String msg) {
        // Only the dialog is closed; payType and the highlighted method stay, so the user can
        // press submit again.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }

    @Override
    public void setPersenter(GoodsPayContract.GoodsPayPersenter persenter) {
        this.goodsPayPersenter = persenter;
    }

    @Override
    public void onHttpError(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action with a centred confirmation popup; super is not called,
        // so only the popup's left button closes the page.
        final QuickPopup popup = QuickPopupBuilder.with(Goods_Pay_Activity.this)
                .contentView(R.layout.shop_back_dialog)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.rightText, new View.OnClickListener() {
                            // The "继续支付" button has an empty handler, so choosing it keeps the
                            // user on this page.
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)
                        .withClick(R.id.leftText, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An is_my order opens its details with isPay true and flag "0"
                                // before finishing; otherwise the page just finishes.
                                if (is_my) {
                                    Intent intent = new Intent(Goods_Pay_Activity.this, ShopOrderDetailsAct.class);
                                    intent.putExtra("order_code", order_code);
                                    intent.putExtra("isPay", true);
                                    intent.putExtra("flag", "0");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    finish();
                                }
                            }
                        }, true)
                        .withClick(R.id.closeImage, new View.OnClickListener() {
                            // The close image has an empty handler too, so it also keeps the page
                            // open.
                            @Override
                            public void onClick(View v) {

                            }
                        }, true))
                .show();
        // The texts are filled in after show() on the popup's content view, because
        // shop_back_dialog is a shared layout with no fixed wording.
        TextView title = popup.getContentView().findViewById(R.id.title);
        title.setText("提示");
        TextView content = popup.getContentView().findViewById(R.id.content);
        content.setText("您确定要放弃支付吗？");
        TextView rightText = popup.getContentView().findViewById(R.id.rightText);
        rightText.setText("继续支付");
        TextView leftText = popup.getContentView().findViewById(R.id.leftText);
        leftText.setText("放弃支付");
    }

    @Override
    public void onNoMultiClick(View v) {
        int id = v.getId();
        // The back icon opens the same popup as onBackPressed, with the same results.
        if (id == R.id.back) {
            final QuickPopup popup = QuickPopupBuilder.with(Goods_Pay_Activity.this)
                    .contentView(R.layout.shop_back_dialog)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .withClick(R.id.rightText, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, true)
                            .withClick(R.id.leftText, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (is_my) {
                                        Intent intent = new Intent(Goods_Pay_Activity.this, ShopOrderDetailsAct.class);
                                        intent.putExtra("order_code", order_code);
                                        intent.putExtra("isPay", true);
                                        intent.putExtra("flag", "0");
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        finish();
                                    }
                                }
                            }, true)
                            .withClick(R.id.closeImage, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, true))
                    .show();
            TextView title = popup.getContentView().findViewById(R.id.title);
            title.setText("提示");
            TextView content = popup.getContentView().findViewById(R.id.content);
            content.setText("您确定要放弃支付吗？");
            TextView rightText = popup.getContentView().findViewById(R.id.rightText);
            rightText.setText("继续支付");
            TextView leftText = popup.getContentView().findViewById(R.id.leftText);
            leftText.setText("放弃支付");
        } else if (id == R.id.wx_pay) {
            // Choosing a method only records payType and updates the images; nothing is sent until
            // pay_submit.
            payType = 1;
            changeToggleBtnState(R.id.wx_pay);
        } else if (id == R.id.zfb_pay) {
            payType = 2;
            changeToggleBtnState(R.id.zfb_pay);
        } else if (id == R.id.pay_submit) {
            //发起支付
            HashMap<String, String> map = new HashMap<>();
            // The map is built before the switch, so it is also built when no method is chosen,
            // though then it is not sent.
            map.put("order_code", order_code);
            map.put("pay_amount", pay_amount);
            // The member id comes from the logged-in user held by BaseApp.
            map.put("member_id", BaseApp.getInstance().getLoginUser().getMember_id());
            switch (payType) {
                //0=选择支付方式，1=微信，2=支付宝
                case 0:
                    // With no method chosen only a toast appears and no request or dialog starts.
                    showToast("请选择支付方式");
                    break;
                case 1://微信支付
                    // The new dialog is closed by upWxPayBean, error or onHttpError.
                    mCustomProgress = CustomProgress.show(this, "提交中...", false, null);
                    goodsPayPersenter.getWxPay("https://api.shop.example/", "mlxc_boss_api/mlxcThirdPartyPay/getWeiXinPaySign",
                            map
                    );
                    break;
                case 2://支付宝支付
                    // The new dialog is closed by upZfbPay, error or onHttpError.
                    mCustomProgress = CustomProgress.show(this, "提交中...", false, null);
                    goodsPayPersenter.getZfbPay("https://api.shop.example/", "mlxc_boss_api/mlxcThirdPartyPay/createAliPayOrder", map
                    );
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * If WeChat is installed, registers the app id with a fresh IWXAPI and sends a PayReq on a new
     * thread; otherwise it shows a toast and nothing is sent.
     */
    private void wxPay(final WxPayBean.DataBean dataBean) {
        //判断是否安装微信
        boolean isWeixinAvilible = AppIsInstallUtils.isWeixinAvilible(this);
        if (isWeixinAvilible) {
            //获取appkey
            String appid = "YOUR_WECHAT_APP_ID";
            //初始化支付工具
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, appid);
            msgApi.registerApp(appid);
            Runnable r = new Runnable() {

                @Override
                public void run() {
                    //封装数据模型
                    PayReq req = new PayReq();
                    // Each PayReq field copies one value from the server's signed data unchanged,
                    // so the request is only as valid as what the presenter returned.
                    req.appId = dataBean.getAppid();
                    req.partnerId = dataBean.getMch_id();
                    req.prepayId = dataBean.getPrepay_id();
                    req.nonceStr = dataBean.getNonce_str();
                    req.timeStamp = dataBean.getTimestamp();
                    req.packageValue = dataBean.getResult_package();
                    req.sign = dataBean.getSign();
                    msgApi.sendReq(req);
                }
            };
            // sendReq runs off the main thread, and this method returns as soon as the thread
            // starts.
            Thread wxThread = new Thread(r);
            wxThread.start();
        } else {
            showToast("没有安装微信");
        }
    }

    //支付处理结果
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created on the main thread, so it delivers the Alipay result that zfbPay's worker thread
     * posts to the main thread, where the toast and navigation must run.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG messages are handled; any other message is ignored.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // The status comes from the result map that payV2 returned, wrapped by
                    // PayResult.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("支付成功");
                        // The details page gets isPay equal to is_my, unlike the abandon popup,
                        // which always sends true.
                        Intent intent = new Intent(Goods_Pay_Activity.this, ShopOrderDetailsAct.class);
                        intent.putExtra("order_code", order_code);
                        intent.putExtra("flag", "0");
                        intent.putExtra("isPay", is_my);
                        startActivity(intent);
                        // The integer 1004 is posted on the default EventBus before finishing;
                        // what it triggers depends on that bus's subscribers.
                        EventBus.getDefault().post(1004);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showToast("支付失败");
                    }
                    break;
                }
            }
        }

    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map is
     * handed to mHandler as a SDK_PAY_FLAG message.
     */
    private void zfbPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(Goods_Pay_Activity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                // This what value is the only one handleMessage acts on.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }
}
