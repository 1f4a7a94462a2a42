/*
 * Loads one land-type listing and reports it to a view, checking the response status before
 * treating it as data.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.AllTypeLandNewBean;
import com.zalnovan.mlxc.contract.AllTypeLandActivityContract;

public class AllTypeLandAcitiryPersenterImpl implements AllTypeLandActivityContract.AllTypeLandPersenter {
    AllTypeLandActivityContract.AllTypeLandView view;

    public AllTypeLandAcitiryPersenterImpl(AllTypeLandActivityContract.AllTypeLandView view) {
        this.view = view;
        view.setPersenter(this);

        // The model is created only after setPersenter returns, so the view must not start a
        // request from inside setPersenter.
        modle = new ModleImpl();
    }

    ModleImpl modle;

    @Override
    public void getData(String url, String tag) {
        // This getResult overload takes no parameter map; only the URL and tag go to the model.
        modle.getResult(url, tag, new NetCallBack<AllTypeLandNewBean>() {
            @Override
            public void onSuccess(AllTypeLandNewBean allTypeLandNewBean) {
                // getStatus() must be non-null here, since equals is called on it; any value other
                // than "success" sends the server's msg to error instead of delivering the bean.
                if (allTypeLandNewBean.getStatus().equals("success")){
                    view.getDataSuccess(allTypeLandNewBean);
                }else {
                    view.error(allTypeLandNewBean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // Transport failures reach the view twice: once through the generic error and once
                // through onHttpError.
                view.error(msg);
                view.onHttpError(msg);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
