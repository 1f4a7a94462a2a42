/*
 * Fetches industry park picture data through one ModleImpl and hands the result to its view. The
 * field named activity is typed only by the contract's view interface. A "success" body goes whole
 * to getIndustryParkPicByCodeSuccess, other statuses pass msg to error, and failures go to
 * onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.fragment;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.ParkPicBean;
import com.zalnovan.mlxc.contract.ParkAtlasContract;

import java.util.Map;
import java.util.Objects;

public class ParkAtlasPersenterImpl implements ParkAtlasContract.ParkAtlasPersenter {

    private ParkAtlasContract.ParkAtlasView<ParkAtlasContract.ParkAtlasPersenter> activity;
    private final ModleImpl modle;

    public ParkAtlasPersenterImpl(ParkAtlasContract.ParkAtlasView<ParkAtlasContract.ParkAtlasPersenter> activity) {
        this.activity = activity;
        // Registration happens before modle is created, so the model is still null while
        // setPersenter runs.
        activity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getIndustryParkPicByCode(String url, String tag, Map<String, String> map) {
        // The map is passed to getResult unchanged, and its contents are not checked here.
        modle.getResult(url, tag, map, new NetCallBack<ParkPicBean>() {
            @Override
            public void onSuccess(ParkPicBean bean) {
                if (Objects.equals(bean.getStatus(), "success")) {
                    activity.getIndustryParkPicByCodeSuccess(bean);
                } else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                activity.onHttpError(errorMsg);
            }
        });
    }

}
