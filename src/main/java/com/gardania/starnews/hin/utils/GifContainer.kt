/*
 * A FrameLayout that, when it is built, adds one image view and has Glide play the bundled loader
 * GIF in it, so it can be placed in layouts as a loading indicator.
 */
package com.gardania.starnews.hin.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.gardania.starnews.hin.R

class GifContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        val imageView = ImageView(context)
        // These minimums are raw pixels, not dp.
        imageView.minimumHeight = 70
        imageView.minimumWidth = 70

        Glide.with(context)
            .asGif()
            .load(R.drawable.loder)
            .into(imageView)
        addView(imageView)
    }
}
