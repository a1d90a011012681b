/*
 * Runs NativeAdHandler.fireClickTrackers on its own thread, so tracker requests stay off the
 * caller's thread.
 */
package ads.nativead2

class ClickTrackerThread(private val adHandler: NativeAdHandler) : Thread() {
    override fun run() {
        // fire click trackers
        adHandler.fireClickTrackers()
    }
}
