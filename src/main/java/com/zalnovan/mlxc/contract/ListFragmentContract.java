/*
 * Declares four subject requests on the presenter, each taking a URL, a tag and a string parameter
 * map, and one view callback per request plus a shared error callback.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.SubjectListBean;

import java.util.Map;

public interface ListFragmentContract {
    interface ListFragmentPersenter{
        void getSubjectList(String url, String TAG, Map<String, String> map);
        void setSubjectLike(String url, String TAG, Map<String, String> map);
        void getSubjectById(String url, String TAG, Map<String, String> map);
        void editSubjectShareCount(String url, String TAG, Map<String, String> map);
    }
    /**
     * The type parameter reuses the presenter's name but is a separate generic variable; BaseView
     * is bound to the nested presenter interface through its qualified name.
     */
    interface ListFragmentView<ListFragmentPersenter> extends BaseView<ListFragmentContract.ListFragmentPersenter> {
        void upSubjectListData(SubjectListBean subjectListBean);
        void upSubjectLike(BaseBean baseBean);
        void upSubjectById(SubjectListBean subjectListBean);
        void upeditSubjectShareCount(BaseBean baseBean);
        void error(String msg);
    }
}
