/*
 * Plays a live stream or MP3 URL in an ExoPlayer bound to a PlayerView, and can insert an IMA
 * preroll ad before the content. start builds the data sources, renderers, track selector and
 * media source factory, attaches the player to the view, then chooses a media item or source from
 * the URL suffix and the ads flag before calling prepare. Ad events from the IMA loader go to the
 * companion's onAdEvent, which updates the shared totalAds count, toggles mute on taps and, once
 * the ads are done, releases the loader and resumes content through resetAndPlay. release stops
 * and frees everything and nulls the player and view, so playing again needs another start.
 */
package com.gardania.starnews.hin.exo

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.ads.AdViewAds
import app.listeners.OnAdvanceListener
import app.audio.PreferenceStore

class LiveTvPlayer(private val mContext: Context) {
    /**
     * player and playerView are set only in start and cleared in release; other methods reach them
     * through safe calls, so before start or after release those calls do nothing.
     */
    private var player: ExoPlayer? = null
    private var playerView: PlayerView? = null
    private var bandwidthMeter: DefaultBandwidthMeter? = null
    private lateinit var httpDataSourceFactory: HttpDataSource.Factory
    private lateinit var defaultDataSourceFactory: DefaultDataSourceFactory
    private lateinit var cacheDataSourceFactory: DataSource.Factory
    private var adsLoader: ImaAdsLoader? = null
    private var watchModel: QuateToModel? = null

    private var playbackListener: OnAdvanceListener? = null
    /**
     * The application-wide simpleCache, read and filled through the cache data source factory
     * built in start.
     */
    private val cache = ABPLiveApplication.simpleCache

    /**
     * Overwritten only when ads are enabled and may then become null from the channel config;
     * start turns null into an empty string with orEmpty before parsing it as the ad tag.
     */
    private var prerollUrl: String? = ""
    /**
     * Pod size from the latest ad event that carries pod info. Until one arrives, the starting
     * value of 1 makes COMPLETED resume content and makes SKIPPED schedule nothing.
     */
    private var totalAds: Int? = 1
    /**
     * Volume level saved before muting, so toggleMute can restore it; it starts at full volume.
     */
    private var savedVolume: Float = 1.0f

    companion object {
        /**
         * Asks the default codec selector for decoders. For H.264 it returns a new ArrayList with
         * the same entries; for other types it returns the list as given.
         */
        private fun selectDecoders(
            mimeType: String,
            requiresSecureDecoder: Boolean,
            requiresTunnelingDecoder: Boolean
        ): List<MediaCodecInfo> {
            val decoders: List<MediaCodecInfo>
            val defaultSelector = MediaCodecSelector.DEFAULT
            decoders = defaultSelector.getDecoderInfos(
                mimeType,
                requiresSecureDecoder,
                requiresTunnelingDecoder
            )

            if (MimeTypes.VIDEO_H264 != mimeType) {
                return decoders
            }
            return ArrayList(decoders)
        }

        /**
         * Ignores the ads configuration and returns the instance's current loader, which is null
         * once releaseAdsLoader has run.
         */
        private fun provideAdsLoader(
            tvPlayer: LiveTvPlayer,
            adsConfiguration: MediaItem.AdsConfiguration
        ): AdsLoader? = tvPlayer.adsLoader

        private fun onAdEvent(tvPlayer: LiveTvPlayer, playerView: PlayerView, adEvent: AdEvent) {
            // When pod info is present it overwrites totalAds, so the SKIPPED and COMPLETED
            // branches can tell a single-ad pod from a longer one.
            adEvent.ad?.adPodInfo?.let { tvPlayer.totalAds = it.totalAds }
            when (adEvent.type) {
                AdEvent.AdEventType.ALL_ADS_COMPLETED, AdEvent.AdEventType.STARTED -> {
                    // Only ALL_ADS_COMPLETED releases the loader; STARTED just makes sure content
                    // is playing and the controls are shown.
                    if (adEvent.type == AdEvent.AdEventType.ALL_ADS_COMPLETED) {
                        tvPlayer.resetAndPlay(null)
                    }
                    if (tvPlayer.player?.isPlaying == false) tvPlayer.player?.play()
                    playerView.showController()
                }

                // A tap on the ad switches the volume between muted and the saved level, then
                // flashes the matching icon.
                AdEvent.AdEventType.TAPPED -> {
                    tvPlayer.toggleMute()
                    tvPlayer.showMuteIcon()
                }

                AdEvent.AdEventType.SKIPPED -> {
                    // With a pod of 3 ads, a skip schedules resumePlayback 500 ms later on the
                    // main looper; with a single-ad pod this branch does nothing.
                    if (tvPlayer.totalAds == null || 1 != tvPlayer.totalAds) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            resumePlayback(tvPlayer)
                        }, 500)
                    }
                }

