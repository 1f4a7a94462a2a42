/*
 * Wraps a course DataBean and a goods bean as one row of a BaseRecyclerViewAdapterHelper
 * multi-type list. The adapter calls getItemType to pick a layout, and it returns the itemType
 * given to the constructor. The constructor sets only itemType and index; both payloads stay null
 * until their setters are called, so the code that binds a row must read the payload that was
 * actually set.
 */
package com.zalnovan.mlxc.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.mlxcshopping.Bean.CommodityListBean;

public class LifePagerRecBean implements MultiItemEntity {

    private int itemType;

    private StudySomeCourseBean.DataBean dataBean;
    private CommodityListBean.DataBean.ListBean.MlxcZczyGoodsBean mlxcZczyGoodsBean;

    public StudySomeCourseBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(StudySomeCourseBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public CommodityListBean.DataBean.ListBean.MlxcZczyGoodsBean getMlxcZczyGoodsBean() {
        return mlxcZczyGoodsBean;
    }

    public void setMlxcZczyGoodsBean(
            CommodityListBean.DataBean.ListBean.MlxcZczyGoodsBean mlxcZczyGoodsBean) {
        this.mlxcZczyGoodsBean = mlxcZczyGoodsBean;
    }

    public LifePagerRecBean(int index, int itemType) {
        this.itemType = itemType;
        this.index = index;
    }

    /**
     * Declared after the constructor but with no initializer, so the value the constructor assigns
     * is kept.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override public int getItemType() {
        return itemType;
    }
}
