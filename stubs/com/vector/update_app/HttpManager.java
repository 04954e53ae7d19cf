// Stand-in for update_app (com.vector.update_app): the network layer an app hands to the updater (obfuscated callback names as called).
package com.vector.update_app;

import java.io.File;
import java.util.Map;

public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callback);

    void asyncPost(String url, Map<String, String> params, Callback callback);

    /** Downloads url into the file fileName inside the directory path. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        /** The request failed. */
        void a(String error);

        /** The response body. */
        void b(String result);
    }

    interface FileCallback {
        /** The download is about to start. */
        void a();

        /** Progress from 0 to 1 of total bytes. */
        void a(float progress, long total);

        /** The download failed. */
        void a(String error);

        /** The download finished into the file. */
        void a(File file);
    }
}
