/*
 * Presents a list of subjects and the actions on them: loading the list, loading one subject by
 * id, liking a subject and updating its share count. Reads go through getResult and the two writes
 * through postHeaderResults, all on one final ModleImpl. Every callback splits the outcome three
 * ways: a "success" body is handed whole to the view's matching up method, any other status passes
 * its msg to error, and an onError failure goes to onHttpError. That keeps rejected bodies and
 * failed requests on separate view methods.
 */
package com.zalnovan.mlxc.persenterimpl.fragment;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.SubjectListBean;
import com.zalnovan.mlxc.contract.ListFragmentContract;

import java.util.Map;
import java.util.Objects;

public class ListFragmentPersenterImpl implements ListFragmentContract.ListFragmentPersenter{

    /**
     * The view is typed with the presenter interface as its type argument, so its setPersenter
     * accepts this object.
     */
    private ListFragmentContract.ListFragmentView<ListFragmentContract.ListFragmentPersenter> listFragment;
    private final ModleImpl modle;

    public ListFragmentPersenterImpl(ListFragmentContract.ListFragmentView<ListFragmentContract.ListFragmentPersenter> listFragment) {
        // The view is stored before setPersenter and modle is created after it, so the model does
        // not exist yet while setPersenter runs.
        this.listFragment = listFragment;
        listFragment.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getSubjectList(String url, String tag, Map<String, String> map) {
        modle.getResult(url, tag, map, new NetCallBack<SubjectListBean>() {
            @Override
            public void onSuccess(SubjectListBean bean) {
                // With Objects.equals, a null status counts as non-success and goes to error
                // instead of throwing.
                if (Objects.equals(bean.getStatus(), "success")){
                    listFragment.upSubjectListData(bean);
                }else {
                    listFragment.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                listFragment.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void setSubjectLike(String url, String tag, Map<String, String> map) {
        // The like request is posted with postHeaderResults, and the whole BaseBean reply is
        // handed to upSubjectLike.
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (Objects.equals(bean.getStatus(), "success")){
                    listFragment.upSubjectLike(bean);
                }else {
                    listFragment.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                listFragment.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void getSubjectById(String url, String tag, Map<String, String> map) {
        // Returns the same SubjectListBean type as getSubjectList, but the result is reported
        // through upSubjectById so the view receives the two replies on different methods.
        modle.getResult(url, tag, map, new NetCallBack<SubjectListBean>() {

            @Override
            public void onSuccess(SubjectListBean bean) {
                if (Objects.equals(bean.getStatus(), "success")){
                    listFragment.upSubjectById(bean);
                }else {
                    listFragment.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                listFragment.onHttpError(errorMsg);
            }
        });
    }

    @Override
    public void editSubjectShareCount(String url, String tag, Map<String, String> map) {
        // Posts the share-count change; its BaseBean reply is told apart from the like reply only
        // by going to upeditSubjectShareCount.
        modle.postHeaderResults(url, tag, map, new NetCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (Objects.equals(bean.getStatus(), "success")){
                    listFragment.upeditSubjectShareCount(bean);
                }else {
                    listFragment.error(bean.getMsg());
                }
            }

            @Override
            public void onData(String data) {

            }

            @Override
            public void onError(String errorMsg) {
                listFragment.onHttpError(errorMsg);
            }
        });

    }

}
