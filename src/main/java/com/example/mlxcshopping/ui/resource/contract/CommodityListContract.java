/*
 * Links the goods-list view to its presenter. getGoodsList takes a base URL, a method path and a
 * query map, and the view receives each page together with a start_time string.
 */
package com.example.mlxcshopping.ui.resource.contract;

import com.example.mlxcshopping.Bean.CommodityListBean;
import com.example.utilslibrary.base.BaseView;

import java.util.List;
import java.util.Map;

public interface CommodityListContract {
    interface CommodityListView<CommodityListPersenter> extends BaseView<CommodityListContract.CommodityListPersenter>{
        void upGoodsList(List<CommodityListBean.DataBean.ListBean> list,String start_time);
        void error(String mssage);
    }
    interface CommodityListPersenter{
        void getGoodsList(String url, String MethodName, Map<String, String> map);
    }
}
