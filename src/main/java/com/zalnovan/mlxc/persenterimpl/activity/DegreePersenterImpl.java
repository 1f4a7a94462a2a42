/*
 * Presenter for a rating screen. It loads data with getResult and submits an evaluation with
 * postHeaderResults, both through one ModleImpl. Each success path depends on the bean's status
 * equalling "success", and a transport failure goes only to onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.DegreeBean;
import com.zalnovan.mlxc.bean.StandardDataBean;
import com.zalnovan.mlxc.contract.DegreeContract;

import java.util.Map;

public class DegreePersenterImpl implements DegreeContract.DegreePersenter{
    /**
     * The view is stored under the name degreeActivity, and both callbacks report to it.
     */
    DegreeContract.DegreeView degreeActivity;
    private ModleImpl modle;

    public DegreePersenterImpl(DegreeContract.DegreeView degreeActivity) {
        this.degreeActivity = degreeActivity;
        this.degreeActivity.setPersenter(this);
        modle = new ModleImpl();
    }

    /**
     * The first parameter is the request url, passed straight to getResult whatever its name.
     */
    @Override
    public void getData(String getCourtesyTitleByCon, String tag, Map<String, String> params) {
        modle.getResult(getCourtesyTitleByCon, tag, params, new NetCallBack<DegreeBean>() {
            @Override
            public void onSuccess(DegreeBean bean) {
                if (bean.getStatus().equals("success")) {
                    // A successful DegreeBean is passed to upDataUI.
                    degreeActivity.upDataUI(bean);
                } else {
                    degreeActivity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // Transport errors skip error and go only to onHttpError.
                degreeActivity.onHttpError(message);
            }


            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void submissionEvaluate(String postEvaluate, String tag, Map<String, String> params) {
        // The evaluation is posted with postHeaderResults, using the postEvaluate argument as the
        // url.
        modle.postHeaderResults(postEvaluate, tag, params, new NetCallBack<StandardDataBean>() {
            @Override
            public void onSuccess(StandardDataBean bean) {
                if (bean.getStatus().equals("success")) {
                    // commitBack receives no bean, so a successful submission tells the view only
                    // that it succeeded.
                    degreeActivity.commitBack();
                } else {
                    degreeActivity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                degreeActivity.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
