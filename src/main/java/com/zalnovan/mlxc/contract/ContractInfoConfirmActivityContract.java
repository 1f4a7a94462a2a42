/*
 * Declares a contract-confirmation view and presenter. The presenter extends BasePersenter and
 * issues four requests: platform signing, land-info confirmation, a signing URL and getData. The
 * view has one success callback per result bean.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.ConfirmLandInfoBean;
import com.zalnovan.mlxc.bean.IDRecognizeBean;
import com.zalnovan.mlxc.bean.PlatFormSignBean;
import com.zalnovan.mlxc.bean.SignContractUrlBean;

import java.util.Map;

public interface ContractInfoConfirmActivityContract {
    interface ContractInfoConfirmView<T> extends BaseView<ContractInfoConfirmPersenter> {

        void getPlatformSignSuccess(PlatFormSignBean platFormSignBean);

        void getConfirmLandInfoSuccess(ConfirmLandInfoBean confirmLandInfoBean);

        void getSignContractUrlSuccess(SignContractUrlBean signContractUrlBean);

        void getDataSuccess(IDRecognizeBean idRecognizeBean);

        /**
         * error is the single failure path declared for all four requests.
         */
        void error(String error);
    }

    interface ContractInfoConfirmPersenter extends BasePersenter {
        void getPlatformSign(String url, String token, Map<String, String> map);

        void getConfirmLandInfo(String url, String token, Map<String, String> map);

        void getSignContractUrl(String url, String token, Map<String, String> map);

        /**
         * getDataSuccess is the only view callback taking an IDRecognizeBean.
         */
        void getData(String url, String token, Map<String, String> map);
    }
}
