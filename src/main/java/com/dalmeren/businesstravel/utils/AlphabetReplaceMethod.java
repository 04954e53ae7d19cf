package com.dalmeren.businesstravel.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower-case letters as upper case (flight numbers, titles). Only the display changes: the
 * text itself keeps what was typed.
 */
public class AlphabetReplaceMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
