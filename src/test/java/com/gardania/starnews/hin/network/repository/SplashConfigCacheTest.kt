/*
 * Runs SplashViewModel.getConfigData with a HomeRepository whose remote calls all fail and whose
 * cache is whatever RoomDataSource the test assigns to the view model's database. With a config
 * saved under AppData.baseConfigUrl, the view model posts that config to apiResponse. With an
 * empty database, nothing is posted. With no database assigned, the exception inside the launched
 * coroutine must not reach the default uncaught-exception handler. Results are polled from
 * apiResponse by awaitConfig, which drains the main looper between checks.
 */
package com.gardania.starnews.hin.network.repository

import android.os.Looper
import androidx.room.Room
import com.gardania.starnews.hin.model.AppConfig
import com.gardania.starnews.hin.network.retrofitinterface.AuthRetrofitServices
import com.gardania.starnews.hin.network.retrofitinterface.RetrofitService
import com.gardania.starnews.hin.network.retrofitinterface.SytaroRetrofitServices
import com.gardania.starnews.hin.roomDb.AppDatabase
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.viewModel.SplashViewModel
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ABPLiveApplication joins with the DI graph
class SplashConfigCacheTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()

    // nothing listens on 127.0.0.1:9, so every fetch fails
    private fun repository(): HomeRepository {
        // Port 9 is part of the base URL, so every service below sends its calls to that port.
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:9/")
            .addConverterFactory(GsonConverterFactory.create()).build()
        val remote = RemoteDataSource(
            retrofit.create(RetrofitService::class.java),
            retrofit.create(AuthRetrofitServices::class.java),
            retrofit.create(SytaroRetrofitServices::class.java)
        )
        // The cache side of the repository uses the same database that the test fills.
        return HomeRepository(remote, RoomDataSource(db))
    }

    private fun config() = Gson().fromJson(
        """{"status":"200","statusCode":200,"response":{"channels":[
           {"channelName":"hindi","homeReelUrl":"http://127.0.0.1:9/reels"}],"config":{}}}""",
        AppConfig::class.java
    )

    /**
     * Up to 200 rounds, each draining the main looper and then sleeping 10 ms, so a null result
     * waits about two seconds before it is returned.
     */
    private fun SplashViewModel.awaitConfig(): Any? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // The return inside let leaves awaitConfig itself with the first posted value, since
            // repeat and let are inline.
            apiResponse.value?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun cachedConfigIsReadBackWhenTheServerFails() {
        val source = RoomDataSource(db)
        // The config is saved under AppData.baseConfigUrl, the key from which the view model gets
        // it back in this test.
        runBlocking { source.saveConfigData(AppData.baseConfigUrl, config()) }
        // The selected channel is set on the process-wide AppData before getConfigData runs, and
        // it stays set for later tests in the same JVM.
        AppData.mSelectedChannelConfig = config().response!!.channels[0]

        val viewModel = SplashViewModel(repository()).apply { database = source }
        viewModel.getConfigData(app)
        val cached = viewModel.awaitConfig() as AppConfig
        assertEquals("hindi", cached.response!!.channels[0].channelName)

        // without a cache a failed fetch leaves no config
        val empty = SplashViewModel(repository()).apply { database = RoomDataSource(Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()) }
        empty.getConfigData(app)
        assertNull(empty.awaitConfig())
    }

    @Test
    fun aConfigReadThatThrowsIsCaughtInsteadOfCrashingTheApp() {
        val crashes = mutableListOf<Throwable>()
        // The previous handler is kept so the finally block can restore it even if getConfigData
        // throws here.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // no database assigned: reading the cache throws inside the launched coroutine
            SplashViewModel(repository()).getConfigData(app)
            // One drain of the main looper lets queued work run while the collecting handler is
            // still in place.
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        // Comparing with an empty list puts any collected throwables into the failure message.
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
