/*
 * Pairs a user-info request, given a URL, a token and a HashMap of parameters, with a view
 * callback carrying the utilslibrary UserBean or an error; the presenter extends BasePersenter.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.UserBean;

import java.util.HashMap;

public interface PersonalFragmentContract {
    interface PersonalFragmentPersenter extends BasePersenter {
        void getUserInfo(String url, String token, HashMap<String, String> map);
    }

    interface PersonalFragmentView<PersonalFragmentPersenter> extends BaseView<PersonalFragmentContract.PersonalFragmentPersenter> {
        void upUserInfo(UserBean user);

        void error(String msg);
    }
}
