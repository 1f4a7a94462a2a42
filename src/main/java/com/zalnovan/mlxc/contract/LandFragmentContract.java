/*
 * Contract for loading recommended land and the land category tree, both delivered to the view as
 * DataBean lists. The view also has updataRefresh(int) and error callbacks.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.LandRecommendBean;
import com.zalnovan.mlxc.bean.LandTypeBean;

import java.util.List;
import java.util.Map;

public interface LandFragmentContract {

    interface LandFragmentView<LandFragmentPersenter> extends BaseView<LandFragmentContract.LandFragmentPersenter> {
        void updataAllType(List<LandTypeBean.DataBean> data);

        void updataRecommend(List<LandRecommendBean.DataBean> data);

        void updataRefresh(int i);

        void error(String msg);

    }

    interface LandFragmentPersenter {
        /**
         * Takes a raw Map, so its key and value types are not checked at compile time. The
         * parameter is named map, not params.
         */
        void getRecommandData(String key, String url, Map map);
        void getLandParentClassAndChildClass(String key, String url);
    }
}
