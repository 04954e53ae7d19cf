/*
 * Asks the callback for each row's group id and title. getItemOffsets leaves a gap of height
 * pixels above every row that starts a group. onDrawOver paints a band into each such gap, plus a
 * pinned band for the group of the topmost visible child. The callback must return equal ids for
 * consecutive rows of one group, since each row is compared only with the row before it.
 */
package com.dalmeren.businesstravel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Section headers for a grouped list: the first row of each group (by getGroupId) gets a title
 * band above it with getGroupFirstLine, and the current group's title stays pinned at the top.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    public interface DecorationCallback {
        long getGroupId(int position);

        String getGroupFirstLine(int position);
    }

    private final DecorationCallback callback;
    private final Paint bandPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private final int padding;

    public SectionDecoration(Context context, DecorationCallback callback) {
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        // Band height of 28dp and text inset of 15dp, in pixels; at density 3 these are 84 and 45.
        height = (int) (28 * density);
        padding = (int) (15 * density);
        bandPaint.setColor(0xFFF6F7F9);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(13 * density);
    }

    private boolean isFirstInGroup(int position) {
        // Only neighbouring rows are compared, so a group id that shows up again further down gets
        // a second header.
        return position == 0 || callback.getGroupId(position - 1) != callback.getGroupId(position);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed may report NO_POSITION; they get no gap.
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = height;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String title = callback.getGroupFirstLine(position);
            if (i == 0) {
                // Pinned title, pushed up by the next group's band.
                int bottom = Math.max(height, child.getTop());
                // When the next row starts a new group, the pinned band follows the first child's
                // bottom upward, so the incoming header pushes it out. With height 84 and child
                // bottom 50, the band spans -34 to 50.
                if (position + 1 < state.getItemCount() && isFirstInGroup(position + 1) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
                drawBand(c, left, right, bottom, title);
            } else if (isFirstInGroup(position)) {
                drawBand(c, left, right, child.getTop(), title);
            }
        }
    }

    private void drawBand(Canvas c, int left, int right, int bottom, String title) {
        c.drawRect(left, bottom - height, right, bottom, bandPaint);
        // The text baseline sits a third of the band height above its bottom, which is 28px up at
        // height 84; a null title draws nothing visible.
        c.drawText(title == null ? "" : title, left + padding, bottom - height / 3f, textPaint);
    }
}
