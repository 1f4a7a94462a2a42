/*
 * Implements the enrollment-result presenter. Both requests go through ModleWebImpl.getResult and
 * report to the view given to the constructor. The join-course result is filtered on status
 * "success" and sends the server msg to error otherwise. The pay status is handed over without any
 * check.
 */
package com.example.greencollege.impl;

import com.example.greencollege.bean.CollegeResultsBean;
import com.example.greencollege.bean.PayBean;
import com.example.greencollege.contract.CollegeEnrollResultsContract;
import com.example.utilslibrary.net.modle.ModleWebImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;
import java.util.Objects;

public class CollegeEnrollResultsPersenterImpl implements CollegeEnrollResultsContract.CollegeEnrollResultsPersenter {

    private CollegeEnrollResultsContract.CollegeEnrollResultsView<CollegeEnrollResultsContract.CollegeEnrollResultsPersenter> activity;
    private final ModleWebImpl modleWeb;

    /**
     * Like the other presenters, it registers through setPersenter before modleWeb exists, so
     * requests must wait until construction ends.
     */
    public CollegeEnrollResultsPersenterImpl(CollegeEnrollResultsContract.CollegeEnrollResultsView<CollegeEnrollResultsContract.CollegeEnrollResultsPersenter> activity) {
        this.activity = activity;
        activity.setPersenter(this);
        modleWeb = new ModleWebImpl();
    }

    @Override
    public void getJoinCourseResultInfo(String url, String tag, Map<String, String> params2) {
        modleWeb.getResult(url, tag, params2, new NetCallBack<CollegeResultsBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(CollegeResultsBean bean) {
                // A null status fails Objects.equals and falls to the error branch with the bean's
                // msg.
                if (Objects.equals(bean.getStatus(), "success")) {
                    activity.getJoinCourseResultInfoSuccess(bean);
                }else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void getOrderPlatformPayStatus(String url, String tag, Map<String, String> params2) {
        modleWeb.getResult(url, tag, params2, new NetCallBack<PayBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(PayBean bean) {
                // Every parsed PayBean is delivered, with or without a status of "success", so
                // judging the pay state is left to the view.
                activity.getOrderPlatformPayStatusSuccess(bean);

            }

            @Override
            public void onError(String msg) {
                // Network failures of the pay-status call go to onHttpError rather than error.
                activity.onHttpError(msg);
            }
        });
    }


}
