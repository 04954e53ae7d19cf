/*
 * Posts the three login fields to shell/login and routes the TtLoginEntity answer to LoginView.
 * The request's Disposable is registered with addDisposable, so the base presenter can cancel it.
 */
package com.nortenex.niubi.login.mvp;

import com.nortenex.library.mvp.MvpPresenter;
import com.nortenex.library.util.HttpManager;
import com.nortenex.niubi.entity.TtLoginEntity;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Logs in with the company number, the staff number and the password.
 */
public class LoginPresenter extends MvpPresenter<LoginView> {

    @Inject
    public LoginPresenter() {
    }

    public void login(String companyNumber, String staffNumber, String password) {
        Map<String, String> fields = new HashMap<>();
        fields.put("companyNo", companyNumber);
        fields.put("staffNo", staffNumber);
        fields.put("password", password);
        addDisposable(HttpManager.getInstance().post("shell/login", fields, TtLoginEntity.class)
                .subscribe(entity -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // A success flag with null data counts as an error, so onLoginSuccess only
                    // ever receives an entity whose data is set.
                    if (entity.isSuccess() && entity.data != null) {
                        getView().onLoginSuccess(entity);
                    } else {
                        getView().onLoginError(entity.msg);
                    }
                }, error -> {
                    if (isViewAttached()) {
                        // An empty message marks a request failure, as opposed to a refusal whose
                        // reason is in entity.msg.
                        getView().onLoginError("");
                    }
                }));
    }
}
