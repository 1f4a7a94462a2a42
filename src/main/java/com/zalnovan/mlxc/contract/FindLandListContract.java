/*
 * Contract for a land list with a category lookup. getListData fetches FindLandBean entries, and
 * getFatherSonData fetches LandTypeBean entries using only a key and a url. Each request has a
 * list-typed success callback on the view.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.FindLandBean;
import com.zalnovan.mlxc.bean.LandTypeBean;

import java.util.List;
import java.util.Map;

public interface FindLandListContract {

    interface FindLandListView<FindLandListPersenter> extends BaseView<FindLandListContract.FindLandListPersenter> {

        void getListSuccess(List<FindLandBean.DataBean> data);

        void getFatherSonDataSuccess(List<LandTypeBean.DataBean> data);

        void error(String msg);

    }

    /**
     * Has no supertype, unlike the presenters here that extend BasePersenter.
     */
    interface FindLandListPersenter {
        void getListData(String key, String url, Map<String, String> params);

        void getFatherSonData(String key, String url);

    }
}
