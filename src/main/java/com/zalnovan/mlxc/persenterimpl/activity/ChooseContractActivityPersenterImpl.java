/*
 * Serves a contract-selection view with three independent requests: list contract models, get a
 * preview URL, and request a platform signature. Each request sends its URL, tag and map to
 * getResult on a shared model and checks the response status. It then passes the typed bean to a
 * matching success callback, or passes msg to error. Network failures are reported through both
 * error and onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.ContractModelBean;
import com.zalnovan.mlxc.bean.PreviewContractUrlBean;
import com.zalnovan.mlxc.contract.ChooseContractActivityContract;

import java.util.Map;

public class ChooseContractActivityPersenterImpl implements ChooseContractActivityContract.ChooseContractPersenter {
    ChooseContractActivityContract.ChooseContractView view;
    /**
     * All three requests share this one model instance, created in the constructor.
     */
    ModleImpl modle;

    public ChooseContractActivityPersenterImpl(ChooseContractActivityContract.ChooseContractView view) {
        this.view = view;
        view.setPersenter(this);

        modle = new ModleImpl();
    }

    @Override
    public void getData(String url, String tag, Map<String, String> map, String type) {
        // type is not sent to the model. The callback captures it and hands it back with the bean,
        // so each call's own type comes back with its own result.
        modle.getResult(url, tag, map, new NetCallBack<ContractModelBean>() {
            @Override
            public void onSuccess(ContractModelBean contractModelBean) {
                // getStatus() must be non-null, since equals is called on it.
                if (contractModelBean.getStatus().equals("success")){
                    view.getDataSuccess(contractModelBean,type);
                }else {
                    view.error(contractModelBean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
                view.onHttpError(msg);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void getPreviewContractUrl(String url, String tag, Map<String, String> map) {
        modle.getResult(url, tag, map, new NetCallBack<PreviewContractUrlBean>() {
            @Override
            public void onSuccess(PreviewContractUrlBean previewContractUrlBean) {
                if (previewContractUrlBean.getStatus().equals("success")){
                    // The view gets the whole bean and reads the preview URL from it itself.
                    view.getPreviewContractUrlSuccess(previewContractUrlBean);
                }else {
                    view.error(previewContractUrlBean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
                view.onHttpError(msg);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void getPlatformSign(String url, String tag, Map<String, String> map) {
        // Only status and msg are read from the BaseBean response before it is passed on.
        modle.getResult(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getStatus().equals("success")){
                    view.getPlatformSignSuccess(baseBean);
                }else {
                    view.error(baseBean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // error is called before onHttpError, so a view that acts on both sees the message
                // first and then the HTTP failure.
                view.error(msg);
                view.onHttpError(msg);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
