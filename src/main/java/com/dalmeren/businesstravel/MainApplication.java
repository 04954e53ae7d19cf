package com.dalmeren.businesstravel;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;
import com.dalmeren.businesstravel.http.netstate.NetStateReceiver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.nortenex.library.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The application: keeps the open screens so that they can be finished together, and logs out.
 */
public class MainApplication extends BaseApplication {

    private static MainApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NetStateReceiver.registerNetworkStateReceiver(this);
        // AMap's location and search refuse to start until the app reports that its privacy
        // policy was shown and agreed to: the login screen shows it, and logging in agrees to it
        // ("您已阅读并同意《服务协议》《隐私政策》"); every screen that uses them comes after the login.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen of the given classes.
     */
    public void finishActivity(Class<?>... classes) {
        List<Class<?>> list = Arrays.asList(classes);
        for (Activity activity : new ArrayList<>(activities)) {
            if (list.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    /**
     * Clears the stored user and finishes every open screen; the caller opens the login screen.
     */
    public void LogOut() {
        UserManager.clearUser();
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
