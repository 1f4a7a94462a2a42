/*
 * Forwards each of five requests with the caller's url, path and params to one shared ModleImpl,
 * and routes the typed reply back to the view. The three fetches (marriage detail, message list,
 * new share) use getResult, while sending and replying to messages use postHeaderResults. A reply
 * whose status is exactly "success" goes to that request's own success method on the view. Any
 * other status hands the bean's msg to view.error. A failed request calls view.error and then
 * view.onHttpError with the same message, so the view is told twice.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.MarriageDetailBean;
import com.zalnovan.mlxc.bean.NewShareBean;
import com.zalnovan.mlxc.bean.PrivateMsgBean;
import com.zalnovan.mlxc.contract.User_MarriageInfo_ActivityContract;

import java.util.Map;

public class User_MarriageInfoActPersenterImpl implements User_MarriageInfo_ActivityContract.User_MarriageInfoPersenter {
    User_MarriageInfo_ActivityContract.User_MarriageInfoView view;
    ModleImpl modle;
    public User_MarriageInfoActPersenterImpl(User_MarriageInfo_ActivityContract.User_MarriageInfoView view) {
        this.view = view;
        // The view receives this presenter before modle is created, so a view that started a
        // request from inside setPersenter would find modle still null.
        view.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getMarriageInfo(String url, String path, Map<String, String> params) {
        modle.getResult(url, path, params, new NetCallBack<MarriageDetailBean>() {
            @Override
            public void onSuccess(MarriageDetailBean bean) {
                // The status comparison is exact and case-sensitive: only "success" reaches
                // getMarriageInfoSuccess, while "Success" or any other value sends the bean's msg
                // to view.error instead.
                if(bean.getStatus().equals("success")){
                    view.getMarriageInfoSuccess(bean);
                }else{
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String message) {
                // Both handlers get the same message, error first and then onHttpError; the other
                // four requests in this class report failures the same way.
                view.error(message);
                view.onHttpError(message);
            }
        });
    }

    @Override
    public void sendMsg(String url, String path, Map<String, String> params) {
        // Sending uses postHeaderResults and parses the reply as BaseBean rather than a detail
        // type, so sendMsgSuccess receives only that base bean.
        modle.postHeaderResults(url, path, params, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if(bean.getStatus().equals("success")){
                    view.sendMsgSuccess(bean);
                }else{
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String message) {
                view.error(message);
                view.onHttpError(message);
            }
        });
    }

    @Override
    public void getMsgList(String url, String path, Map<String, String> params) {
        // The list reply is parsed as PrivateMsgBean and handed whole to getMsgListSuccess; any
        // query options travel only in params.
        modle.getResult(url, path, params, new NetCallBack<PrivateMsgBean>() {
            @Override
            public void onSuccess(PrivateMsgBean bean) {
                if(bean.getStatus().equals("success")){
                    view.getMsgListSuccess(bean);
                }else{
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String message) {
                view.error(message);
                view.onHttpError(message);
            }
        });
    }

    @Override
    public void replyMsg(String url, String path, Map<String, String> params) {
        // Mirrors sendMsg with the same BaseBean type and postHeaderResults call; only the view
        // callback, replyMsgSuccess, differs.
        modle.postHeaderResults(url, path, params, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if(bean.getStatus().equals("success")){
                    view.replyMsgSuccess(bean);
                }else{
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String message) {
                view.error(message);
                view.onHttpError(message);
            }
        });
    }

    @Override
    public void getNewShare(String url, String path, Map<String, String> params) {
        modle.getResult(url, path, params, new NetCallBack<NewShareBean>() {
            @Override
            public void onSuccess(NewShareBean bean) {
                if(bean.getStatus().equals("success")){
                    view.getNewShareSuccess(bean);
                }else{
                    view.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String message) {
                view.error(message);
                view.onHttpError(message);
            }
        });
    }
}
