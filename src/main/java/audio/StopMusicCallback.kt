package audio

import android.app.Activity
import android.media.AudioManager
import com.gardania.starnews.hin.utils.ABPLogs

/**
 * The focus listener the live TV page takes audio focus with, so that other apps' music stops
 * before the stream starts. The stream's own player follows focus changes itself.
 */
class StopMusicCallback(private val activity: Activity) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        ABPLogs.d("StopMusicCallback", "${activity.localClassName}: audio focus $focusChange")
    }
}
