/*
 * Serves two byte arrays of 3000 and 5000 bytes from a JDK HttpServer on a loopback port. A fresh
 * SimpleCache in a temp folder is placed in ABPLiveApplication.simpleCache, where the test expects
 * the worker and the service to write. One test runs VideoPreloadWorker through a WorkManager on
 * single-thread executors; the other starts QuateToPreLoadingService with the URLs in its intent.
 * Both wait until every URL's full length is cached, and the server and cache are stopped and
 * released after each test.
 */
package com.gardania.starnews.hin.watch

import android.content.Intent
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.exo.QuateToPreLoadingService
import com.gardania.starnews.hin.exo.VideoPreloadWorker
import com.gardania.starnews.hin.watch.WatchStandIn.Companion.until
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreCacheTest {
    private val app = RuntimeEnvironment.getApplication()
    private val files = mapOf("/clips/one.ts" to ByteArray(3000) { it.toByte() }, "/clips/two.ts" to ByteArray(5000) { (it * 7).toByte() })
    /**
     * Port 0 lets the system choose a free port. Each path answers 200 with its exact length, so a
     * cached body can be checked against the array size.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        files.forEach { (path, bytes) ->
            createContext(path) { exchange ->
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
        }
        start()
    }
    private val urls = files.keys.map { "http://127.0.0.1:${server.address.port}$it" }
    /**
     * NoOpCacheEvictor never removes entries, so whatever was written stays for the checks.
     */
    private val cache = SimpleCache(Files.createTempDirectory("exo").toFile(), NoOpCacheEvictor(), StandaloneDatabaseProvider(app))
        .also { ABPLiveApplication.simpleCache = it }

    @After
    fun close() {
        server.stop(0)
        // Releasing frees the cache's folder and its database before the next test builds a new
        // cache.
        cache.release()
    }

    private fun awaitCached() = until("the clips to be cached") {
        // True only once every URL has bytes from position 0 up to its file's length in the cache,
        // for example 0 to 3000 for one.ts.
        urls.zip(files.values).all { (url, bytes) -> cache.isCached(url, 0, bytes.size.toLong()) }
    }

    @Test
    fun workerWritesEachUrlToTheCache() {
        // WorkManager is initialised by hand with real single-thread executors, so the worker runs
        // on a background thread while until polls.
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor())
            .setTaskExecutor(Executors.newSingleThreadExecutor()).setDefaultProcessName(app.packageName).build())
        val request = VideoPreloadWorker.buildRequest(Gson().toJson(urls))
        WorkManager.getInstance(app).enqueue(request)
        awaitCached()
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.id).get().state)

        // a request whose list is not JSON fails and caches nothing
        val broken = VideoPreloadWorker.buildRequest("not a list")
        WorkManager.getInstance(app).enqueue(broken)
        // isFinished is true for success, failure and cancellation alike, so the wait ends
        // whatever the outcome, and the next line checks that it failed.
        until("the broken request to end") { WorkManager.getInstance(app).getWorkInfoById(broken.id).get().state.isFinished }
        assertEquals(WorkInfo.State.FAILED, WorkManager.getInstance(app).getWorkInfoById(broken.id).get().state)
    }

    @Test
    fun serviceWritesEachUrlOfItsIntentToTheCacheBeforeItStops() {
        val stream = "data:audio/wav;base64,UklGRg==" // a stream given as a data: URI (as the stand-in gives its videos)
        val intent = Intent(app, QuateToPreLoadingService::class.java).putStringArrayListExtra("VIDEO_LIST", ArrayList(urls + stream))
        // The data: URI goes after the two server URLs. The check below expects four bytes of it,
        // from position 0, in the cache.
        val service = Robolectric.buildService(QuateToPreLoadingService::class.java, intent).create().startCommand(0, 1)
        // the service stops itself once it has handled its intent, and Android then destroys it
        until("the service to stop itself") { shadowOf(service.get()).isStoppedBySelf }
        // The controller destroys the service by hand, because Robolectric only records stopSelf
        // and does not destroy the service.
        service.destroy()
        awaitCached()
        assertTrue(cache.isCached(stream, 0, 4))
    }
}
