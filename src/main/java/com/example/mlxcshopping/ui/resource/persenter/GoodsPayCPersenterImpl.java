/*
 * Presenter for an order payment screen that fetches order data and requests Wx and Zfb payment
 * data, passing each result to one view. Every call forwards url, tag and params to a shared
 * ModleImpl. A "success" status routes the payload to the matching view method, and anything else
 * sends msg to error. Transport failures also go to error, so this view has no separate HTTP error
 * path.
 */
package com.example.mlxcshopping.ui.resource.persenter;

import com.example.mlxcshopping.Bean.OrderBean;
import com.example.mlxcshopping.Bean.WxPayBean;
import com.example.mlxcshopping.Bean.ZfbPayBean;
import com.example.mlxcshopping.ui.resource.contract.GoodsPayContract;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;
import java.util.Objects;

public class GoodsPayCPersenterImpl implements GoodsPayContract.GoodsPayPersenter {

    /**
     * Target of every callback, bound once in the constructor.
     */
    private GoodsPayContract.GoodsPayView<GoodsPayContract.GoodsPayPersenter> goods_pay_activity;
    private final ModleImpl modle;

    /**
     * Binds the view and registers itself before creating modle, so requests must wait until the
     * constructor returns.
     */
    public GoodsPayCPersenterImpl(GoodsPayContract.GoodsPayView<GoodsPayContract.GoodsPayPersenter> goods_pay_activity) {
        this.goods_pay_activity=goods_pay_activity;
        goods_pay_activity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getOrderData(String url, String tag, Map<String, String> params) {
        modle.getResult(url, tag, params, new NetCallBack<OrderBean>() {

            @Override
            public void onSuccess(OrderBean bean) {
                if (Objects.equals("success",bean.getStatus())){
                    // Only the first order record in data is passed on, so at least one is
                    // expected.
                    goods_pay_activity.upOrderData(bean.getData().get(0));
                }else {
                    goods_pay_activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // Network failures are reported through error, the same method as a non-success
                // status, so the view receives both kinds of failure alike.
                goods_pay_activity.error(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void getWxPay(String url, String tag, Map<String, String> params) {
        modle.postHeaderResults(url, tag, params, new NetCallBack<WxPayBean>() {
            @Override
            public void onSuccess(WxPayBean bean) {
                if (Objects.equals("success",bean.getStatus())){
                    // The Wx result passes only its first data entry, whereas getZfbPay hands over
                    // the whole bean.
                    goods_pay_activity.upWxPayBean(bean.getData().get(0));
                }else {
                    goods_pay_activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                goods_pay_activity.error(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void getZfbPay(String url, String tag, Map<String, String> params) {
        modle.postHeaderResults(url, tag, params, new NetCallBack<ZfbPayBean>() {

            @Override
            public void onSuccess(ZfbPayBean bean) {
                // The argument order is reversed from the other checks, but Objects.equals is
                // symmetric, so a null status still lands in error.
                if (Objects.equals(bean.getStatus(),"success")){
                    goods_pay_activity.upZfbPay(bean);
                }else {
                    goods_pay_activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                goods_pay_activity.error(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
