/*
 * Helpers for Android runtime permissions: they request permission groups with a fixed or
 * caller-chosen request code, test whether one permission is denied, and show a dialog that sends
 * the user to this app's system settings page. The result of each request arrives in the
 * activity's own permission callback, so the request code passed here is what that callback must
 * match. A separate helper changes the activity window's alpha.
 */
package com.dalmeren.businesstravel.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Authority {
    public static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static final String[] CALL_PHONE_ARR = {Manifest.permission.CALL_PHONE};
    public static final String[] CAMERA_ARR = {Manifest.permission.CAMERA};
    public static final String[] READ_EXTERNAL_STORAGE_ARR = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] WRITE_EXTERNAL_STORAGE_ARR = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Shared by CallMobile and CallMobileFragment, so a callback for either of them sees 10000 as
     * its request code.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    /**
     * Camera plus both storage permissions, requested together as one batch by CallMobile.
     */
    public static final String[] str = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void CallMobile(Activity mContext) {
        ActivityCompat.requestPermissions(mContext, str, MY_PERMISSION_REQUEST_CODE);
    }

    /**
     * Lets the caller choose both the permissions and the request code, so several requests can be
     * told apart in one callback.
     */
    public static void CallMobileArr(Activity mContext, String[] arr, int code) {
        ActivityCompat.requestPermissions(mContext, arr, code);
    }

    public static void CallMobileFragment(Activity mContext, String[] arr) {
        // Calls the framework Activity.requestPermissions directly, not ActivityCompat, and always
        // uses request code 10000.
        mContext.requestPermissions(arr, MY_PERMISSION_REQUEST_CODE);
    }

    /**
     * Returns true only for PERMISSION_DENIED, so a granted permission gives false.
     */
    public static boolean lacksPermission(Context mContexts, String permission) {
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside, so the user must pick one of
     * its two buttons; with type 1 either button also finishes the activity.
     */
    public static void openAppDetails(String msg, final Activity applicationContext, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(applicationContext);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" URI tells the settings screen which app's details page to open.
                intent.setData(Uri.parse("package:" + applicationContext.getPackageName()));
                // Starts settings in a new task, keeps it out of history and hides it from
                // recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                applicationContext.startActivity(intent);
                if (type == 1) {
                    applicationContext.finish();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (type == 1) {
                    applicationContext.finish();
                }
            }
        });
        builder.show();

    }


    //设置屏幕背景透明度
    public static void setBackgroundAlpha(float bgAlpha, Activity mContext) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // The edited attributes have no effect until they are set back on the window.
        mContext.getWindow().setAttributes(lp);
    }

}
