/*
 * Implements the home-screen presenter. It sends tab, list, login, questionnaire-submit and
 * questionnaire-list requests through one ModleWebImpl and passes each parsed result to the view.
 * Tab data and the questionnaire list are passed on without a status check. The list, login and
 * questionnaire submit require status "success" and otherwise send the server msg to error. The
 * questionnaire list also reads the raw response text in onData and calls commentTrue when its
 * code is "201".
 */
package com.example.greencollege.impl;

import com.example.greencollege.bean.CollegeHomeListBean;
import com.example.greencollege.bean.CollegeHomeTabBean;
import com.example.greencollege.bean.CollegeLoginBean;
import com.example.greencollege.bean.QuestionBean;
import com.example.greencollege.bean.QuestionListBean;
import com.example.greencollege.contract.CollegeHomeContract;
import com.example.utilslibrary.net.modle.ModleWebImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CollegeHomeActivityImpl implements CollegeHomeContract.CollegeHomePersenter {

    /**
     * Held as the raw CollegeHomeView type; the callbacks it invokes take concrete bean types, so
     * no type argument is needed.
     */
    CollegeHomeContract.CollegeHomeView view;
    private final ModleWebImpl modle;

    public CollegeHomeActivityImpl(CollegeHomeContract.CollegeHomeView view) {
        this.view = view;
        // The network client is built before setPersenter hands this presenter to the view, so a
        // request made right after registration finds modle ready.
        modle = new ModleWebImpl();
        view.setPersenter(this);
    }


    @Override
    public void getTabData(String url, String tag, Map<String, String> params2) {
        modle.getResult(url, tag, params2, new NetCallBack<CollegeHomeTabBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(CollegeHomeTabBean bean) {
                // Only the inner data list is forwarded; the status and msg of the tab response
                // are not consulted.
                view.getTabDataSuccess(bean.getData());
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }
        });
    }

    @Override
    public void getDataList(String url, String tag, Map<String, Object> params2) {
        // getResultObject matches the Map<String, Object> parameters of getDataList, whereas the
        // string-map requests use getResult.
        modle.getResultObject(url, tag, params2, new NetCallBack<CollegeHomeListBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(CollegeHomeListBean bean) {
                // equals is called directly on status, so the list response must carry a non-null
                // status. For example, status "fail" with msg "x" becomes error("x").
                if (bean.getStatus().equals("success")) {
                    view.getDataListSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // Here network errors reach error(), unlike the questionnaire calls.
                view.error(msg);
            }
        });
    }

    @Override
    public void loginByMemberId(String url, String tag, Map<String, String> params2) {
        modle.postHeaderResults(url, tag, params2, new NetCallBack<CollegeLoginBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(CollegeLoginBean bean) {
                // The same success test as the list; a login status other than "success" passes
                // its msg to error.
                if (bean.getStatus().equals("success")) {
                    view.getloginDataSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }
        });
    }

    @Override
    public void setAppQuestionnaire(String url, String tag, Map<String, String> params2) {
        modle.postHeaderResults(url, tag, params2, new NetCallBack<QuestionBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(QuestionBean bean) {
                // Submission failures reported by the server reach error, but a network failure of
                // this call produces no view call.
                if (bean.getStatus().equals("success")) {
                    view.setAppQuestionnaireSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void getQuestionnaireList(String url, String tag, Map<String, String> params2) {
        modle.getResult(url, tag, params2, new NetCallBack<QuestionListBean>() {
            @Override
            public void onData(String data) {
                try {
                    // onData gets the response as text, which is parsed here as JSON to read the
                    // code field apart from the parsed QuestionListBean.
                    JSONObject jsonObject = new JSONObject(data);
                    // The comparison is against the string "201". A missing code field makes
                    // getString throw JSONException, so commentTrue is skipped.
                    if (Objects.equals("201",jsonObject.getString("code"))) {
                        view.commentTrue();
                    }
                } catch (JSONException e) {
                    // A malformed body or missing code is only printed as a stack trace, and the
                    // view gets no commentTrue from this response.
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(QuestionListBean bean) {
                // The bean is delivered whatever its status, unlike setAppQuestionnaire, which
                // checks for "success" first.
                view.getQuestionnaireListSuccess(bean);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
