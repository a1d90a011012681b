/*
 * Sets a menu item's icon from a loaded bitmap and records in a shared flag that the icon was
 * applied.
 */
package com.gardania.starnews.hin.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MenuItem
import kotlin.jvm.internal.Ref

internal class BitmapIconSetter(
    private val item: MenuItem,
    private val activity: HomeActivity,
    private val applied: Ref.BooleanRef
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        item.icon = BitmapDrawable(activity.resources, bitmap)
        // Because the flag is a Ref.BooleanRef, the caller can read it after this callback runs.
        applied.element = true
    }
}
