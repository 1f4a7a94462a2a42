/*
 * Presenter for a goods-detail screen. It loads goods data, evaluation lists and collection state,
 * and it posts messages, updates, comments and collection changes, reporting every outcome to a
 * single view. Each method passes its url, tag and params unchanged to one shared ModleImpl and
 * supplies a NetCallBack that branches on the response status. The literal "success" routes the
 * payload to a view update method, any other status sends the server's msg to error, and a
 * transport failure goes to onHttpError. The constructor must finish first, because it binds the
 * view and creates the model.
 */
package com.example.mlxcshopping.ui.resource.persenter;

import com.example.mlxcshopping.Bean.CollectionBean;
import com.example.mlxcshopping.Bean.EvaluateBean;
import com.example.mlxcshopping.Bean.GoodsDataBean;
import com.example.mlxcshopping.ui.resource.contract.GoodsEcaluateContract;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;
import java.util.Objects;

public class GoodsEcaluatePersenterImpl implements GoodsEcaluateContract.GoodsEcaluatePersenter{

    /**
     * The only view this presenter reports to. It is set once in the constructor and used by every
     * callback, so results for all seven requests arrive at the same object.
     */
    private GoodsEcaluateContract.GoodsEcaluateView<GoodsEcaluateContract.GoodsEcaluatePersenter> goodsEcaluateView;

    /**
     * One model instance is created per presenter and reused by every request method in this
     * class.
     */
    private final ModleImpl modle;

    /**
     * Stores the view, registers this presenter with it through setPersenter, and only then
     * creates the model. Because modle is assigned last, a view that started a request from inside
     * setPersenter would reach a null modle, so requests belong after construction returns.
     */
    public GoodsEcaluatePersenterImpl(GoodsEcaluateContract.GoodsEcaluateView<GoodsEcaluateContract.GoodsEcaluatePersenter> goodsEcaluateView) {
        this.goodsEcaluateView = goodsEcaluateView;
        goodsEcaluateView.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getGoodsData(String url, String tag, Map<String,String> params) {
        modle.getResult(url, tag, params, new NetCallBack<GoodsDataBean>() {

            @Override
            public void onSuccess(GoodsDataBean bean) {
                // Comparing from the literal side means a null status falls into the else branch
                // instead of throwing. Only the first entry of data is passed on, so a successful
                // response is expected to hold at least one goods record.
                if ("success".equals(bean.getStatus())){
                    goodsEcaluateView.upGoodsData(bean.getData().get(0));
                }else {
                    goodsEcaluateView.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                goodsEcaluateView.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void getEcaluateList(String url, String tag, Map<String,String> params) {
        modle.getResult(url, tag, params, new NetCallBack<EvaluateBean>() {
            @Override
            public void onSuccess(EvaluateBean bean) {
                // Objects.equals gives the same null-tolerant check as the literal-first form in
                // getGoodsData. Both the list and start_time are read from the first data entry,
                // which must exist.
                if (Objects.equals("success",bean.getStatus())){
                    goodsEcaluateView.upEcaluateList(bean.getData().get(0).getList(),
                                                        bean.getData().get(0).getStart_time());
                }else {
                    goodsEcaluateView.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                goodsEcaluateView.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void addMssage(String url, String tag, Map<String,String> params) {
        // Uses postHeaderResults rather than getResult, as do the other write operations below.
        // The server's msg reaches the view on success as well as on failure.
        modle.postHeaderResults(url, tag, params, new NetCallBack<BaseBeans>() {

            @Override
            public void onSuccess(BaseBeans bean) {
                if (Objects.equals("success",bean.getStatus())){
                    goodsEcaluateView.upMssage(bean.getMsg());
                }else {
                    goodsEcaluateView.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                goodsEcaluateView.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void upDateMssage(String url, String tag, Map<String, String> params) {
        // Same flow as addMssage, including the upMssage callback, so the callback alone does not
        // tell the view whether an update or an add succeeded.
        modle.postHeaderResults(url, tag, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onSuccess(BaseBeans beans) {
                if (Objects.equals("success",beans.getStatus())){
                    goodsEcaluateView.upMssage(beans.getMsg());
                }else {
                    goodsEcaluateView.error(beans.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                goodsEcaluateView.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void setChangeCollection(String url, String tag, Map<String, String> params) {
        // Unlike the message operations, success is reported through changeCollection. This lets
        // the view refresh its collection state separately from message feedback.
        modle.postHeaderResults(url, tag, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onSuccess(BaseBeans beans) {
                if (Objects.equals("success",beans.getStatus())){
                    goodsEcaluateView.changeCollection(beans.getMsg());
                }else {
                    goodsEcaluateView.error(beans.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                goodsEcaluateView.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void upComment(String url, String tag, Map<String, String> params) {
        // Posting a comment also ends in upMssage, making it the third operation that shares that
        // view callback.
        modle.postHeaderResults(url, tag, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onSuccess(BaseBeans beans) {
                if (Objects.equals("success",beans.getStatus())){
                    goodsEcaluateView.upMssage(beans.getMsg());
                }else {
                    goodsEcaluateView.error(beans.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                goodsEcaluateView.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void getCollectionByMemberId(String url, String tag, Map<String, String> params) {
        // The whole CollectionBean goes to upCollection rather than a single data entry, so the
        // view decides how to read it.
        modle.getResult(url, tag, params, new NetCallBack<CollectionBean>() {
            @Override
            public void onSuccess(CollectionBean bean) {
                if (Objects.equals("success",bean.getStatus())){
                    goodsEcaluateView.upCollection(bean);
                }else {
                    goodsEcaluateView.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                goodsEcaluateView.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
