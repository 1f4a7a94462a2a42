/*
 * Declares the second-level comment view and presenter. The requests like a reply, load a reply's
 * detail, list replies by id and post a second-level reply. Results arrive as BaseBean,
 * PKCommentBean or CommentReplyBean, and failures as error text.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CommentReplyBean;
import com.zalnovan.mlxc.bean.PKCommentBean;

import java.util.Map;

public interface CommentReplyContract {
    interface CommentReplyView<T> extends BaseView<CommentReplyPersenter> {
        void error(String error);

        //二级评论点赞
        void upCommentLikeLevelTwo(BaseBean baseBean);

        //二级评论查询
        void upTopicReplyListById(CommentReplyBean bean);

        //二级评论回复
        void upTopicCommentLevelTwo(BaseBean baseBean);

        //获取回复详情
        void upgetTopicCommentDetail(PKCommentBean pkCommentBean);
    }

    interface CommentReplyPersenter {
        void setCommentLikeLevelTwo(String url, String token, Map<String, String> map);

        /**
         * On the view side, upgetTopicCommentDetail is the only callback taking a PKCommentBean.
         */
        void getTopicCommentDetail(String url, String token, Map<String, String> map);

        void getTopicReplyListById(String url, String token, Map<String, String> map);

        void setTopicCommentLevelTwo(String url, String token, Map<String, String> map);

    }
}
