/*
 * Takes payment for downloading a village contract template, letting the user choose WeChat Pay or
 * Alipay before a signed-order request goes out through the presenter. Tapping the next button
 * shows a progress dialog and, depending on checkedId, sends the WeChat or the Alipay request; the
 * presenter's success, error and HTTP-error callbacks each dismiss that dialog. A WeChat order is
 * handed to the WeChat SDK on a background thread. An Alipay order runs PayTask on a background
 * thread and posts its result to mHandler, which on success opens DownLoadContractActivity and
 * closes this screen. The presenter reaches this view only through setPersenter.
 */
package com.zalnovan.mlxc.ui.activity.esign.village;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.utilslibrary.base.Constant;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.AppIsInstallUtils;
import com.example.utilslibrary.utils.PayResult;
import com.example.utilslibrary.view.CustomProgress;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.EsignAlipayBean;
import com.zalnovan.mlxc.bean.EsignWechatPayBean;
import com.zalnovan.mlxc.contract.PayDownloadContractActivityContract;
import com.zalnovan.mlxc.persenterimpl.activity.PayDownloanContractActPersenterImpl;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class PayDownloadContractActivity extends BaseNetActivity implements PayDownloadContractActivityContract.PayDownloadContractView<PayDownloadContractActivityContract.PayDownloadContractPersenter>{
    private ImageView back;
    private TextView title;
    private ImageView iv_select_wechat;
    private ImageView iv_select_alipay;
    private TextView tv_next,tvContractName;
    private PayDownloadContractActivityContract.PayDownloadContractPersenter payDownloadContractPersenter;
    /**
     * Selected payment method: 1 means WeChat Pay and 2 means Alipay. It starts at 1 to match the
     * WeChat icon that init marks as selected.
     */
    private int checkedId = 1;
    /**
     * A new dialog is created on each next-button tap, so this is null until the first tap; every
     * callback checks for null before dismissing it.
     */
    private CustomProgress mCustomProgress;

    private EmptyLayout emptyLayout;
    /**
     * Both values come from the launching intent and are null when an extra is missing; the id is
     * sent with each payment request and the name only labels the screen.
     */
    private String contract_temp_id;
    private String contract_temp_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return com.zalnovan.mlxc.R.layout.activity_pay_download_contract;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        this.setCurrentActivity(this);
        title.setText("立即支付");
        // The presenter implementation is built around this view; payDownloadContractPersenter
        // itself is assigned only when setPersenter is called.
        new PayDownloanContractActPersenterImpl(this);
        // Resets the selection to WeChat Pay so that the field and the two icons agree on entry.
        checkedId = 1;
        iv_select_wechat.setSelected(true);
        iv_select_alipay.setSelected(false);

    }

    @Override
    protected void initView() {
        // The extras are read before the views are bound so that the name label found below can be
        // filled at once.
        contract_temp_id = getIntent().getStringExtra("contract_temp_id");
        contract_temp_name = getIntent().getStringExtra("contract_temp_name");

        back = findViewById(com.zalnovan.mlxc.R.id.iv_back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setOnClickListener(this);
        iv_select_wechat = findViewById(com.zalnovan.mlxc.R.id.iv_select_wechat);
        iv_select_wechat.setOnClickListener(this);
        iv_select_alipay = findViewById(com.zalnovan.mlxc.R.id.iv_select_alipay);
        iv_select_alipay.setOnClickListener(this);
        tv_next = findViewById(com.zalnovan.mlxc.R.id.tv_next);
        tv_next.setOnClickListener(this);
        emptyLayout = findViewById(com.zalnovan.mlxc.R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
        tvContractName = findViewById(com.zalnovan.mlxc.R.id.b);
        if (contract_temp_name != null) {
            tvContractName.setText(contract_temp_name);
        }
    }

    /**
     * Only closes the progress dialog so the next button can be tapped again; the user sees no
     * message here.
     */
    @Override
    public void onHttpError(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
    }

    /**
     * Receives the Alipay result map posted from the worker thread in zfbPay, so the toast and the
     * activity switch run on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        public void  handleMessage(Message msg){
            switch (msg.what){
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String,String>)msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" counts as success. Any other status shows the
                    // failure toast and keeps this screen open, so the user can pick a method
                    // again.
                    if (TextUtils.equals(resultStatus,"9000")){
                        showToast("支付成功");
                        startActivity(new Intent(PayDownloadContractActivity.this,DownLoadContractActivity.class));
                        // Finishing after starting the download screen keeps the back button from
                        // returning to the payment screen.
                        finish();
                    }else {
                        showToast("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()){
            case com.zalnovan.mlxc.R.id.iv_back:
                /**
                 * 返回键
                 */
                finish();
                break;
            case com.zalnovan.mlxc.R.id.iv_select_alipay:
                /**
                 * 选择支付宝支付
                 */
                checkedId = 2;
                iv_select_wechat.setSelected(false);
                iv_select_alipay.setSelected(true);
                break;
            case com.zalnovan.mlxc.R.id.iv_select_wechat:
                /**
                 * 选择微信支付
                 */
                checkedId = 1;
                iv_select_wechat.setSelected(true);
                iv_select_alipay.setSelected(false);
                break;
            case com.zalnovan.mlxc.R.id.tv_next:
                /**
                 * 下一步
                 */
                mCustomProgress = CustomProgress.show(this,"加载中...",false,null);
                if (checkedId == 1){
                    //存储启动的Activity
                    Constant.WX_CAllBACK_ID = 1;
                    doHttpGetWechatPayInfo();
                }else if (checkedId == 2){
                    doHttpGeAliPayInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the WeChat order request from a fixed amount of 10.00, the logged-in member's id, the
     * template id and the payment module tag. getLoginUser must return a user, because its member
     * id is read without a check. The Alipay request below sends the same parameters to a
     * different path.
     */
    private void doHttpGetWechatPayInfo() {
        UserBean.DataBean dataBean = App.getInstance().getLoginUser();

        Map<String,String> params = new HashMap<>();
        params.put("pay_amount","10.00");
        params.put("member_id",dataBean.getMember_id());
        params.put("contract_temp_id",contract_temp_id);
        params.put("pay_module","MLXC_LAND_CONTRACT");
        payDownloadContractPersenter.getWechatPayInfo("https://api.contracts.example/","mlxc_boss_api/mlxcThirdPartyPay/getWeiXinPaySign",params);
    }


    private void doHttpGeAliPayInfo() {

        UserBean.DataBean dataBean = App.getInstance().getLoginUser();
        Map<String,String> params = new HashMap<>();
        params.put("pay_amount","10.00");
        params.put("member_id",dataBean.getMember_id());
        params.put("contract_temp_id",contract_temp_id);
        params.put("pay_module","MLXC_LAND_CONTRACT");
        payDownloadContractPersenter.getAliPayInfo("https://api.contracts.example/","mlxc_boss_api/mlxcThirdPartyPay/createAliPayOrder",params);
    }



    /**
     * Dismisses the progress dialog and passes the first data entry to wxPay, so the response must
     * carry at least one entry.
     */
    @Override
    public void getWechatPayInfoSuccess(EsignWechatPayBean entity) {
        if (mCustomProgress != null && mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        //调起微信支付
        wxPay(entity.getData().get(0));
    }

    /**
     * Works like the WeChat callback, but hands the first entry's order string to zfbPay
     * unchanged, as the server signed it.
     */
    @Override
    public void getAliPayInfoSuccess(EsignAlipayBean entity) {
        if (mCustomProgress != null && mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        zfbPay(entity.getData().get(0).getOrderStr());
    }

    /**
     * Only dismisses the progress dialog; as in onHttpError, no message is shown.
     */
    @Override
    public void error(String msg) {
        if (mCustomProgress != null && mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
    }
    @Override
    public void setPersenter(PayDownloadContractActivityContract.PayDownloadContractPersenter payDownloadContractPersenter) {
        this.payDownloadContractPersenter = payDownloadContractPersenter;
    }

    /**
     * When WeChat is not installed, this only shows a toast. Otherwise it registers the app id
     * with the WeChat API, then on a new thread copies the server's signed fields into a PayReq
     * and sends it. Nothing in this activity receives the WeChat payment outcome.
     */
    private void wxPay(EsignWechatPayBean.DataBean dataBean) {
        if (AppIsInstallUtils.isWeixinAvilible(this)){
            final IWXAPI wxapi = WXAPIFactory.createWXAPI(PayDownloadContractActivity.this,"YOUR_WX_APP_ID");
            wxapi.registerApp("YOUR_WX_APP_ID");
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayReq payReq = new PayReq();
                    // Each field is copied exactly as the server returned it, because the server's
                    // sign covers these values.
                    payReq.appId = dataBean.getAppid();
                    payReq.partnerId = dataBean.getMch_id();
                    payReq.prepayId = dataBean.getPrepay_id();
                    payReq.nonceStr = dataBean.getNonce_str();
                    payReq.timeStamp = dataBean.getTimestamp();
                    payReq.packageValue = dataBean.getResult_package();
                    payReq.sign = dataBean.getSign();
                    wxapi.sendReq(payReq);
                    Log.i("AA","微信支付信息--"+dataBean.toString());
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }else {
            showToast("没有安装微信");
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its
     * result map to mHandler, tagged with SDK_PAY_FLAG.
     */
    private void zfbPay(final String orderInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayDownloadContractActivity.this);
                Map<String,String > result = alipay.payV2(orderInfo,true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message code that ties the Alipay result posted in zfbPay to the matching case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
}
