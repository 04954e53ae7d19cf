/*
 * Common server response fields; the code value decides the outcome.
 */
package com.nortenex.niubi.entity;

import android.text.TextUtils;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {
    public String code;
    public String msg;
    public String status;

    /**
     * TextUtils.equals returns false for a null code, as does the equals call in isSuccess.
     */
    public boolean isLoginLose() {
        return TextUtils.equals(code, "4004");
    }

    public boolean isSuccess() {
        return "200".equals(code);
    }
}
