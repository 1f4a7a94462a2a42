/*
 * Binds each ImageInfo row of a photo-picking grid, showing either a chosen photo or a placeholder
 * slot. convert branches on the type of the stored value: a String is treated as a file path,
 * which is compressed and loaded with the delete button shown. Any other value is treated as a
 * drawable resource id, shown with the take-photo and album labels. Clicks on the image and delete
 * views go through the base adapter's child-click mechanism, and a failed load is reported to the
 * listener set through setErrorImage.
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
import com.example.utilslibrary.utils.ToastUtil;
import com.zalnovan.mlxc.R;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.List;

public class User_PicSelectApater extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, ImageInfo item) {
        Object imagePath = item.getImagePathOrResId();  //图片路径或者图片资源ID
        ImageView img = (ImageView) helper.getView(R.id.img); //图片视图
        ImageView imgDelete = (ImageView) helper.getView(R.id.img_delete); //删除图片视图
        TextView tvTakePhoto = (TextView) helper.getView(R.id.text);  //拍照
        TextView tvFromAlbum = (TextView) helper.getView(R.id.text2); //从相册选取
        helper.addOnClickListener(R.id.img_delete).addOnClickListener(R.id.img); //点击回调

        if (imagePath instanceof String){ //如果设定的数据为字符串类型
            tvTakePhoto.setVisibility(View.GONE); //拍照设为隐藏
            tvFromAlbum.setVisibility(View.GONE); //相册设为隐藏
            try{
                img.setScaleType(ImageView.ScaleType.CENTER_CROP); //设定图片充满ImageView
                imgDelete.setVisibility(View.VISIBLE); //设置删除按钮为显示
                // Compression and the Glide call share one try, so an exception from either ends
                // in the catch below.
                File file = CompressHelper.getDefault(mContext).compressToFile(new File((String) imagePath));//压缩图片
                Glide.with(mContext).load(file).into(img); //应用Glide加载该压缩后的图片
            } catch (Exception e){
                new ToastUtil(mContext,R.layout.toast_center_horizontal,"图片加载失败！").show();
                // Reports the failed row's adapter position so the listener can remove it;
                // setErrorImage has to be called before any row fails to load.
                errorImage.removeErrorImage(helper.getAdapterPosition());
            }
        } else {  //如果设定的数据不是字符串类型
            tvTakePhoto.setVisibility(View.VISIBLE); //拍照设为显示
            tvFromAlbum.setVisibility(View.VISIBLE); //相册设为显示
            img.setScaleType(ImageView.ScaleType.CENTER);  //设定图片居中显示
            imgDelete.setVisibility(View.GONE);  //设置删除按钮为隐藏
            // Unboxing the Object requires an Integer here; any other non-String value throws
            // ClassCastException, and null throws NullPointerException.
            int imageResId = (int) imagePath;
            Glide.with(mContext).load(imageResId).into(img);
        }

        helper.addOnClickListener(R.id.img);
        helper.addOnClickListener(R.id.img_delete);

    }

    public User_PicSelectApater(int layoutResId, @Nullable List<ImageInfo> data) {
        super(layoutResId, data);
    }

    public interface errorImage{
        void removeErrorImage(int position);
    }

    private errorImage errorImage;

    public void setErrorImage(User_PicSelectApater.errorImage errorImage) {
        this.errorImage = errorImage;
    }
}
