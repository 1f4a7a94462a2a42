/*
 * Five-star rating view. onMeasure derives the star size from an exact height or from a 16dp
 * default. onDraw draws each star empty and then clips a filled copy to the fractional score.
 * Touches map the finger's x position to a whole star count through starAt, update the score with
 * setStar, and notify the listener only when the value changes.
 */
package com.example.utilslibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分：一排五角星，按分数填充（支持半颗）；可点击时手指点到第几颗就是几星
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Used as the star size unless the height is measured EXACTLY.
     */
    private final float defaultStarSize;
    private float starSize;
    private float starPadding;
    /**
     * The score always stays between 0 and 5 after setStar and may be fractional, such as 3.5.
     */
    private float star = 0;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        defaultStarSize = 16 * density;
        starPadding = 4 * density;
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fillPaint.setColor(Color.parseColor("#FFB400"));
        setClickable(true);
    }

    /**
     * 设置分数，超出 0 到 5 的部分按边界算
     */
    public void setStar(float star) {
        // Values are clamped: 7 becomes 5 and -1 becomes 0.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        float size = defaultStarSize;
        if (heightMode == MeasureSpec.EXACTLY) {
            size = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        }
        // At density 2, stars are 32px with 8px gaps, so width = 5 * 32 + 4 * 8 = 192 plus
        // horizontal padding.
        int width = (int) (STAR_COUNT * size + (STAR_COUNT - 1) * starPadding) + getPaddingLeft() + getPaddingRight();
        int height = (int) size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // The star size comes from the final measured height, so a constrained height shrinks the
        // stars; the floor of 1 keeps it positive.
        starSize = Math.max(1, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            float top = getPaddingTop();
            buildStar(left, top, starSize);
            canvas.drawPath(starPath, emptyPaint);
            // With a score of 3.5, stars 0 to 2 fill 1.0, star 3 fills 0.5 and star 4 fills 0, so
            // it is skipped.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                int save = canvas.save();
                // Clipping to the left fraction of the star's box paints only that share of the
                // star gold; restoreToCount removes the clip before the next star.
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                canvas.drawPath(starPath, fillPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        // The inner radius is 0.4 of the outer radius, which sets how deep the star's notches are.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // The 10 vertices are 36 degrees apart, starting straight up; even indexes are the
            // outer points and odd indexes the inner corners.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    /**
     * 横坐标 x 落在第几颗星上（含其后的间隙），返回 1 到 5；第一颗星左边返回 0
     */
    int starAt(float x) {
        float offset = x - getPaddingLeft();
        if (offset < 0) {
            return 0;
        }
        // The gap after each star counts toward that star; with 32px stars, 8px gaps and no
        // padding, x = 90 gives 90 / 40 = 2, so 3 stars, capped at 5.
        return Math.min(STAR_COUNT, (int) (offset / (starSize + starPadding)) + 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int count = starAt(event.getX());
                // An int is compared with a float score, so a score of 3.5 touched on the third
                // star changes to 3, while touching the same whole star again does not notify.
                if (count != star) {
                    setStar(count);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(count);
                    }
                }
                break;
            default:
                break;
        }
        // super still handles click and press state, and returning true keeps MOVE and UP events
        // coming to this view.
        super.onTouchEvent(event);
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
