/*
 * Posts a new comment on a subject for a comment-entry view, using postHeaderResults with the
 * caller's map and reporting the outcome back to that view.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.contract.CommentsContract;

import java.util.Map;
import java.util.Objects;

/**
 * 评论
 */
public class CommentsPersenterImpl implements CommentsContract.CommentsPersenter {
    private CommentsContract.CommentsView<CommentsContract.CommentsPersenter> activity;
    private final ModleImpl modle;

    public CommentsPersenterImpl(CommentsContract.CommentsView<CommentsContract.CommentsPersenter> mActivity) {
        this.activity = mActivity;
        // The parameter mActivity and the field just assigned are the same object, so binding
        // through either one is equivalent.
        mActivity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void setSubjectComment(String url, String tag, Map<String, String> hashMap) {
        modle.postHeaderResults(url, tag, hashMap, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // A null status compares false and is treated as failure, which passes msg to
                // error instead of calling upSubjectComment.
                if (Objects.equals(data.getStatus(), "success")) {
                    activity.upSubjectComment(data);
                } else {
                    activity.error(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // Network failures skip error and go only to onHttpError.
                activity.onHttpError(msg);

            }

            @Override
            public void onData(String data) {

            }
        });

    }
}
