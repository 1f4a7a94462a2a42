/*
 * Defines how the evaluation-list screen talks to its presenter. The presenter pages evaluations,
 * loads the goods record and the member's collection state, toggles collection, and posts comments
 * and messages. Every presenter call takes a base URL, a method path and a parameter map, and
 * results return through the view, with error for failures.
 */
package com.example.mlxcshopping.ui.resource.contract;

import com.example.mlxcshopping.Bean.CollectionBean;
import com.example.mlxcshopping.Bean.EvaluateBean;
import com.example.mlxcshopping.Bean.GoodsDataBean;
import com.example.utilslibrary.base.BaseView;

import java.util.List;
import java.util.Map;

public interface GoodsEcaluateContract {
    interface GoodsEcaluateView<GoodsEcaluatePersenter> extends BaseView<GoodsEcaluateContract.GoodsEcaluatePersenter> {
        /**
         * Each page comes with a start_time string, as in the other paged list contracts.
         */
        void upEcaluateList(List<EvaluateBean.DataBean.ListBean> list, String start_time);
        void upGoodsData(GoodsDataBean.DataBean bean);
        void upCollection(CollectionBean bean);
        void changeCollection(String mssage);
        void error(String mssage);
        void upMssage(String mssage);
    }
    interface GoodsEcaluatePersenter {
        void getEcaluateList(String url, String MethodName, Map<String, String> map);
        void getGoodsData(String url, String MethodName, Map<String, String> map);
        void getCollectionByMemberId(String url, String MethodName, Map<String, String> map);
        void setChangeCollection(String url, String MethodName, Map<String, String> map);
        void upComment(String url, String MethodName, Map<String, String> map);
        void addMssage(String url, String MethodName, Map<String, String> map);
        void upDateMssage(String url, String MethodName, Map<String, String> map);
    }
}
