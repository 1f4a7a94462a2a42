/*
 * Contract for a screen that fetches one MemberBean. The presenter's getData issues the request,
 * and the view offers getDataSuccess and error callbacks, plus an argument-less data() method.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.MemberBean;

import java.util.Map;

public interface DetailsOfVillagers_ActivityContract {
    interface DetailsOfVillagersView<DetailsOfVillagersPersenter> extends BaseView<DetailsOfVillagers_ActivityContract.DetailsOfVillagersPersenter> {

        /**
         * Takes no arguments and has no counterpart among the presenter's methods.
         */
        void data();
        void getDataSuccess(MemberBean data);
        void error(String msg);

    }

    interface DetailsOfVillagersPersenter extends BasePersenter {
        void getData(String key, String url, Map<String, String> params);
    }
}
