/*
 * Loads guide details for one view. getGuideDetailsData forwards url, url0 and param to
 * ModleImpl.getResult and parses a Guide_List_Bean. On a "success" status the whole bean goes to
 * getGuideDetailsDataSuccess; otherwise its msg goes to error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.Guide_List_Bean;
import com.zalnovan.mlxc.contract.GuideDetailsActivityContract;

import java.util.Map;

public class GuideDetailsAcitiryPersenterImpl implements GuideDetailsActivityContract.GuideDetailsPersenter {
    GuideDetailsActivityContract.GuideDetailsView view;
    ModleImpl modle;

    /**
     * The view gets this presenter before modle exists, so it must not call getGuideDetailsData
     * while handling setPersenter.
     */
    public GuideDetailsAcitiryPersenterImpl(GuideDetailsActivityContract.GuideDetailsView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getGuideDetailsData(String url, String url0, Map<String, String> param) {
        modle.getResult(url, url0, param, new NetCallBack<Guide_List_Bean>() {
            @Override
            public void onData(String result) {
            }

            @Override
            public void onSuccess(Guide_List_Bean result) {
                if (result.getStatus().equals("success")) {
                    view.getGuideDetailsDataSuccess(result);
                } else {
                    view.error(result.getMsg());
                }
            }

            // Both view error paths fire, error first and onHttpError second, each receiving the
            // same message.
            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }
        });
    }
}
