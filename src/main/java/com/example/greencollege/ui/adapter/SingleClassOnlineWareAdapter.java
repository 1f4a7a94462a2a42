/*
 * Lists the courseware of a single online class, one row per item, showing only its name in the
 * title view.
 */
package com.example.greencollege.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.greencollege.R;
import com.example.greencollege.bean.SingleClassWareListBean;

import java.util.List;

public class SingleClassOnlineWareAdapter extends BaseQuickAdapter<SingleClassWareListBean.DataBean, BaseViewHolder> {

    /**
     * The caller supplies the row layout, so that layout must contain a view with id title.
     */
    public SingleClassOnlineWareAdapter(int layoutResId, @Nullable List<SingleClassWareListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleClassWareListBean.DataBean bean) {
        helper.setText(R.id.title, bean.getName());

    }
}
