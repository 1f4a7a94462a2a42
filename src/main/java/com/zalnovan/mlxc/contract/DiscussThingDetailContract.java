/*
 * Contract for a discussion-item detail screen with five presenter requests, each taking a key, a
 * url and a string map. The view has one callback per request. Details and village links arrive as
 * nested DataBean types, while partThings, endThings and checkThings report back with a BaseBeans.
 * A single error(String) callback is also declared.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.BaseBeans;
import com.zalnovan.mlxc.bean.DiscussDetailsBean;
import com.zalnovan.mlxc.bean.DiscussMemberLinkBean;

import java.util.Map;

public interface DiscussThingDetailContract {
    interface DiscussThingDetailView<DiscussThingDetailPersenter> extends BaseView<DiscussThingDetailContract.DiscussThingDetailPersenter> {

        void getDetailsSuccess(DiscussDetailsBean.DataBean data);

        /**
         * partThings, endThings and checkThings all report through BaseBeans from
         * com.example.utilslibrary.bean, not through the app's own BaseBean class.
         */
        void partThingsSuccess(BaseBeans dataBean);

        void endThingsSuccess(BaseBeans dataBean);

        void checkThingsSuccess(BaseBeans dataBean);

        void getVillageLinkSuccess(DiscussMemberLinkBean.DataBean data);

        void error(String msg);

    }

    interface DiscussThingDetailPersenter extends BasePersenter {
        void getDetails(String key, String url, Map<String, String> params);
        void partThings(String key, String url, Map<String, String> params);
        void endThings(String key, String url, Map<String, String> params);
        void checkThings(String key, String url, Map<String, String> params);
        void getVillageLink(String key, String url, Map<String, String> params);
    }
}
