/*
 * Shows selectable card pictures, each held as an ImageInfo that carries a local file path, a
 * network address or a resource id. convert checks them in that order, so a local path takes
 * precedence over a network value. The delete button is hidden only in the resource case. Clicks
 * on the image and on the delete view go to the adapter's child click callback. If a load fails, a
 * toast appears and the errorImage callback is asked to remove that position.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.utilslibrary.bean.ImageInfo;
import com.example.utilslibrary.utils.ToastUtil;
import com.zalnovan.mlxc.R;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.List;

public class CardPicSelectApater extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
    public CardPicSelectApater(int layoutResId, @Nullable List<ImageInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageInfo item) {
        Object imageResId = item.getImagePathOrResId();
        Object imagesNet = item.getImageNetOrResId();
        ImageView imgRoot = helper.getView(R.id.img);
        ImageView img_delete = helper.getView(R.id.img_delete);
        helper.addOnClickListener(R.id.img_delete).addOnClickListener(R.id.img);
        try {
            if (imageResId instanceof String) {
                imgRoot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img_delete.setVisibility(View.VISIBLE);
                // The local file is compressed before display, so the image shown is the
                // compressed copy, not the original file.
                File file = new File((String) imageResId);
                File desFile = CompressHelper.getDefault(mContext).compressToFile(file);
                Glide.with(mContext).load(desFile).into(imgRoot);
            } else if (imagesNet instanceof String) {
                imgRoot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img_delete.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imagesNet).into(imgRoot);
            } else {
                imgRoot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img_delete.setVisibility(View.GONE);
                // This unboxing expects an Integer; any other value ends in the catch block, just
                // as a compression failure above does.
                int id = (int) imageResId;
                Glide.with(mContext).load(id).into(imgRoot);
            }
        } catch (Exception e) {
            new ToastUtil(mContext, R.layout.toast_center_horizontal, "图片加载失败！").show();
            errorImage.removeErrorImage(helper.getAdapterPosition());
        }
    }

    private errorImage  errorImage;

    public void setErrorImage(errorImage errorImage){
        this.errorImage=errorImage;
    }
    public interface errorImage{
        void removeErrorImage(int position);
    }
}
