/*
 * Posts the phone number to shell/pwd/code and reports to PwdForgetView. The whole
 * TtLoginPwdEntity goes to onSendCodeSuccess, so the view can read whatever the server sent with
 * it.
 */
package com.nortenex.niubi.login.mvp;

import com.nortenex.library.mvp.MvpPresenter;
import com.nortenex.library.util.HttpManager;
import com.nortenex.niubi.entity.TtLoginPwdEntity;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Asks for an SMS code to reset a forgotten password.
 */
public class PwdForgetPresenter extends MvpPresenter<PwdForgetView> {

    @Inject
    public PwdForgetPresenter() {
    }

    public void sendVerifyCode(String phone) {
        Map<String, String> fields = new HashMap<>();
        fields.put("phone", phone);
        addDisposable(HttpManager.getInstance().post("shell/pwd/code", fields, TtLoginPwdEntity.class)
                .subscribe(entity -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // Unlike login, data is not checked here, so the entity passed on may carry
                    // null data.
                    if (entity.isSuccess()) {
                        getView().onSendCodeSuccess(entity);
                    } else {
                        getView().onSendCodeError(entity.msg);
                    }
                }, error -> {
                    if (isViewAttached()) {
                        // Empty text marks a failed request, not a refusal from the server.
                        getView().onSendCodeError("");
                    }
                }));
    }
}
