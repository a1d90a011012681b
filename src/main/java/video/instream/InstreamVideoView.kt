/*
 * Plays one in-stream video ad on a TextureView through an Android MediaPlayer, and reports
 * progress, stalls and errors to an AdEventListener2. Setting a URI calls prepareMedia. The first
 * call builds a player and prepares it on the calling thread. Later calls reset the existing
 * player and re-prepare it on a single-thread executor under playerLock. The callbacks built in
 * init then move playerState forward. playerState records what the player has reached, and
 * targetState records what the caller asked for, so start and seek requests made during
 * preparation are replayed by the prepared callback. The listener and ad data must be set before
 * the URI for preparation results to reach them.
 */
package video.instream

import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.MediaController
import app.adview.AdEventListener2
import app.audio.Logger
import com.galsavik.jioads.controller.VastErrorReporter
import com.galsavik.jioads.util.Utility
import adparams.AdBidParams
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Serves as both the drawing target, through its own SurfaceTexture, and the MediaPlayerControl
 * and VastPlaybackController for the single MediaPlayer it owns.
 */
class InstreamVideoView : TextureView,
    TextureView.SurfaceTextureListener,
    MediaController.MediaPlayerControl,
    VastPlaybackController {
    /**
     * Ad metadata read only when the prepared callback throws. The error report is sent only if
     * adId is non-empty and both context and requestHeaders are set.
     */
    private var adId:String? = null
    private var adTitle:String? = null
    private var adSystem:String? = null
    private var adSource:String? = null
    private var adCategory:String? = null
    private var adExtra:String? = null
    var volleyEnabled:Boolean? = false
    /**
     * Position in ms from the last buffering update whose position had changed. A later update
     * with the same non-zero position counts as stuck.
     */
    private var lastPlaybackPosition = 0
    /**
     * True while a bufferRunnable is scheduled, so repeated stuck updates do not queue a second
     * check.
     */
    private var bufferStuckPending = false
    var surfaceTexture1:SurfaceTexture? = null
    private var requestHeaders:Map<String, String>? = null
    private var context:Context? = null
    /**
     * Created in init, so it is bound to the looper of the thread that builds the view.
     */
    private var bufferHandler:Handler? = null
    private var videoUri:Uri? = null
    private var objectNo = 0
    /**
     * Wraps the current texture. It is replaced and released by prepareMedia and by the texture
     * callbacks.
     */
    private var surface:Surface? = null
    /**
     * Created in initialize. It runs progress ticks and carries executor-side prepare errors back
     * to the creating thread. cleanup sets it to null, after which those posts are dropped.
     */
    private var mainHandler: Handler? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Created lazily and used only when an existing player is re-prepared. releasePlayer shuts it
     * down and sets it to null.
     */
    private var prepareExecutor: ExecutorService? = null
    /**
     * Held around setDataSource/prepareAsync on the executor and around reset/release in
     * releasePlayer, so the two cannot interleave.
     */
    private val playerLock = Any()
    private var progressRunnable: Runnable? = null
    private var preparedListener: MediaPlayer.OnPreparedListener? = null
    private var completionListener: MediaPlayer.OnCompletionListener? = null
    private var bufferingUpdateListener: MediaPlayer.OnBufferingUpdateListener? = null
    private var errorListener: MediaPlayer.OnErrorListener? = null
    private var videoSizeChangedListener: MediaPlayer.OnVideoSizeChangedListener? = null
    private var adTag:String? = null
    private var adConfig:AdBidParams? = null
    private var adEventListener:AdEventListener2? = null


    /** Media Player States  */
    private val STATE_ERROR = -1 //ERROR
    private val STATE_IDLE = 0 //IDLE
    private val STATE_PREPARING = 1 //PREPARING
    private val STATE_PREPARED = 2 //PREPARED
    private val STATE_PLAYING = 3 //PLAYING
    private val STATE_PAUSED = 4 //PAUSED
    private val STATE_PLAYBACK_COMPLETED = 5 //PLAYBACK_COMPLETED
    /**
     * Assigned only by release. mediaPlayer is already null by then, so isInPlaybackState still
     * reports false.
     */
    private val STATE_RELEASED = 8
    private var fullScreen = false
    /**
     * playerState is the state the player has reached; targetState is what callers requested and
     * is read by the prepared callback to decide whether to auto-start.
     */
    private var playerState = STATE_IDLE
    private var targetState = STATE_IDLE
    /**
     * Pending seek in ms, saved when a seek arrives before the player is ready. The prepared
     * callback replays it when it is non-zero.
     */
    private var seekPosition = 0
    private var bufferPercent = 0
    /**
     * Cached media length in ms. A value of -1 means unknown; getDuration refills it lazily.
     */
    private var duration = 0
    /**
     * Set to true only by the prepared callback and not cleared anywhere here, so they stay true
     * after release.
     */
    private var pausable = false
    private var seekBackwardable = false
    private var seekForwardable = false
    /**
     * Intrinsic video size in pixels, taken from the prepared and size-changed callbacks. Both are
     * 0 until known and drive onMeasure.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * Kotlin runs the init block between the super call and this body, so bufferHandler exists
     * before initialize creates mainHandler. Registering as surfaceTextureListener is what enables
     * the texture callbacks below.
     */
    constructor(context: Context?):super(context!!) {
        initialize(context!!)
        surfaceTextureListener = this
    }
    /**
     * Builds the player callbacks once per view. attachPlayerListeners installs them on each new
     * player, and cleanup drops them.
     */
    init {
        this.context = getContext()
        objectNo = 1
        volleyEnabled = false
        progressRunnable = Runnable { updateProgress() }
        // Marks the player PREPARED and captures duration and size. It then replays any seek or
        // start requested while preparing; those calls now pass isInPlaybackState because the
        // state is PREPARED.
        preparedListener = MediaPlayer.OnPreparedListener { mp ->
            playerState = STATE_PREPARED
            duration = mp.duration
            Logger.log.logDebug("OnPreparedListener: Media Duration " + duration)
            try {
                seekForwardable = true
                seekBackwardable = true
                pausable = true
                adEventListener?.onAdDismissed()
                videoWidth = mp.videoWidth
                videoHeight = mp.videoHeight
                // The player is in playback state here, so seekTo seeks immediately and resets
                // seekPosition to 0.
                if (seekPosition != 0) seekTo(seekPosition)
                // Auto-start happens only if the last request was start(). A pause() made during
                // preparation sets targetState to PAUSED and suppresses it.
                if (targetState == STATE_PLAYING) {
                    mp.duration
                    start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log.logDebug("Video Media player exception")
                // Reporting needs a non-empty adId plus context and headers. If any is missing,
                // the exception is only logged.
                if (adId != null && !TextUtils.isEmpty(adId)) {
                    if (context != null && requestHeaders != null) {
                        val errorReporter =
                            VastErrorReporter(context!!, volleyEnabled)
                        errorReporter.fireMediaUriTimeoutError(
                            adId, adTitle, adSystem, adSource,
                            requestHeaders, adCategory, adExtra, null
                        )
                    }
                }
            }
        }
        // Sets both states to PLAYBACK_COMPLETED, which stops updateProgress from scheduling
        // further ticks.
        completionListener = MediaPlayer.OnCompletionListener {
            Logger.log.logDebug("Media player $objectNo OnComplete listener")
            surface?.release()
            playerState = STATE_PLAYBACK_COMPLETED
            targetState = STATE_PLAYBACK_COMPLETED
            adEventListener?.onAdReady()
        }
        // Returning true tells MediaPlayer the error was handled, so OnCompletionListener is not
        // invoked afterwards.
        errorListener = object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                Logger.log.logDebug("Error: $what,$extra")
                playerState = STATE_ERROR
                targetState = STATE_ERROR
                // With a listener set, the error goes to onAdPaused and no dialog is shown.
                if (adEventListener != null) {
                    adEventListener?.onAdPaused()
                    return true
                }
                // Without a listener, the dialog is shown only while the view is attached to a
                // window (windowToken non-null) and a context remains.
                if (windowToken != null && context != null) {
                    val resources = context!!.resources
                    AlertDialog.Builder(context).setTitle("Video")
                        .setMessage("error message")
                        .setPositiveButton("OK") { dialog, whichButton -> adEventListener?.onAdReady() }
                        .setCancelable(false)
                        .show()
                }
                return true
            }
        }
        bufferHandler = Handler()
        // Detects a stall. When an update repeats the previous non-zero position with the buffer
        // at 100%, a check is scheduled for 3000 ms later. Example: updates at 5200 then 5200 with
        // percent 100 schedule bufferRunnable; a later update at 5400 cancels it and records 5400.
        bufferingUpdateListener = MediaPlayer.OnBufferingUpdateListener { mp, percent ->
            bufferPercent = percent
            if (lastPlaybackPosition != 0 && mp.currentPosition != 0 && lastPlaybackPosition == mp.currentPosition) {
                Logger.log
                    .logDebug("Media Player " + objectNo + " OnBufferingUpdateListener(), Percent = " + percent + ", Position = " + mp.currentPosition)
                Logger.log.logDebug("Stucked Video !!!")
                // A repeated position with less than 100% buffered is treated as ordinary
                // buffering and schedules nothing.
                if (percent == 100 && !bufferStuckPending) {
                    bufferStuckPending = true
                    bufferHandler!!.postDelayed(bufferRunnable, 3000)
                } else {
                    Logger.log.logDebug("Handler is already initiated or buffer percent is not 100")
                }
            } else {
                // Any position change, including a first update at 0, cancels a pending check and
                // rearms detection.
                lastPlaybackPosition = mp.currentPosition
                bufferHandler!!.removeCallbacks(bufferRunnable)
                bufferStuckPending = false
            }
        }
        videoSizeChangedListener = MediaPlayer.OnVideoSizeChangedListener { mp, width, height ->
            Logger.log.logDebug("Media Player " + objectNo + " OnVideoSizeChangedListener() " + width + ", " + height)
            videoWidth = mp.videoWidth
            videoHeight = mp.videoHeight
        }
    }

    // Checks whether playback is still stuck on the same position after the buffering delay
    val bufferRunnable = Runnable {
        bufferStuckPending = false
        if (mediaPlayer != null) {
            if (lastPlaybackPosition != 0 && mediaPlayer!!.currentPosition != 0 && lastPlaybackPosition == mediaPlayer!!.currentPosition) {
                if (adEventListener != null) {
                    Logger.log.logDebug("After 3 Seconds, the video is still stuck. Going for onStartPrepare")
                    adEventListener?.onAdResult(false, null, null)
                }
            } else {
                lastPlaybackPosition = mediaPlayer!!.currentPosition
                bufferStuckPending = false
            }
        } else {
            Logger.log.logDebug("MediaPlayer is empty inside Runnable")
        }
    }

    /**
     * Only stores the values. They are read later by the prepared callback's error report, so they
     * affect only callbacks that fire after this call.
     */
    override fun setAdData(
        adId: String?,
        adTitle: String?,
        adSystem: String?,
        adSource: String?,
        requestHeaders: Map<String, String>?,
        volleyEnabled: Boolean?,
        adTag: String?,
        adConfig: AdBidParams?,
        adCategory: String?,
        adExtra: String?
    ) {
        this.adId = adId
        this.adTitle = adTitle
        this.adSystem = adSystem
        this.adSource = adSource
        this.requestHeaders = requestHeaders
        this.volleyEnabled = volleyEnabled
        this.adTag = adTag
        this.adConfig = adConfig
        this.adCategory = adCategory
        this.adExtra = adExtra
    }

    /**
     * Every successful path ends in PREPARING, and the prepared callback continues from there.
     * Failures set both states to ERROR. The inner handlers also call onAdPaused; the outer catch
     * does not.
     */
    private fun prepareMedia() {
        try {
            // cleanup sets context to null, so any prepare after cleanup stops here as an error.
            if (context == null) {
                playerState = STATE_ERROR
                targetState = STATE_ERROR
                adEventListener?.onAdPaused()
                return
            }
            Logger.log.logDebug("prepareMedia MediaPlayer =  $objectNo")
            // First preparation: a new player with fresh duration and buffer values, and the
            // callbacks attached before the data source is set.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
                duration = -1
                bufferPercent = 0
                attachPlayerListeners()
                // If the texture already exists, a surface is attached now; otherwise
                // onSurfaceTextureAvailable attaches one once a texture arrives.
                if (isAvailable) {
                    surface?.release()
                    surface = Surface(getSurfaceTexture())
                    mediaPlayer?.setSurface(surface)
                }
                try {
                    // A null videoUri throws here, and the catch below turns it into ERROR.
                    mediaPlayer?.setDataSource(context!!, videoUri!!)
                    mediaPlayer?.prepareAsync()
                } catch (e: Exception) {
                    Logger.log.logDebug("prepareMedia error " + e.message)
                    e.printStackTrace()
                    playerState = STATE_ERROR
                    targetState = STATE_ERROR
                    adEventListener?.onAdPaused()
                    return
                }
                // Set after prepareAsync returns. MediaPlayer delivers the prepared callback
                // through a Looper, so on a looper thread it runs after this assignment.
                playerState = STATE_PREPARING
            } else {
                try {
                    // reset returns the player to the Idle state, which MediaPlayer requires
                    // before setDataSource can be called again.
                    playerState = STATE_IDLE
                    targetState = STATE_IDLE
                    mediaPlayer?.reset()
                    if (prepareExecutor == null) prepareExecutor = Executors.newFixedThreadPool(1)
                    val runnable = Runnable {
                        try {
                            // Holding the lock keeps releasePlayer from resetting or releasing the
                            // player partway through these two calls.
                            synchronized(playerLock) {
                                mediaPlayer?.setDataSource(context!!, videoUri!!)
                                mediaPlayer?.prepareAsync()
                            }
                        } catch (e: Exception) {
                            Logger.log.logDebug("prepareMedia error " + e.message)
                            e.printStackTrace()
                            // Errors from the executor are posted back to the view's thread and
                            // ignored if the player was released in the meantime.
                            mainHandler?.post {
                                if (mediaPlayer != null) {
                                    playerState = STATE_ERROR
                                    targetState = STATE_ERROR
                                    adEventListener?.onAdPaused()
                                }
                            }
                        }
                    }
                    prepareExecutor?.submit(runnable)
                } catch (e: Exception) {
                    Logger.log.logDebug("prepareMedia error " + e.message)
                    e.printStackTrace()
                    playerState = STATE_ERROR
                    targetState = STATE_ERROR
                    if (adEventListener == null) return
                    adEventListener!!.onAdPaused()
                    return
                }
                // Set on the calling thread right after submission, usually before the executor
                // task has run.
                playerState = STATE_PREPARING
            }
        } catch (ex: Exception) {
            Logger.log.logDebug("prepareMedia Exception")
            ex.printStackTrace()
            playerState = STATE_ERROR
            targetState = STATE_ERROR
        }
    }

    /**
     * Does nothing when no player exists; in that case the listener is also kept. Otherwise it
     * cancels executor work, drops the listener so no more ad events fire, and frees the player
     * under playerLock after detaching its callbacks.
     */
    private fun releasePlayer() {
        Logger.log.logDebug("Inside JioInstreamMediaPlayer release")
        if (mediaPlayer != null) {
            prepareExecutor?.shutdownNow()
            prepareExecutor = null
            adEventListener = null
            synchronized(playerLock) {
                clearPlayerListeners()
                mediaPlayer?.reset()
                mediaPlayer?.setSurface(null)
                mediaPlayer?.release()
                mediaPlayer = null
            }
            playerState = STATE_IDLE
            targetState = STATE_IDLE
        }
    }

    private fun clearPlayerListeners() {
        mediaPlayer?.setOnCompletionListener(null)
        mediaPlayer?.setOnBufferingUpdateListener(null)
        mediaPlayer?.setOnPreparedListener(null)
        mediaPlayer?.setOnErrorListener(null)
        mediaPlayer?.setOnVideoSizeChangedListener(null)
    }

    /**
     * Installs the callbacks built in init on a newly created player.
     */
    private fun attachPlayerListeners() {
        mediaPlayer?.setOnPreparedListener(preparedListener)
        mediaPlayer?.setOnCompletionListener(completionListener)
        mediaPlayer?.setOnErrorListener(errorListener)
        mediaPlayer?.setOnBufferingUpdateListener(bufferingUpdateListener)
        mediaPlayer?.setOnVideoSizeChangedListener(videoSizeChangedListener)
    }

    /**
     * A one-second progress loop on mainHandler. While the player is playing, it reports duration
     * and position, then reschedules itself unless the state is IDLE or PLAYBACK_COMPLETED. When
     * paused, it returns without rescheduling, so the next start() restarts the loop.
     */
    private fun updateProgress() {
        if (progressRunnable == null) {
            return
        }
        if (adEventListener == null || mediaPlayer == null) {
            mainHandler?.removeCallbacks(progressRunnable!!)
            return
        }
        if (!mediaPlayer!!.isPlaying) {
            return
        }
        adEventListener?.onAdProgress(
            if (mediaPlayer == null) 0L else duration.toLong(),
            mediaPlayer?.currentPosition?.toLong() ?:0L
        )
        // Removing before posting keeps exactly one pending tick, even when start() calls this
        // while a tick is already queued.
        mainHandler?.removeCallbacks(progressRunnable!!)
        val state = if (mediaPlayer == null) STATE_IDLE else playerState
        if (state != STATE_IDLE && state != STATE_PLAYBACK_COMPLETED) {
            mainHandler?.postDelayed(progressRunnable!!, 1000)
        }
    }

    /**
     * Runs after init. It resets size and state and creates mainHandler on the constructing
     * thread.
     */
    private fun initialize(context: Context) {
        videoWidth = 0
        videoHeight = 0
        playerState = STATE_IDLE
        targetState = STATE_IDLE
        this.context = context
        mainHandler = Handler()
    }

    /**
     * List-based calls have no effect in this view; only setVideoURI loads media.
     */
    override fun onAdListReady(adList:ArrayList<*>?) {}

    fun getObjectNo():Int {
        return objectNo
    }

    override fun setObjectNo(objectNo:Int) {
        this.objectNo = objectNo
    }

    override fun getPlayerState():Int {
        return playerState
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED while a player exists. In other
     * states, controls only record targetState or seekPosition.
     */
    private val isInPlaybackState: Boolean
        private get() = !(mediaPlayer == null || playerState == STATE_ERROR || playerState == STATE_IDLE || playerState == STATE_PREPARING)

    override fun setVideoURIs(uriList:ArrayList<String>?) {}

    /**
     * Clears any pending seek and prepares immediately. Repeated calls re-prepare through the
     * reuse path in prepareMedia.
     */
    override fun setVideoURI(uriString:String?) {
        videoUri = Uri.parse(uriString)
        seekPosition = 0
        invalidate()
        requestLayout()
        prepareMedia()
    }

    /**
     * Read only by onMeasure's portrait branch.
     */
    override fun setFullScreen(isFullscreen:Boolean) {
        fullScreen = isFullscreen
    }

    override fun setJioVastViewListener(jioVastViewListener: AdEventListener2?) {
        this.adEventListener = jioVastViewListener
    }

    /**
     * Only seeks and does not resume playback. Before preparation, it just stores a pending seek
     * of 0, which the prepared callback skips.
     */
    override fun restart() {
        seekTo(0)
    }

    /**
     * targetState is always updated, so a pause requested during preparation stops the prepared
     * callback from auto-starting.
     */
    override fun pause() {
        if (isInPlaybackState && mediaPlayer!!.isPlaying) {
            Logger.log.logDebug("mediaplayer pause")
            mediaPlayer?.pause()
            playerState = STATE_PAUSED
        }
        targetState = STATE_PAUSED
    }

    /**
     * Seeks now when ready (SEEK_CLOSEST on API 26+ for frame-accurate positioning) and clears
     * seekPosition; otherwise it stores the request. Example: seekTo(3000) while PREPARING stores
     * 3000, and the prepared callback replays it.
     */
    override fun seekTo(msec:Int) {
        var mMsec = msec
        if (isInPlaybackState) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer?.seekTo(msec.toLong(),MediaPlayer.SEEK_CLOSEST)
            } else {
                mediaPlayer?.seekTo(mMsec)
            }
            mMsec = 0
        }
        seekPosition = mMsec
    }

    /**
     * Unlike seekTo, this keeps the position in seekPosition even after seeking, so a later
     * prepared callback seeks there again. Long.toInt keeps only the low 32 bits.
     */
    override fun seekToMillis(msec:Long) {
        if (isInPlaybackState) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer?.seekTo(msec,MediaPlayer.SEEK_CLOSEST)
            } else {
                mediaPlayer?.seekTo(msec.toInt())
            }
        }
        seekPosition = msec.toInt()
    }

    /**
     * Before preparation, this only records PLAYING as the target, and the prepared callback calls
     * start again. Once ready, it starts playback and begins the progress loop.
     */
    override fun start() {
        if (isInPlaybackState) {
            invalidate()
            requestLayout()
            mediaPlayer?.start()
            Logger.log.logDebug("default mediaplayer started")
            playerState = STATE_PLAYING
            updateProgress()
        }
        targetState = STATE_PLAYING
    }

    /**
     * Only runs while a player exists. RELEASED is set after releasePlayer(), overriding the IDLE it
     * assigns.
     */
    override fun release() {
        if (mediaPlayer != null) {
            releasePlayer()
            playerState = STATE_RELEASED
            Logger.log.logDebug("Released MediaPlayer " + objectNo)
        }
    }

    /**
     * Stops only when playing, then releases the player. The state ends at IDLE, not RELEASED, and
     * exceptions are logged rather than rethrown.
     */
    override fun stopAndRelease() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer!!.isPlaying) mediaPlayer?.stop()
                releasePlayer()
            }
        } catch (e: Exception) {
            Logger.log.logError("Error while releasing media player: " + Utility.printStacktrace(e))
        }
    }

    /**
     * Keeps the player object, so a later setVideoURI takes the reuse path in prepareMedia.
     */
    override fun stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            playerState = STATE_IDLE
            targetState = STATE_IDLE
        }
    }

    /**
     * Releases resources allocated to the media player.
     */
    override fun cleanup() {
        Logger.log.logDebug("Inside JioInstreamMediaPlayer cleanup")
        if (surface != null) {
            surface!!.release()
            surface = null
            playerState = STATE_IDLE
        }
        // Unregistering stops the texture callbacks from creating further surfaces.
        surfaceTextureListener = null

        surface = null
        bufferingUpdateListener = null
        preparedListener = null
        completionListener = null
        errorListener = null
        videoSizeChangedListener = null
        // Together with the nulled handler and callbacks, this leaves the view unable to prepare
        // again.
        context = null
        requestHeaders = null
        adEventListener = null
        progressRunnable = null
        mainHandler = null
        // Runs last. It finds the listener already null and detaches the player's callbacks before
        // freeing it.
        releasePlayer()
    }

    override fun canPause():Boolean {
        return pausable
    }

    override fun canSeekBackward():Boolean {
        return seekBackwardable
    }

    override fun canSeekForward():Boolean {
        return seekForwardable
    }

    /**
     * Always 0; no player session ID is exposed.
     */
    override fun getAudioSessionId():Int {
        return 0
    }

    override fun getBufferPercentage():Int {
        return if (mediaPlayer != null) bufferPercent else 0
    }

    /**
     * Returns 0 when the player is not ready, and also when the player throws
     * IllegalStateException.
     */
    override fun getCurrentPosition():Int {
        try {
            if (isInPlaybackState) return mediaPlayer?.currentPosition ?: 0
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Returns the cached duration when it is positive; otherwise it queries the player and caches
     * the result. Outside playback state it resets the cache to -1, so a call during PREPARING
     * returns -1.
     */
    override fun getDuration():Int {
        if (isInPlaybackState) {
            if (duration > 0) return duration
            if (mediaPlayer != null) duration = mediaPlayer!!.duration
            return duration
        }
        duration = -1
        return duration
    }

    /**
     * Reports the system music-stream volume in the device's own index range, not the level passed
     * to setVolume. Any exception yields 0.
     */
    override fun getVolume():Int? {
        try {
            val manager = getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            return manager.getStreamVolume(AudioManager.STREAM_MUSIC)
        } catch (ex: Exception) {
        }
        return 0
    }



    override fun isPlaying():Boolean {
        return isInPlaybackState && mediaPlayer != null && mediaPlayer!!.isPlaying
    }

    /**
     * Picks the size by mode. Picture-in-picture and portrait fullscreen fit the video into the
     * spec while keeping its aspect ratio. Portrait non-fullscreen uses the spec or the intrinsic
     * size. Landscape fills the parent for wide video.
     */
    override fun onMeasure(widthMeasureSpec:Int, heightMeasureSpec:Int) {
        if (Utility.isInPIPMode(context)) {
            var width = getDefaultSize(videoWidth, widthMeasureSpec)
            var height = getDefaultSize(videoHeight, heightMeasureSpec)
            if (videoWidth > 0 && videoHeight > 0) {
                // adjust size based on aspect ratio
                if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth
                } else if (videoWidth * height < width * videoHeight) {
                    width = videoWidth * height / videoHeight
                }
            }
            setMeasuredDimension(width, height)
        } else {
            if (context != null && context!!.getResources() != null && context!!.getResources().getConfiguration() != null
                && context!!.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !fullScreen
            ) {
                if (videoWidth >= videoHeight) {
                    setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
                    return
                }
                // Taller-than-wide video is measured at its intrinsic pixel size.
                setMeasuredDimension(videoWidth, videoHeight)
                return
            }
            if (context != null && context!!.getResources() != null && context!!.getResources().getConfiguration() != null
                && context!!.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
            ) {
                var width = getDefaultSize(videoWidth, widthMeasureSpec)
                var height = getDefaultSize(videoHeight, heightMeasureSpec)
                if (videoWidth > 0 && videoHeight > 0) {
                    // adjust size based on aspect ratio
                    if (videoWidth * height > width * videoHeight) {
                        height = width * videoHeight / videoWidth
                    } else if (videoWidth * height < width * videoHeight) {
                        width = videoWidth * height / videoHeight
                    }
                }
                setMeasuredDimension(width, height)
            } else {
                // Wide or square video takes the parent's last measured size, which requires the
                // parent to be a View.
                if (videoWidth >= videoHeight) {
                    setMeasuredDimension(
                        (getParent() as View).measuredWidth,
                        (getParent() as View).measuredHeight
                    )
                } else {
                    setMeasuredDimension(videoWidth, videoHeight)
                }
            }
        }
    }

    /**
     * Applies the same level to both channels. The call is ignored without a player and is not
     * remembered for the next one.
     */
    override fun setVolume(vol:Float) {
        if (mediaPlayer != null) mediaPlayer?.setVolume(vol, vol)
    }

    /**
     * Hands a surface for the current texture to the media player.
     */

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width:Int, height:Int) {
        Logger.log.logDebug("Inside onSurfaceTextureAvailable")


        try {
            // Acts only when a player already exists; a player created later gets its surface in
            // prepareMedia's isAvailable branch.
            if (mediaPlayer != null) {
                surface = Surface(getSurfaceTexture())
                mediaPlayer!!.setSurface(surface)
                if (surface != null) {
                    surface!!.release()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            playerState = STATE_ERROR
            targetState = STATE_ERROR
        }
    }

    /**
     * Releases the surface and detaches it from the media player.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture):Boolean {

        Logger.log.logDebug("Inside onSurfaceTextureDestroyed")
        surface?.release()
        mediaPlayer?.setSurface(null)

        // Returning true lets TextureView release the SurfaceTexture itself.
        return true
    }

    /**
     * Replaces the stored surface without handing it to the player.
     */
    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width:Int, height:Int) {
        surface?.release()
        surface = Surface(surfaceTexture)
        Logger.log.logDebug("onSurfaceTextureSizeChanged && hashcode = " + surfaceTexture.hashCode())
    }

    /**
     * Runs for every frame the texture receives, replacing the stored surface each time.
     */
    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        this.surface?.release()
        this.surface = Surface(surfaceTexture)
    }

    /**
     * Returning false leaves trackball events unconsumed.
     */
    override fun onTrackballEvent(motionEvent: MotionEvent):Boolean {
        return false
    }
}
