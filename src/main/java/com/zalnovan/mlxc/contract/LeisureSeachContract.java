/*
 * Pairs a presenter query for subjects by title, sent as a URL, a tag and a string parameter map,
 * with view callbacks for the LeisureSeachBean result or an error text.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.LeisureSeachBean;

import java.util.Map;

public interface LeisureSeachContract {
    interface LeisureSeachPersenter{
        void getSubjectByTitle(String url, String TAG, Map<String, String> map);
    }
    interface LeisureSeachView<LeisureSeachPersenter> extends BaseView<LeisureSeachContract.LeisureSeachPersenter> {
        void upSubjectByTitle(LeisureSeachBean subjectByTitle);
        void error(String msg);
    }
}
