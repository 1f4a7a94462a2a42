/*
 * Pairs a presenter that requests a loan evaluation result with a view whose
 * getEvaluateResultSuccess receives a WantLoanAmountBean. The request takes an endpoint url, a
 * token and a string map.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.WantLoanAmountBean;

import java.util.Map;

public interface WantLoanAmountActivityContract {

    public interface WantLoanAmountPersenter extends BasePersenter {
        void getEvaluateResult(String url, String token, Map<String, String> map);
    }

    public interface WantLoanAmountView<WantLoanAmountPersenter> extends BaseView<WantLoanAmountActivityContract.WantLoanAmountPersenter> {
        void getEvaluateResultSuccess(WantLoanAmountBean bean);

        void error(String o);

    }
}
