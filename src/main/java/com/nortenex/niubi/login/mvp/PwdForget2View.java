/*
 * Callbacks for PwdForget2Presenter. onError gets the server's msg, or an empty string when the
 * request itself failed.
 */
package com.nortenex.niubi.login.mvp;

import com.nortenex.library.mvp.MvpView;

public interface PwdForget2View extends MvpView {

    void onError(String message);

    void onResetPasswordSuccess();

    void onModifyPasswordSuccess();
}
