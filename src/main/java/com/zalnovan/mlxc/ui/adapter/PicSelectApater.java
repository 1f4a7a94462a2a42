/*
 * Shows selected images, each given as a local file path, a network URL or a drawable resource id,
 * with every kind drawn centered with 35-pixel rounded corners. The base adapter reports clicks on
 * the image and the delete button to its child-click listener. The delete button shows for path
 * and URL entries and is hidden for resource entries, for which this branch casts the path value
 * to an int id.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.bean.ImageInfo;
import com.zalnovan.mlxc.R;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PicSelectApater extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
    public PicSelectApater(int layoutRes, @Nullable List<ImageInfo> data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageInfo item) {
        Object imagePathOrResId = item.getImagePathOrResId();
        Object imageNetOrResId = item.getImageNetOrResId();
        ImageView view = helper.getView(R.id.img);
        ImageView imageView = helper.getView(R.id.img_delete);
        helper.addOnClickListener(R.id.img_delete).addOnClickListener(R.id.img);
        // The local path is checked first, so it takes precedence when a network URL is also a
        // string.
        if (imagePathOrResId instanceof String) {
            view.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setVisibility(View.VISIBLE);
            File targetFile = new File((String) imagePathOrResId);
            // Compresses the file on each bind before loading; CENTER scaling draws the result
            // unscaled in the middle of the view.
            File file = CompressHelper.getDefault(mContext).compressToFile(targetFile);
            Glide.with(mContext).load(file).bitmapTransform(
                    new RoundedCornersTransformation(mContext, 35, 0, RoundedCornersTransformation.CornerType.ALL)
            ).into(view);
        } else if (imageNetOrResId instanceof String) {
            // A network URL gets the same rounded-corner transform as a local file but is not
            // compressed.
            view.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imageNetOrResId).bitmapTransform(
                    new RoundedCornersTransformation(mContext, 35, 0, RoundedCornersTransformation.CornerType.ALL)
            ).into(view);
        } else {
            view.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setVisibility(View.GONE);
            // The int cast requires the path value to be an Integer resource id here; any other
            // type throws ClassCastException.
            Glide.with(mContext).load((int)imagePathOrResId).bitmapTransform(
                    new RoundedCornersTransformation(mContext, 35, 0, RoundedCornersTransformation.CornerType.ALL)
            ).into(view);
        }
    }
}
