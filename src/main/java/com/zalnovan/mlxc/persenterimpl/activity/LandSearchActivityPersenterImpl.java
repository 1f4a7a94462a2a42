/*
 * Serves the land search screen: a search over land listings and a list of hot search entries.
 * Both requests go through ModleImpl.getResult. Their callbacks deliver results on a "success"
 * status, send the bean's message to view.error otherwise, and pass transport failures only to
 * onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.LandRecommendBean;
import com.zalnovan.mlxc.bean.LandSearchHotBean;
import com.zalnovan.mlxc.contract.LandSearchActivityContract;

import java.util.Map;

public class LandSearchActivityPersenterImpl implements LandSearchActivityContract.LandSearchPersenter {

    LandSearchActivityContract.LandSearchView view;
    ModleImpl modle;

    /**
     * The view is registered before modle is created, so it must not request data while
     * setPersenter runs.
     */
    public LandSearchActivityPersenterImpl(LandSearchActivityContract.LandSearchView view) {
        this.view=view;
        this.view.setPersenter(this);
        modle=new ModleImpl();

    }

    @Override
    public void getData(String path, String tag, Map<String, String> params) {

        // The full LandRecommendBean goes to the view on success, while LandGuidePersenterImpl
        // passes only the data list of the same bean type.
        modle.getResult(path, tag, params, new NetCallBack<LandRecommendBean>() {
            @Override
            public void onSuccess(LandRecommendBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getDataSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                // Transport failures go only to onHttpError here; view.error is used just for
                // server-reported failures.
                view.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });
    }

    @Override
    public void getSearchData(String path, String tag) {
        // Uses the getResult overload without params; the hot-search request depends only on path
        // and tag.
        modle.getResult(path, tag, new NetCallBack<LandSearchHotBean>() {
            @Override
            public void onSuccess(LandSearchHotBean bean) {
                if (bean.getStatus().equals("success")){
                    // Only the data list of the hot-search bean reaches the view.
                    view.getSearchDataSuccess(bean.getData());
                }else {
                    view.error(bean.getMsg());
                }

            }

            @Override
            public void onError(String e) {
                view.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });
    }
}
