/*
 * Presenter for a topic PK screen with seven requests. Four go through postHeaderResults: two
 * comment levels, a comment like and topic support. Three are reads through getResult: the comment
 * list, a comment detail and the PK data. Each callback compares the status with Objects.equals,
 * so a null status counts as failure instead of throwing, and a failure sends msg to error.
 * Transport failures reach the view only through onHttpError. getPKData is the one request without
 * a parameter map, and it passes on just the first element of the returned list.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.PKBean;
import com.zalnovan.mlxc.bean.PKCommentBean;
import com.zalnovan.mlxc.bean.PKListBean;
import com.zalnovan.mlxc.contract.TopicPKContract;

import java.util.Map;
import java.util.Objects;

public class TopicPKPersenterImpl implements TopicPKContract.TopicPKPersenter {
    /**
     * Typed view whose generic parameter is this contract's presenter. It is assigned once and
     * used by every callback.
     */
    private TopicPKContract.TopicPKView<TopicPKContract.TopicPKPersenter> activity;
    /**
     * Final model created in the constructor and shared by all seven requests.
     */
    private final ModleImpl modle;

    public TopicPKPersenterImpl(TopicPKContract.TopicPKView<TopicPKContract.TopicPKPersenter> activity) {
        this.activity = activity;
        activity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void setTopicCommentLevelOne(String url, String tag, Map<String, String> map) {
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBean bean) {
                // The literal comes first in Objects.equals, so both a null status and "fail"
                // reach error with the bean's msg.
                if (Objects.equals("success", bean.getStatus())) {
                    activity.upTopicCommentLevelOne(bean);
                } else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // The view gets no error call for transport failures, only onHttpError.
                activity.onHttpError(msg);
            }
        });
    }

    @Override
    public void setTopicCommentLevelTwo(String url, String tag, Map<String, String> map) {
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (Objects.equals("success", bean.getStatus())) {
                    activity.upTopicCommentLevelTwo(bean);
                } else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                activity.onHttpError(msg);
            }
        });
    }

    @Override
    public void getTopicCommentList(String url, String tag, Map<String, String> map) {
        // A list read whose whole PKListBean goes to upTopicCommentList on success.
        modle.getResult(url, tag, map, new NetCallBack<PKListBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(PKListBean bean) {
                if (Objects.equals("success", bean.getStatus())) {
                    activity.upTopicCommentList(bean);

                } else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                activity.onHttpError(msg);
            }
        });
    }

    @Override
    public void setCommentLikeLevelOne(String url, String tag, Map<String, String> map) {
        // Liking a first-level comment uses the same post flow as the two comment requests.
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (Objects.equals("success", bean.getStatus())) {
                    activity.upsetCommentLikeLevelOne(bean);
                } else {
                    activity.error(bean.getMsg());
                }


            }

            @Override
            public void onError(String msg) {
                activity.onHttpError(msg);
            }
        });
    }

    @Override
    public void setTopicSupport(String url, String tag, Map<String, String> map) {
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (Objects.equals("success", bean.getStatus())) {
                    activity.upTopicSupport(bean);

                } else {
                    activity.error(bean.getMsg());
                }

            }

            @Override
            public void onError(String msg) {
                activity.onHttpError(msg);
            }
        });
    }

    @Override
    public void getTopicCommentDetail(String url, String tag, Map<String, String> map) {
        // The comment detail arrives as a PKCommentBean, and the whole bean goes to
        // upgetTopicCommentDetail.
        modle.getResult(url, tag, map, new NetCallBack<PKCommentBean>() {

            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(PKCommentBean bean) {
                if (Objects.equals("success", bean.getStatus())) {
                    activity.upgetTopicCommentDetail(bean);
                } else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                activity.onHttpError(msg);
            }
        });
    }

    @Override
    public void getPKData(String url, String tag) {
        // This getResult overload takes no parameter map.
        modle.getResult(url, tag, new NetCallBack<PKBean>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSuccess(PKBean bean) {
                if (Objects.equals("success", bean.getStatus())) {
                    // When data is null or empty nothing reaches the view, not even an error. With
                    // three entries, only index 0 goes to upPKData.
                    if (((bean.getData() != null) && (bean.getData().size() != 0))) {
                        activity.upPKData(bean.getData().get(0));
                    }
                } else {
                    activity.error(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                activity.onHttpError(msg);

            }
        });
    }


}
