/*
 * Pairs a presenter that binds or unbinds a WeChat account with a view that receives the results.
 * The bindWx and removeWeiXin callbacks receive only a message string instead of a bean, beside
 * error(String).
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;

import java.util.Map;

public interface User_Bind_WX_Contract {
    /**
     * 绑定微信
     */

    public interface User_Bind_WX_Persenter {
        void weiXinBind(String url, String token, Map<String, String> params);

        void removeWeiXinBind(String url, String token, Map<String, String> params);
    }

    public interface User_Bind_WX_View<User_Bind_WX_Persenter> extends BaseView<User_Bind_WX_Contract.User_Bind_WX_Persenter> {
        void bindWx(String message);

        void removeWeiXin(String message);

        void error(String e);

    }
}
