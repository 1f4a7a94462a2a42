/*
 * Connects the affairs home view to network requests through a ModleImpl: each request method
 * issues one model call with a typed callback, and that callback turns the reply into view calls.
 * A reply whose status is "success" is handed to a view update method, and any other reply sends
 * its msg to error. The constructor stores the view and registers this presenter on it before it
 * creates the model. Both references are shared by every callback and are nulled by clearAll.
 * After that, new requests are skipped and replies still in flight are dropped by the null checks
 * on the view.
 */
package com.zalnovan.mlxc.persenterimpl.fragment;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.AffairsBean;
import com.zalnovan.mlxc.bean.DirectorBean;
import com.zalnovan.mlxc.bean.Headlines;
import com.zalnovan.mlxc.bean.PhoneBean;
import com.zalnovan.mlxc.contract.AffairsHomeContract;

import java.util.Map;

public class AffairsHomePersenterImpl implements AffairsHomeContract.AffairsHomePersenter {
    /**
     * Null after clearAll, and each request method tests it before issuing a call.
     */
    private ModleImpl model;
    /**
     * Every callback checks this for null because a reply can arrive after clearAll has run.
     */
    private AffairsHomeContract.AffairsHomeView affairsHomeFragment;

    /**
     * Persenter层去获取View层的引用并且设置到V层
     */
    public AffairsHomePersenterImpl(AffairsHomeContract.AffairsHomeView affairsHomeFragment) {
        this.affairsHomeFragment = affairsHomeFragment;
        affairsHomeFragment.setPersenter(this);
        // The model is created only after setPersenter returns, so a request made from inside
        // setPersenter finds model null and the guarded methods skip it.
        model = new ModleImpl();
    }

    @Override
    public void getListData(String baseUrl, String url, Map<String, String> map) {
        if (model != null) {
            // The map goes to the model together with both URL parts, and the reply is delivered
            // typed as Headlines.
            model.getResult(baseUrl,url, map, new NetCallBack<Headlines>() {

                @Override
                public void onData(String result) {

                }

                @Override
                public void onSuccess(Headlines headlines) {
                    if (affairsHomeFragment != null) {
                        // clearRefresh(1) runs before the status test, so success replies and
                        // failed replies both reach it.
                        affairsHomeFragment.clearRefresh(1);
                        // getStatus() is called directly, so a reply with a null status throws
                        // here instead of reaching error.
                        if (headlines.getStatus().equals("success")) {
                            affairsHomeFragment.upListData(headlines);
                        } else {
                            affairsHomeFragment.error(headlines.getMsg());
                        }
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (affairsHomeFragment != null){
                        // A network failure first triggers cache() and then passes errorMsg to
                        // error; the other requests here only call cache().
                        affairsHomeFragment.cache();
                        affairsHomeFragment.error(errorMsg);
                    }
                }
            });

        }
    }

    @Override
    public void getUI_data(String baseUrl, String url) {
        if (model != null) {
            model.getResult(baseUrl,url, new NetCallBack<AffairsBean>() {

                @Override
                public void onData(String result) {

                }

                @Override
                public void onSuccess(AffairsBean bean) {
                    if (affairsHomeFragment != null) {
                        if (bean.getStatus().equals("success")) {
                            // Here clearRefresh(1) runs only on a success reply, and a failed
                            // status goes straight to error.
                            affairsHomeFragment.clearRefresh(1);
                            affairsHomeFragment.upDataUI(bean);
                        } else {
                            affairsHomeFragment.error(bean.getMsg());
                        }
                    }
                }

                /**
                 * 网络链接失败
                 */
                @Override
                public void onError(String errorMsg) {
                    if (affairsHomeFragment != null){
                        // The error text is not forwarded; the view only gets cache().
                        affairsHomeFragment.cache();
                    }
                }
            });
        }
    }

    /**
     * 获取局长接口信息
     */
    @Override
    public void getDirectorData(String baseUrl,String directorUrl, Map<String, String> map) {
        if (model != null) {
            model.getResult(baseUrl,directorUrl, map, new NetCallBack<DirectorBean>() {
                @Override
                public void onSuccess(DirectorBean directorBean) {
                    if (affairsHomeFragment != null){
                        affairsHomeFragment.clearRefresh(1);
                        if (directorBean.getStatus().equals("success")){
                            affairsHomeFragment. upDataDirector(directorBean);
                        }else {
                            affairsHomeFragment.error(directorBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (affairsHomeFragment != null){
                        affairsHomeFragment.cache();
                    }
                }

                @Override
                public void onData(String result) {

                }
            });
        }
    }

    @Override
    public void clearAll() {
        // Nulling both references lets the view be released. Later requests are skipped by the
        // model check, and in-flight replies are ignored by the view check.
        this.affairsHomeFragment = null;
        this.model = null;
    }


    /*
       获取电话的接口
     */
    @Override
    public void getPhone(String baseUrl, String phoneUrl, Map<String, String> mapAll) {
        if (model != null) {
            model.getResult(baseUrl,phoneUrl, mapAll, new NetCallBack<PhoneBean>() {
                @Override
                public void onSuccess(PhoneBean phoneBean) {
                    if (affairsHomeFragment != null) {
                        affairsHomeFragment.clearRefresh(1);
                        // The code is tested only when the status is not success. Code 2200 goes
                        // to phoneError and any other code goes to error, so status "fail" with
                        // code "2200" calls phoneError.
                        if (phoneBean.getStatus().equals("success")){
                            affairsHomeFragment.phone(phoneBean);
                        } else if (phoneBean.getCode().equals("2200")) {
                            affairsHomeFragment.phoneError(phoneBean.getMsg());
                        } else {
                            affairsHomeFragment.error(phoneBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (affairsHomeFragment != null){
                        affairsHomeFragment.cache();
                    }
                }

                @Override
                public void onData(String result) {

                }
            });

        }
    }
}
