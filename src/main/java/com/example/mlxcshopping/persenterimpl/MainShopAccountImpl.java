/*
 * Presenter for an account screen: it forwards each request to a shared network model and routes
 * the parsed reply back to the view. Every method follows one pattern: call the model with a base
 * URL, a path and the parameters, ignore the raw onData string, then in onSuccess check whether
 * the status is "success". On success the payload goes to the matching view callback; otherwise
 * the server message goes to view.error, and transport failures go to view.onHttpError. The
 * password, account count, deal list and password-check requests run independently and share only
 * the view and model fields.
 */
package com.example.mlxcshopping.persenterimpl;

import com.example.mlxcshopping.Bean.DealListBean;
import com.example.mlxcshopping.Bean.MyAccountCountBean;
import com.example.mlxcshopping.contract.MainShopAccountContract;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;

public class MainShopAccountImpl implements MainShopAccountContract.MainShopAccountPersenter {
    MainShopAccountContract.MainShopAccountView view;
    private ModleImpl modle;

    /**
     * The view is told about this presenter before the model is created, so the view must not
     * start a request from inside setPersenter, or it would reach a null model.
     */
    public MainShopAccountImpl(MainShopAccountContract.MainShopAccountView view) {
        this.view = view;
        this.view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getAccountPassword(String fontUrl, String lastUrl, Map<String, String> params) {
        modle.getResult(fontUrl, lastUrl, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String results) {
            }

            @Override
            public void onSuccess(BaseBeans results) {
                // The comparison is against the exact string "success", and a null status would
                // throw here instead of reaching any view callback.
                if (results.getStatus().equals("success")) {
                    view.getAccountPasswordSuccess(results.getCode());
                } else {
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
    public void getMyAccountCount(String fontUrl, String lastUrl, Map<String, String> params) {
        modle.getResult(fontUrl, lastUrl, params, new NetCallBack<MyAccountCountBean>() {
            @Override
            public void onData(String results) {

            }

            @Override
            public void onSuccess(MyAccountCountBean results) {
                if (results.getStatus().equals("success")) {
                    // Only the first element of the data list is forwarded, so a successful reply
                    // must carry at least one entry or get(0) throws.
                    view.getMyAccountCountSuccess(results.getData().get(0));
                } else {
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
    public void getDealList(String fontUrl, String lastUrl, Map<String, String> params) {
        modle.getResult(fontUrl, lastUrl, params, new NetCallBack<DealListBean>() {
            @Override
            public void onData(String results) {
            }

            @Override
            public void onSuccess(DealListBean results) {
                if (results.getStatus().equals("success")) {
                    // The list and its start time both come from the first data entry, e.g. a
                    // reply whose data holds one page object yields that page's list and
                    // start_time.
                    view.getDealListSuccess(results.getData().get(0).getList(),
                            results.getData().get(0).getStart_time());
                } else {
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
    public void verfyPassWord(String fontUrl, String lastUrl, Map<String, String> params) {
        modle.getResult(fontUrl, lastUrl, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String results) {
            }

            @Override
            public void onSuccess(BaseBeans results) {
                if (results.getStatus().equals("success")) {
                    // Only the reply code is handed on, not the whole bean, so the view sees no
                    // message on this path.
                    view.verfyPassWordSuccess(results.getCode());
                } else {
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
