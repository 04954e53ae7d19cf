// Stand-in for FlycoRoundView (com.flyco.roundview): the rounded background of a round view (obfuscated setter names as called).
package com.flyco.roundview;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Draws its view's background as a rounded rectangle. a(int) sets the fill colour, c(int) the
 * outline colour (a 1dp line). Until one of them is called the view keeps its own background.
 */
public class RoundViewDelegate {

    private final View view;
    private final float cornerRadius;
    private final int strokeWidth;
    private int backgroundColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;

    RoundViewDelegate(View view) {
        this.view = view;
        float density = view.getResources().getDisplayMetrics().density;
        this.cornerRadius = 4 * density;
        this.strokeWidth = Math.max(1, (int) density);
    }

    /** Sets the fill colour. */
    public void a(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        apply();
    }

    /** Sets the outline colour. */
    public void c(int strokeColor) {
        this.strokeColor = strokeColor;
        apply();
    }

    private void apply() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(backgroundColor);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
