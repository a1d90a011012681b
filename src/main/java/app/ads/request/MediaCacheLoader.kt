package app.ads.request

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.audio.Logger
import app.audio.PreferenceStore
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.util.Utility
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MediaCacheLoader(
    private val context: Context,
    private val fileUrls: Map<String, String>,
    private val adId: String,
    private val dirName: String,
    private val forceRefresh: Boolean,
    private val mediaType: JioAds.MediaType,
    private val callback: CacheCallback?,
    private val runAsync: Boolean,
    private val cacheKey: String?
) {

    /**
     * Only start sets this, and only when it runs on the main looper, so that results made on the
     * worker thread are posted back to the main thread.
     */
    private var deliverOnMain = false

    fun interface CacheCallback {
        // A failed download gives its key a null value
        fun onComplete(responses: Map<String, CacheEntry>?)
    }

    /**
     * Pairs a key with its result; error is stored, but only key and value have getters.
     */
    inner class CacheEntry(
        private val key: String,
        private val value: Any?,
        private val error: String?
    ) {
        fun getValue(): Any? = value
        fun getKey(): String = key
    }

    private fun fetchOnWorker() {
       downloadAndCache()
    }

    private fun notifyCallback(responses: Map<String, CacheEntry>) {
        callback?.onComplete(responses)
    }

    private fun createExecutor(): ExecutorService = Executors.newSingleThreadExecutor()

    private fun fetchOnMainWorker() {
        downloadAndCache()
    }

    /**
     * Builds one entry per key of fileUrls, in the map's iteration order, and delivers them all at
     * once. A cache hit while forceRefresh is set gives that key null instead of downloading it
     * again. An IOException thrown inside the loop, for example by URL on a malformed string, ends
     * the loop, and the callback still receives the entries gathered before it.
     */
    private fun downloadAndCache() {
        var cachedFilePath: Any?
        var fileError: String? = null
        val results = HashMap<String, CacheEntry>()
        try {
            // Video has its own preference store, and every other media type, audio included, uses
            // image_cache_pref.
            val prefs = if (mediaType == JioAds.MediaType.VIDEO) {
                PreferenceStore.getPrefs(context, "video_cache_pref")
            } else {
                PreferenceStore.getPrefs(context, "image_cache_pref")
            }
            for (key in fileUrls.keys) {
                val urlString = fileUrls[key]
                val url = URL(urlString)
                val cachedPath = Utility.isFileCached(urlString, prefs, cacheKey)
                if (cachedPath != null) {
                    Logger.log("File already fetched during cache.")
                    if (!forceRefresh) {
                        // Video and audio return the cached path plus "#" and adId, so path
                        // /x/a.mp4 with adId 7 gives /x/a.mp4#7. Other types are read back into a
                        // byte array, which is null if the read fails.
                        cachedFilePath = if (mediaType == JioAds.MediaType.VIDEO || mediaType == JioAds.MediaType.AUDIO) {
                            cachedPath + "#" + adId
                        } else {
                            readCachedFile(cachedPath)
                        }
                        Logger.log("image picked from local storage")
                    } else {
                        cachedFilePath = null
                    }
                } else {
                    // Local file URLs are read in place and never copied into the cache directory.
                    if (urlString != null && urlString.lowercase(Locale.getDefault()).contains("file:///")) {
                        if (!forceRefresh) {
                            cachedFilePath = readLocal(url)
                            Logger.log("image picked from local storage2")
                        } else {
                            cachedFilePath = null
                        }
                    } else {
                        // A zero max-age gives this key a null value and the run goes on
                        val download = downloadFile(urlString, prefs) ?: Pair(null, null)
                        cachedFilePath = download.first
                        download.second?.let { fileError = it.message }
                    }
                }
                results.put(key, CacheEntry(key, cachedFilePath, fileError))
            }
        } catch (e: IOException) {
            Logger.log("Exception while downloading file: ${Utility.printStacktrace(e)}")
        }
        // Results pass through the main looper whenever the work ran on an executor; in the plain
        // synchronous case the callback runs on the calling thread before start returns.
        if (runAsync || deliverOnMain) {
            Handler(Looper.getMainLooper()).post {
                notifyCallback(results)
            }
        } else {
            callback?.onComplete(results)
        }
    }


    /**
     * Nothing loads at construction, so this must be called to begin.
     */
    fun start() {
        if (runAsync) {
            val executor = createExecutor()
            executor.submit {
                fetchOnWorker()
            }
            // shutdown lets the submitted task finish and then ends the thread, so each call gets
            // a new executor.
            executor.shutdown()
        } else {
            // A synchronous request made on the main thread is still moved off it, because Android
            // forbids network I/O there, and deliverOnMain brings the result back to the main
            // thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliverOnMain = true
                val executor = createExecutor()
                executor.submit {
                    fetchOnMainWorker()
                }
                executor.shutdown()
            } else {
                downloadAndCache()
            }
        }
    }

    /**
     * Returns null instead of throwing when the file is missing or unreadable, and closes the
     * stream either way.
     */
    private fun readCachedFile(path: String): ByteArray? {
        var input: FileInputStream? = null
        return try {
            input = FileInputStream(File(path))
            Utility.readBytes(input)
        } catch (e: Exception) {
            Utility.printStacktrace(e)
            null
        } finally {
            input?.close()
        }
    }

    /**
     * The connection comes from the URL's own protocol handler, which reads the local file for
     * file URLs.
     */
    private fun readLocal(url: URL): ByteArray? {
        var input: InputStream? = null
        return try {
            input = url.openConnection().getInputStream()
            Utility.readBytes(input)
        } catch (e: Exception) {
            Utility.printStacktrace(e)
            null
        } finally {
            input?.close()
        }
    }

    // Returns null when the file is not to be cached, otherwise the result and the failure, if any
    private fun downloadFile(urlString: String?, prefs: SharedPreferences): Pair<Any?, Exception?>? {
        var urlConnection: HttpURLConnection? = null
        var result: Any? = null
        try {
            val url = URL(urlString)
            val conn = url.openConnection() as HttpURLConnection
            urlConnection = conn

            conn.requestMethod = "GET"
            conn.readTimeout = 20000
            conn.connectTimeout = 20000
            conn.instanceFollowRedirects = true
            conn.doOutput = false
            conn.connect()

            // The default lifetime is 86400000 ms, which is 24 hours, and a larger header value is
            // clamped down to it.
            var maxAge = 86400000L
            // Only forceRefresh downloads are stored; without it the bytes are read once and
            // returned, and nothing is recorded.
            if (forceRefresh) {
                val headers = conn.headerFields
                // A header without a usable max-age parses to 0, which leaves this file uncached.
                maxAge = if (headers.containsKey("Cache-Control")) {
                    parseMaxAge(headers["Cache-Control"])
                } else {
                    Logger.log("cache-control header absent")
                    86400000L
                }
                if (maxAge == 0L) {
                    conn.disconnect()
                    return null
                }
                if (maxAge > 86400000L) {
                    maxAge = 86400000L
                }
            } else {
                // Without caching the bytes are returned as they are
                if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                    var inputStream: InputStream? = null
                    try {
                        inputStream = conn.inputStream
                        result = Utility.readBytes(inputStream)
                    } catch (e: Exception) {
                        Utility.printStacktrace(e)
                        result = null
                    } finally {
                        inputStream?.close()
                    }
                    conn.disconnect()
                }
                return Pair(result, null)
            }

            // The preference key is cacheKey when it is given. Otherwise it is the URL with any
            // query removed, so a URL ending in a.mp4?t=1 is keyed by the part ending in a.mp4.
            var key = cacheKey
            if (TextUtils.isEmpty(key)) {
                key = urlString
                if (key != null && key.contains("?")) {
                    key = key.substring(0, key.indexOf("?"))
                }
            }

            val cacheDir = File(context.filesDir?.absolutePath + File.separator + dirName)
            if (!cacheDir.exists()) {
                cacheDir.mkdir()
            }
            // The timestamp prefix keeps repeated downloads of the same name in separate files
            // unless they start in the same millisecond.
            val cacheFile = File(cacheDir, System.currentTimeMillis().toString() + "__" + Utility.getName(url.path))
            var out: BufferedOutputStream? = null
            var inputStream: InputStream? = null
            try {
                out = BufferedOutputStream(FileOutputStream(cacheFile))
                inputStream = conn.inputStream
                val buffer = Utility.readBytes(inputStream)
                result = buffer
                out.write(buffer)
                out.flush()
            } catch (e: Exception) {
                Utility.printStacktrace(e)
                result = null
                cacheFile.delete()
                // The partial file is deleted before the rethrow, and the outer catch turns the
                // exception into Pair(null, e).
                throw e
            } finally {
                out?.close()
                inputStream?.close()
            }
            conn.disconnect()

            Logger.log("$mediaType File Cached at : $key")

            // Expiry is an absolute time, so with max-age=300 the entry expires 300000 ms after
            // this line runs.
            val expiry = maxAge + System.currentTimeMillis()
            if (key != null) {
                Utility.storeCachedFileDetail(cacheFile.absolutePath, expiry, prefs, key)
            }

            if (mediaType == JioAds.MediaType.VIDEO || mediaType == JioAds.MediaType.AUDIO) {
                result = cacheFile.absolutePath + "#" + adId
            }
            return Pair(result, null)
        } catch (e: Exception) {
            Logger.logError("Exception while downloading file: ${Utility.printStacktrace(e)}")
            // The loop goes on; the caller gets this key's null value in the result map when the
            // run ends.
            return Pair(result, e)
        } finally {
            // Runs on every exit path, including the non-200 return, which does not disconnect on
            // its own.
            urlConnection?.disconnect()
        }
    }

    /**
     * A null or empty list gives 0. Each value overwrites the result, so the last matching value
     * wins. A no-cache, no-store, must-revalidate or proxy-revalidate directive gives 0 for its
     * value even if max-age also appears there. For "public, max-age=300" the text after
     * "max-age=" up to the next comma is 300, which gives 300000 ms.
     */
    private fun parseMaxAge(values: List<String>?): Long {
        var maxAge = 0L
        if (values == null) {
            return maxAge
        }
        try {
            for (value in values) {
                if (value.contains("no-cache") || value.contains("no-store") ||
                    value.contains("must-revalidate") || value.contains("proxy-revalidate")) {
                    maxAge = 0L
                } else if (value.contains("max-age")) {
                    val numStr = value.substringAfter("max-age=").substringBefore(",").trim()
                    maxAge = numStr.toLong() * 1000
                    Logger.log("Media Max Age value = $maxAge")
                }
            }
        } catch (e: Exception) {
            // A malformed directive stops parsing and keeps the value found so far
        }
        return maxAge
    }
}
