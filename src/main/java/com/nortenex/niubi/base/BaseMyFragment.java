/*
 * Base for MVP fragments that keeps one loading dialog and one alert dialog and closes both in
 * onDestroy. It shows a non-cancelable login-expired prompt that logs out and opens LoginActivity,
 * offers toast helpers through e_2, and builds a Dagger FragmentComponent. showLoginExpiredDialog
 * and showLoadingDialog close existing dialogs before creating new ones.
 */
package com.nortenex.niubi.base;

import androidx.appcompat.app.AlertDialog;
import android.view.Gravity;
import android.widget.Toast;

import com.nortenex.library.BaseApplication;
import com.nortenex.library.base.BaseMvpFragment;
import com.nortenex.library.mvp.MvpPresenter;
import com.nortenex.library.mvp.MvpView;
import com.nortenex.library.view.LoadingDialog;
import com.nortenex.niubi.MessageHelper;
import com.nortenex.niubi.di.DaggerFragmentComponent;
import com.nortenex.niubi.di.FragmentComponent;
import com.nortenex.niubi.di.FragmentModule;
import com.nortenex.niubi.login.LoginActivity;
import com.nortenex.niubi.login.LoginManager;

import f.a.b.e_2;

public abstract class BaseMyFragment<T extends MvpPresenter> extends BaseMvpFragment<T> implements MvpView {

    private LoadingDialog loadingDialog;
    private AlertDialog alertDialog;

    /**
     * After the parent's onDestroy() runs, both dialogs are closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissAlertDialog();
        dismissLoadingDialog();
    }

    // Asks the user to log in again after the session has expired
    @Override
    public void showLoginExpiredDialog() {
        // Clearing both dialogs first keeps a single dialog on screen and leaves alertDialog
        // tracking only this prompt.
        dismissLoadingDialog();
        dismissAlertDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("登录失效");
        builder.setPositiveButton("重新登录", (dialog, which) -> {
            // Logout and navigation happen only while LoginManager still reports a login;
            // otherwise the button just closes the dialog.
            if (LoginManager.getInstance().isLoggedIn()) {
                LoginManager.getInstance().logout();
                LoginActivity.start(context);
            }
        });
        // Without this the back key could dismiss the prompt, so only the positive button closes
        // it.
        builder.setCancelable(false);
        // Stored so that dismissAlertDialog and onDestroy can close it later.
        alertDialog =builder.create();
        alertDialog.show();
    }

    protected void showLoadingDialog(String hints, boolean canClick, boolean outclick) {
        dismissLoadingDialog();
        // The dialog is created only while the fragment is attached to an activity.
        if (getActivity() != null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
            loadingDialog.setHint(hints);
            loadingDialog.setOutClick(outclick);
            loadingDialog.setCancelable(canClick);
            loadingDialog.setCanceledOnTouchOutside(canClick);
        }
    }

    protected void showToastByKey(String key) {
        e_2
                .a(context, MessageHelper.getMessage(key), Toast.LENGTH_SHORT)
                .a(Gravity.CENTER, 0, 0)
                .a();
    }

    /**
     * Ends the chain with c(), unlike the a() in showToastByKey.
     */
    protected void showToast(String text) {
        e_2
                .a(context, text, Toast.LENGTH_SHORT)
                .a(Gravity.CENTER, 0, 0)
                .c();
    }

    /**
     * Builds a new FragmentComponent on each call from the app component and a FragmentModule
     * wrapping this fragment.
     */
    protected FragmentComponent isVisibleState() {
        DaggerFragmentComponent.Builder builder = DaggerFragmentComponent.builder();
        builder.appComponent(BaseApplication.getInstance().getAppComponent());
        builder.fragmentModule(new FragmentModule(this));
        return builder.build();
    }

    protected void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    protected void dismissLoadingDialog() {
        // Only a showing dialog is dismissed and cleared; a hidden one stays referenced.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
