// Stand-in for update_app (com.vector.update_app): state of the apk download and its listener type.
package com.vector.update_app.service;

import java.io.File;

public class DownloadService {

    /** True while an apk download is running. */
    public static volatile boolean g;

    /** Told about one apk download, on the thread the HttpManager reports on. */
    public interface DownloadCallback {
        void onStart();

        /** Progress from 0 to 1 of totalSize bytes. */
        void onProgress(float progress, long totalSize);

        void onFinish(File file);

        void onError(String msg);
    }
}
