/*
 * Pairs a topic-detail presenter with its view through six requests. Each request takes a url, a
 * token and a string map, and each is answered by a callback whose name begins with "up". Loading
 * the topic yields a SubjectListBean and loading its comments yields a SubjectCommentListBean. The
 * four write actions (share count, reply, topic like and comment like) each yield a BaseBean.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.SubjectCommentListBean;
import com.zalnovan.mlxc.bean.SubjectListBean;

import java.util.Map;

public interface TopicDetailsActivityContract {

    /**
     * This presenter does not extend BasePersenter, so it holds only the six methods declared
     * here.
     */
    public interface TopicDetailsActivityPersenter {
        void getSubjectById(String url, String token, Map<String, String> params);

        void editSubjectShareCount(String url, String token, Map<String, String> params);

        void setSubjectReply(String url, String token, Map<String, String> params);

        void setSubjectLike(String url, String token, Map<String, String> params);

        void getSubjectCommentList(String url, String token, Map<String, String> params);

        void setSubjectCommentLike(String url, String token, Map<String, String> params);

    }

    public interface TopicDetailsActivityView<TopicDetailsActivityPersenter> extends BaseView<TopicDetailsActivityContract.TopicDetailsActivityPersenter> {
        void upSubjectById(SubjectListBean bean);

        void upeditSubjectShareCount(BaseBean bean);

        void upSubjectReply(BaseBean bean);

        void upSubjectLike(BaseBean bean);

        void upSubjectCommentList(SubjectCommentListBean bean);

        void upSubjectCommentLike(BaseBean bean);

        void error(String error);

    }
}
