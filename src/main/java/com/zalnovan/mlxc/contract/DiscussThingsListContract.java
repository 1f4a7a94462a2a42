/*
 * Contract for two discussion lists, one fetched by getVillageList and one by getMyList, using
 * identical parameters. Both success callbacks take a List of DiscussListBean.DataBean, so the
 * callback that fires is what tells the two results apart.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.DiscussListBean;

import java.util.List;
import java.util.Map;

public interface DiscussThingsListContract {
    interface DiscussThingsListView<DiscussThingsListPersenter> extends BaseView<DiscussThingsListContract.DiscussThingsListPersenter> {

        void getVillageListSuccess(List<DiscussListBean.DataBean> data);
        void getMyListSuccess(List<DiscussListBean.DataBean> data);
        void error(String msg);

    }

    interface DiscussThingsListPersenter extends BasePersenter {
        void getVillageList(String key, String url, Map<String, String> params);
        void getMyList(String key, String url, Map<String, String> params);
    }
}
