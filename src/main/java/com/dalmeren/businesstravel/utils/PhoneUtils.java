/*
 * Accepts a string as a phone number only when it is non-empty and exactly 11 characters long;
 * which characters it holds is not checked.
 */
package com.dalmeren.businesstravel.utils;

import android.text.TextUtils;

public class PhoneUtils {

    public static boolean isPhoneNumber(String no){
        if (TextUtils.isEmpty(no)) {
            return false;
        }
        if(no.length() != 11){
            return false;
        }
        return true;
    }
}
