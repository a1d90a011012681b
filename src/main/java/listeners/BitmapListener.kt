package listeners

import android.graphics.Bitmap

/**
 * Receives a loaded bitmap under the key it was asked for.
 */
interface BitmapListener {
    fun setBitmap(key: String, bitmap: Bitmap?)
}
