/*
 * Callbacks HomePresenter uses. showLoginExpiredDialog, which the presenter also calls, is not
 * declared here, so it comes from MvpView.
 */
package com.nortenex.niubi.mvp;

import com.nortenex.library.mvp.MvpView;
import com.nortenex.niubi.entity.TtHomeInfo;
import com.nortenex.niubi.entity.TtIconEntity;
import com.nortenex.niubi.entity.TtNewVersionEntity;
import com.nortenex.niubi.entity.TtNotifyMessageEntity;

public interface HomeView extends MvpView {

    void onHomeInfoLoaded(TtHomeInfo homeInfo);

    /**
     * entity: null when the icons could not be loaded.
     */
    void onBottomIconLoaded(TtIconEntity.IconEntity entity);

    void onNotifyMessageLoaded(TtNotifyMessageEntity entity);

    /**
     * Reached only from loadHomeInfo; notice failures never call it, and icon failures go to
     * onBottomIconLoaded(null).
     */
    void onLoadFailed();

    void onNewVersionLoaded(TtNewVersionEntity.NewVersionEntity entity);
}
