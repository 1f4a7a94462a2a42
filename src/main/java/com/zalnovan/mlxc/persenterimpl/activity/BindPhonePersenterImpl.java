/*
 * Drives a phone-binding screen. One call requests a verification code and another submits the
 * binding, both through postHeaderResults on a model created in the constructor. Results flow back
 * to the view: a non-success binding response goes to error, while network failures go only to
 * onHttpError. The view must already exist when the constructor runs, because setPersenter is
 * called on it immediately.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.Codes;
import com.zalnovan.mlxc.contract.BindPhoneContract;

import java.util.HashMap;

public class BindPhonePersenterImpl implements BindPhoneContract.BindPhonePersenter {
    /**
     * Generic view typed on this presenter's contract, matching what setPersenter receives.
     */
    BindPhoneContract.BindPhoneView<BindPhoneContract.BindPhonePersenter> bindPhoneActivity;
    private final ModleImpl modle;

    public BindPhonePersenterImpl(BindPhoneContract.BindPhoneView<BindPhoneContract.BindPhonePersenter> bindPhoneActivity) {
        this.bindPhoneActivity=bindPhoneActivity;
        bindPhoneActivity.setPersenter(this);
        modle=new ModleImpl();
    }

    @Override
    public void WX_Login(String bindMobile, String tag, HashMap<String, String> hashMap) {
        // Whatever the method name says, this call posts the supplied map to the given URL and
        // expects a UserBean back.
        modle.postHeaderResults(bindMobile, tag, hashMap, new NetCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean data) {
                // A non-null status equal to "success" updates the UI with the user; any other
                // status shows msg through error.
                if (data.getStatus().equals("success")){
                    bindPhoneActivity.UpDataUI(data);
                }else {
                    bindPhoneActivity.error(data.getMsg());
                }
            }
            @Override
            public void onError(String msg) {
                bindPhoneActivity.onHttpError(msg);
            }
            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void getCode(String bindMobile, String tag, HashMap<String, String> hashMap) {
        modle.postHeaderResults(bindMobile, tag, hashMap, new NetCallBack<Codes>() {
            @Override
            public void onSuccess(Codes data) {
                // There is no status check here, so whatever Codes bean is decoded goes to
                // successCode and the view has to inspect it.
                bindPhoneActivity.successCode(data);

            }
            @Override
            public void onError(String msg) {
                // Only onHttpError is called on failure, not error.
                bindPhoneActivity.onHttpError(msg);

            }
            @Override
            public void onData(String data) {

            }
        });
    }
}
