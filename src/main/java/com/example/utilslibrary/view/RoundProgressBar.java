/*
 * Circular progress ring: a full gray ring with a progress arc drawn clockwise from the top and
 * optional centered text. setProgress animates the drawn progress from its current value to the
 * clamped target over one second. Each frame redraws and reports a percentage, and onComplete
 * fires only when an uncancelled animation ends at max.
 */
package com.example.utilslibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色圆环上画进度弧，中间显示文字。setProgress 以动画走到目标进度，
 * 途中回调 onProgress，走到最大值时回调 onComplete
 */
public class RoundProgressBar extends View {

    /**
     * Length of every progress animation, in milliseconds.
     */
    private static final long DURATION = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * The stroke width is 5dp; onDraw also uses it to inset the ring so the stroke stays inside
     * the view.
     */
    private final float roundWidth;
    private int cricleColor = Color.parseColor("#E3E3E3");
    private int cricleProgressColor = Color.parseColor("#40B060");
    private int max = 100;
    /**
     * The value currently drawn, which is updated by the animation frames rather than set directly
     * to the target.
     */
    private double progress = 0;
    private String text;
    private ValueAnimator animator;
    private OnProgressListener onProgressListener;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        roundWidth = 5 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /** 圆环颜色 */
    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
        invalidate();
    }

    /** 进度弧颜色 */
    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * 以动画从当前进度走到 progress（超出 0 到 max 的部分按边界算）
     */
    public void setProgress(double progress) {
        // The target is clamped: with max 100, 150 becomes 100 and -5 becomes 0.
        final double target = Math.max(0, Math.min(max, progress));
        if (animator != null) {
            // Cancelling a running animation also runs its end listener, which sets progress to
            // the old target, so the new animation starts from there.
            animator.cancel();
        }
        // Animation values are floats, so the double progress passes through float precision while
        // it moves.
        animator = ValueAnimator.ofFloat((float) this.progress, (float) target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RoundProgressBar.this.progress = (float) animation.getAnimatedValue();
                invalidate();
                if (onProgressListener != null) {
                    // The percentage is progress * 100 / max; with progress 30 and max 60 it
                    // reports 50.
                    onProgressListener.onProgress(RoundProgressBar.this.progress * 100 / max);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animator has its own flag, so cancelling one does not affect the next.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end listener sets the exact double target, even after a cancel.
                RoundProgressBar.this.progress = target;
                invalidate();
                // onComplete fires only for an animation that ran to its end and whose target
                // reached max.
                if (!cancelled && target >= max && onProgressListener != null) {
                    onProgressListener.onComplete();
                }
            }
        });
        animator.start();
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The ring is fitted into a centered square and inset by half the stroke; for a 100x60
        // view with a 10px stroke, the oval spans 25..75 by 5..55.
        float left = (getWidth() - size) / 2 + roundWidth / 2;
        float top = (getHeight() - size) / 2 + roundWidth / 2;
        oval.set(left, top, left + size - roundWidth, top + size - roundWidth);
        paint.setColor(cricleColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(cricleProgressColor);
        // The max > 0 check prevents dividing by zero when computing the sweep.
        if (max > 0) {
            // -90 degrees starts the arc at 12 o'clock; progress 25 of 100 sweeps 90 degrees
            // clockwise.
            canvas.drawArc(oval, -90, (float) (360 * progress / max), false, paint);
        }
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Taking half of (ascent + descent) away from the middle centers the glyphs
            // vertically, not just their baseline.
            float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        }
    }

    public interface OnProgressListener {
        void onComplete();

        /** @param percentage 当前进度占最大值的百分比 */
        void onProgress(double percentage);
    }
}
