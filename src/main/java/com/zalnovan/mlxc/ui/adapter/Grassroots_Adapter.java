/*
 * Renders one organisation per row: its name, a lead post with the first member's name and
 * circular avatar, and a flow layout of further members. The role list is scanned once: roles with
 * code "1" fill the lead post, and roles with code "2" add their members to one combined list. A
 * child tag adapter is rebuilt over that list on every bind, and its delete taps are forwarded to
 * the OnRemoveClickListener with the member, the organisation, a role name and the row position.
 * Taps on add-member, add-post and the avatar are registered as child clicks for the host to
 * handle.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.TissueBean;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * @类说明 基层治理
 */
public class Grassroots_Adapter extends BaseQuickAdapter<TissueBean.DataBean, BaseViewHolder> {

    private OnRemoveClickListener onRemoveClickListener;

    public Grassroots_Adapter(int layoutResId, @Nullable List<TissueBean.DataBean> data) {
        super(layoutResId, data);
    }

    public void setOnRemoveClickListener(OnRemoveClickListener onRemoveClickListener){
        this.onRemoveClickListener = onRemoveClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TissueBean.DataBean item) {
        TagFlowLayout recycler_area = (TagFlowLayout) helper.getView(R.id.recycler_area);
        helper.setText(R.id.position,item.getOrg_name());
        List<TissueBean.DataBean.RoleListBean> role_list = item.getRole_list();
        List<TissueBean.DataBean.RoleListBean.OrgMemberListBean> orgMemberListBeans = new ArrayList<>();

        // size counts code "1" roles with members; zero, when the lead role has no member or there
        // is no code "1" role at all, triggers the default post text.
        int size = 0;

        // Counts code "2" roles that have members; zero shows the wu placeholder instead of the
        // flow layout.
        int mailSize = 0;

        // Name of the last code "2" role that has members; it stays null when there is none.
        String mail_name = null;

       for(int i=0; i<role_list.size(); i++) {
           if (role_list.get(i).getRole_code().equals("1")) {
               // If several code "1" roles hold members, the last one sets the texts and avatar,
               // while size counts each of them.
               if (role_list.get(i).getOrg_member_list().size() != 0) {
                   helper.setText(R.id.post, role_list.get(i).getRole_name());
                   helper.setText(R.id.post_Name, role_list.get(i).getOrg_member_list().get(0).getName());
                   Glide.with(mContext).load(role_list.get(i).getOrg_member_list().get(0).getPic())
                           .crossFade().bitmapTransform(new CropCircleTransformation(mContext))
                           .error(R.mipmap.heads).fallback(R.mipmap.heads).into((ImageView) helper.getView(R.id.post_heads));
                   size++;
               } else {
                   // A code "1" role with no members only resets the avatar; the post texts are
                   // then set by the size check below.
                   Glide.with(mContext).load(R.mipmap.heads)
                           .crossFade().bitmapTransform(new CropCircleTransformation(mContext))
                           .error(R.mipmap.heads).fallback(R.mipmap.heads).into((ImageView) helper.getView(R.id.post_heads));
               }
           }
           if (role_list.get(i).getRole_code().equals("2")) {
               if (role_list.get(i).getOrg_member_list().size() != 0) {
                   List<TissueBean.DataBean.RoleListBean.OrgMemberListBean> org_member_list = role_list.get(i).getOrg_member_list();
                   mail_name = role_list.get(i).getRole_name();
                   orgMemberListBeans.addAll(org_member_list);
                   mailSize++;
               }
           }
       }
        // The default post depends on the org code: "00001" gives 书记, "00003" gives 召集人, and
        // anything else gives 主任. The name is shown as 无.
        if (size == 0){
            String code = item.getOrg_code();
            String post = "主任";
            switch (code){
                case "00001":
                    post = "书记";
                    break;
                case "00003":
                    post = "召集人";
                    break;
            }
            helper.setText(R.id.post, post);
            helper.setText(R.id.post_Name, "无");
        }
        if (mailSize==0){
            helper.getView(R.id.wu).setVisibility(View.VISIBLE);
            recycler_area.setVisibility(View.GONE);
        }else {
            helper.getView(R.id.wu).setVisibility(View.GONE);
            recycler_area.setVisibility(View.VISIBLE);
        }
        Grassroot_Son_Adapter grassroot_son_adapter = new Grassroot_Son_Adapter(orgMemberListBeans,recycler_area,mContext);
        // Copied to an effectively final local so the anonymous listener can capture it.
        String finalRole_name = mail_name;
        grassroot_son_adapter.setOnitemClickListener(new Grassroot_Son_Adapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                    // position indexes the combined list built above. For example, with code "2"
                    // roles of 2 and 3 members, position 1 is the second member of the first role.
                    onRemoveClickListener.removeItem(position,orgMemberListBeans.get(position),item, finalRole_name, helper.getAdapterPosition());
            }
        });
        recycler_area.setAdapter(grassroot_son_adapter);
        helper.addOnClickListener(R.id.add_member);
        // The avatar click is registered only when the organisation has at least one role.
        if(item.getRole_list().size()>0){
            helper.addOnClickListener(R.id.post_heads);
        }
        helper.addOnClickListener(R.id.add_post);
    }

    public interface OnRemoveClickListener{
        void removeItem(int item, TissueBean.DataBean.RoleListBean.OrgMemberListBean orgMemberListBean, TissueBean.DataBean data, String role_name, int parentItem);
    }
}
