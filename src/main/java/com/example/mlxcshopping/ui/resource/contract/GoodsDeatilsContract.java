/*
 * Defines how the goods-detail screen talks to its presenter. Each presenter call takes a base
 * URL, a method path and a parameter map. Results come back through the view callbacks: message
 * strings for plain outcomes, beans for loaded data, and error for failures. The calls cover the
 * goods record, comments, left messages, collection state, deletion, and moving goods on and off
 * the shelf.
 */
package com.example.mlxcshopping.ui.resource.contract;

import com.example.mlxcshopping.Bean.CollectionBean;
import com.example.mlxcshopping.Bean.GoodsCommentBean;
import com.example.mlxcshopping.Bean.GoodsDataBean;
import com.example.mlxcshopping.Bean.RemainMassageBean;
import com.example.utilslibrary.base.BaseView;
import com.example.utilslibrary.bean.BaseBeans;

import java.util.List;
import java.util.Map;

public interface GoodsDeatilsContract {
    /**
     * The type parameter shares the nested presenter's name, but the extends clause qualifies it,
     * so BaseView receives the nested interface.
     */
    interface GoodsDeatilsView<GoodsDeatilsPersenter> extends BaseView<GoodsDeatilsContract.GoodsDeatilsPersenter>{
        void upGoodsData(GoodsDataBean.DataBean bean);
        void upMssage(String mssage);
        void error(String mssage);
        /**
         * Message pages arrive with a start_time string, like the other paged lists in these
         * contracts.
         */
        void upRemainMassageList(List<RemainMassageBean.DataBean.ListBean> list,String start_time);
        void upCollection(CollectionBean bean);
        void changeCollection(String mssage);
        void changeMssages(String mssage);
        void upGoodsComment(GoodsCommentBean bean);
        void changeComment(String mssage);
        /**
         * upGoodsSuccess receives the whole BaseBeans rather than a message string.
         */
        void upGoodsSuccess(BaseBeans baseBeans);

    }
    interface GoodsDeatilsPersenter{
        void getGoodsData(String url, String MethodName, Map<String, String> map);
        void getComment(String url, String MethodName, Map<String, String> map);
        void addMssage(String url, String MethodName, Map<String, String> map);
        void getRemainMssage(String url, String MethodName, Map<String, String> map);
        void upDateMssage(String url, String MethodName, Map<String, String> map);
        void setChangeCollection(String url, String MethodName, Map<String, String> map);
        void getCollectionByMemberId(String url, String MethodName, Map<String, String> map);
        void upComment(String url, String MethodName, Map<String, String> map);
        void delGoods(String url, String MethodName, Map<String, String> map);
        void upperShelfGoods(String url, String MethodName, Map<String, String> map);
        void lowerShelfGoods(String url, String MethodName, Map<String, String> map);
    }
}
