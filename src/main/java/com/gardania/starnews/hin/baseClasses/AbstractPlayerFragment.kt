/*
 * Builds a player for a fragment, loads a URL into it muted and ties audio focus to whether it is
 * playing. createImaPlayer is the entry point: it stops the current player, puts a new
 * ExoPlayerHolder on the host activity, makes an AudioFocusManager for this fragment, loads the
 * media, mutes it and adds a listener. The player is kept in baseActivity.exoPlayer, so the other
 * methods act on whichever holder was created last. audioFocusManager stays null until
 * createImaPlayer runs, and until then abandonAudioFocus does nothing.
 */
package com.gardania.starnews.hin.baseClasses

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.exo.ExoPlayerHolder
import com.gardania.starnews.hin.utils.AudioFocusManager
import app.audio.PreferenceStore

abstract class AbstractPlayerFragment<VB : ViewBinding> : BaseFragment<VB>(),
AudioManager.OnAudioFocusChangeListener {

    interface PlaybackEvents {

    }

    /**
     * Written both from the player's buffered percentage and from the minute-based position
     * percentage; nothing in this class reads it.
     */
    private var bufferedPercentage = 0
    private var audioFocusManager: AudioFocusManager? = null

    fun setBufferedPercentage(i: Int) {
        bufferedPercentage = i
    }

    private fun configurePlayer(isAd: Boolean) {
        // Replaces the holder kept on the activity, and playWhenReady false means media waits for
        // startPlayer.
        baseActivity.exoPlayer = ExoPlayerHolder(requireContext(), isAd)
        baseActivity.exoPlayer?.playWhenReady = false
    }

    private fun mutePlayer() {
        baseActivity.exoPlayer?.player?.volume = 0f
    }

    fun stopPlayer(){
        baseActivity.exoPlayer?.stop()
    }

    fun startPlayer(){
        baseActivity.exoPlayer?.play()
    }

    fun abandonAudioFocus() {
        audioFocusManager?.releaseAudioFocus()
    }

    /**
     * Only a full loss pauses; transient losses and ducking are left alone.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            pauseOnFocusLoss()
        }
    }

    /**
     * Sends the broadcast only if the player is already playing, using the same action and extra
     * as the listener's broadcast.
     */
    fun broadcastPlayingState() {
        baseActivity.exoPlayer?.player?.let {
            if (it.isPlaying) {
                val intent = Intent()
                intent.action = "com.abpnews.audio"
                intent.putExtra("playerPlaying", "exoPlayer")
                LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
            }
        }
    }

    fun attachPlayerView(mContext: Context, mediaFrame: FrameLayout) {
        if (baseActivity != null) {
            baseActivity.exoPlayer?.let {
                it.attachView(mContext, mediaFrame)
            }
        }
    }

    fun createImaPlayer(
        url: String,
        isLive: Boolean,
        mediaFrame: FrameLayout,
        playerView: PlayerView,
        isAd : Boolean = false
    ) {
        stopPlayer()
        configurePlayer(isAd)
        // Passes this fragment as the listener, so focus changes reach onAudioFocusChange.
        audioFocusManager = AudioFocusManager(baseActivity, this)

        // Ads are shown only to non-subscribed users and not for ad players themselves
        baseActivity.exoPlayer?.load(
            activity,
            url,
            "",
            mediaFrame,
            playerView,
            isLive,
            true,
            !isAd && !(PreferenceStore.get("isUserSubscribed", false) as Boolean)
        )

        // Volume is set to 0 after load, so playback starts silent until something else raises it.
        mutePlayer()

        baseActivity.exoPlayer?.player?.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    val intent = Intent("com.abpnews.audio")
                    intent.putExtra("playerPlaying", "exoPlayer")
                    // The broadcast is skipped while the fragment is detached, but focus is still
                    // requested below.
                    if (isAdded) {
                        LocalBroadcastManager.getInstance(baseActivity)
                            .sendBroadcast(intent)
                    }
                    audioFocusManager?.requestAudioFocus()
                    getPlaybackEvents()
                } else {
                    audioFocusManager?.releaseAudioFocus()
                    getPlaybackEvents()
                }
                baseActivity.exoPlayer?.player?.let {
                    setBufferedPercentage(it.getBufferedPercentage())
                }
            }

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                // Values are whole minutes, truncated: at 150000 ms curM is 2, and with a
                // 20-minute duration percent is 100*2/20 = 10.
                val curM = newPosition.contentPositionMs / 1000 / 60
                val oldM = oldPosition.contentPositionMs / 1000 / 60
                val duration = baseActivity.exoPlayer?.player?.duration ?: 0L
                val durM = duration / 1000 / 60
                // A duration under one minute, or a negative one, gives durM of 0 or less, so
                // nothing is updated.
                if (durM > 0) {
                    val percent = (100 * curM / durM).toInt()
                    setBufferedPercentage(percent)
                    if (curM + oldM > 0) {
                        if (curM - oldM > 0) {
                            getPlaybackEvents()
                        } else {
                            getPlaybackEvents()
                        }
                    }

                }
            }

            override fun onSurfaceSizeChanged(width: Int, height: Int) {
                // Acts only when the surface width equals the screen width stored on the
                // application.
                if (ABPLiveApplication.screenWidth == width) {
                    getPlaybackEvents()
                }
            }
        })
    }

    fun detachPlayerView(mContext: Context) {
        if (baseActivity != null) {
            baseActivity.exoPlayer?.let {
                it.detachView(mContext)
            }
        }
    }

    fun openFullScreen(activity: Activity) {
        baseActivity.exoPlayer?.openFullScreen(activity)
    }

    /**
     * Returns null in every case, so its calls in the listener produce no event.
     */
    fun getPlaybackEvents(): PlaybackEvents? {
        return null
    }

    fun pauseOnFocusLoss() {
        baseActivity.exoPlayer?.pause()
    }
}
