/*
 * Login presenter that sends three requests through ModleImpl.postHeaderResults and routes each
 * reply to the LoginView. loginUser and getCode pass whatever bean the model parses straight to
 * the view. WX_Login first inspects status and code, then either updates the UI, starts phone
 * binding or shows the server message. In all three, transport failures go to onHttpError and the
 * raw-string onData hook is ignored.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.Codes;
import com.zalnovan.mlxc.contract.LoginActivityContract;

import java.util.HashMap;

public class LoginAcitiryPersenterImpl implements LoginActivityContract.LonginPersenter {
    LoginActivityContract.LoginView loginActivity;
    private final ModleImpl modle;

    /**
     * setPersenter runs before modle is assigned, so no request method should be called until this
     * constructor returns.
     */
    public LoginAcitiryPersenterImpl(LoginActivityContract.LoginView loginActivity) {
        this.loginActivity = loginActivity;
        loginActivity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void loginUser(String doMain, String url, HashMap<String, String> map) {

        // No status check here: any parsed UserBean goes to UpDataUI, including one whose status
        // is not success, so the view must inspect it.
        modle.postHeaderResults(doMain, url, map, new NetCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean restLoginBean) {
                loginActivity.UpDataUI(restLoginBean);
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {
                loginActivity.onHttpError(errorMessage);
            }

        });

    }

    @Override
    public void getCode(String doMain, String url, HashMap<String, String> map) {
        // As in loginUser, the Codes reply reaches successCode unchecked.
        modle.postHeaderResults(doMain, url, map, new NetCallBack<Codes>() {


            @Override
            public void onSuccess(Codes codes) {
                loginActivity.successCode(codes);
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {
                loginActivity.onHttpError(errorMessage);
            }
        });

    }

    @Override
    public void WX_Login(String url, String Xu, HashMap<String, String> map) {
        modle.postHeaderResults(url, Xu, map, new NetCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean restLoginBean) {
                // The checks run in order: status "success" wins, otherwise code "2128" calls
                // start_BindPhone, otherwise getMsg() is shown. For example, status "fail" with
                // code "2128" starts phone binding, and status "fail" with any other code shows
                // the message.
                if (restLoginBean.getStatus().equals("success")) {
                    loginActivity.UpDataUI(restLoginBean);
                } else if (restLoginBean.getCode().equals("2128")) {
                    loginActivity.start_BindPhone();
                } else {
                    loginActivity.error(restLoginBean.getMsg());
                }
            }

            @Override
            public void onError(String errorMessage) {
                loginActivity.onHttpError(errorMessage);
            }

            @Override
            public void onData(String s) {

            }
        });
    }
}
