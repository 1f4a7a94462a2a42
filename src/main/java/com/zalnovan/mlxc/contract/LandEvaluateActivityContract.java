/*
 * Contract for loading a LandEvaluateBean: getData takes a key, a url and a string map, and the
 * view receives the bean through getDataSuccess or a message through error.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.LandEvaluateBean;

import java.util.Map;

public interface LandEvaluateActivityContract {

    interface LandEvaluateView<LandEvaluatePersenter> extends BaseView<LandEvaluateActivityContract.LandEvaluatePersenter> {

        void getDataSuccess(LandEvaluateBean data);

        void error(String msg);

    }

    interface LandEvaluatePersenter extends BasePersenter {
        void getData(String key, String url, Map<String, String> params);
    }
}
