/*
 * Implements the course-detail presenter. Each request goes through one ModleWebImpl, and the
 * parsed response turns into at most one call on the view held since construction. Detail and
 * video requests use getResult, while login and progress updates use postHeaderResults. A response
 * counts as successful when its status equals "success". The failure branch differs by request: a
 * fixed message, the server's msg, or no view call at all.
 */
package com.example.greencollege.impl;

import com.example.greencollege.bean.CollegeLoginBean;
import com.example.greencollege.bean.CollegeVideoDetailBean;
import com.example.greencollege.bean.CourseDetailBean;
import com.example.greencollege.contract.CollegeCourseDetailsContract;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.net.modle.ModleWebImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;
import java.util.Objects;

public class CollegeCourseDetailsPersenterImpl implements CollegeCourseDetailsContract.CollegeCourseDetailsPersenter {

    /**
     * The view that every callback reports to; it is assigned once, in the constructor.
     */
    private CollegeCourseDetailsContract.CollegeCourseDetailsView<CollegeCourseDetailsContract.CollegeCourseDetailsPersenter> activity;
    private final ModleWebImpl modleWeb;

    /**
     * The presenter registers itself through setPersenter before modleWeb is assigned. Every
     * request method uses modleWeb, so requests belong after the constructor returns.
     */
    public CollegeCourseDetailsPersenterImpl(CollegeCourseDetailsContract.CollegeCourseDetailsView<CollegeCourseDetailsContract.CollegeCourseDetailsPersenter> activity) {
        this.activity = activity;
        activity.setPersenter(this);
        modleWeb = new ModleWebImpl();
    }

    @Override
    public void getCourseDetail(String url, String tag, Map<String, String> params2) {
        modleWeb.getResult(url, tag, params2, new NetCallBack<CourseDetailBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(CourseDetailBean bean) {
                // Objects.equals accepts a null status and sends it down the failure branch. Among
                // failures, only code 500 reaches the view. For example, code 404 with status
                // "fail" produces no view call.
                if (Objects.equals(bean.getStatus(), "success")) {
                    activity.getCourseDetailSuccess(bean);
                }else if (bean.getCode() == 500) {
                    // Shows a fixed message instead of the server msg for code 500.
                    activity.error("课程不存在");
                }
            }

            @Override
            public void onError(String msg) {
                // Network failures here go to onHttpError from BaseView, not to error.
                activity.onHttpError(msg);
            }
        });
    }



    @Override
    public void getCourseVideoDetail(String url, String tag, Map<String, String> params2) {
        modleWeb.getResult(url, tag, params2, new NetCallBack<CollegeVideoDetailBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(CollegeVideoDetailBean bean) {
                // Any non-success status, null included, passes the server's msg to error.
                if (Objects.equals(bean.getStatus(), "success")) {
                    activity.getCourseVideoDetailSuccess(bean);
                }else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                activity.onHttpError(msg);
            }
        });
    }

    @Override
    public void loginByMemberId(String url, String tag, Map<String, String> params2) {
        modleWeb.postHeaderResults(url, tag, params2, new NetCallBack<CollegeLoginBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(CollegeLoginBean bean) {
                // equals is called directly on status, so the login response must carry a non-null
                // status. For example, a status of "fail" with msg "x" becomes error("x").
                if (bean.getStatus().equals("success")) {
                    activity.getloginDataSuccess(bean);}
                else {
                    activity.error(bean.getMsg());
                }
            }

            // Network failures during login go to the view's HTTP error handler.
            @Override
            public void onError(String msg) {
                activity.onHttpError(msg);
            }
        });

    }

    @Override
    public void updateProgress(String url, String tag, Map<String, String> params2) {
        modleWeb.postHeaderResults(url, tag, params2, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBeans bean) {
                // The view hears only of successful progress updates; a non-success status leads
                // to no call.
                if (bean.getStatus().equals("success")) {
                    activity.updateProgressSuccess(bean);
                }

            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
