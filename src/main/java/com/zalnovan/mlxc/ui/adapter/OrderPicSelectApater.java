/*
 * Binds the tiles of a picture picker for an order. Each ImageInfo holds a local file path, a
 * network URL or a drawable resource id, and the branch taken decides how the image loads and
 * whether the delete icon shows. Clicks on the picture and on the delete icon are registered as
 * child clicks for the adapter's child-click listener.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.bean.ImageInfo;
import com.zalnovan.mlxc.R;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.List;

public class OrderPicSelectApater extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {

    public OrderPicSelectApater(int layoutResId, @Nullable List<ImageInfo> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ImageInfo item) {
        Object imagePathOrResId = item.getImagePathOrResId();
        Object imageNetOrResId = item.getImageNetOrResId();
        ImageView imageView = helper.getView(R.id.img);
        ImageView imgDelete = helper.getView(R.id.img_delete);
        // Registration happens on every bind, and the listener set with
        // setOnItemChildClickListener receives clicks from both view ids.
        helper.addOnClickListener(R.id.img_delete)
                .addOnClickListener(R.id.img);

        TextView viewById = helper.getView(R.id.text);
        viewById.setVisibility(View.GONE);

        // The local path is checked first, so an item that has both a path and a URL loads the
        // path. On each bind the file is compressed with CompressHelper's default settings, and
        // the compressed file is loaded.
        if (imagePathOrResId instanceof String) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgDelete.setVisibility(View.VISIBLE);
            CompressHelper instance = CompressHelper.getDefault(mContext);
            File file = instance.compressToFile(new File((String) imagePathOrResId));
            Glide.with(mContext).load(file).into(imageView);
        } else if (imageNetOrResId instanceof String) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgDelete.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imageNetOrResId).into(imageView);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgDelete.setVisibility(View.GONE);
            Glide.with(mContext).load((Integer) imagePathOrResId).into(imageView);
        }
    }
}
