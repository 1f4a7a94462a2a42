/*
 * Pairs the address presenter with its view. The presenter fetches street and village lists from
 * two strings and a parameter map, and the view gets the parsed StreetBean back or an error
 * message.
 */
package com.example.mlxcshopping.ui.address;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.StreetBean;

import java.util.Map;

public interface AddressContract {

    interface AddressPersenter extends BasePersenter {
        void getStreetData(String b,String s, Map<String, String> map);

        void getVillageList(String b,String s, Map<String, String> map);

    }

    interface AddressView<AddressPersenter extends BasePersenter> extends BaseView<AddressContract.AddressPersenter> {
        void upStreetData(StreetBean sttetBean);

        void upVillageData(StreetBean sttetBean);

        void error(String string);
    }
}
