/*
 * Loads two lists for one view by passing a url and token to the shared ModleImpl. Both replies
 * are checked with Objects.equals against "success", so a null status counts as a failure and its
 * msg goes to error. Transport failures go only to onHttpError, not to error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.IndustryPhoneBean;
import com.zalnovan.mlxc.bean.SuccessfulBean;
import com.zalnovan.mlxc.contract.SuccessfulContract;

import java.util.Objects;

public class SuccessfulPersenterImpl implements SuccessfulContract.SuccessfulPersenter {
    /**
     * The view is typed with this presenter's contract and set once in the constructor.
     */
    private SuccessfulContract.SuccessfulView<SuccessfulContract.SuccessfulPersenter> activity;
    private final ModleImpl modle;

    public SuccessfulPersenterImpl(SuccessfulContract.SuccessfulView<SuccessfulContract.SuccessfulPersenter> activity) {
        this.activity=activity;
        this.activity.setPersenter( this);
        this.modle = new ModleImpl();
    }

    @Override
    public void getIndustryParkCaseList(String url,String token) {
        // No parameter map is sent, only the url and the token.
        modle.getResult(url, token,new NetCallBack<SuccessfulBean>(){

            @Override
            public void onSuccess(SuccessfulBean bean) {
                if (Objects.equals(bean.getStatus(), "success")){
                    // The whole SuccessfulBean is passed on, so the view reads its contents
                    // itself.
                    activity.getIndustryParkCaseListSuccess(bean);
                }else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                activity.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void getIndustryPhoneShowList(String url,String token) {
        // Same structure as the case-list request; the reply is read as an IndustryPhoneBean.
        modle.getResult(url, token, new NetCallBack<IndustryPhoneBean>() {

            @Override
            public void onError(String message) {
                activity.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
            @Override
            public void onSuccess(IndustryPhoneBean bean) {
                if (Objects.equals(bean.getStatus(), "success")){

                    activity.getIndustryPhoneShowListSuccess(bean);
                }else {
                    activity.error(bean.getMsg());
                }
            }
        });
    }
}
