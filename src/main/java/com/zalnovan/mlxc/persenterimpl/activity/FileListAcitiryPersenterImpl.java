/*
 * Fetches a file list for one view. getFileData passes url, url0 and param to ModleImpl.getResult,
 * gives the whole FileBean to getFileDataSuccess when its status is "success", and otherwise
 * reports msg through error.
 */
package com.zalnovan.mlxc.persenterimpl.activity;

import com.example.utilslibrary.net.modle.ModleImpl;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.zalnovan.mlxc.bean.FileBean;
import com.zalnovan.mlxc.contract.FileListActivityContract;

import java.util.Map;

public class FileListAcitiryPersenterImpl implements FileListActivityContract.FileListPersenter {
    FileListActivityContract.FileListView fileListActivity;
    ModleImpl modle;

    /**
     * The field is named fileListActivity but holds any FileListView. setPersenter is called
     * before modle exists, so the view must not request data during that call.
     */
    public FileListAcitiryPersenterImpl(FileListActivityContract.FileListView fileListActivity) {
        this.fileListActivity = fileListActivity;
        fileListActivity.setPersenter(this);
        modle = new ModleImpl();
    }

    @Override
    public void getFileData(String url, String url0, Map<String, String> param) {
        modle.getResult(url, url0, param, new NetCallBack<FileBean>() {
            @Override
            public void onData(String result) {
            }

            @Override
            public void onSuccess(FileBean result) {
                if (result.getStatus().equals("success")) {
                    fileListActivity.getFileDataSuccess(result);
                } else {
                    fileListActivity.error(result.getMsg());
                }
            }

            // A transport failure triggers two view callbacks, error and then onHttpError, both
            // with the same message.
            @Override
            public void onError(String e) {
                fileListActivity.error(e);
                fileListActivity.onHttpError(e);
            }
        });
    }
}
