/*
 * Loads an image string into an ImageView through Glide, requesting a center crop and caching the
 * decoded resource on disk while allowing the memory cache. It adds rounded corners when a
 * positive corner radius is given, and does nothing without a context.
 */
package com.dalmeren.businesstravel.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class ImageUtilKt {
    companion object {
        fun fitCenter(context: Context?, res: String?, view: ImageView, corner: Int = 0,
                      placeholder: Int?, error: Int?) {
            // A null context ends the call before any request is built, so the view is left
            // untouched.
            context?.let {
                var builder = Glide.with(context)
                        .load(res)
                        .dontAnimate()
                        .dontTransform()
                        .placeholder(placeholder ?: -1)
                        .error(error ?: -1)
                        .apply(RequestOptions.centerCropTransform())
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                // Only a positive corner requests the combined center-crop and rounded-corners
                // step; the default 0 or a negative value leaves the plain center crop.
                if (corner > 0) {
                    builder.apply(RequestOptions.bitmapTransform(MultiTransformation<Bitmap>(CenterCrop(), RoundedCorners(corner))))
                }
                // The load starts only here, after every option has been set on the builder.
                builder.into(view)
            }
        }
    }
}
