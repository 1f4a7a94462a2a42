/*
 * Pairs a card view that takes either the nested picture list or the whole CardBean, plus an error
 * text, with a presenter whose only request is getListData.
 */
package com.zalnovan.mlxc.contract;

import com.example.utilslibrary.base.BasePersenter;
import com.example.utilslibrary.base.BaseView;
import com.zalnovan.mlxc.bean.CardBean;

import java.util.List;
import java.util.Map;

public interface CardActivityContract {
    interface CardActivityView<T> extends BaseView<CardActivityPersenter> {
        void error(String error);
        void upImageUI(List<CardBean.DataBean.PicturesBean> dataBeans);
        void upBriefUI(CardBean bean);
    }

    interface CardActivityPersenter extends BasePersenter {
        void getListData(String url, String token, Map<String, String> map);
    }
}
