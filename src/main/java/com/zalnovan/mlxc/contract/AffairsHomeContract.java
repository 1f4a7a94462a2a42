/*
 * Declares the home-screen view and presenter. The presenter requests home data, a phone record, a
 * headline list and director data, plus clearAll. The view receives those beans, two separate
 * error texts, a clearRefresh type code and a cache signal.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.AffairsBean;
import com.zalnovan.mlxc.bean.DirectorBean;
import com.zalnovan.mlxc.bean.Headlines;
import com.zalnovan.mlxc.bean.PhoneBean;

import java.util.Map;

public interface AffairsHomeContract {
    interface AffairsHomeView<T> extends BaseView<AffairsHomePersenter> {
        void upDataUI(AffairsBean Bean);

        void error(String error);

        void phone(PhoneBean phoneBean);

        void phoneError(String error);

        void clearRefresh(int type);

        void cache();

        void upListData(Headlines headlines);

        void upDataDirector(DirectorBean directorBean);
    }

    interface AffairsHomePersenter {
        /**
         * Unlike the other requests, it takes an id instead of a token and parameter map.
         */
        void getUI_data(String url, String id);

        void getPhone(String url, String token, Map<String, String> map);

        void clearAll();

        void getListData(String url, String type, Map<String, String> map);

        void getDirectorData(String url, String token, Map<String, String> map);
    }
}
