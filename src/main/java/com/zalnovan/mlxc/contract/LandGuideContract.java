/*
 * Contract with three requests. Child categories and filtered land lists take a key, a url and a
 * raw Map, while getFatherSonData takes only a key and a url. Each request has a list-typed
 * success callback on the view.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.ChildClassByFatherBean;
import com.zalnovan.mlxc.bean.LandRecommendBean;
import com.zalnovan.mlxc.bean.LandTypeBean;

import java.util.List;
import java.util.Map;

public interface LandGuideContract {

    interface LandGuideView<LandGuidePersenter> extends BaseView<LandGuideContract.LandGuidePersenter> {

        void getChildClasstSuccess(List<ChildClassByFatherBean.DataBean> data);

        /**
         * Receives the result of getFilterData. Despite its get prefix, it is a view callback and
         * not a request.
         */
        void getLandListData(List<LandRecommendBean.DataBean> data);

        void getFatherSonDataSuccess(List<LandTypeBean.DataBean> data);

        void error(String msg);

    }

    interface LandGuidePersenter {
        void getChildClass(String key, String url, Map map);
        void getFilterData(String key, String url, Map map);
        void getFatherSonData(String key, String url);
    }
}
