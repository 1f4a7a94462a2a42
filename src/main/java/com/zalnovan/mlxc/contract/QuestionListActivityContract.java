/*
 * Pairs a question-list request, given a URL, a token and a parameter map, with a view callback
 * for QuestionListBean or an error message; the presenter extends BasePersenter.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.QuestionListBean;

import java.util.Map;

public interface QuestionListActivityContract {
    interface QuestionListPersenter extends BasePersenter {
        void getQuestionListData(String url, String token, Map<String, String> map);

    }

    interface QuestionListView<QuestionListPersenter> extends BaseView<QuestionListActivityContract.QuestionListPersenter> {
        void getQuestionListDataSuccess(QuestionListBean bean);

        void error(String msg);
    }
}
