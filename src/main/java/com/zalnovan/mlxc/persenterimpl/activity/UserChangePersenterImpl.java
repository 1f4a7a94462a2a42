/*
 * Presenter for changing a phone number. chage_Phone and getCode both post through
 * ModleImpl.postHeaderResults, and the name argument is passed where the model takes a tag.
 * Neither callback checks the status: every parsed bean goes straight to upChagePhone or upCode,
 * so the view must read the outcome from the bean itself.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.Codes;
import com.zalnovan.mlxc.contract.UserChangeContract;

import java.util.Map;

public class UserChangePersenterImpl implements UserChangeContract.UserChangePersenter {

    private UserChangeContract.UserChangeView<UserChangeContract.UserChangePersenter> activity;
    private final ModleImpl modle;

    public UserChangePersenterImpl(UserChangeContract.UserChangeView<UserChangeContract.UserChangePersenter> activity) {
        this.activity = activity;
        activity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void chage_Phone(String url, String name, Map<String, String> map) {
        // name fills the model's tag position; the map carries the request fields.
        modle.postHeaderResults(url, name, map, new NetCallBack<BaseBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBean bean) {
                // With no status check, a bean with a failure status still reaches upChagePhone.
                activity.upChagePhone(bean);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void getCode(String url, String name, Map<String, String> map) {
        // The reply parses into a Codes bean rather than BaseBean, and it is forwarded whole to
        // upCode.
        modle.postHeaderResults(url, name, map, new NetCallBack<Codes>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(Codes codes) {
                activity.upCode(codes);
            }

            @Override
            public void onError(String msg) {

            }
        });

    }
}
