/*
 * Declares five land requests, a type fetch taking a URL and a token only and four calls that also
 * take a Map, answered by view callbacks that carry land types, land detail or son-code data, a
 * message, or nothing.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.LandDetailsBean;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.bean.SonCodeInfoBean;

import java.util.List;
import java.util.Map;

public interface ReleaseLandContract {
    interface ReleaseLandPersenter{
        void getLandType(String url, String token);
        /**
         * These maps are raw Map, so the compiler does not check their key or value types, unlike
         * the Map<String, String> parameters of the other contracts.
         */
        void releasLand(String url, String token, Map map);
        void editLand(String url, String token, Map map);
        void editLandData(String url, String token, Map map);
        void getLandAddInfoBySonCode(String url, String token, Map map);
    }
    interface ReleaseLandView<ReleaseLandPersenter> extends BaseView<ReleaseLandContract.ReleaseLandPersenter> {
        void getFatherAndSon(List<LandTypeBean.DataBean> data);
        void releasLandSuccess();
        /**
         * releasLandFail carries its own message, separate from error, while releasLandSuccess and
         * editLandSuccess take no data.
         */
        void releasLandFail(String msg);
        void error(String msg);
        void editLandSuccess();
        void editLandDataSuccess(LandDetailsBean.DataBean landInfo);
        void getLandAddInfoBySonCode(SonCodeInfoBean.DataBean landCodeInfo);
    }
}
