/*
 * Contract for loading a GuideDetaBean through getGuideDetasData, which takes a key, a url and a
 * string map. The view has the matching success callback, an error callback, and an argument-less
 * data() with no paired request.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.GuideDetaBean;

import java.util.Map;

public interface GuideDetasActivityContract {

    interface GuideDetasView<GuideDetasPersenter> extends BaseView<GuideDetasActivityContract.GuideDetasPersenter> {
        void getGuideDetasDataSuccess(GuideDetaBean data);

        void data();

        void error(String msg);

    }

    interface GuideDetasPersenter extends BasePersenter {
        void getGuideDetasData(String key, String url, Map<String, String> params);
    }
}
