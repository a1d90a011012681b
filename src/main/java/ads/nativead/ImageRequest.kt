package ads.nativead

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 *  [key] the key of the request
 *  [view] the ImageView or View group that the image will be assigned to
 *  [width] the requested width
 *  [height] the requested height
 *  [isGroup] tells if the [view] passed parameter is ImageView or View Group
 */
internal class ImageRequest(
    val key: String,
    view: View,
    val width: Int,
    val height: Int,
    val isGroup: Boolean
) {
    val container: ViewGroup?
    val imageView: ImageView?
    lateinit var imageByteArray: ByteArray

    /**
     * Exactly one of container and imageView is non-null, chosen by isGroup; a view of the other
     * type fails the cast with ClassCastException.
     */
    init {
        if(isGroup) {
            container = view as ViewGroup
            imageView = null
        } else {
            imageView = view as ImageView
            container = null
        }
    }
}
