/*
 * Glide helpers that load an image URI into an ImageView with loading and error placeholders. The
 * two-argument overload uses one shared RequestOptions, and the overloads that take a radius pass
 * the work to ImageUtilKt.Companion.fitCenter, with the radius doubled and a choice of placeholder
 * pair.
 */
package com.dalmeren.businesstravel.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.businesstravel.R;

public class ImageUtil {

    /**
     * Shared by every two-argument load: the memory cache is skipped and only the transformed
     * resource is cached on disk.
     */
    static RequestOptions options = new RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    //Glide
    public static void displayImage(ImageView imageView, String uri){
        // load image with default image and error handling
        Glide.with(imageView.getContext())
                .load(uri)
                .placeholder(R.mipmap.hotel_image_defult_loading)
                .error(R.mipmap.defult_error_image)
                .apply(options)
                .into(imageView);
    }


    /**
     * Hands radius * 2 to fitCenter with the standard hotel loading and error images.
     */
    public static void displayImage(ImageView imageView, String uri,int radius){
        ImageUtilKt.Companion.fitCenter(
                imageView.getContext(),
                uri,
                imageView,
                radius*2,
                R.mipmap.hotel_image_defult_loading,
                R.mipmap.defult_error_image);
    }

    /**
     * Same as the radius overload but with the larger loading image and the hotel error image.
     */
    public static void displayForBigImage(ImageView imageView, String uri,int radius){
        ImageUtilKt.Companion.fitCenter(
                imageView.getContext(),
                uri,
                imageView,
                radius*2,
                R.mipmap.hotel_image_defult_loading_big,
                R.mipmap.hotel_error);
    }
}
