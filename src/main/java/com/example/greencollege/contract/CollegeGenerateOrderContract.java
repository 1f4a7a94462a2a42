/*
 * Declares the contract of the order-creation screen. There are six presenter requests, each
 * paired with a view callback ending in Success, and error takes failure text. The requests load
 * order info, save offline-course contact info, create a WX or ZFB order, check the platform pay
 * status and call getSms. Each takes an endpoint url, a tag and a map of string parameters.
 */
package com.example.greencollege.contract;

import com.example.greencollege.bean.CollegeWXPayBean;
import com.example.greencollege.bean.CollegeZFBPayBean;
import com.example.greencollege.bean.GenerateOrderBean;
import com.example.greencollege.bean.OffLinBean;
import com.example.greencollege.bean.PayBean;
import com.example.greencollege.bean.SmsBean;
import com.example.utilslibrary.base.BaseView;

import java.util.Map;

public interface CollegeGenerateOrderContract {

    interface CollegeGenerateOrderView<CollegeGenerateOrderPersenter> extends BaseView<CollegeGenerateOrderContract.CollegeGenerateOrderPersenter> {


        /**
         * Takes both kinds of failure from the presenter: network failure text, and the server msg
         * of a non-success response. The pay-status request reaches it only on network failure.
         */
        void error(String msg);

        void getCreateOrderInfoSuccess(GenerateOrderBean bean);

        void setOfflineCourseContactInfoSuccess(OffLinBean bean);

        void setCreateCourseWXOrderSuccess(CollegeWXPayBean bean);

        void setCreateCourseZFBOrderSuccess(CollegeZFBPayBean bean);

        /**
         * Gets every parsed PayBean, success or not, so the view decides what a non-success pay
         * status means.
         */
        void getOrderPlatformPayStatusSuccess(PayBean bean);

        void getSmsSuccess(SmsBean bean);

    }

    interface CollegeGenerateOrderPersenter  {
        void getCreateOrderInfo(String url, String tag, Map<String, String> params2);
        void setOfflineCourseContactInfo(String url, String tag, Map<String, String> params2);
        void setCreateCourseWXOrder(String url, String tag, Map<String, String> params2);
        void setCreateCourseZFBOrder(String url, String tag, Map<String, String> params2);
        void getOrderPlatformPayStatus(String url, String tag, Map<String, String> params2);

        void getSms(String url, String tag, Map<String, String> params2);
    }

}
