/*
 * Publishes a record, loads an existing record for editing, and submits edits, each through the
 * same ModleImpl. Replies arrive in typed NetCallBacks: a status of exactly "success" hands the
 * full bean to a call-specific view method, and other statuses send msg to view.error. A transport
 * failure is reported twice, first to error and then to onHttpError, in all three calls.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.MarriageDetailBean;
import com.zalnovan.mlxc.contract.ReleaseMarriageActivityContract;

import java.util.Map;

/*发布婚姻逻辑实现类*/
public class ReleaseMarriageActPersenterImpl implements ReleaseMarriageActivityContract.ReleaseMarriagePersenter {
    ReleaseMarriageActivityContract.ReleaseMarriageView view;
    ModleImpl modle;

    /**
     * Stores the view, registers this presenter with it, then builds the model that all three
     * requests share.
     */
    public ReleaseMarriageActPersenterImpl(ReleaseMarriageActivityContract.ReleaseMarriageView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    /*1.发布婚姻*/
    @Override
    public void releaseMarriage(String url, String entId, Map<String, String> map) {
        // entId and the map are forwarded as given to the model along with the url.
        modle.postHeaderResults(url, entId, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getStatus().equals("success")) {
                    view.releaseMarriageSuccess(baseBean);
                } else {
                    view.error(baseBean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // The view receives the same message through both error and onHttpError, in that
                // order, so whatever each of those methods does happens for a single failure.
                view.error(message);
                view.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    /*2.获取婚姻详情*/
    @Override
    public void getMarriageInfo(String url, String entId, Map<String, String> map) {
        // Fetches with getResult rather than postHeaderResults and reads the reply as a
        // MarriageDetailBean.
        modle.getResult(url, entId, map, new NetCallBack<MarriageDetailBean>() {
            @Override
            public void onSuccess(MarriageDetailBean marriageDetailBean) {
                if (marriageDetailBean.getStatus().equals("success")) {
                    // The whole detail bean is passed on, not only its data.
                    view.getMarriageInfoSuccess(marriageDetailBean);
                } else {
                    view.error(marriageDetailBean.getMsg());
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

    /*3.编辑婚姻信息*/
    @Override
    public void editMarriage(String url, String entId, Map<String, String> map) {
        // Same flow as releaseMarriage; only the success callback, editMarriageSuccess, differs.
        modle.postHeaderResults(url, entId, map,new NetCallBack<BaseBean>(){
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getStatus().equals("success")){
                    view.editMarriageSuccess(baseBean);
                }else {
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
