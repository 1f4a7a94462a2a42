/*
 * Contract for a land search screen. getData takes a key, a url and a string map and is answered
 * with a whole LandRecommendBean. getSearchData takes only a key and a url and is answered with a
 * list of LandSearchHotBean.DataBean.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.LandRecommendBean;
import com.zalnovan.mlxc.bean.LandSearchHotBean;

import java.util.List;
import java.util.Map;

public interface LandSearchActivityContract {

    interface LandSearchView<LandSearchPersenter> extends BaseView<LandSearchActivityContract.LandSearchPersenter> {
        void getDataSuccess(LandRecommendBean data);
        void getSearchDataSuccess(List<LandSearchHotBean.DataBean> data);

        void error(String msg);
    }

    interface LandSearchPersenter extends BasePersenter {
        void getData(String key, String url, Map<String, String> params);

        void getSearchData(String key, String url);
    }
}
