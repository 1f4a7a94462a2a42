/*
 * Presenter for a goods detail screen: each public method sends one request through ModleImpl and
 * maps its reply onto one view callback. The four reads (goods data, comments, remaining messages
 * and collections by member) use getResult, and the seven writes use postHeaderResults with a
 * BaseBeans reply. Every reply follows one rule: status "success" calls that method's own view
 * callback, any other status calls error with the server message, and a failed request calls
 * onHttpError. Delete, upper-shelf and lower-shelf all report through upGoodsSuccess with the
 * whole bean, so the callback alone does not show which one finished.
 */
package com.example.mlxcshopping.ui.resource.persenter;

import android.util.Log;

import com.example.mlxcshopping.Bean.CollectionBean;
import com.example.mlxcshopping.Bean.GoodsCommentBean;
import com.example.mlxcshopping.Bean.GoodsDataBean;
import com.example.mlxcshopping.Bean.RemainMassageBean;
import com.example.mlxcshopping.ui.resource.contract.GoodsDeatilsContract;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;
import java.util.Objects;

public class GoodsDeatilsPersenterImpl implements GoodsDeatilsContract.GoodsDeatilsPersenter {

    /**
     * The view that receives all results; set once in the constructor.
     */
    private GoodsDeatilsContract.GoodsDeatilsView<GoodsDeatilsContract.GoodsDeatilsPersenter> goodsDetailsActivity;
    private final ModleImpl modle;

    public GoodsDeatilsPersenterImpl(GoodsDeatilsContract.GoodsDeatilsView<GoodsDeatilsContract.GoodsDeatilsPersenter> goodsDetailsActivity){
        this.goodsDetailsActivity=goodsDetailsActivity;
        // Hands this presenter to the view so the view can trigger the requests below.
        this.goodsDetailsActivity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getGoodsData(String baseUrl, String realUrl, Map<String, String> map) {
        modle.getResult(baseUrl, realUrl, map, new NetCallBack<GoodsDataBean>() {
            // The raw-string callback does nothing here; each request is handled in onSuccess.
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(GoodsDataBean Bean) {
                if ("success".equals(Bean.getStatus())){
                    // Only the first element of data is passed on, as the goods record.
                    goodsDetailsActivity.upGoodsData(Bean.getData().get(0));
                }else{
                    goodsDetailsActivity.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                goodsDetailsActivity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void getComment(String baseUrl, String realUrl, Map<String, String> map) {
        // Unlike the goods-data read, the whole parsed bean reaches the view on success, not a
        // single element.
        modle.getResult(baseUrl, realUrl, map, new NetCallBack<GoodsCommentBean>() {

            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(GoodsCommentBean Bean) {
                // "success".equals and Objects.equals with the literal first behave the same here:
                // a null status is treated as failure.
                if ("success".equals(Bean.getStatus())) {
                    goodsDetailsActivity.upGoodsComment(Bean);
                }else {
                    goodsDetailsActivity.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                goodsDetailsActivity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void getRemainMssage(String baseUrl, String realUrl, Map<String, String> map) {
        // Same reply shape as the goods list request: the first data element carries both the list
        // and start_time.
        modle.getResult(baseUrl, realUrl, map, new NetCallBack<RemainMassageBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(RemainMassageBean Bean) {
                // Logs only the status: the data is read after the status check, as a failure
                // reply may carry none.
                Log.e("TAG", "onSuccess: "+Bean.getStatus());
                if (Objects.equals("success",Bean.getStatus())){
                    goodsDetailsActivity.upRemainMassageList(Bean.getData().get(0).getList(),Bean.getData().get(0).getStart_time());
                }else {
                    goodsDetailsActivity.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                goodsDetailsActivity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void getCollectionByMemberId(String baseUrl, String realUrl, Map<String, String> map) {
        // Reads collection data through a GET; the caller's map supplies every query parameter.
        modle.getResult(baseUrl, realUrl, map, new NetCallBack<CollectionBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(CollectionBean Bean) {
                if (Objects.equals("success",Bean.getStatus())){
                    // The whole CollectionBean goes to upCollection rather than one of its
                    // elements.
                    goodsDetailsActivity.upCollection(Bean);
                }else {
                    goodsDetailsActivity.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                goodsDetailsActivity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void setChangeCollection(String baseUrl, String realUrl, Map<String, String> map) {
        // A POST whose success passes only the server message to changeCollection, not refreshed
        // collection data.
        modle.postHeaderResults(baseUrl, realUrl, map, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBeans Bean) {
                if (Objects.equals("success",Bean.getStatus())){
                    goodsDetailsActivity.changeCollection(Bean.getMsg());
                }else{
                    goodsDetailsActivity.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                goodsDetailsActivity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void addMssage(String baseUrl, String realUrl, Map<String, String> map) {
        // A POST whose success passes the server message to changeMssages.
        modle.postHeaderResults(baseUrl, realUrl, map, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBeans Bean) {
                if (Objects.equals("success",Bean.getStatus())){
                    goodsDetailsActivity.changeMssages(Bean.getMsg());
                }else {
                    goodsDetailsActivity.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                goodsDetailsActivity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void upDateMssage(String baseUrl, String realUrl, Map<String, String> map) {
        // Same flow as addMssage, but success goes to upMssage instead of changeMssages.
        modle.postHeaderResults(baseUrl, realUrl, map, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBeans Bean) {
                if (Objects.equals("success",Bean.getStatus())){
                    goodsDetailsActivity.upMssage(Bean.getMsg());
                }else {
                    goodsDetailsActivity.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                goodsDetailsActivity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void upComment(String baseUrl, String realUrl, Map<String, String> map) {
        // A POST whose success passes the server message to changeComment.
        modle.postHeaderResults(baseUrl, realUrl, map, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBeans Bean) {
                if (Objects.equals("success",Bean.getStatus())){
                    goodsDetailsActivity.changeComment(Bean.getMsg());
                }else {
                    goodsDetailsActivity.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                goodsDetailsActivity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void delGoods(String baseUrl, String realUrl, Map<String, String> map) {
        // First of three goods-state requests that share upGoodsSuccess; the three bodies are
        // identical, so which action the server performs depends only on the path and map passed
        // in.
        modle.postHeaderResults(baseUrl, realUrl, map, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBeans Bean) {
                if (Objects.equals("success",Bean.getStatus())){
                    // The whole BaseBeans is passed, not only the message as in the other writes.
                    goodsDetailsActivity.upGoodsSuccess(Bean);
                }else{
                    goodsDetailsActivity.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                goodsDetailsActivity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void upperShelfGoods(String baseUrl, String realUrl, Map<String, String> map) {
        modle.postHeaderResults(baseUrl, realUrl, map, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBeans Bean) {
                if (Objects.equals("success",Bean.getStatus())){
                    // Same callback as delGoods, so a view that needs to know which action
                    // finished must track that itself.
                    goodsDetailsActivity.upGoodsSuccess(Bean);
                }else{
                    goodsDetailsActivity.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                goodsDetailsActivity.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void lowerShelfGoods(String baseUrl, String realUrl, Map<String, String> map) {
        modle.postHeaderResults(baseUrl, realUrl, map, new NetCallBack<BaseBeans>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBeans Bean) {
                if (Objects.equals("success",Bean.getStatus())){
                    // Same upGoodsSuccess callback as the delete and upper-shelf requests.
                    goodsDetailsActivity.upGoodsSuccess(Bean);
                }else{
                    goodsDetailsActivity.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                goodsDetailsActivity.onHttpError(errorMsg);
            }
        });
    }
}
