/*
 * Contract with three presenter requests. getData and getCommonData take a key, a url and a string
 * map, while getTab takes only a key and a url. The view receives a NewsFarmerLineBean, a list of
 * HomeNewsListBean.DataBean, or a FarmerTabBean, and also declares an error callback.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.FarmerTabBean;
import com.zalnovan.mlxc.bean.HomeNewsListBean;
import com.zalnovan.mlxc.bean.NewsFarmerLineBean;

import java.util.List;
import java.util.Map;

public interface FarmerHeadlineActContract {

    interface FarmerHeadlineActView<FarmerHeadlineActPersenter> extends BaseView<FarmerHeadlineActContract.FarmerHeadlineActPersenter> {
        void getDataSuccess(NewsFarmerLineBean info);
        /**
         * Carries a columnId string next to the list, whereas getCommonData has no separate
         * columnId argument.
         */
        void getCommonDataSuccess(List<HomeNewsListBean.DataBean> info, String columnId);
        void getTabSuccess(FarmerTabBean info);

        void error(String msg);
    }

    interface FarmerHeadlineActPersenter extends BasePersenter {
        void getData(String key, String url, Map<String, String> params);
        void getCommonData(String key, String url, Map<String, String> params);
        void getTab(String key, String url);
    }
}
