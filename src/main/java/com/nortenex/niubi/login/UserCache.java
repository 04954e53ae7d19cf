/*
 * A singleton over SharedPreferences that holds two separate records. The first is the logged-in
 * member, stored as Gson JSON under login_info. The second is the login form's company number,
 * staff number and password, and only the password goes through CipherUtils. Each getter reads
 * storage again, and nothing is held in memory.
 */
package com.nortenex.niubi.login;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.nortenex.library.util.CipherUtils;
import com.nortenex.niubi.entity.TtLoginInfo;

/**
 * Keeps the logged-in member and the remembered login fields on the device, the password encrypted.
 */
public class UserCache {

    private static final String KEY_USER = "login_info";
    private static final String KEY_COMPANY = "login_company_number";
    private static final String KEY_STAFF = "login_staff_number";
    private static final String KEY_PASSWORD = "login_password";

    private static final UserCache INSTANCE = new UserCache();

    private UserCache() {
    }

    public static UserCache getInstance() {
        return INSTANCE;
    }

    public void saveUser(TtLoginInfo info) {
        SPUtils.getInstance().put(KEY_USER, GsonUtils.toJson(info));
    }

    /**
     * Null when no member is stored.
     */
    public TtLoginInfo getUser() {
        String json = SPUtils.getInstance().getString(KEY_USER);
        // An empty or absent value gives null instead of being parsed. Each call builds a new
        // TtLoginInfo, so edits to a returned object are not kept unless it is passed back to
        // saveUser.
        return TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, TtLoginInfo.class);
    }

    public void clearUser() {
        SPUtils.getInstance().remove(KEY_USER);
    }

    public void savePassword(String companyNumber, String staffNumber, String password) {
        SPUtils.getInstance().put(KEY_COMPANY, companyNumber);
        SPUtils.getInstance().put(KEY_STAFF, staffNumber);
        // Stored encrypted; getPassword reads it back only through CipherUtils.decrypt.
        SPUtils.getInstance().put(KEY_PASSWORD, CipherUtils.encrypt(password));
    }

    public String getCompanyNumber() {
        return SPUtils.getInstance().getString(KEY_COMPANY);
    }

    public String getStaffNumber() {
        return SPUtils.getInstance().getString(KEY_STAFF);
    }

    public String getPassword() {
        return CipherUtils.decrypt(SPUtils.getInstance().getString(KEY_PASSWORD));
    }

    /**
     * Forgets the password only; the company and staff numbers stay filled in.
     */
    public void clearPassword() {
        SPUtils.getInstance().remove(KEY_PASSWORD);
    }
}
