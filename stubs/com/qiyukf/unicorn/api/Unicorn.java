// Plain stand-in for the NetEase Qiyu customer-service SDK (chat service not rebuilt): keeps the user handed to it.
package com.qiyukf.unicorn.api;

public class Unicorn {

    private static YSFUserInfo userInfo;

    /** Remembers the user the customer-service chat would be opened for. */
    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    /** Forgets the user. */
    public static void logout() {
        userInfo = null;
    }

    /** The chat screen's fragment; the stand-in one only says that no agent can be reached. */
    public static ServiceMessageFragment newServiceFragment(String title) {
        return ServiceMessageFragment.newInstance(title, userInfo != null);
    }
}
