package com.example.mlxcshopping.ui.address;

import com.example.utilslibrary.bean.StreetBean;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;

/**
 * Passes both requests to ModleImpl.getResult unchanged. A parsed StreetBean goes to the view's
 * upStreetData or upVillageData, and an error message goes to error(). The constructor binds
 * itself to the view, so the view holds its presenter once construction returns.
 */
public class AddressPersenterImpl implements AddressContract.AddressPersenter {
    private final ModleImpl modle;

    AddressContract.AddressView addressActivity;

    public AddressPersenterImpl(final AddressContract.AddressView addressActivity) {
        this.addressActivity = addressActivity;
        // This hands out this before modle is assigned, so the view must not call a request method
        // from setPersenter.
        addressActivity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getStreetData(String b, String s, Map<String, String> map) {
        modle.getResult(b,s,map,new NetCallBack<StreetBean>() {
            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(StreetBean classifyBean) {
                addressActivity.upStreetData(classifyBean);
            }

            @Override
            public void onError(String msg) {
                addressActivity.error(msg);
            }
        });
    }

    @Override
    public void getVillageList(String b, String s, Map<String, String> map) {
        modle.getResult(b, s, map, new NetCallBack<StreetBean>() {
            @Override
            public void onData(String result) {
            }

            @Override
            public void onSuccess(StreetBean classifyBean) {

                addressActivity.upVillageData( classifyBean);
            }

            @Override
            public void onError(String msg) {
                addressActivity.error(msg);
            }
        });
    }
}
