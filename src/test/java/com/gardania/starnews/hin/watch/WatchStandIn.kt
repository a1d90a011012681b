package com.gardania.starnews.hin.watch

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import com.gardania.starnews.hin.model.ChannelConfig
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.repository.RoomDataSource
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.roomDb.AppDatabase
import com.gardania.starnews.hin.ui.StandInFeeds
import com.gardania.starnews.hin.utils.AppData
import di.AppModule
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.io.File
import java.time.Duration

/**
 * The server stand-in, with the app's Retrofit services pointed at it by the host setting (as
 * di.AppModule builds them), a repository over them and an in-memory Room database, and the
 * first channel of the served config selected.
 */
class WatchStandIn : AutoCloseable {
    val server: StandInServer = StandInServer.start(File("stubs/server/data"))
    val db: AppDatabase = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    val repository: HomeRepository
    val channel: ChannelConfig

    init {
        System.setProperty(AppModule.HOST_SETTING, server.url().removePrefix("http://"))
        val remote = StandInFeeds.remote()
        repository = HomeRepository(remote, RoomDataSource(db))
        channel = runBlocking { repository.getConfigData() }.data!!.response!!.channels[0]
        AppData.mSelectedChannelConfig = channel
    }

    fun page(url: String, page: Int = 1, limit: Int = 10) =
        url.replace("PAGE", "$page").replace("LIMIT", "$limit")

    override fun close() {
        AppData.mSelectedChannelConfig = null
        System.clearProperty(AppModule.HOST_SETTING)
        server.stop()
        db.close()
    }

    companion object {
        /** Runs the main looper until the condition holds (the requests run on their own threads). */
        fun until(what: String, condition: () -> Boolean) {
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                if (condition()) return
                Thread.sleep(10)
            }
            throw AssertionError("timed out waiting for $what")
        }

        /** The data of the first success the live data holds. */
        @Suppress("UNCHECKED_CAST")
        fun <T> success(live: LiveData<out NetworkResult<*>>): T {
            until("a result") { live.value is NetworkResult.Success || live.value is NetworkResult.Error }
            val result = live.value!!
            if (result !is NetworkResult.Success) throw AssertionError("request failed: " + result.message)
            return result.data as T
        }
    }
}
