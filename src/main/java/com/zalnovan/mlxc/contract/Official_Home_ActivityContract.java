/*
 * Pairs one getData request, given a URL, a token and a parameter map, with a view callback for
 * Official_Home_Bean or an error; the presenter extends BasePersenter.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.Official_Home_Bean;

import java.util.Map;

public interface Official_Home_ActivityContract {
    interface Official_HomePersenter extends BasePersenter {
        void getData(String url, String token, Map<String, String> map);
    }

    interface Official_HomeView<Official_HomePersenter> extends BaseView<Official_Home_ActivityContract.Official_HomePersenter> {
        void getDataSuccess(Official_Home_Bean official_home_bean);

        /**
         * data() takes no arguments and has no request counterpart in this contract.
         */
        void data();
        void error(String msg);
    }
}
