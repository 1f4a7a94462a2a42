/*
 * Loads land price data for LandSearchView: chart data for a city and a list of price entries.
 * Each method calls ModleImpl.getResult with its own NetCallBack. The callback checks the status
 * null-safely, passes only bean.getData() on success, and reports failures through error and then
 * onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.LandPriceBean;
import com.zalnovan.mlxc.bean.LandPriceChartBean;
import com.zalnovan.mlxc.contract.LandPriceContract;

import java.util.Map;

public class LandPricePersenterImpl implements LandPriceContract.LandPricePersenter {
    LandPriceContract.LandSearchView view;
    private final ModleImpl modle;

    /**
     * modle is created before the view receives the presenter, so the view may start a request
     * from inside setPersenter without finding a null model.
     */
    public LandPricePersenterImpl(LandPriceContract.LandSearchView view) {
        this.view = view;
        this.modle=new ModleImpl();
        view.setPersenter(this);
    }

    @Override
    public void getCityData(String path, String tag, Map<String, String> params) {
        modle.getResult(path,tag,params, new NetCallBack<LandPriceChartBean>() {
            @Override
            public void onSuccess(LandPriceChartBean bean) {
                // "success".equals(...) treats a null status as a failure instead of throwing.
                if ("success".equals(bean.getStatus())){
                    // The view receives the bean's data, not the bean, so any other bean fields
                    // stay here.
                    view.getCityDataSuccess(bean.getData());
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
                // A network failure reaches the view through both handlers, error first.
                view.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });
    }

    @Override
    public void getlistData(String path, String tag, Map<String, String> params) {
        // Same flow as getCityData, but the response is parsed as LandPriceBean and delivered
        // through getlistDataSuccess.
        modle.getResult(path,tag,params, new NetCallBack<LandPriceBean>() {
            @Override
            public void onSuccess(LandPriceBean bean) {
                if ("success".equals(bean.getStatus())){
                   view.getlistDataSuccess(bean.getData());
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });
    }
}
