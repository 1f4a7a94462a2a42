/*
 * Presenter for a news list that fetches Headlines with one GET through ModleImpl. It sends them
 * to upDataUI when the status is "success", and otherwise sends the server message to error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.Headlines;
import com.zalnovan.mlxc.contract.NewsListContract;

import java.util.Map;

public class NewsListActivityPersenterImpl implements NewsListContract.NewsListPersenter {
    private NewsListContract.NewsListView newsListActivity;
    private final ModleImpl modle;

    /**
     * Registers with the view before modle is assigned, so no request should run until this
     * constructor returns.
     */
    public NewsListActivityPersenterImpl(NewsListContract.NewsListView newsListActivity) {
        this.newsListActivity = newsListActivity;
        newsListActivity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getListData(String url, String Xu, Map<String, String> map) {
        modle.getResult(url, Xu, map, new NetCallBack<Headlines>() {
            @Override
            public void onSuccess(Headlines headlines) {
                if (headlines.getStatus().equals("success")) {
                    newsListActivity.upDataUI(headlines);
                } else {
                    newsListActivity.error(headlines.getMsg());
                }
            }

            // Unlike the sibling presenters, a transport failure here reaches only view.error;
            // onHttpError is never called from this class.
            @Override
            public void onError(String errorMessage) {
                newsListActivity.error(errorMessage);
            }

            @Override
            public void onData(String s) {

            }
        });

    }
}
