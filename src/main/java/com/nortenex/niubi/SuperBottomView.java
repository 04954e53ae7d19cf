/*
 * Builds one equally weighted cell per MainTabEntity, each with a centred icon and an overlaid
 * dot. The lists icons and dots are indexed by tab position and are rebuilt together with tabs in
 * setTabData, which must run before the selection or dot calls do anything. A tap goes through
 * onTabClicked, which updates the selection and then calls the b_2 listener. updateIcons redraws
 * every icon on each change of selection.
 */
package com.nortenex.niubi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.d.b_2;
import com.flyco.tablayout.widget.MsgView;
import com.nortenex.niubi.entity.tab.MainTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab bar: one icon per tab (local, or loaded from the tab's URLs when the
 * server sends a set of icons), the selected tab drawn with its selected icon, and a dot per tab
 * for unread news.
 */
public class SuperBottomView extends LinearLayout {

    private static final int DEFAULT_DOT_COLOR = 0xFFF43530;

    private final List<ImageView> icons = new ArrayList<>();
    private final List<MsgView> dots = new ArrayList<>();
    private List<MainTabEntity> tabs = new ArrayList<>();
    /**
     * setTabData resets this to 0 when the new list is too short for it.
     */
    private int currentTab;
    private int dotColor = DEFAULT_DOT_COLOR;
    private b_2 listener;

    public SuperBottomView(Context context) {
        this(context, null);
    }

    public SuperBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds the tabs anew; the selected tab stays, the dots are hidden.
     */
    public void setTabData(ArrayList<MainTabEntity> tabList) {
        tabs = tabList;
        removeAllViews();
        icons.clear();
        dots.clear();
        // The dot starts at the icon's centre; with centre gravity, a left margin and a bottom
        // margin of half the icon size (20dp of 40dp) move it right and up onto the icon's
        // top-right corner.
        int iconSize = dp(40);
        for (int i = 0; i < tabList.size(); i++) {
            // The position is copied to a final local so the click lambda can use it.
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            tab.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
            MsgView dot = new MsgView(getContext());
            FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.CENTER);
            dotLp.leftMargin = iconSize / 2;
            dotLp.bottomMargin = iconSize / 2;
            dot.setVisibility(GONE);
            tab.addView(dot, dotLp);
            tab.setOnClickListener(v -> onTabClicked(position));
            // A width of 0 with weight 1 gives each cell an equal share, for example a quarter of
            // the width each with four tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            icons.add(icon);
            dots.add(dot);
        }
        // The new dots get the current dotColor, so a colour from an earlier setMsgColor survives
        // the rebuild.
        applyDotColor();
        // The selection is kept while it is still valid; with tab 3 selected and a new list of
        // three tabs, it falls back to 0.
        if (currentTab >= tabList.size()) {
            currentTab = 0;
        }
        updateIcons();
    }

    public void setOnTabSelectListener(b_2 listener) {
        this.listener = listener;
    }

    private void onTabClicked(int position) {
        // Tapping the selected tab calls listener.a without redrawing; another tab is selected
        // first and then passed to listener.b, so the listener sees the new state.
        if (position == currentTab) {
            if (listener != null) {
                listener.a(position);
            }
            return;
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.b(position);
        }
    }

    /**
     * This does not notify the listener; with a position outside the tabs, no icon is drawn as
     * selected.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        updateIcons();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * The dot of the tab, or null for a position with no tab.
     */
    public MsgView a(int position) {
        // A negative position, or one at or past the size, returns null, so b and c do nothing for
        // it.
        return position >= 0 && position < dots.size() ? dots.get(position) : null;
    }

    /**
     * Hides the tab's dot.
     */
    public void b(int position) {
        MsgView dot = a(position);
        if (dot != null) {
            dot.setVisibility(GONE);
        }
    }

    /**
     * Shows the tab's dot.
     */
    public void c(int position) {
        MsgView dot = a(position);
        if (dot != null) {
            dot.setVisibility(VISIBLE);
        }
    }

    /**
     * A colour such as "#FF0000"; an empty or unreadable one gives the default red.
     */
    public void setMsgColor(String color) {
        // Reset first, so an unreadable colour after a good one falls back to the default instead
        // of keeping the old colour.
        dotColor = DEFAULT_DOT_COLOR;
        if (!TextUtils.isEmpty(color)) {
            try {
                dotColor = Color.parseColor(color);
            } catch (IllegalArgumentException unreadable) {
                // keeps the default
            }
        }
        applyDotColor();
    }

    private void applyDotColor() {
        for (MsgView dot : dots) {
            // Each dot gets its own drawable, because a drawable's bounds and state belong to one
            // view.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(dotColor);
            dot.setBackground(shape);
        }
    }

    private void updateIcons() {
        for (int i = 0; i < icons.size(); i++) {
            // This relies on tabs and icons having the same length, which setTabData ensures.
            MainTabEntity tab = tabs.get(i);
            boolean selected = i == currentTab;
            ImageView icon = icons.get(i);
            icon.setSelected(selected);
            // Tabs flagged by isActivity load their icon from its URL with Glide, tied to this
            // view; the other tabs use resource ids.
            if (tab.isActivity()) {
                Glide.with(this).load(selected ? tab.getSuffixClickUrl() : tab.getSuffixUrl()).into(icon);
            } else {
                icon.setImageResource(selected ? tab.getTabSelectedIcon() : tab.getTabUnselectedIcon());
            }
        }
    }

    /**
     * Converts dp to pixels, truncating; at density 3, dp(40) is 120 and dp(8) is 24.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
