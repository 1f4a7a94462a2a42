/*
 * Presenter for a resource-release screen that publishes a new commodity, loads an existing goods
 * record and submits updates to it. All three methods pass url, tag and params to one shared
 * ModleImpl. The read goes through getResult and the two writes go through postHeaderResults. A
 * "success" status routes to the view, anything else sends msg to error, and transport failures go
 * to onHttpError.
 */
package com.example.mlxcshopping.ui.resource.persenter;

import com.example.mlxcshopping.Bean.GoodsDataBean;
import com.example.mlxcshopping.ui.resource.contract.ResourceReleaseContract;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;

public class ResourceReleasePerenterImpl implements ResourceReleaseContract.ResourceReleasePersenter {

    /**
     * Package-private, unlike the other fields. It is the single view that every callback reports
     * to.
     */
    ResourceReleaseContract.ResourceReleaseView<ResourceReleaseContract.ResourceReleasePersenter> activity;
    private final ModleImpl modle;

    /**
     * Registers itself with the view before modle exists, so no request may be made from inside
     * setPersenter.
     */
    public ResourceReleasePerenterImpl(ResourceReleaseContract.ResourceReleaseView<ResourceReleaseContract.ResourceReleasePersenter> activity) {
        this.activity=activity;
        activity.setPersenter(this);
        modle=new ModleImpl();
    }

    @Override
    public void releaseCommodity(String url, String tag, Map<String, String> params) {
        modle.postHeaderResults(url, tag, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onSuccess(BaseBeans bean) {
                if ("success".equals(bean.getStatus())){
                    activity.releaseSuccess(bean);
                }else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                activity.onHttpError(message);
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
                    // Only the first goods record is passed to the view, so data must hold at
                    // least one entry.
                    activity.upGoodsData(bean.getData().get(0));
                }else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                activity.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void updataGoods(String url, String tag, Map<String, String> params) {
        modle.postHeaderResults(url, tag, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onSuccess(BaseBeans bean) {
                if ("success".equals(bean.getStatus())){
                    // Updates report through releaseSuccess just as new releases do, so the view
                    // handles both outcomes with one method.
                    activity.releaseSuccess(bean);
                }else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                activity.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
