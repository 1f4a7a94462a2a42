/*
 * Declares the presenter and view pair for the asset order list: the presenter fetches the list
 * and deletes, cancels, sends or confirms an order, each taking the API user id, API key and a
 * parameter map, and the view has a matching success callback plus error(String).
 */
package com.example.mlxcshopping.contract;

import com.example.mlxcshopping.Bean.AssetStateBean;
import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.BaseBeans;

import java.util.List;
import java.util.Map;

public interface ShopAssetListContract {
    interface ShopAssetListPersenter extends BasePersenter {
        void getAssetOrderList(String api_user_id, String api_key, Map<String, String> map);
        void deteleOrder(String api_user_id, String api_key, Map<String, String> map);
        void cancelOrder(String api_user_id, String api_key, Map<String, String> map);
        void sendOrder(String api_user_id, String api_key, Map<String, String> map);
        void confirmOrder(String api_user_id, String api_key, Map<String, String> map);
    }
    interface ShopAssetListView<ShopAssetListPersenter extends BasePersenter> extends BaseView<ShopAssetListContract.ShopAssetListPersenter> {
        /**
         * The list arrives with a separate information string, while the four order actions report
         * back with a BaseBeans.
         */
        void getAssetOrderListSuccess(List<AssetStateBean.DataBean.ListBean> list, String infomation);
        void deteleOrderSuccess(BaseBeans baseBeans);
        void cancelOrderSuccess(BaseBeans baseBeans);
        void sendOrderSuccess(BaseBeans baseBeans);
        void confirmOrderSuccess(BaseBeans baseBeans);

        void error(String error);
    }
}
