/*
 * Presenter for a degree details screen with a single read. getDegreeData sends url, tag and map
 * through ModleImpl.getResult and parses a DegreeData_user_bean. The view receives either one
 * record through upDegreeData or a message through error. Transport failures use the same error
 * method, and onHttpError is never called.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.DegreeData_user_bean;
import com.zalnovan.mlxc.contract.User_DegreeDetails_Contract;

import java.util.HashMap;

public class User_DegreeDatails_PersenterImpl implements User_DegreeDetails_Contract.User_DegreeDetails_Persenter {
    User_DegreeDetails_Contract.User_DegreeDetails_View user_degreeDetails_view;
    private final ModleImpl modle;


    public User_DegreeDatails_PersenterImpl(User_DegreeDetails_Contract.User_DegreeDetails_View user_degreeDetails_view) {
        this.user_degreeDetails_view = user_degreeDetails_view;
        // The view is registered before the final modle field is created.
        user_degreeDetails_view.setPersenter(this);
        modle = new ModleImpl();
    }


    @Override
    public void getDegreeData(String url, String tag, HashMap<String, String> map) {

        modle.getResult(url, tag, map, new NetCallBack<DegreeData_user_bean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(DegreeData_user_bean data_user_bean) {

                // On "success", only element 0 of data is passed on. Without any record, the
                // message goes to error instead.
                if (data_user_bean.getStatus().equals("success")
                        && data_user_bean.getData() != null && !data_user_bean.getData().isEmpty()) {
                    user_degreeDetails_view.upDegreeData(data_user_bean.getData().get(0));
                }else {
                    user_degreeDetails_view.error(data_user_bean.getMsg());
                }

            }

            @Override
            public void onError(String msg) {
                // Transport failures share the error method with server failures, so the view sees
                // both as plain message text.
                user_degreeDetails_view.error(msg);
            }
        });
    }
}
