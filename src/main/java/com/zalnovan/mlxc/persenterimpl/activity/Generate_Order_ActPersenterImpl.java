/*
 * Creates and reads orders for one view through a ModleImpl built in the constructor. setOrder
 * posts with an extra int request value and parses the reply as BaseBean, checking its status
 * field. generateOrder and viewOrder keep the reply as plain text and decide success by a
 * substring test. Every transport failure calls error and then onHttpError on the view.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.contract.Generate_Order_ActContract;

import java.util.Map;

public class Generate_Order_ActPersenterImpl implements Generate_Order_ActContract.Generate_Order_ActPersenter {
    Generate_Order_ActContract.Generate_Order_ActView view;
    ModleImpl modle;

    public Generate_Order_ActPersenterImpl(Generate_Order_ActContract.Generate_Order_ActView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    /**
     * The request int is passed to postHeaderResults unchanged; this presenter does not read it.
     */
    @Override
    public void setOrder(String url, String url0, Map<String, String> param, int request) {
        modle.postHeaderResults(url, url0, param, request, new NetCallBack<BaseBean>() {
            // onData notifies the view through data() without passing the raw text; in this
            // presenter only setOrder does so.
            @Override
            public void onData(String result) {
                view.data();
            }

            @Override
            public void onSuccess(BaseBean result) {
                if (result.getStatus().equals("success")) {
                    view.setOrderSuccess(result);
                } else {
                    view.error(result.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }
        });
    }

    /**
     * The reply stays a raw String, so success means the text contains "success" anywhere,
     * whichever field holds it. On either branch the view receives the full text, not a parsed
     * message.
     */
    @Override
    public void generateOrder(String url, String url0, Map<String, String> param) {
        modle.postHeaderResults(url, url0, param, new NetCallBack<String>() {
            @Override
            public void onData(String result) {
            }

            @Override
            public void onSuccess(String result) {
                if (result.contains("success")) {
                    view.generateOrderSuccess(result);
                } else {
                    view.error(result);
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }
        });
    }

    /**
     * Works like generateOrder, with the same substring test and raw-text handoff, but the request
     * goes through getResult instead of postHeaderResults.
     */
    @Override
    public void viewOrder(String url, String url0, Map<String, String> param) {
        modle.getResult(url, url0, param, new NetCallBack<String>() {
            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(String result) {
                if (result.contains("success")) {
                    view.viewOrderSuccess(result);
                } else {
                    view.error(result);
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }
        });
    }
}
