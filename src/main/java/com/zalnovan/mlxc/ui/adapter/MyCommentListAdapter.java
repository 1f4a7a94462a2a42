/*
 * Lists a user's comments grouped by subject. Each row shows the subject's type and title as
 * coloured HTML and hosts a nested list of that subject's comments, built with ItemTextAdapter. A
 * tap on any nested comment is passed to the onitemClick callback with the outer row's position,
 * not the comment's.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.bean.MyCommentBean;

import java.util.List;

public class MyCommentListAdapter extends BaseQuickAdapter<MyCommentBean.DataBean, BaseViewHolder> {


    public void setOnitemClick(onitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    /**
     * Optional listener; it stays null until setOnitemClick is called, and taps are dropped while
     * it is null.
     */
    private onitemClick onitemClick;

    public MyCommentListAdapter(int layoutResId, @Nullable List<MyCommentBean.DataBean> data) {

        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MyCommentBean.DataBean item) {

        MyCommentBean.DataBean.SubjectEntityBean subjectEntity = item.getSubjectEntity();
        List<MyCommentBean.DataBean.CommentListBean> commentList = item.getCommentList();

        helper.setText(R.id.title, Html.fromHtml("<font color='#6CAF9F'>" + "【" + subjectEntity.getTypeChar() + "】" + "</font>" + "<font color='#3C3C3D'>" + subjectEntity.getTitle() + "</font>"));
        RecyclerView commentRec = helper.getView(com.zalnovan.mlxc.R.id.commentRec);
        // A fresh layout manager and ItemTextAdapter are created on every bind, so the nested list
        // always shows the current item's commentList.
        commentRec.setLayoutManager(new LinearLayoutManager(mContext));
        ItemTextAdapter itemTextAdapter = new ItemTextAdapter(com.zalnovan.mlxc.R.layout.item_text, commentList);

        itemTextAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onitemClick != null) {
                    // getAdapterPosition is read at tap time, so it gives the row's current
                    // position even if rows moved after binding.
                    onitemClick.itemCilic(helper.getAdapterPosition());
                }
            }
        });

        commentRec.setAdapter(itemTextAdapter);
    }

    public interface onitemClick {
        void itemCilic(int position);

    }
}
