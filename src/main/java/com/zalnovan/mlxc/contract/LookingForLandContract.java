/*
 * Pairs one presenter request for a looking-for-land list, taking url, url2 and a parameter map,
 * with a view callback for the list bean and one for errors.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.LookingForLandBean;

import java.util.Map;

public interface LookingForLandContract {
    interface LookingForLandPersenter{
        void getLookingForLandList(String url, String url2, Map<String,String> map);
    }
    interface LookingForLandView<LookingForLandPersenter> extends BaseView<LookingForLandContract.LookingForLandPersenter> {
        void upLookingForLandList(LookingForLandBean lookingForLandBean);

        void error(String s);
    }
}
