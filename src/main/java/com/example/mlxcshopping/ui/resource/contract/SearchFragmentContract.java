/*
 * Links the search screen to its presenter. getHotSearch sends a base URL, a method path and a
 * parameter map, and the view receives a whole list of SearchBean entries with no start_time, or
 * an error message.
 */
package com.example.mlxcshopping.ui.resource.contract;

import com.example.mlxcshopping.Bean.SearchBean;
import com.example.utilslibrary.base.BaseView;

import java.util.List;
import java.util.Map;

public interface SearchFragmentContract {
    interface SearchFragmentView<SearchFragmentPersenter> extends BaseView<SearchFragmentContract.SearchFragmentPersenter>{
        void error(String mssage);
        void upSearchList(List<SearchBean.DataBean> list);
    }
    interface SearchFragmentPersenter{
        void getHotSearch(String url, String MethodName, Map<String, String> map);
    }
}
