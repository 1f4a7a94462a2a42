/*
 * Binds one thumbnail for each review picture and serves as the nested grid adapter of the review
 * rows. Each picture URL is loaded with Glide using a cross-fade and rounded corners.
 */
package com.example.mlxcshopping.ui.resource.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.Bean.EvaluateBean;
import com.example.mlxcshopping.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class Image_Rec_Adapter extends BaseQuickAdapter<EvaluateBean.DataBean.ListBean.PicBean,BaseViewHolder> {
    public Image_Rec_Adapter(int layoutResId, @Nullable List<EvaluateBean.DataBean.ListBean.PicBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean.DataBean.ListBean.PicBean item) {
        ImageView image = helper.getView(R.id.image);
        Glide.with(mContext).load(item.getPic_url())
                .crossFade()
                .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0,
                        RoundedCornersTransformation.CornerType.ALL))
                .into(image);
    }
}
