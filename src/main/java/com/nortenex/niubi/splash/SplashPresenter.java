package com.nortenex.niubi.splash;

import com.nortenex.library.mvp.MvpPresenter;
import com.nortenex.library.util.HttpManager;
import com.nortenex.niubi.entity.TtAdEntity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Loads the splash ad and runs the wait before the splash moves on.
 */
public class SplashPresenter extends MvpPresenter<SplashView> {

    private Disposable countdown;

    @Inject
    public SplashPresenter() {
    }

    /**
     * An answer without an ad counts as a failure, so the splash still moves on.
     */
    public void loadAd() {
        addDisposable(HttpManager.getInstance().post("shell/splash/ad", new HashMap<>(), TtAdEntity.class)
                .subscribe(entity -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (entity.isSuccess() && entity.data != null) {
                        getView().onAdLoaded(entity.data);
                    } else {
                        getView().onAdFailed(entity.msg);
                    }
                }, error -> {
                    if (isViewAttached()) {
                        getView().onAdFailed(error.getMessage());
                    }
                }));
    }

    /**
     * Starts the wait anew; the view hears onCountdownFinished once it has passed.
     */
    public void startCountdown(long millis) {
        cancelCountdown();
        countdown = Observable.timer(millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (isViewAttached()) {
                        getView().onCountdownFinished();
                    }
                });
        addDisposable(countdown);
    }

    public void cancelCountdown() {
        if (countdown != null) {
            countdown.dispose();
            countdown = null;
        }
    }
}
