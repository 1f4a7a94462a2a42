/*
 * Presenter that requests a signing link. getToSignUrl posts the map through
 * ModleImpl.postHeaderResults and parses a ToSignBean. On a "success" status the bean goes to
 * getToSignUrlSuccess; otherwise its msg goes to error. A transport failure calls error and then
 * onHttpError with the same text.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.ToSignBean;
import com.zalnovan.mlxc.contract.ToSignActivityContract;

import java.util.Map;

public class ToSignActivityPersenterImpl implements ToSignActivityContract.ToSignActivityPersenter {
    ToSignActivityContract.ToSignActivityView view;
    ModleImpl modle;

    public ToSignActivityPersenterImpl(ToSignActivityContract.ToSignActivityView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getToSignUrl(String url, String tag, Map<String, String> map) {
        // Sent with postHeaderResults rather than getResult, and the reply is typed as ToSignBean.
        modle.postHeaderResults(url, tag, map, new NetCallBack<ToSignBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(ToSignBean bean) {
                if (bean.getStatus().equals("success")) {


                    view.getToSignUrlSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
                view.onHttpError(msg);
            }
        });
    }
}
