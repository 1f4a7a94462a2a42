/*
 * Declares release, edit and detail requests for a discussion item, each given a URL, a token and
 * a parameter map; the view receives the utilslibrary BaseBeans for release and edit, the nested
 * DiscussDetailsBean.DataBean for detail, or an error.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.BaseBeans;
import com.zalnovan.mlxc.bean.DiscussDetailsBean;

import java.util.Map;

public interface ReleaseDisscussThingContract {
    interface ReleaseDisscussThingPersenter{
        void releaseDiscuss(String url, String token, Map<String, String> map);

        void editDiscuss(String url, String token, Map<String, String> map);

        void getDiscussDetail(String url, String token, Map<String, String> map);
    }
    interface ReleaseDisscussThingView<ReleaseDisscussThingPersenter> extends BaseView<ReleaseDisscussThingContract.ReleaseDisscussThingPersenter> {
        void releaseDiscussSuccess(BaseBeans baseBean);

        void getDiscussDetailSuccess(DiscussDetailsBean.DataBean data);

        void editDiscussSuccess(BaseBeans baseBean);


        void error(String msg);
    }

}
