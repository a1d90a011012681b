/*
 * Downloads a splash image once into the "welcomeSplash" folder under the app's files directory
 * and later shows it from there. saveGifToCache picks the path from the URL's extension. It either
 * keeps the encoded GIF bytes or re-encodes a bitmap as PNG. Both loads block a background IO
 * thread through Glide. Any failure prints a stack trace, and nothing is written. The two cache
 * readers run on the caller's thread and show ic_splash_bg when no file exists. The caller must
 * read a file with the reader that matches how it was saved.
 */
package com.gardania.starnews.hin.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object GifUtil {

    suspend fun saveGifToCache(context: Context, gifUrl: String, fileName: String) {
        // The check ignores case, so "a.GIF" takes the GIF path. Query strings are not stripped,
        // so "a.gif?v=2" is treated as a still image.
        if(!gifUrl.endsWith(".gif", true)) {
            val bitmap = loadPng(context, gifUrl)
            bitmap?.let {
                savePngToFile(it, fileName)
            }
        }else {
            val gifDrawable = loadGif(context, gifUrl)
            gifDrawable?.let {
                saveGifToFile(it, fileName)
            }
        }
    }

    private suspend fun loadGif(context: Context, gifUrl: String): GifDrawable? =
        withContext(Dispatchers.IO) {
            // submit().get() blocks until Glide finishes. Any network or decode exception turns
            // into null, so saveGifToCache skips the write.
            return@withContext try {
                val gifDrawable = Glide.with(context)
                    .asGif()
                    .load(gifUrl)
                    .submit()
                    .get()
                gifDrawable
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    private suspend fun loadPng(context: Context, gifUrl: String): Bitmap? =
        withContext(Dispatchers.IO) {
            return@withContext try {
                val bitmap = Glide.with(context)
                    .asBitmap()
                    .load(gifUrl)
                    .submit()
                    .get()
                bitmap
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /**
     * Writes the drawable's buffer of encoded GIF data, not a single frame, so the saved file
     * still animates.
     */
    private suspend fun saveGifToFile(gifDrawable: GifDrawable, fileName: String) =
        withContext(Dispatchers.IO) {
            val directory =
                File(ABPLiveApplication.appContext.filesDir, "welcomeSplash")
            // The folder is created lazily on the first save.
            if (!directory.exists()) {
                directory.mkdirs()
            }

            val file = File(directory, fileName)
            try {
                FileOutputStream(file).use { fos ->
                    val byteBuffer = gifDrawable.buffer
                    // A heap buffer is written through its backing array. Otherwise the bytes are
                    // copied out after rewinding to position 0, so an earlier read does not cut
                    // the file short.
                    if (byteBuffer.hasArray()) {
                        fos.write(byteBuffer.array())
                    } else {
                        val bytes = ByteArray(byteBuffer.capacity())
                        byteBuffer.rewind()
                        byteBuffer.get(bytes)
                        fos.write(bytes)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    private suspend fun savePngToFile(bitmap: Bitmap, fileName: String) =
        withContext(Dispatchers.IO) {
            val directory =
                File(ABPLiveApplication.appContext.filesDir, "welcomeSplash")
            if (!directory.exists()) {
                directory.mkdirs()
            }

            val file = File(directory, fileName)
            try {
                val out = FileOutputStream(file)
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
                out.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Decodes the file with android-gif-drawable so it animates. A missing file and a file that
     * fails to decode both fall back to ic_splash_bg.
     */
    fun loadGifFromCache(fileName: String, imageView: ImageView) {
        val file = File(
            File(
                ABPLiveApplication.appContext.filesDir,
                "welcomeSplash"
            ), fileName
        )
        if (file.exists()) {
            try {
                val gifDrawable = pl.droidsonroids.gif.GifDrawable(file)
                imageView.setImageDrawable(gifDrawable)
            } catch (e: IOException) {
                e.printStackTrace()
                imageView.setImageResource(R.drawable.ic_splash_bg)
            }
        } else {
            imageView.setImageResource(R.drawable.ic_splash_bg)
        }
    }

    fun loadPngFromCache(fileName: String, imageView: ImageView) {
        val file = File(
            File(
                ABPLiveApplication.appContext.filesDir,
                "welcomeSplash"
            ), fileName
        )
        if (file.exists()) {
            // If the file exists but cannot be decoded, decodeFile returns null and the view is
            // cleared instead of showing the fallback.
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            imageView.setImageBitmap(bitmap)
        } else {
            imageView.setImageResource(R.drawable.ic_splash_bg)
        }
    }
}
