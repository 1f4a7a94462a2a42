/*
 * Submits a rule record and fetches its details through one ModleImpl, passing results to the
 * view. The submit compares the status with String.equals, while the detail fetch uses
 * Objects.equals, which also accepts a null status and sends it to the error branch. In both
 * calls, a transport failure goes to error and then to onHttpError with the same message.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import android.util.Log;

import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.VillageRuleBean;
import com.zalnovan.mlxc.contract.ReleaseRuleContract;

import java.util.Map;
import java.util.Objects;

public class ReleaseRulePersenterImpl implements ReleaseRuleContract.ReleaseRulePersenter {
    ReleaseRuleContract.ReleaseRuleView view;
    ModleImpl modle;

    public ReleaseRulePersenterImpl(ReleaseRuleContract.ReleaseRuleView view) {
        this.view = view;
        modle = new ModleImpl();
        view.setPersenter(this);
    }

    @Override
    public void releaseRule(String url, String entId, Map<String, String> rulemap1) {
        modle.postHeaderResults(url, entId, rulemap1, new NetCallBack<BaseBeans>() {
            @Override
            public void onSuccess(BaseBeans baseBeans) {
                // Only the exact status "success" counts, and the whole BaseBeans reply goes to
                // the view.
                if (baseBeans.getStatus().equals("success")) {
                    view.releaseRuleSuccess(baseBeans);
                } else {
                    view.error(baseBeans.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // The message is shown through error and also passed to onHttpError.
                view.error(message);
                view.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void getRuleDetail(String url, String entId, Map<String,String> map) {
        // Sends url, entId and map, and reads the reply as a VillageRuleBean.
        modle.getResult(url, entId, map, new NetCallBack<VillageRuleBean>() {
            @Override
            public void onSuccess(VillageRuleBean villageRuleBean) {
                if (Objects.equals("success", villageRuleBean.getStatus())){
                    view.getRuleDetailSuccess(villageRuleBean);
                }else {
                    view.error(villageRuleBean.getMsg());
                }
            }

            // Network errors for the detail query are reported the same way as in releaseRule.
            @Override
            public void onError(String message) {
                view.error(message);
                view.onHttpError(message);
            }

            @Override
            public void onData(String data) {
                // Raw data delivered to this callback is written to the Android log at error level
                // under the tag "onData"; it does not reach the view.
                Log.e("onData",data);
            }
        });
    }
}
