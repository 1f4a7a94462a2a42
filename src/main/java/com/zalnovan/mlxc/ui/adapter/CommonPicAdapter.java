/*
 * Shows each image string in a row, stretched to fill the view on both axes and faded in as it
 * loads.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovan.mlxc.R;

import java.util.List;

public class CommonPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CommonPicAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img = helper.getView(R.id.img);
        // FIT_XY ignores aspect ratio, so a square image in a wide view appears widened.
        img.setScaleType(ImageView.ScaleType.FIT_XY);//拉抻对其模式
        Glide.with(mContext).load(item).crossFade().into(img);
    }
}
