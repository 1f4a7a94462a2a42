/*
 * Declares the withdrawal screen's presenter and view pair: the presenter has requests for the
 * user's bank, the account amount and setting a withdrawal, each taking the API user id, API key
 * and a parameter map, and the view gets one success callback per request plus error(String).
 */
package com.example.mlxcshopping.contract;

import com.example.mlxcshopping.Bean.BankInfoBean;
import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.BaseBeans;

import java.util.Map;

public interface WithDrawalContract {
    interface WithDrawalPersenter extends BasePersenter {
        void getUserBank(String api_user_id, String api_key, Map<String, String> httpParams);
        void getAccountAmount(String api_user_id, String api_key, Map<String, String> httpParams);
        void setWithdrawal(String api_user_id, String api_key, Map<String, String> httpParams);
    }
    interface WithDrawalView<WithDrawalPersenter extends BasePersenter> extends BaseView<WithDrawalContract.WithDrawalPersenter> {
        /**
         * Only the bank lookup has its own bean type; the amount and withdrawal results both come
         * back as a generic BaseBeans.
         */
        void getUserBankSuccess(BankInfoBean bankInfoBean);
        void getAccountAmountSuccess(BaseBeans baseBeans);
        void setWithdrawalSuccess(BaseBeans withdrawalListBean);
        void error(String error);
    }
}
