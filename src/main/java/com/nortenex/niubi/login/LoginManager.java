/*
 * A singleton view of the login session. Each call reads the token again from SharedPreferences
 * key idea_token and the member from UserCache, so results always match what is stored. logout
 * clears both.
 */
package com.nortenex.niubi.login;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.nortenex.niubi.R;
import com.nortenex.niubi.entity.TtLoginInfo;

/**
 * The login session: the token saved at login (under "idea_token") and the member saved with
 * it.
 */
public class LoginManager {

    private static final String KEY_TOKEN = "idea_token";
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Both parts are needed. A token with no stored member, or a member with an empty token,
     * counts as logged out.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken()) && getLoginInfo() != null;
    }

    public String getToken() {
        return SPUtils.getInstance().getString(KEY_TOKEN);
    }

    public TtLoginInfo getLoginInfo() {
        return UserCache.getInstance().getUser();
    }

    public String getServicePhone() {
        return Utils.getApp().getString(R.string.niubi_service_phone);
    }

    public void logout() {
        SPUtils.getInstance().remove(KEY_TOKEN);
        UserCache.getInstance().clearUser();
    }
}
