/*
 * Lists the replies to a comment as rows of name and reply text taken from PKListBean.DataBeans.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.PKListBean;

import java.util.List;

/**
 * 评论评论的适配器
 */
public class ItemRecAdapter extends BaseQuickAdapter<PKListBean.DataBeans, BaseViewHolder> {
    public ItemRecAdapter(int layoutResId, @Nullable List<PKListBean.DataBeans> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PKListBean.DataBeans item) {
        // A full-width colon is appended to the name, so a reply by user shows "user：" next to its
        // content in a separate view.
        helper.setText(R.id.name1, item.getName() + "：");
        helper.setText(R.id.content1, item.getReplyContent());
    }
}
