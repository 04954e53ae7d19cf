package com.nortenex.niubi.login.mvp;

import com.nortenex.library.mvp.MvpView;
import com.nortenex.niubi.entity.TtLoginEntity;

public interface LoginView extends MvpView {

    void onLoginSuccess(TtLoginEntity entity);

    /**
     * message: the server's reason, or "" when the server could not be reached.
     */
    void onLoginError(String message);
}
