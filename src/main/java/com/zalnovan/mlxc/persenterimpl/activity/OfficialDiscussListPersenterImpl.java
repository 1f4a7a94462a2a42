/*
 * Presenter for an official discussion list that runs two GETs through one ModleImpl, both parsed
 * as DiscussListBean. getAuditInfo sends the bean's data to getAuditInfoSuccess, and getMyInfo
 * sends it to getMyInfoSuccess. A non-success status shows the server message through view.error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.DiscussListBean;
import com.zalnovan.mlxc.contract.OfficialDisscussListContract;

import java.util.Map;

public class OfficialDiscussListPersenterImpl implements OfficialDisscussListContract.OfficialDisscussListPersenter {
    OfficialDisscussListContract.OfficialDisscussListView view;
    private ModleImpl modle;

    /**
     * setPersenter runs before modle is assigned, so neither request should be made until the
     * constructor returns.
     */
    public OfficialDiscussListPersenterImpl(OfficialDisscussListContract.OfficialDisscussListView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getAuditInfo(String doMain, String url, Map<String, String> map) {
        modle.getResult(doMain, url, map, new NetCallBack<DiscussListBean>() {
            @Override
            public void onSuccess(DiscussListBean bean) {
                if (bean.getStatus().equals("success")) {
                    // Only getData() reaches the view, not the wrapper bean, so status and msg
                    // stay in this presenter.
                    view.getAuditInfoSuccess(bean.getData());
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {
                // The library's errorMessage is discarded; in both methods onHttpError receives
                // the same fixed string.
                view.onHttpError("网络错误");
            }
        });
    }

    @Override
    public void getMyInfo(String doMain, String url, Map<String, String> map) {
        modle.getResult(doMain, url, map, new NetCallBack<DiscussListBean>() {
            @Override
            public void onSuccess(DiscussListBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.getMyInfoSuccess(bean.getData());
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {
                view.onHttpError("网络错误");
            }
        });
    }

}
