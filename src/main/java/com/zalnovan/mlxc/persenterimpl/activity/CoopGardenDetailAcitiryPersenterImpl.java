/*
 * Presenter for a cooperative garden detail screen, relaying three requests through one ModleImpl
 * and reporting results back to the view. The detail and share requests are sent with getResult,
 * and the collect action with postHeaderResults. Each callback forwards the bean only when its
 * status equals "success" and otherwise passes the bean's msg to view.error. On a transport
 * failure, every request calls error and then onHttpError with the same message. The view receives
 * this presenter through setPersenter during construction.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CoopGardenDetailBean;
import com.zalnovan.mlxc.bean.NewShareBean;
import com.zalnovan.mlxc.contract.CoopGardenDetailActivityContract;

import java.util.Map;

public class CoopGardenDetailAcitiryPersenterImpl implements CoopGardenDetailActivityContract.CoopGardenDetailPersenter {
    /**
     * Assigned only in the constructor; all three callbacks write to this reference.
     */
    CoopGardenDetailActivityContract.CoopGardenDetailView view;//创建view接口对象
    ModleImpl modle;//创建mode对象

    //构造方法
    public CoopGardenDetailAcitiryPersenterImpl(CoopGardenDetailActivityContract.CoopGardenDetailView view) {
        this.view = view;
        view.setPersenter(this);
        // The model is created after the view registration, and every request below relies on it
        // being non-null.
        modle = new ModleImpl();
    }

    @Override
    public void getDetailData(String url, String tag, Map<String, String> params) {
        // Reads detail data through getResult; a bean with any status other than exactly "success"
        // never reaches getDetailDataSuccess.
        modle.getResult(url, tag,params, new NetCallBack<CoopGardenDetailBean>() {
            @Override
            public void onSuccess(CoopGardenDetailBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getDetailDataSuccess(bean);
                }else {
                    view.error(bean.getMsg());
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

    @Override
    public void collectGarden(String url, String tag, Map<String, String> params) {
        // The collect action is posted through postHeaderResults, and the reply is parsed as the
        // plain BaseBean, so the view gets only status-level data back.
        modle.postHeaderResults(url, tag, params, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus().equals("success")){
                    // The same BaseBean that passed the status check is forwarded, which lets the
                    // view read its fields without another request.
                    view.collectGardenSuccess(bean);
                }else {
                    view.error(bean.getMsg());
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

    @Override
    public void getNewShare(String url, String tag, Map<String, String> params) {
        // Share data is fetched with getResult and parsed as NewShareBean.
        modle.getResult(url, tag,params, new NetCallBack<NewShareBean>() {
            @Override
            public void onSuccess(NewShareBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getNewShareSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // error and onHttpError each receive the transport message, in that order.
                view.error(message);
                view.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
