/*
 * Fetches the data for the official home screen with a single GET-style request through ModleImpl
 * and forwards the outcome to the view. onData triggers view.data(), onSuccess forwards the whole
 * bean when its status is "success", and a transport failure reaches both error and onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.Official_Home_Bean;
import com.zalnovan.mlxc.contract.Official_Home_ActivityContract;

import java.util.Map;

public class Official_Home_ActivityPersenterImpl implements Official_Home_ActivityContract.Official_HomePersenter {
    Official_Home_ActivityContract.Official_HomeView view;
    ModleImpl modle;

    /**
     * Links the presenter and view in both directions and creates a model owned by this presenter
     * alone.
     */
    public Official_Home_ActivityPersenterImpl(Official_Home_ActivityContract.Official_HomeView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getData(String url, String path, Map<String, String> map) {
        modle.getResult(url, path, map, new NetCallBack<Official_Home_Bean>() {
            @Override
            public void onData(String successData) {
                // This is the only presenter in these classes whose raw-data callback reaches the
                // view, which receives a signal but not the string.
                view.data();
            }

            @Override
            public void onSuccess(Official_Home_Bean bean) {
                if (bean.getStatus().equals("success")) {
                    view.getDataSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.error(message);
                // The same message is delivered twice, to error and then to onHttpError, so the
                // view can react to transport failures separately.
                view.onHttpError(message);
            }
        });
    }
}
