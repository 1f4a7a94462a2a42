/*
 * Shows the picked images as a grid. A String entry is a file path: it is compressed, loaded with
 * Glide and shown with a visible delete button. Any other entry is treated as an int resource id
 * and shown with the delete button hidden. Taps on both the image and the delete icon go to the
 * host through the adapter's child-click callback.
 */
package com.example.mlxcshopping.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.R;
import com.example.utilslibrary.bean.ImageInfo;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.List;

public class PicSelectAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
    public PicSelectAdapter(int layoutResId, @Nullable List<ImageInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ImageInfo item) {
        Object data = item.getImagePathOrResId();
        ImageView img = (ImageView) helper.getView(R.id.img);
        ImageView del = (ImageView) helper.getView(R.id.img_delete);
        helper.addOnClickListener(R.id.img_delete)
                .addOnClickListener(R.id.img);
        if (data instanceof String) {
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            del.setVisibility(View.VISIBLE);

            // Compression runs synchronously inside convert each time the row is bound, and Glide
            // loads the compressed file instead of the original path.
            File file  = CompressHelper.getDefault(mContext).compressToFile(new File((String) data));

            Glide.with(mContext)
                    .load(file)
                    .into(img);
        } else {
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            del.setVisibility(View.GONE);
            // Non-String data is unboxed to int, so anything other than an Integer throws
            // ClassCastException here.
            int realData = (int) data;
            Glide.with(mContext).load(realData).into(img);
        }
    }
}
