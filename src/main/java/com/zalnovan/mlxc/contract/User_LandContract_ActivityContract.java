/*
 * Pairs a presenter with one request for the user's town contracts with a view that receives the
 * result. The request is sent as an endpoint url, a token and a string map. getDataSuccess
 * receives a UserLandContractBean, beside error(String).
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.UserLandContractBean;

import java.util.Map;

public interface User_LandContract_ActivityContract {
    /**
     * 我的小镇合同
     */
    public interface User_LandContractPersenter extends BasePersenter {
        void getData(String url, String token, Map<String, String> map);
    }

    public interface User_LandContractView<User_LandContractPersenter> extends BaseView<User_LandContract_ActivityContract.User_LandContractPersenter> {
        void getDataSuccess(UserLandContractBean bean);

        void error(String o);

    }
}
