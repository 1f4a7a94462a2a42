/*
 * Pairs a view interface of result callbacks with a presenter interface of request methods, both
 * nested in one outer interface. The presenter has seven requests, and each has a view callback
 * named after it with a Success suffix. The view also declares a single error(String) callback.
 * Six requests take a key, a url and a string map, and getCompanyType takes a key and a
 * landClassId instead.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CompanyTypeListBean;
import com.zalnovan.mlxc.bean.CoopCollectBean;
import com.zalnovan.mlxc.bean.CoopHomeMsgBean;
import com.zalnovan.mlxc.bean.CoopHotGardenBean;
import com.zalnovan.mlxc.bean.CoopSignedCompanyBean;
import com.zalnovan.mlxc.bean.CoopSignedNumberBean;

import java.util.Map;

public interface CoopMainActivityContract {
    /**
     * CoopMainPersenter in the angle brackets declares a fresh, unbounded type variable that
     * shadows the nested interface inside this body. The qualified name in the extends clause is
     * what binds BaseView to the presenter interface.
     */
    interface CoopMainView<CoopMainPersenter> extends BaseView<CoopMainActivityContract.CoopMainPersenter> {

        void getToastMsgSuccess(CoopHomeMsgBean data);

        void addSignCompanySuccess(BaseBean data);

        void getSignedNumberSuccess(CoopSignedNumberBean bean);

        void getSignedCompanyListSuccess(CoopSignedCompanyBean bean);

        void getHotGardenListSuccess(CoopHotGardenBean bean);

        void getCompanyTypeSuccess(CompanyTypeListBean bean);

        /**
         * Receives an int alongside the bean, matching the extra int that collectGarden takes
         * beyond key, url and params.
         */
        void collectGardenSuccess(CoopCollectBean bean, int orgManagerId);

        void error(String msg);

    }

    interface CoopMainPersenter extends BasePersenter {

        void getToastMsg(String key, String url, Map<String, String> params);

        void addSignCompany(String key, String url, Map<String, String> params);

        void getSignedNumber(String key, String url, Map<String, String> params);

        void getSignedCompanyList(String key, String url, Map<String, String> params);

        void getHotGardenList(String key, String url, Map<String, String> params);

        /**
         * Unlike its siblings, this request has no url and no params map. Its second argument is a
         * landClassId string.
         */
        void getCompanyType(String key, String landClassId);

        void collectGarden(String key, String url, Map<String, String> params, int orgManagerId);

    }
}
