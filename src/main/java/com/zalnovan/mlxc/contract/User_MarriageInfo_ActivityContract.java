/*
 * Pairs a presenter for a user's marriage profile page with a view that has one success callback
 * per request. The profile returns a MarriageDetailBean, the message list a PrivateMsgBean and the
 * newest share a NewShareBean. Sending a message and replying to one each return a BaseBean. All
 * five requests take an endpoint url, a token and a string map.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.MarriageDetailBean;
import com.zalnovan.mlxc.bean.NewShareBean;
import com.zalnovan.mlxc.bean.PrivateMsgBean;

import java.util.Map;

public interface User_MarriageInfo_ActivityContract {

    public interface User_MarriageInfoPersenter extends BasePersenter {
        //获取用户婚姻信息
        void getMarriageInfo(String url, String token, Map<String, String> map);

        void getMsgList(String url, String token, Map<String, String> map);

        void sendMsg(String url, String token, Map<String, String> map);

        void replyMsg(String url, String token, Map<String, String> map);

        void getNewShare(String url, String token, Map<String, String> map);
    }

    public interface User_MarriageInfoView<User_MarriageInfoPersenter> extends BaseView<User_MarriageInfo_ActivityContract.User_MarriageInfoPersenter> {
        //获取用户婚姻信息
        void getMarriageInfoSuccess(MarriageDetailBean bean);

        void getMsgListSuccess(PrivateMsgBean bean);

        void sendMsgSuccess(BaseBean bean);

        void replyMsgSuccess(BaseBean bean);

        void getNewShareSuccess(NewShareBean bean);

        void error(String o);

    }
}
