/*
 * Lists GrassBean entries, putting each entry's nick name into the row's address text view and
 * binding nothing else.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.GrassBean;

import java.util.List;

public class DiscussCreaterAdapter extends BaseQuickAdapter<GrassBean.DataBean, BaseViewHolder> {
    public DiscussCreaterAdapter(int layoutResId, @Nullable List<GrassBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GrassBean.DataBean item) {
        helper.setText(R.id.item_address_tv,item.getNick_name());
    }
}
