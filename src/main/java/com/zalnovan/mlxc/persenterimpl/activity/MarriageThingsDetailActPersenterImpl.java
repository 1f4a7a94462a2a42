/*
 * Presenter for a marriage-item detail screen that runs six requests through one ModleImpl: two
 * GET loads (getThingsDetail and getNewShare) and four posts (doCommont, doReply, doEncourage,
 * doShare). Every callback has the same shape. A status of "success" hands the typed bean to a
 * matching view method, and any other status passes getMsg() to view.error. A transport failure
 * calls both view.error and view.onHttpError with the same text, and the raw-string onData hook is
 * left empty throughout.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.MarryThingsDetailBean;
import com.zalnovan.mlxc.bean.NewShareBean;
import com.zalnovan.mlxc.contract.MarriageThingsDetailActivityContract;

import java.util.Map;

public class MarriageThingsDetailActPersenterImpl implements MarriageThingsDetailActivityContract.MarriageThingsDetailPersenter {
    MarriageThingsDetailActivityContract.MarriageThingsDetailView view;
    /**
     * Created in the constructor and shared by all six request methods; each call makes its own
     * request with its own callback.
     */
    ModleImpl modle;

    /**
     * The view is given this presenter before modle exists, so no request should be issued until
     * construction finishes.
     */
    public MarriageThingsDetailActPersenterImpl(MarriageThingsDetailActivityContract.MarriageThingsDetailView view) {
        this.view=view;
        view.setPersenter(this);
        modle=new ModleImpl();
    }

    @Override
    public void getThingsDetail(String doMain, String url, Map<String,String> map) {
        // The detail load is a GET whose MarryThingsDetailBean reaches getThingsDetailSuccess only
        // on status "success". For example, status "error" with msg "x" calls view.error("x")
        // instead.
        modle.getResult(doMain, url, map, new NetCallBack<MarryThingsDetailBean>() {
            @Override
            public void onSuccess(MarryThingsDetailBean bean) {
                // equals is called on the returned status itself, so the bean needs a non-null
                // status to reach either branch.
                if (bean.getStatus().equals("success")){
                    view.getThingsDetailSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            // Both calls run in order, so the view receives the message once through error and
            // again through onHttpError.
            @Override
            public void onError(String errorMessage) {
                view.error(errorMessage);
                view.onHttpError(errorMessage);
            }
        });
    }

    @Override
    public void doCommont(String doMain, String url, Map<String, String> map) {
        // doCommont, doReply, doEncourage and doShare all post through postHeaderResults and parse
        // a BaseBean; they differ only in the success method they call on the view.
        modle.postHeaderResults(doMain, url, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus().equals("success")){
                    view.doCommontSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {
                view.error(errorMessage);
                view.onHttpError(errorMessage);
            }
        });
    }

    @Override
    public void doReply(String doMain, String url, Map<String, String> map) {
        modle.postHeaderResults(doMain, url, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus().equals("success")){
                    view.doReplySuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {
                view.error(errorMessage);
                view.onHttpError(errorMessage);
            }
        });
    }

    @Override
    public void doEncourage(String doMain, String url, Map<String, String> map) {
        modle.postHeaderResults(doMain, url, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus().equals("success")){
                    view.doEncourageSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {
                view.error(errorMessage);
                view.onHttpError(errorMessage);
            }
        });
    }

    @Override
    public void doShare(String doMain, String url, Map<String, String> map) {
        modle.postHeaderResults(doMain, url, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus().equals("success")){
                    view.doShareSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {
                view.error(errorMessage);
                view.onHttpError(errorMessage);
            }
        });
    }

    @Override
    public void getNewShare(String doMain, String url, Map<String, String> map) {
        // getNewShare is a GET like getThingsDetail, parsed into NewShareBean before the same
        // status check.
        modle.getResult(doMain, url, map, new NetCallBack<NewShareBean>() {
            @Override
            public void onSuccess(NewShareBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getNewShareSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {
                view.error(errorMessage);
                view.onHttpError(errorMessage);
            }
        });

    }
}
