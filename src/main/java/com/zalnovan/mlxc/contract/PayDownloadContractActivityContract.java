/*
 * Pairs WeChat and Alipay payment-info requests, each given a URL, a token and a parameter map,
 * with view callbacks carrying the EsignWechatPayBean or EsignAlipayBean, or an error; the
 * presenter extends BasePersenter.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.EsignAlipayBean;
import com.zalnovan.mlxc.bean.EsignWechatPayBean;

import java.util.Map;

public interface PayDownloadContractActivityContract {
    interface PayDownloadContractPersenter extends BasePersenter {
        void getWechatPayInfo(String url, String token, Map<String, String> map);

        void getAliPayInfo(String url, String token, Map<String, String> map);
    }

    interface PayDownloadContractView<PayDownloadContractPersenter> extends BaseView<PayDownloadContractActivityContract.PayDownloadContractPersenter> {
        void getWechatPayInfoSuccess(EsignWechatPayBean esignWechatPayBean);

        void getAliPayInfoSuccess(EsignAlipayBean esignAlipayBean);

        void error(String msg);
    }
}
