/*
 * Submits the loan form data entered on a land screen and reports the result to LandFillDataView.
 * addLoanInfo posts the params through ModleImpl.postHeaderResults, and the parsed
 * SafeLoanFillDataBean is routed by its status.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.SafeLoanFillDataBean;
import com.zalnovan.mlxc.contract.LandFillDataActivityContract;

import java.util.Map;

public class LandFillDataActPersenterImpl implements LandFillDataActivityContract.LandFillDataPersenter {

    LandFillDataActivityContract.LandFillDataView view;
    ModleImpl modle;

    /**
     * The view gets this presenter before modle exists, so no request may be started from inside
     * setPersenter.
     */
    public LandFillDataActPersenterImpl(LandFillDataActivityContract.LandFillDataView view) {
        this.view=view;
        this.view.setPersenter(this);
        modle=new ModleImpl();
    }


    @Override
    public void addLoanInfo(String path, String tag, Map<String, String> params) {
        modle.postHeaderResults(path, tag, params, new NetCallBack<SafeLoanFillDataBean>() {
            @Override
            public void onSuccess(SafeLoanFillDataBean bean) {
                    // Only the exact string "success" counts as accepted; then the full bean goes
                    // to addLoanInfoSuccess, and otherwise its message goes to view.error.
                    if (bean.getStatus().equals("success")){
                        view.addLoanInfoSuccess(bean);
                    }else{
                        view.error(bean.getMsg());
                    }
            }

            @Override
            public void onError(String e) {
                // Network failures call error and then onHttpError, in that order.
                view.error(e);
                view.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });

    }
}
