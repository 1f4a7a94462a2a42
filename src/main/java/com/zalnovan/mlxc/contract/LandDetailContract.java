/*
 * Contract for a land detail screen with nine presenter requests, each taking a key, a url and a
 * string map, and one success callback per request on the view. Collect state, collect action and
 * state change report a BaseBean. Land info and land state arrive as nested DataBean values. ID
 * recognition, order and contract view, phone number and share results arrive as whole beans. The
 * view also declares one error(String) callback.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.IDRecognizeBean;
import com.zalnovan.mlxc.bean.LandDetailsBean;
import com.zalnovan.mlxc.bean.LandStateBean;
import com.zalnovan.mlxc.bean.NewShareBean;
import com.zalnovan.mlxc.bean.PhoneNumBean;
import com.zalnovan.mlxc.bean.ViewOrderAndContractBean;

import java.util.Map;

public interface LandDetailContract {
    /**
     * The angle-bracket name is a separate type variable that shadows the nested presenter
     * interface inside this body. The qualified name in extends binds BaseView to the real
     * interface.
     */
    interface LandDetailView<LandDetailPersenter> extends BaseView<LandDetailContract.LandDetailPersenter> {

        void getCollectStateSuccess(BaseBean data);

        void collectLandSuccess(BaseBean dataBean);

        void getLandInfoSuccess(LandDetailsBean.DataBean data);

        void getLandStateSuccess(LandStateBean.DataBean data);

        void getIDRecognizeDataSuccess(IDRecognizeBean data);



        void getViewOrderAndContractSuccess(ViewOrderAndContractBean data);

        void getPhoneNumSuccess(PhoneNumBean data);

        void getNewShareSuccess(NewShareBean data);

        void changeLandStateSuccess(BaseBean dataBean);

        void error(String msg);

    }

    /**
     * Does not extend BasePersenter, so implementations need only these nine methods.
     */
    interface LandDetailPersenter {

        void getCollectState(String key, String url, Map<String, String> params);

        void collectLand(String key, String url, Map<String, String> params);

        void getLandInfo(String key, String url, Map<String, String> params);

        void getLandState(String key, String url, Map<String, String> params);

        void getIDRecognizeData(String key, String url, Map<String, String> params);

        void getViewOrderAndContract(String key, String url, Map<String, String> params);

        void getPhoneNum(String key, String url, Map<String, String> params);

        void getNewShare(String key, String url, Map<String, String> params);

        void changeLandState(String key, String url, Map<String, String> params);


    }
}
