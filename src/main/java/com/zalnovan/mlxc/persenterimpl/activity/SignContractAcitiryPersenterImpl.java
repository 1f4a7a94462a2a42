/*
 * Sends two separate updates through one ModleImpl and reports back to the view. Both calls share
 * the same shape: an exact "success" passes the whole BaseBean to a call-specific success method,
 * another status sends msg to error, and a transport failure calls error and then onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.contract.SignContractActivityContract;

import java.util.Map;

/*签署合同/签订增补协议逻辑实现*/
public class SignContractAcitiryPersenterImpl implements SignContractActivityContract.SignContractPersenter {
    SignContractActivityContract.SignContractView view;
    ModleImpl modle;

    /**
     * The view is stored and told about this presenter before the model is built.
     */
    public SignContractAcitiryPersenterImpl(SignContractActivityContract.SignContractView view) {
        this.view = view;
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    /*1.修改订单信息*/
    @Override
    public void setOrderData(String url, String entId, Map<String, String> map) {
       // Forwards url, entId and map as given, and reads the reply as a BaseBean.
       modle.postHeaderResults(url, entId, map,new NetCallBack<BaseBean>(){
           @Override
           public void onSuccess(BaseBean baseBean) {
               if (baseBean.getStatus().equals("success")){
                   view.setOrderDataSuccess(baseBean);
               }else {
                   view.error(baseBean.getMsg());
               }
           }

           @Override
           public void onError(String message) {
               // Both view methods receive the same message, so a single failure triggers two
               // notifications.
               view.error(message);
               view.onHttpError(message);
           }

           @Override
           public void onData(String data) {

           }
       });
    }

    /*2.签订增补协议 */
    @Override
    public void setVillageEsignAnnex(String url, String entId, Map<String, String> map) {
    // Same flow as setOrderData, with setVillageEsignAnnexSuccess as the only different method, so
    // changes to error handling belong in both.
    modle.postHeaderResults(url, entId, map,new NetCallBack<BaseBean>(){
        @Override
        public void onSuccess(BaseBean baseBean) {
            if (baseBean.getStatus().equals("success")){
                view.setVillageEsignAnnexSuccess(baseBean);
            }else {
                view.error(baseBean.getMsg());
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
