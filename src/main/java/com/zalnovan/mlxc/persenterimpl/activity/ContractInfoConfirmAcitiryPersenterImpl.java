/*
 * Connects a contract-confirmation screen's view to the shared ModleImpl network model. Each of
 * the four request methods passes the caller's url, tag and params to the model unchanged and
 * translates the typed callback into view calls. A bean whose status equals "success" goes to the
 * matching view success method, and any other status sends the bean's msg to view.error. Transport
 * failures always reach onHttpError, and for three of the requests they also reach error first.
 * The constructor registers this presenter with the view, so a presenter must exist before the
 * view can issue any of these requests.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.ConfirmLandInfoBean;
import com.zalnovan.mlxc.bean.IDRecognizeBean;
import com.zalnovan.mlxc.bean.PlatFormSignBean;
import com.zalnovan.mlxc.bean.SignContractUrlBean;
import com.zalnovan.mlxc.contract.ContractInfoConfirmActivityContract;

import java.util.Map;

public class ContractInfoConfirmAcitiryPersenterImpl implements ContractInfoConfirmActivityContract.ContractInfoConfirmPersenter {
    /**
     * Set once in the constructor and never reassigned or cleared here, so every callback of every
     * request reports to this same view.
     */
    ContractInfoConfirmActivityContract.ContractInfoConfirmView view;//创建view接口对象
    /**
     * One model instance serves all four requests; it is created at the end of the constructor.
     */
    ModleImpl modle;//创建mode对象

    //构造方法
    public ContractInfoConfirmAcitiryPersenterImpl(ContractInfoConfirmActivityContract.ContractInfoConfirmView view) {
        this.view = view;
        // Registration happens before modle is assigned, so the view receives its presenter at a
        // point where the model field is still null.
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getConfirmLandInfo(String url, String tag, Map<String, String> params) {
        // Sent through getResult and parsed as ConfirmLandInfoBean; the status match is
        // case-sensitive, so a status such as "Success" falls into the else branch and shows the
        // bean's msg.
        modle.getResult(url, tag,params, new NetCallBack<ConfirmLandInfoBean>() {
            @Override
            public void onSuccess(ConfirmLandInfoBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getConfirmLandInfoSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }
            @Override
            public void onError(String message) {
                // Only onHttpError is called for this request, while the other three requests in
                // this class call error with the same message first.
                view.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void getData(String url, String tag, Map<String, String> params) {
        // Goes through postHeaderResults rather than getResult, and the reply is parsed as
        // IDRecognizeBean.
        modle.postHeaderResults(url, tag, params, new NetCallBack<IDRecognizeBean>() {
            @Override
            public void onSuccess(IDRecognizeBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getDataSuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // The same transport message is delivered twice, first to error and then to
                // onHttpError.
                view.error(message);
                view.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void getSignContractUrl(String url, String tag, Map<String, String> params) {
        // Also goes through postHeaderResults; a "success" reply hands the whole
        // SignContractUrlBean to the view.
        modle.postHeaderResults(url, tag, params, new NetCallBack<SignContractUrlBean>() {
            @Override
            public void onSuccess(SignContractUrlBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getSignContractUrlSuccess(bean);
                }else {
                    view.error(bean.getMsg());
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

    @Override
    public void getPlatformSign(String url, String tag, Map<String, String> params) {
        // Returns to getResult; a successful PlatFormSignBean goes to getPlatformSignSuccess, and
        // any other status is reported through error.
        modle.getResult(url, tag,params, new NetCallBack<PlatFormSignBean>() {
            @Override
            public void onSuccess(PlatFormSignBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getPlatformSignSuccess(bean);
                }else {
                    view.error(bean.getMsg());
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
