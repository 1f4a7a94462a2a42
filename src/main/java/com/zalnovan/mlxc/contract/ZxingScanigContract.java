/*
 * Pairs a presenter that checks a scanned UUID with a view whose upUUID receives a BaseBean.
 * checkUUID takes a url, a token and a string map.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;

import java.util.Map;

public interface ZxingScanigContract {

    public interface ZxingScanigPersenter {
        void checkUUID(String url, String token, Map<String, String> params);
    }

    public interface ZxingScanigView<ZxingScanigPersenter> extends BaseView<ZxingScanigContract.ZxingScanigPersenter> {
        void upUUID(BaseBean bean);

        void error(String e);

    }
}
