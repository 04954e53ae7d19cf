package com.dalmeren.businesstravel.cityselect.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index of the nationality picker: "热门" (hot countries) first, then A to Z.
 */
public class NationSideLetterBar extends SideLetterBar {

    private static final String[] LETTERS = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public NationSideLetterBar(Context context) {
        this(context, null);
    }

    public NationSideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLetterBar(LETTERS);
    }
}
