/*
 * Presenter with a single request. getListData sends url, tag and map through ModleImpl.getResult
 * and parses the reply as a TissueBean. A "success" status hands the whole bean to UpDataUI. Any
 * other status, like a transport failure, ends in error, and onHttpError is never called here.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.TissueBean;
import com.zalnovan.mlxc.contract.TissueDetailsContract;

import java.util.HashMap;

public class TissueDetailsPersenterImpl implements TissueDetailsContract.TissueDetailsPersenter {
    TissueDetailsContract.TissueDetailsView tissueDetailsActivity;
    private final ModleImpl modle;

    public TissueDetailsPersenterImpl(TissueDetailsContract.TissueDetailsView tissueDetailsActivity) {
        this.tissueDetailsActivity = tissueDetailsActivity;
        // The view is registered before the final modle field is set, so no request can run inside
        // setPersenter.
        tissueDetailsActivity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getListData(String url, String tag, HashMap<String, String> map) {

        modle.getResult(url, tag, map, new NetCallBack<TissueBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(TissueBean bean) {

                // The status must equal "success" exactly; for example "fail" shows the server's
                // msg through error.
                if (bean.getStatus().equals("success")) {
                    tissueDetailsActivity.UpDataUI(bean);
                } else {
                    tissueDetailsActivity.error(bean.getMsg());
                }
            }

            // Transport failures are forwarded to the view through error.
            @Override
            public void onError(String msg) {
                tissueDetailsActivity.error(msg);
            }
        });
    }
}