                AdEvent.AdEventType.COMPLETED -> {
                    // Only a single-ad pod resumes content here; longer pods wait for
                    // ALL_ADS_COMPLETED.
                    if (tvPlayer.totalAds != null && 1 == tvPlayer.totalAds) {
                        tvPlayer.resetAndPlay(null)
                    }
                }

                else -> {}
            }
        }


        /**
         * Plays only when a player exists and is not playing; with a null player the comparison to
         * false fails, so nothing happens.
         */
        private fun resumePlayback(tvPlayer: LiveTvPlayer) {
            if (tvPlayer.player?.isPlaying == false) {
                tvPlayer.player?.play()
            }
        }

    }

    /**
     * Null before start, after release, or when setup threw before the player was built.
     */
    fun getPlayer(): ExoPlayer? {
        return player
    }

    fun start(
        context: Context?,
        watchModel: QuateToModel?,
        url: String?,
        mAdOverlay: FrameLayout?,
        playerView: PlayerView?,
        playWhenReady: Boolean,
        controller: Boolean,
        isAdsEnabled: Boolean,
        playbackListener: OnAdvanceListener,
        isForPlayingLocalMP3Files: Boolean = false
    ) {
        // A null context, overlay or view, or a null or empty URL, returns before any field is
        // touched.
        if (context == null || url.isNullOrEmpty() || mAdOverlay == null || playerView == null) return
        // Any exception during setup is only printed, so fields assigned before the failure keep
        // their new values.
        try {
            this.playbackListener = playbackListener
            this.watchModel = watchModel

            // With ads off, prerollUrl keeps whatever it held before.
            if (isAdsEnabled) prerollUrl = AppData.mSelectedChannelConfig?.preroll_livetv

            // The loader is built whether or not ads are enabled; every event it raises goes to
            // onAdEvent with this instance and the given view.
            adsLoader = ImaAdsLoader.Builder(context)
                .setEnableContinuousPlayback(true)
                .setAdEventListener { adEvent -> onAdEvent(this, playerView, adEvent) }
                .build()


            bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
            // Lets HTTP sources follow redirects that switch between http and https.
            httpDataSourceFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
            defaultDataSourceFactory = DefaultDataSourceFactory(
                mContext, bandwidthMeter, httpDataSourceFactory
            )

            // With FLAG_IGNORE_CACHE_ON_ERROR, a cache error makes reads go straight to the
            // upstream HTTP source.
            cacheDataSourceFactory = CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(httpDataSourceFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

            // Extension renderers are preferred over platform decoders, and decoder fallback lets
            // a failed decoder init try the next one. The mimeType!! throws if the selector is
            // called with null.
            val renderersFactory = DefaultRenderersFactory(context)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                .setEnableDecoderFallback(true)
                .setMediaCodecSelector { mimeType: String?, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean ->
                    selectDecoders(mimeType!!, requiresSecureDecoder, requiresTunnelingDecoder)
                }

            // Built but never handed to the player
            val loadControl = DefaultLoadControl.Builder()
                .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setTargetBufferBytes(-1)
                .setBufferDurationsMs(2000, 5000, 1000, 1000)
                .setPrioritizeTimeOverSizeThresholds(true)
                .build()

            // With ads, a DefaultMediaSourceFactory over an uncached DefaultDataSource handles ads
            // through provideAdsLoader and uses playerView as the ad view. Without ads, a
            // progressive factory reads through the cache.
            val defaultMediaSourceFactory = if (isAdsEnabled) {
                DefaultMediaSourceFactory(DefaultDataSource.Factory(context))
                    .setAdsLoaderProvider { adsConfiguration ->
                        provideAdsLoader(this, adsConfiguration)
                    }
                    .setAdViewProvider(playerView)
            } else {
                ProgressiveMediaSource.Factory(cacheDataSourceFactory)
            }

            val adTagUri = Uri.parse(prerollUrl.orEmpty())
            val trackSelector = DefaultTrackSelector(mContext)
            // setMaxVideoSizeSd limits the track selector to standard-definition video tracks.
            trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd())

            player = ExoPlayer.Builder(mContext)
                .setRenderersFactory(renderersFactory)
                .setTrackSelector(trackSelector)
                .setMediaSourceFactory(defaultMediaSourceFactory)
                .build()

            // Keeps the CPU and Wi-Fi awake during playback, as network streams need both.
            player?.setWakeMode(C.WAKE_MODE_NETWORK)

            val uri = Uri.parse(url)
            // The ads item uses the ad tag URI as both tag and ads id; the plain item fixes its
            // MIME type to H.264.
            val mediaItem: MediaItem = if (isAdsEnabled) {
                MediaItem.Builder()
                    .setUri(uri)
                    .setAdsConfiguration(MediaItem.AdsConfiguration.Builder(adTagUri).setAdsId(adTagUri).build())
                    .build()
            } else {
                MediaItem.Builder()
                    .setUri(uri)
                    .setMimeType(MimeTypes.VIDEO_H264).build()
            }

            this.playerView = playerView
            playerView.player = player
            // The loader is given the same player the view shows, so it can pause content and play
            // the ad.
            adsLoader?.setPlayer(player)

            if (isAdsEnabled) playerView.showController()

            // The controller flag decides whether the view uses controls at all; showController
            // then displays them.
            this.playerView?.setUseController(controller)
            this.playerView?.showController()
            player?.playWhenReady = playWhenReady
            playerView.player = player
            // Starts from the beginning of the first window, position 0 ms.
            player?.seekTo(0, 0)
            player?.repeatMode = Player.REPEAT_MODE_OFF
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

            player?.addListener(object : Player.Listener {
                // A single callback instance per listener, so the remove-then-add on each READY
                // leaves it registered only once.
                private val adPlayerCallback = AdPlayerCallback(tvPlayer = this@LiveTvPlayer, playerView)

                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_ENDED -> {
                            // The end of the content is reported to the caller's listener.
                            playbackListener.onAdvance()
                        }
                        Player.STATE_BUFFERING -> {}
                        Player.STATE_READY -> {
                            // No callback is attached when the loader has been released and is
                            // null.
                            val videoAdPlayer = adsLoader?.adDisplayContainer?.player
                            videoAdPlayer?.removeCallback(adPlayerCallback)
                            videoAdPlayer?.addCallback(adPlayerCallback)
                        }
                        Player.STATE_IDLE -> {}
                    }
                }
            })

            // The ".mp3" check comes first, so such URLs get a plain item without the ads
            // configuration even when ads are on. They then go through whichever media source
            // factory was chosen above, except local files, which read through
            // defaultDataSourceFactory.
            when {
                url.endsWith(".mp3") -> {
                    val mediaItemMp3 = MediaItem.Builder().setUri(uri).build()
                    if (isForPlayingLocalMP3Files) {
                        player?.setMediaSource(ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(mediaItemMp3), true)
                    } else {
                        player?.setMediaItem(mediaItemMp3, true)
                    }
                }

                isAdsEnabled -> player?.setMediaItem(mediaItem, true)
                else -> {
                    // HLS path: the local flag picks the uncached default factory, otherwise reads
                    // go through the cache.
                    val dataSource = if (isForPlayingLocalMP3Files) defaultDataSourceFactory else cacheDataSourceFactory
                    val mediaSource = HlsMediaSource.Factory(dataSource).createMediaSource(mediaItem)
                    player?.setMediaSource(mediaSource, true)
                }
            }

            // Prepared only after a media item or source has been set in one of the branches
            // above.
            player?.prepare()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pause() {
        // Keeps the loaded media and position; only stops playback from continuing.
        player?.playWhenReady = false
    }

    fun resume() {
        // Turns controls back on whatever controller flag start received.
        playerView?.setUseController(true)
        player?.playWhenReady = true
    }

    /**
     * The view and video surface are detached before the player is released, then the ads loader
     * is dropped and both references are nulled.
     */
    fun release() {
        try {
            player?.stop()
            player?.clearMediaItems()
            playerView?.player = null
            player?.setVideoSurface(null)
            player?.release()

            releaseAdsLoader()

            player = null
            playerView = null

        } catch (e: Exception) {
            System.out.println("##### ${e.message}")
        }
    }

    /**
     * Muted means a volume of exactly 0; a null player gives false because null never equals 0f,
     * and exceptions also give false.
     */
    private fun isMuted(): Boolean {
        return try {
            playerView?.player?.volume == 0f
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Example: at volume 0.6, one toggle saves 0.6, sets 0 and stores false; the next toggle
     * restores 0.6 and stores true. With no player the else branch saves 1 and stores false.
     */
    private fun toggleMute() {
        if (playerView?.player?.volume == 0f) {
            playerView?.player?.volume = savedVolume
            PreferenceStore.put("liveTvUnMute", true)
        } else {
            savedVolume = playerView?.player?.volume ?: 1f
            playerView?.player?.volume = 0f
            PreferenceStore.put("liveTvUnMute", false)
        }
    }

    /**
     * Reads the state after toggleMute, so the icon shows the new state. It fades out, and 1000 ms
     * later the view is set to GONE.
     */
    private fun showMuteIcon() {
        val muteIcon =
            if (isMuted()) R.drawable.ic_watch_mute else R.drawable.ic_watch_unmute
        this.playerView?.findViewById<ImageView>(R.id.iv_mute_un_mute_icon)?.setImageResource(muteIcon)
        val fadeOutAnimation = AnimationUtils.loadAnimation(playerView?.context, R.anim.fade_out)
        this.playerView?.findViewById<ImageView>(R.id.iv_mute_un_mute_icon)?.visibility = View.VISIBLE
        this.playerView?.findViewById<ImageView>(R.id.iv_mute_un_mute_icon)
            ?.startAnimation(fadeOutAnimation)
        Handler(Looper.getMainLooper()).postDelayed({
            hideMuteIcon(this)
        }, 1000)
    }

    /**
     * Releasing the loader first means no more ads can be requested. It then shows the controls
     * and plays if playback has stopped.
     */
    private fun resetAndPlay(mediaSource: HlsMediaSource?) {
        releaseAdsLoader()

        if (playerView?.isControllerVisible == false) playerView?.showController()
        if (player?.isPlaying == false) player?.play()
    }
    /**
     * Passes ad pause and resume on to the content player attached to the view.
     */
    class AdPlayerCallback(private val tvPlayer: LiveTvPlayer, private val view: PlayerView) : VideoAdPlayer.VideoAdPlayerCallback {
        /**
         * Starts at 1 and is read only in the onEnded message.
         */
        private var adsPlayed = 1

        override fun onContentComplete() {}
        override fun onEnded(adMediaInfo: AdMediaInfo) {
            // State message is built but not logged anywhere
            "State: onEnded TotalAds: ${tvPlayer.totalAds}, AdsPlayed: $adsPlayed"
        }

        override fun onPlay(adMediaInfo: AdMediaInfo) {}
        override fun onVolumeChanged(adMediaInfo: AdMediaInfo, volume: Int) {}
        override fun onAdProgress(adMediaInfo: AdMediaInfo, videoProgressUpdate: VideoProgressUpdate) {}
        override fun onBuffering(adMediaInfo: AdMediaInfo) {}
        override fun onPause(adMediaInfo: AdMediaInfo) { view.player?.pause() }
        override fun onResume(adMediaInfo: AdMediaInfo) { view.player?.play() }
        override fun onLoaded(adMediaInfo: AdMediaInfo) {}
        override fun onError(adMediaInfo: AdMediaInfo) {}
    }
    /**
     * Works on the instance it is given rather than on this.
     */
    private fun hideMuteIcon(tvPlayer: LiveTvPlayer) {
        tvPlayer.playerView?.findViewById<ImageView>(R.id.iv_mute_un_mute_icon)?.visibility = View.GONE
    }

    /**
     * Repeat calls do nothing because the loader is nulled after the first. The overlay's views
     * are cleared, and any error from that is logged instead of thrown.
     */
    private fun releaseAdsLoader() {

        if (adsLoader != null) {

            adsLoader?.release()
            adsLoader = null

            try {
                playerView?.overlayFrameLayout?.removeAllViews()
            } catch (e: Exception) {
                ABPLogs.e(AdViewAds.TAG, "releaseAdsLoader: ", e)
            }
        }
    }


}
