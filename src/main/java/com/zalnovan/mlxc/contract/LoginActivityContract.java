/*
 * Declares the login screen's exchange: loginUser, WX_Login and getCode requests on the presenter,
 * each taking a URL, a tag and a HashMap, answered on the view by user, code, start_BindPhone or
 * error callbacks.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.UserBean;
import com.zalnovan.mlxc.bean.Codes;

import java.util.HashMap;

public interface LoginActivityContract {
    interface LonginPersenter{
        /**
         * The parameters are typed as HashMap rather than Map, so callers must pass a HashMap
         * instance.
         */
        void loginUser(String url, String TAG, HashMap<String, String> map);
        void WX_Login(String url, String TAG, HashMap<String, String> map);
        void getCode(String url, String TAG, HashMap<String, String> map);
    }
    interface LoginView<LonginPersenter> extends BaseView<LoginActivityContract.LonginPersenter> {
        void start_BindPhone();
        void UpDataUI(UserBean user);
        void WX_Callback(UserBean user);
        void error(String msg);
        void successCode(Codes codes);
    }
}
