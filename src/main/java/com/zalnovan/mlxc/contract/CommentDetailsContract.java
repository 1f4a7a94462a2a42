/*
 * Declares a comment-detail view and presenter covering a subject lookup, a reply list, liking a
 * comment, posting a reply and liking a reply. The three write actions report back as a plain
 * BaseBean, and every failure arrives as one error text.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CommentReplyListBean;
import com.zalnovan.mlxc.bean.SubjectTitleBean;

import java.util.Map;

public interface CommentDetailsContract {
    interface CommentDetailsView<T> extends BaseView<CommentDetailsPersenter> {
        void error(String error);

        //通过League_id获取主题
        void upSubjectByType(SubjectTitleBean subjectTitleBean);

        //评论回复列表
        void upSubjectReplyList(CommentReplyListBean commentReplyListBean);

        //评论点赞
        void upSubjectCommentLike(BaseBean baseBean);

        //评论回复
        void upSubjectReply(BaseBean baseBean);
        //评论回复点赞
        void upSubjectReplyLike(BaseBean baseBean);
    }

    interface CommentDetailsPersenter {
        /**
         * Each request has the same URL, token and map shape, so the parameter keys live entirely
         * in the map the caller builds.
         */
        void getSubjectByType(String url, String token, Map<String, String> map);

        void getSubjectReplyList(String url, String token, Map<String, String> map);

        void setSubjectCommentLike(String url, String token, Map<String, String> map);

        void setSubjectReply(String url, String token, Map<String, String> map);

        void setSubjectReplyLike(String url, String token, Map<String, String> map);
    }
}
