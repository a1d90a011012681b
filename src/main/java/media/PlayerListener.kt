package media

/**
 * What PodcastService reports about its player to the one listener it holds.
 */
interface PlayerListener {
    fun onPlaying()
    fun onPaused()
    fun onStop()
    fun onVideoEnded()
    fun onError()
    fun onUnbound()
    fun onDestroyed()
}
