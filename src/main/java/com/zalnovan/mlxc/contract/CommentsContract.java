/*
 * Declares a minimal view and presenter for adding one comment, with the outcome as a BaseBean and
 * failure as an error text.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;

import java.util.Map;

public interface CommentsContract {
    interface CommentsView<T> extends BaseView<CommentsPersenter> {
        void error(String error);

        //添加评论
        void upSubjectComment(BaseBean baseBean);
    }

    interface CommentsPersenter {
        void setSubjectComment(String url, String token, Map<String, String> map);
    }
}
