package com.gardania.starnews.hin.exo

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.gardania.starnews.hin.utils.AppData

/**
 * The one video player the base activity holds for its fragments: builds an ExoPlayer for a URL,
 * shows it in a PlayerView inside a media frame, with a pre-roll through the IMA loader when ads
 * are on, and moves the view between frames.
 */
class ExoPlayerHolder(private val context: Context, private val isAd: Boolean) {
    var player: ExoPlayer? = null
        private set
    private var playerView: PlayerView? = null
    private var mediaFrame: FrameLayout? = null
    private var adsLoader: ImaAdsLoader? = null

    /** Kept when no player is built yet, and handed to the next one. */
    var playWhenReady: Boolean = false
        get() = player?.playWhenReady ?: field
        set(value) {
            field = value
            player?.playWhenReady = value
        }

    fun load(
        activityContext: Context?,
        url: String,
        adTagUrl: String?,
        mediaFrame: FrameLayout,
        playerView: PlayerView,
        isLive: Boolean,
        playWhenReady: Boolean,
        isAdsEnabled: Boolean
    ) {
        val ctx = activityContext ?: context
        release()
        this.mediaFrame = mediaFrame
        this.playerView = playerView
        // A live stream gets the channel's live pre-roll when no ad tag is given.
        val adTag = if (adTagUrl.isNullOrEmpty() && isLive) AppData.mSelectedChannelConfig?.preroll_livetv else adTagUrl
        val sourceFactory = DefaultMediaSourceFactory(DefaultDataSource.Factory(ctx))
        val item = MediaItem.Builder().setUri(Uri.parse(url))
        if (isAdsEnabled && !adTag.isNullOrEmpty()) {
            adsLoader = ImaAdsLoader.Builder(ctx).build()
            sourceFactory.setAdsLoaderProvider { adsLoader }.setAdViewProvider(playerView)
            item.setAdsConfiguration(MediaItem.AdsConfiguration.Builder(Uri.parse(adTag)).build())
        }
        val exoPlayer = ExoPlayer.Builder(ctx).setMediaSourceFactory(sourceFactory).build()
        adsLoader?.setPlayer(exoPlayer)
        playerView.player = exoPlayer
        playerView.useController = !isAd
        exoPlayer.setMediaItem(item.build())
        player = exoPlayer
        this.playWhenReady = playWhenReady
        exoPlayer.prepare()
    }

    fun play() {
        playWhenReady = true
    }

    fun pause() {
        playWhenReady = false
    }

    fun stop() {
        player?.stop()
    }

    fun release() {
        adsLoader?.release()
        adsLoader = null
        playerView?.player = null
        player?.release()
        player = null
    }

    /** Puts the player's view into the given frame, taking it out of the one it was in. */
    fun attachView(context: Context, mediaFrame: FrameLayout) {
        val view = playerView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        mediaFrame.addView(view)
        this.mediaFrame = mediaFrame
    }

    fun detachView(context: Context) {
        playerView?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    companion object {
        /** Whether the player's view is shown outside its media frame, as in a full-screen dialog. */
        @JvmStatic
        fun isFullscreen(holder: ExoPlayerHolder): Boolean =
            holder.playerView?.parent.let { it != null && it != holder.mediaFrame }

        /** Puts the view back into the given layout. */
        @JvmStatic
        fun exitFullscreen(holder: ExoPlayerHolder, context: Context, layout: FrameLayout) {
            holder.attachView(context, layout)
        }
    }
}
