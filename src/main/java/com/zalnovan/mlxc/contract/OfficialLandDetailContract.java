/*
 * Declares a land detail screen's six presenter requests, each taking a URL, a TAG or token string
 * and a parameter map, and view callbacks that receive land data, an ID recognition bean, status
 * messages, follow-up lists, order and contract data, or an error.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.FollowUpBean;
import com.zalnovan.mlxc.bean.IDRecognizeBean;
import com.zalnovan.mlxc.bean.LandDetailsBean;
import com.zalnovan.mlxc.bean.ViewOrderAndContractBean;

import java.util.List;
import java.util.Map;

public interface OfficialLandDetailContract {
    interface OfficialLandDetailPersenter{
        void getLandInfo(String url, String TAG, Map<String, String> map);
        void getIDRecognizeData(String url, String TAG, Map<String, String> map);

        void changeLandState(String url, String token, Map<String, String> map);

        void editVerfyState(String url, String token, Map<String, String> map);

        void getFollowUp(String url, String token, Map<String, String> map);

        void getViewOrderAndContract(String url, String token, Map<String, String> map);
    }
    /**
     * The view interface is named LandDetailView, so implementers refer to it as
     * OfficialLandDetailContract.LandDetailView.
     */
    interface LandDetailView<OfficialLandDetailPersenter> extends BaseView<OfficialLandDetailContract.OfficialLandDetailPersenter> {
        void getLandInfoSuccess(LandDetailsBean.DataBean landInfo);

        void getIDRecognizeDataSuccess(IDRecognizeBean idRecognizeBean);
        /**
         * changeLandStateSuccess and editVerfyStateSuccess receive only a message string, not a
         * bean.
         */
        void changeLandStateSuccess(String message);

        void editVerfyStateSuccess(String message);

        void getFollowUpSuccess(List<FollowUpBean.DataBean> list);
        void error(String msg);



        void getViewOrderAndContractSuccess(ViewOrderAndContractBean viewOrderAndContractBean);
    }

}
