/*
 * Loads land listings and a land-type hierarchy for one view through a ModleImpl built in the
 * constructor. getListData checks the reply status before passing its data list on.
 * getFatherSonData forwards the parsed data directly.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.FindLandBean;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.contract.FindLandListContract;

import java.util.Map;

public class FindLandListPersenterImpl implements FindLandListContract.FindLandListPersenter {
    FindLandListContract.FindLandListView view;
    ModleImpl modle;
    /**
     * Here modle is created before setPersenter is called, so a view that requests data as soon as
     * it receives the presenter already finds the model in place.
     */
    public FindLandListPersenterImpl(FindLandListContract.FindLandListView view) {
        this.view = view;
        modle = new ModleImpl();
        view.setPersenter(this);
    }

    @Override
    public void getListData(String url, String url0, Map<String, String> param) {
        modle.getResult(url, url0, param, new NetCallBack<FindLandBean>() {
            @Override
            public void onData(String result) {
            }

            @Override
            public void onSuccess(FindLandBean result) {
                if (result.getStatus().equals("success")) {
                    view.getListSuccess(result.getData());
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

    /**
     * url01 fills getResult's first slot and url its second, the slots that url and url0 fill
     * elsewhere. The parsed data is handed to the view whatever status the reply carries, and no
     * msg is shown.
     */
    @Override
    public void getFatherSonData(String url01, String url) {
        modle.getResult(url01, url, new NetCallBack<LandTypeBean>() {

            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(LandTypeBean result) {
                view.getFatherSonDataSuccess(result.getData());
            }

            // A transport failure here produces no view callback, so the view gets neither error
            // nor onHttpError for this request.
            @Override
            public void onError(String e) {

            }
        });
    }
}
