/*
 * Declares the callbacks of the course-detail screen and the four requests its presenter sends:
 * course detail, video detail, login by member id and progress update. Each request takes an
 * endpoint url, a tag and string parameters. Its result comes back through the view method of the
 * same name ending in Success, and error carries failure text.
 */
package com.example.greencollege.contract;

import com.example.greencollege.bean.CollegeLoginBean;
import com.example.greencollege.bean.CollegeVideoDetailBean;
import com.example.greencollege.bean.CourseDetailBean;
import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.BaseBeans;

import java.util.Map;

/**
 *课程详情
 */
public interface CollegeCourseDetailsContract {

    interface CollegeCourseDetailsView<CollegeCourseDetailsPersenter> extends BaseView<CollegeCourseDetailsContract.CollegeCourseDetailsPersenter> {


        void error(String msg);

        void getCourseDetailSuccess(CourseDetailBean bean);

        void getCourseVideoDetailSuccess(CollegeVideoDetailBean bean);

        void getloginDataSuccess(CollegeLoginBean bean);

        void updateProgressSuccess(BaseBeans bean);

    }

    interface CollegeCourseDetailsPersenter  {
        void getCourseDetail(String url, String tag, Map<String, String> params2);

        void getCourseVideoDetail(String url, String tag, Map<String, String> params2);

        void loginByMemberId(String url, String tag, Map<String, String> params2);

        void updateProgress(String url, String tag, Map<String, String> params2);
    }

}
