/*
 * Backs a comment-list screen with three requests: loading a subject's reply list, liking a reply,
 * and posting a reply. The list is read with getResult and the two writes use postHeaderResults,
 * both on the model created in the constructor. Each success callback checks the status with
 * Objects.equals, so a null status counts as failure and its msg goes to error. Network failures
 * reach only onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CommentReplyListBean;
import com.zalnovan.mlxc.contract.CommentListContract;

import java.util.Map;
import java.util.Objects;

/**
 *  评论列表Presenter
 */
public class CommentListPersenterImpl implements CommentListContract.CommentListPersenter {
    /**
     * Private view reference, assigned once in the constructor and used by every callback.
     */
    private CommentListContract.CommentListView<CommentListContract.CommentListPersenter> activity;
    private final ModleImpl modle;

    public CommentListPersenterImpl(CommentListContract.CommentListView<CommentListContract.CommentListPersenter> mActivity) {
        this.activity = mActivity;
        // Binding happens before the model is created, so setPersenter must not trigger a request.
        activity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getSubjectReplyList(String url, String tag, Map<String, String> map) {
        modle.getResult(url, tag, map, new NetCallBack<CommentReplyListBean>() {
            @Override
            public void onSuccess(CommentReplyListBean data) {
                // The status must be exactly "success"; "SUCCESS" or null both take the error
                // branch.
                if (Objects.equals("success", data.getStatus())) {
                    activity.upSubjectReplyList(data);
                } else {
                    activity.error(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                activity.onHttpError(msg);

            }

            @Override
            public void onData(String data) {

            }
        });

    }

    @Override
    public void setSubjectReplyLike(String url, String tag, Map<String, String> map) {
        // The map is forwarded untouched; this class adds no ids or headers itself.
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (Objects.equals("success", data.getStatus())) {
                    activity.upSubjectReplyLike(data);
                } else {
                    activity.error(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                activity.onHttpError(msg);

            }

            @Override
            public void onData(String data) {

            }
        });

    }

    @Override
    public void setSubjectReply(String url, String tag, Map<String, String> map) {
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // The argument order in Objects.equals is swapped compared with the other
                // callbacks, but the result is the same.
                if (Objects.equals(data.getStatus(), "success")) {
                    activity.upSubjectReply(data);
                } else {
                    activity.error(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // The view gets the raw failure message and nothing else.
                activity.onHttpError(msg);

            }

            @Override
            public void onData(String data) {

            }
        });

    }
}
