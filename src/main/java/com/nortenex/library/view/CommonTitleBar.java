/*
 * Builds a title bar entirely in code from three XML attributes, with every size taken from one
 * 48dp unit, and sends taps on the left view to a single listener. The constructor reads the
 * attributes, builds the left view and the title, and adds them. Setters can later change the
 * title text, the left view's visibility, the listener and the top padding used for the status
 * bar.
 */
package com.nortenex.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nortenex.library.R;
import com.nortenex.library.util.StatusBarUtil;

/**
 * A title bar: a left view (a text, action 1, or a back button, action 2, chosen by
 * ctb_leftType; none hides it) and a centred title. Taps on the left view reach the listener with its action.
 */
public class CommonTitleBar extends RelativeLayout {

    /**
     * These values also arrive from XML as ctb_leftType and come back to the listener as its
     * action; a value of 0 hides the left view.
     */
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    private final View leftView;
    private final TextView centerText;
    private final int barHeight;
    /**
     * The listener is read at each tap, so it may be set after inflation; while it is null, taps
     * are dropped.
     */
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        // A missing attribute gives 2, the back button; any value other than 1 also builds the
        // button.
        int leftType = ta.getInt(R.styleable.CommonTitleBar_ctb_leftType, ACTION_LEFT_BUTTON);
        String leftText = ta.getString(R.styleable.CommonTitleBar_ctb_leftText);
        String title = ta.getString(R.styleable.CommonTitleBar_ctb_centerText);
        // Recycled only after all three values are read, because a recycled TypedArray must not be
        // read again.
        ta.recycle();

        // 48dp in pixels, for example 96 at density 2.0; the padding, margins and child heights
        // below all derive from it.
        barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(barHeight);
        // A background set in XML is kept; white is applied only when there is none.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        final int action = leftType;
        if (leftType == ACTION_LEFT_TEXT) {
            TextView text = new TextView(context);
            text.setText(leftText == null ? context.getString(R.string.back) : leftText);
            text.setTextColor(ContextCompat.getColor(context, R.color.color_1a6eff));
            text.setGravity(Gravity.CENTER_VERTICAL);
            // The horizontal padding is a third of the bar height, for example 32 px when the bar
            // is 96 px.
            text.setPadding(barHeight / 3, 0, barHeight / 3, 0);
            leftView = text;
        } else {
            ImageButton button = new ImageButton(context);
            button.setImageResource(R.drawable.ic_back);
            button.setColorFilter(ContextCompat.getColor(context, R.color.color_333333));
            button.setBackgroundColor(0);
            button.setContentDescription(context.getString(R.string.back));
            leftView = button;
        }
        // The action is fixed when the bar is built, and extra is always null from this view.
        leftView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClicked(v, action, null);
            }
        });
        // Type 0 still builds the back button, then makes it GONE so it takes no space and gets no
        // taps.
        if (leftType == 0) {
            leftView.setVisibility(GONE);
        }
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        leftLp.addRule(ALIGN_PARENT_START);
        addView(leftView, leftLp);

        centerText = new TextView(context);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        centerText.setGravity(Gravity.CENTER);
        centerText.setSingleLine();
        centerText.setText(title);
        LayoutParams centerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        centerLp.addRule(CENTER_HORIZONTAL);
        // Equal margins of twice the bar height (192 px at 96) on both sides keep the single-line
        // title centred and clear of the left view.
        centerLp.leftMargin = barHeight * 2;
        centerLp.rightMargin = barHeight * 2;
        addView(centerText, centerLp);
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public void setCenterViewText(String title) {
        centerText.setText(title);
    }

    public TextView getCenterTextView() {
        return centerText;
    }

    public void setLeftViewVisibility(int visibility) {
        leftView.setVisibility(visibility);
    }

    /**
     * Immersive: the bar also covers the status bar above it (for screens drawn behind it).
     */
    public void setImmersive(boolean immersive) {
        // True adds the status bar's height as top padding above the fixed-height children; false
        // sets the top padding to 0, which replaces any top padding from XML; the other sides keep
        // their values.
        setPadding(getPaddingLeft(), immersive ? StatusBarUtil.getStatusBarHeight(getContext()) : 0,
                getPaddingRight(), getPaddingBottom());
    }
}
