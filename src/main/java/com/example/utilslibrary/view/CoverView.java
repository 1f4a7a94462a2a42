/*
 * A dim overlay that draws #66000000, about 40% black, unless XML gives a background. It consumes
 * every touch, so views underneath can't be reached.
 */
package com.example.utilslibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 半透明的灰色蒙层，盖住下面的内容并接住点击
 */
public class CoverView extends View {

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#66000000"));
        }
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 蒙层下面的视图收不到触摸
        super.onTouchEvent(event);
        return true;
    }
}
