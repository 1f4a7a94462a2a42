/*
 * Links the goods-release screen to its presenter, which can release new goods, update goods or
 * load a goods record. The view gets the loaded record, the raw BaseBeans on success, or an error
 * message.
 */
package com.example.mlxcshopping.ui.resource.contract;

import com.example.mlxcshopping.Bean.GoodsDataBean;
import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.BaseBeans;

import java.util.Map;

public interface ResourceReleaseContract {
    interface ResourceReleaseView<ResourceReleasePersenter> extends BaseView<ResourceReleaseContract.ResourceReleasePersenter>{
        void upGoodsData(GoodsDataBean.DataBean bean);
        void releaseSuccess(BaseBeans baseBeans);
        void error(String mssage);
    }
    interface ResourceReleasePersenter{
        void releaseCommodity(String url, String MethodName, Map<String, String> map);
        void updataGoods(String url, String MethodName, Map<String, String> map);
        void getGoodsData(String url, String MethodName, Map<String, String> map);
    }
}
