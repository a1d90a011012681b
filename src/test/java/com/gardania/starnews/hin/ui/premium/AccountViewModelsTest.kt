/*
 * Starts one StandInServer for the whole class from the stubs/server/data folder and points
 * AppModule's host setting at it through a system property, before any test builds its repository.
 * The test signs a user in through AuthViewModel and stores the answer with UserDataSaver. It then
 * saves a profile copied from that stored user, with a new phone and an emptied city, and checks
 * what is stored afterwards. answer drives the main looper until a call's LiveData has left its
 * loading state.
 */
package com.gardania.starnews.hin.ui.premium

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.audio.PreferenceStore
import com.gardania.starnews.hin.model.user.UserDataModel
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.repository.RoomDataSource
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.StandInFeeds
import com.gardania.starnews.hin.ui.UserDataSaver
import com.gardania.starnews.hin.ui.auth.AuthViewModel
import com.gardania.starnews.hin.utils.getUserData
import di.AppModule
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import java.io.File

/** The account's view model against the stand-in server, through the app's Retrofit services and repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountViewModelsTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun start() {
            server = StandInServer.start(File("stubs/server/data"))
            System.setProperty(AppModule.HOST_SETTING, server.url().removePrefix("http://"))
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            // The property is process-wide, so it is cleared so that later test classes in the
            // same JVM do not get this server's address.
            System.clearProperty(AppModule.HOST_SETTING)
            server.stop()
        }
    }

    /** The result a live value settles on once its call has answered. */
    private fun <T> answer(live: LiveData<T>): T {
        // Polls for at most ten seconds, idling the main looper each round so posted LiveData
        // updates land. If time runs out while the value is still null, the !! below throws; a
        // value still in Loading is returned as it stands.
        val end = System.currentTimeMillis() + 10_000
        while ((live.value == null || live.value is NetworkResult.Loading<*>) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return live.value!!
    }

    @Test
    fun aProfileSaveLeavesOutEmptiedFieldsSoTheStoredValuesStay() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore.initialize(app)
        val repository = HomeRepository(StandInFeeds.remote(), RoomDataSource(AppModule.provideDatabase(app)))
        val signIn = AuthViewModel(repository)
        signIn.updateUserData(UserDataModel(id = "g-78", userName = "Ravi", userEmail = "ravi@example.com", city = "Pune"))
        // The sign-in answer is saved first so that getUserData() has a stored user to copy for
        // the profile call.
        UserDataSaver(answer(signIn.updateResult))

        val profile = AuthViewModel(repository)
        // The copy keeps the id, name and email, but sets city to the empty string. The expected
        // "9876543210 Pune" shows that the empty city is left out and the earlier value stays,
        // while the new phone is taken.
        profile.updateUserData(getUserData()!!.apply { phone = "9876543210"; city = "" })
        UserDataSaver(answer(profile.updateResult))
        assertEquals("9876543210 Pune", getUserData()!!.let { "${it.phone} ${it.city}" })
    }
}
