/*
 * Loads user information as a UserBean from the utility library and gives it to the view. It uses
 * one ModleImpl and has a single request method.
 */
package com.zalnovan.mlxc.persenterimpl.fragment;

import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.contract.PersonalFragmentContract;

import java.util.HashMap;

public class PersonalFragmentPersenterImpl implements PersonalFragmentContract.PersonalFragmentPersenter {

    private PersonalFragmentContract.PersonalFragmentView<PersonalFragmentContract.PersonalFragmentPersenter> fragment;
    private final ModleImpl modle;

    public PersonalFragmentPersenterImpl(PersonalFragmentContract.PersonalFragmentView<PersonalFragmentContract.PersonalFragmentPersenter> fragment) {
        this.fragment = fragment;
        fragment.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getUserInfo(String url, String tag, HashMap<String, String> map) {
        modle.getResult(url, tag, map, new NetCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                // Only a "success" status reaches upUserInfo; any other status is dropped without
                // an error call, while onError failures go to onHttpError.
                if(bean.getStatus().equals("success")){
                    fragment.upUserInfo(bean);
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                fragment.onHttpError(errorMsg);
            }
        });
    }

}
