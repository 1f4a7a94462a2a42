/*
 * Draws a span of text over a rounded-rectangle background with its own text color. getSize
 * reserves the measured text width plus 40 pixels, and draw fills that same width with 20-pixel
 * corner radii, then draws the text 20 pixels in, leaving equal padding on both sides.
 */
package com.example.utilslibrary.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

//圆角背景
public class RoundBackgroundColorSpan extends ReplacementSpan {

    /**
     * 背景颜色
     */
    private int bgColor;
    /**
     * 文字颜色
     */
    private int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        return (int) paint.measureText(text, start, end) + 40;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // The original color is restored at the end so the color change does not carry over to
        // later drawing with this Paint.
        int color1 = paint.getColor();
        paint.setColor(bgColor);
        RectF rect = new RectF(x, top + 1, x + ((int) paint.measureText(text, start, end) + 40)
                , bottom - 1);//此处可以控制文字背景的上下左右的位置
        canvas.drawRoundRect(rect, 20, 20, paint);//此处可以控制文字背景圆角的大小
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 20, y, paint);
        paint.setColor(color1);
    }


}
