/*
 * Drives a release-and-edit form: it fetches parent/child type data, loads one existing record for
 * editing, and submits either a new record or an edited one. Every request goes through the single
 * ModleImpl built in the constructor and ends in a typed NetCallBack whose onSuccess checks the
 * status field. An exact "success" passes the payload to a call-specific view method, and any
 * other status passes the server's msg to view.error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.FindLandDetailBean;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.contract.ReleaseFindLandContract;

import java.util.Map;

 //发布找地信息逻辑实现类
public class ReleaseFindLandImpl implements ReleaseFindLandContract.ReleaseFindLandPersenter {

    /**
     * View that receives every result; it is set once in the constructor and read by all
     * callbacks.
     */
    ReleaseFindLandContract.ReleaseFindLandView view;
    ModleImpl modle;

    /**
     * Stores the view, creates the model, then registers this presenter with the view through
     * setPersenter.
     */
    public ReleaseFindLandImpl(ReleaseFindLandContract.ReleaseFindLandView typeView) {
        view = typeView;
        modle = new ModleImpl();
        typeView.setPersenter(this);
    }

    @Override
    public void getFatherAndSon(String url, String fatherId) {
        // Only the url and fatherId are sent, with no parameter map, and the reply is read as a
        // LandTypeBean.
        modle.getResult(url, fatherId, new NetCallBack<LandTypeBean>() {
            @Override
            public void onSuccess(LandTypeBean LandTypeBean) {
                // The comparison is case-sensitive, so a status such as "SUCCESS" falls to the
                // error branch and the server's msg is shown.
                if (LandTypeBean.getStatus().equals("success")) {
                    view.getFatherAndSonSuccess(LandTypeBean.getData());
                } else {
                    view.error(LandTypeBean.getMsg());
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void editFindLandData(String url, String entId, Map<String,String> map) {
        // Loads the record to be edited, passing entId and the map of values along with the url.
        modle.getResult(url, entId, map,new NetCallBack<FindLandDetailBean>(){
            @Override
            public void onSuccess(FindLandDetailBean findLandDetail) {
                if (findLandDetail.getStatus().equals("success")){
                    // Only the first element of the returned data list reaches the view.
                    view.editFindLandDataSuccess(findLandDetail.getData().get(0));
                }else {
                    view.error(findLandDetail.getMsg());
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onData(String data) {


            }
        });
    }

    @Override
    public void releaseFindLand(String url, String buyId, Map<String, String> buyMap) {
        // Submits a new record through postHeaderResults rather than getResult, and reads the
        // reply as a BaseBeans.
        modle.postHeaderResults(url, buyId, buyMap, new NetCallBack<BaseBeans>(){
            @Override
            public void onSuccess(BaseBeans baseBeans) {
                if(baseBeans.getStatus().equals("success")){
                    // The whole BaseBeans reply is handed to the view rather than an extracted
                    // data field.
                    view.releaseFindLandSuccess(baseBeans);
                }else{
                    view.error(baseBeans.getMsg());
                }
            }

            // A failed request is reported to the view through onHttpError.
            @Override
            public void onError(String message) {
                view.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void releaseEditFindLand(String url, String entId, Map<String, String> map) {
        // Posts the edited record; the outcome reaches the view through onSuccess, or onHttpError
        // when the request fails.
        modle.postHeaderResults(url, entId, map,new NetCallBack<BaseBeans>(){
            @Override
            public void onSuccess(BaseBeans baseBeans) {
                if (baseBeans.getStatus().equals("success")){
                    view.releaseEditFindLandSuccess(baseBeans);
                }else {
                    view.error(baseBeans.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
