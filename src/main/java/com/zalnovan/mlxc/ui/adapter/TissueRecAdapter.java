/*
 * Renders one row per organisation, with a collapsed header that can expand into an inflated
 * detail panel listing the organisation's roles and members. convert scans the item's role list
 * once to pick the code "1" role (name, post and avatar list) and the code "2" role (member list),
 * then fills the header. The open-button listener captures those values and fills the detail views
 * each time it is tapped, using a nested adapter for a two-column member grid. Both the header and
 * the panel take their background from the shared imagPic field, so imagePic must be called just
 * before each read.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.TissueBean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TissueRecAdapter extends BaseQuickAdapter<TissueBean.DataBean, BaseViewHolder> {

    /**
     * Drawable id last chosen by imagePic. It is shared by every row and every click handler, so
     * it only holds the right value right after imagePic runs for the current item.
     */
    int imagPic;

    public TissueRecAdapter(int layoutResId, @Nullable List<TissueBean.DataBean> data) {
        super(layoutResId, data);
    }

    private List<TissueBean.DataBean.RoleListBean> role_list;
    @Override
    protected void convert(final BaseViewHolder helper, final TissueBean.DataBean item) {

        final String org_name = item.getOrg_name();
        List<TissueBean.DataBean.RoleListBean> role_list = item.getRole_list();
        List<TissueBean.DataBean.RoleListBean.OrgMemberListBean> leadr = null;
        String name="";
        String post ="";
        List<TissueBean.DataBean.RoleListBean.OrgMemberListBean> memberList = null;

        // Walks every role. Code "1" gives the leadr list, the displayed name (its first member)
        // and the post (its role name), and code "2" gives the member list. If two roles share a
        // code, the later one wins.
        for (int j = 0; j < role_list.size(); j++) {
            TissueBean.DataBean.RoleListBean b = item.getRole_list().get(j);
            if (b.getRole_code().equals("1")) {
                leadr = b.getOrg_member_list();
                 // Needs at least one member in the code "1" list; an empty list throws
                 // IndexOutOfBoundsException, and nothing in convert catches it.
                 name = b.getOrg_member_list().get(0).getName();
                post = b.getRole_name();

                // Name and post are only written when the name is non-empty, so otherwise a
                // recycled row keeps the text from its previous bind.
                if (!TextUtils.isEmpty(name)) {
                    helper.setText(R.id.name, name);
                    helper.setText(R.id.post, post);
                }
            } else if (b.getRole_code().equals("2")) {
                memberList = b.getOrg_member_list();

                // The divider is shown only when the item has two or more roles. For example,
                // roles "1" and "2" show it, while a lone "2" hides it. Without any code "2" role
                // its visibility is not touched.
                if (item.getRole_list().size() <2){
                    helper.getView(R.id.view).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.view).setVisibility(View.VISIBLE);
                }
            }
        }
        helper.setText(R.id.tissName, org_name);
        // Must run before the next line because it sets the shared imagPic field read there; a
        // non-numeric org code throws here.
        imagePic(item);
        ((LinearLayout) helper.getView(R.id.line)).setBackground(mContext.getResources().getDrawable(imagPic));


        final ViewStub stub = (ViewStub) helper.getView(R.id.viewstub_demo_text);

        // Final copies let the anonymous listener capture this bind's values; the listener is
        // replaced on every bind, so a reused holder opens with its current item.
        final List<TissueBean.DataBean.RoleListBean.OrgMemberListBean> finalMemberList = memberList;
        final List<TissueBean.DataBean.RoleListBean.OrgMemberListBean> finalLeadr = leadr;
        final String finalName = name;
        final String finalPost = post;
        helper.getView(R.id.open).setOnClickListener(new View.OnClickListener() {
            // One grid adapter per listener; it stays null while there is no code "2" member list,
            // and setAdapter then receives null.
            private TissueChildRecAdapter tissueChildRecAdapter;

            @Override
            public void onClick(View v) {
                try {
                    // The stub is inflated only once per holder; later taps re-show the inflated
                    // views and the code below refills them with this bind's data.
                    if (stub.getParent() != null) {
                        stub.inflate();
                    } else {
                        stub.setVisibility(View.VISIBLE);
                    }

                    // The first code "1" member's picture is drawn as a circle, with the small
                    // icon shown while loading and on failure.
                    if (finalLeadr !=null) {
                        Glide.with(mContext).load(finalLeadr.get(0).getPic()).crossFade().error(R.mipmap
                                .tissue_small_icon).placeholder(R.mipmap.tissue_small_icon).bitmapTransform(new CropCircleTransformation(mContext)).into((ImageView) helper.getView(R.id
                                .head_icon));
                    }

                    RecyclerView rec = (RecyclerView) helper.getView(R.id.rec);
                    TextView tissName2 = (TextView) helper.getView(R.id.tissName2);
                    TextView duty = (TextView) helper.getView(R.id.duty);
                    TextView name2 = (TextView) helper.getView(R.id.name2);
                    RelativeLayout bag2 = (RelativeLayout) helper.getView(R.id.bag2);
                    View view2 = helper.getView(R.id.view2);

                    if (item.getRole_list().size() <2 && item.getRole_list().get(0).getRole_code().equals("2")){
                        view2.setVisibility(View.GONE);
                    }else {
                        helper.getView(R.id.view).setVisibility(View.VISIBLE);
                    }

                    tissName2.setText(org_name);
                    duty.setText(finalPost);
                    name2.setText(finalName);
                    // Recomputed because other rows may have changed the shared field since this
                    // row was bound.
                    imagePic(item);
                    bag2.setBackground(mContext.getResources().getDrawable(imagPic));
                    // Loads the same background drawable id into the icon view.
                    Glide.with(mContext).load(imagPic).crossFade().into((ImageView) helper.getView(R.id
                            .icon2));

                    // Members are laid out in two columns; a fresh layout manager is set on every
                    // tap.
                    rec.setLayoutManager(new GridLayoutManager(mContext, 2));

                    // With no code "2" role, an empty-state view replaces the grid and the members
                    // heading; otherwise the grid, heading and a new child adapter are shown.
                    if (finalMemberList ==null){
                        helper.getView(R.id.item_null).setVisibility(View.VISIBLE);
                        rec.setVisibility(View.GONE);
                        helper.getView(R.id.chengyuan).setVisibility(View.GONE);
                    }else {
                        helper.getView(R.id.chengyuan).setVisibility(View.VISIBLE);
                        helper.getView(R.id.item_null).setVisibility(View.GONE);
                        rec.setVisibility(View.VISIBLE);
                        tissueChildRecAdapter = new
                                TissueChildRecAdapter(R.layout.item_stub, finalMemberList);

                    }
                    rec.setAdapter(tissueChildRecAdapter);

                } catch (Exception e) {
                    // The only handling of any exception above.
                    stub.setVisibility(View.VISIBLE);
                }
                // 隐藏箭头图片控件  标题文本控件 ；展开成员信息布局
                helper.getView(R.id.line).setVisibility(View.GONE);
                // 关闭按钮 点击事件
                helper.getView(R.id.off).setOnClickListener(new View.OnClickListener() {
                    // Closing only hides the stub, so the next tap on open re-shows the inflated
                    // panel instead of inflating again.
                    @Override
                    public void onClick(View v) {
                        // 关闭 成员信息；
                        stub.setVisibility(View.GONE);
                        // 显示 箭头图片控件 标题文本控件；
                        helper.getView(R.id.line).setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Org codes 1 and 4 map to red, 2 to purple, and 3 and 5 to blue. Any other number leaves
     * imagPic unchanged (0 before any match), and a non-numeric code throws NumberFormatException.
     */
    private void imagePic(TissueBean.DataBean b1) {

        switch (Integer.parseInt(b1.getOrg_code())) {
            case 1:
                imagPic = R.mipmap.tissue_bag_red;
                break;
            case 2:
                imagPic = R.mipmap.tissue_bag_purple;
                break;
            case 3:
                imagPic = R.mipmap.tissue_bag_blue;
                break;
            case 4:
                imagPic = R.mipmap.tissue_bag_red;
                break;
            case 5:
                imagPic = R.mipmap.tissue_bag_blue;
                break;
        }
    }

    /**
     * Binds one member per grid cell: the name plus a circular avatar that falls back to the small
     * icon when the picture is null or fails to load.
     */
    class TissueChildRecAdapter extends BaseQuickAdapter<TissueBean.DataBean.RoleListBean
            .OrgMemberListBean, BaseViewHolder> {

        public TissueChildRecAdapter(int layoutResId, @Nullable List<TissueBean.DataBean.RoleListBean
                .OrgMemberListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TissueBean.DataBean.RoleListBean.OrgMemberListBean
                item) {

                helper.setText(R.id.name, item.getName());

                Glide.with(mContext).load(item.getPic()).crossFade().error(R.mipmap.tissue_small_icon)
                        .fallback(R.mipmap.tissue_small_icon)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .into((ImageView) helper.getView(R.id.icon));
            }
    }
}
