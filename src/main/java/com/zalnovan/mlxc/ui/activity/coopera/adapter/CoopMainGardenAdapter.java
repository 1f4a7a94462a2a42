/*
 * Adapter for industry park cards, built on BaseQuickAdapter. For each row it loads the cover
 * image, shows the corner label, title and price, marks the follow icon from is_like, and rebuilds
 * the row of tag chips. Taps on the follow icon go to the adapter's item-child click listener and
 * are handled by the screen that owns the adapter. Views are recycled, so every visible part of a
 * row is set in both branches. This keeps values from an earlier row from showing.
 */
package com.zalnovan.mlxc.ui.activity.coopera.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.example.utilslibrary.utils.DensityUtil;
import com.example.utilslibrary.view.RoundAngleImageView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.CoopHotGardenBean;

import java.util.List;

public class CoopMainGardenAdapter extends BaseQuickAdapter<CoopHotGardenBean.DataBean, BaseViewHolder> {


    public CoopMainGardenAdapter(int layoutResId, @Nullable List<CoopHotGardenBean.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CoopHotGardenBean.DataBean item) {
        // The follow icon is registered as a child click target, so a tap on it reaches the
        // item-child click listener and not the row's item click.
        helper.addOnClickListener(R.id.iv_follow);

        // With an empty cover URL the placeholder image is loaded, so a recycled view does not
        // keep the previous row's image.
        if (!TextUtils.isEmpty(item.getIndustryPark().getCover_pic())){
            Glide.with(mContext).load(item.getIndustryPark().getCover_pic()).error(R.mipmap.noresource).into((RoundAngleImageView) helper.getView(R.id.iv_round));
        } else {
            Glide.with(mContext).load(R.mipmap.noresource).into((RoundAngleImageView) helper.getView(R.id.iv_round));
        }
        // The corner label gets its text before the visibility check below, so a hidden label
        // still holds the current row's value.
        helper.setText(R.id.tv_super_left_top, item.getIndustryPark().getIndustry_park_angle_name())
                .setText(R.id.tv_title, item.getIndustryPark().getIndustry_park_name());
        // The price is shown only when the rent value is not "0.0" and the unit is not the
        // no-price text. For example, a value of "0.0" clears the price and unit fields and shows
        // "暂无价格". Any other value shows the price and unit and clears the no-price field. A null
        // rent value or unit would throw here, because equals is called on it.
        if (!item.getIndustryPark().getRent_value().equals("0.0")&&!item.getIndustryPark().getRent_unit().equals("暂无价格")){
            helper.setText(R.id.tv_hot_garden_price, item.getIndustryPark().getRent_value())
                    .setText(R.id.tv_hot_garden_price_unit, item.getIndustryPark().getRent_unit())
                    .setText(R.id.tv_hot_garden_no_price, "");
        }else {
            helper.setText(R.id.tv_hot_garden_price, "")
                    .setText(R.id.tv_hot_garden_price_unit, "")
                    .setText(R.id.tv_hot_garden_no_price, "暂无价格");
        }

        // The emptiness check runs before equals, so a null angle name hides the label.
        if (TextUtils.isEmpty(item.getIndustryPark().getIndustry_park_angle_name()) || item.getIndustryPark().getIndustry_park_angle_name().equals("无")){
            helper.setVisible(R.id.tv_super_left_top, false);
        }else {
            helper.setVisible(R.id.tv_super_left_top, true);
        }
        ImageView ivFollow=helper.getView(R.id.iv_follow);
        //收藏判断
        if ("1".equals(item.getIndustryPark().getIs_like())) {
            ivFollow.setSelected(true);
        }
        if ("0".equals(item.getIndustryPark().getIs_like())) {
            ivFollow.setSelected(false);
        }

        LinearLayout lly_tags = helper.getView(R.id.lly_tags);
        List<CoopHotGardenBean.DataBean.IndustryParkLabelBean> tags = item.getIndustryParkLabel();
        //先删除全部
        lly_tags.removeAllViews();
        //再添加全部标签
        SuperTextView stv = null;
        // One chip is created for each label, in list order. An empty label list leaves the tag
        // row empty, because it was cleared just above.
        for (int j = 0; j < tags.size(); j++) {
            stv = new SuperTextView(mContext);
            // Keeping each chip to one line stops a long label from wrapping inside the horizontal
            // tag row.
            stv.setSingleLine();
            stv.setSolid(mContext.getResources().getColor(R.color.whiteBackground));
            // dip2px turns density-independent sizes into pixels. Here that gives a 2dp corner,
            // and the lines below set a 1dp stroke, 4dp side padding and a 5dp gap after each
            // chip.
            stv.setCorner(DensityUtil.dip2px(mContext, 2));
            stv.setTextSize(12);
            stv.setTextColor(mContext.getResources().getColor(R.color.tabIndicatorF2));
            stv.setPressTextColor(mContext.getResources().getColor(R.color.tabIndicatorF2));
            stv.setStrokeColor(mContext.getResources().getColor(R.color.tabIndicatorF2));
            stv.setStrokeWidth(DensityUtil.dip2px(mContext, 1));
            stv.setPadding(DensityUtil.dip2px(mContext, 4), 0, DensityUtil.dip2px(mContext, 4), 0);

            // Each chip wraps its own text. The end margin spaces it from the next chip in the
            // row.
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mLayoutParams.setMarginEnd(DensityUtil.dip2px(mContext, 5));
            stv.setLayoutParams(mLayoutParams);
            stv.setText(tags.get(j).getIndustry_park_label_name());

            lly_tags.addView(stv);
        }
    }
}
