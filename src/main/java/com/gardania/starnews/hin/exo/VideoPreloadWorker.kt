/*
 * Downloads a list of video URLs into the shared player cache ahead of playback, as a WorkManager
 * job. buildRequest stores a JSON array of URLs under the "video_url" key. doWork parses that
 * array, builds a cache-backed HTTP data source, then hands the list to preCacheVideo.
 * preCacheVideo takes URLs off the front one by one and writes each into the cache through
 * cacheVideo. The data source fields are set in doWork and must exist before preCacheVideo runs.
 */
package com.gardania.starnews.hin.exo

import android.content.Context
import android.net.Uri
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gardania.starnews.hin.ABPLiveApplication

class VideoPreloadWorker(
    private val context: Context, workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    private lateinit var mHttpDataSourceFactory: HttpDataSource.Factory
    private lateinit var dataSourceFactory: DefaultDataSource.Factory
    private lateinit var mCacheDataSource: CacheDataSource

    private val tag = VideoPreloadWorker::class.simpleName

    private fun cacheVideo(dataSpec: DataSpec, listener: CacheWriter.ProgressListener) {
        try {
            // cache() blocks until the whole requested range is in the cache; any error is printed
            // and swallowed, so one bad URL does not end the job.
            mCacheDataSource.let { CacheWriter(it, dataSpec, null, listener).cache() }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Consumes the list in place by removing its head each call, recursing once per URL; for
     * ["a","b"] it caches "a", then "b", then stops on the empty list.
     */
    private fun preCacheVideo(videoList: ArrayList<String>?) {
        val videoUrl = if (!videoList.isNullOrEmpty()) {
            videoList[0].also { videoList.removeAt(0) }
        } else null

        // An empty or blank entry returns here without recursing, so any URLs after it are not
        // cached.
        if (videoUrl.isNullOrBlank()) return
        val videoUri = Uri.parse(videoUrl)
        val dataSpec = DataSpec(videoUri)
        // Download progress is not reported anywhere.
        val listener = CacheWriter.ProgressListener { _, _, _ -> }

        cacheVideo(dataSpec, listener)
        // Downloads run one after another, and a stopped worker stops before the next URL.
        if (!isStopped) preCacheVideo(videoList)
    }

    override fun doWork(): Result {
        try {
            // A missing key or invalid JSON throws during parsing and is caught below, so the job
            // reports failure.
            val videoUrlListString = inputData.getString("video_url")
            val type = object : TypeToken<ArrayList<String>>() {}.type
            val videoUrls: ArrayList<String> = Gson().fromJson(videoUrlListString, type)

            mHttpDataSourceFactory =
                DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
            CacheDataSink.Factory().setCache(ABPLiveApplication.simpleCache)
            dataSourceFactory = DefaultDataSource.Factory(context, mHttpDataSourceFactory)
            // The upstream source is the HTTP factory alone, so only http and https URLs can be
            // fetched.
            mCacheDataSource =
                CacheDataSource.Factory().setCache(ABPLiveApplication.simpleCache).setFlags(
                    CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR
                ).setUpstreamDataSourceFactory(mHttpDataSourceFactory).createDataSource()

            preCacheVideo(videoUrls)
            // This reports success once every URL has been tried on this worker thread.
            return Result.success()
        } catch (t: Exception) {
            return Result.failure()
        }
    }

    companion object {
        /**
         * videoUrlsJson must be a JSON array of URL strings, since doWork parses it as
         * ArrayList<String>.
         */
        fun buildRequest(videoUrlsJson: String): OneTimeWorkRequest {
            val data = Data.Builder()
                .putString("video_url", videoUrlsJson)
                .build()

            return OneTimeWorkRequestBuilder<VideoPreloadWorker>()
                .setInputData(data)
                .build()
        }
    }
}
