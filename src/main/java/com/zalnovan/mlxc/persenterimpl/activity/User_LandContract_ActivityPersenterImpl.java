/*
 * Presenter for a land contract screen with one read. getData passes url, tag and map to
 * ModleImpl.getResult and parses a UserLandContractBean. A "success" status delivers the whole
 * bean to getDataSuccess, and any other status delivers msg to error. A transport failure calls
 * error and then onHttpError with the same message.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.UserLandContractBean;
import com.zalnovan.mlxc.contract.User_LandContract_ActivityContract;

import java.util.Map;

public class User_LandContract_ActivityPersenterImpl implements User_LandContract_ActivityContract.User_LandContractPersenter {
    User_LandContract_ActivityContract.User_LandContractView view;
    ModleImpl modle;


    public User_LandContract_ActivityPersenterImpl(User_LandContract_ActivityContract.User_LandContractView view) {
        this.view = view;
        // setPersenter runs before modle is created, so requests must start after construction.
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getData(String url, String tag, Map<String,String> map) {
        modle.getResult(url, tag,map ,new NetCallBack<UserLandContractBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(UserLandContractBean bean) {
              if (bean.getStatus().equals("success")){
                  view.getDataSuccess(bean);
              }else {
                  view.error(bean.getMsg());
              }
            }

            @Override
            public void onError(String msg) {
                // The view gets the same text twice, first through error and then through
                // onHttpError.
                view.error(msg);
                view.onHttpError(msg);
            }
        });
    }
}
