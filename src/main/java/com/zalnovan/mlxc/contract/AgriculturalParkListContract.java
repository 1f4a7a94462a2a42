/*
 * Declares the park-list view and presenter. The presenter fetches the park list and company types
 * and posts signed-company and favourite additions, and the view gets one success callback per
 * request.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CompanyTypeListBean;
import com.zalnovan.mlxc.bean.CoopHotGardenBean;

import java.util.Map;

public interface AgriculturalParkListContract {
    interface AgriculturalParkListView<T> extends BaseView<AgriculturalParkListPersenter> {
        /**
         * error serves all four requests, so its text alone does not say which one failed.
         */
        void error(String error);

        //产业园列表
        void getIndustryParkListSuccess(CoopHotGardenBean coopHotGardenBean);

        //获取公司类型和长度
        void getCompanyTypeSuccess(CompanyTypeListBean companyTypeListBean);

        //添加签约企业
        void addSignCompanySuccess(BaseBean baseBean);

        //添加意向收藏
        void addCollectionSuccess(BaseBean baseBean);
    }

    interface AgriculturalParkListPersenter {
        void getIndustryParkList(String url, String token, Map<String, String> map);

        /**
         * getCompanyType needs only a URL and token, with no parameter map.
         */
        void getCompanyType(String url, String token);

        void addSignCompany(String url, String token, Map<String, String> map);

        void addCollection(String url, String token, Map<String, String> map);
    }
}
