/*
 * Declares the shop account screen's presenter and view pair: each presenter request takes the API
 * user id, API key and a map of extra parameters, and the view offers a callback named after each
 * request plus a shared error(String).
 */
package com.example.mlxcshopping.contract;

import com.example.mlxcshopping.Bean.DealListBean;
import com.example.mlxcshopping.Bean.MyAccountCountBean;
import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;

import java.util.List;
import java.util.Map;

public interface MainShopAccountContract {
    interface MainShopAccountPersenter extends BasePersenter {
        void getMyAccountCount(String api_user_id, String api_key, Map<String, String> httpParams);
        void verfyPassWord(String api_user_id, String api_key, Map<String, String> httpParams);
        void getDealList(String api_user_id, String api_key, Map<String, String> httpParams);
        void getAccountPassword(String api_user_id, String api_key, Map<String, String> httpParams);
    }
    /**
     * The type parameter reuses the name MainShopAccountPersenter and shadows the outer interface
     * inside this declaration, which is why BaseView is given the qualified contract name.
     */
    interface MainShopAccountView<MainShopAccountPersenter extends BasePersenter> extends BaseView<MainShopAccountContract.MainShopAccountPersenter> {
        void getMyAccountCountSuccess(MyAccountCountBean.DataBean data);
        void getDealListSuccess(List<DealListBean.DataBean.ListBean> list, String infomation);
        void verfyPassWordSuccess(String Status);
        void getAccountPasswordSuccess(String password);
        void error(String error);
    }
}
