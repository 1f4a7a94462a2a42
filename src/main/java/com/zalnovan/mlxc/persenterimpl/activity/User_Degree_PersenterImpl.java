/*
 * Presenter that loads a degree list. getDegreeList reads through ModleImpl.getResult into a
 * User_Degree_Bean. On a "success" status only bean.getData() goes to upDegreeList, and any other
 * status sends msg to error. Transport failures go to onHttpError alone.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.User_Degree_Bean;
import com.zalnovan.mlxc.contract.User_Degree_Contract;

import java.util.HashMap;

public class User_Degree_PersenterImpl implements User_Degree_Contract.User_Degree_Persenter {
    User_Degree_Contract.User_Degree_View user_degree_activity;
    private final ModleImpl modle;

    public User_Degree_PersenterImpl(User_Degree_Contract.User_Degree_View user_degree_activity) {
        this.user_degree_activity = user_degree_activity;
        user_degree_activity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getDegreeList(String url, String tag, HashMap<String, String> map) {
        modle.getResult(url, tag, map, new NetCallBack<User_Degree_Bean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(User_Degree_Bean bean) {
                if (bean.getStatus().equals("success")) {

                    // The list is passed on without a null or empty check, so an empty list still
                    // reaches upDegreeList.
                    user_degree_activity.upDegreeList(bean.getData());
                } else {
                    user_degree_activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // Only onHttpError is called here; error is kept for status failures.
                user_degree_activity.onHttpError(msg);
            }
        });
    }
}
