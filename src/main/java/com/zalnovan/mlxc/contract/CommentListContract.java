/*
 * Declares a comment-list view and presenter for loading replies, posting a reply and liking a
 * reply. The list comes back as CommentReplyListBean, both actions as BaseBean, and failures as an
 * error text.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CommentReplyListBean;

import java.util.Map;

public interface CommentListContract {
    interface CommentListView<T> extends BaseView<CommentListPersenter> {
        void error(String error);

        //评论回复列表
        void upSubjectReplyList(CommentReplyListBean commentReplyListBean);

        //评论回复
        void upSubjectReply(BaseBean baseBean);

        //评论回复点赞
        void upSubjectReplyLike(BaseBean baseBean);

    }

    /**
     * Its three requests share one signature: URL, token and parameter map.
     */
    interface CommentListPersenter {
        void getSubjectReplyList(String url, String token, Map<String, String> map);

        void setSubjectReply(String url, String token, Map<String, String> map);

        void setSubjectReplyLike(String url, String token, Map<String, String> map);
    }
}
