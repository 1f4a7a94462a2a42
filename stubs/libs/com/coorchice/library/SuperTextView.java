// Stand-in for the SuperTextView library's com.coorchice.library.SuperTextView (not served): a TextView
// drawn on a rounded rectangle with a fill colour and an outline, whose text can take another colour
// while it is pressed.
package com.coorchice.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    private GradientDrawable shape;
    private int strokeColor;
    private float strokeWidth;
    private Integer pressTextColor;
    private int normalTextColor;

    public SuperTextView(Context context) {
        super(context);
        normalTextColor = getCurrentTextColor();
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalTextColor = getCurrentTextColor();
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalTextColor = getCurrentTextColor();
    }

    private GradientDrawable shape() {
        if (shape == null) {
            shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            setBackground(shape);
        }
        return shape;
    }

    /** The fill colour. */
    public SuperTextView setSolid(int color) {
        shape().setColor(color);
        return this;
    }

    /** The corner radius in pixels. */
    public SuperTextView setCorner(float corner) {
        shape().setCornerRadius(corner);
        return this;
    }

    public SuperTextView setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        shape().setStroke((int) strokeWidth, strokeColor);
        return this;
    }

    /** The outline's width in pixels. */
    public SuperTextView setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        shape().setStroke((int) strokeWidth, strokeColor);
        return this;
    }

    /** The text colour while the view is pressed. */
    public SuperTextView setPressTextColor(int pressTextColor) {
        this.pressTextColor = pressTextColor;
        applyTextColors();
        return this;
    }

    @Override
    public void setTextColor(int color) {
        normalTextColor = color;
        applyTextColors();
    }

    private void applyTextColors() {
        if (pressTextColor == null) {
            super.setTextColor(normalTextColor);
            return;
        }
        super.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressTextColor, normalTextColor}));
    }
}
