/*
 * Declares four requests for releasing find-land entries: a land-type fetch taking only a URL and
 * a token, plus release, edit-release and editFindLandData calls that also take a parameter map.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.BaseBeans;
import com.zalnovan.mlxc.bean.FindLandDetailBean;
import com.zalnovan.mlxc.bean.LandTypeBean;

import java.util.List;
import java.util.Map;

public interface ReleaseFindLandContract {
    interface ReleaseFindLandPersenter{
        void getFatherAndSon(String url, String token);

        void releaseFindLand(String url, String token,Map<String, String> map);

        void releaseEditFindLand(String url, String token,Map<String, String> map);

        void editFindLandData(String url, String token,Map<String, String> map);
    }
    interface ReleaseFindLandView<ReleaseFindLandPersenter> extends BaseView<ReleaseFindLandContract.ReleaseFindLandPersenter> {
        /**
         * getFatherAndSonSuccess receives the LandTypeBean list; release and edit-release both
         * report a BaseBeans, and editFindLandDataSuccess gets the nested
         * FindLandDetailBean.DataBean.
         */
        void getFatherAndSonSuccess(List<LandTypeBean.DataBean> data);
        void releaseFindLandSuccess(BaseBeans baseBean);

        void releaseEditFindLandSuccess(BaseBeans baseBean);

        void editFindLandDataSuccess(FindLandDetailBean.DataBean dataBean);
        void error(String msg);
    }

}
