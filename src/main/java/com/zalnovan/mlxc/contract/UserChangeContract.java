/*
 * Pairs a phone-change presenter with its view. getCode answers through upCode with a Codes bean,
 * and chage_Phone answers through upChagePhone with a BaseBean. Both requests take an endpoint
 * url, a token and a string map.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.Codes;

import java.util.Map;

public interface UserChangeContract {

    public interface UserChangePersenter {
        void getCode(String url, String token, Map<String, String> params);

        void chage_Phone(String url, String token, Map<String, String> params);
    }

    public interface UserChangeView<UserChangePersenter> extends BaseView<UserChangeContract.UserChangePersenter> {
        void upCode(Codes bean);

        void upChagePhone(BaseBean base);

        void error(String e);

    }
}
