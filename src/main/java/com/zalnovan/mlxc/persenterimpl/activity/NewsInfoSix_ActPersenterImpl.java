/*
 * Presenter that fetches a HomeNewsListBean with a single GET through ModleImpl. On a "success"
 * status it routes the bean to getDataSuccess; otherwise it sends the server message to
 * view.error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.HomeNewsListBean;
import com.zalnovan.mlxc.contract.NewsInfoSix_ActContract;

import java.util.Map;

public class NewsInfoSix_ActPersenterImpl implements NewsInfoSix_ActContract.NewsInfoSix_ActPersenter {
    NewsInfoSix_ActContract.NewsInfoSix_ActView view;
    ModleImpl modle;

    /**
     * The view receives this presenter before modle is created, so requests must wait until
     * construction ends.
     */
    public NewsInfoSix_ActPersenterImpl(NewsInfoSix_ActContract.NewsInfoSix_ActView view) {
        this.view=view;
        view.setPersenter(this);
        modle=new ModleImpl();
    }

    @Override
    public void getData(String doMain, String url, Map<String, String> map) {
        modle.getResult(doMain, url, map, new NetCallBack<HomeNewsListBean>() {
            @Override
            public void onSuccess(HomeNewsListBean bean) {
                // equals is called on the status itself, so a reply must carry a non-null status.
                if (bean.getStatus().equals("success")){
                    view.getDataSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {
                // Errors go first to error and then to onHttpError, both with the library's
                // message.
                view.error(errorMessage);
                view.onHttpError(errorMessage);
            }
        });
    }
}
