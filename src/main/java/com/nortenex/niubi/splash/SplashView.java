/*
 * Callbacks SplashPresenter uses. onAdFailed gets the server's msg or the message of the thrown
 * error.
 */
package com.nortenex.niubi.splash;

import com.nortenex.library.mvp.MvpView;
import com.nortenex.niubi.entity.TtAdEntity;

public interface SplashView extends MvpView {

    void onAdLoaded(TtAdEntity.AdEntity adEntity);

    void onAdFailed(String error);

    void onCountdownFinished();
}
