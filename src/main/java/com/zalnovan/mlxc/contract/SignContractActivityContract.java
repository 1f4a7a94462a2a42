/*
 * Pairs a signing presenter with its view. setOrderData and setVillageEsignAnnex each send an
 * endpoint url, a token and a string map. Each has its own success callback taking a BaseBean, and
 * both share error(String).
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;

import java.util.Map;

public interface SignContractActivityContract {
    /**
     * 签约
     */
    public interface SignContractPersenter extends BasePersenter {
        void setOrderData(String url, String token, Map<String, String> map);

        void setVillageEsignAnnex(String url, String token, Map<String, String> map);
    }

    public interface SignContractView<SignContractPersenter> extends BaseView<SignContractActivityContract.SignContractPersenter> {
        void setOrderDataSuccess(BaseBean bean);

        void setVillageEsignAnnexSuccess(BaseBean bean);

        void error(String o);

    }
}
