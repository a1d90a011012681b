/*
 * Receives a bitmap from a Glide load and stores it on the activity under the matching menu item
 * id. It then passes the bitmap to the callback and refreshes menu visibility.
 */
package com.gardania.starnews.hin.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.gardania.starnews.hin.R

class BitmapTarget(
    private val menuItemId: Int,
    private val activity: HomeActivity,
    private val callback: (Bitmap) -> Unit
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Any other id stores nothing, but the bitmap still reaches the callback.
        when (menuItemId) {
            R.id.navigation_dynamic ->
                activity.menuIconBitmap = resource
            R.id.navigation_premium ->
                activity.premiumIconBitmap = resource
        }
        callback(resource)
        // Runs after the bitmap is stored and the callback has run.
        activity.updateMenuVisibility()
    }
    override fun onLoadCleared(placeholder: Drawable?) {}
}
