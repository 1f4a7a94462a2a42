/*
 * Presenter for a goods list: getGoodsList sends one GET through ModleImpl, parsed as
 * CommodityListBean, and on status "success" passes the list and start_time of the first data
 * element to upGoodsList; any other status goes to error and a failed request to onHttpError.
 */
package com.example.mlxcshopping.ui.resource.persenter;

import com.example.mlxcshopping.Bean.CommodityListBean;
import com.example.mlxcshopping.ui.resource.contract.CommodityListContract;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;

public class CommodityListPersenterImpl implements CommodityListContract.CommodityListPersenter {

    private CommodityListContract.CommodityListView<CommodityListContract.CommodityListPersenter> rec_fragment;
    private final ModleImpl modle;

    public CommodityListPersenterImpl( CommodityListContract.CommodityListView<CommodityListContract.CommodityListPersenter> rec_fragment){
        this.rec_fragment=rec_fragment;
        // Registers this presenter with the view so the view can call getGoodsList.
        this.rec_fragment.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getGoodsList(String baseUrl, String realUrl, Map<String, String> map) {
        modle.getResult(baseUrl, realUrl, map, new NetCallBack<CommodityListBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(CommodityListBean Bean) {
                // Calling equals on the literal makes a null status count as failure rather than
                // throw.
                if ("success".equals(Bean.getStatus())){
                    rec_fragment.upGoodsList(Bean.getData().get(0).getList(),Bean.getData().get(0).getStart_time());
                }else{
                    rec_fragment.error(Bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                rec_fragment.onHttpError(errorMsg);
            }
        });
    }
}
