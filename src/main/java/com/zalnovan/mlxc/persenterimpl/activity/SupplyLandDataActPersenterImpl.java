/*
 * Submits one form's values through a ModleImpl and reports the outcome to the view. An exact
 * "success" passes the parsed SupplyLandDataBean to setDataSuccess, another status sends msg to
 * error, and a transport failure calls error and then onHttpError with the same message.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.SupplyLandDataBean;
import com.zalnovan.mlxc.contract.SupplyLandDataActivityContract;

import java.util.Map;

/*填写求购出租转让土地数据逻辑实现类*/
public class SupplyLandDataActPersenterImpl implements SupplyLandDataActivityContract.SupplyLandDataPersenter {
    SupplyLandDataActivityContract.SupplyLandDataView view;
    ModleImpl modle;
    public SupplyLandDataActPersenterImpl(SupplyLandDataActivityContract.SupplyLandDataView view) {
        this.view=view;
        view.setPersenter(this);
        // The model is created after the view registration and serves the single setData request.
        modle = new ModleImpl();
    }

    /*求购出租转让土地数据*/
    @Override
    public void setData(String url, String entId, Map<String, String> ldataMap) {
        // Unlike the other submit calls in these presenters, the reply is read as a
        // SupplyLandDataBean rather than a plain BaseBean, and that typed bean is what
        // setDataSuccess receives.
        modle.postHeaderResults(url, entId, ldataMap, new NetCallBack<SupplyLandDataBean>() {
            @Override
            public void onSuccess(SupplyLandDataBean supplyLandDataBean) {
                if (supplyLandDataBean.getStatus().equals("success")) {
                    view.setDataSuccess(supplyLandDataBean);
                } else {
                    view.error(supplyLandDataBean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.error(message);
                view.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
