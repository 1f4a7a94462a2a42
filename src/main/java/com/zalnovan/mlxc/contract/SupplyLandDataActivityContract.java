/*
 * Pairs a presenter with one supply-land data request with a view that receives the result. The
 * request is sent as an endpoint url, a token and a string map. setDataSuccess receives the result
 * as a SupplyLandDataBean, beside error(String).
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.SupplyLandDataBean;

import java.util.Map;

public interface SupplyLandDataActivityContract {
    /**
     * 供应地数据接口
     */
    public interface SupplyLandDataPersenter extends BasePersenter {
        void setData(String url, String token, Map<String, String> map);
    }

    public interface SupplyLandDataView<SupplyLandDataPersenter> extends BaseView<SupplyLandDataActivityContract.SupplyLandDataPersenter> {
        void setDataSuccess(SupplyLandDataBean bean);

        void error(String o);

    }
}
