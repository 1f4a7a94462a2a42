/*
 * Presenter for an order-creation screen with two requests. getConfirmLandInfo reads land details
 * through getResult, and setOrderData submits the order through postHeaderResults. Both forward
 * the typed bean only when its status equals "success" and otherwise pass the bean's msg to
 * view.error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.ConfirmLandInfoBean;
import com.zalnovan.mlxc.contract.CreateOrderActivityContract;

import java.util.Map;

public class CreateOrderAcitiryPersenterImpl implements CreateOrderActivityContract.CreateOrderPersenter {
    CreateOrderActivityContract.CreateOrderView view;//创建view接口对象
    ModleImpl modle;//创建mode对象

    //构造方法
    public CreateOrderAcitiryPersenterImpl(CreateOrderActivityContract.CreateOrderView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getConfirmLandInfo(String url, String tag, Map<String, String> params) {
        // Apart from the view interface, this request is handled the same way as
        // getConfirmLandInfo in the contract-confirmation presenter: same bean type, same model
        // call.
        modle.getResult(url, tag,params, new NetCallBack<ConfirmLandInfoBean>() {
            @Override
            public void onSuccess(ConfirmLandInfoBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getConfirmLandInfoSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }
            @Override
            public void onError(String message) {
                // For this read, a transport failure reaches only onHttpError.
                view.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void setOrderData(String url, String tag, Map<String, String> params) {
        // The order is submitted with the caller's params; success hands the BaseBean to
        // setOrderDataSuccess.
        modle.postHeaderResults(url, tag, params, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus().equals("success")){
                    view.setOrderDataSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // A failed submission calls error and then onHttpError with the same message.
                view.error(message);
                view.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
