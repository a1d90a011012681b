package com.gardania.starnews.hin.exo

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The activity's one video player: an ExoPlayer with the view it plays into. Ads are not rebuilt,
 * so a load plays the content itself whether or not ads were asked for.
 */
class ExoPlayerHolder(context: Context, val isAd: Boolean) {
    val player: ExoPlayer = ExoPlayer.Builder(context.applicationContext).build()
    private var playerView: PlayerView? = null
    private var mediaFrame: FrameLayout? = null
    private var fullscreen = false

    var playWhenReady: Boolean
        get() = player.playWhenReady
        set(value) {
            player.playWhenReady = value
        }

    fun load(
        activity: Activity?,
        url: String,
        adUrl: String,
        mediaFrame: FrameLayout,
        playerView: PlayerView,
        isLive: Boolean,
        playWhenReady: Boolean,
        withAds: Boolean
    ) {
        this.playerView = playerView
        this.mediaFrame = mediaFrame
        playerView.player = player
        player.setMediaItem(MediaItem.fromUri(url))
        if (isLive) player.seekToDefaultPosition()
        player.playWhenReady = playWhenReady
        player.prepare()
    }

    fun play() = player.play()

    fun pause() = player.pause()

    fun stop() = player.stop()

    fun release() {
        playerView?.player = null
        player.release()
    }

    /** Puts the player's view into [mediaFrame], taking it out of wherever it was. */
    fun attachView(context: Context, mediaFrame: FrameLayout) {
        val view = playerView ?: return
        if (view.parent === mediaFrame) return
        (view.parent as? ViewGroup)?.removeView(view)
        mediaFrame.addView(view)
        view.player = player
    }

    fun detachView(context: Context) {
        val view = playerView ?: return
        view.player = null
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /** Shows the player's view in a full-screen dialog; back puts it into its media frame again. */
    fun openFullScreen(activity: Activity) {
        val view = playerView ?: return
        val frame = mediaFrame ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        val dialog = FullscreenBackDialog(activity, this, frame)
        dialog.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        fullscreen = true
        dialog.show()
    }

    companion object {
        @JvmStatic
        fun isFullscreen(holder: ExoPlayerHolder): Boolean = holder.fullscreen

        /** Leaves full screen: the view goes back into [layout]. */
        @JvmStatic
        fun exitFullscreen(holder: ExoPlayerHolder, context: Context, layout: FrameLayout) {
            holder.fullscreen = false
            holder.attachView(context, layout)
        }
    }
}
