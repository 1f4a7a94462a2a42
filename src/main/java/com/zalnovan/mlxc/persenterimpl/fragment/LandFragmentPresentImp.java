/*
 * Presents the land screen, with one request for recommended land and one for land type data, both
 * sent through the same ModleImpl. A "success" body's data goes to updataRecommend or
 * updataAllType. Any other status produces no view call in either method.
 */
package com.zalnovan.mlxc.persenterimpl.fragment;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.LandRecommendBean;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.contract.LandFragmentContract;

import java.util.Map;

public class LandFragmentPresentImp implements LandFragmentContract.LandFragmentPersenter {

    private LandFragmentContract.LandFragmentView view;
    private ModleImpl modle1;

    public LandFragmentPresentImp(LandFragmentContract.LandFragmentView view){
        // view and modle1 are assigned before setPersenter, so both are ready by the time the view
        // receives its presenter.
        this.view=view;
        modle1 = new ModleImpl();
       view.setPersenter(this);
    }

    @Override
    public void getRecommandData(String url, String tag, Map map) {
        // The raw Map is passed unchanged to getResult; neither a non-success status nor an
        // onError failure touches the view here.
        modle1.getResult(url, tag, map, new NetCallBack<LandRecommendBean>() {
            @Override
            public void onSuccess(LandRecommendBean landRecommendBean) {
                if (landRecommendBean.getStatus().equals("success")){
                    view.updataRecommend(landRecommendBean.getData());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    @Override
    public void getLandParentClassAndChildClass(String url, String tag) {
        // Uses the overload with no parameter map. Unlike getRecommandData, a failure here reaches
        // view.error when a view is set.
        modle1.getResult(url, tag, new NetCallBack<LandTypeBean>() {
            @Override
            public void onSuccess(LandTypeBean landTypeBean) {
                if (landTypeBean.getStatus().equals("success")){
                    view.updataAllType(landTypeBean.getData());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                if (view!=null){
                    view.error(errorMsg);
                }
            }
        });
    }
}
