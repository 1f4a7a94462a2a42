/*
 * Contract for land price data. getlistData and getCityData each take a key, a url and a string
 * map. The view receives a list of LandPriceBean.DataBean or of LandPriceChartBean.DataBean
 * respectively.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.LandPriceBean;
import com.zalnovan.mlxc.bean.LandPriceChartBean;

import java.util.List;
import java.util.Map;

public interface LandPriceContract {

    /**
     * Shares the simple name LandSearchView with the view in LandSearchActivityContract, so only
     * the enclosing interface tells the two apart.
     */
    interface LandSearchView<LandPricePersenter> extends BaseView<LandPriceContract.LandPricePersenter> {
        void getlistDataSuccess(List<LandPriceBean.DataBean> listBean);

        void getCityDataSuccess(List<LandPriceChartBean.DataBean> chartBean);

        void error(String msg);

    }

    interface LandPricePersenter extends BasePersenter {
        void getlistData(String key, String url, Map<String,String> params);
        void getCityData(String key, String url,Map<String,String> params);
    }
}
