/*
 * Drives the affairs home view of the V2 contract. Each request method sends one model call with a
 * typed callback and maps the reply to a single view method. A reply whose status is "success"
 * goes to a view method matching the request; otherwise its msg goes to error. The view and model
 * are set in the constructor and both nulled by clearAll. getUI_data and getPhone check the model
 * first, the remaining request methods use it directly, and every callback checks the view for
 * null before touching it.
 */
package com.zalnovan.mlxc.persenterimpl.fragment;

import android.util.Log;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.AffairsBeanV2;
import com.zalnovan.mlxc.bean.DevelopmentBean;
import com.zalnovan.mlxc.bean.IsOpenBean;
import com.zalnovan.mlxc.bean.MaskBean;
import com.zalnovan.mlxc.bean.PhoneBean;
import com.zalnovan.mlxc.bean.VillageOpenBean;
import com.zalnovan.mlxc.bean.VillageRuleBean;
import com.zalnovan.mlxc.contract.AffairsHomeContractV2;

import java.util.Map;
import java.util.Objects;

/**
 * Second presenter for the affairs home screen; of its requests, only a network failure of the
 * category list (getUI_data) is reported to the view.
 */
public class  AffairsHomePersenterImplV2 implements AffairsHomeContractV2.AffairsHomePersenter {
    /**
     * Set to null by clearAll; only getUI_data and getPhone test it before use.
     */
    private ModleImpl model;
    /**
     * Shared by all callbacks, each of which checks it for null because replies may arrive after
     * clearAll.
     */
    private AffairsHomeContractV2.AffairsHomeView affairsHomeFragment;

    /**
     * Persenter层去获取View层的引用并且设置到V层
     */
    public AffairsHomePersenterImplV2(AffairsHomeContractV2.AffairsHomeView affairsHomeFragment) {
        this.affairsHomeFragment = affairsHomeFragment;
        affairsHomeFragment.setPersenter(this);
        // The model is assigned only after setPersenter returns, so a guarded request started from
        // inside setPersenter would find it null and be skipped.
        model = new ModleImpl();
    }

    @Override
    public void getUI_data(String baseUrl, String url) {
        if (model != null) {
            model.getResult(baseUrl,url, new NetCallBack<AffairsBeanV2>() {

                @Override
                public void onData(String result) {

                }

                @Override
                public void onSuccess(AffairsBeanV2 bean) {
                    if (affairsHomeFragment != null) {
                        // getStatus() is called directly here, so a null status throws. No
                        // clearRefresh call is made; the view receives only upDataUI or error.
                        if (bean.getStatus().equals("success")) {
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
                    // A network failure goes to onHttpError, which ends a running refresh.
                    if (affairsHomeFragment != null){
                        affairsHomeFragment.onHttpError(errorMsg);
                    }
                }
            });
        }
    }

    @Override
    public void clearAll() {
        // After this, getUI_data and getPhone do nothing, and replies still pending find the view
        // null and are dropped.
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
                        // Status is checked before code. For example, status "fail" with code
                        // "2200" calls phoneError, while the same status with any other code calls
                        // error.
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
                    if (affairsHomeFragment != null) {
                    }
                }

                @Override
                public void onData(String result) {

                }
            });

        }
    }

    @Override
    public void getVillageIsOpen(String baseUrl, String phoneUrl, Map<String, String> mapAll) {
        model.getResult(baseUrl,phoneUrl, mapAll, new NetCallBack<IsOpenBean>() {
            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(IsOpenBean bean) {
                // Putting the literal first in Objects.equals makes a null status count as failure
                // instead of throwing, so such a reply reaches error with its msg.
                if (Objects.equals("success",bean.getStatus())){
                    if (affairsHomeFragment != null && bean.getData() != null && !bean.getData().isEmpty()) {
                        // Only the first data item is passed on; an empty or null data list is
                        // skipped.
                        affairsHomeFragment.upVillageIsOpen(bean.getData().get(0));
                    }
                }else {
                    if (affairsHomeFragment != null) {
                        affairsHomeFragment.error(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    @Override
    public void getVillageDevelopment(String baseUrl, String phoneUrl, Map<String, String> mapAll) {
        model.getResult(baseUrl,phoneUrl, mapAll, new NetCallBack<DevelopmentBean>() {
            @Override
            public void onData(String result) {
                // Whatever string the model passes to onData is written to the log at error level
                // under the tag onData; onSuccess still handles the typed bean separately.
                Log.e("onData",result);
            }

            @Override
            public void onSuccess(DevelopmentBean bean) {
                if (Objects.equals("success",bean.getStatus())){
                    if (affairsHomeFragment != null) {
                        // The whole DevelopmentBean is forwarded, not a single item picked from
                        // it.
                        affairsHomeFragment.upVillageDevelopment(bean);
                    }
                }else {
                    if (affairsHomeFragment != null) {
                        affairsHomeFragment.error(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    @Override
    public void getVillageRuleDetail(String baseUrl, String phoneUrl, Map<String, String> mapAll) {
        model.getResult(baseUrl,phoneUrl, mapAll, new NetCallBack<VillageRuleBean>() {
            @Override
            public void onData(String result) {
                Log.e("onData",result);
            }

            @Override
            public void onSuccess(VillageRuleBean bean) {
                // Same status handling as getVillageDevelopment: a success reply passes the whole
                // VillageRuleBean to upVillageRuleDetail, and anything else, including a null
                // status, goes to error.
                if (Objects.equals("success",bean.getStatus())){
                    if (affairsHomeFragment != null) {
                        affairsHomeFragment.upVillageRuleDetail(bean);
                    }
                }else {
                    if (affairsHomeFragment != null) {
                        affairsHomeFragment.error(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    @Override
    public void getCategoryList(String baseUrl, String phoneUrl) {
        // No map is passed here, so the two-argument getResult overload is used.
        model.getResult(baseUrl,phoneUrl, new NetCallBack<MaskBean>() {
            @Override
            public void onData(String result) {
                Log.e("onData",result);
            }

            @Override
            public void onSuccess(MaskBean bean) {
                if (Objects.equals("success",bean.getStatus())){
                    if (affairsHomeFragment != null) {
                        // The whole MaskBean is forwarded to getCategoryListSuccess without any
                        // inspection of its contents.
                        affairsHomeFragment.getCategoryListSuccess(bean);
                    }
                }else {
                    if (affairsHomeFragment != null) {
                        affairsHomeFragment.error(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    @Override
    public void getVillageOpenSituation(String baseUrl, String string) {
        // Like getCategoryList, this uses the overload without a parameter map, passing the second
        // argument as the path.
        model.getResult(baseUrl,string, new NetCallBack<VillageOpenBean>() {
            @Override
            public void onData(String result) {
                Log.e("onData",result);
            }

            @Override
            public void onSuccess(VillageOpenBean bean) {
                if (Objects.equals("success",bean.getStatus())){
                    if (affairsHomeFragment != null) {
                        // A success reply passes the whole VillageOpenBean on; a failed status
                        // reaches error with its msg.
                        affairsHomeFragment.upVillageOpenSituation(bean);
                    }
                }else {
                    if (affairsHomeFragment != null) {
                        affairsHomeFragment.error(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
