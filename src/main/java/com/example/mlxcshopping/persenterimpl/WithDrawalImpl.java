/*
 * Presenter for a withdrawal screen: it fetches the user's bank card and the account amount, and
 * posts a withdrawal request, returning each reply to the view. The two reads use the model's
 * getResult and the withdrawal uses postHeaderResults. A reply counts as accepted only when its
 * status is "success"; then the whole bean goes to the matching view callback, otherwise its
 * message goes to view.error.
 */
package com.example.mlxcshopping.persenterimpl;

import com.example.mlxcshopping.Bean.BankInfoBean;
import com.example.mlxcshopping.contract.WithDrawalContract;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;

public class WithDrawalImpl implements WithDrawalContract.WithDrawalPersenter {
    WithDrawalContract.WithDrawalView view;
    private ModleImpl modle;

    /**
     * setPersenter runs before the model exists, so the view must wait until construction returns
     * before calling any request method.
     */
    public WithDrawalImpl(WithDrawalContract.WithDrawalView view) {
        this.view = view;
        this.view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getUserBank(String fontUrl, String lastUrl, Map<String, String> params) {
        modle.getResult(fontUrl, lastUrl, params, new NetCallBack<BankInfoBean>() {
            @Override
            public void onData(String results) {
            }

            @Override
            public void onSuccess(BankInfoBean results) {
                if (results.getStatus().equals("success")) {
                    view.getUserBankSuccess(results);
                } else {
                    view.error(results.getMsg());
                }
            }

            @Override
            public void onError(String error) {

                // The two reads report transport failures through onHttpError, kept apart from
                // server-side rejections.
                view.onHttpError(error);

            }

        });

    }

    @Override
    public void getAccountAmount(String fontUrl, String lastUrl, Map<String, String> params) {
        modle.getResult(fontUrl, lastUrl, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String results) {
            }

            @Override
            public void onSuccess(BaseBeans results) {
                if (results.getStatus().equals("success")) {
                    view.getAccountAmountSuccess(results);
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
    public void setWithdrawal(String fontUrl, String lastUrl, Map<String, String> params) {
        modle.postHeaderResults(fontUrl, lastUrl, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String results) {
            }

            @Override
            public void onSuccess(BaseBeans results) {
                if (results.getStatus().equals("success")) {
                    view.setWithdrawalSuccess(results);
                } else {
                    view.error(results.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                // The withdrawal post instead routes transport failures to view.error, so the view
                // shows them through the same path as a rejected withdrawal.
                view.error(error);
            }
        });

    }
}
