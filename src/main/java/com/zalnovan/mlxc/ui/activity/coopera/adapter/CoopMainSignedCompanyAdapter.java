/*
 * Adapter for signed-company cards, built on BaseQuickAdapter. Each row shows the park cover, the
 * company name, a description, the park name and a follow icon whose selected state comes from
 * is_like. When the park has labels, it also shows a divider and a related-park section filled
 * with tag chips. Taps on the follow icon go to the adapter's item-child click listener, which the
 * owning screen sets.
 */
package com.zalnovan.mlxc.ui.activity.coopera.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.example.utilslibrary.utils.DensityUtil;
import com.example.utilslibrary.view.RoundAngleImageView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.CoopSignedCompanyBean;

import java.util.List;

public class CoopMainSignedCompanyAdapter extends BaseQuickAdapter<CoopSignedCompanyBean.DataBean, BaseViewHolder> {


    public CoopMainSignedCompanyAdapter(int layoutResId, @Nullable List<CoopSignedCompanyBean.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CoopSignedCompanyBean.DataBean item) {
        // Registers the follow icon as a child click target, so the owning screen can tell a
        // follow tap apart from a tap on the row.
        helper.addOnClickListener(R.id.iv_follow);

        // An empty cover URL loads the placeholder directly. This still replaces the image on a
        // recycled view.
        if (!TextUtils.isEmpty(item.getIndustryPark().getCover_pic())){
            Glide.with(mContext).load(item.getIndustryPark().getCover_pic()).error(R.mipmap.noresource).into((RoundAngleImageView) helper.getView(R.id.iv_round));
        } else {
            Glide.with(mContext).load(R.mipmap.noresource).into((RoundAngleImageView) helper.getView(R.id.iv_round));
        }
        helper.setText(R.id.tv_title_top, item.getIndustryPark().getCompany_name())
                .setText(R.id.tv_title_top_son, item.getIndustryPark().getDescription())
                .setText(R.id.tv_title, item.getIndustryPark().getIndustry_park_name());

        ImageView ivFollow=helper.getView(R.id.iv_follow);
        //收藏判断
        if ("1".equals(item.getIndustryPark().getIs_like())) {
            ivFollow.setSelected(true);
        }
        if ("0".equals(item.getIndustryPark().getIs_like())) {
            ivFollow.setSelected(false);
        }

        LinearLayout lly_tags = helper.getView(R.id.lly_tags);
        List<CoopSignedCompanyBean.DataBean.IndustryParkLabelBean> tags = item.getIndustryParkLabel();
        // The divider and related-park section appear only when there is at least one label. With
        // no labels both use GONE and so take up no space. The chip container is cleared only in
        // the non-empty branch.
        if (tags.size()>0){
            helper.getView(com.example.greencollege.R.id.view_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.lly_relative_park).setVisibility(View.VISIBLE);
            //先删除全部
            lly_tags.removeAllViews();
            //再添加全部标签
            SuperTextView stv = null;
            // One chip is built for each label, with a 2dp corner, a 1dp stroke, 4dp side padding
            // and a 5dp end margin, all converted to pixels by dip2px.
            for (int j = 0; j < tags.size(); j++) {
                stv = new SuperTextView(mContext);
                stv.setSolid(mContext.getResources().getColor(R.color.whiteBackground));
                stv.setCorner(DensityUtil.dip2px(mContext, 2));
                stv.setTextSize(12);
                stv.setTextColor(mContext.getResources().getColor(R.color.tabIndicatorF2));
                stv.setPressTextColor(mContext.getResources().getColor(R.color.tabIndicatorF2));
                stv.setStrokeColor(mContext.getResources().getColor(R.color.tabIndicatorF2));
                stv.setStrokeWidth(DensityUtil.dip2px(mContext, 1));
                stv.setPadding(DensityUtil.dip2px(mContext, 4), 0, DensityUtil.dip2px(mContext, 4), 0);

                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mLayoutParams.setMarginEnd(DensityUtil.dip2px(mContext, 5));
                stv.setLayoutParams(mLayoutParams);
                stv.setText(tags.get(j).getIndustry_park_label_name());
                lly_tags.addView(stv);
            }
        }else {
            helper.getView(com.example.greencollege.R.id.view_line).setVisibility(View.GONE);
            helper.getView(R.id.lly_relative_park).setVisibility(View.GONE);
        }
    }
}
