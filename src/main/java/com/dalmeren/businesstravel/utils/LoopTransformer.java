/*
 * Scales ViewPager pages by their distance from the centre: position is clamped to [-1, 1], and
 * the scale runs linearly from 1.0 for the centred page down to 0.90 one page away.
 */
package com.dalmeren.businesstravel.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class LoopTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.90f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        float scaleFactor;
        if (position < 0) {
            scaleFactor = (1 + position);
        } else {
            scaleFactor = (1 - position);
        }
        // Example: position 0 gives 1.0, ±0.5 gives 0.95, and ±1 or beyond gives MIN_SCALE 0.90.
        float scaleValue = MIN_SCALE + scaleFactor * 0.1f;
        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);
    }
}
