/*
 * Presenter for an order submission screen. It loads the member's address and the goods being
 * bought, submits the order, and returns the server's reply to the view. Each method passes url,
 * tag and params to one shared ModleImpl and checks the response status against "success", sending
 * msg to error otherwise and transport failures to onHttpError. The constructor binds the view
 * first, so requests must follow it.
 */
package com.example.mlxcshopping.ui.resource.persenter;

import com.example.mlxcshopping.Bean.AddressBean;
import com.example.mlxcshopping.Bean.GoodsDataBean;
import com.example.mlxcshopping.ui.resource.contract.SubmitOrderContract;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;
import java.util.Objects;

public class SubmitOrderContractPersenterImpl implements SubmitOrderContract.SubmitOrderContractPersenter {

    /**
     * The view that receives every result, fixed at construction.
     */
    private SubmitOrderContract.SubmitOrderContractView<SubmitOrderContract.SubmitOrderContractPersenter> submit_order_activity;
    private final ModleImpl modle;
    /**
     * Registers with the view before modle is created, so a request method called from within
     * setPersenter would find modle unset.
     */
    public SubmitOrderContractPersenterImpl(SubmitOrderContract.SubmitOrderContractView<SubmitOrderContract.SubmitOrderContractPersenter> submit_order_activity) {
        this.submit_order_activity=submit_order_activity;
        submit_order_activity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getMemberAddress(String url, String tag, Map<String, String> params) {
        modle.getResult(url, tag, params, new NetCallBack<AddressBean>() {
            @Override
            public void onSuccess(AddressBean bean) {
                if (Objects.equals("success",bean.getStatus())){
                    // An empty address list is still a successful response, and the view is told
                    // so through notAddress instead of receiving an entry. A non-empty list yields
                    // only its first address; for example, three saved addresses still show just
                    // data[0].
                    if (bean.getData().size()!=0) {
                        submit_order_activity.upMemberAddress(bean.getData().get(0));
                    }else {
                        submit_order_activity.notAddress();
                    }
                }else {
                    submit_order_activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                submit_order_activity.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void addOrder(String url, String tag, Map<String, String> params) {
        modle.postHeaderResults(url, tag, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onSuccess(BaseBeans bean) {
                if (Objects.equals("success",bean.getStatus())){
                    // The whole BaseBeans reply is forwarded so the view can read the order code
                    // from it; this presenter does not extract the code itself.
                    submit_order_activity.getOrderCode(bean);
                }else {
                    submit_order_activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                submit_order_activity.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void getGoodsData(String url, String tag, Map<String, String> params) {
        modle.getResult(url, tag, params, new NetCallBack<GoodsDataBean>() {
            @Override
            public void onSuccess(GoodsDataBean bean) {
                if ("success".equals(bean.getStatus())){
                    // A success response is expected to carry at least one goods record, and only
                    // the first one is passed on.
                    submit_order_activity.upGoodsData(bean.getData().get(0));
                }else {
                    submit_order_activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                submit_order_activity.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
