/*
 * Posts two requests through one shared ModleImpl and passes each StreetBean reply to the view:
 * confirmLogin's through upconfirmLogin and cancelLogin's through upcancelLogin. Confirm forwards
 * a reply only when its code is "2101", while cancel forwards every parsed reply whatever its
 * code. Neither calls an error method with the bean's content; failed requests go to onHttpError
 * in both.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.bean.StreetBean;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.contract.ZxingSuccessContract;

import java.util.Map;

public class ZxingSuccessPersenterImpl implements ZxingSuccessContract.ZxingSuccessPersenter {
    private ZxingSuccessContract.ZxingSuccessView<ZxingSuccessContract.ZxingSuccessPersenter> activity;

    private final ModleImpl modle;

    public ZxingSuccessPersenterImpl(ZxingSuccessContract.ZxingSuccessView<ZxingSuccessContract.ZxingSuccessPersenter> activity) {
        this.activity = activity;
        activity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void confirmLogin(String url, String path, Map<String, String>params) {
        modle.postHeaderResults(url, path, params, new NetCallBack<StreetBean>() {
            @Override
            public void onSuccess(StreetBean bean) {
                // only response code 2101 is passed on to the view
                if("2101".equals(bean.getCode())){
                    // Any other code, null included, makes no view call at all, so a rejected
                    // confirm gives the view no signal.
                    activity.upconfirmLogin(bean);
                }
            }

            @Override
            public void onData(String data) {

            }

            // Failures of the confirm request reach the view as onHttpError.
            @Override
            public void onError(String message) {
                activity.onHttpError(message);
            }
        });
    }

    @Override
    public void cancelLogin(String url, String path, Map<String, String>params) {
        modle.postHeaderResults(url, path, params, new NetCallBack<StreetBean>() {
            @Override
            public void onSuccess(StreetBean bean) {
                // With no status or code check here, the view must inspect the StreetBean itself
                // to tell a successful cancel from a rejected one.
                activity.upcancelLogin(bean);
            }

            @Override
            public void onData(String data) {

            }

            // Failures of the cancel request reach the view as onHttpError, as for confirm.
            @Override
            public void onError(String message) {
                activity.onHttpError(message);
            }
        });
    }
}
