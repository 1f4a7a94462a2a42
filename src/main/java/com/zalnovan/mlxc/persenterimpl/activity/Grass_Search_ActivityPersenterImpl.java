/*
 * Runs a search request for one view. getData sends url, url0 and param through
 * ModleImpl.getResult and parses a GrassBean. A "success" status passes the whole bean to
 * getDataSuccess; any other status passes its msg to error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.GrassBean;
import com.zalnovan.mlxc.contract.Grass_Search_ActivityContract;

import java.util.Map;

public class Grass_Search_ActivityPersenterImpl implements Grass_Search_ActivityContract.Grass_SearchPersenter {
    Grass_Search_ActivityContract.Grass_SearchView view;
    ModleImpl modle;

    /**
     * setPersenter runs before modle is assigned, so getData must not be called from within it.
     */
    public Grass_Search_ActivityPersenterImpl(Grass_Search_ActivityContract.Grass_SearchView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getData(String url, String url0, Map<String, String> param) {
        modle.getResult(url, url0, param, new NetCallBack<GrassBean>() {
            // onData notifies the view through data() with no argument; the raw text itself is
            // dropped.
            @Override
            public void onData(String result) {
                view.data();
            }

            @Override
            public void onSuccess(GrassBean result) {
                if (result.getStatus().equals("success")) {
                    view.getDataSuccess(result);
                } else {
                    view.error(result.getMsg());
                }
            }

            // Transport errors reach the view twice, first as error and then as onHttpError, with
            // the same message.
            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }
        });
    }
}
