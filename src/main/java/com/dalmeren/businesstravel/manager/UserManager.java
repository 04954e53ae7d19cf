/*
 * Keeps the logged-in user's id, name, company, token and phone in preferences under fixed keys,
 * and mirrors the user into the Unicorn customer-service SDK. saveUser writes all five keys and
 * then registers the user with Unicorn. The getters read the keys back with an empty-string
 * default, and isLogin judges login only by a non-empty user id. clearUser blanks the same keys,
 * wipes the member search history and logs out of Unicorn, so it undoes both halves of saveUser.
 */
package com.dalmeren.businesstravel.manager;

import android.text.TextUtils;

import com.dalmeren.businesstravel.utils.PreferenceUtils;
import com.dalmeren.businesstravel.utils.SearchHistoryUtils;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONObject;

/**
 * 用户登录的模块：
 */
public class UserManager {

    public static void saveUser(String token,String user_id, String user_name, String company_name,String user_phone) {
        PreferenceUtils.put("user_id", user_id);
        PreferenceUtils.put("user_name", user_name);
        PreferenceUtils.put("company_name", company_name);
        PreferenceUtils.put("user_token", token);
        PreferenceUtils.put("user_phone", user_phone);

       // Unicorn gets a combined display name: user name "A" and company "B" give "A-B".
       initService(user_id,user_name + "-" + company_name,user_phone);

    }

    public static String getUserId() {
        return PreferenceUtils.getString("user_id", "");
    }

    public static String getUserName() {
        return PreferenceUtils.getString("user_name", "");
    }

    public static String getCompanyName() {
        return PreferenceUtils.getString("company_name", "");
    }

    public static void setUserName(String user_name) {
        PreferenceUtils.put("user_name", user_name);
    }

    public static void setCompanyName(String company_name) {
        PreferenceUtils.put("company_name", company_name);
    }

    public static String getToken() {
        return PreferenceUtils.getString("user_token", "");
    }
    public static String getUserPhone() {
        return PreferenceUtils.getString("user_phone", "");
    }
    /**
     * Keys are overwritten with "" rather than removed, which the getters' "" default makes look
     * the same as never set, so isLogin turns false afterwards.
     */
    public static void clearUser() {
        PreferenceUtils.put("user_id", "");
        PreferenceUtils.put("user_name", "");
        PreferenceUtils.put("company_name", "");
        PreferenceUtils.put("user_token", "");
        PreferenceUtils.put("user_phone", "");

        SearchHistoryUtils.clearHistory("history_member_search");
        Unicorn.logout();
    }
    public static boolean isLogin() {
        if (TextUtils.isEmpty(getUserId())){
            return false;
        }
        return true;
    }

    /**
     * Builds Unicorn's user info with the user data held as a JSON array string; JSONObject.quote
     * escapes and wraps each value, so name "A-B" and phone "123" give [{"key":"real_name",
     * "value":"A-B"},{"key":"mobile_phone","value":"123"}].
     */
    private static void initService(String user_id, String name,String phone) {

        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = user_id;
        userInfo.authToken = "auth-token-from-user-server";

        //自定义接入的用户信息
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("{");
        sb.append("\"key\":\"real_name\"");
        sb.append(", ");
        sb.append("\"value\":");
        sb.append(JSONObject.quote(name));
        sb.append("},");

        sb.append("{");
        sb.append("\"key\":\"mobile_phone\"");
        sb.append(",");
        sb.append("\"value\":");
        sb.append(JSONObject.quote(phone));
        sb.append("}");

        sb.append("]");
        userInfo.data = sb.toString();

        Unicorn.setUserInfo(userInfo);
    }



}
