/*
 * Declares the callbacks of the comment screen and its two requests: loading a course's comment
 * list and adding a comment. Each request takes an endpoint url, a tag and string parameters.
 * Results return through the matching Success callback, and error carries failure text.
 */
package com.example.greencollege.contract;

import com.example.greencollege.bean.CollegeAddCommentBean;
import com.example.greencollege.bean.ConcatListBean;
import com.example.utilslibrary.base.BaseView;

import java.util.Map;

public interface ConcatFragmentContract {

    interface ConcatFragmentView<ConcatFragmentPersenter> extends BaseView<ConcatFragmentContract.ConcatFragmentPersenter> {

        void error(String msg);

        void getCourseCommentListSuccess(ConcatListBean query);

        void addCommentSuccess(CollegeAddCommentBean mBean);
    }

    interface ConcatFragmentPersenter {
        void getCourseCommentList(String url, String tag, Map<String, String> params2);
        void addComment(String url, String tag, Map<String, String> params2);
    }

}
