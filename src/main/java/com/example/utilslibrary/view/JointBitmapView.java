/*
 * Composes a share image in pixels: a white canvas larger than the first bitmap by 200 dp each way
 * (and also by the second bitmap's height), the first bitmap near the top left, the second bitmap
 * and a caption in the right half below it, a three-line message that embeds loanMoney on the
 * left, then rounded corners over the whole result. The constructors convert every dp spacing
 * once, and the bitmap-taking constructor composes only after those conversions, since newBitmap
 * reads them. The view itself just paints the finished bitmap at its origin.
 */
package com.example.utilslibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.example.utilslibrary.utils.DensityUtil;

/**
 * 合成带二维码的微信图标分享
 */
public class JointBitmapView extends View {
    /**
     * Composed image painted by onDraw; the String constructor leaves it null, so it must be
     * assigned before the view draws.
     */
    public Bitmap bitmap;

    private Context mContext;
    private int dp5;
    private int dp8;
    private int dp10;
    private int dp13;
    private int dp20;
    private int dp30;
    private int dp40;
    private int dp50;
    private int dp70;
    private int dp100;
    private int dp140;
    private int dp150;
    private int dp200;
    private int dp220;
    /**
     * Inserted into the second message line; only the String constructor sets it.
     */
    private String loanMoney;

    public JointBitmapView(Context mContext, Bitmap bitmap, Bitmap bitmap2) {
        super(mContext);
        this.mContext = mContext;
        dp5 = DensityUtil.dip2px(this.mContext, 5f);
        dp8 = DensityUtil.dip2px(this.mContext, 8);
        dp10 = DensityUtil.dip2px(this.mContext, 10);
        dp13 = DensityUtil.dip2px(this.mContext, 13);
        dp20 = DensityUtil.dip2px(this.mContext, 20);
        // Derived as the sum of two converted values rather than converted on its own.
        dp30 = dp10 + dp20;
        dp40 = DensityUtil.dip2px(this.mContext, 40);
        dp50 = DensityUtil.dip2px(this.mContext, 50);
        dp70 = DensityUtil.dip2px(this.mContext, 70);
        dp100 = DensityUtil.dip2px(this.mContext, 100);
        dp140 = DensityUtil.dip2px(this.mContext, 140);
        dp150 = DensityUtil.dip2px(this.mContext, 150);
        dp200 = DensityUtil.dip2px(this.mContext, 200);
        dp220 = DensityUtil.dip2px(this.mContext, 220);
        // 尺寸算好之后再合成图片
        this.bitmap = newBitmap(bitmap, bitmap2);
    }

    /**
     * Stores loanMoney and the spacings but composes nothing, so the caller must fill bitmap
     * before the view is drawn.
     */
    public JointBitmapView(Context mContext, String loanMoney) {
        super(mContext);
        this.mContext = mContext;
        this.loanMoney = loanMoney;
        dp5 = DensityUtil.dip2px(this.mContext, 5f);
        dp8 = DensityUtil.dip2px(this.mContext, 8);
        dp10 = DensityUtil.dip2px(this.mContext, 10);
        dp13 = DensityUtil.dip2px(this.mContext, 13);
        dp20 = DensityUtil.dip2px(this.mContext, 20);
        dp30 = dp10 + dp20;
        dp40 = DensityUtil.dip2px(this.mContext, 40);
        dp50 = DensityUtil.dip2px(this.mContext, 50);
        dp70 = DensityUtil.dip2px(this.mContext, 70);
        dp100 = DensityUtil.dip2px(this.mContext, 100);
        dp140 = DensityUtil.dip2px(this.mContext, 140);
        dp150 = DensityUtil.dip2px(this.mContext, 150);
        dp200 = DensityUtil.dip2px(this.mContext, 200);
        dp220 = DensityUtil.dip2px(this.mContext, 220);
    }

    /**
     * 绘制圆角，将需要绘制圆角的图片传入
     *
     * @param bitmap 传入要绘制的bitamp
     * @param pixels 圆角半径
     */
    public Bitmap makeRoundCorner(Bitmap bitmap, int pixels) {
        int width = bitmap.getWidth(); // 宽度
        int height = bitmap.getHeight();// 高度
        // 创建一个空的circleBitamp
        Bitmap circleBitamp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitamp);
        Paint paint = new Paint();
        // Using the full bounds as both source and destination copies the input pixel for pixel,
        // unscaled.
        Rect mRect = new Rect(0, 0, width, height);
        RectF rectf = new RectF(mRect);
        paint.setAntiAlias(true);
        // Clears to fully transparent so the corners outside the rounded rect stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // Only the alpha of this mask matters; its colour is replaced in the next step.
        canvas.drawRoundRect(rectf, pixels, pixels, paint);
        // SRC_IN keeps each source pixel only where the mask is opaque, so the input shows inside
        // the rounded rect and the corners are cut away.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, mRect, mRect, paint);
        return circleBitamp;
    }

    public Bitmap newBitmap(Bitmap bitmap, Bitmap bitmap2) {
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        // Example: a 600x800 first bitmap, a 300-pixel-tall second bitmap and dp200 of 400 px give
        // a 1000x1500 canvas.
        int width = imgWidth + dp200;// 图片的宽
        int height = imgHeight + bitmap2.getHeight() + dp200;
        int bgColor = Color.parseColor("#ffffffff");

        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        newBitmap.eraseColor(bgColor);
        Canvas canvas = new Canvas(newBitmap);
        // 背景
        canvas.drawBitmap(bitmap, dp100, dp70, null);
        // 水印
        canvas.drawBitmap(bitmap2, newBitmap.getWidth() / 2 + dp30 + dp5, bitmap.getHeight() + dp100 + dp20, null);

        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setTextSize(30);
        paint2.setStrokeWidth(2);
        paint2.setTextSize(dp13);
        paint2.setColor(Color.parseColor("#666666"));
        // Same x as the second bitmap; the baseline lies 140 dp below the two heights combined,
        // which is 20 dp under the second bitmap's bottom.
        canvas.drawText("打开微信扫一扫", newBitmap.getWidth() / 2 + dp30 + dp5,
                bitmap.getHeight() + bitmap2.getHeight() + dp140, paint2);
        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setTextSize(30);
        paint3.setStrokeWidth(2);
        paint3.setTextSize(dp13 + dp5);
        paint3.setColor(Color.parseColor("#333333"));
        // Baseline 80 dp below the first bitmap's bottom edge; the next lines step down by the
        // width of one full-width character, used here as the line height.
        canvas.drawText("我已成功在示例金融", dp30, bitmap.getHeight() + dp150, paint3);
        canvas.drawText("APP上贷款" + loanMoney + "万", dp30, bitmap.getHeight() + dp150 + paint3.measureText("我"), paint3);
        canvas.drawText("元快来试试吧", dp30, bitmap.getHeight() + dp150 + paint3.measureText("我") * 2f, paint3);

        // Passing the bitmap's own size makes both scale factors 1, so zoomImg here only copies it
        // and rounds the corners with a 10 dp radius.
        return zoomImg(newBitmap, newBitmap.getWidth(), newBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws unscaled at the view's top-left, so anything beyond the view's bounds is clipped.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    /**
     * Scales bm to newWidth by newHeight with filtering, then rounds the corners by 10 dp.
     * Example: 500x400 to 250x400 gives factors 0.5 and 1.0.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        Bitmap newBitmap = makeRoundCorner(newbm, DensityUtil.dip2px(mContext, 10));
        return newBitmap;
    }

}
