/*
 * Builds a QR bitmap and sets it on the given ImageView only when generation succeeds. On null,
 * the view keeps whatever image it had.
 */
package com.example.utilslibrary.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 生成二维码并显示在 ImageView 上
 */
public class ZxingImgUtil {

    /**
     * @param width  二维码宽度（像素）
     * @param height 二维码高度（像素）
     */
    public static void CreateQR(String content, int width, int height, ImageView imageView) {
        Bitmap bitmap = ZXingUtils.createQRImage(content, width, height);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
