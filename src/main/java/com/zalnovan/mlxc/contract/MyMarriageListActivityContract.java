/*
 * Pairs a marriage-list request, given a URL, a token and a parameter map, with view callbacks for
 * the MarriageListBean or an error; the presenter also extends BasePersenter.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.MarriageListBean;

import java.util.Map;

public interface MyMarriageListActivityContract {
    interface MyMarriageListPersenter extends BasePersenter{
        void getMarriageList(String url, String token, Map<String,String> map);
    }
    interface MyMarriageListView<MyMarriageListPersenter> extends BaseView<MyMarriageListActivityContract.MyMarriageListPersenter> {
        void getMarriageListSuccess(MarriageListBean marriageListBean);
        void error(String msg);
    }
}
