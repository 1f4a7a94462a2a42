/*
 * Presenter for an asset order list: it loads the orders and sends four order actions, each as a
 * network call whose reply is routed back to the view. The list load goes through the model's
 * getResult and hands the view the first data entry's list and start time. Sending, confirming,
 * deleting and cancelling go through postHeaderResults and hand the view the whole reply bean.
 * Every reply is judged by its status string: "success" reaches the specific view callback, any
 * other status reaches view.error with the server message, and transport failures reach
 * view.onHttpError.
 */
package com.example.mlxcshopping.persenterimpl;

import com.example.mlxcshopping.Bean.AssetStateBean;
import com.example.mlxcshopping.contract.ShopAssetListContract;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;

public class ShopAssetListImpl  implements ShopAssetListContract.ShopAssetListPersenter{

    ShopAssetListContract.ShopAssetListView view;
    private ModleImpl modle;
    /**
     * Unlike the sibling presenters, the model is built before the view receives this presenter,
     * so the view may start a request as soon as setPersenter is called.
     */
    public ShopAssetListImpl(ShopAssetListContract.ShopAssetListView view){
        this.view=view;
        modle=new ModleImpl();
        this.view.setPersenter(this);
    }

    @Override
    public void getAssetOrderList(String fontUrl, String lastUrl, Map<String, String> params) {
        modle.getResult(fontUrl, lastUrl, params, new NetCallBack<AssetStateBean>() {
            @Override
            public void onData(String results) {
            }

            @Override
            public void onSuccess(AssetStateBean results) {
                if(results.getStatus().equals("success")){
                    // Both values are read from data.get(0), so a successful reply with an empty
                    // data list would throw instead of reaching the view.
                    view.getAssetOrderListSuccess(results.getData().get(0).getList(),results.getData().get(0).getStart_time());
                }else {
                    view.error(results.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                // Network-level failures are kept apart from server rejections by using
                // onHttpError instead of error.
                view.onHttpError(error);
            }

        });
    }

    @Override
    public void sendOrder(String fontUrl, String lastUrl, Map<String, String> params) {
        // The four action methods differ only in the view callback they reach; each passes the
        // full BaseBeans, so the view receives code and message together.
        modle.postHeaderResults(fontUrl, lastUrl, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String results) {
            }

            @Override
            public void onSuccess(BaseBeans results) {
                if(results.getStatus().equals("success")){
                    view.sendOrderSuccess(results);
                }else {
                    view.error(results.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                view.onHttpError(error);
            }

        });
    }

    @Override
    public void confirmOrder(String fontUrl, String lastUrl, Map<String, String> params) {
        modle.postHeaderResults(fontUrl, lastUrl, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String results) {
            }

            @Override
            public void onSuccess(BaseBeans results) {
                if(results.getStatus().equals("success")){
                    view.confirmOrderSuccess(results);
                }else {
                    view.error(results.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                view.onHttpError(error);
            }

        });

    }

    @Override
    public void deteleOrder(String fontUrl, String lastUrl, Map<String, String> params) {
        modle.postHeaderResults(fontUrl, lastUrl, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String results) {
            }

            @Override
            public void onSuccess(BaseBeans results) {
                if(results.getStatus().equals("success")){
                    view.deteleOrderSuccess(results);
                }else {
                    view.error(results.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                view.onHttpError(error);
            }

        });
    }

    @Override
    public void cancelOrder(String fontUrl, String lastUrl, Map<String, String> params) {
        modle.postHeaderResults(fontUrl, lastUrl, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String results) {
            }

            @Override
            public void onSuccess(BaseBeans results) {
                if(results.getStatus().equals("success")){
                    // A cancel that the server rejects changes nothing here; only its message
                    // reaches view.error.
                    view.cancelOrderSuccess(results);
                }else {
                    view.error(results.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                view.onHttpError(error);
            }

        });

    }
}
