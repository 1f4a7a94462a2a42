/*
 * Drives a land detail screen by sending six kinds of network request through one ModleImpl and
 * handing each parsed result back to the view given at construction. Each request method passes
 * url, path and the parameter map to the model, using either getResult or postHeaderResults, with
 * an anonymous NetCallBack typed to the expected bean. A response whose status equals "success"
 * goes to the matching view success method. Any other status sends the bean's msg to view.error,
 * except changeLandState, which sends the bean's code. Transport failures reach view.error,
 * view.onHttpError or both, depending on the request.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.FollowUpBean;
import com.zalnovan.mlxc.bean.IDRecognizeBean;
import com.zalnovan.mlxc.bean.LandDetailsBean;
import com.zalnovan.mlxc.bean.ViewOrderAndContractBean;
import com.zalnovan.mlxc.contract.OfficialLandDetailContract;

import java.util.Map;

public class OfficialLandDetailPersenterImpl implements OfficialLandDetailContract.OfficialLandDetailPersenter {

    /**
     * Every callback below reports to this view, so it must be set before any request is issued;
     * the constructor does that.
     */
    OfficialLandDetailContract.LandDetailView view;
    private ModleImpl modle;

    /**
     * Registers this presenter with the view through setPersenter, so the view can call the
     * request methods, and creates the model all six requests share.
     */
    public OfficialLandDetailPersenterImpl(OfficialLandDetailContract.LandDetailView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getLandInfo(String url, String path, Map<String, String> map) {
        // Only the first element of the returned data list is forwarded, so the view receives a
        // single land record rather than the list.
        modle.getResult(url, path, map, new NetCallBack<LandDetailsBean>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(LandDetailsBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.getLandInfoSuccess(bean.getData().get(0));
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // Unlike the other requests in this class, a transport failure here goes only to
                // onHttpError and not to view.error.
                view.onHttpError(message);
            }
        });
    }

    @Override
    public void getFollowUp(String url, String path, Map<String, String> map) {
        modle.getResult(url, path, map, new NetCallBack<FollowUpBean>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(FollowUpBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.getFollowUpSuccess(bean.getData());
                } else {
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
    public void changeLandState(String url, String path, Map<String, String> map) {
        // This write request goes through the model's postHeaderResults rather than getResult, as
        // do editVerfyState and getIDRecognizeData; on success the view gets only the server's
        // message text.
        modle.postHeaderResults(url, path, map, new NetCallBack<BaseBean>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.changeLandStateSuccess(bean.getMsg());
                } else {
                    // On a non-success status the bean's code, not its msg, is what the view's
                    // error callback receives.
                    view.error(bean.getCode());
                }
            }

            @Override
            public void onError(String message) {
                view.error(message);
            }
        });
    }

    @Override
    public void editVerfyState(String url, String path, Map<String, String> map) {
        modle.postHeaderResults(url, path, map, new NetCallBack<BaseBean>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.editVerfyStateSuccess(bean.getMsg());
                } else {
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
    public void getIDRecognizeData(String url, String path, Map<String, String> map) {
        // The whole IDRecognizeBean is forwarded on success, leaving field extraction to the view.
        modle.postHeaderResults(url, path, map, new NetCallBack<IDRecognizeBean>() {
            @Override
            public void onSuccess(IDRecognizeBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.getIDRecognizeDataSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String successData) {

            }

            @Override
            public void onError(String message) {
                // Both error paths fire for one failure, so the view gets the message through
                // error first and then through onHttpError.
                view.error(message);
                view.onHttpError(message);

            }
        });
    }

    @Override
    public void getViewOrderAndContract(String url, String path, Map<String, String> map) {
        // The full bean is forwarded, carrying both the order and the contract data to the view in
        // one callback.
        modle.getResult(url, path, map, new NetCallBack<ViewOrderAndContractBean>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(ViewOrderAndContractBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.getViewOrderAndContractSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.error(message);
            }
        });
    }

}
