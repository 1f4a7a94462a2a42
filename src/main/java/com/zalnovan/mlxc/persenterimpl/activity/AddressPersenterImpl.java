/*
 * Fetches street and village data for an address view through a ModleImpl and hands each result
 * back to that view. The constructor binds the presenter to the view with setPersenter. Each
 * request method passes its URL, tag and parameter map straight to getResult, then routes the
 * decoded StreetBean to the matching view update and failures to error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.bean.StreetBean;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.contract.AddressContract;

import java.util.Map;

public class AddressPersenterImpl implements AddressContract.AddressPersenter {
    /**
     * Package-private reference to the view; it receives every result and every error from both
     * requests.
     */
    AddressContract.AddressView addressActivity;
    private final ModleImpl modle;

    public AddressPersenterImpl(AddressContract.AddressView addressActivity) {
        this.addressActivity=addressActivity;
        addressActivity.setPersenter(this);
        modle=new ModleImpl();
    }

    @Override
    public void getStreetData(String urlStreet, String tag, Map<String, String> map) {
        // Both requests decode into StreetBean, and unlike the other presenters here, no status
        // field is checked before the view is updated.
        modle.getResult(urlStreet, tag, map, new NetCallBack<StreetBean>() {
            @Override
            public void onSuccess(StreetBean streetBean) {
                addressActivity.upStreetData(streetBean);
            }

            @Override
            public void onError(String msg) {
                addressActivity.error(msg);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void getVillageList(String urlVillage, String tag, Map<String, String> map) {
        modle.getResult(urlVillage, tag, map, new NetCallBack<StreetBean>() {
            @Override
            public void onSuccess(StreetBean streetBean) {
                // Village responses use the same StreetBean type but go to upVillageData, so the
                // view tells the two apart only by which callback fires.
                addressActivity.upVillageData(streetBean);
            }

            @Override
            public void onError(String msg) {
                addressActivity.error(msg);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
