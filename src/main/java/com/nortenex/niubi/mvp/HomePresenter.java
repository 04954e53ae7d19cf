/*
 * Four independent home-tab requests. Each is posted through HttpManager, registered with
 * addDisposable, and dropped when no view is attached. Home info and notices both send the token,
 * and both turn a lost-login answer into showLoginExpiredDialog. Icons need no token and fall back
 * to null on any failure. The version check filters answers before the view hears of one. This
 * class reads show_update_24h but never writes it, so the 24-hour window counts from a time stored
 * under that key outside this class.
 */
package com.nortenex.niubi.mvp;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.nortenex.library.mvp.MvpPresenter;
import com.nortenex.library.util.HttpManager;
import com.nortenex.niubi.entity.TtHomeEntity;
import com.nortenex.niubi.entity.TtIconEntity;
import com.nortenex.niubi.entity.TtNewVersionEntity;
import com.nortenex.niubi.entity.TtNotifyMessageEntity;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Loads the home tab: banners and notices, the tab bar icons, the unread marks and the new
 * version.
 */
public class HomePresenter extends MvpPresenter<HomeView> {

    /**
     * An update that is not compulsory is offered at most once in this time.
     */
    static final long UPDATE_PROMPT_INTERVAL = 24L * 60 * 60 * 1000;

    @Inject
    public HomePresenter() {
    }

    /**
     * Builds a new one-entry map for each request, so no two requests share a map.
     */
    private static Map<String, String> token(String token) {
        Map<String, String> fields = new HashMap<>();
        fields.put("token", token);
        return fields;
    }

    public void loadHomeInfo(String token) {
        addDisposable(HttpManager.getInstance().post("shell/home/info", token(token), TtHomeEntity.class)
                .subscribe(entity -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (entity.isSuccess()) {
                        getView().onHomeInfoLoaded(entity.data);
                    } else if (entity.isLoginLose()) {
                        getView().showLoginExpiredDialog();
                    } else {
                        getView().onLoadFailed();
                    }
                }, error -> {
                    if (isViewAttached()) {
                        getView().onLoadFailed();
                    }
                }));
    }

    public void loadBottomIcon() {
        addDisposable(HttpManager.getInstance().post("shell/home/icon", new HashMap<>(), TtIconEntity.class)
                .subscribe(entity -> {
                    if (isViewAttached()) {
                        // A refused answer and a network error both reach the view as null, so the
                        // view needs only one fallback for missing icons.
                        getView().onBottomIconLoaded(entity.isSuccess() ? entity.data : null);
                    }
                }, error -> {
                    if (isViewAttached()) {
                        getView().onBottomIconLoaded(null);
                    }
                }));
    }

    public void loadNotifyMessage(String token) {
        addDisposable(HttpManager.getInstance().post("shell/home/notify", token(token), TtNotifyMessageEntity.class)
                .subscribe(entity -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (entity.isSuccess()) {
                        // Refusals other than a lost login are ignored here, as network errors are
                        // below, so the unread marks stay unchanged.
                        getView().onNotifyMessageLoaded(entity);
                    } else if (entity.isLoginLose()) {
                        getView().showLoginExpiredDialog();
                    }
                }, error -> {
                    // the marks stay as they are until the next visit
                }));
    }

    /**
     * Offers a newer version; one that is not compulsory is not offered again within 24 hours
     * of the last offer ("show_update_24h").
     */
    public void checkNewVersion() {
        Map<String, String> fields = new HashMap<>();
        fields.put("version", AppUtils.getAppVersionName());
        fields.put("platform", "android");
        addDisposable(HttpManager.getInstance().post("shell/app/version", fields, TtNewVersionEntity.class)
                .subscribe(entity -> {
                    // Any one of these ends the check silently: no view, a failed answer, no data,
                    // or no newer version.
                    if (!isViewAttached() || !entity.isSuccess() || entity.data == null || !entity.data.isUpdate) {
                        return;
                    }
                    // 0 when never stored, so the elapsed time is the whole clock value and the
                    // first check always passes the window.
                    long lastOffer = SPUtils.getInstance().getLong("show_update_24h", 0);
                    // Example: an offer stored 10 hours ago gives 36,000,000 ms, which is below
                    // 86,400,000, so a non-compulsory update is skipped. A compulsory one
                    // (isCompulsoryUpgrad true) is offered regardless of the window.
                    if (!entity.data.isCompulsoryUpgrad
                            && System.currentTimeMillis() - lastOffer < UPDATE_PROMPT_INTERVAL) {
                        return;
                    }
                    getView().onNewVersionLoaded(entity.data);
                }, error -> {
                    // no prompt without an answer
                }));
    }
}
