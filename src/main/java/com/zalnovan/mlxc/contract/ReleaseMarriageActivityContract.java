/*
 * Pairs a presenter that sends marriage-information requests with a view that receives their
 * results. Each request takes an endpoint url, a token and a string map. Loading the information
 * returns a MarriageDetailBean, while releasing and editing return only a BaseBean.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.MarriageDetailBean;

import java.util.Map;

public interface ReleaseMarriageActivityContract {
    /**
     * 发布完善婚姻
     */
    public interface ReleaseMarriagePersenter extends BasePersenter {
        void releaseMarriage(String url, String token, Map<String, String> map);

        //获取用户婚姻信息
        void getMarriageInfo(String url, String token, Map<String, String> map);

        //修改婚姻信息
        void editMarriage(String url, String token, Map<String, String> map);
    }

    /**
     * The type parameter has the same name as the presenter interface and hides it inside this
     * declaration. The BaseView bound therefore names the presenter with its full qualified name
     * so that it means the real interface.
     */
    public interface ReleaseMarriageView<ReleaseMarriagePersenter> extends BaseView<ReleaseMarriageActivityContract.ReleaseMarriagePersenter> {
        void releaseMarriageSuccess(BaseBean bean);

        //获取用户婚姻信息
        void getMarriageInfoSuccess(MarriageDetailBean bean);

        //修改婚姻信息
        void editMarriageSuccess(BaseBean bean);

        void error(String o);

    }
}
