/*
 * Declares a contract-choosing view and presenter. The presenter loads contract models, platform
 * signing and a preview URL, and the view has one success callback for each plus an error text.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.ContractModelBean;
import com.zalnovan.mlxc.bean.PreviewContractUrlBean;

import java.util.Map;

public interface ChooseContractActivityContract {
    interface ChooseContractView<T> extends BaseView<ChooseContractPersenter> {
        /**
         * getDataSuccess carries a type string beside the bean, as getData takes one beside its
         * map; no other call here has that extra argument.
         */
        void getDataSuccess(ContractModelBean contractModelBean,String type);

        void getPlatformSignSuccess(BaseBean baseBean);

        void getPreviewContractUrlSuccess(PreviewContractUrlBean previewContractUrlBean);

        void error(String error);
    }

    interface ChooseContractPersenter extends BasePersenter {
        void getData(String url, String token, Map<String, String> map, String type);

        void getPlatformSign(String url, String token, Map<String, String> map);

        void getPreviewContractUrl(String url, String token, Map<String, String> map);
    }
}
