/*
 * Loads guide detail data for one view. getGuideDetasData sends url, url0 and param through
 * ModleImpl.getResult and parses a GuideDetaBean. On a "success" status the whole bean goes to the
 * view; otherwise its msg goes to error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.GuideDetaBean;
import com.zalnovan.mlxc.contract.GuideDetasActivityContract;

import java.util.Map;

public class GuideDetasAcitiryPersenterImpl implements GuideDetasActivityContract.GuideDetasPersenter {
    GuideDetasActivityContract.GuideDetasView view;
    ModleImpl modle;

    /**
     * setPersenter is called before modle is assigned, so the view must not start a request during
     * that call.
     */
    public GuideDetasAcitiryPersenterImpl(GuideDetasActivityContract.GuideDetasView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getGuideDetasData(String url, String url0, Map<String, String> param) {
        modle.getResult(url, url0, param, new NetCallBack<GuideDetaBean>() {
            // This presenter calls data() on the view from onData, without the raw text, which the
            // Guide_List_Bean presenter does not do.
            @Override
            public void onData(String result) {
                view.data();
            }

            @Override
            public void onSuccess(GuideDetaBean result) {
                if (result.getStatus().equals("success")) {
                    view.getGuideDetasDataSuccess(result);
                } else {
                    view.error(result.getMsg());
                }
            }

            // A transport failure calls error and then onHttpError on the view, both with the same
            // message.
            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }
        });
    }
}
