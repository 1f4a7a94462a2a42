/*
 * Declares the contract of the home screen, covering tab data, the paged data list, login by
 * member id, questionnaire submission and the questionnaire list. Each request is paired with a
 * view callback ending in Success. Two view methods have no request of their own: error, which
 * takes failure text, and commentTrue, which is raised from the raw questionnaire-list response.
 */
package com.example.greencollege.contract;

import com.example.greencollege.bean.CollegeHomeListBean;
import com.example.greencollege.bean.CollegeHomeTabBean;
import com.example.greencollege.bean.CollegeLoginBean;
import com.example.greencollege.bean.QuestionBean;
import com.example.greencollege.bean.QuestionListBean;
import com.example.utilslibrary.base.BaseView;

import java.util.List;
import java.util.Map;

public interface CollegeHomeContract {

    interface CollegeHomeView<CollegeHomePersenter> extends BaseView<CollegeHomeContract.CollegeHomePersenter> {


        /**
         * Gets the tab list already taken out of CollegeHomeTabBean.getData(), not the whole bean.
         */
        void getTabDataSuccess(List<CollegeHomeTabBean.DataBean> dataBeans);

        void error(String msg);

        void getDataListSuccess(CollegeHomeListBean dataBeans);

        void getloginDataSuccess(CollegeLoginBean dataBeans);

        void setAppQuestionnaireSuccess(QuestionBean questionBean);

        void getQuestionnaireListSuccess(QuestionListBean questionListBean);

        /**
         * Fires when the raw questionnaire-list response has the code "201". It is separate from
         * getQuestionnaireListSuccess, which gets the parsed bean.
         */
        void commentTrue();

    }

    interface CollegeHomePersenter {
        void getTabData(String url, String tag, Map<String, String> params2);
        /**
         * This is the only request here whose parameter values are Object rather than String, so
         * non-string values can be passed.
         */
        void getDataList(String url, String tag, Map<String, Object> params2);
        void loginByMemberId(String url, String tag, Map<String, String> params2);
        void setAppQuestionnaire(String url, String tag, Map<String, String> params2);
        void getQuestionnaireList(String url, String tag, Map<String, String> params2);

    }

}
