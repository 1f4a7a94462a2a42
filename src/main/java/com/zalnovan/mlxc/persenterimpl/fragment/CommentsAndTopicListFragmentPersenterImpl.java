/*
 * Loads a member's comments and topics for a list view. Each method sends one getResult call with
 * the given map and forwards the reply. A "success" status hands the whole bean to the matching up
 * method; any other status, null included, sends its msg to error. A network failure goes to
 * onHttpError. The constructor registers this presenter on the view before the model exists.
 */
package com.zalnovan.mlxc.persenterimpl.fragment;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.MyCommentBean;
import com.zalnovan.mlxc.bean.MySubjectBean;
import com.zalnovan.mlxc.contract.CommentsAndTopicListFragmentContract;

import java.util.Map;
import java.util.Objects;

public class CommentsAndTopicListFragmentPersenterImpl   implements CommentsAndTopicListFragmentContract.CommentsAndTopicListFragmentPersenter {
    private CommentsAndTopicListFragmentContract.CommentsAndTopicListFragmentView<CommentsAndTopicListFragmentContract.CommentsAndTopicListFragmentPersenter> fragment;
    /**
     * Final and created after setPersenter returns; both request methods use it without a check.
     */
    private final ModleImpl model;

    public CommentsAndTopicListFragmentPersenterImpl(CommentsAndTopicListFragmentContract.CommentsAndTopicListFragmentView<CommentsAndTopicListFragmentContract.CommentsAndTopicListFragmentPersenter> fragment) {
        this.fragment = fragment;
        fragment.setPersenter(this);
        model =new ModleImpl();
    }

    @Override
    public void getCommentByMemberId(String baseUrl, String url, Map<String, String> mapAll) {
        model.getResult(baseUrl, url, mapAll, new NetCallBack<MyCommentBean>() {

            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(MyCommentBean bean) {
                // Putting the literal first in Objects.equals makes a null status fall into the
                // error branch instead of throwing.
                if (Objects.equals("success", bean.getStatus())) {
                    fragment.upCommentByMemberId(bean);
                } else {
                    fragment.error(bean.getMsg());
                }
            }

            /**
             * 网络链接失败
             */
            @Override
            public void onError(String errorMsg) {
                // Only onHttpError is called for a network failure; error is kept for replies that
                // arrived but carry a failed status.
                fragment. onHttpError(errorMsg);
            }
        });

    }

    @Override
    public void getSubjectByMemberId(String baseUrl, String url, Map<String, String> mapAll) {
        // Same flow as getCommentByMemberId, but the reply is typed as MySubjectBean and a success
        // goes to upSubjectByMemberId.
        model.getResult(baseUrl, url, mapAll, new NetCallBack<MySubjectBean>() {
            @Override
            public void onData(String result) {

            }

            @Override
            public void onSuccess(MySubjectBean bean) {
                if (Objects.equals("success", bean.getStatus())) {
                    fragment.upSubjectByMemberId(bean);
                } else {
                    fragment.error(bean.getMsg());
                }
            }

            /**
             * 网络链接失败
             */
            @Override
            public void onError(String errorMsg) {
                fragment. onHttpError(errorMsg);
            }
        });
    }
}
