/*
 * Presenter for a message list screen that works with two models. modle (ModleImpl) handles the
 * message list, single and bulk read marking, and per-type counts. modle2 (ModleWebImpl) handles
 * the member-id login, the college message list, message detail, the unread number and bulk read
 * marking. Each reply is checked for a "success" status before its bean, or part of it, reaches
 * the matching view method; other statuses send getMsg() to view.error. Both models are created in
 * the constructor after the presenter registers with the view, and they are kept for the
 * presenter's lifetime.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.greencollege.bean.CollegeLoginBean;
import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.net.modle.ModleWebImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CollegeMassageBean;
import com.zalnovan.mlxc.bean.CollegeMassageNumberBean;
import com.zalnovan.mlxc.bean.CollegeMassageReadBean;
import com.zalnovan.mlxc.bean.CollegeShowMessage;
import com.zalnovan.mlxc.bean.MassageCont;
import com.zalnovan.mlxc.bean.MassageListBeanAct;
import com.zalnovan.mlxc.contract.MassageListContract;

import java.util.Map;
import java.util.Objects;

public class MassageListActivityPersenterImpl implements MassageListContract.MassageListPersenter {
    /**
     * Generic view typed on this contract's presenter; results and errors from both models are
     * sent here.
     */
    private MassageListContract.MassageListView<MassageListContract.MassageListPersenter> massageListActivity;
    private ModleImpl modle;
    /**
     * modle2 is final while modle is not; both are assigned once in the constructor and nowhere
     * else in this class.
     */
    private final ModleWebImpl modle2;

    /**
     * setPersenter runs before either model is assigned, so requests should not start until the
     * constructor returns.
     */
    public MassageListActivityPersenterImpl(MassageListContract.MassageListView<MassageListContract.MassageListPersenter> massageListActivity) {
        this.massageListActivity = massageListActivity;
        massageListActivity.setPersenter(this);
        modle = new ModleImpl();
        modle2 = new ModleWebImpl();
    }

    /**
     * In this presenter, only the two list loads pass network failures on (to onHttpError); the
     * other requests' onError bodies are empty.
     */
    @Override
    public void getMassageList(String webUrl, String getUrl, Map<String, String> map) {
        modle.getResult(webUrl, getUrl, map, new NetCallBack<MassageListBeanAct>() {
            @Override
            public void onSuccess(MassageListBeanAct massageListBeanAct) {
                // Putting the literal first in Objects.equals means a null status takes the error
                // branch rather than throwing.
                if (Objects.equals("success", massageListBeanAct.getStatus())) {
                    massageListActivity.upMassageList(massageListBeanAct);
                } else {
                    massageListActivity.error(massageListBeanAct.getMsg());
                }
            }

            // The raw-string onData hook is empty in every callback here, so only the parsed bean
            // in onSuccess drives the view.
            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {
                massageListActivity.onHttpError(errorMessage);
            }
        });
    }

    /**
     * Marks a message read with a GET via getResult. upMessageIfReading receives no data, only the
     * signal that the server reported success.
     */
    @Override
    public void setMessageIfReading(String webUrl, String getUrl, Map<String, String> map) {
        modle.getResult(webUrl, getUrl, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (Objects.equals("success", baseBean.getStatus())) {
                    massageListActivity.upMessageIfReading();
                } else {
                    massageListActivity.error(baseBean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    public void setAllMessageIfReading(String webUrl, String getUrl, Map<String, String> map) {
        // Bulk read marking is posted with postHeaderResults; as with the single mark, success
        // triggers a no-argument view update.
        modle.postHeaderResults(webUrl, getUrl, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (Objects.equals("success", baseBean.getStatus())) {
                    massageListActivity.upAllMessageIfReading();
                } else {
                    massageListActivity.error(baseBean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    public void getMessageCountByMessageType(String webUrl, String getUrl, Map<String, String> map) {
        modle.getResult(webUrl, getUrl, map, new NetCallBack<MassageCont>() {
            @Override
            public void onSuccess(MassageCont massageCont) {
                if (Objects.equals("success", massageCont.getStatus())) {
                    // Only the first element of getData() reaches upMassageCount, so a success
                    // reply must carry at least one entry. For example, data [a, b] shows a and
                    // ignores b.
                    massageListActivity.upMassageCount(massageCont.getData().get(0));
                } else {
                    massageListActivity.error(massageCont.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Login runs on modle2 and uses getStatus().equals, so unlike the other checks here it needs a
     * non-null status. The whole CollegeLoginBean goes to getloginDataSuccess.
     */
    @Override
    public void loginByMemberId(String url, String getloginUrl, Map<String, String> params) {
        modle2.postHeaderResults(url, getloginUrl, params, new NetCallBack<CollegeLoginBean>() {
            @Override
            public void onSuccess(CollegeLoginBean bean) {
                if (bean.getStatus().equals("success")){
                    massageListActivity.getloginDataSuccess(bean);
                }else {
                    massageListActivity.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    public void getMassageListforCollege(String doMain, String url, Map<String, String> map) {
        // Loads through modle2.getResult and passes the entire CollegeMassageBean to the view on
        // success.
        modle2.getResult(doMain, url, map, new NetCallBack<CollegeMassageBean>() {
            @Override
            public void onSuccess(CollegeMassageBean bean) {
                if (Objects.equals(bean.getStatus(), "success")){
                    massageListActivity.getMassageListforCollegeSuccess(bean);
                }else {
                    massageListActivity.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {
                massageListActivity.onHttpError(errorMessage);
            }
        });
    }

    @Override
    public void showMessageDetail(String doMain, String url, Map<String, String> map) {
        // Message detail is a modle2 GET; showMessageDetailSuccess receives the whole
        // CollegeShowMessage.
        modle2.getResult(doMain, url, map, new NetCallBack<CollegeShowMessage>() {
            @Override
            public void onSuccess(CollegeShowMessage bean) {
                if (Objects.equals(bean.getStatus(), "success")){
                    massageListActivity.showMessageDetailSuccess(bean);
                }else {
                    massageListActivity.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    public void getUnReadMessageNumber(String doMain, String url, Map<String, String> params) {
        // The unread number arrives as a CollegeMassageNumberBean and is passed whole, so
        // extracting the count is left to the view.
        modle2.getResult(doMain, url, params, new NetCallBack<CollegeMassageNumberBean>() {
            @Override
            public void onSuccess(CollegeMassageNumberBean bean) {
                if (Objects.equals(bean.getStatus(), "success")){
                    massageListActivity.getUnReadMessageNumberSuccess(bean);
                }else {
                    massageListActivity.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    public void setMessageListAllRead(String doMain, String url, Map<String, String> params) {
        // This modle2 bulk read mark posts like setAllMessageIfReading but returns a typed
        // CollegeMassageReadBean to the view.
        modle2.postHeaderResults(doMain, url, params, new NetCallBack<CollegeMassageReadBean>() {
            @Override
            public void onSuccess(CollegeMassageReadBean bean) {
                if (Objects.equals(bean.getStatus(), "success")){
                    massageListActivity.setMessageListAllReadSuccess(bean);
                }else {
                    massageListActivity.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String s) {

            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }


}
