/*
 * Shows an airline logo in an ImageView. It first decodes a bundled asset named after the given
 * code plus ".gif". If opening or decoding that asset throws, it passes a remote image address
 * built from the same code to ImageUtil instead.
 */
package com.dalmeren.businesstravel.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

public class MyUtils {

    private static String getPictureUrl(String fno) {
        String result = "https://tmc.airline-logos.example/download/pic/airlines/%s.gif";
        // The code replaces the single %s, so "CA" gives an address ending in "/CA.gif".
        result = String.format(result, fno);
        return result;
    }

    public static void showAirlineLogo(Context context, ImageView iv, String fno) {
        AssetManager am = context.getAssets();
        try (InputStream is = am.open(fno + ".gif")) {
            iv.setImageBitmap(BitmapFactory.decodeStream(is));
        } catch (Exception ex) {
            ImageUtil.displayImage(iv, getPictureUrl(fno));
        }
    }
}
