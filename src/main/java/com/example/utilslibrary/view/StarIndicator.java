/*
 * Draws a horizontal row of star bitmaps, sized to the view's height and centred across its width,
 * and lets the user pick how many are chosen by touching or dragging. The constructor reads the
 * icons, the star count, the chosen count, the gap and the clickable flag from XML attributes.
 * onMeasure turns these into one square rectangle per star, and onDraw paints the first
 * mChoseNumber rectangles with the chosen bitmap. Touches map an x position to a count, swap the
 * chosen bitmap for one of five degree images, redraw through setChoseNumber and report to the
 * StarChoseListener.
 */
package com.example.utilslibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.example.utilslibrary.R;

import java.util.ArrayList;
import java.util.List;

public class StarIndicator extends View {

    private int mHeight;
    private int mWidth;
    private int mStarNumber;
    private int mChoseNumber;
    /**
     * Gap in pixels between neighbouring stars, read with getDimension so XML dp values arrive
     * already converted.
     */
    private float mPaddingLeft;
    private Bitmap drawable_chose;
    private Bitmap drawable_normal;
    private Paint mPaint;
    /**
     * X offset of the first star, which centres the whole row; touch handling also uses it as the
     * dead zone on each side.
     */
    private float mLeft0;
    /**
     * One square rectangle per star, rebuilt on every measure pass; onDraw depends on it, and the
     * framework measures before it draws.
     */
    private List<RectF> mPointList;
    /**
     * When false, touches are still consumed but never change the selection or notify the
     * listener.
     */
    Boolean isClick = true;

    public void setStarChoseListener(StarChoseListener mStarChoseListener) {
        this.mStarChoseListener = mStarChoseListener;
    }

    private StarChoseListener mStarChoseListener;

    public StarIndicator(Context context) {
        this(context,null);
    }

    public StarIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    private Context  context;
    public StarIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Both icon attributes are cast to BitmapDrawable, so the XML must supply bitmap images
        // for them.
        TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.StarIndicator, defStyleAttr, 0);
        drawable_chose = ((BitmapDrawable)typedArray.getDrawable(R.styleable.StarIndicator_indicator_icon_chose)).getBitmap();
        drawable_normal = ((BitmapDrawable)typedArray.getDrawable(R.styleable.StarIndicator_indicator_icon_normal)).getBitmap();
        // Without these attributes the view shows five stars, all chosen, 5 px apart, and is
        // clickable.
        mStarNumber = typedArray.getInteger(R.styleable.StarIndicator_indicator_star_size, 5);
        mChoseNumber = typedArray.getInteger(R.styleable.StarIndicator_indicator_star_chose, 5);
        mPaddingLeft =  typedArray.getDimension(R.styleable.StarIndicator_indicator_margin_left, 5);
       isClick = typedArray.getBoolean( R.styleable.StarIndicator_isClick,true);
        typedArray.recycle();//TypedArray 在使用完后,必须回收.
        initPaint();
        Log.d("tag",mStarNumber+"mStarNumber"+mChoseNumber+"mChoseNumber"+mPaddingLeft+"mPaddingLeft"+drawable_chose+"drawable_chose"+drawable_normal+"drawable_normal");
    }

    private  void initPaint(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
        Log.d("tag","mHeight"+mHeight+"mWidth"+mWidth);
        // Example: width 500, height 60, five stars and gap 10 give (500 - 300 - 40) * 0.5 = 80,
        // leaving 80 px of margin on each side.
        mLeft0 = (mWidth - mStarNumber * mHeight - mPaddingLeft * (mStarNumber - 1)) * 0.5f;

        mPointList = new ArrayList<RectF>();
        for (int i = 0; i < mStarNumber; i++) {
            // Each star is a square with side mHeight; continuing the example, the left edges fall
            // at 80, 150, 220, 290 and 360, and the last right edge is at 420.
            float left = mLeft0 + i * (mPaddingLeft + mHeight);
            mPointList.add(new RectF(left, 0, left + mHeight, mHeight));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawBitmap with a null source rectangle scales the whole bitmap into each square, so the
        // icon size follows the view height.
        for(int i=0;i<mPointList.size();i++){
            if(i<mChoseNumber){
                canvas.drawBitmap(drawable_chose,null,mPointList.get(i),mPaint);
            }else {
                canvas.drawBitmap(drawable_normal,null,mPointList.get(i),mPaint);
            }
        }
    }

    /**
     * postInvalidate only schedules a redraw, so this method may also be called from a thread
     * other than the UI thread.
     */
    public void setChoseNumber(int choseSize) {
        this.mChoseNumber = choseSize;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN falls through to the final return true. This claims the gesture, so the
        // later move and up events arrive here.
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (isClick) {
                    float x = event.getX();
                    if (x > mWidth) {
                        x = mWidth;
                    }
                    if (x < 0) {
                        x = 0;
                    }
                    int size;
                    // A touch left of the first star changes nothing; it returns early, before the
                    // listener is called.
                    if (x <= mLeft0) {
                        return true;
                    } else if (x >= mWidth - mLeft0) {
                        size = mStarNumber;
                        drawable_chose = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.degree_5)).getBitmap();
                        setChoseNumber(size);
                    } else {
                        // Example from onMeasure: x = 230 gives (230 - 80) / 70 + 1 = 3.14, which
                        // truncates to 3 stars.
                        size = (int) ((x - mLeft0) / (mHeight + mPaddingLeft) + 1);
                        // A size outside 1 to 5 leaves the previous chosen bitmap in place, but
                        // the count is still applied.
                        switch (size) {
                            case 1:
                                drawable_chose = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.degree_1)).getBitmap();
                                break;
                            case 2:
                                drawable_chose = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.degree_2)).getBitmap();
                                break;
                            case 3:
                                drawable_chose = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.degree_3)).getBitmap();
                                break;
                            case 4:
                                drawable_chose = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.degree_4)).getBitmap();
                                break;
                            case 5:
                                drawable_chose = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.degree_5)).getBitmap();
                                break;
                        }
                        //重新绘制
                        setChoseNumber(size);
                    }

                    //响应点击
                    if (mStarChoseListener != null) {
                        // The count is sent as a float string, so three stars arrive as "3.0",
                        // together with this view's id.
                        mStarChoseListener.choseNumber("" + (float) size,getId());
                    }
                }
                break;
        }
        return true;
    }
    /**
     * 选中了几个星星
     */
    public interface StarChoseListener {//回调接口
        void choseNumber(String size ,int viewId);
    }
}
