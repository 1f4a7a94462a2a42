/*
 * Requests payment parameters for downloading a contract, with one method for WeChat Pay and one
 * for Alipay. Both post url, path and the map through postHeaderResults on a shared ModleImpl.
 * When the status is "success" they forward the whole payment bean to the view. Otherwise they
 * send the bean's msg to view.error, and transport failures reach both error and onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.EsignAlipayBean;
import com.zalnovan.mlxc.bean.EsignWechatPayBean;
import com.zalnovan.mlxc.contract.PayDownloadContractActivityContract;

import java.util.Map;

public class PayDownloanContractActPersenterImpl implements PayDownloadContractActivityContract.PayDownloadContractPersenter {
    PayDownloadContractActivityContract.PayDownloadContractView view;
    ModleImpl modle;

    /**
     * Registers itself with the view and creates the model used by both payment requests.
     */
    public PayDownloanContractActPersenterImpl(PayDownloadContractActivityContract.PayDownloadContractView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getWechatPayInfo(String url, String path, Map<String, String> map) {
        // The EsignWechatPayBean is handed to the view as it came, so any payment fields are read
        // there and not here.
        modle.postHeaderResults(url, path, map, new NetCallBack<EsignWechatPayBean>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(EsignWechatPayBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getWechatPayInfoSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // Both view callbacks get the same message, error first and then onHttpError.
                view.error(message);
                view.onHttpError(message);
            }
        });
    }

    @Override
    public void getAliPayInfo(String url, String path, Map<String, String> map) {
        // Mirrors getWechatPayInfo except that the response is parsed as EsignAlipayBean and
        // delivered to getAliPayInfoSuccess.
        modle.postHeaderResults(url, path, map, new NetCallBack<EsignAlipayBean>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(EsignAlipayBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getAliPayInfoSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.error(message);
                view.onHttpError(message);
            }
        });
    }
}
