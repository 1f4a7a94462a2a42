/*
 * Declares nine presenter requests, each taking a URL, a tag and a parameter map, covering list
 * fetches, counts by message type, read-state updates, a member-id login and message detail,
 * answered by ten view callbacks.
 */
package com.zalnovan.mlxc.contract;

import com.example.greencollege.bean.CollegeLoginBean;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.CollegeMassageBean;
import com.zalnovan.mlxc.bean.CollegeMassageNumberBean;
import com.zalnovan.mlxc.bean.CollegeMassageReadBean;
import com.zalnovan.mlxc.bean.CollegeShowMessage;
import com.zalnovan.mlxc.bean.MassageCont;
import com.zalnovan.mlxc.bean.MassageListBeanAct;

import java.util.Map;

public interface MassageListContract {
    interface MassageListPersenter{
        void getMassageList(String url, String TAG, Map<String, String> map);
        void getMessageCountByMessageType(String url, String TAG, Map<String, String> map);
        void setMessageIfReading(String url, String TAG, Map<String, String> map);
        void setAllMessageIfReading(String url, String TAG, Map<String, String> map);
        void setMessageListAllRead(String url, String TAG, Map<String, String> map);

        void getMassageListforCollege(String url, String TAG, Map<String, String> map);

        void getUnReadMessageNumber(String url, String TAG, Map<String, String> map);

        void loginByMemberId(String url, String TAG, Map<String, String> map);

        void showMessageDetail(String url, String TAG, Map<String, String> map);
    }
    interface MassageListView<MassageListPersenter> extends BaseView<MassageListContract.MassageListPersenter> {
        void upMassageList(MassageListBeanAct massageListDtate);
        /**
         * upMassageCount receives the nested DataBean of MassageCont, not the whole response bean.
         */
        void upMassageCount(MassageCont.DataBean typeCont);
        /**
         * upMessageIfReading and upAllMessageIfReading take no argument, so no response content is
         * passed to the view through them.
         */
        void upMessageIfReading();
        void upAllMessageIfReading();
        void error(String msg);
        void getUnReadMessageNumberSuccess(CollegeMassageNumberBean bean);
        void setMessageListAllReadSuccess(CollegeMassageReadBean bean);
        void getMassageListforCollegeSuccess(CollegeMassageBean bean);
        void showMessageDetailSuccess(CollegeShowMessage bean);
        /**
         * getloginDataSuccess receives CollegeLoginBean from the greencollege package, the only
         * callback type here from outside this app's bean package.
         */
        void getloginDataSuccess(CollegeLoginBean bean);
    }

}
