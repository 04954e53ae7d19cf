/*
 * Base for MVP activities that keeps at most one loading dialog and one alert dialog, closes both
 * in onDestroy, and builds a Dagger ActivityComponent from the application's app component. The
 * toast helpers pass text, Toast.LENGTH_SHORT and Gravity.CENTER into e_2 call chains;
 * showToastByKey and showLongToast first resolve a key through MessageHelper.
 */
package com.nortenex.niubi.base;

import androidx.appcompat.app.AlertDialog;
import android.view.Gravity;
import android.widget.Toast;

import com.nortenex.library.BaseApplication;
import com.nortenex.library.base.BaseMvpActivity;
import com.nortenex.library.mvp.MvpPresenter;
import com.nortenex.library.mvp.MvpView;
import com.nortenex.library.view.LoadingDialog;
import com.nortenex.niubi.MessageHelper;
import com.nortenex.niubi.di.ActivityComponent;
import com.nortenex.niubi.di.ActivityModule;
import com.nortenex.niubi.di.DaggerActivityComponent;

import f.a.b.e_2;

public abstract class BaseMyActivity<T extends MvpPresenter> extends BaseMvpActivity<T> implements MvpView {

    private LoadingDialog loadingDialog;
    private AlertDialog alertDialog;

    /**
     * Any earlier dialog is dismissed first, so the field never loses track of one that is still
     * shown. Nothing is created once the activity is finishing. canClick controls both back-key
     * cancelling and outside-touch cancelling.
     */
    protected void showLoadingDialog(String hints, boolean canClick, boolean outclick) {
        dismissLoadingDialog();
        if (isFinishing())
            return;
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.setHint(hints);
        loadingDialog.setOutClick(outclick);
        loadingDialog.setCancelable(canClick);
        loadingDialog.setCanceledOnTouchOutside(canClick);
    }

    protected void showToastByKey(String key) {
        e_2
                .a(context, MessageHelper.getMessage(key), Toast.LENGTH_SHORT)
                .a(Gravity.CENTER, 0, 0)
                .a();
    }

    /**
     * Uses MessageHelper.getDetailMessage instead of getMessage, and ends the chain with b()
     * rather than a().
     */
    protected void showLongToast(String key) {
        e_2
                .a(context, MessageHelper.getDetailMessage(key), Toast.LENGTH_SHORT)
                .a(Gravity.CENTER, 0, 0)
                .b();
    }

    protected void showToast(String text) {
        e_2
                .a(context, text, Toast.LENGTH_SHORT)
                .a(Gravity.CENTER, 0, 0)
                .a();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissAlertDialog();
        dismissLoadingDialog();
    }

    /**
     * Each call builds a new component.
     */
    protected ActivityComponent buildComponent() {
        DaggerActivityComponent.Builder builder = DaggerActivityComponent.builder();
        builder.appComponent(BaseApplication.getInstance().getAppComponent());
        builder.activityModule(new ActivityModule(this));
        return builder.build();
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // While the activity is finishing, the dialog is neither dismissed nor cleared.
            if (isFinishing())
                return;

            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void dismissAlertDialog() {
        // A dialog that exists but is not showing is kept, not cleared.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }
}
