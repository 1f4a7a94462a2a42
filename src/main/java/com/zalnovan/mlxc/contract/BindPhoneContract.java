/*
 * Declares the phone-binding view, which receives a UserBean, a Codes result or an error text, and
 * a presenter for code requests and WX_Login; both presenter methods require a HashMap, not any
 * Map.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.UserBean;
import com.zalnovan.mlxc.bean.Codes;

import java.util.HashMap;

public interface BindPhoneContract {
    interface BindPhoneView<T> extends BaseView<BindPhonePersenter> {
        void UpDataUI(UserBean Bean);

        void successCode(Codes bean);

        void error(String error);
    }

    interface BindPhonePersenter {
        void getCode(String url, String token, HashMap<String, String> map);

        void WX_Login(String url, String token, HashMap<String, String> map);

    }
}
