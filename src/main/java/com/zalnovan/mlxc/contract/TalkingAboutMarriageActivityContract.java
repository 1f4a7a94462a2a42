/*
 * Pairs a presenter for five marriage-section requests with a view that has one success callback
 * for each. The marriage list, the things list and the newest share come back as MarriageListBean,
 * MarriageThingsListBean and NewShareBean. Sharing and encouraging return a plain BaseBean. Every
 * request takes an endpoint url, a token and a string map.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.MarriageListBean;
import com.zalnovan.mlxc.bean.MarriageThingsListBean;
import com.zalnovan.mlxc.bean.NewShareBean;

import java.util.Map;

public interface TalkingAboutMarriageActivityContract {
    public interface TalkingAboutMarriagePersenter extends BasePersenter {
        void getMarriageList(String url, String token, Map<String, String> map);

        void getThingsList(String url, String token, Map<String, String> map);

        void getNewShare(String url, String token, Map<String, String> map);

        void doShare(String url, String token, Map<String, String> map);

        void doEncourage(String url, String token, Map<String, String> map);
    }

    public interface TalkingAboutMarriageView<TalkingAboutMarriagePersenter> extends BaseView<TalkingAboutMarriageActivityContract.TalkingAboutMarriagePersenter> {
        void getMarriageListSuccess(MarriageListBean bean);

        void getThingsListSuccess(MarriageThingsListBean bean);

        void getNewShareSuccess(NewShareBean bean);

        void doShareSuccess(BaseBean bean);

        void doEncourageSuccess(BaseBean bean);

        /**
         * All five requests share this callback, and its String argument alone does not say which
         * request it concerns.
         */
        void error(String o);

    }
}
