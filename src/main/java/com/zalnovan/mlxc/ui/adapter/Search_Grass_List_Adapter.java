/*
 * Binds each search result to a row showing only the person's real name.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.GrassBean;

import java.util.List;

public class Search_Grass_List_Adapter  extends BaseQuickAdapter<GrassBean.DataBean, BaseViewHolder> {
    public Search_Grass_List_Adapter(int layoutRes, @Nullable List<GrassBean.DataBean> data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GrassBean.DataBean item) {
        // The name is shown in full, with no truncation or null handling.
        helper.setText(R.id.name, item.getReal_name());
    }
}
