/*
 * Adapts RxJava's four-callback Observer to two abstract hooks, so a subclass handles only a value
 * or an error.
 */
package com.dalmeren.businesstravel.http.api.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each value to onSuccess and any error to onFailure.
 */
public abstract class BaseObjectObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    /**
     * Completion is dropped, so a stream that ends without emitting a value calls neither hook.
     */
    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(Throwable e);
}
