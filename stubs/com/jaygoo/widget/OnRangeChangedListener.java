// Stand-in for RangeSeekBar (com.jaygoo.widget): listener of a two-thumb range bar.
package com.jaygoo.widget;

public interface OnRangeChangedListener {

    /** The range changed; isFromUser is false when it was set from code. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
