/*
 * Pairs an address-editing screen with its presenter. The presenter adds, loads by id, updates and
 * deletes addresses, each call taking a base URL, a method path and a parameter map, and it
 * reports back through the view's callbacks.
 */
package com.example.mlxcshopping.ui.resource.contract;

import com.example.mlxcshopping.Bean.AddressBean;
import com.example.utilslibrary.base.BaseView;

import java.util.Map;

public interface AddressEditorContract {
    /**
     * The type parameter shares the nested presenter's name, but the extends clause qualifies the
     * name, so BaseView is bound to the nested interface itself.
     */
    interface AddressEditorView<AddressEditorPersenter> extends BaseView<AddressEditorContract.AddressEditorPersenter>{
        void upAddData(String mssage);
        void upAddressData(AddressBean.DataBean addressBean);
        void error(String mssage);
    }
    interface AddressEditorPersenter{
        void addAddress(String url, String MethodName, Map<String, String> map);
        void getAddressForId(String url, String MethodName, Map<String, String> map);
        void updataAddress(String url, String MethodName, Map<String, String> map);
        void deleteAddress(String url, String MethodName, Map<String, String> map);
    }
}
