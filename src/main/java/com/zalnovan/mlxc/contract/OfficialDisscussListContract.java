/*
 * Pairs audit-info and my-info requests, each taking a URL, a tag and a parameter map, with view
 * callbacks that receive lists of DiscussListBean.DataBean rather than the whole bean, or an error
 * message.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.DiscussListBean;

import java.util.List;
import java.util.Map;

public interface OfficialDisscussListContract {
    interface OfficialDisscussListPersenter{
        void getAuditInfo(String url, String TAG, Map<String, String> map);
        void getMyInfo(String url, String TAG, Map<String, String> map);
    }
    interface OfficialDisscussListView<OfficialDisscussListPersenter> extends BaseView<OfficialDisscussListContract.OfficialDisscussListPersenter> {
        void getAuditInfoSuccess(List<DiscussListBean.DataBean> lists);
        void getMyInfoSuccess(List<DiscussListBean.DataBean> myDiscuss);
        void error(String msg);
    }

}
