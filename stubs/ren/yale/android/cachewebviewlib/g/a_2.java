// Stand-in for CacheWebView (ren.yale.android.cachewebviewlib), obfuscated name as called: the MIME type of a URL's file.
package ren.yale.android.cachewebviewlib.g;

import android.net.Uri;
import android.webkit.MimeTypeMap;

public class a_2 {

    private a_2() {
    }

    /** The MIME type for the extension of the URL's path, or "" when it has none or it is unknown. */
    public static String b(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) {
            return "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
        return type == null ? "" : type;
    }
}
