/*
 * Pairs a presenter that submits real-name verification with a view whose upDataUI receives a
 * plain string. submit_Real takes a HashMap of parameters.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;

import java.util.HashMap;

public interface User_Real_Contract {
    /**
     * 实名认证
     */

    public interface User_Real_Persenter {
        void submit_Real(String url, String token, HashMap<String, String> params);
    }

    public interface User_Real_View<User_Real_Persenter> extends BaseView<User_Real_Contract.User_Real_Persenter> {
        void upDataUI(String data);

        void error(String e);

    }
}
