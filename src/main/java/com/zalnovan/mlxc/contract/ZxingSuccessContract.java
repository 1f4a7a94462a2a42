/*
 * Pairs a presenter that confirms or cancels a login with a view that receives the results.
 * upconfirmLogin and upcancelLogin each receive a StreetBean from the utility library. Both
 * requests take a url, a token and a string map.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.StreetBean;

import java.util.Map;

public interface ZxingSuccessContract {

    public interface ZxingSuccessPersenter {
        void confirmLogin(String url, String token, Map<String, String> params);

        void cancelLogin(String url, String token, Map<String, String> params);
    }

    public interface ZxingSuccessView<ZxingSuccessPersenter> extends BaseView<ZxingSuccessContract.ZxingSuccessPersenter> {
        void upconfirmLogin(StreetBean bean);

        void upcancelLogin(StreetBean bean);

        void error(String e);

    }
}
