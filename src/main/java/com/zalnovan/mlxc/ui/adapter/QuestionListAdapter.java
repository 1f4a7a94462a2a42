/*
 * Binds each common-question entry to a row with its question, its answer and a "last updated"
 * line. That line is derived from the modify time relative to now.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.utils.TimeTool;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.QuestionListBean;

import java.util.List;

/**
 * 常见问题
 */
public class QuestionListAdapter extends BaseQuickAdapter<QuestionListBean.DataBean, BaseViewHolder> {
    public QuestionListAdapter(int layoutRes, @Nullable List<QuestionListBean.DataBean> data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionListBean.DataBean item) {
        helper.setText(R.id.questionText, item.getQuestion());
        helper.setText(R.id.answerText, item.getAnswer());
        // Adds an "updated" prefix before the dateDiffs text and three trailing spaces after it,
        // comparing the modify time with the current time.
        helper.setText(R.id.time, "更新于" +
                TimeTool.dateDiffs(item.getModifyTime(), System.currentTimeMillis()) + "   "
        );
    }
}
