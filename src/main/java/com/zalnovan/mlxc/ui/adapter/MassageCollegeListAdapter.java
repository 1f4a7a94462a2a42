/*
 * Binds each college message to a list row: a read-state icon chosen from has_read, then title,
 * content and send time.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.CollegeMassageBean;

import java.util.List;

public class MassageCollegeListAdapter extends BaseQuickAdapter<CollegeMassageBean.DataBean.ListBean, BaseViewHolder> {
    public MassageCollegeListAdapter(int layoutResId, @Nullable List<CollegeMassageBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeMassageBean.DataBean.ListBean item) {
        ImageView image=helper.getView(R.id.image);
        //未读、已读图标
        switch (item.getHas_read()) {
            case 0:
                Glide.with(mContext).load(R.mipmap.college_massage_red_icon).into(image);
                break;
            case 1:
                Glide.with(mContext).load(R.mipmap.college_massage_icon).into(image);
                break;
            default:
                break;
        }
        // The title view is looked up with an id from com.lxj.matisse.R, while the other two text
        // views use the app's own R.
        helper.setText(com.lxj.matisse.R.id.title,item.getTitle());
        helper.setText(R.id.content,item.getContent());
        helper.setText(R.id.time,item.getSend_time());
    }
}
