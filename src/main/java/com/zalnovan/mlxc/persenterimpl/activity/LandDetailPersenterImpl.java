/*
 * Fetches the data behind a land detail screen through one ModleImpl and passes each outcome to
 * the bound LandDetailView. Each public method hands its path, tag and params straight to the
 * model along with an anonymous NetCallBack. In all but collectLand, the callback compares the
 * response status with "success" and either calls the matching view method or reports the bean's
 * failure text through view.error. Transport failures call view.error and then view.onHttpError,
 * except in getViewOrderAndContract, which only calls error. Every onData callback is left empty,
 * so only parsed beans are used.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.IDRecognizeBean;
import com.zalnovan.mlxc.bean.LandDetailsBean;
import com.zalnovan.mlxc.bean.LandStateBean;
import com.zalnovan.mlxc.bean.NewShareBean;
import com.zalnovan.mlxc.bean.PhoneNumBean;
import com.zalnovan.mlxc.bean.ViewOrderAndContractBean;
import com.zalnovan.mlxc.contract.LandDetailContract;

import java.util.Map;

/**
 * Keeps no per-request state: each method builds its own callback, so the methods can be called in
 * any order.
 */
public class LandDetailPersenterImpl implements LandDetailContract.LandDetailPersenter {

    /**
     * Assigned once in the constructor and read by every callback to deliver results.
     */
    LandDetailContract.LandDetailView view;
    /**
     * One model instance serves every request this presenter makes.
     */
    private final ModleImpl modle;

    public LandDetailPersenterImpl(LandDetailContract.LandDetailView view) {
        this.view=view;
        // The presenter registers itself before modle is assigned, so the view must not call any
        // request method from inside setPersenter, because modle would still be null then.
        this.view.setPersenter(this);
        modle=new ModleImpl();

    }

    @Override
    public void getLandInfo(String path, String tag, Map<String, String> params) {

        // Requests are sent through getResult, and the response is parsed into LandDetailsBean
        // before onSuccess runs.
        modle.getResult(path, tag, params, new NetCallBack<LandDetailsBean>() {
            @Override
            public void onSuccess(LandDetailsBean bean) {
                if (bean.getStatus().equals("success")) {
                    // Only the first element of the data list reaches the view, so a successful
                    // response needs at least one entry.
                    view.getLandInfoSuccess(bean.getData().get(0));
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                // The order is error first, then onHttpError; each of the view's handlers gets the
                // same raw error string.
                view.error(e);
                view.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });
    }

    @Override
    public void changeLandState(String path, String tag, Map<String, String> params) {
        // Sent through postHeaderResults rather than getResult, as getIDRecognizeData and
        // collectLand are.
        modle.postHeaderResults(path, tag, params, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {

                if (bean.getStatus().equals("success")){
                    view.changeLandStateSuccess(bean);
                }else {
                    // On a non-success status the view receives the bean's code value, not its
                    // message as in the sibling methods.
                    view.error(bean.getCode());
                }

            }

            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });
    }

    @Override
    public void getLandState(String path, String tag, Map<String, String> params) {
        modle.getResult(path, tag, params, new NetCallBack<LandStateBean>() {
            @Override
            public void onSuccess(LandStateBean bean) {
                if (bean.getStatus().equals("success")){
                    // As in getLandInfo, only the first element of the data list is passed on.
                    view.getLandStateSuccess(bean.getData().get(0));
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });
    }

    @Override
    public void getPhoneNum(String path, String tag, Map<String, String> params) {
        modle.getResult(path, tag, params, new NetCallBack<PhoneNumBean>() {
            @Override
            public void onSuccess(PhoneNumBean bean) {

                if (bean.getStatus().equals("success")){
                    // The whole bean goes to the view, not just its data list.
                    view.getPhoneNumSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }


            }

            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });

    }

    @Override
    public void getIDRecognizeData(String path, String tag, Map<String, String> params) {

        // Sent through postHeaderResults, and the whole IDRecognizeBean is handed over when the
        // status is "success".
        modle.postHeaderResults(path, tag, params, new NetCallBack<IDRecognizeBean>() {

            @Override
            public void onSuccess(IDRecognizeBean bean) {
                if (bean.getStatus().equals("success")) {
                    view.getIDRecognizeDataSuccess(bean);
                } else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });

    }

    @Override
    public void getViewOrderAndContract(String path, String tag, Map<String, String> params) {
        modle.getResult(path, tag, params, new NetCallBack<ViewOrderAndContractBean>() {

            @Override
            public void onSuccess(ViewOrderAndContractBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getViewOrderAndContractSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                // A transport failure here calls only view.error; onHttpError is not invoked for
                // this request.
                view.error(e);
            }

            @Override
            public void onData(String result) {

            }
        });
    }

    @Override
    public void getNewShare(String path, String tag, Map<String, String> params) {
        modle.getResult(path, tag, params, new NetCallBack<NewShareBean>() {
            @Override
            public void onSuccess(NewShareBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getNewShareSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });

    }

    @Override
    public void getCollectState(String path, String tag, Map<String, String> params) {
        // Reads the collect state through getResult, while collectLand below changes it through
        // postHeaderResults; both parse into BaseBean.
        modle.getResult(path, tag, params, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getCollectStateSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });
    }

    @Override
    public void collectLand(String path, String tag, Map<String, String> params) {
        modle.postHeaderResults(path, tag, params, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // No status check is made, so the view receives every parsed response and must
                // read its status itself.
                view.collectLandSuccess(bean);
            }

            @Override
            public void onError(String e) {
                view.error(e);
                view.onHttpError(e);
            }

            @Override
            public void onData(String result) {

            }
        });
    }
}
