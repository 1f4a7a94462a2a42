/*
 * Posts one submission through postHeaderResults on a shared ModleImpl and reports the outcome to
 * the view. A "success" status passes only the bean's msg string to upDataUI, any other status
 * passes msg to error, and a failed request goes only to onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.RealBean;
import com.zalnovan.mlxc.contract.User_Real_Contract;

import java.util.HashMap;

public class User_Real_PersenterImpl implements User_Real_Contract.User_Real_Persenter {
    User_Real_Contract.User_Real_View user_real_activity;
    private final ModleImpl modle;
    public User_Real_PersenterImpl(User_Real_Contract.User_Real_View user_real_activity) {
        this.user_real_activity = user_real_activity;
        user_real_activity.setPersenter(this);
        modle = new ModleImpl();
    }
    @Override
    public void submit_Real(String url, String path, HashMap<String, String> headerMap) {
        modle.postHeaderResults(url, path, headerMap, new NetCallBack<RealBean>() {

            @Override
            public void onSuccess(RealBean bean) {
                if(bean.getStatus().equals("success")){
                    // Only the msg text reaches the view on success; the rest of the RealBean goes
                    // no further than this callback.
                    user_real_activity.upDataUI(bean.getMsg());
                }else{
                    user_real_activity.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String message) {
                // Unlike the marriage-info presenter, error is not called here, so only
                // onHttpError sees a failed request.
                user_real_activity.onHttpError(message);
            }

        });
    }
}
