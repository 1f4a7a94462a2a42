/*
 * Presenter for address editing: it forwards add, delete, update and fetch-by-id requests to a
 * ModleImpl and turns each reply into a call on the view. The constructor hands itself to the view
 * through setPersenter and creates the model. The three writes POST through postHeaderResults and
 * parse a BaseBeans, while the fetch uses getResult and parses an AddressBean. A reply with status
 * "success" goes to the view's success method, any other status goes to error with the server
 * message, and a failed request goes to onHttpError.
 */
package com.example.mlxcshopping.ui.resource.persenter;

import com.example.mlxcshopping.Bean.AddressBean;
import com.example.mlxcshopping.ui.resource.contract.AddressEditorContract;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;
import java.util.Objects;

public class AddressEditorPersenterImpl implements AddressEditorContract.AddressEditorPersenter {

    /**
     * The view that receives every result; it is held for the presenter's whole lifetime.
     */
    private AddressEditorContract.AddressEditorView<AddressEditorContract.AddressEditorPersenter> activity;
    private final ModleImpl modle;

    public AddressEditorPersenterImpl(AddressEditorContract.AddressEditorView<AddressEditorContract.AddressEditorPersenter>activity){
        this.activity=activity;
        // Gives the view this presenter so that its screen can issue the requests below.
        activity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void addAddress(String baseUrl, String realUrl, Map<String, String> map) {
        modle.postHeaderResults(baseUrl, realUrl, map, new NetCallBack<BaseBeans>() {
            // The raw-string callback does nothing; all handling happens in onSuccess.
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBeans Bean) {
                // The literal comes first in Objects.equals, so a null status counts as failure
                // instead of throwing.
                if (Objects.equals("success",Bean.getStatus())){
                    activity.upAddData(Bean.getMsg());
                }else {
                    activity.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                activity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void deleteAddress(String baseUrl, String realUrl, Map<String, String> map) {
        modle.postHeaderResults(baseUrl, realUrl, map, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBeans Bean) {
                if (Objects.equals("success",Bean.getStatus())){
                    // Deletion reports success through upAddData just like adding, so the view
                    // tells them apart only by the message.
                    activity.upAddData(Bean.getMsg());
                }else {
                    activity.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                activity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void updataAddress(String baseUrl, String realUrl, Map<String, String> map) {
        modle.postHeaderResults(baseUrl, realUrl, map, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBeans Bean) {
                if (Objects.equals("success",Bean.getStatus())){
                    // Updating also reports success through upAddData with the server message.
                    activity.upAddData(Bean.getMsg());
                }else {
                    activity.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                activity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void getAddressForId(String baseUrl, String realUrl, Map<String, String> map) {
        modle.getResult(baseUrl, realUrl, map, new NetCallBack<AddressBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(AddressBean Bean) {
                if (Objects.equals("success",Bean.getStatus())){
                    // Only the first element of data is handed on, as the address fetched by id.
                    activity.upAddressData(Bean.getData().get(0));
                }else {
                    activity.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                activity.onHttpError(errorMsg);
            }
        });
    }
}
