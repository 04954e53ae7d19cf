package com.nortenex.library.mvp;

/**
 * A screen driven by a presenter.
 */
public interface MvpView {

    /**
     * The server said the session is no longer valid. Screens that can ask for a new login
     * override it; by default nothing happens.
     */
    default void showLoginExpiredDialog() {
    }
}
