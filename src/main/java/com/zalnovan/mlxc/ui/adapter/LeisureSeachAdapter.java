/*
 * Binds search result rows from LeisureSeachBean.DataBean, showing only a coloured title and a
 * relative creation time.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.utils.TimeTool;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.LeisureSeachBean;

import java.util.List;

public class LeisureSeachAdapter extends BaseQuickAdapter<LeisureSeachBean.DataBean, BaseViewHolder> {
    public LeisureSeachAdapter(int layoutResId, @Nullable List<LeisureSeachBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeisureSeachBean.DataBean dataBean) {
        // The bracketed type is coloured #6CAF9F and the title #3C3C3D, the same markup as the
        // post rows.
        helper.setText(R.id.title, Html.fromHtml("<font color='#6CAF9F'>"+"【"+dataBean.getTypeChar()+"】"+"</font>" + "<font color='#3C3C3D'>" + dataBean.getTitle() + "</font>"));
        // The item's creation time and the current time in milliseconds are passed to
        // TimeTool.dateDiff for the displayed time text.
        helper.setText(R.id.time, TimeTool.dateDiff(dataBean.getCreateTime(),System.currentTimeMillis()));
    }
}
