/*
 * Submits one form through a ModleImpl. A status of exactly "success" passes the BaseBean to
 * releaseThingsSuccess, another status passes msg to error, and a transport failure calls error
 * and then onHttpError with the same message.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.contract.ReleaseThingsActivityContract;

import java.util.Map;

public class ReleaseThingsActPersenterImpl implements ReleaseThingsActivityContract.ReleaseThingsPersenter{
    ReleaseThingsActivityContract.ReleaseThingsView view;
    ModleImpl modle;

    /**
     * Registers this presenter with the view before creating the model used by releaseThings.
     */
    public ReleaseThingsActPersenterImpl(ReleaseThingsActivityContract.ReleaseThingsView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void releaseThings(String url, String entId, Map<String, String> map) {
        // url, entId and map go to the model unchanged; no validation happens here.
        modle.postHeaderResults(url, entId, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getStatus().equals("success")) {
                    view.releaseThingsSuccess(baseBean);
                } else {
                    view.error(baseBean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.error(message);
                view.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
