/*
 * Adapter for a list of company types, built on BaseQuickAdapter. For each row it inflates the
 * given layout and writes the item's company column name into that layout's view with id text.
 */
package com.zalnovan.mlxc.ui.activity.coopera.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.bean.CompanyTypeListBean;

import java.util.List;

public class ChooseCompanyTypeAdapter extends BaseQuickAdapter<CompanyTypeListBean.DataBean, BaseViewHolder> {

    public ChooseCompanyTypeAdapter(int layoutResId, @Nullable List<CompanyTypeListBean.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyTypeListBean.DataBean item) {
        // The view with id text must exist in the layout passed to the constructor, or setText has
        // no view to write to.
        helper.setText(R.id.text,item.getCompany_column_name());
    }
}
