/*
 * Pairs a presenter request for PK data, keyed by a URL and a tag, with view callbacks for the
 * returned PK data bean or an error message.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.PKBean;

public interface LeisureHomeContract {
    interface LeisureHomePersenter{
        void getPKData(String url, String TAG);
    }
    interface LeisureHomeView<LeisureHomePersenter> extends BaseView<LeisureHomeContract.LeisureHomePersenter> {
        void upPKData(PKBean.DataBean data);
        void error(String msg);
    }

}
