/*
 * Pairs a request for industry-park pictures by code, given a URL, a tag and a parameter map, with
 * a view callback for the ParkPicBean or an error.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.ParkPicBean;

import java.util.Map;

public interface ParkAtlasContract {
    interface ParkAtlasPersenter{
        void getIndustryParkPicByCode(String url, String TAG, Map<String ,String> map);
    }
    interface ParkAtlasView<ParkAtlasPersenter> extends BaseView<ParkAtlasContract.ParkAtlasPersenter> {
        void getIndustryParkPicByCodeSuccess(ParkPicBean parkPicBean);

        void error(String msg);
    }


}
