/*
 * Declares the callbacks of the enrollment-result screen and the two requests its presenter sends:
 * the join-course result and the platform pay status. Each request takes an endpoint url, a tag
 * and string parameters, and its result returns through the Success callback of the same name.
 */
package com.example.greencollege.contract;

import com.example.greencollege.bean.CollegeResultsBean;
import com.example.greencollege.bean.PayBean;
import com.example.utilslibrary.base.BaseView;

import java.util.Map;

public interface CollegeEnrollResultsContract {

    interface CollegeEnrollResultsView<CollegeEnrollResultsPersenter> extends BaseView<CollegeEnrollResultsContract.CollegeEnrollResultsPersenter> {


        /**
         * Receives the server msg when a join-course result comes back without status "success".
         */
        void error(String msg);

        void getJoinCourseResultInfoSuccess(CollegeResultsBean bean);

        /**
         * Receives the PayBean whatever its status, because the presenter does not check it, so
         * the view must read the pay state itself.
         */
        void getOrderPlatformPayStatusSuccess(PayBean bean);

    }

    interface CollegeEnrollResultsPersenter  {
        void getJoinCourseResultInfo(String url, String tag, Map<String, String> params2);

        void getOrderPlatformPayStatus(String url, String tag, Map<String, String> params2);
    }

}
