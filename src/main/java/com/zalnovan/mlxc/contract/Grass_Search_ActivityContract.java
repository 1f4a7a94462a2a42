/*
 * Contract for a single query: getData takes a key, a url and a string map, and the view receives
 * a GrassBean or an error message. The view's data() method has no paired request.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.GrassBean;

import java.util.Map;

public interface Grass_Search_ActivityContract {


    interface Grass_SearchView<Grass_SearchPersenter> extends BaseView<Grass_Search_ActivityContract.Grass_SearchPersenter> {
        void getDataSuccess(GrassBean info);

        void data();
        void error(String msg);

    }

    interface Grass_SearchPersenter extends BasePersenter {
        void getData(String key, String url, Map<String, String> params);
    }
}
