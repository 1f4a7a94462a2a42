/*
 * Shows a card's pictures as a list of images: Glide loads the URL of each PicturesBean into the
 * row's image view with a cross-fade and rounded corners.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.CardBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageRecAdapter extends BaseQuickAdapter<CardBean.DataBean.PicturesBean, BaseViewHolder> {
    public ImageRecAdapter(int layoutResId, @Nullable List<CardBean.DataBean.PicturesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean.DataBean.PicturesBean item) {
        // No placeholder, error or fallback drawable is configured here. The rounding uses radius
        // 15 with zero margin on all four corners.
        Glide.with(mContext)
                .load(item.getPictureUrl())
                .crossFade()
                .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))//加圆角
                .into((ImageView) helper.getView(R.id.image));
    }
}
