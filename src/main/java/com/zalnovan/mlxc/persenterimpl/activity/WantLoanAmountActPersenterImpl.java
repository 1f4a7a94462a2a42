/*
 * Posts the caller's params through postHeaderResults on a shared ModleImpl and routes the
 * WantLoanAmountBean reply. A "success" status reaches getEvaluateResultSuccess, and any other
 * status sends msg to view.error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.WantLoanAmountBean;
import com.zalnovan.mlxc.contract.WantLoanAmountActivityContract;

import java.util.Map;

public class WantLoanAmountActPersenterImpl implements WantLoanAmountActivityContract.WantLoanAmountPersenter {
    WantLoanAmountActivityContract.WantLoanAmountView view;
    ModleImpl modle;
    public WantLoanAmountActPersenterImpl(WantLoanAmountActivityContract.WantLoanAmountView view) {
        this.view = view;
        // setPersenter runs before modle is assigned, so the view must not start getEvaluateResult
        // from inside it.
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getEvaluateResult(String url, String path, Map<String, String> params) {
        modle.postHeaderResults(url, path, params, new NetCallBack<WantLoanAmountBean>() {
            @Override
            public void onSuccess(WantLoanAmountBean bean) {
                if(bean.getStatus().equals("success")){
                    view.getEvaluateResultSuccess(bean);
                }else{
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String message) {
                // A failed request reaches both error and onHttpError with the same message, error
                // first.
                view.error(message);
                view.onHttpError(message);
            }
        });
    }

}
