/*
 * Lists card detail entries by type name, shows whether each entry has content, and registers two
 * action views for the adapter's child click callback so the host can respond to them per row.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.CardBean;

import java.util.List;

public class Card_Adapter extends BaseQuickAdapter<CardBean.DataBean.MlxcCardDetailsBean, BaseViewHolder> {


    public Card_Adapter(int layoutResId, @Nullable List<CardBean.DataBean.MlxcCardDetailsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean.DataBean.MlxcCardDetailsBean item) {

        helper.setText(R.id.title, item.getTypeName());
        // TextUtils.isEmpty treats null and "" alike as not filled in; the text color is set in
        // both branches because recycled holders keep the previous row's color.
        if (TextUtils.isEmpty(item.getTypeContent())) {
            helper.setText(R.id.isContent, "未填写");
            ((TextView) helper.getView(R.id.isContent)).setTextColor(mContext.getResources().getColor(R.color.textGray));
        } else {
            helper.setText(R.id.isContent, "已填写");
            ((TextView) helper.getView(R.id.isContent)).setTextColor(mContext.getResources().getColor(R.color.textBlack));
        }

        helper.addOnClickListener(R.id.right);//编辑
        helper.addOnClickListener(R.id.look);//查看详情
    }

}
