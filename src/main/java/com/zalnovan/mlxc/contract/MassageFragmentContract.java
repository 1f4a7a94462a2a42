/*
 * Pairs a presenter request for a massage list, given a URL, a tag and a parameter map, with view
 * callbacks for the MassageListBean or an error message.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.MassageListBean;

import java.util.Map;

public interface MassageFragmentContract {
    interface MassageFragmentPersenter{
        void getMassageList(String url, String TAG, Map<String, String> map);
    }
    interface MassageFragmentView<MassageFragmentPersenter> extends BaseView<MassageFragmentContract.MassageFragmentPersenter> {
        void upMassageData(MassageListBean massageListDtate);
        void error(String msg);
    }

}
