/*
 * Pairs an order-data request, given a URL, a token and a parameter map, with a view callback
 * receiving OrderDetailBeanV2 or an error message; the presenter extends BasePersenter.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.OrderDetailBeanV2;

import java.util.Map;

public interface OrderDetailActivityContract {
    interface OrderDetailPersenter extends BasePersenter {
        void getOrderData(String url, String token, Map<String, String> map);
    }

    interface OrderDetailView<OrderDetailPersenter> extends BaseView<OrderDetailActivityContract.OrderDetailPersenter> {
        void getOrderDataSuccess(OrderDetailBeanV2 orderDetailBean);

        void error(String msg);
    }
}
