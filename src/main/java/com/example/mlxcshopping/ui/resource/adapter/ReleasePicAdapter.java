/*
 * Binds the picture grid of a release form from ImageInfo entries. Each entry holds a local file
 * path, a network URL or a resource id. Local paths are compressed to a file before Glide loads
 * them. Local and network images show a delete control, while a resource-id entry hides it. Both
 * the image and the delete icon are child click targets. If binding fails, a toast is shown and
 * the adapter position is passed to the errorImage callback.
 */
package com.example.mlxcshopping.ui.resource.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mlxcshopping.R;
import com.example.utilslibrary.bean.ImageInfo;
import com.example.utilslibrary.utils.ToastUtil;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.List;

public class ReleasePicAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
    /**
     * This must be set through setErrorImage before any bind can fail, because the catch block
     * calls it without a null check.
     */
    private ReleasePicAdapter.errorImage errorImage;

    public ReleasePicAdapter(int layoutResId, @Nullable List<ImageInfo> data) {
        super(layoutResId, data);
    }


    public void setErrorImage(ReleasePicAdapter.errorImage errorImage) {
        this.errorImage = errorImage;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageInfo item) {
        Object url = item.getImagePathOrResId();
        Object netPicUrl = item.getImageNetOrResId();
        ImageView imageView = helper.getView(R.id.img);
        ImageView delete = helper.getView(R.id.img_delete);

        helper
                .addOnClickListener(R.id.img_delete).addOnClickListener(R.id.img);
        try {
            // The local path is checked first, so an entry that holds both a path and a URL loads
            // from the path.
            if (url instanceof String) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                delete.setVisibility(View.VISIBLE);
                // compressToFile returns the finished file, so compression runs on the binding
                // thread each time this row is bound.
                File file = CompressHelper.getDefault(mContext).compressToFile(new File((String) url));
                Glide.with(mContext).load(file).into(imageView);
            } else if (netPicUrl instanceof String) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                delete.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(netPicUrl).into(imageView);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                delete.setVisibility(View.GONE);
                // Neither field is a String here, so url is unboxed as an int resource id. A null
                // or non-Integer value throws and is handled by the catch block.
                int resource = (int) url;
                Glide.with(mContext).load(resource).into(imageView);
            }
        }catch (Exception e){
            new ToastUtil(mContext, R.layout.toast_center_horizontal, "图片加载失败！").show();
            errorImage.removeErrorImage(helper.getAdapterPosition());
        }

    }

    public interface errorImage {
        void removeErrorImage(int position);
    }

}
