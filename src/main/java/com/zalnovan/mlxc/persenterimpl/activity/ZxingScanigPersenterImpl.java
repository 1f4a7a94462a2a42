/*
 * Posts a check through postHeaderResults and passes the BaseBean reply to the view. Status
 * "success" goes to upUUID, any other status sends msg to error, and a failed request goes only to
 * onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.contract.ZxingScanigContract;

import java.util.Map;
import java.util.Objects;

public class ZxingScanigPersenterImpl implements ZxingScanigContract.ZxingScanigPersenter {
    private ZxingScanigContract.ZxingScanigView<ZxingScanigContract.ZxingScanigPersenter> activity;

    private final ModleImpl modle;

    public ZxingScanigPersenterImpl(ZxingScanigContract.ZxingScanigView<ZxingScanigContract.ZxingScanigPersenter> activity) {
        this.activity = activity;
        activity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void checkUUID(String url, String path, Map<String, String> params) {
        modle.postHeaderResults(url, path, params, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Objects.equals, even with the bean's value first, tolerates a null status and
                // routes it to error rather than throwing.
                if(Objects.equals(bean.getStatus(), "success")){
                    activity.upUUID(bean);
                }else{
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String message) {
                // error is not called on failure, so the view must handle onHttpError on its own.
                activity.onHttpError(message);
            }
        });
    }
}
