/*
 * Declares the contract of the order-list screen. It covers loading the list, checking pay status,
 * check and select calls that depend on the payment type, cancelling an order and deleting an
 * order. Each request is paired with a view callback ending in Success, and error takes failure
 * text. The view interface keeps the name CollegeHomeView, but within this file it is bound to the
 * order-list presenter.
 */
package com.example.greencollege.contract;

import com.example.greencollege.bean.CollegeMyOrderListBean;
import com.example.greencollege.bean.DoCheckAliOrderBean;
import com.example.greencollege.bean.DoCheckWXOrderBean;
import com.example.greencollege.bean.DoSelectALIOrderBean;
import com.example.greencollege.bean.DoSelectWXOrderBean;
import com.example.greencollege.bean.PayBean;
import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.BaseBeans;

import java.util.List;
import java.util.Map;

public interface CollegeMyOrderListContract {

    interface CollegeHomeView<CollegeMyOrderListPersenter> extends BaseView<CollegeMyOrderListContract.CollegeMyOrderListPersenter> {


        void error(String msg);

        /**
         * Gets the inner list taken out of CollegeMyOrderListBean's data, not the whole response
         * bean.
         */
        void getListDataSuccess(List<CollegeMyOrderListBean.DataBean.ListBean> data);

        void getOrderPlatformPayStatusSuccess(PayBean payBean);

        /**
         * The check and select callbacks each come in a WX and an ALI form and take the inner
         * DataBean of their response.
         */
        void payCheckAliOrderSuccess(DoCheckAliOrderBean.DataBean data);

        void payCheckWxOrderSuccess(DoCheckWXOrderBean.DataBean data);

        void paySelectOrderALISuccess(DoSelectALIOrderBean.DataBean data);

        void paySelectOrderWXSuccess(DoSelectWXOrderBean.DataBean data);




        /**
         * Cancel and delete both return a plain BaseBeans, so only its shared fields, such as
         * status, are available to the view.
         */
        void cancelOrderSuccess(BaseBeans data);

        void deteleOrderSuccess(BaseBeans data);
    }

    interface CollegeMyOrderListPersenter {
        void getListData(String url, String tag, Map<String, String> params2);
        void getOrderPlatformPayStatus(String url, String tag, Map<String, String> params2);

        /**
         * payType "1" is WeChat and "2" is Alipay; it picks the response bean and the callback.
         */
        void payCheckOrder(String url, String tag, Map<String, String> params2, String payType);
        void paySelectOrder(String url, String tag, Map<String, String> params2, String payType);

        void cancelOrder(String url, String tag, Map<String, String> params2);
        void deteleOrder(String url, String tag, Map<String, String> params2);

    }

}
