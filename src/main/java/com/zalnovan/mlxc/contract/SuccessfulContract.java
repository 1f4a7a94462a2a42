/*
 * Pairs a presenter for two lists, park cases and phone showcases, with a view that receives a
 * SuccessfulBean and an IndustryPhoneBean in turn. Both requests carry only a url and a token,
 * with no parameter map. The presenter does not extend BasePersenter.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.IndustryPhoneBean;
import com.zalnovan.mlxc.bean.SuccessfulBean;

public interface SuccessfulContract {
    /**
     * 成功案例
     */
    public interface SuccessfulPersenter {
        void getIndustryParkCaseList(String url, String token);

        void getIndustryPhoneShowList(String url, String token);
    }

    public interface SuccessfulView<SuccessfulPersenter> extends BaseView<SuccessfulContract.SuccessfulPersenter> {
        void getIndustryParkCaseListSuccess(SuccessfulBean bean);

        void getIndustryPhoneShowListSuccess(IndustryPhoneBean bean);

        void error(String o);

    }
}
