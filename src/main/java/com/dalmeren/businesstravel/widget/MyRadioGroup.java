/*
 * onFinishInflate walks the whole inflated subtree once, records each RadioButton and points each
 * button's check listener at onButtonChecked. When any recorded button becomes checked, the others
 * are unchecked and the group listener gets the checked button's id. Buttons added to the layout
 * after inflation are never recorded and take no part in the group.
 */
package com.dalmeren.businesstravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose buttons may sit at any depth inside it (rows with icons and labels): checking
 * one unchecks the others and tells the listener the checked button's id.
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;
    private final List<RadioButton> buttons = new ArrayList<>();

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // collect runs only here, after the XML children exist. A group built in code without
        // inflation never gets onFinishInflate, so its button list stays empty.
        collect(this);
    }

    private void collect(View view) {
        if (view instanceof RadioButton) {
            RadioButton rb = (RadioButton) view;
            buttons.add(rb);
            // This replaces any check listener the button had before. A listener set on the button
            // later would replace this one and cut the button off from the group.
            rb.setOnCheckedChangeListener(this::onButtonChecked);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }

    private void onButtonChecked(CompoundButton button, boolean checked) {
        // Unchecking the other buttons calls back into this method with checked false. Returning
        // early here keeps those calls from unchecking or reporting again.
        if (!checked) {
            return;
        }
        for (RadioButton rb : buttons) {
            if (rb != button && rb.isChecked()) {
                rb.setChecked(false);
            }
        }
        if (listener != null) {
            // A button without an id reports View.NO_ID, which is -1.
            listener.onCheckedChanged(this, button.getId());
        }
    }
}
