/*
 * Fetches guide content for one view with the two-argument getResult, which takes no parameter
 * map. A "success" status passes the whole GuideBean to getGuideDataSuccess, any other status
 * passes msg to error, and transport failures call error and then onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.GuideBean;
import com.zalnovan.mlxc.contract.GuideActivityContract;

public class GuideAcitiryPersenterImpl implements GuideActivityContract.GuidePersenter {
    GuideActivityContract.GuideView view;
    ModleImpl modle;

    /**
     * setPersenter runs before modle is assigned, so getGuideData must not be called from inside
     * that call.
     */
    public GuideAcitiryPersenterImpl(GuideActivityContract.GuideView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getGuideData(String url, String url0) {
        modle.getResult(url, url0, new NetCallBack<GuideBean>() {
            @Override
            public void onData(String result) {
            }

            @Override
            public void onSuccess(GuideBean result) {
                if (result.getStatus().equals("success")) {
                    view.getGuideDataSuccess(result);
                } else {
                    view.error(result.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }
        });
    }
}
