/*
 * Presenter for a comment list fragment: it loads a comment list and posts new comments through
 * one ModleWebImpl, and reports each result back to the fragment. A reply with status "success"
 * goes to the matching success callback with the whole bean. Any other status, or a transport
 * error, goes to fragments.error with a message.
 */
package com.example.greencollege.impl;

import com.example.greencollege.bean.CollegeAddCommentBean;
import com.example.greencollege.bean.ConcatListBean;
import com.example.greencollege.contract.ConcatFragmentContract;
import com.example.utilslibrary.net.modle.ModleWebImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;
import java.util.Objects;

public class ConcatFragmentPersenterImpl implements ConcatFragmentContract.ConcatFragmentPersenter {
    /**
     * The fragment view, typed on this presenter contract; all callbacks report to it.
     */
    private ConcatFragmentContract.ConcatFragmentView<ConcatFragmentContract.ConcatFragmentPersenter> fragments;
    private final ModleWebImpl modleWeb;
    public ConcatFragmentPersenterImpl(ConcatFragmentContract.ConcatFragmentView<ConcatFragmentContract.ConcatFragmentPersenter> fragments) {
        this.fragments = fragments;
        // setPersenter runs before modleWeb is assigned, so the fragment must not start a request
        // from inside setPersenter, because modleWeb would still be null.
        fragments.setPersenter(this);
        modleWeb = new ModleWebImpl();
    }
    @Override
    public void getCourseCommentList(String url, String tag, Map<String, String> params) {
        modleWeb.getResult(url, tag, params, new NetCallBack<ConcatListBean>() {
            @Override
            public void onSuccess(ConcatListBean data) {
                // Objects.equals with the literal first means a null status raises no exception
                // and falls to the error branch.
                if(Objects.equals("success",data.getStatus())){
                    fragments.getCourseCommentListSuccess(data);
                }else{
                    fragments.error(data.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            // Transport errors are passed to the fragment's error callback.
            @Override
            public void onError(String err) {
                fragments.error(err);
            }
        });
    }

    @Override
    public void addComment(String url, String tag, Map<String, String> params) {
        // Adding a comment uses postHeaderResults, unlike the list fetch, and the fragment gets
        // the full CollegeAddCommentBean on success.
        modleWeb.postHeaderResults(url, tag, params, new NetCallBack<CollegeAddCommentBean>() {
            @Override
            public void onSuccess(CollegeAddCommentBean data) {
                if(Objects.equals("success",data.getStatus())){
                    fragments.addCommentSuccess(data);
                }else{
                    fragments.error(data.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            // A failed add-comment request is reported to the fragment.
            @Override
            public void onError(String err) {
                fragments.error(err);
            }
        });
    }
}
