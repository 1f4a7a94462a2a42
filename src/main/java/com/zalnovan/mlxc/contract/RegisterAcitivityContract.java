/*
 * Pairs user registration and code requests with view callbacks for the RegisterBean, a Codes bean
 * or an error message.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.Codes;
import com.zalnovan.mlxc.bean.RegisterBean;

import java.util.HashMap;
import java.util.Map;

public interface RegisterAcitivityContract {
    interface RegisterPersenter{
        /**
         * registerUser requires a HashMap, while getCode accepts any Map.
         */
        void registerUser(String url, String TAG, HashMap<String, String> map);
        void getCode(String url, String TAG, Map<String, String> map);
    }
    interface RegisterView<RegisterPersenter> extends BaseView<RegisterAcitivityContract.RegisterPersenter> {
        void UpDataUI(RegisterBean user);
        void error(String msg);
        void successCode(Codes codes);
    }
}
