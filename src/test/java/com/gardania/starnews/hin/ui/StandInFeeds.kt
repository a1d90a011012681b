package com.gardania.starnews.hin.ui

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import app.audio.PreferenceStore
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.repository.RemoteDataSource
import com.gardania.starnews.hin.network.repository.RoomDataSource
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.roomDb.AppDatabase
import com.gardania.starnews.hin.utils.AppData
import di.AppModule
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.io.File

/**
 * The Read screens' data path in tests: the stand-in server, the app's repository built as di.AppModule
 * builds it with the host setting pointing at that server, and the config the splash leaves in AppData
 * (the first channel selected).
 */
object StandInFeeds {
    private val server: StandInServer by lazy { StandInServer.start(File("stubs/server/data")) }

    fun repository(context: Context): HomeRepository {
        PreferenceStore.initialize(context) // as the Application does at start
        System.setProperty(AppModule.HOST_SETTING, server.url().removePrefix("http://"))
        val remote = remote()
        val repository = HomeRepository(remote, RoomDataSource(Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()))
        val config = runBlocking { repository.getConfigData() }.data!!.response!!
        AppData.mAppConfig = config
        AppData.mSelectedChannelConfig = config.channels[0]
        return repository
    }

    /** The app's remote data source built as di.AppModule builds it, for the host the host setting names. */
    fun remote(): RemoteDataSource {
        val client = AppModule.provideHttpClient()
        val converter = AppModule.provideConverterFactory()
        return RemoteDataSource(
            AppModule.provideRetrofitService(AppModule.provideApiRetrofit(client, converter)),
            AppModule.provideAuthServices(AppModule.provideRetrofit(client, converter)),
            AppModule.provideSytaroServices(AppModule.provideSytaroRetrofit(client, converter))
        )
    }

    /** The first value of [data] that is not Loading, running the main looper while the call is on its way. */
    fun <T> await(data: LiveData<T>): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value?.takeIf { it !is NetworkResult.Loading<*> }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no reply")
    }

    /** A screen's host: a BaseActivity in the app's theme, as the home screen has. */
    class Host : BaseActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(com.gardania.starnews.hin.R.style.ThemeHindi)
            super.onCreate(savedInstanceState)
        }
    }
}
