/*
 * Contract for an audit list. getList fetches an OfficicalAuditLandListBean, and checkInfo takes
 * an extra String id on top of the key, url and params. Each request has a success callback, and
 * the view also declares an error callback.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.LandState;
import com.zalnovan.mlxc.bean.OfficicalAuditLandListBean;

import java.util.Map;

public interface Land_Audit_ActContract {
    interface Land_Audit_ActView<Land_Audit_ActPersenter> extends BaseView<Land_Audit_ActContract.Land_Audit_ActPersenter> {
        void getListSuccess(OfficicalAuditLandListBean data);

        /**
         * Delivers a LandState together with a String named type. checkInfo's extra string is
         * declared as id, so the two strings are separate parameters.
         */
        void checkInfoSuccess(LandState data, String type);

        void error(String msg);
    }

    interface Land_Audit_ActPersenter extends BasePersenter {


        void getList(String key, String url, Map<String, String> params);

        void checkInfo(String key, String url, Map<String, String> params, String id);

    }

}
