/*
 * Presenter for a villager detail screen with one request. getData reads member data through
 * getResult. A "success" status forwards the MemberBean, any other status forwards its msg to
 * error, and a transport failure calls error and then onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.MemberBean;
import com.zalnovan.mlxc.contract.DetailsOfVillagers_ActivityContract;

import java.util.Map;

public class DetailsOfVillagers_ActivityPersenterImpl implements DetailsOfVillagers_ActivityContract.DetailsOfVillagersPersenter {
    DetailsOfVillagers_ActivityContract.DetailsOfVillagersView view;//创建view接口对象
    ModleImpl modle;//创建mode对象

    //构造方法
    public DetailsOfVillagers_ActivityPersenterImpl(DetailsOfVillagers_ActivityContract.DetailsOfVillagersView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getData(String url, String tag, Map<String, String> params) {
        // Parsed as MemberBean; the status check requires the exact string "success".
        modle.getResult(url, tag,params, new NetCallBack<MemberBean>(){
            @Override
            public void onSuccess(MemberBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getDataSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {
                // The raw data string is not passed on; the view gets only the argument-free
                // data() call.
                view.data();
            }

            @Override
            public void onError(String message) {
                // The same transport message reaches error and then onHttpError.
                view.error(message);
                view.onHttpError(message);

            }
        });


    }
}
