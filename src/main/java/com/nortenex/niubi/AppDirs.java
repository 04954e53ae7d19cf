package com.nortenex.niubi;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * The shell's directories on the device.
 */
public class AppDirs {

    private AppDirs() {
    }

    /**
     * A directory under the app's cache; "" gives the cache directory itself.
     */
    public static String getCachePath(String name) {
        return new File(Utils.getApp().getCacheDir(), name).getAbsolutePath();
    }
}
