/*
 * Callbacks for PwdForgetPresenter. onSendCodeError gets the server's msg, or an empty string when
 * the request itself failed.
 */
package com.nortenex.niubi.login.mvp;

import com.nortenex.library.mvp.MvpView;
import com.nortenex.niubi.entity.TtLoginPwdEntity;

public interface PwdForgetView extends MvpView {

    void onSendCodeSuccess(TtLoginPwdEntity entity);

    void onSendCodeError(String message);
}
