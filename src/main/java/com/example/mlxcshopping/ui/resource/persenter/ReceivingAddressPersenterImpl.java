/*
 * Presenter that loads a receiving-address list for one view. getAddressList forwards its url, tag
 * and params to a ModleImpl. When the status is "success", it passes the first data entry's list
 * and start_time to upAddressList, and any other status sends msg to error. The constructor binds
 * the view through setPersenter before creating the model, so requests belong after construction.
 */
package com.example.mlxcshopping.ui.resource.persenter;

import com.example.mlxcshopping.Bean.Receiving_Address_Bean;
import com.example.mlxcshopping.ui.resource.contract.ReceivingAddressContract;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;
import java.util.Objects;

public class ReceivingAddressPersenterImpl implements ReceivingAddressContract.ReceivingAddressPersenter {

    private ReceivingAddressContract.ReceivingAddressView<ReceivingAddressContract.ReceivingAddressPersenter> receiving_address_activity;
    private final ModleImpl modle;

    public ReceivingAddressPersenterImpl(ReceivingAddressContract.ReceivingAddressView<ReceivingAddressContract.ReceivingAddressPersenter> receiving_address_activity) {
        this.receiving_address_activity = receiving_address_activity;
        receiving_address_activity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getAddressList(String url, String tag, Map<String, String> params) {
        modle.getResult(url, tag, params, new NetCallBack<Receiving_Address_Bean>() {
            @Override
            public void onSuccess(Receiving_Address_Bean bean) {
                if (Objects.equals("success",bean.getStatus())){
                    // Both values come from the first entry of data, which must exist. The
                    // start_time travels with the list, so the view gets both in one call.
                    receiving_address_activity.upAddressList(bean.getData().get(0).getList(),bean.getData().get(0).getStart_time());
                }else {
                    receiving_address_activity.error(bean.getMsg());
                }
            }

            // Network errors go to the view's HTTP error handler.
            @Override
            public void onError(String message) {
                receiving_address_activity.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
