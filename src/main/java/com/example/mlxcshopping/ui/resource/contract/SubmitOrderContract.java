/*
 * Links the order-submission screen to its presenter, which loads the member's address and the
 * goods record and adds orders. The view receives each result, including the raw BaseBeans in
 * getOrderCode, or an error message.
 */
package com.example.mlxcshopping.ui.resource.contract;

import com.example.mlxcshopping.Bean.AddressBean;
import com.example.mlxcshopping.Bean.GoodsDataBean;
import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.BaseBeans;

import java.util.Map;

public interface SubmitOrderContract {
    interface SubmitOrderContractView<SubmitOrderContractPersenter> extends BaseView<SubmitOrderContract.SubmitOrderContractPersenter> {
        void upMemberAddress(AddressBean.DataBean addressBean);
        void upGoodsData(GoodsDataBean.DataBean bean);
        void getOrderCode(BaseBeans baseBeans);
        void error(String mssage);
        /**
         * notAddress carries no payload and is a separate signal from error.
         */
        void notAddress();
    }
    interface SubmitOrderContractPersenter {
        void addOrder(String url, String MethodName, Map<String, String> map);
        void getGoodsData(String url, String MethodName, Map<String, String> map);
        void getMemberAddress(String url, String MethodName, Map<String, String> map);
    }

}
