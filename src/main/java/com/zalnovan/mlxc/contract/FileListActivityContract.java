/*
 * Contract for fetching a FileBean: getFileData takes a key, a url and a string map, and the view
 * answers with getFileDataSuccess or error.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.FileBean;

import java.util.Map;

public interface FileListActivityContract {

    interface FileListView<FileListPersenter> extends BaseView<FileListActivityContract.FileListPersenter> {

        void getFileDataSuccess(FileBean data);

        void error(String msg);

    }

    interface FileListPersenter extends BasePersenter {
        void getFileData(String key, String url, Map<String, String> params);
    }
}
