/*
 * Binds a user's posted subjects: a coloured title with the type in brackets, the time since
 * creation and a comment count label.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.utils.TimeTool;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.bean.MySubjectBean;

import java.util.List;

public class MySubjectListAdapter extends BaseQuickAdapter<MySubjectBean.DataBean, BaseViewHolder> {

    public MySubjectListAdapter(int layoutResId, @Nullable List<MySubjectBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySubjectBean.DataBean item) {

        // A null item is skipped, and nothing is bound for it.
        if (item != null){

            helper.setText(R.id.title, Html.fromHtml("<font color='#6CAF9F'>" + "【" + item.getTypeChar() + "】" + "</font>" + "<font color='#3C3C3D'>" + item.getTitle() + "</font>"));

            // The time is set only when createTime is non-empty; TimeTool.dateDiff turns it into a
            // difference from the current epoch milliseconds.
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                helper.setText(com.zalnovan.mlxc.R.id.time, TimeTool.dateDiff(item.getCreateTime(),System.currentTimeMillis()));
            }

            // Joins the label and the raw count; for example, a count of 3 gives "评论数3".
            helper.setText(com.zalnovan.mlxc.R.id.commentCount,"评论数"+item.getCommentCount());
        }

    }
}
