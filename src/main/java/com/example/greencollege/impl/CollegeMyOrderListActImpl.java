/*
 * Presenter for an order list screen: each method passes url, tag and params to one shared
 * ModleWebImpl and turns the typed reply into a call on the view. A reply whose status is
 * "success" goes to the matching view success method. Any other status sends its msg to
 * view.error, and transport failures also go to view.error, so the view gets one outcome callback
 * per request. Payment lookup and payment check choose the reply type from payType, "1" or "2",
 * and each type has its own view method. The platform pay status reply is passed on without a
 * status check.
 */
package com.example.greencollege.impl;

import com.example.greencollege.bean.CollegeMyOrderListBean;
import com.example.greencollege.bean.DoCheckAliOrderBean;
import com.example.greencollege.bean.DoCheckWXOrderBean;
import com.example.greencollege.bean.DoSelectALIOrderBean;
import com.example.greencollege.bean.DoSelectWXOrderBean;
import com.example.greencollege.bean.PayBean;
import com.example.greencollege.contract.CollegeMyOrderListContract;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.net.modle.ModleWebImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;

import java.util.Map;

public class CollegeMyOrderListActImpl implements CollegeMyOrderListContract.CollegeMyOrderListPersenter {
    /**
     * Set once in the constructor; every callback in this class reports to this view.
     */
    CollegeMyOrderListContract.CollegeHomeView view;
    /**
     * One model instance serves every request this presenter issues.
     */
    private final ModleWebImpl modle;
    public CollegeMyOrderListActImpl(CollegeMyOrderListContract.CollegeHomeView view) {
        this.view = view;
        modle = new ModleWebImpl();
        // The model is created before the presenter registers itself, so the view may call
        // presenter methods as soon as setPersenter runs.
        view.setPersenter(this);
    }
    @Override
    public void getListData(String url, String tag, Map<String, String> params) {
        // Fetches the list through getResult; on success only the inner list from
        // data.getData().getList() reaches the view, not the whole bean.
        modle.getResult(url, tag, params, new NetCallBack<CollegeMyOrderListBean>() {
            @Override
            public void onSuccess(CollegeMyOrderListBean data) {
                if(data.getStatus().equals("success")){
                    view.getListDataSuccess(data.getData().getList());
                }else{
                 // A non-success status sends the reply's msg to view.error, the same callback
                 // used for transport failures, so the view gets both kinds of failure the same
                 // way.
                 view.error(data.getMsg());
                }
            }

            @Override
            public void onError(String err) {
             view.error(err);
            }

            // The raw-string callback is left empty; all handling uses the parsed bean in
            // onSuccess.
            @Override
            public void onData(String data) {

            }
        });
    }

    @Override
    public void cancelOrder(String url, String tag, Map<String, String> params) {
        // Cancellation goes through postHeaderResults rather than getResult, and on success the
        // view receives the whole BaseBeans.
        modle.postHeaderResults(url, tag, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onSuccess(BaseBeans data) {
                if(data.getStatus().equals("success")){
                    view.cancelOrderSuccess(data);
                }else{
                    view.error(data.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            // Transport errors for cancel are passed to the view's error callback.
            @Override
            public void onError(String err) {
                view.error(err);
            }
        });
    }

    @Override
    public void deteleOrder(String url, String tag, Map<String, String> params) {
        // Deletion uses the same model call and BaseBeans reply as cancelOrder and differs only in
        // the view method reached on success.
        modle.postHeaderResults(url, tag, params, new NetCallBack<BaseBeans>() {
            @Override
            public void onSuccess(BaseBeans data) {
                if(data.getStatus().equals("success")){
                    view.deteleOrderSuccess(data);
                }else{
                    view.error(data.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            // As with cancel, a failed delete request is passed to the view's error callback.
            @Override
            public void onError(String err) {
                view.error(err);
            }
        });
    }

    @Override
    public void paySelectOrder(String url, String tag, Map<String, String> params,String payType) {
        // payType selects the reply bean: "1" parses a DoSelectWXOrderBean and "2" a
        // DoSelectALIOrderBean. Any other value issues no request and calls nothing on the view,
        // and a null payType throws NullPointerException from the string switch.
        switch (payType){
            case "1":
                modle.getResult(url, tag, params, new NetCallBack<DoSelectWXOrderBean>() {
                    @Override
                    public void onSuccess(DoSelectWXOrderBean data) {
                        if(data.getStatus().equals("success")){
                            // Only the inner data object is forwarded, to the WX-specific success
                            // method.
                            view.paySelectOrderWXSuccess(data.getData());
                        }else{
                            view.error(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(String err) {
                     view.error(err);
                    }

                    @Override
                    public void onData(String data) {

                    }
                });
                break;
            case "2":
                modle.getResult(url, tag, params, new NetCallBack<DoSelectALIOrderBean>() {
                    @Override
                    public void onSuccess(DoSelectALIOrderBean data) {
                        if(data.getStatus().equals("success")){
                            // The ALI result goes to its own view method, so the view knows which
                            // payType's lookup answered.
                            view.paySelectOrderALISuccess(data.getData());
                        }else{
                            view.error(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(String err) {
                       view.error(err);
                    }

                    @Override
                    public void onData(String data) {

                    }
                });
                break;
        }
    }

    @Override
    public void payCheckOrder(String url, String tag, Map<String, String> params,String payType) {
        // Mirrors paySelectOrder: "1" checks with a DoCheckWXOrderBean, "2" with a
        // DoCheckAliOrderBean, and any other value sends no request and makes no view call.
        switch (payType){
           case "1":
               modle.getResult(url, tag, params, new NetCallBack<DoCheckWXOrderBean>() {
                   @Override
                   public void onSuccess(DoCheckWXOrderBean data) {
                       if(data.getStatus().equals("success")){
                           view.payCheckWxOrderSuccess(data.getData());
                       }else{
                           view.error(data.getMsg());
                       }
                   }

                   @Override
                   public void onError(String err) {
                   view.error(err);
                   }

                   @Override
                   public void onData(String data) {

                   }
               });

           break;
           case "2":
               modle.getResult(url, tag, params, new NetCallBack<DoCheckAliOrderBean>() {
                   @Override
                   public void onSuccess(DoCheckAliOrderBean data) {
                       if(data.getStatus().equals("success")){
                           // The ALI check result reaches a different view method from the WX one,
                           // so the view can tell which channel answered.
                           view.payCheckAliOrderSuccess(data.getData());
                       }else{
                           view.error(data.getMsg());
                       }
                   }

                   @Override
                   public void onError(String err) {
                       view.error(err);
                   }

                   @Override
                   public void onData(String data) {

                   }
               });
           break;
        }
    }

    @Override
    public void getOrderPlatformPayStatus(String url, String tag, Map<String, String> params) {
        modle.getResult(url, tag, params, new NetCallBack<PayBean>() {
            @Override
            public void onSuccess(PayBean data) {
             // No status check here: every parsed PayBean, whatever its status, goes to
             // getOrderPlatformPayStatusSuccess, and the view reads the outcome itself.
             view.getOrderPlatformPayStatusSuccess(data);
            }

            @Override
            public void onData(String data) {

            }

            // A network failure is passed to the view's error callback.
            @Override
            public void onError(String err) {
                view.error(err);
            }
        });
    }
}
