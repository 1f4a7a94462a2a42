/*
 * Defines the second home-screen view and presenter. The presenter issues home, phone,
 * weather-service, village-opening, technical-rule, category and planting-update requests. The
 * view exposes one callback per result bean plus separate error and phoneError texts. The
 * interfaces do not tie any request to a callback, so that wiring is left to implementations.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.AffairsBeanV2;
import com.zalnovan.mlxc.bean.DevelopmentBean;
import com.zalnovan.mlxc.bean.IsOpenBean;
import com.zalnovan.mlxc.bean.MaskBean;
import com.zalnovan.mlxc.bean.PhoneBean;
import com.zalnovan.mlxc.bean.VillageOpenBean;
import com.zalnovan.mlxc.bean.VillageRuleBean;

import java.util.Map;

public interface AffairsHomeContractV2 {
    /**
     * upVillageIsOpen receives only the nested IsOpenBean.DataBean, so an implementation passes
     * the inner data rather than the whole response.
     */
    interface AffairsHomeView<T> extends BaseView<AffairsHomePersenter> {
        void upDataUI(AffairsBeanV2 Bean);
        void error(String error);
        void phone(PhoneBean phoneBean);
        void phoneError(String error);

        //判断村庄是否开通气象服务
        void upVillageIsOpen(IsOpenBean.DataBean dataBean);
        //获取村庄开通情况
        void upVillageOpenSituation(VillageOpenBean openBean);
        //获取技术规程详情
        void upVillageRuleDetail(VillageRuleBean villageRuleBean);
        //获取技术规程分类列表
        void getCategoryListSuccess(MaskBean mBean);
        //查询最新种植动态技术
        void upVillageDevelopment(DevelopmentBean developmentBean);
    }

    interface AffairsHomePersenter {
        void getUI_data(String url,String id);
        void getPhone(String url,String token,Map<String, String> map);

        //判断村庄是否开通气象服务
        void getVillageIsOpen(String url,String token,Map<String, String> map);
        //获取村庄开通情况
        void getVillageOpenSituation(String url,String token);
        //获取技术规程详情
        void getVillageRuleDetail(String url,String token,Map<String, String> map);
        //获取技术规程分类列表
        void getCategoryList(String url, String token);
        //查询最新种植动态技术
        void getVillageDevelopment(String url,String token,Map<String, String> map);

        /**
         * clearAll takes no arguments, unlike every other request here.
         */
        void clearAll();

    }
}
