/*
 * Pairs a presenter that loads degree details with a view whose upDegreeData receives the inner
 * DegreeData_user_bean.DataBean. getDegreeData is typed to take a HashMap, so a plain Map cannot
 * be passed.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.DegreeData_user_bean;

import java.util.HashMap;

public interface User_DegreeDetails_Contract {
    /**
     * 学位明细
     */

    public interface User_DegreeDetails_Persenter {
        void getDegreeData(String url, String token, HashMap<String, String> params);
    }

    public interface User_DegreeDetails_View<User_DegreeDetails_Persenter> extends BaseView<User_DegreeDetails_Contract.User_DegreeDetails_Persenter> {
        void upDegreeData(DegreeData_user_bean.DataBean bean);

        void error(String e);

    }
}
