/*
 * Pairs a setTsubject request, given a URL, a tag and a parameter map, with a view callback
 * receiving a BaseBean or an error string.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.BaseBean;

import java.util.Map;

public interface ReleaseLeisureContract {
    interface ReleaseLeisurePersenter{
        void setTsubject(String url, String TAG, Map<String, String> map);
    }
    interface ReleaseLeisureView<ReleaseLeisurePersenter> extends BaseView<ReleaseLeisureContract.ReleaseLeisurePersenter> {
        void upTsubject(BaseBean baseBean);

        void error(String s);
    }

}
