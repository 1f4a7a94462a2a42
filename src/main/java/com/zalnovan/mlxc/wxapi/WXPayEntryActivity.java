/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the delivering intent to IWXAPI,
 * which calls back onReq or onResp. onResp acts only on pay responses. It shows a toast and picks
 * the next screen from the static Constant.WX_CAllBACK_ID, which the paying screen must set before
 * payment starts, together with Constant.ORDER_NO and Constant.COURSE_TYPE. After a cancel,
 * failure or success the id is set back to 0, so a later payment does not reuse an old route.
 */
package com.zalnovan.mlxc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.greencollege.ui.activity.CollegeEnrollResultsActivity;
import com.example.greencollege.ui.activity.CollegeGenerateOrderActivity;
import com.example.greencollege.ui.activity.CollegeOrderDetailAct;
import com.example.mlxcshopping.ui.asset.ShopOrderDetailsAct;
import com.example.mlxcshopping.ui.resource.activity.Goods_Pay_Activity;
import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.base.Constant;
import com.example.utilslibrary.utils.ToastUtil;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.esign.village.DownLoadContractActivity;
import com.zalnovan.mlxc.ui.activity.esign.village.PayDownloadContractActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created once in onCreate and reused by onNewIntent when the activity receives another
     * callback intent.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest callback intent instead of the
        // one that first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Incoming requests from WeChat get no handling here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("TAG", "onResp: "+resp.errStr );
        // Only pay-type responses are routed; responses of any other type are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // In the WeChat SDK, errCode -2 means the user cancelled, -1 means a general error and
            // 0 means success. Any other code skips every case and reaches only the finish after
            // the switch, leaving WX_CAllBACK_ID unchanged.
            switch (resp.errCode) {
                case -2: {//用户取消
                    new ToastUtil(this, R.layout.toast_center_horizontal, "支付取消").show();

                    // Id 3 goes back to CollegeGenerateOrderActivity with isWX true and isSuccess
                    // false, so that screen can report the cancelled WeChat payment.
                    if (Constant.WX_CAllBACK_ID == 3) {
                        Intent intent = new Intent(this, CollegeGenerateOrderActivity.class);
                        intent.putExtra("isWX", true);
                        intent.putExtra("isSuccess", false);
                        startActivity(intent);
                        finish();
                        // This return skips the reset below, so the id is reset here first.
                        Constant.WX_CAllBACK_ID = 0;
                        return;
                    }else if (Constant.WX_CAllBACK_ID == 4) {
                        Intent intent = new Intent(this, CollegeEnrollResultsActivity.class);
                        intent.putExtra("order_no", Constant.ORDER_NO);
                        intent.putExtra("course_type", Constant.COURSE_TYPE + "");
                        AppManager.getAppManager().finishActivity(CollegeOrderDetailAct.class);//关闭订单详情
                        intent.putExtra("payment_code","wechat");
                        startActivity(intent);
                        finish();
                    }else if (Constant.WX_CAllBACK_ID == 5){
                        Intent intent = new Intent(this, CollegeEnrollResultsActivity.class);
                        intent.putExtra("order_no", Constant.ORDER_NO);
                        intent.putExtra("course_type", Constant.COURSE_TYPE + "");
                        intent.putExtra("payment_code","wechat");
                        startActivity(intent);
                        finish();
                    }

                    // Reached for every id except 3 (ids 4, 5 and any other value), resetting the
                    // route after the cancel.
                    finish();
                    Constant.WX_CAllBACK_ID = 0;
                    break;
                }
                case -1: {//支付失败
                    // Routing matches the cancel case, but id 3 does not return early, so every
                    // branch here reaches the reset below.
                    new ToastUtil(this, R.layout.toast_center_horizontal, "支付取消").show();
                    if (Constant.WX_CAllBACK_ID == 3) {
                        Intent intent = new Intent(this, CollegeGenerateOrderActivity.class);
                        intent.putExtra("isWX", true);
                        intent.putExtra("isSuccess", false);
                        startActivity(intent);
                        finish();
                    }else if (Constant.WX_CAllBACK_ID == 4) {
                        Intent intent = new Intent(this, CollegeEnrollResultsActivity.class);
                        intent.putExtra("order_no", Constant.ORDER_NO);
                        intent.putExtra("course_type", Constant.COURSE_TYPE + "");
                        intent.putExtra("payment_code","wechat");
                        AppManager.getAppManager().finishActivity(CollegeOrderDetailAct.class);//关闭订单详情
                        startActivity(intent);
                        finish();
                    }else if (Constant.WX_CAllBACK_ID == 5){
                        Intent intent = new Intent(this, CollegeEnrollResultsActivity.class);
                        intent.putExtra("order_no", Constant.ORDER_NO);
                        intent.putExtra("course_type", Constant.COURSE_TYPE + "");
                        intent.putExtra("payment_code","wechat");
                        startActivity(intent);
                        finish();
                    }
                    Constant.WX_CAllBACK_ID = 0;
                    finish();
                    break;
                }
                // Besides the ids handled on failure, success also routes id 1: it opens
                // DownLoadContractActivity and closes PayDownloadContractActivity. Id 5
                // additionally closes Goods_Pay_Activity.
                case 0:
                    new ToastUtil(this, R.layout.toast_center_horizontal, "支付成功").show();
                    if (Constant.WX_CAllBACK_ID == 1) {
                        startActivity(new Intent(this, DownLoadContractActivity.class));
                        AppManager.getAppManager().finishActivity(PayDownloadContractActivity.class);
                    }else if (Constant.WX_CAllBACK_ID == 3){
                        Intent intent = new Intent(this, CollegeGenerateOrderActivity.class);
                        intent.putExtra("isWX", true);
                        intent.putExtra("isSuccess", true);
                        startActivity(intent);
                        finish();
                    }else if (Constant.WX_CAllBACK_ID == 4) {
                        Intent intent = new Intent(this, CollegeEnrollResultsActivity.class);
                        intent.putExtra("order_no", Constant.ORDER_NO);
                        intent.putExtra("course_type", Constant.COURSE_TYPE + "");
                        intent.putExtra("payment_code","wechat");
                        startActivity(intent);
                        AppManager.getAppManager().finishActivity(CollegeOrderDetailAct.class);//关闭订单详情
                        finish();
                    }else if (Constant.WX_CAllBACK_ID == 5){
                        Intent intent = new Intent(this, CollegeEnrollResultsActivity.class);
                        intent.putExtra("order_no", Constant.ORDER_NO);
                        intent.putExtra("course_type", Constant.COURSE_TYPE + "");
                        intent.putExtra("payment_code","wechat");
                        startActivity(intent);
                        AppManager.getAppManager().finishActivity(Goods_Pay_Activity.class);//关闭订单支付
                        finish();
                    } else {
                        Intent intent = new Intent(this, ShopOrderDetailsAct.class);
                        // order_code and is_my are read from static fields on Goods_Pay_Activity,
                        // so they must have been set before payment was launched.
                        intent.putExtra("order_code", Goods_Pay_Activity.order_code);
                        intent.putExtra("flag", "0");
                        intent.putExtra("isPay", Goods_Pay_Activity.is_my);
                        startActivity(intent);
                        // Posts the integer 1004 on the default EventBus so that registered
                        // subscribers can react to a completed shop payment.
                        EventBus.getDefault().post(1004);
                        AppManager.getAppManager().finishActivity(Goods_Pay_Activity.class);//关闭订单支付

                    }
                    Constant.WX_CAllBACK_ID = 0;
                    finish();
                    break;
            }
            // Closes the activity for every pay response, including errCodes that no case matched.
            finish();
        }
    }


}
