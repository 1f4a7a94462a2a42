/*
 * Binds each follow-up record's creator, creation time and content text to the row's three text
 * views.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.FollowUpBean;

import java.util.List;

/**
 * @类说明 跟进信息
 */
public class FollowUpAdapter extends BaseQuickAdapter<FollowUpBean.DataBean, BaseViewHolder> {

    public FollowUpAdapter(int layoutResId, @Nullable List<FollowUpBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowUpBean.DataBean item) {
        helper.setText(R.id.name_tv, item.getCreater());
        // The creation time is shown exactly as the bean returns it, without formatting.
        helper.setText(R.id.time_tv, item.getCreateTime());
        helper.setText(R.id.note_tv, item.getContent());
    }
}
