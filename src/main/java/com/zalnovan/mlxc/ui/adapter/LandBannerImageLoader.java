/*
 * Loads each banner page image with Glide, stretching it to fill the view, rounding its corners at
 * radius 12 and showing the noresource drawable on failure.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.youth.banner.loader.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Banner的图片加载类
 */

public class LandBannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // FIT_XY is set before loading so the picture fills the banner exactly and ignores its
        // aspect ratio. The path goes to Glide as it is, whatever type the banner supplies.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(path)
                .bitmapTransform(new RoundedCornersTransformation(App.mContext, 12, 0, RoundedCornersTransformation.CornerType.ALL))
                .error(R.mipmap.noresource)
                .crossFade()
                .into(imageView);
    }
}
