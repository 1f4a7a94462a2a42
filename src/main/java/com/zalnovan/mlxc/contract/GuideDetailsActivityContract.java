/*
 * Contract for loading a Guide_List_Bean through getGuideDetailsData, which takes a key, a url and
 * a string map. The view answers with getGuideDetailsDataSuccess or error.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.Guide_List_Bean;

import java.util.Map;

public interface GuideDetailsActivityContract {

    interface GuideDetailsView<GuideDetailsPersenter> extends BaseView<GuideDetailsActivityContract.GuideDetailsPersenter> {
        void getGuideDetailsDataSuccess(Guide_List_Bean data);

        void error(String msg);

    }

    interface GuideDetailsPersenter extends BasePersenter {
        void getGuideDetailsData(String key, String url, Map<String, String> params);
    }
}
