/*
 * Pairs a presenter that loads a department list with a view whose UpDataUI receives a TissueBean.
 * getListData is typed to take a HashMap rather than a Map, so callers must pass a HashMap.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.TissueBean;

import java.util.HashMap;

public interface TissueDetailsContract {
    /**
     * 部门列表
     */
    public interface TissueDetailsPersenter {
        void getListData(String url, String token, HashMap<String, String> params);
    }

    public interface TissueDetailsView<TissueDetailsPersenter> extends BaseView<TissueDetailsContract.TissueDetailsPersenter> {
        void UpDataUI(TissueBean bean);

        void error(String e);

    }
}
