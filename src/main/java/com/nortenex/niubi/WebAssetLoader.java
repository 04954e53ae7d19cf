package com.nortenex.niubi;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Serves web page files shipped with the app: a request whose path has a copy under the assets'
 * web/ folder is answered from it instead of the network.
 */
public class WebAssetLoader {

    private WebAssetLoader() {
    }

    /**
     * Null when the app ships no copy of the file.
     */
    public static InputStream load(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = Uri.parse(url).getPath();
        if (TextUtils.isEmpty(path) || path.endsWith("/")) {
            return null;
        }
        try {
            return Utils.getApp().getAssets().open("web" + path);
        } catch (IOException notShipped) {
            return null;
        }
    }
}
