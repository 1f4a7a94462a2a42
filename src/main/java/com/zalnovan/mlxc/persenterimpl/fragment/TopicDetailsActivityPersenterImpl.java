/*
 * Presents one subject's detail screen: it loads the subject and its comment list, and posts a
 * like for the subject, a like for a comment, a reply and a share-count update. The two loads go
 * through getResult and the four writes through postHeaderResults, all on one final ModleImpl.
 * Each callback splits three ways: a "success" body is handed whole to the matching up method on
 * the view, any other status sends its msg to error, and an onError failure goes to onHttpError.
 * Every write reply is a BaseBean, so the view tells the four writes apart only by which up method
 * receives them.
 */
package com.zalnovan.mlxc.persenterimpl.fragment;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.SubjectCommentListBean;
import com.zalnovan.mlxc.bean.SubjectListBean;
import com.zalnovan.mlxc.contract.TopicDetailsActivityContract;

import java.util.Map;
import java.util.Objects;

public class TopicDetailsActivityPersenterImpl implements TopicDetailsActivityContract.TopicDetailsActivityPersenter {

    /**
     * The view is typed with the presenter interface as its type argument; every callback below
     * reports to it without a null check.
     */
    private TopicDetailsActivityContract.TopicDetailsActivityView<TopicDetailsActivityContract.TopicDetailsActivityPersenter> activity;
    private final ModleImpl modle;

    public TopicDetailsActivityPersenterImpl(TopicDetailsActivityContract.TopicDetailsActivityView<TopicDetailsActivityContract.TopicDetailsActivityPersenter> activity) {
        // The fields are assigned before setPersenter, so requests made from inside setPersenter
        // already have a target view and a model.
        this.activity = activity;
        modle = new ModleImpl();
        activity.setPersenter(this);
    }

    @Override
    public void getSubjectById(String url, String tag, Map<String, String> map) {
        modle.getResult(url, tag, map, new NetCallBack<SubjectListBean>() {
            @Override
            public void onSuccess(SubjectListBean bean) {
                // Objects.equals keeps a null status from throwing; such a body goes to error with
                // its msg.
                if (Objects.equals(bean.getStatus(), "success")) {
                    activity.upSubjectById(bean);
                } else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                activity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void setSubjectLike(String url, String tag, Map<String, String> map) {
        // Posts a like for the subject itself; a "success" reply goes to upSubjectLike and does
        // not trigger a reload of the subject.
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (Objects.equals(bean.getStatus(), "success")) {
                    activity.upSubjectLike(bean);
                } else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                activity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void getSubjectCommentList(String url, String tag, Map<String, String> map) {
        // Loads the comment list as a SubjectCommentListBean; the whole bean goes to
        // upSubjectCommentList on success.
        modle.getResult(url, tag, map, new NetCallBack<SubjectCommentListBean>() {
            @Override
            public void onSuccess(SubjectCommentListBean bean) {
                if (Objects.equals(bean.getStatus(), "success")) {
                    activity.upSubjectCommentList(bean);
                } else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                activity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void setSubjectCommentLike(String url, String tag, Map<String, String> map) {
        // The comment-like write is kept apart from the subject-like write only by its URL and by
        // upSubjectCommentLike receiving the reply.
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (Objects.equals(bean.getStatus(), "success")) {
                    activity.upSubjectCommentLike(bean);
                } else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                activity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void setSubjectReply(String url, String tag, Map<String, String> map) {
        // Posts a reply with whatever fields the caller puts in map, and reports a "success"
        // BaseBean to upSubjectReply.
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (Objects.equals(bean.getStatus(), "success")) {
                    activity.upSubjectReply(bean);
                } else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                activity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void editSubjectShareCount(String url, String tag, Map<String, String> map) {
        // The share-count update goes to upeditSubjectShareCount, the same view method name the
        // list presenter uses for this request.
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (Objects.equals(bean.getStatus(), "success")) {
                    activity.upeditSubjectShareCount(bean);
                } else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                activity.onHttpError(errorMsg);
            }
        });
    }

}
