/*
 * Binds the user's land listings: title, a summary line of area, sub-level, flow type and years,
 * price or "negotiable", an optional flag label, a rounded cover image, a state badge and two
 * check badges. Every branch sets visibility both ways because the base adapter reuses rows.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.view.GlideRoundTransform;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.User_Loand_ListBean;

import java.util.List;

public class User_Land_RecAdapter extends BaseQuickAdapter<User_Loand_ListBean.DataBean,
        BaseViewHolder> {


    public User_Land_RecAdapter(int layoutResId, @Nullable List<User_Loand_ListBean
            .DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, User_Loand_ListBean.DataBean item) {

        //title
        helper.setText(R.id.title_tv, item.getTitle());
        //面积单位
        helper.setText(R.id.content_tv, item.getAreaUnitValue() + item.getAreaUnitExplain() + "|" + item.getSonLevelName() + "|" + item
                .getFlowTypeExplain() + "|" + item.getLandDurableYears()+"年");

        // A price of exactly "0.00" shows "negotiable" and hides the unit. Otherwise both value
        // and unit are shown.
        if ("0.00".equals(item.getMonetaryUnitValue())) {
            helper.setText(R.id.price_tv, "面议");
            helper.setVisible(R.id.price_unit_tv,false);

        } else {
            helper.setVisible(R.id.price_unit_tv,true);
            helper.setText(R.id.price_tv, item.getMonetaryUnitValue());
            helper.setText(R.id.price_unit_tv, item.getMonetaryUnitExplain());
        }
        // The flag label is hidden when its text is null or empty.
        if (TextUtils.isEmpty(item.getLandFlagExplain())) {
            helper.setVisible(R.id.class_tv,false);
        } else {
            helper.setVisible(R.id.class_tv,true);
            helper.setText(R.id.class_tv, item.getLandFlagExplain());
        }
        // The cover is centre-cropped and then rounded with radius 10. The list icon covers
        // loading, failure and a null URL.
        Glide.with(mContext).load(item.getCoverPic()).crossFade().error(R.mipmap.newlisticon)

                .placeholder(R.mipmap.newlisticon).fallback(R.mipmap.newlisticon)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 10))
                .into((ImageView)helper.getView(R.id.img));
        //状态
        final ImageView image = helper.getView(R.id.land_bag);
        // Forced visible on each bind; states "1" to "6" pick a badge, and any other value leaves
        // whatever image the reused view last held.
        image.setVisibility(View.VISIBLE);
        // A switch on a null state string throws NullPointerException.
        switch (item.getLandState()) {
            case "2":
                Glide.with(mContext).load(R.mipmap.landstate2_new).crossFade().into(image);
                break;
            case "3":
                Glide.with(mContext).load(R.mipmap.landstate3_new).crossFade().into(image);
                break;
            case "4":
                Glide.with(mContext).load(R.mipmap.landstate4_new).crossFade().into(image);
                break;
            case "5":
                Glide.with(mContext).load(R.mipmap.landstate5_new).crossFade().into(image);
                break;
            case "6":
                Glide.with(mContext).load(R.mipmap.landstate6_new).crossFade().into(image);
                break;
            case "1":
                Glide.with(mContext).load(R.mipmap.landstate1_new).crossFade().into(image);
                break;
        }

        // Phone and residence badges appear only for check state "1"; otherwise they are set to
        // GONE so they take no layout space.
        if ("1".equals(item.getPhone_check_state())) {
            helper.setVisible(R.id.phone_verfy,true);
        } else {
            helper.getView(R.id.phone_verfy).setVisibility(View.GONE);
        }
        if ("1".equals(item.getLive_check_state())) {
            helper.setVisible(R.id.local_verfy,true);
        } else {
            helper.getView(R.id.local_verfy).setVisibility(View.GONE);
        }
    }
}
