/*
 * Pairs a presenter that starts a signing with a view whose getToSignUrlSuccess receives a
 * ToSignBean. The request takes an endpoint url, a token and a string map, and error(String) is
 * the view's only other callback.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.ToSignBean;

import java.util.Map;

public interface ToSignActivityContract {

    public interface ToSignActivityPersenter extends BasePersenter {

        //发起签约接口
        void getToSignUrl(String url, String token, Map<String, String> params);

    }

    public interface ToSignActivityView<ToSignActivityPersenter> extends BaseView<ToSignActivityContract.ToSignActivityPersenter> {

        //发起签约成功
        void getToSignUrlSuccess(ToSignBean bean);

        void error(String e);

    }

}
