package com.gardania.starnews.hin.start

import android.app.NotificationManager
import android.content.Context
import app.audio.PreferenceStore
import com.gardania.starnews.hin.ABPLiveApplication
import com.sytaro.framework.core.SytaroWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start: Android creates the manifest's Application, which sets the app up, and finds the home screen as the launcher. */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @Test
    fun theApplicationSetsTheAppUpAndTheHomeScreenIsTheLauncher() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ABPLiveApplication)
        assertSame(app, ABPLiveApplication.appContext)
        // a device id is made on the first start and kept
        val uuid = PreferenceStore.get("abp_UUID", "")
        assertEquals(36, uuid.length)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(manager.getNotificationChannel("audio_channel"))
        assertNotNull(SytaroWrapper.getINSTANCE())
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals("com.gardania.starnews.hin.ui.HomeActivity", launcher.component!!.className)
    }
}
