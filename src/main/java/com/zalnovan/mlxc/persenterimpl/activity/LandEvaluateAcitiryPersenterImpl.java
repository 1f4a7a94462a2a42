/*
 * Loads evaluation data for a land screen and passes it to LandEvaluateView. The single getData
 * call goes through ModleImpl.getResult, with one NetCallBack that routes the parsed
 * LandEvaluateBean by its status.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.LandEvaluateBean;
import com.zalnovan.mlxc.contract.LandEvaluateActivityContract;

import java.util.Map;

public class LandEvaluateAcitiryPersenterImpl implements LandEvaluateActivityContract.LandEvaluatePersenter{

   LandEvaluateActivityContract.LandEvaluateView view;
   ModleImpl modle;

    /**
     * setPersenter runs before modle is created, so the view must not start a request while it is
     * registering.
     */
    public LandEvaluateAcitiryPersenterImpl(LandEvaluateActivityContract.LandEvaluateView view) {
        this.view=view;
        this.view.setPersenter(this);
        modle=new ModleImpl();
    }

    @Override
    public void getData(String path, String tag, Map<String, String> params) {

        modle.getResult(path, tag, params, new NetCallBack<LandEvaluateBean>() {

            @Override
            public void onSuccess(LandEvaluateBean bean) {
                // A status of exactly "success" delivers the whole bean; any other status sends
                // the bean's message to view.error.
                if (bean.getStatus().equals("success")){
                    view.getDataSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                // A network failure is reported through error first and then through onHttpError.
                view.error(e);
                view.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });

    }
}
