/*
 * Declares four presenter requests, for a signed-company list, adding a collection, adding a
 * signed company and company types, each answered by a matching Success callback on the view or by
 * the shared error callback.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CompanyTypeListBean;
import com.zalnovan.mlxc.bean.CoopSignedCompanyBean;

import java.util.Map;

public interface ParkSignCompanyContract {
    interface ParkSignCompanyPersenter{
        void getSignCompanyList(String url, String TAG, Map<String, String> map);
        void addCollection(String url, String TAG, Map<String, String> map);
        void addSignCompany(String url, String TAG, Map<String, String> map);
        /**
         * getCompanyType takes no parameter map, only a URL and a tag.
         */
        void getCompanyType(String url, String TAG);
    }
    interface ParkSignCompanyView<ParkSignCompanyPersenter> extends BaseView<ParkSignCompanyContract.ParkSignCompanyPersenter> {
        void getSignCompanyListSuccess(CoopSignedCompanyBean signCompanyBean);
        void addCollectionSuccess(BaseBean baseBean);
        void addSignCompanySuccess(BaseBean baseBean);
        void getCompanyTypeSuccess(CompanyTypeListBean companyTypeList);
        void error(String msg);
    }

}
