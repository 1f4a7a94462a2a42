/*
 * Pairs an address view with a presenter that fetches street and village lists by URL, token and
 * parameter map; both kinds of result reach the view as StreetBean, and failures arrive as a text
 * message.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.StreetBean;

import java.util.Map;

public interface AddressContract {

    interface AddressView<T> extends BaseView<AddressPersenter> {
        void error(String error);

        void upStreetData(StreetBean streetBean);

        void upVillageData(StreetBean villageBean);
    }

    interface AddressPersenter {
        void getStreetData(String url, String token, Map<String, String> map);

        void getVillageList(String url, String token, Map<String, String> map);
    }
}
