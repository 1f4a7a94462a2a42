/*
 * Renders a view that has been laid out into a new ARGB_8888 bitmap the size of the view.
 */
package com.example.utilslibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * 截取某个视图的画面（分享图、海报）
 */
public class ScreenShootUtils {

    /**
     * 按视图当前大小画到一张白底位图上；视图还没有大小时为 null
     */
    public static Bitmap getViewBp(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap is filled white before drawing, so transparent parts of the view come out
        // white instead of transparent.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
