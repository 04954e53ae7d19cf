/*
 * Serializable response base carrying a string status code and message; isSuccess matches code
 * "200" and isLoginLose matches "4004".
 */
package com.nortenex.library.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    public String code;
    public String msg;

    public boolean isSuccess() {
        return TextUtils.equals(code, "200");
    }

    public boolean isLoginLose() {
        return TextUtils.equals(code, "4004");
    }

}
