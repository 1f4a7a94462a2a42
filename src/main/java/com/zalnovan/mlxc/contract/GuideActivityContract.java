/*
 * Contract for loading a GuideBean. getGuideData takes only a key and a url, with no params map,
 * and the view gets either a success callback or an error callback.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.GuideBean;

public interface GuideActivityContract {

    interface GuideView<GuidePersenter> extends BaseView<GuideActivityContract.GuidePersenter> {
        void getGuideDataSuccess(GuideBean data);

        void error(String msg);

    }

    interface GuidePersenter extends BasePersenter {
        void getGuideData(String key, String url);
    }
}
