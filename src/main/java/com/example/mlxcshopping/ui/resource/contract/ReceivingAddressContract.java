/*
 * Links the receiving-address list to its presenter. getAddressList sends a base URL, a method
 * path and a parameter map, and the view receives a page of address entries with a start_time
 * string, or an error message.
 */
package com.example.mlxcshopping.ui.resource.contract;

import com.example.mlxcshopping.Bean.Receiving_Address_Bean;
import com.example.utilslibrary.base.BaseView;

import java.util.List;
import java.util.Map;

public interface ReceivingAddressContract {
    interface ReceivingAddressView<ReceivingAddressPersenter> extends BaseView<ReceivingAddressContract.ReceivingAddressPersenter>{
        void upAddressList(List<Receiving_Address_Bean.DataBean.ListBean> bean, String start_time);
        void error(String mssage);
    }
    interface ReceivingAddressPersenter{
        void getAddressList(String url, String MethodName, Map<String, String> map);
    }

}
