/*
 * Presenter for five requests. Each method passes url, tag and the parameter map to a ModleImpl:
 * three through getResult and two through postHeaderResults. The anonymous NetCallBack then routes
 * the parsed reply. A reply whose status is exactly "success" goes to the matching success method
 * on the view, and any other status sends the bean's msg to error. A transport failure calls both
 * error and onHttpError, in that order. The constructor registers the presenter with the view, so
 * a non-null view is required.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.MarriageListBean;
import com.zalnovan.mlxc.bean.MarriageThingsListBean;
import com.zalnovan.mlxc.bean.NewShareBean;
import com.zalnovan.mlxc.contract.TalkingAboutMarriageActivityContract;

import java.util.Map;

public class TalkingAboutMarriageActPersenterImpl implements TalkingAboutMarriageActivityContract.TalkingAboutMarriagePersenter {
    /**
     * View that receives every result. It is set once in the constructor and shared by all five
     * callbacks.
     */
    TalkingAboutMarriageActivityContract.TalkingAboutMarriageView view;
    /**
     * Network model built in the constructor; every request in this class goes through it.
     */
    ModleImpl modle;

    public TalkingAboutMarriageActPersenterImpl(TalkingAboutMarriageActivityContract.TalkingAboutMarriageView view) {
        this.view = view;
        // The model is assigned only after this call, so a request started from inside
        // setPersenter would find modle still null.
        view.setPersenter(this);
        modle = new ModleImpl();
    }


    @Override
    public void getMarriageList(String url, String tag, Map<String, String> map) {
        // onData is left empty, so only the parsed bean in onSuccess drives the view.
        modle.getResult(url, tag, map, new NetCallBack<MarriageListBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(MarriageListBean bean) {
                // The comparison is case-sensitive. A status of "Success" takes the else branch
                // and shows bean.getMsg() through error.
                if (bean.getStatus().equals("success")) {
                    view.getMarriageListSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // The view gets the same message twice, first through error and then through
                // onHttpError.
                view.error(msg);
                view.onHttpError(msg);
            }
        });
    }

    @Override
    public void getThingsList(String url, String tag, Map<String, String> map) {
        modle.getResult(url, tag, map, new NetCallBack<MarriageThingsListBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(MarriageThingsListBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.getThingsListSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
                view.onHttpError(msg);
            }
        });
    }

    @Override
    public void doEncourage(String url, String tag, Map<String, String> map) {
        // doEncourage and doShare use postHeaderResults instead of getResult, and both parse into
        // a plain BaseBean.
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.doEncourageSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
                view.onHttpError(msg);
            }
        });
    }

    @Override
    public void doShare(String url, String tag, Map<String, String> map) {
        // Same flow as doEncourage. Only the success method on the view differs.
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.doShareSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
                view.onHttpError(msg);
            }
        });
    }

    @Override
    public void getNewShare(String url, String tag, Map<String, String> map) {
        // getNewShare reads through getResult like the two list requests, but parses a
        // NewShareBean.
        modle.getResult(url, tag, map, new NetCallBack<NewShareBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(NewShareBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.getNewShareSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
                view.onHttpError(msg);
            }
        });
    }
}
