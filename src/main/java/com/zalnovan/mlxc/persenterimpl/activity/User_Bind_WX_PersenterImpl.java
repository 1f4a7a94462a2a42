/*
 * Presenter for binding and unbinding a WX account. Both requests post through
 * ModleImpl.postHeaderResults and parse a BaseBean, and the view receives only the msg text.
 * weiXinBind checks the status: msg goes to bindWx on "success" and to error otherwise.
 * removeWeiXinBind passes msg to removeWeiXin whatever the status, and it reports transport
 * failures through onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.contract.User_Bind_WX_Contract;

import java.util.Map;

public class User_Bind_WX_PersenterImpl implements User_Bind_WX_Contract.User_Bind_WX_Persenter {
    User_Bind_WX_Contract.User_Bind_WX_View user_bind_wx_activity;
    private final ModleImpl modle;

    public User_Bind_WX_PersenterImpl(User_Bind_WX_Contract.User_Bind_WX_View user_bind_wx_activity) {
        this.user_bind_wx_activity = user_bind_wx_activity;
        user_bind_wx_activity.setPersenter(this);
        modle = new ModleImpl();
    }


    @Override
    public void weiXinBind(String url, String tag, Map<String, String> map) {
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBean bean) {
                // The literal comes first in equals, so a null status takes the error branch
                // instead of throwing.
                if ("success".equals(bean.getStatus())) {
                    // Only the server's message is handed on, not the bean.
                    user_bind_wx_activity.bindWx(bean.getMsg());
                } else {
                    user_bind_wx_activity.error(bean.getMsg());
                }

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void removeWeiXinBind(String url, String tag, Map<String, String> map) {

        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBean bean) {
                // There is no status check. A successful unbind and a failed one both deliver msg
                // to removeWeiXin.
                user_bind_wx_activity.removeWeiXin(bean.getMsg());
            }

            @Override
            public void onError(String msg) {

                user_bind_wx_activity.onHttpError(msg);
            }
        });

    }
}
