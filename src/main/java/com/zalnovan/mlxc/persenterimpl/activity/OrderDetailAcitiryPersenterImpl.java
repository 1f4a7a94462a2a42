/*
 * Loads one order's details and passes the result to the view. getOrderData sends url, path and
 * the map through getResult. It forwards the full OrderDetailBeanV2 when its status is "success"
 * and otherwise sends the bean's msg to view.error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.OrderDetailBeanV2;
import com.zalnovan.mlxc.contract.OrderDetailActivityContract;

import java.util.Map;

public class OrderDetailAcitiryPersenterImpl implements OrderDetailActivityContract.OrderDetailPersenter {
    OrderDetailActivityContract.OrderDetailView view;
    ModleImpl modle;

    /**
     * Registers itself with the view and builds its own ModleImpl for the single order request.
     */
    public OrderDetailAcitiryPersenterImpl(OrderDetailActivityContract.OrderDetailView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getOrderData(String url, String path, Map<String, String> map) {
        modle.getResult(url, path, map, new NetCallBack<OrderDetailBeanV2>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(OrderDetailBeanV2 bean) {
                // Status is compared with the exact string "success"; any other value, such as a
                // different letter case, counts as a failure.
                if (bean.getStatus().equals("success")) {
                    view.getOrderDataSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // Transport failures reach both view callbacks in this order, error first and then
                // onHttpError.
                view.error(message);
                view.onHttpError(message);
            }
        });
    }
}
