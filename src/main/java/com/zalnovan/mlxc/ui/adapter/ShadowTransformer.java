/*
 * Scales ViewPager pages by their distance from the center, so the focused page is full size and
 * its neighbours shrink.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ShadowTransformer implements ViewPager.PageTransformer {

    private final static float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // Clamps position to [-1, 1] so far-off pages keep the minimum size.
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }

        // Position 0 gives a scale of 1.0, ±0.5 gives 0.95 and ±1 gives 0.9.
        float tempScale = position < 0 ? 1 + position : 1 - position;
        float slope = 0.1f;
        float scaleValue = MIN_SCALE + tempScale * slope;

        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);
    }
}
