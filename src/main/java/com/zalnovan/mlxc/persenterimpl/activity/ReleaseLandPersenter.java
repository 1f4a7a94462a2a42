/*
 * Backs a listing form: it loads type data, loads info for a chosen code, submits a new listing,
 * loads an existing one, and submits edits. Each method passes its arguments to the one ModleImpl
 * created in the constructor and handles the reply in a typed NetCallBack, where only a status of
 * exactly "success" reaches the call-specific view method. Publishing reports a rejected status
 * through releasLandFail instead of error. The edit-related calls show transport failures through
 * error rather than onHttpError.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.LandDetailsBean;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.bean.SonCodeInfoBean;
import com.zalnovan.mlxc.contract.ReleaseLandContract;

import java.util.Map;

/*出租(转让)土地-逻辑实现类*/
public class ReleaseLandPersenter implements ReleaseLandContract.ReleaseLandPersenter {
    ReleaseLandContract.ReleaseLandView releaseLandView;//发布出租物业的数据填写页面界面接口类
    /**
     * Final: the same model instance serves every request this presenter makes.
     */
    private final ModleImpl modle;

    /**
     * Registers this presenter with the view, then creates the model used by all requests.
     */
    public ReleaseLandPersenter(ReleaseLandContract.ReleaseLandView releaseLandView) {
        this.releaseLandView = releaseLandView;
        releaseLandView.setPersenter(this);
        this.modle = new ModleImpl();
    }

    @Override/*获取土地信息接口*/
    public void getLandType(String url, String code) {
        // The code is sent without a parameter map, and the reply is read as a LandTypeBean.
        modle.getResult(url, code, new NetCallBack<LandTypeBean>() {
            @Override
            public void onSuccess(LandTypeBean bean) {
                if (bean.getStatus().equals("success")) {
                    releaseLandView.getFatherAndSon(bean.getData());
                } else {
                    releaseLandView.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override/*查询发布土地信息接口*/
    public void getLandAddInfoBySonCode(String url, String authToken,Map map) {
       // Map is a raw type here, so keys and values of any type are accepted and handed to the
       // model unchecked.
       modle.getResult(url,authToken,map,new NetCallBack<SonCodeInfoBean>(){


           @Override
           public void onSuccess(SonCodeInfoBean sonCodeInfoBean) {
               if (sonCodeInfoBean.getStatus().equals("success")){
                   // Only the first entry of the returned data list is passed on.
                   releaseLandView.getLandAddInfoBySonCode(sonCodeInfoBean.getData().get(0));
               }else {
                   releaseLandView.error(sonCodeInfoBean.getMsg());
               }
           }
            @Override
            public void onError(String message) {

            }
            @Override
            public void onData(String data) {

            }
        });
    }

    @Override/*发布土地*/
    public void releasLand(String url, String authToken, Map map) {
        // Submits a new listing; the reply is read as a BaseBean, and its status and msg drive the
        // outcome.
        modle.postHeaderResults(url, authToken, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatus().equals("success")) {
                    releaseLandView.releasLandSuccess();
                } else {
                    // A rejected publish goes to releasLandFail with the server message, not to
                    // the general error method used elsewhere.
                    releaseLandView.releasLandFail(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // Transport failures here go to onHttpError, whereas editLandData and editLand
                // below pass them to error.
                releaseLandView.onHttpError(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override/*获取要编辑的土地详情*/
    public void editLandData(String url, String authToken, Map map) {
        modle.getResult(url, authToken, map,new NetCallBack<LandDetailsBean>(){
            @Override
            public void onSuccess(LandDetailsBean landDetailsBean) {
                if (landDetailsBean.getStatus().equals("success")){
                    // As with the code lookup, only the first record of the list is passed to the
                    // view.
                    releaseLandView.editLandDataSuccess(landDetailsBean.getData().get(0));
                }else {
                    releaseLandView.error(landDetailsBean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
            // Transport failures and server rejections both end in error, so the callback alone
            // does not tell the view which one occurred.
            releaseLandView.error(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }

    @Override/*编辑物业*/
    public void editLand(String url, String authToken, Map map) {
        // Sends the edited values with the same argument shape as releasLand, but a failure of
        // either kind is reported through error.
        modle.postHeaderResults(url, authToken, map,new NetCallBack<BaseBean>(){
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getStatus().equals("success")){
                    releaseLandView.editLandSuccess();
                }else {
                    releaseLandView.error(baseBean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                releaseLandView.error(message);
            }

            @Override
            public void onData(String data) {

            }
        });
    }
}
