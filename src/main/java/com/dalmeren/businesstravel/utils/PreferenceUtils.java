package com.dalmeren.businesstravel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalmeren.businesstravel.MainApplication;

/**
 * Key-value settings of the app, in the "config" preferences file.
 */
public class PreferenceUtils {

    private static SharedPreferences preferences() {
        return MainApplication.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Boolean, Integer, Long or Float under its own type; anything else as its text.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }
}
