/*
 * Pairs a single getData request, given a URL, a token and a parameter map, with a view callback
 * carrying the HomeNewsListBean or an error; the presenter extends BasePersenter.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.HomeNewsListBean;

import java.util.Map;

public interface NewsInfoSix_ActContract {
    interface NewsInfoSix_ActPersenter extends BasePersenter {
        void getData(String url, String token, Map<String, String> map);
    }

    interface NewsInfoSix_ActView<NewsInfoSix_ActPersenter> extends BaseView<NewsInfoSix_ActContract.NewsInfoSix_ActPersenter> {
        void getDataSuccess(HomeNewsListBean homeNewsListBean);
        void error(String msg);
    }
}
