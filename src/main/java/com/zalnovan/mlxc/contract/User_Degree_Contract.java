/*
 * Pairs a presenter that loads the membership exchange list with a view that receives the result.
 * upDegreeList receives a List of User_Degree_Bean.DataBean rather than the whole bean. The
 * request takes a HashMap of parameters.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.User_Degree_Bean;

import java.util.HashMap;
import java.util.List;

public interface User_Degree_Contract {
    /**
     * 会员兑换列表
     */

    public interface User_Degree_Persenter {
        void getDegreeList(String url, String token, HashMap<String, String> params);
    }

    public interface User_Degree_View<User_Degree_Persenter> extends BaseView<User_Degree_Contract.User_Degree_Persenter> {
        void upDegreeList(List<User_Degree_Bean.DataBean> bean);

        void error(String e);

    }
}
