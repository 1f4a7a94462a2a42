/*
 * Encodes a string as a QR code with ZXing and turns the module matrix into an opaque
 * black-and-white ARGB bitmap of the requested size. Null or empty text, a size that is not
 * positive, or an encoding error returns null instead of throwing.
 */
package com.example.utilslibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片（分享海报上的二维码）
 */
public class ZXingUtils {

    /**
     * @return 黑白二维码位图；内容为空或生成失败时为 null
     */
    public static Bitmap createQRImage(String url, int width, int height) {
        if (url == null || url.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII text encode correctly. A margin of 1 keeps a one-module quiet zone
        // around the code.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major pixel buffer where pixel (x, y) sits at y * width + x. For example, x=3,
            // y=2 in a 100-wide image is index 203.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because each row in the buffer is exactly width pixels long.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
