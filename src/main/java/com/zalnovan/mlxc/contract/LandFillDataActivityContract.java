/*
 * Contract for adding loan information: addLoanInfo sends a key, a url and a string map, and the
 * view receives either a SafeLoanFillDataBean or an error message.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.SafeLoanFillDataBean;

import java.util.Map;

public interface LandFillDataActivityContract {

    interface LandFillDataView<LandFillDataPersenter> extends BaseView<LandFillDataActivityContract.LandFillDataPersenter> {
        void addLoanInfoSuccess(SafeLoanFillDataBean data);

        void error(String msg);
    }

    interface LandFillDataPersenter extends BasePersenter {
        void addLoanInfo(String key, String url, Map<String, String> params);
    }
}
