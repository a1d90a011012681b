package ads.nativead

import android.content.Context
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Movie
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Holds a GIF-capable view chosen by the Android version.
 */
internal class GifImageView(context: Context) {
    /**
     * API 28 and above uses ImageDecoder, older versions use Movie; callers reach either one
     * through getTarget().
     */
    private var view: GifTarget = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> ImageDecoderGifView(context)
        else -> MovieGifView(context)
    }

    /**
     * Get the view supporting GIF display.
     */
    fun getTarget() = view

    /**
     * Interface to set the GIF byte array and then calling [loadGif] will perform loading the GIF.
     */
    interface GifTarget {
        /**
         * setGifBytes must run before loadGif, otherwise the lateinit gifArray throws
         * UninitializedPropertyAccessException.
         */
        fun loadGif()
        fun setGifBytes(byteArray: ByteArray)
    }

    /**
     * View for Android 9 (API 28) and above. This uses the built-in [ImageDecoder]
     * and starts the animation when the decoded drawable is animated.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private inner class ImageDecoderGifView(context: Context) : AppCompatImageView(context), GifTarget {
        private lateinit var gifArray: ByteArray

        init {
            adjustViewBounds = true
        }

        override fun setGifBytes(byteArray: ByteArray) {
            gifArray = byteArray
        }

        override fun loadGif() {
            var decodedDrawable: Drawable? = null
            var gifFile: File? = null

            var outputStream: FileOutputStream? = null
            try {
                // This createSource call takes a File, so the bytes are written to a temp file
                // first.
                gifFile = File.createTempFile("tmp", "gif")
                outputStream = FileOutputStream(gifFile)
                outputStream.write(gifArray)
            } catch (e: IOException) {
                e.printStackTrace()
                gifFile?.delete()
                gifFile = null
            } finally {
                // Closing in finally flushes the file before it is decoded.
                outputStream?.close()
            }

            if (gifFile != null && gifFile.exists()) {
                var source = ImageDecoder.createSource(gifFile)
                try {
                    decodedDrawable = ImageDecoder.decodeDrawable(source)
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    gifFile.delete()
                }

                decodedDrawable?.let { drawable ->
                    val newWidth = width
                    val newHeight = height

                    // The ratio is truncated to an int before scaling; for example, a view width
                    // of 300 and an intrinsic width of 100 give 3 * 300 = 900.
                    val rWidth = ((newWidth / drawable.intrinsicWidth.toFloat()).toInt()) * newWidth
                    val rHeight =
                        ((newHeight / drawable.intrinsicHeight.toFloat()).toInt()) * newHeight
                    drawable.setBounds(
                        0, 0,
                        rWidth,
                        rHeight
                    )
                    setImageDrawable(drawable)

                    // Start the animation on the main thread once the drawable is set.
                    Handler(Looper.getMainLooper()).post {
                        // Only animated drawables are started; a still image decodes to a plain
                        // Drawable.
                        if (drawable is AnimatedImageDrawable) {
                            drawable.start()
                        }
                    }
                }
            }
        }
    }


    /**
     * GIF view for Android 8.1 (API 27) and below. This uses the older [Movie]
     * class to decode the GIF file and draw each frame in the [onDraw] function.
     */
    private inner class MovieGifView(context: Context) : View(context), GifTarget {
        private var movie: Movie? = null
        private var startTime: Long = 0L
        private lateinit var gifArray: ByteArray

        override fun setGifBytes(byteArray: ByteArray) {
            gifArray = byteArray
        }

        override fun onDraw(canvas: Canvas) {
            val now = System.currentTimeMillis()
            // Frame time is measured from the first draw.
            if (startTime == 0L) {
                startTime = now
            }

            if (movie != null) {
                var duration = movie!!.duration()
                // A duration of 0 is replaced so the modulo below never divides by zero.
                if (duration == 0) {
                    duration = 1000
                }
                // For example, 2500 ms elapsed with a 1000 ms duration shows the frame at 500 ms.
                val relTime = ((now - startTime) % duration).toInt()
                movie!!.setTime(relTime)

                // Each axis is scaled separately, so a 100x100 movie in a 200x100 view draws at
                // 2.0 by 1.0.
                val xScale = width / movie!!.width().toFloat()
                val yScale = height / movie!!.height().toFloat()
                canvas.scale(xScale, yScale)
                movie!!.draw(canvas, 1f, 1f)
                // Invalidating from onDraw schedules the next frame while a movie is set.
                invalidate()
            }
        }

        override fun loadGif() {
            movie = Movie.decodeByteArray(gifArray, 0, gifArray.size)
            invalidate()
        }
    }
}
