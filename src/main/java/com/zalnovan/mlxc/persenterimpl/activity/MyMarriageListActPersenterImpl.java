/*
 * Presenter that loads a marriage list with one GET through ModleImpl. It passes the
 * MarriageListBean to getMarriageListSuccess when its status is "success", and otherwise sends the
 * server message to view.error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.MarriageListBean;
import com.zalnovan.mlxc.contract.MyMarriageListActivityContract;

import java.util.Map;

public class MyMarriageListActPersenterImpl implements MyMarriageListActivityContract.MyMarriageListPersenter {
    MyMarriageListActivityContract.MyMarriageListView view;
    ModleImpl modle;

    /**
     * setPersenter runs before modle is assigned, so the view must not request data from inside
     * it.
     */
    public MyMarriageListActPersenterImpl(MyMarriageListActivityContract.MyMarriageListView view) {
        this.view=view;
        view.setPersenter(this);
        modle=new ModleImpl();
    }

    @Override
    public void getMarriageList(String doMain, String url, Map<String,String> map) {
        modle.getResult(doMain, url, map, new NetCallBack<MarriageListBean>() {
            @Override
            public void onSuccess(MarriageListBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getMarriageListSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            // A transport failure is reported twice with the same text, first to error and then to
            // onHttpError.
            @Override
            public void onError(String errorMessage) {
                view.error(errorMessage);
                view.onHttpError(errorMessage);
            }
        });
    }
}
