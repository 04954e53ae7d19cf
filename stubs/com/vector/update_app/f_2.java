// Stand-in for update_app (com.vector.update_app), obfuscated name as called: starts the apk download.
package com.vector.update_app;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public class f_2 {

    /**
     * Downloads bean's apk url with bean's HttpManager into bean's target directory, naming the
     * file after the url's last path segment (app.apk when it has none). DownloadService.g is
     * true from the start until the download ends either way.
     */
    public static void a(Context context, UpdateAppBean bean, final DownloadService.DownloadCallback callback) {
        if (DownloadService.g) {
            return;
        }
        String url = bean.getApkFileUrl();
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "app.apk";
        }
        DownloadService.g = true;
        bean.getHttpManager().download(url, bean.getTargetPath(), name, new HttpManager.FileCallback() {
            @Override
            public void a() {
                callback.onStart();
            }

            @Override
            public void a(float progress, long total) {
                callback.onProgress(progress, total);
            }

            @Override
            public void a(String error) {
                DownloadService.g = false;
                callback.onError(error);
            }

            @Override
            public void a(File file) {
                DownloadService.g = false;
                callback.onFinish(file);
            }
        });
    }
}
