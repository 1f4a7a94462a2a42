/*
 * Pairs a land-type view that receives an AllTypeLandNewBean or an error text with a
 * BasePersenter-based presenter whose getData takes only a URL and token.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.AllTypeLandNewBean;

public interface AllTypeLandActivityContract {
    interface AllTypeLandView<T> extends BaseView<AllTypeLandPersenter> {
        void getDataSuccess(AllTypeLandNewBean allTypeLandNewBean);
        void error(String error);
    }

    interface AllTypeLandPersenter extends BasePersenter {
        void getData(String url,String token);
    }
}
