/*
 * Loads headline content, column lists and tabs for one view through a single ModleImpl built in
 * the constructor. Each method passes url and url0, plus the parameter map where there is one, to
 * getResult. It then checks the parsed reply's status for "success" and hands the result to a
 * dedicated view callback; any other status sends msg to error. Transport failures call error and
 * then onHttpError on the view, both with the same message. getTab uses the getResult overload
 * that takes no parameter map.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.FarmerTabBean;
import com.zalnovan.mlxc.bean.HomeNewsListBean;
import com.zalnovan.mlxc.bean.NewsFarmerLineBean;
import com.zalnovan.mlxc.contract.FarmerHeadlineActContract;

import java.util.Map;

public class FarmerHeadlineActPersenterImpl implements FarmerHeadlineActContract.FarmerHeadlineActPersenter {
    FarmerHeadlineActContract.FarmerHeadlineActView view;
    ModleImpl modle;

    /**
     * setPersenter is called before modle exists, so the view must not issue a request while
     * handling that call.
     */
    public FarmerHeadlineActPersenterImpl(FarmerHeadlineActContract.FarmerHeadlineActView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getData(String url, String url0, Map<String, String> param) {
        modle.getResult(url, url0, param, new NetCallBack<NewsFarmerLineBean>() {
            @Override
            public void onData(String result) {
            }

            @Override
            public void onSuccess(NewsFarmerLineBean result) {
                if (result.getStatus().equals("success")) {
                    // The whole bean is handed over here, whereas getCommonData passes only its
                    // data list, with the column it was asked for.
                    view.getDataSuccess(result);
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
     * The columnId entry is read from the caller's param map only when the reply arrives, so the
     * view learns which column the list belongs to. If the map has no columnId, null is passed; if
     * the caller changes the map after this call, the changed value is the one sent.
     */
    @Override
    public void getCommonData(String url, String url0, Map<String, String> param) {
        modle.getResult(url, url0, param, new NetCallBack<HomeNewsListBean>() {
            @Override
            public void onData(String result) {
            }

            @Override
            public void onSuccess(HomeNewsListBean result) {
                if (result.getStatus().equals("success")) {
                    view.getCommonDataSuccess(result.getData(), param.get("columnId"));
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
     * With no parameter map, this method uses the two-argument getResult and passes the whole
     * FarmerTabBean to the view on success.
     */
    @Override
    public void getTab(String url,String url0) {
        modle.getResult(url, url0, new NetCallBack<FarmerTabBean>() {
            @Override
            public void onData(String result) {
            }

            @Override
            public void onSuccess(FarmerTabBean result) {
                if (result.getStatus().equals("success")) {
                    view.getTabSuccess(result);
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
}
