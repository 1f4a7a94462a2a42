/*
 * Binds each related-subject entry to a row showing its title and comment count.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.bean.SubjectTitleBean;

import java.util.List;

public class RelevantAdapter extends BaseQuickAdapter<SubjectTitleBean.DataBean, BaseViewHolder> {
    public RelevantAdapter(int layoutRes, @Nullable List<SubjectTitleBean.DataBean> data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectTitleBean.DataBean item) {
        // The imported R is the matisse library's, so the title id resolves there, while the next
        // line names the app's own R for commentCount.
        helper.setText(R.id.title, item.getTitle());
        // Appends the "comments" label straight after the count with no space.
        helper.setText(com.zalnovan.mlxc.R.id.commentCount, item.getCommentCount() + "评论");
    }
}
