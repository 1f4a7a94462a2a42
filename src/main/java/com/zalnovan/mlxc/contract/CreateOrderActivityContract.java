/*
 * Declares the view callbacks and presenter requests for an order screen. One request fetches land
 * confirmation info and one sends order data, each with a matching success callback, and the view
 * also has a single error(String) callback.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.ConfirmLandInfoBean;

import java.util.Map;

public interface CreateOrderActivityContract {

    interface CreateOrderView<CreateOrderPersenter> extends BaseView<CreateOrderActivityContract.CreateOrderPersenter> {

        void getConfirmLandInfoSuccess(ConfirmLandInfoBean bean);

        void setOrderDataSuccess(BaseBean bean);

        void error(String msg);

    }

    /**
     * Extends BasePersenter, so implementations must also provide whatever that base interface
     * declares.
     */
    interface CreateOrderPersenter extends BasePersenter {

        void getConfirmLandInfo(String key, String url, Map<String, String> params);

        void setOrderData(String key, String url, Map<String, String> params);
    }
}
