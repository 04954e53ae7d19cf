/*
 * Two password flows share one request path. resetPassword sends phone, SMS code, member id and
 * new password to shell/pwd/reset. modifyPassword sends the stored token, the old password and the
 * new one to shell/pwd/modify. Both answers decode to TtRequestSuccessEntity, so only the modify
 * flag tells send which success callback to call.
 */
package com.nortenex.niubi.login.mvp;

import com.nortenex.library.mvp.MvpPresenter;
import com.nortenex.library.util.HttpManager;
import com.nortenex.niubi.entity.TtRequestSuccessEntity;
import com.nortenex.niubi.login.LoginManager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Sets a new password: with an SMS code (forgotten password) or with the session's token
 * (password change).
 */
public class PwdForget2Presenter extends MvpPresenter<PwdForget2View> {

    @Inject
    public PwdForget2Presenter() {
    }

    public void resetPassword(String phone, String verifyCode, String memberId, String password) {
        Map<String, String> fields = new HashMap<>();
        fields.put("phone", phone);
        fields.put("code", verifyCode);
        fields.put("memberId", memberId);
        fields.put("password", password);
        send("shell/pwd/reset", fields, false);
    }

    public void modifyPassword(String oldPassword, String newPassword) {
        Map<String, String> fields = new HashMap<>();
        // Read from storage at call time, so this is whatever token is saved when the change is
        // submitted.
        fields.put("token", LoginManager.getInstance().getToken());
        fields.put("oldPassword", oldPassword);
        fields.put("password", newPassword);
        send("shell/pwd/modify", fields, true);
    }

    /**
     * A true modify calls onModifyPasswordSuccess and a false one calls onResetPasswordSuccess.
     * Failures from either flow go to the same onError.
     */
    private void send(String path, Map<String, String> fields, boolean modify) {
        addDisposable(HttpManager.getInstance().post(path, fields, TtRequestSuccessEntity.class)
                .subscribe(entity -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (!entity.isSuccess()) {
                        getView().onError(entity.msg);
                    } else if (modify) {
                        getView().onModifyPasswordSuccess();
                    } else {
                        getView().onResetPasswordSuccess();
                    }
                }, error -> {
                    if (isViewAttached()) {
                        // An empty message marks a network or parse failure; a refusal from the
                        // server carries entity.msg instead.
                        getView().onError("");
                    }
                }));
    }
}
