/*
 * Shows each image string in a row, faded in on load, with all four corners rounded at radius 15
 * and no margin.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Items are plain strings passed straight to Glide, so each one must be something Glide can load,
 * such as a URL or a file path.
 */
public class CardPicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CardPicListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Glide.with(mContext).load(item).crossFade()
				.bitmapTransform(new RoundedCornersTransformation(mContext,15,0,RoundedCornersTransformation.CornerType.ALL))
				.into((ImageView)helper.getView(R.id.image));
    }
}
