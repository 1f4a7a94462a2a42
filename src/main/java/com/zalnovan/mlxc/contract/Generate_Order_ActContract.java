/*
 * Contract for generating, setting and viewing an order. generateOrder and viewOrder report back
 * with a plain String, while setOrder reports a BaseBean. setOrder also takes an extra int type
 * that its callback does not receive.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;

import java.util.Map;

public interface Generate_Order_ActContract {

    interface Generate_Order_ActView<Generate_Order_ActPersenter> extends BaseView<Generate_Order_ActContract.Generate_Order_ActPersenter> {
        void generateOrderSuccess(String content);
        void setOrderSuccess(BaseBean content);
        void viewOrderSuccess(String content);

        /**
         * Takes no arguments and has no matching presenter request.
         */
        void data();
        void error(String msg);

    }

    interface Generate_Order_ActPersenter extends BasePersenter {
        void generateOrder(String key, String url, Map<String, String> params);

        void setOrder(String key, String url, Map<String, String> params, int type);

        void viewOrder(String key, String url, Map<String, String> params);
    }
}
