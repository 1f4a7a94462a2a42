/*
 * Links the payment screen to its presenter, which loads the order and requests Zfb and Wx pay
 * data. upZfbPay receives the whole ZfbPayBean, while upWxPayBean receives only
 * WxPayBean.DataBean, so the two callbacks need different unpacking.
 */
package com.example.mlxcshopping.ui.resource.contract;

import com.example.mlxcshopping.Bean.OrderBean;
import com.example.mlxcshopping.Bean.WxPayBean;
import com.example.mlxcshopping.Bean.ZfbPayBean;
import com.example.utilslibrary.base.BaseView;

import java.util.Map;

public interface GoodsPayContract {
    interface GoodsPayView<GoodsPayPersenter> extends BaseView<GoodsPayContract.GoodsPayPersenter>{
        void upOrderData(OrderBean.DataBean bean);
        void error(String mssage);
        void upZfbPay(ZfbPayBean bean);
        void upWxPayBean(WxPayBean.DataBean bean);
    }
    interface GoodsPayPersenter{
        void getOrderData(String url, String MethodName, Map<String, String> map);
        void getZfbPay(String url, String MethodName, Map<String, String> map);
        void getWxPay(String url, String MethodName, Map<String, String> map);
    }
}
