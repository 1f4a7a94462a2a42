/*
 * Binds one comment on a marriage-post detail page: avatar cropped to a circle, name, time and
 * text, plus a nested list of replies. Each reply becomes a "nick：content" string. When there are
 * more than three replies, the nested list starts with the first three and a "查看全部回复：" marker row.
 * Tapping the marker fills showList with every reply. A child click on tv_arrow_up cuts it back to
 * three rows plus the marker. Both listeners rewrite showList, the list the nested adapter was
 * built with, and then notify that adapter. Reply-button clicks go to the host screen through the
 * base adapter's child-click callback.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.MarryThingsDetailBean;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 类描述：婚恋动态详情 评论列表
 */

public class MarryThingsDetailCommontAdapter extends BaseQuickAdapter<MarryThingsDetailBean.DataBean.CommentreplyBean, BaseViewHolder> {

    public MarryThingsDetailCommontAdapter(int layoutResId, @Nullable List<MarryThingsDetailBean.DataBean.CommentreplyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MarryThingsDetailBean.DataBean.CommentreplyBean item) {
        // Only the reply button is registered as a child click; the host screen handles it through
        // the base adapter's callback.
        helper.addOnClickListener(R.id.tv_reply);

        final ImageView iv_img = helper.getView(R.id.iv_head);
        // CropCircleTransformation crops the avatar to a circle. The same default head image is
        // used while loading and on error.
        Glide.with(mContext).load(item.getInformationcomment().getAvatar())
                .bitmapTransform(new CropCircleTransformation(mContext))
                .error(R.mipmap.heads)
                .placeholder(R.mipmap.heads)
                .into(iv_img);
        helper.setText(R.id.tv_name, item.getInformationcomment().getNick_name())
                .setText(R.id.tv_time,item.getInformationcomment().getCreate_time())
                .setText(R.id.tv_content, item.getInformationcomment().getComment_content());

        //评论列表
        List<String> commontReplyList = new ArrayList<>();
        // The nick name and reply text are joined with a full-width colon, so each nested row
        // shows one plain string.
        for (int i=0;i<item.getInformationreply().size();i++){
            commontReplyList.add(item.getInformationreply().get(i).getNick_name()+"："+item.getInformationreply().get(i).getReply_content());
        }
        if (commontReplyList.size()>0){
            helper.getView(R.id.lly_commont_area).setVisibility(View.VISIBLE);
            final List<String> showList=new ArrayList<>();//展示的评论
            // For example, five replies first show three reply rows and the marker row, four rows
            // in all. Three or fewer replies are shown in full with no marker.
            if (commontReplyList.size()>3){
                showList.add(commontReplyList.get(0));
                showList.add(commontReplyList.get(1));
                showList.add(commontReplyList.get(2));
                showList.add("查看全部回复：");
            }else {
                showList.addAll(commontReplyList);
            }
            // A new nested adapter and layout manager are made on every bind, so a recycled row
            // starts again in the collapsed state.
            final CommontReplyListAdapter commontReplyListAdapter=new CommontReplyListAdapter(R.layout.item_commomt_reply_list_adapter,showList);
            RecyclerView rv_commont_list=helper.getView(R.id.rv_commont_list);
            rv_commont_list.setLayoutManager(new LinearLayoutManager(mContext));
            rv_commont_list.setAdapter(commontReplyListAdapter);
            //列表点击
            commontReplyListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the marker row expands the list; a tap on any other row does nothing.
                    // The marker is found by its exact text.
                    if (showList.get(position).equals("查看全部回复：")){
                        showList.clear();
                        showList.addAll(commontReplyList);
                        commontReplyListAdapter.notifyDataSetChanged();
                    }
                }
            });
            //收起列表
            commontReplyListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Hides the arrow that was tapped, then rebuilds the collapsed view: the first
                    // three replies and the marker row.
                    if (view.getId()==R.id.tv_arrow_up){
                        view.setVisibility(View.GONE);
                        showList.clear();
                        showList.add(commontReplyList.get(0));
                        showList.add(commontReplyList.get(1));
                        showList.add(commontReplyList.get(2));
                        showList.add("查看全部回复：");
                        commontReplyListAdapter.notifyDataSetChanged();
                    }
                }
            });
        }else {
            // With no replies, the whole reply area is hidden, which also resets recycled rows.
            helper.getView(R.id.lly_commont_area).setVisibility(View.GONE);
        }
    }
}
