/*
 * Declares a fragment view and presenter that load the member's own subjects and own comments
 * through separate requests, each taking URL, token and map. Results arrive as MySubjectBean or
 * MyCommentBean, and failures as an error text.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.MyCommentBean;
import com.zalnovan.mlxc.bean.MySubjectBean;

import java.util.Map;

public interface CommentsAndTopicListFragmentContract {
    interface CommentsAndTopicListFragmentView<T> extends BaseView<CommentsAndTopicListFragmentPersenter> {
        void error(String error);

        //我的主题
        void upSubjectByMemberId(MySubjectBean mySubjectBean);

        //我的评论
        void upCommentByMemberId(MyCommentBean myCommentBean);
    }

    interface CommentsAndTopicListFragmentPersenter {
        void getSubjectByMemberId(String url, String token, Map<String, String> map);

        void getCommentByMemberId(String url, String token, Map<String, String> map);
    }
}
