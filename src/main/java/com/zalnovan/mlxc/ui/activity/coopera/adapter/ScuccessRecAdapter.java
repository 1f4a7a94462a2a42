/*
 * Row adapter for the company list inside a success-case page. It writes each company's name,
 * prefixed with a bullet, into the view with id text of the given row layout.
 */
package com.zalnovan.mlxc.ui.activity.coopera.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.bean.SuccessfulBean;

import java.util.List;

// 成功案例内部适配器
public class ScuccessRecAdapter extends BaseQuickAdapter<SuccessfulBean.DataBean.IndustryParkCompayBean, BaseViewHolder> {

    public ScuccessRecAdapter(int layoutResId, @Nullable List<SuccessfulBean.DataBean.IndustryParkCompayBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SuccessfulBean.DataBean.IndustryParkCompayBean item) {
        // The bullet and space are prepended in code, so a null name shows as "• null".
        helper.setText(R.id.text,"• " +item.getCompany_name()
        );
    }
}
