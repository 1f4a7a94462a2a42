/*
 * Declares a detail screen's six requests, each given a URL, a token and a parameter map, and one
 * view callback per request carrying its parsed bean, plus a shared error callback.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.MarryThingsDetailBean;
import com.zalnovan.mlxc.bean.NewShareBean;

import java.util.Map;

public interface MarriageThingsDetailActivityContract {
    /**
     * This presenter extends BasePersenter, so implementations also take on whatever that base
     * interface declares.
     */
    interface MarriageThingsDetailPersenter extends BasePersenter {
        void getThingsDetail(String url, String token, Map<String, String> map);

        void doReply(String url, String token, Map<String, String> map);

        void doCommont(String url, String token, Map<String, String> map);

        void doEncourage(String url, String token, Map<String, String> map);

        void doShare(String url, String token, Map<String, String> map);

        void getNewShare(String url, String token, Map<String, String> map);
    }

    interface MarriageThingsDetailView<MarriageThingsDetailPersenter> extends BaseView<MarriageThingsDetailActivityContract.MarriageThingsDetailPersenter> {
        void getThingsDetailSuccess(MarryThingsDetailBean marryThingsDetailBean);

        /**
         * The doReply, doCommont, doEncourage and doShare callbacks each receive a generic
         * BaseBean rather than a typed payload.
         */
        void doReplySuccess(BaseBean baseBean);

        void doCommontSuccess(BaseBean baseBean);

        void doEncourageSuccess(BaseBean baseBean);

        void doShareSuccess(BaseBean baseBean);

        void getNewShareSuccess(NewShareBean newShareBean);

        void error(String msg);
    }
}
