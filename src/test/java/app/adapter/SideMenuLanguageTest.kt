/*
 * Checks the side menu's channel spinner end to end. The config is fetched over HTTP from a
 * StandInServer through the app's own Retrofit setup and stored in AppData. ChannelSpinnerAdapter
 * is then built over AppData.languageSelection with a listener that records picks. The test
 * inflates two drop-down rows, checks their text and which radio button is checked against the
 * saved channelSelection, then clicks the second row. The server and PreferenceStore are restarted
 * for each test.
 */
package app.adapter

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.FrameLayout
import android.widget.Spinner
import app.audio.PreferenceStore
import app.binding.LanguageSpinnerItemBinding
import com.gardania.starnews.hin.model.AppConfig
import com.gardania.starnews.hin.network.repository.BaseRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.AppData
import di.AppModule
import kotlinx.coroutines.runBlocking
import listener.OnChannelSelectedListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StandInServer
import java.io.File

/** The side menu's language list: the channels of the stand-in's config, the current one checked, a pick handed on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ABPLiveApplication joins with the DI graph
class SideMenuLanguageTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start(File("stubs/server/data"))
        // The scheme is stripped, so the property holds only the server's host and port.
        System.setProperty(AppModule.HOST_SETTING, server.url().removePrefix("http://"))
        // Shut down and initialised again so the store works on this test's application.
        PreferenceStore.shutdownExecutor()
        PreferenceStore.initialize(app)
    }

    @After
    fun stop() {
        // Cleared so a later test in the same process does not reach this stopped server.
        System.clearProperty(AppModule.HOST_SETTING)
        server.stop()
    }

    @Test
    fun languageRowsComeFromTheConfigAndAPickIsHandedOn() {
        val feeds = AppModule.provideRetrofitService(AppModule.provideApiRetrofit(AppModule.provideHttpClient(), AppModule.provideConverterFactory()))
        // An anonymous BaseRepository subclass exists only to reach executeApiCall, which wraps
        // the reply in a NetworkResult; the cast below fails the test unless the call succeeded.
        val config = runBlocking { object : BaseRepository() {}.executeApiCall { feeds.getConfigData(AppData.baseConfigUrl) } }
        AppData.setMAppConfig1((config as NetworkResult.Success<AppConfig>).data!!.response!!)
        // Runs anything posted to the main looper while the config was being stored.
        shadowOf(Looper.getMainLooper()).idle()
        PreferenceStore.put("channelSelection", "Hindi")
        // the device is online
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network the INTERNET capability, so connectivity checks see the device
        // as online.
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)

        val picked = mutableListOf<Pair<Any, Int>>()
        val spinner = Spinner(app)
        val adapter = ChannelSpinnerAdapter(AppData.languageSelection, spinner, object : OnChannelSelectedListener {
            override fun onChannelSelected(item: Any, position: Int) {
                picked += item to position
            }
        })
        spinner.adapter = adapter
        // One row per channel in the fetched config.
        assertEquals(AppData.mAppConfig!!.channels.size, adapter.count)

        val hindi = LanguageSpinnerItemBinding.bind(adapter.getDropDownView(0, null, FrameLayout(app)))
        val english = LanguageSpinnerItemBinding.bind(adapter.getDropDownView(1, null, FrameLayout(app)))
        assertEquals("समाचार  Hindi", hindi.radiobuttonSelectedChannelName.text.toString())
        // The first row is checked because it matches the saved channelSelection of Hindi; the
        // second is not.
        assertTrue(hindi.radiobuttonSelectedChannelName.isChecked)
        assertFalse(english.radiobuttonSelectedChannelName.isChecked)

        // Clicking English must report ("English", 1) exactly once and move the spinner's
        // selection to 1.
        english.radiobuttonSelectedChannelName.performClick()
        assertEquals(listOf<Pair<Any, Int>>("English" to 1), picked)
        assertEquals(1, spinner.selectedItemPosition)
    }
}
