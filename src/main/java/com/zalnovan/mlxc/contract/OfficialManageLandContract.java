/*
 * Pairs a land-list request, given a URL, a tag and a parameter map, and a land-type request given
 * only a URL and a tag, with view callbacks for each list or an error.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.LandTypeBean;
import com.zalnovan.mlxc.bean.OfficicalAuditLandListBean;

import java.util.List;
import java.util.Map;

public interface OfficialManageLandContract {
    interface OfficialManageLandPersenter{
        void getLandInfo(String url, String TAG, Map<String, String> map);
        void getLandType(String url, String TAG);
    }
    interface OfficialManageLandView<OfficialManageLandPersenter> extends BaseView<OfficialManageLandContract.OfficialManageLandPersenter> {
        void getLandInfoSuccess(List<OfficicalAuditLandListBean.DataBean> lands);

        /**
         * getFatherAndSon receives the LandTypeBean list, matching the getLandType request by type
         * though not by name.
         */
        void getFatherAndSon(List<LandTypeBean.DataBean> data);
        void error(String msg);
    }

}
