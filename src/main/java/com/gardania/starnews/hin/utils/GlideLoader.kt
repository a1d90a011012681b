/*
 * Loads a URL into an ImageView with the small banner as placeholder. Both overloads return early
 * when the view's context is a destroyed activity, because Glide.with rejects such a context. The
 * first overload caches both the source and the transformed image on disk. The second loads a
 * Bitmap with automatic caching and can report the decoded bitmap through a callback. With only
 * two arguments, Kotlin resolves the call to the first overload, so the callback version runs only
 * when a callback is passed explicitly.
 */
package com.gardania.starnews.hin.utils

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gardania.starnews.hin.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class GlideLoader {

    companion object {

        fun loadImage(imageView: ImageView, url: String) {
            if (Utils.isActivityDestroyed(imageView.context))
                return
            Glide.with(imageView.context)
                .load(url)
                .placeholder(R.drawable.banner_image_small)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)
        }

        fun loadImage(imageView: ImageView, url: String, callback: ((isSuccess: Boolean, bitmap: Bitmap) -> Unit)? = null) {
            if (Utils.isActivityDestroyed(imageView.context))
                return
            Glide.with(imageView.context)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .load(url)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide handle the failure in its usual way. The
                        // callback is never called here, so callers never receive false.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback?.invoke(true, resource)
                        // Returning false lets Glide still set the bitmap on the view after the
                        // callback has run.
                        return false
                    }
                })
                .placeholder(R.drawable.banner_image_small)
                .into(imageView)
        }
    }

}
