/*
 * Pairs a list-data request with view callbacks for a Headlines bean or an error message.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.Headlines;

import java.util.Map;

public interface NewsListContract {
    interface NewsListPersenter{
        /**
         * The arguments are the token, the tag and the parameter map, in that order.
         */
        void getListData(String token, String tag, Map<String, String> par);
    }
    interface NewsListView<NewsListPersenter> extends BaseView<NewsListContract.NewsListPersenter> {
        void upDataUI(Headlines headlines);
        void error(String msg);
    }

}
