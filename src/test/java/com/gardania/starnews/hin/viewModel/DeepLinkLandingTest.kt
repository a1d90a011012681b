package com.gardania.starnews.hin.viewModel

import android.app.Application
import androidx.room.Room
import app.audio.PreferenceStore
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.repository.RemoteDataSource
import com.gardania.starnews.hin.network.repository.RoomDataSource
import com.gardania.starnews.hin.network.retrofitinterface.AuthRetrofitServices
import com.gardania.starnews.hin.network.retrofitinterface.RetrofitService
import com.gardania.starnews.hin.network.retrofitinterface.SytaroRetrofitServices
import com.gardania.starnews.hin.roomDb.AppDatabase
import com.gardania.starnews.hin.utils.AppData
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** How the home screen's view model routes an opened link: home, another channel, or the link's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkLandingTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var viewModel: HomeActivityViewModel

    @Before
    fun setUp() {
        PreferenceStore.initialize(app)
        AppData.channelName = "hindi"
        // these links are routed without a request: nothing listens on 127.0.0.1:9
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").addConverterFactory(GsonConverterFactory.create()).build()
        val remote = RemoteDataSource(
            retrofit.create(RetrofitService::class.java),
            retrofit.create(AuthRetrofitServices::class.java),
            retrofit.create(SytaroRetrofitServices::class.java)
        )
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        viewModel = HomeActivityViewModel(HomeRepository(remote, RoomDataSource(db)))
    }

    @Test
    fun linksGoHomeOrToTheirChannel() {
        viewModel.handleDeepLink("abplive://languageselect")
        assertEquals("redirectToHome", viewModel.navigationEvents.value)

        // live TV of the channel already chosen stays on home
        viewModel.navigationEvents.value = null
        viewModel.handleDeepLink("https://hi.mediaportal.example/live-tv")
        assertEquals("redirectToHome", viewModel.navigationEvents.value)
        assertEquals("hindi", AppData.channelName)

        // live TV of another channel switches to it through the channel selection
        viewModel.handleDeepLink("https://bn.mediaportal.example/live-tv")
        assertEquals("redirectToChannelSelection", viewModel.navigationEvents.value)
        assertEquals("bengali", AppData.channelName)

        // a link the app does not know opens home
        viewModel.navigationEvents.value = null
        viewModel.handleDeepLink("https://elsewhere.example/page")
        assertEquals("redirectToHome", viewModel.navigationEvents.value)
    }
}
