/*
 * Declares a garden-detail view and presenter. The presenter loads details, fetches new share data
 * and collects the garden, each with URL, token and map. The view receives CoopGardenDetailBean,
 * NewShareBean, BaseBean or an error text.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.CoopGardenDetailBean;
import com.zalnovan.mlxc.bean.NewShareBean;

import java.util.Map;

public interface CoopGardenDetailActivityContract {
    interface CoopGardenDetailView<T> extends BaseView<CoopGardenDetailPersenter> {
        void getDetailDataSuccess(CoopGardenDetailBean detailBean);

        void getNewShareSuccess(NewShareBean newShareBean);

        void collectGardenSuccess(BaseBean baseBean);

        void error(String error);
    }

    interface CoopGardenDetailPersenter extends BasePersenter {
        void getDetailData(String url, String token, Map<String, String> map);

        void getNewShare(String url, String token, Map<String, String> map);

        /**
         * The view's collectGardenSuccess receives only a BaseBean, with no garden data.
         */
        void collectGarden(String url, String token, Map<String, String> map);
    }
}
