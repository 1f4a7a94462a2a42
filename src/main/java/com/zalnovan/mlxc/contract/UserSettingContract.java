/*
 * Declares a view that receives village data and street data, both as a StreetBean. Its presenter
 * interface declares no methods and does not extend BasePersenter.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.StreetBean;

public interface UserSettingContract {

    public interface UserSettingPersenter {
    }

    public interface UserSettingView<UserSettingPersenter> extends BaseView<UserSettingContract.UserSettingPersenter> {
        void upVillageData(StreetBean bean);

        void upStreetData(StreetBean bean);

        void error(String e);

    }
}
