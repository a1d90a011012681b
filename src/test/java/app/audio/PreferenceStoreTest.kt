/*
 * Checks that PreferenceStore survives a restart. Values of each type written through save, put
 * and putLong are read back after shutdownExecutor and a fresh initialize, and remove brings a key
 * back to its default.
 */
package app.audio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ABPLiveApplication joins with the DI graph
class PreferenceStoreTest {

    @Test
    fun appPreferencesRoundTrip() {
        // Shut down first so the store initialises on this test's application.
        PreferenceStore.shutdownExecutor()
        PreferenceStore.initialize(RuntimeEnvironment.getApplication())
        assertFalse(PreferenceStore.get("isUserSubscribed", false))
        // Before any write, get returns the default it was given.
        assertEquals("Off", PreferenceStore.get("isDarkModeEnable", "Off"))

        PreferenceStore.save("isUserSubscribed", true)
        PreferenceStore.put("channelSelection", "hindi")
        PreferenceStore.put("isDarkModeEnable", "On")
        PreferenceStore.putLong("RATE_NEXT_DATE", 1_700_000_000_000L)

        // a fresh start reads the same file
        PreferenceStore.shutdownExecutor()
        PreferenceStore.initialize(RuntimeEnvironment.getApplication())
        // The typed getters and the generic get read the same stored values; a Long comes back
        // through get with a Long default.
        assertTrue(PreferenceStore.getBoolean("isUserSubscribed", false))
        assertEquals("hindi", PreferenceStore.get("channelSelection", ""))
        assertEquals("On", PreferenceStore.getString("isDarkModeEnable", "Off"))
        assertEquals(1_700_000_000_000L, PreferenceStore.get("RATE_NEXT_DATE", 0L))

        PreferenceStore.remove("channelSelection")
        // After remove, get returns the default again.
        assertEquals("", PreferenceStore.get("channelSelection", ""))
    }
}
