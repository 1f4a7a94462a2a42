/*
 * Pairs a presenter with one request that releases an event with a view that receives the result.
 * The request sends an endpoint url, a token and a string map, and releaseThingsSuccess receives a
 * BaseBean.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;

import java.util.Map;

public interface ReleaseThingsActivityContract {
    /**
     * 发布大事接口
     */
    public interface ReleaseThingsPersenter extends BasePersenter {
        void releaseThings(String url, String token, Map<String, String> map);
    }

    public interface ReleaseThingsView<ReleaseThingsPersenter> extends BaseView<ReleaseThingsActivityContract.ReleaseThingsPersenter> {
        void releaseThingsSuccess(BaseBean bean);

        void error(String o);

    }
}
