/*
 * Pairs a presenter that loads village-open points with a view whose upPoiWithVillageOpen receives
 * a VillageOpenListBean. The request takes a url, a token and a string map.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.VillageOpenListBean;

import java.util.Map;

public interface VillageOpenContract {

    public interface VillageOpenPersenter {
        void getPoiWithVillageOpen(String urL, String token, Map<String, String> params);
    }

    public interface VillageOpenView<VillageOpenPersenter> extends BaseView<VillageOpenContract.VillageOpenPersenter> {
        void upPoiWithVillageOpen(VillageOpenListBean bean);

        void error(String e);

    }
}
