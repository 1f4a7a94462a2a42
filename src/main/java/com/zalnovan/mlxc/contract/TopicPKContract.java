/*
 * Pairs a topic PK presenter with its view through seven requests, each matched by a callback
 * whose name begins with "up". getPKData takes only a url and a token, and its callback receives
 * the inner PKBean.DataBean rather than the whole bean. The other requests also pass a string map.
 * Comment lists and comment details return PKListBean and PKCommentBean. Posting level-one and
 * level-two comments, liking and supporting each return a BaseBean.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.PKBean;
import com.zalnovan.mlxc.bean.PKCommentBean;
import com.zalnovan.mlxc.bean.PKListBean;

import java.util.Map;

public interface TopicPKContract {

    public interface TopicPKPersenter {
        void getPKData(String url, String token);

        void setTopicCommentLevelOne(String url, String token, Map<String, String> params);

        void setCommentLikeLevelOne(String url, String token, Map<String, String> params);

        void setTopicCommentLevelTwo(String url, String token, Map<String, String> params);

        void getTopicCommentList(String url, String token, Map<String, String> params);

        void getTopicCommentDetail(String url, String token, Map<String, String> params);

        void setTopicSupport(String url, String token, Map<String, String> params);
    }

    public interface TopicPKView<TopicPKPersenter> extends BaseView<TopicPKContract.TopicPKPersenter> {
        void upPKData(PKBean.DataBean bean);

        void upTopicCommentLevelOne(BaseBean bean);

        void upsetCommentLikeLevelOne(BaseBean bean);

        void upTopicCommentLevelTwo(BaseBean bean);

        void upTopicCommentList(PKListBean bean);

        void upgetTopicCommentDetail(PKCommentBean bean);

        void upTopicSupport(BaseBean bean);

        void error(String s);

    }
}
