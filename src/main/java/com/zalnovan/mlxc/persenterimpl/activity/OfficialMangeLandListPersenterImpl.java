/*
 * Loads a filterable land list for an official's management screen through a ModleImpl.
 * getLandInfo sends url, path and the parameter map with getResult and gives the list to the view
 * when the status is "success". getLandType fetches the type data with the map-free getResult
 * overload and passes it to view.getFatherAndSon. Any other status sends the bean's msg to
 * view.error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.bean.OfficicalAuditLandListBean;
import com.zalnovan.mlxc.contract.OfficialManageLandContract;

import java.util.Map;

public class OfficialMangeLandListPersenterImpl implements OfficialManageLandContract.OfficialManageLandPersenter {

    OfficialManageLandContract.OfficialManageLandView view;
    private ModleImpl modle;
    /**
     * Wires itself into the view with setPersenter before creating the model, so the view holds a
     * presenter reference once construction ends.
     */
    public OfficialMangeLandListPersenterImpl(OfficialManageLandContract.OfficialManageLandView view) {
        this.view=view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getLandInfo(String url, String path, Map<String, String> map) {
        // The data list from OfficicalAuditLandListBean is passed as a whole, so paging or
        // filtering depends on what the map parameters asked the server for.
        modle.getResult(url, path, map, new NetCallBack<OfficicalAuditLandListBean>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(OfficicalAuditLandListBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getLandInfoSuccess(bean.getData());
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.error(message);
            }
        });
    }

    @Override
    public void getLandType(String url, String path) {
        // Takes no parameter map, so it calls the two-argument getResult overload.
        modle.getResult(url, path, new NetCallBack<LandTypeBean>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(LandTypeBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getFatherAndSon(bean.getData());
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }
}
