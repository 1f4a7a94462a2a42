/*
 * Backs a comment-detail screen: it loads a subject's reply list and its title, posts replies, and
 * sets likes on replies and on comments. Reads use getResult and writes use postHeaderResults,
 * both on a model built in the constructor. Every callback compares the status with
 * Objects.equals, so a null status falls into the error branch rather than throwing. Successful
 * beans go to a view method named after the request, non-success responses pass msg to error, and
 * transport failures go only to onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CommentReplyListBean;
import com.zalnovan.mlxc.bean.SubjectTitleBean;
import com.zalnovan.mlxc.contract.CommentDetailsContract;

import java.util.Map;
import java.util.Objects;

/**
 * 评论回复详情页Presenter
 */
public class CommentDetailsPersenterImpl implements CommentDetailsContract.CommentDetailsPersenter {
    /**
     * Held privately, typed on this presenter's contract, and assigned once in the constructor.
     */
    private CommentDetailsContract.CommentDetailsView<CommentDetailsContract.CommentDetailsPersenter> commentDetailsView;
    private final ModleImpl modle;

    public CommentDetailsPersenterImpl(CommentDetailsContract.CommentDetailsView<CommentDetailsContract.CommentDetailsPersenter> commentDetailsView) {
        this.commentDetailsView = commentDetailsView;
        // setPersenter runs before the model exists, so no request should be issued from inside
        // it.
        commentDetailsView.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getSubjectReplyList(String url, String tag, Map<String, String> map) {
        // The map is passed to getResult unchanged; this class adds no parameters of its own.
        modle.getResult(url, tag, map, new NetCallBack<CommentReplyListBean>() {
            @Override
            public void onSuccess(CommentReplyListBean data) {
                // Putting the literal first or second gives the same result: a null status yields
                // false, so msg is shown through error.
                if (Objects.equals("success", data.getStatus())) {
                    commentDetailsView.upSubjectReplyList(data);
                } else {
                    commentDetailsView.error(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                commentDetailsView.onHttpError(msg);

            }

            @Override
            public void onData(String data) {

            }
        });

    }

    @Override
    public void setSubjectReplyLike(String url, String tag, Map<String, String> map) {
        // Liking a reply is a write, so it goes through postHeaderResults with the caller's map.
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (Objects.equals("success", data.getStatus())) {
                    commentDetailsView.upSubjectReplyLike(data);
                } else {
                    commentDetailsView.error(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                commentDetailsView.onHttpError(msg);

            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void setSubjectCommentLike(String url, String tag, Map<String, String> map) {
        // Liking the top-level comment has the same call shape as liking a reply but reports
        // through upSubjectCommentLike, which lets the view update a different item.
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (Objects.equals(data.getStatus(), "success")) {
                    commentDetailsView.upSubjectCommentLike(data);
                } else {
                    commentDetailsView.error(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                commentDetailsView.onHttpError(msg);

            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void getSubjectByType(String url, String tag, Map<String, String> map) {
        // The title lookup decodes into SubjectTitleBean and is a separate request from the reply
        // list.
        modle.getResult(url, tag, map, new NetCallBack<SubjectTitleBean>() {
            @Override
            public void onSuccess(SubjectTitleBean data) {
                if (Objects.equals("success", data.getStatus())) {
                    commentDetailsView.upSubjectByType(data);
                } else {
                    commentDetailsView.error(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                commentDetailsView.onHttpError(msg);

            }

            @Override
            public void onData(String data) {

            }
        });

    }

    @Override
    public void setSubjectReply(String url, String tag, Map<String, String> map) {
        // Posting a reply returns only a BaseBean, so the success callback carries status and msg,
        // not the new reply itself.
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (Objects.equals(data.getStatus(), "success")) {
                    commentDetailsView.upSubjectReply(data);
                } else {
                    commentDetailsView.error(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // The failure message goes straight to onHttpError; no retry is made.
                commentDetailsView.onHttpError(msg);

            }

            @Override
            public void onData(String data) {

            }
        });

    }
}
