/*
 * Shows selected images, each given as a local file path, a network URL or a drawable resource id,
 * together with a delete button and a face marker. The base adapter reports clicks on the image
 * and the delete button to its child-click listener. Local files are compressed and drawn with
 * rounded corners, and network images load without a transform. Resource entries hide the delete
 * button.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.bean.ImageInfo;
import com.example.utilslibrary.view.RoundAngleImageView;
import com.zalnovan.mlxc.R;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PicSelectAndVideoApater extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
    public PicSelectAndVideoApater(int layoutRes, @Nullable List<ImageInfo> data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageInfo item) {
        // A tag of 1 shows the face marker, and any other tag hides it.
        if (item.getTag() == 1) {
            helper.setVisible(R.id.img_face, true);
        } else {
            helper.setVisible(R.id.img_face, false);
        }

        Object imagePathOrResId = item.getImagePathOrResId();
        Object imageNetOrResId = item.getImageNetOrResId();
        RoundAngleImageView view = helper.getView(R.id.img);
        ImageView imageView = helper.getView(R.id.img_delete);
        helper.addOnClickListener(R.id.img_delete).addOnClickListener(R.id.img);
        // A local path wins over a network URL when both are strings.
        if (imagePathOrResId instanceof String) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setVisibility(View.VISIBLE);
            File targetFile = new File((String) imagePathOrResId);
            // Compresses the file on each bind, then Glide loads the compressed copy with a
            // 15-pixel corner radius, no margin and all corners rounded.
            File file = CompressHelper.getDefault(mContext).compressToFile(targetFile);
            Glide.with(mContext).load(file).bitmapTransform(
                    new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL)
            ).into(view);
        } else if (imageNetOrResId instanceof String) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imageNetOrResId).into(view);
        } else {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setVisibility(View.GONE);
            // Any other entry is treated as an int resource id; a value that is neither a String
            // nor an Integer throws ClassCastException on this cast.
            Glide.with(mContext).load((int)imagePathOrResId).into(view);
        }
    }
}
