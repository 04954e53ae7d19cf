package com.dalmeren.businesstravel.cityselect.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index of the traveller list: "常" (frequent travellers) first, then A to Z and "#".
 */
public class MySideLetterBar extends SideLetterBar {

    private static final String[] LETTERS = {"常", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public MySideLetterBar(Context context) {
        this(context, null);
    }

    public MySideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLetterBar(LETTERS);
    }
}
