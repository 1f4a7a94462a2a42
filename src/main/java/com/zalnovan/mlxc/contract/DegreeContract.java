/*
 * Declares a view that receives a DegreeBean, an argument-less commitBack signal or an error
 * message. Its presenter has a fetch request and a submit request, both taking a key, a url and a
 * string map.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.DegreeBean;

import java.util.Map;

public interface DegreeContract {

    interface DegreeView<DegreePersenter> extends BaseView<DegreeContract.DegreePersenter> {

        void upDataUI(DegreeBean degreeBean);
        void commitBack();
        void error(String msg);

    }

    /**
     * Does not extend BasePersenter, so these two methods are all an implementation needs.
     */
    interface DegreePersenter {
        void getData(String key, String url, Map<String, String> params);
        void submissionEvaluate(String key, String url, Map<String, String> params);
    }
}
