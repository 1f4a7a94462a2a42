/*
 * Lists contract templates and shows only each template's name in the row's title view; no other
 * template field is bound.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.ContractModelBean;

import java.util.List;

public class ChooseContractAdapter extends BaseQuickAdapter<ContractModelBean.DataBean, BaseViewHolder> {
    public ChooseContractAdapter(int layoutResId, @Nullable List<ContractModelBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractModelBean.DataBean item) {
        helper.setText(R.id.title,item.getContract_temp_name());
    }
}
