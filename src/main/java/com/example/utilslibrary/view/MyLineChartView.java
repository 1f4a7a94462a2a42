/*
 * Draws a line chart. X labels come from xValues, and each point's height is scaled between the
 * smallest and largest of yValues. Both setters keep the list they are given and trigger a redraw.
 * onDraw pairs the two lists by index, places points evenly across the width inside a 24dp margin,
 * and labels each point with its value to two decimals.
 */
package com.example.utilslibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：横轴为 X 值（如年份季度），纵轴按 Y 值的最小到最大值缩放，点上标出数值
 */
public class MyLineChartView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private List<String> xValues = new ArrayList<>();
    private List<Double> yValues = new ArrayList<>();

    public MyLineChartView(Context context) {
        this(context, null);
    }

    public MyLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#2E9E4F"));
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        axisPaint.setColor(Color.parseColor("#DDDDDD"));
        axisPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setXValues(List<String> xValues) {
        // The list is stored by reference, not copied, and null becomes an empty list.
        this.xValues = xValues == null ? new ArrayList<String>() : xValues;
        invalidate();
    }

    public void setYValues(List<Double> yValues) {
        this.yValues = yValues == null ? new ArrayList<Double>() : yValues;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 200dp. It is used as-is when the height is UNSPECIFIED; otherwise
        // resolveSize caps it under AT_MOST or replaces it under EXACTLY.
        int height = (int) (200 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? height : resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float padding = 24 * density;
        float left = padding;
        float right = getWidth() - padding;
        float top = padding;
        float bottom = getHeight() - padding;
        // The axis line is drawn before the empty check, so an empty chart still shows its
        // baseline.
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        // Only the first min(size) pairs are drawn, and any extra entries in the longer list are
        // ignored.
        int count = Math.min(xValues.size(), yValues.size());
        if (count == 0) {
            return;
        }
        double min = yValues.get(0);
        double max = yValues.get(0);
        for (int i = 0; i < count; i++) {
            min = Math.min(min, yValues.get(i));
            max = Math.max(max, yValues.get(i));
        }
        // With 300px between left and right and 4 points, step is 100. A single point gets step 0
        // and is placed at the horizontal center.
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        path.reset();
        for (int i = 0; i < count; i++) {
            float x = count > 1 ? left + i * step : (left + right) / 2;
            // The height is scaled linearly: with top 48, bottom 400, min 10 and max 30, a value
            // of 20 gives y = 400 - 0.5 * 352 = 224.
            double value = yValues.get(i);
            // 所有值相同时画在中间
            float y = max == min ? (top + bottom) / 2 : (float) (bottom - (value - min) / (max - min) * (bottom - top));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            // A 3dp tick goes below the axis, and the X label is placed 14dp below it.
            canvas.drawLine(x, bottom, x, bottom + 3 * density, axisPaint);
            canvas.drawText(xValues.get(i), x, bottom + 14 * density, textPaint);
            // The value is rounded half-up to two places and printed without an exponent, so 12.5
            // shows as 12.50, placed 6dp above the point.
            canvas.drawText(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(), x, y - 6 * density, textPaint);
            canvas.drawCircle(x, y, 3 * density, textPaint);
        }
        // The path is stroked after the loop, so the line is drawn over the point dots.
        canvas.drawPath(path, linePaint);
    }
}
