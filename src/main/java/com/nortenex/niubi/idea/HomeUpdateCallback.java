/*
 * Follows the update download for the home tab's update dialog. onStart cycles the dialog's
 * positive button through fragment.downloadingTexts every 500 ms and keeps that subscription in
 * fragment.downloadDisposable, where any later callback can stop it. onFinish and onError both
 * stop the cycle and set the label back to 升级; onFinish then closes the dialog and hands the file
 * to the installer, while onError shows a toast.
 */
package com.nortenex.niubi.idea;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Follows the new version's download in the update dialog: the upgrade button shows that the
 * download runs, and the finished apk is handed to the installer.
 */
class HomeUpdateCallback implements DownloadService.DownloadCallback {

    private final HomeFragment fragment;
    private final AlertDialog dialog;

    HomeUpdateCallback(HomeFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        // Stops a cycle left over from an earlier download, so two intervals never write to the
        // button at once.
        stopAnimation();
        // The first tick fires at once. With three texts, ticks 0, 1, 2, 3 show texts 0, 1, 2, 0,
        // because the modulo keeps the index inside the array.
        fragment.downloadDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> setButtonText(fragment.downloadingTexts[(int) (tick % fragment.downloadingTexts.length)]));
    }

    @Override
    public void onProgress(float progress, long totalSize) {
    }

    @Override
    public void onFinish(File file) {
        stopAnimation();
        setButtonText("升级");
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        AppUtils.installApp(file);
    }

    @Override
    public void onError(String msg) {
        stopAnimation();
        setButtonText("升级");
        // The fragment may be detached by the time the download fails; with no context, no toast
        // is shown.
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), "下载失败：" + msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Setting the field to null after dispose makes a second call do nothing, because onFinish and
     * onError both call this.
     */
    private void stopAnimation() {
        if (fragment.downloadDisposable != null) {
            fragment.downloadDisposable.dispose();
            fragment.downloadDisposable = null;
        }
    }

    private void setButtonText(String text) {
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (button != null) {
            button.setText(text);
        }
    }
}
