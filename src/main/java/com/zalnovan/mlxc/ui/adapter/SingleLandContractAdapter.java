/*
 * Binds each of a user's land contracts to a row with its title, its contract number and its
 * effective start time.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.UserLandContractBean;

import java.util.List;

public class SingleLandContractAdapter extends BaseQuickAdapter<UserLandContractBean.DataBean, BaseViewHolder> {
    public SingleLandContractAdapter(int layoutRes, @Nullable List<UserLandContractBean.DataBean> data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLandContractBean.DataBean item) {
        // Chained setters fill all three views, prefixing the contract-number label and appending
        // the "takes effect" label after the begin time.
        helper.setText(R.id.tv_contract_title, item.getContract_title())
                .setText(R.id.tv_contract_id, "合同编号："+ item.getContract_id())
                .setText(R.id.tv_valid_time, item.getContract_begin_time() + "生效");
    }
}
