/*
 * Publishes, edits and loads discussion posts through one ModleImpl. releaseDiscuss and
 * editDiscuss post the map with postHeaderResults and, on a "success" status, return the BaseBeans
 * to the view. getDiscussDetail loads a post with getResult so that an edit screen can be filled.
 * Non-success statuses send the bean's msg to view.error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.DiscussDetailsBean;
import com.zalnovan.mlxc.contract.ReleaseDisscussThingContract;

import java.util.Map;

public class ReleaseDiscussThingPersenterImpl implements ReleaseDisscussThingContract.ReleaseDisscussThingPersenter {

    ReleaseDisscussThingContract.ReleaseDisscussThingView view;
    private ModleImpl modle;

    /**
     * Connects the presenter to the view and creates the model shared by release, edit and detail
     * loading.
     */
    public ReleaseDiscussThingPersenterImpl(ReleaseDisscussThingContract.ReleaseDisscussThingView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void releaseDiscuss(String url, String path, Map<String, String> map) {
        // BaseBeans comes from the utilities library, not from the app's own bean package used by
        // the other presenters.
        modle.postHeaderResults(url, path, map, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(BaseBeans beans) {
                if (beans.getStatus().equals("success")){
                    view.releaseDiscussSuccess(beans);
                }else {
                    view.error(beans.getMsg());
                }
            }

            // Network failures on release are passed to the view's error callback.
            @Override
            public void onError(String message) {
                view.error(message);
            }
        });
    }

    @Override
    public void editDiscuss(String url, String path, Map<String, String> map) {
        // Uses the same request path and callback shape as releaseDiscuss, but success goes to
        // editDiscussSuccess so the view can tell the two apart.
        modle.postHeaderResults(url, path, map, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(BaseBeans beans) {
                if (beans.getStatus().equals("success")){
                    view.editDiscussSuccess(beans);
                }else {
                    view.error(beans.getMsg());
                }
            }

            // Network failures on edit are reported too, as getDiscussDetail reports its
            // failures.
            @Override
            public void onError(String message) {
                view.error(message);
            }
        });
    }

    @Override
    public void getDiscussDetail(String url, String path, Map<String, String> map) {
        // The detail response is parsed as DiscussDetailsBean, whose data is a list even though
        // only one post is expected.
        modle.getResult(url, path, map, new NetCallBack<DiscussDetailsBean>() {
            @Override
            public void onData(String successData) {

            }

            @Override
            public void onSuccess(DiscussDetailsBean bean) {
                if (bean.getStatus().equals("success") && !bean.getData().isEmpty()){
                    // Only the first detail record is used; an empty data list is reported
                    // as an error.
                    view.getDiscussDetailSuccess(bean.getData().get(0));
                }else {
                    // When status is "success" but the list is empty, the text shown is still the
                    // response's msg field.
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
