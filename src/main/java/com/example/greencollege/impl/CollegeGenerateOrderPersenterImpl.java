/*
 * Implements the order-creation presenter for one view. Each of its six requests goes through a
 * shared ModleWebImpl, and each response or failure leads to exactly one view call. Order info,
 * pay status and getSms use getResult, while offline contact info and the WX and ZFB order
 * creations use postHeaderResults. Apart from the pay status, a bean reaches its Success callback
 * only when its status equals "success"; otherwise its msg goes to error.
 */
package com.example.greencollege.impl;

import com.example.greencollege.bean.CollegeWXPayBean;
import com.example.greencollege.bean.CollegeZFBPayBean;
import com.example.greencollege.bean.GenerateOrderBean;
import com.example.greencollege.bean.OffLinBean;
import com.example.greencollege.bean.PayBean;
import com.example.greencollege.bean.SmsBean;
import com.example.greencollege.contract.CollegeGenerateOrderContract;
import com.example.utilslibrary.net.modle.ModleWebImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;
import java.util.Objects;

public class CollegeGenerateOrderPersenterImpl implements CollegeGenerateOrderContract.CollegeGenerateOrderPersenter {

    private CollegeGenerateOrderContract.CollegeGenerateOrderView<CollegeGenerateOrderContract.CollegeGenerateOrderPersenter> activity;
    private final ModleWebImpl modleWeb;

    /**
     * setPersenter runs before modleWeb is assigned, so no request method should be called until
     * the constructor returns.
     */
    public CollegeGenerateOrderPersenterImpl(CollegeGenerateOrderContract.CollegeGenerateOrderView<CollegeGenerateOrderContract.CollegeGenerateOrderPersenter> activity) {
        this.activity = activity;
        activity.setPersenter(this);
        modleWeb = new ModleWebImpl();
    }

    @Override
    public void getCreateOrderInfo(String url, String tag, Map<String, String> params2) {
        modleWeb.getResult(url, tag, params2, new NetCallBack<GenerateOrderBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(GenerateOrderBean bean) {
                // The constant comes first in Objects.equals, so a null status fails the check.
                // For example, status "fail" with msg "sold out" becomes error("sold out"), and
                // getCreateOrderInfoSuccess is not called.
                if (Objects.equals("success", bean.getStatus())) {
                    activity.getCreateOrderInfoSuccess(bean);
                }else {
                    activity.error(bean.getMsg());
                }
            }

            // Network failures in this class reach the view's error(), like failed server responses.
            @Override
            public void onError(String msg) {
                activity.error(msg);
            }
        });
    }

    @Override
    public void setOfflineCourseContactInfo(String url, String tag, Map<String, String> params2) {
        // Contact info is posted with postHeaderResults, the same call used by both order
        // creators. The status check and error routing match the read requests.
        modleWeb.postHeaderResults(url, tag, params2, new NetCallBack<OffLinBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(OffLinBean bean) {
                if (Objects.equals("success", bean.getStatus())) {
                    activity.setOfflineCourseContactInfoSuccess(bean);
                }else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                activity.error(msg);
            }
        });
    }
    @Override
    public void setCreateCourseWXOrder(String url, String tag, Map<String, String> params2) {
        modleWeb.postHeaderResults(url, tag, params2, new NetCallBack<CollegeWXPayBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(CollegeWXPayBean bean) {
                if (Objects.equals("success", bean.getStatus())) {
                    activity.setCreateCourseWXOrderSuccess(bean);
                }else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                activity.error(msg);
            }
        });
    }

    @Override
    public void setCreateCourseZFBOrder(String url, String tag, Map<String, String> params2) {
        // Mirrors setCreateCourseWXOrder except for the bean type and callback, so both payment
        // routes report failures the same way.
        modleWeb.postHeaderResults(url, tag, params2, new NetCallBack<CollegeZFBPayBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(CollegeZFBPayBean bean) {
                if (Objects.equals("success", bean.getStatus())) {
                    activity.setCreateCourseZFBOrderSuccess(bean);
                }else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                activity.error(msg);
            }
        });
    }

    @Override
    public void getOrderPlatformPayStatus(String url, String tag, Map<String, String> params2) {
        modleWeb.getResult(url, tag, params2, new NetCallBack<PayBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(PayBean bean) {
                // There is no status check, so a PayBean with a non-success status still lands in
                // getOrderPlatformPayStatusSuccess.
                activity.getOrderPlatformPayStatusSuccess(bean);

            }

            @Override
            public void onError(String msg) {
                // Unlike the enrollment-result presenter, a network failure of the pay-status call
                // goes to error here, not onHttpError.
                activity.error(msg);
            }
        });
    }

    @Override
    public void getSms(String url, String tag, Map<String, String> params2) {
        modleWeb.getResult(url, tag, params2, new NetCallBack<SmsBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(SmsBean bean) {
                // A null or non-success status sends the bean's msg to error, in the same way as
                // the other read requests in this class.
                if (Objects.equals("success", bean.getStatus())) {
                    activity.getSmsSuccess(bean);
                }else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                activity.error(msg);
            }
        });
    }


}
