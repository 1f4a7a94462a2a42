/*
 * Fetches a VillageOpenListBean through modle.getResult and hands it to the view. Status "success"
 * goes to upPoiWithVillageOpen, any other status sends msg to error, and a failed request goes to
 * onHttpError. The view is typed with its presenter contract and receives this presenter through
 * setPersenter before modle is assigned.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.VillageOpenListBean;
import com.zalnovan.mlxc.contract.VillageOpenContract;

import java.util.Map;
import java.util.Objects;

public class VillageOpenPersenterImpl implements VillageOpenContract.VillageOpenPersenter {
    private VillageOpenContract.VillageOpenView<VillageOpenContract.VillageOpenPersenter> activity;

    private final ModleImpl modle;

    public VillageOpenPersenterImpl(VillageOpenContract.VillageOpenView<VillageOpenContract.VillageOpenPersenter> activity) {
        this.activity = activity;
        activity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getPoiWithVillageOpen(String url, String path, Map<String, String> params) {
        modle.getResult(url, path, params, new NetCallBack<VillageOpenListBean>() {
            @Override
            public void onSuccess(VillageOpenListBean bean) {
                // Objects.equals puts a null status on the error branch instead of throwing, so a
                // reply that lacks a status still reaches error with its msg.
                if(Objects.equals("success", bean.getStatus())){
                    activity.upPoiWithVillageOpen(bean);
                }else{
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            // Transport failures go to the view's HTTP error handler.
            @Override
            public void onError(String message) {
                activity.onHttpError(message);
            }
        });
    }
}
