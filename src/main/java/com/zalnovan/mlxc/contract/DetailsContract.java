/*
 * Single-request contract: getListData takes a key, a url and a string map, and the view gets
 * either a DetailsBean through upDataUI or an error message.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.DetailsBean;

import java.util.Map;

public interface DetailsContract {

    interface DetailsView<DetailsPersenter> extends BaseView<DetailsContract.DetailsPersenter> {

        void upDataUI(DetailsBean detailsBean);

        void error(String msg);

    }

    /**
     * Declares no supertype, so it has only getListData.
     */
    interface DetailsPersenter {
        void getListData(String key, String url, Map<String, String> params);
    }
}
