package com.gardania.starnews.hin.exo

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.gardania.starnews.hin.ABPLiveApplication

/**
 * Starts the pre-caching chain for the URLs passed in an intent's "VIDEO_LIST" extra, writing them
 * into the shared simple cache.
 */
class QuateToPreLoadingService : IntentService(
    QuateToPreLoadingService::class.java.simpleName
) {
    private lateinit var context: Context
    private lateinit var httpDataSourceFactory: HttpDataSource.Factory
    private lateinit var dataSourceFactory: DefaultDataSourceFactory
    private lateinit var cacheDataSourceFactory: CacheDataSource

    private var videoList: ArrayList<String>? = null

    private val tag = QuateToPreLoadingService::class.simpleName
    private val cache = ABPLiveApplication.simpleCache

    private fun cacheVideo(dataSpec: DataSpec, listener: CacheWriter.ProgressListener) {
        try {
            cacheDataSourceFactory.let {
                // cache() blocks until the resource is fully written. Throwable is caught here so
                // one failed URL still lets the chain go on to the next.
                CacheWriter(it, dataSpec, null, listener).cache()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun preCacheVideo(videoList: ArrayList<String>?) {
        var videoUrl: String? = null
        if (!videoList.isNullOrEmpty()) {
            videoUrl = videoList[0]
            // Removing the head changes the caller's list, so each pass takes the next URL. Three
            // URLs give three downloads, then a pass on an empty list.
            videoList.removeAt(0)
        } else {
            return
        }

        // A blank or missing head ends the chain, even if later entries remain.
        if (videoUrl.isNullOrBlank()) return
        val videoUri = Uri.parse(videoUrl)
        val dataSpec = DataSpec(videoUri)
        // Download progress is not reported anywhere.
        val listener = CacheWriter.ProgressListener { _, _, _ -> }

        // onHandleIntent runs on the service's worker thread, and the service stops when it returns: the next URL is
        // started after this download returns, so files are cached one at a time in list order.
        cacheVideo(dataSpec, listener)
        preCacheVideo(videoList)
    }

    override fun onHandleIntent(intent: Intent?) {
        context = applicationContext
        httpDataSourceFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        dataSourceFactory = DefaultDataSourceFactory(this, httpDataSourceFactory)
        // The default source reads the HTTP source's URLs and the others (data:, file:). With
        // FLAG_IGNORE_CACHE_ON_ERROR, a cache error makes the request read from the network for its
        // remaining data.
        cacheDataSourceFactory =
            CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(dataSourceFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                .createDataSource()

        if (intent != null) {
            videoList = intent.extras?.getStringArrayList("VIDEO_LIST")
            if(!videoList.isNullOrEmpty()){
                preCacheVideo(videoList)
            }
        }
    }
}
