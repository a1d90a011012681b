package com.gardania.starnews.hin.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.navigation.fragment.NavHostFragment
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.utils.AppData
import app.audio.PreferenceStore
import di.AppModule
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StandInServer
import java.io.File
import java.time.Duration

/**
 * The host for the start's tests: the stand-in server (serving [data]) as the app's servers, the home screen launched
 * as Android launches it, and the main looper run while replies come in from the network threads.
 */
class StartHost(data: File = File("stubs/server/data")) : AutoCloseable {
    val server: StandInServer = StandInServer.start(data)
    val app = RuntimeEnvironment.getApplication()

    init {
        // a fresh install: the app's settings (kept by the process-wide store) start empty
        PreferenceStore.getPrefs(app, "common_prefs").edit().clear().commit()
        AppData.quateToModelList = emptyList() // a new process has no reels strip of an earlier run's channel
        System.setProperty(AppModule.HOST_SETTING, server.url().removePrefix("http://"))
        bindServicesAsAndroid(app)
        createProvidersAsAndroid(app)
    }

    /** A reader who has chosen [channel] and signed in on an earlier run. */
    fun returningUser(channel: String = "hindi") {
        AppData.channelName = channel
        PreferenceStore.put("user_data_", """{"user_login_id":"u1","user_name":"Asha","user_email":"asha@example.com"}""")
        PreferenceStore.put("GOOGLE_ID_INITIAL_LOGOUT", true)
    }

    private val launched = mutableListOf<ActivityController<*>>()

    fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): ActivityController<HomeActivity> =
        launch(HomeActivity::class.java, intent)

    fun <T : Activity> launch(type: Class<T>, intent: Intent?): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { launched += it }

    /** Runs the main looper until [done] holds, failing after [seconds]. */
    fun until(what: String, seconds: Long = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            assertTrue("waited ${seconds}s for $what", System.currentTimeMillis() < end)
            runFor(100)
        }
    }

    fun runFor(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Thread.sleep(millis)
    }

    /**
     * Ends the run as its process ends on a device: the screens it launched are destroyed, so a later test's night-mode
     * change does not recreate them (AppCompat recreates each live screen) with window state from a looper since reset.
     */
    override fun close() {
        for (controller in launched) {
            val state = (controller.get() as? LifecycleOwner)?.lifecycle?.currentState ?: continue
            if (state == Lifecycle.State.RESUMED) controller.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
            if (state != Lifecycle.State.DESTROYED) controller.destroy()
        }
        server.stop()
    }
}

val HomeActivity.navHost: NavHostFragment
    get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_home) as NavHostFragment

/** The screen the nav host shows now. */
val HomeActivity.screen: Fragment?
    get() = navHost.childFragmentManager.primaryNavigationFragment

val HomeActivity.destination: Int?
    get() = navHost.navController.currentDestination?.id

/** Runs the looper until the splash has handed on to the next screen, and returns that screen's destination. */
fun StartHost.afterSplash(activity: HomeActivity): Int {
    until("the splash to hand on") { activity.destination.let { it != null && it != R.id.splashFragment } }
    runFor(500)
    return activity.destination!!
}

val HomeActivity.bottomBar: BottomNavigationView
    get() = findViewById<BottomNavigationView>(R.id.nav_view)!!
