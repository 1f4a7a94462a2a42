/*
 * Presenter for a cooperative home screen, sending seven independent requests through one shared
 * ModleImpl. Reads such as the hot garden list, signed companies, signed count, toast message and
 * company types go through getResult. The collect and add-company actions go through
 * postHeaderResults. Every callback applies the same rule: status exactly "success" forwards the
 * typed bean to its own view method, any other status forwards the bean's msg to error, and a
 * transport failure calls error and then onHttpError. The requests share no state beyond the view
 * and the model, so they can be issued in any order.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CompanyTypeListBean;
import com.zalnovan.mlxc.bean.CoopCollectBean;
import com.zalnovan.mlxc.bean.CoopHomeMsgBean;
import com.zalnovan.mlxc.bean.CoopHotGardenBean;
import com.zalnovan.mlxc.bean.CoopSignedCompanyBean;
import com.zalnovan.mlxc.bean.CoopSignedNumberBean;
import com.zalnovan.mlxc.contract.CoopMainActivityContract;

import java.util.Map;

public class CoopMainAcitiryPersenterImpl implements CoopMainActivityContract.CoopMainPersenter {
    /**
     * The only view reference; each of the seven callbacks reports to it, and nothing in this
     * class replaces it after construction.
     */
    CoopMainActivityContract.CoopMainView view;//创建view接口对象
    /**
     * Created once in the constructor and reused for every request, whether it is sent with
     * getResult or postHeaderResults.
     */
    ModleImpl modle;//创建mode对象

    //构造方法
    public CoopMainAcitiryPersenterImpl(CoopMainActivityContract.CoopMainView view) {
        this.view = view;
        // The view gets this presenter before the model is built, so modle is still null while
        // setPersenter runs.
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getHotGardenList(String url, String tag, Map<String, String> params) {
        // The hot garden list is parsed as CoopHotGardenBean; only the "success" status reaches
        // getHotGardenListSuccess.
        modle.getResult(url, tag,params, new NetCallBack<CoopHotGardenBean>() {
            @Override
            public void onSuccess(CoopHotGardenBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getHotGardenListSuccess(bean);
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
    public void getSignedCompanyList(String url, String tag, Map<String, String> params) {
        // Signed companies are read with the same getResult call pattern and parsed as
        // CoopSignedCompanyBean.
        modle.getResult(url, tag,params, new NetCallBack<CoopSignedCompanyBean>() {
            @Override
            public void onSuccess(CoopSignedCompanyBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getSignedCompanyListSuccess(bean);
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
    public void getSignedNumber(String url, String tag, Map<String, String> params) {
        // The signed count arrives as CoopSignedNumberBean and is forwarded to the view as a whole
        // bean, without any unpacking here.
        modle.getResult(url, tag,params, new NetCallBack<CoopSignedNumberBean>() {
            @Override
            public void onSuccess(CoopSignedNumberBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getSignedNumberSuccess(bean);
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

    /**
     * type is not put into params or sent to the model; the anonymous callback captures it and
     * hands the same value back on success.
     */
    @Override
    public void collectGarden(String url, String tag, Map<String, String> params, int type) {
        modle.postHeaderResults(url, tag, params, new NetCallBack<CoopCollectBean>() {
            @Override
            public void onSuccess(CoopCollectBean bean) {
                if (bean.getStatus().equals("success")){
                    // For example, a call made with type 2 ends in collectGardenSuccess(bean, 2),
                    // so the view gets back exactly the value it passed in.
                    view.collectGardenSuccess(bean,type);
                }else {
                    // On a non-success status the captured type is dropped, and the view gets only
                    // the msg.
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
    public void getToastMsg(String url, String tag, Map<String, String> params) {
        // The toast message is fetched like the other reads and delivered as CoopHomeMsgBean.
        modle.getResult(url, tag,params, new NetCallBack<CoopHomeMsgBean>() {
            @Override
            public void onSuccess(CoopHomeMsgBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getToastMsgSuccess(bean);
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
    public void getCompanyType(String url, String tag) {
        // Uses the two-argument getResult overload, because this request takes no params map.
        modle.getResult(url, tag, new NetCallBack<CompanyTypeListBean>() {
            @Override
            public void onSuccess(CompanyTypeListBean bean) {
                if (bean.getStatus().equals("success")){
                    view.getCompanyTypeSuccess(bean);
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
    public void addSignCompany(String url, String tag, Map<String, String> params) {
        // Adding a signed company is posted through postHeaderResults, and the reply is parsed as
        // BaseBean.
        modle.postHeaderResults(url, tag,params, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus().equals("success")){
                    view.addSignCompanySuccess(bean);
                }else {
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // Like every request in this class, a transport failure calls error before
                // onHttpError.
                view.error(message);
                view.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
