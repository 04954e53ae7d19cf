/*
 * Returns the app's own external Downloads folder, or a "download" folder under internal files
 * when external storage gives none.
 */
package com.nortenex.niubi;

import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Where downloaded files (the new version's apk) go.
 */
public class AppPaths {

    private AppPaths() {
    }

    public static String getDownloadPath() {
        File dir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(Utils.getApp().getFilesDir(), "download");
        }
        return dir.getAbsolutePath();
    }
}
