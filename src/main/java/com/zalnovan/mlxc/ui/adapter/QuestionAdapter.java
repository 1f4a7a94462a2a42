/*
 * Binds each common-question entry to a row that shows only its question text.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.GuideDetaBean;

import java.util.List;

/**
 * 常见问题适配器
 */
public class QuestionAdapter extends BaseQuickAdapter<GuideDetaBean.DataBean.QuestionBean, BaseViewHolder> {
    public QuestionAdapter(int layoutRes, @Nullable List<GuideDetaBean.DataBean.QuestionBean> data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideDetaBean.DataBean.QuestionBean item) {
        // Only the question is bound, so the row layout needs a questionText view.
        helper.setText(R.id.questionText, item.getQuestion());
    }
}
