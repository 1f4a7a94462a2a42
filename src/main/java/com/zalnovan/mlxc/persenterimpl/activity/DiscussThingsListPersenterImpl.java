/*
 * Fetches discussion lists for one view through a ModleImpl created in the constructor. getMyList
 * and getVillageList both call getResult with the caller's url, tag and params and parse the reply
 * as DiscussListBean. A "success" status sends the full data list to that request's own view
 * callback, any other status sends msg to error, and transport failures go to error as well.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.DiscussListBean;
import com.zalnovan.mlxc.contract.DiscussThingsListContract;

import java.util.Map;

public class DiscussThingsListPersenterImpl implements DiscussThingsListContract.DiscussThingsListPersenter {

    DiscussThingsListContract.DiscussThingsListView view;
    private ModleImpl modle;

    /**
     * setPersenter runs before modle is assigned, so the view must not call getMyList or
     * getVillageList from inside it.
     */
    public DiscussThingsListPersenterImpl(DiscussThingsListContract.DiscussThingsListView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    /**
     * The data list is passed on whole, so an empty list reaches the view as a normal result, not
     * as an error.
     */
    @Override
    public void getMyList(String url, String tag, Map<String, String> params) {
        modle.getResult(url, tag, params, new NetCallBack<DiscussListBean>() {
            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(DiscussListBean result) {
                if (result.getStatus().equals("success")) {
                    view.getMyListSuccess(result.getData());
                } else {
                    view.error(result.getMsg());
                }
            }

            // Network failures on this request are passed to the view's error callback, as in
            // getVillageList.
            @Override
            public void onError(String e) {
                view.error(e);
            }
        });
    }

    /**
     * Parses the reply the same way as getMyList; only the view callback differs, which lets the
     * view tell the two lists apart.
     */
    @Override
    public void getVillageList(String url, String tag, Map<String, String> params) {
        modle.getResult(url, tag, params, new NetCallBack<DiscussListBean>() {
            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(DiscussListBean result) {
                if (result.getStatus().equals("success")) {
                    view.getVillageListSuccess(result.getData());
                } else {
                    view.error(result.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
            }
        });
    }


}
