/*
 * Backs a screen for replying to a single comment. It loads the comment's details and its reply
 * list, posts second-level replies and likes second-level comments. Loads go through getResult and
 * writes through postHeaderResults, both on one model created in the constructor. Each callback
 * treats only a status equal to "success" as data and sends a non-success msg to error; transport
 * failures go to onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CommentReplyBean;
import com.zalnovan.mlxc.bean.PKCommentBean;
import com.zalnovan.mlxc.contract.CommentReplyContract;

import java.util.Map;
import java.util.Objects;

/**
 * 回复评论详情页
 */
public class CommentReplyPersenterImpl implements CommentReplyContract.CommentReplyPersenter {
    /**
     * Private view typed on this contract; it is set in the constructor and not reassigned
     * anywhere in this class.
     */
    private CommentReplyContract.CommentReplyView<CommentReplyContract.CommentReplyPersenter> commentReplyActivity;
    private final ModleImpl modle;

    public CommentReplyPersenterImpl(CommentReplyContract.CommentReplyView<CommentReplyContract.CommentReplyPersenter> mCommentReplyActivity) {
        this.commentReplyActivity = mCommentReplyActivity;
        // The model is created after this call, so the view must not request data during
        // setPersenter.
        commentReplyActivity.setPersenter(this);
        modle = new ModleImpl();
    }
    @Override
    public void getTopicReplyListById(String mUrl, String tag, Map<String, String> map) {
        // The reply list decodes into CommentReplyBean, a different type from the list bean used
        // by the other comment presenters here.
        modle.getResult(mUrl, tag, map, new NetCallBack<CommentReplyBean>() {
            @Override
            public void onSuccess(CommentReplyBean data) {
                // Objects.equals keeps a null status from throwing; such a response simply shows
                // msg through error.
                if (Objects.equals("success", data.getStatus())) {
                    commentReplyActivity.upTopicReplyListById(data);
                } else {
                    commentReplyActivity.error(data.getMsg());
                }

            }

            @Override
            public void onError(String msg) {
                commentReplyActivity.onHttpError(msg);

            }

            @Override
            public void onData(String data) {

            }
        });

    }

    @Override
    public void setCommentLikeLevelTwo(String url, String tag, Map<String, String> map) {
        // A like is a write, so it uses postHeaderResults, and the response carries only status
        // and msg.
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (Objects.equals("success", data.getStatus())) {
                    commentReplyActivity.upCommentLikeLevelTwo(data);

                } else {
                    commentReplyActivity.error(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                commentReplyActivity.onHttpError(msg);

            }

            @Override
            public void onData(String data) {

            }
        });

    }

    @Override
    public void setTopicCommentLevelTwo(String mUrl, String tag, Map<String, String> map) {
        // Posting a second-level reply follows the same flow as the like; success is reported
        // through upTopicCommentLevelTwo with the BaseBean only.
        modle.postHeaderResults(mUrl, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (Objects.equals("success", data.getStatus())) {
                    commentReplyActivity.upTopicCommentLevelTwo(data);
                } else {
                    commentReplyActivity.error(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                commentReplyActivity.onHttpError(msg);

            }

            @Override
            public void onData(String data) {

            }
        });

    }

    @Override
    public void getTopicCommentDetail(String mUrl, String tag, Map<String, String> map) {
        // The parent comment's details decode into PKCommentBean and are delivered through their
        // own callback, separately from the reply list.
        modle.getResult(mUrl, tag, map, new NetCallBack<PKCommentBean>() {
            @Override
            public void onSuccess(PKCommentBean data) {
                if (Objects.equals("success", data.getStatus())) {
                    commentReplyActivity.upgetTopicCommentDetail(data);
                } else {
                    commentReplyActivity.error(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // Failures here, as in every method of this class, go only to onHttpError and not
                // to error.
                commentReplyActivity.onHttpError(msg);

            }

            @Override
            public void onData(String data) {

            }
        });

    }
}
