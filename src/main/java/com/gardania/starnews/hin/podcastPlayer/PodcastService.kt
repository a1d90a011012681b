/*
 * Plays podcast audio from a list of VideoData stream URLs with ExoPlayer, and mirrors its state
 * into a media session and a PodcastNotifier. A bound client gets the instance through
 * LocalBinder, supplies the list, listener and speed, then calls playVideo; preparePlayer builds a
 * new ExoPlayer for each item, and the Player.Listener callbacks update playerState, the notifier,
 * the session and the listener. Start-command actions and media buttons reach the session's
 * transport controls, which route into sessionCallback and then into pausePlayback, resumePlayback
 * or stopPlayback. The flags savedPosition, hasError, playlistEnded and endOfStream are shared
 * across these paths and decide whether resumePlayback continues the current player or rebuilds
 * one. Audio focus, phone calls, noisy-audio and speed broadcasts all end up in those same pause
 * and resume methods.
 */
package com.gardania.starnews.hin.podcastPlayer

import android.Manifest
import android.app.ActivityManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.text.TextUtils

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.videoDetail.VideoData
import com.gardania.starnews.hin.podcastPlayer.PodcastManager.PodcastCallback
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.utils.CommonUtils

import androidx.media.session.MediaButtonReceiver
import media.PlayerListener
import media.PodcastNotifier

/**
 * The service is its own audio-focus and player listener, so it passes this both to AudioManager
 * and to each new ExoPlayer.
 */
@StabilityInferred(parameters = 0)
class PodcastService : Service(), AudioManager.OnAudioFocusChangeListener, Player.Listener {
    /**
     * Repeat and shuffle callbacks do nothing; moving to the next item is done by hand in the
     * STATE_ENDED branch of onPlaybackStateChanged.
     */
    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    /**
     * Builds a fresh PlaybackStateCompat on every call, so the actions and custom action have to
     * be set again each time. Playing versus paused comes from isPlaying, which reads playerState
     * rather than asking the player.
     */
    fun updatePlaybackState(position: Boolean) {
        val stateBuilder = PlaybackStateCompat.Builder()
        stateBuilder.setActions(PlaybackStateCompat.ACTION_STOP
                or PlaybackStateCompat.ACTION_PAUSE
                or PlaybackStateCompat.ACTION_PLAY)

        // Add a custom stop action
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // This action id has to match the string that sessionCallback.onCustomAction compares
            // against, or the button does nothing.
            stateBuilder.addCustomAction(
                PlaybackStateCompat.CustomAction.Builder(
                    "com.mcakir.radio.player.ACTION_STOP",
                    "Stop",
                    R.drawable.exo_icon_stop
                ).build()
            )
        }
        // true reports STOPPED at position 0 with speed 0; false reports playing or paused from
        // isPlaying, at the player's position and speed.
        if (position) {
            stateBuilder.setState(
                PlaybackStateCompat.STATE_STOPPED,
                0,
                0f
            )
        } else {
            stateBuilder.setState(
                if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                player?.currentPosition ?: 0L,
                playbackSpeed ?: 1f
            )
        }
        // Before setupMediaSession has run, mediaSession is null and the call is skipped.
        mediaSession?.setPlaybackState(stateBuilder.build())
    }

    /**
     * Called from onCreate. playbackSpeed starts at 1f, so the non-null assertion holds there
     * unless setPlaybackSpeed(null) has already been called.
     */
    fun setupMediaSession() {
        val stateBuilder = PlaybackStateCompat.Builder()
        stateBuilder.setActiveQueueItemId(1)
        stateBuilder.setActions(
            PlaybackStateCompat.ACTION_STOP
                    or PlaybackStateCompat.ACTION_PAUSE
                    or PlaybackStateCompat.ACTION_PLAY
        )

        // Add a custom stop action
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            stateBuilder.addCustomAction(
                PlaybackStateCompat.CustomAction.Builder(
                    "com.mcakir.radio.player.ACTION_STOP",
                    "Stop",
                    R.drawable.exo_icon_stop
                ).build()
            )
        }
        stateBuilder.setState(
            PlaybackStateCompat.STATE_NONE,
            0L, playbackSpeed!!
        )
        // Media button events are sent as broadcasts to MediaButtonReceiver, which forwards them
        // to this session.
        val mediaButtonReceiver = ComponentName(applicationContext, MediaButtonReceiver::class.java)
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        mediaButtonIntent.component = mediaButtonReceiver
        // PendingIntent needs an explicit mutability flag on Android 12 and later; request code 0
        // is used for the only such intent built here.
        val mediaButtonPendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            0,
            mediaButtonIntent,
            PendingIntent.FLAG_MUTABLE
        )
        mediaSession = MediaSessionCompat(this, "Abp Podcast", mediaButtonReceiver, mediaButtonPendingIntent)
        // transportControls comes from the session's own controller, so calls made in
        // onStartCommand come back through sessionCallback.
        mediaSession?.controller.also { transportControls = it?.transportControls }
        mediaSession?.setActive(true)
        mediaSession?.setPlaybackState(stateBuilder.build())
        // sessionCallback is a field set at construction, so it already exists when onCreate runs
        // this.
        mediaSession?.setCallback(sessionCallback)
        mediaSession?.setMediaButtonReceiver(mediaButtonPendingIntent)
    }

    private val tag = "PodcastService"
    /**
     * Set by stopPlayback, playVideo, onPlayerError and the stop/delete command. While it is true,
     * resumePlayback rebuilds the player through playVideo instead of resuming the existing one.
     */
    private var hasError: Boolean = false
    private var audioManager: AudioManager? = null
    var listener: PlayerListener? = null
        private set
    private var wifiLock: WifiManager.WifiLock? = null
    private var dataSourceFactory: DefaultDataSource.Factory? = null
    private var phoneListenerRegistered: Boolean = false
    var player: ExoPlayer? = null
        private set
    private var interruptedByCall: Boolean = false


    /**
     * Can be set to null through setPlaybackSpeed; applySpeed turns null back into 1f, and
     * onPlaybackParametersChanged keeps it equal to the player's actual speed.
     */
    var playbackSpeed: Float? = 1f
        get() = field
        private set
    /**
     * The service's own view of playback. isPlaying, onUnbind and the notifier read it, not the
     * player.
     */
    private var playerState: PlayerState? = null
    var mediaSession: MediaSessionCompat? = null
        private set
    var transportControls: MediaControllerCompat.TransportControls? = null
        private set
    /**
     * The last Player.STATE_* value seen by onPlaybackStateChanged, or -1 before any arrives.
     * onStartCommand checks it for STATE_ENDED.
     */
    var playbackState = -1
        private set
    private var telephonyManager: TelephonyManager? = null
    private val binder: IBinder = LocalBinder()

    private var notifier: PodcastNotifier? = null

    private var playing: Boolean = false

    /**
     * Position in videoList. playVideo sets it and STATE_ENDED advances it, so it can equal the
     * list size after the last item.
     */
    private var currentIndex = 0
    private var videoList: ArrayList<VideoData>? = null
    /**
     * playlistEnded is set when auto-play runs past the last item of a list with more than one
     * item, and playVideo clears it. endOfStream is set when an item ends with autoPlaylist off,
     * and is cleared by STATE_READY or resumePlayback.
     */
    private var playlistEnded = false
    private var endOfStream = false

    //region auto-play-mode
    fun setPreparationListener(preparationListener: PodcastCallback?) {
        // The callback is notified from playVideo only when its playVideo argument is false, which
        // covers auto-advance and restarts from resumePlayback.
        this.preparationListener = preparationListener
    }

    private var preparationListener: PodcastCallback? = null
    private var pendingStart = false

    fun setVideoList(videoList: ArrayList<VideoData>?) {
        // Does not reset currentIndex; the next playVideo call chooses the index.
        this.videoList = videoList
    }

    //endregion
    @JvmField
    var autoPlaylist = true
    /**
     * Milliseconds. Any non-zero value makes resumePlayback rebuild the player and seek here. It
     * is set by pausePlayback, by going IDLE without a network, and by setSavedPosition.
     */
    private var savedPosition = 0L

    fun setSavedPosition(position: Long) {
        this.savedPosition = position
    }

    /**
     * Resets speed and saved position, then stops the player without releasing it. It raises
     * hasError so the next resume builds a new player, and gives up audio focus and the Wi-Fi
     * lock. It does nothing when no player exists.
     */
    fun stopPlayback() {
        try {
            if (player != null) {
                playbackSpeed = 1.0f
                savedPosition = 0L
                if (player?.isPlaying == true) {
                    player?.playWhenReady = false
                }

                // The stop runs later on the main looper, after this method has returned, while
                // the flags below change at once.
                Handler(Looper.getMainLooper()).post {
                    player?.stop()
                }
                hasError = true
                audioManager?.abandonAudioFocus(this)
                releaseWifiLock()
            }
        } catch (ex: Exception) {
            log("exoplayer ex")
            ex.printStackTrace()
        }
    }

    /**
     * Triggered by ACTION_AUDIO_BECOMING_NOISY, for example when headphones are unplugged, and
     * only pauses.
     */
    private val noisyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            pausePlayback()
        }
    }

    /**
     * Re-applies the current playback speed when a speed broadcast is received.
     */
    private val speedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            scheduleSpeedUpdate()
        }
    }

    /**
     * Posts to the main looper, so a caller on any thread applies the speed there.
     */
    fun scheduleSpeedUpdate() {
        Handler(Looper.getMainLooper()).post {
            applySpeed()
        }
    }

    private fun applySpeed() {
        if (playbackSpeed == null) {
            playbackSpeed = 1.0f
        }
        // Only the speed is given, so pitch stays at the PlaybackParameters default.
        player?.playbackParameters = PlaybackParameters(playbackSpeed!!)
    }

    /**
     * Used only below Android 12, where onCreate registers it with listen().
     */
    private val phoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        @Deprecated("Deprecated in Java")
        override fun onCallStateChanged(state: Int, incomingNumber: String) {
            handlePhoneState(state)
        }
    }

    /**
     * registerTelephonyCallback needs a TelephonyCallback that also implements CallStateListener;
     * this abstract type joins the two so one anonymous object can be both.
     */
    private abstract class CallStateCallback : TelephonyCallback(), TelephonyCallback.CallStateListener

    // Call state callback used on Android 12+ only
    private val telephonyCallback: CallStateCallback? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) object : CallStateCallback() {
            override fun onCallStateChanged(state: Int) {
                handlePhoneState(state)
            }
        } else null

    /**
     * Removes the foreground notification first, then stops the service.
     */
    fun shutdownService() {
        stopForeground(true)
        stopSelf()
    }


    /**
     * Checks isHeld first so a lock that is not held is never released.
     */
    private fun releaseWifiLock() {
        if (wifiLock != null && wifiLock?.isHeld() == true) {
            wifiLock?.release()
        }
    }

    /**
     * Releases any previous player and builds a new one for each URL. A new player starts at the
     * default speed until applySpeed runs again, even though playbackSpeed keeps the chosen value.
     */
    private fun preparePlayer(videoURL: String, playWhenReady: Boolean) {
        player?.release()
        dataSourceFactory = DefaultDataSource.Factory(applicationContext)
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory!!)
        player = ExoPlayer.Builder(applicationContext)
            .setMediaSourceFactory(mediaSourceFactory).build()
        val mediaItem = MediaItem.Builder().setUri(videoURL).build()
        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.playWhenReady = playWhenReady
        player?.addListener(this)
    }

    /**
     * Turns session transport commands into service calls. onStop and the custom stop action do
     * the same three steps: stop playback, tell the listener, dismiss the notification.
     */
    private val sessionCallback: MediaSessionCompat.Callback =
        object : MediaSessionCompat.Callback() {
            override fun onCommand(command: String, extras: Bundle, cb: ResultReceiver) {
                super.onCommand(command, extras, cb)
            }

            override fun onStop() {
                super.onStop()
                stopPlayback()
                listener?.onStop()
                notifier?.dismiss()
            }

            override fun onCustomAction(action: String, extras: Bundle) {
                super.onCustomAction(action, extras)
                if ("com.mcakir.radio.player.ACTION_STOP" == action) {
                    stopPlayback()
                    listener?.onStop()
                    notifier?.dismiss()
                }
            }

            override fun onPause() {
                super.onPause()
                pausePlayback()
            }

            override fun onPlay() {
                super.onPlay()
                resumePlayback()
            }
        }


    private fun log(message: String) {
        ABPLogs.d(tag, message)
    }

    /**
     * A transient loss pauses only when playerState is PLAYING, while a permanent loss always
     * pauses; pausePlayback then abandons focus itself.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> if (this.isPlaying) {
                this.pausePlayback()
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                this.pausePlayback()
            }

            // Ducks to 0.1 volume; AUDIOFOCUS_GAIN sets 0.8 and resumes if not playing.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (this.isPlaying) {
                this.player?.volume = 0.1f
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                player?.volume = 0.8f
                if (player?.isPlaying != true) {
                    this.resumePlayback()
                }
            }
        }
    }

    /**
     * Asks for audio focus as soon as a client binds, before anything plays, and returns the
     * in-process LocalBinder.
     */
    override fun onBind(intent: Intent): IBinder {
        log("bind")
        audioManager?.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )

        return binder
    }

    /**
     * Sets up the session, telephony monitoring and receivers once, then shows the notifier in the
     * IDLE state.
     */
    override fun onCreate() {
        super.onCreate()
        interruptedByCall = false
        audioManager = this.getSystemService(AUDIO_SERVICE) as AudioManager
        notifier = PodcastNotifier(this)
        // A full Wi-Fi lock keeps the radio up while streaming. playVideo acquires it, and
        // stopPlayback and onDestroy release it.
        wifiLock = (applicationContext.getSystemService(WIFI_SERVICE) as WifiManager).createWifiLock(
            WifiManager.WIFI_MODE_FULL,
            "mcScPAmpLock"
        )
        setupMediaSession()
        // Register phone state callback based on the Android version
        telephonyManager = this.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        // On Android 12 and later nothing is registered without READ_PHONE_STATE, and the flag
        // stays false, so call interruptions are then not handled.
        if (!phoneListenerRegistered) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // For Android 12+ (API 31+), use TelephonyCallback for call state monitoring
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    telephonyManager?.registerTelephonyCallback(
                        this.mainExecutor,
                        telephonyCallback!!
                    )
                    phoneListenerRegistered = true
                }
            } else {
                // For Android versions below 12, use PhoneStateListener
                telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
                phoneListenerRegistered = true
            }
        }
        // Neither receiver is exported, so the speed action is received only from inside this app.
        ContextCompat.registerReceiver(this, noisyReceiver,
            IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), ContextCompat.RECEIVER_NOT_EXPORTED)
        ContextCompat.registerReceiver(this, speedReceiver, IntentFilter(
            "com.mcakir.radio.player.SPEED_LISTENER"), ContextCompat.RECEIVER_NOT_EXPORTED)
        playerState = PlayerState.IDLE
        notifier?.updateState(playerState!!, true)
    }

    /**
     * Returns null for a missing or empty list, or when currentIndex has moved past the end. For
     * example, a 3-item list after its last item ends has index 3.
     */
    fun getCurrentVideo(): VideoData? {
        return if (videoList != null && videoList?.isNotEmpty() == true && currentIndex < videoList!!.size) videoList!![currentIndex] else null
    }

    /**
     * Pauses first so the position is saved and focus is dropped. The rest of the cleanup is
     * inside try so that a failure, such as unregistering a receiver that is not registered, still
     * lets finally release the player.
     */
    override fun onDestroy() {
        log("Destroy")
        pausePlayback()
        audioManager?.abandonAudioFocus(this)
        releaseWifiLock()
        player?.removeListener(this)
        try {
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
            // The LISTEN_NONE call above runs on every version; the callback is unregistered only
            // on Android 12 and later, and only if it was registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && phoneListenerRegistered) {
                telephonyManager?.unregisterTelephonyCallback(telephonyCallback!!)
            }
            notifier?.dismiss()

            if (mediaSession?.isActive == true) {
                mediaSession?.setActive(false)
                mediaSession?.release()
            }
            unregisterReceiver(noisyReceiver)
            unregisterReceiver(speedReceiver)
            listener?.onDestroyed()
        } catch (ex: Exception) {
            // Cleanup failures are ignored; the player is still released below
        } finally {
            player?.release()
            player = null
        }
        super.onDestroy()
    }

    /**
     * Maps the player's flag to PLAYING or PAUSED, asks for focus when playback starts, and
     * updates the listener, the notification's current item and the session state.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        playing = isPlaying
        playerState = if (playing) {
            PlayerState.PLAYING
        } else {
            PlayerState.PAUSED
        }

        if (playerState == PlayerState.PLAYING) {
            mediaSession?.setActive(true)
            audioManager?.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
            listener?.onPlaying()
        } else {
            listener?.onPaused()
        }

        if (playerState != PlayerState.IDLE && videoList != null && videoList!!.isNotEmpty() && currentIndex < videoList!!.size && videoList!![currentIndex] != null) {
            notifier?.updateVideo(videoList!![currentIndex])
            updatePlaybackState(false)
        }

        // After the playlist or a single pass has ended, the notification is kept in PAUSED
        // whatever playerState says.
        if (playlistEnded || endOfStream) {
            notifier?.updateState(PlayerState.PAUSED, true)
            updatePlaybackState(false)
        } else {
            notifier?.updateState(playerState!!, true)
        }

    }

    fun isPlayerPlaying(): Boolean {
        return player?.isPlaying == true
    }

    /**
     * Keeps playbackSpeed equal to what the player is really using, including the default speed of
     * a newly built player.
     */
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        playbackSpeed = playbackParameters.speed
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        this.playbackState = playbackState
        log("BUFFERING")
        when (playbackState) {
            Player.STATE_IDLE -> {
                log("IDLE")
                playerState = PlayerState.IDLE
                // If playback went idle with no network, the content position is saved so
                // resumePlayback rebuilds the player and seeks back to it.
                if (!CommonUtils.isNetworkAvailable(applicationContext)) {
                    savedPosition = player?.contentPosition ?: 0L
                    listener?.onPaused()
                }
            }

            Player.STATE_BUFFERING -> {
                log("BUFFERING")
                playerState = PlayerState.LOADING
            }

            Player.STATE_READY -> {
                log("READY")
                endOfStream = false
                pendingStart = false
                playerState = if (player?.playWhenReady == true) PlayerState.PLAYING else PlayerState.PAUSED
            }

            // currentIndex is incremented first in every case. With 3 items, ending index 0 gives
            // 1 < 3, so item 1 plays. Ending index 2 gives 3, which is not < 3, so playlistEnded
            // is set. With 1 item, the index goes to 1 and back to 0.
            Player.STATE_ENDED -> {
                log("ENDED")
                listener?.onVideoEnded()
                currentIndex++
                playerState = PlayerState.STOPPED
                if (autoPlaylist) {
                    if ((videoList?.size ?: 0) > currentIndex) {
                        playVideo(currentIndex = currentIndex, playVideo = false)
                    } else {
                        if (videoList?.size == 1) {
                            currentIndex--
                            listener?.onPaused()
                        } else {
                            notifier?.updateState(PlayerState.PAUSED, true)
                            playlistEnded = true
                            listener?.onPaused()
                        }
                    }
                } else {
                    // With autoPlaylist off the index has still advanced, but resumePlayback's
                    // first branch restarts from 0.
                    endOfStream = true
                    listener?.onPaused()
                }
            }

            else -> {
                log("DEFAULT")
                playerState = PlayerState.IDLE
            }
        }
    }

    /**
     * Only sets the flag and tells the listener; the next resumePlayback rebuilds the player.
     */
    override fun onPlayerError(error: PlaybackException) {
        log(error.toString())
        listener?.onError()
        hasError = true
    }

    override fun onRebind(intent: Intent) {
        log("rebind")
    }

    /**
     * Every path returns START_NOT_STICKY. Only the play action asks for audio focus; other
     * actions count as granted, so a refused request can only stop playback from a play command.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        log("onStartCommand()" + intent.action)
        val action = intent.action ?: ""
        if (TextUtils.isEmpty(action)) {
            return START_NOT_STICKY
        }
        val focusRequestResult = if (action.equals("com.mcakir.radio.player.ACTION_PLAY", ignoreCase = true)) audioManager?.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        ) else AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        // Play is only honoured when focus is granted.
        if (focusRequestResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            stopPlayback()
            return START_NOT_STICKY
        }

        if (action.equals("com.mcakir.radio.player.ACTION_PLAY", ignoreCase = true)) {
            // Runs 500 ms after the play command and then posts applySpeed again, so the chosen
            // speed reaches the player that play starts.
            Handler(Looper.getMainLooper()).postDelayed(
                { scheduleSpeedUpdate() }, 500 // Delay in milliseconds
            )
            // After the media has ended, the player is driven directly instead of going through
            // the session callback.
            if (playbackState == Player.STATE_ENDED) {
                player?.seekTo(C.TIME_UNSET)
                player?.play()
            } else {
                transportControls?.play()
            }
        } else if (action.equals("com.mcakir.radio.player.ACTION_PAUSE", ignoreCase = true)) {
            transportControls?.pause()
        } else if (action.equals("com.mcakir.radio.player.ACTION_STOP", ignoreCase = true) || action.equals("com.mcakir.radio.player.ACTION_DELETE", ignoreCase = true)) {
            transportControls?.stop()
            hasError = true
            val killedIntent = Intent("podcast_service_killed")
            killedIntent.setPackage(packageName)
            sendBroadcast(killedIntent)
            shutdownService()
        }
        return START_NOT_STICKY
    }

    /**
     * The service shuts down only when isAppKilledBySystem finds no task whose top activity
     * belongs to the app.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        if (isAppKilledBySystem()) {
            shutdownService()
            log("task Removed")
        }
    }

    /**
     * Shuts down only if nothing is loaded or playing; a playing or paused service keeps running
     * after its clients unbind.
     */
    override fun onUnbind(intent: Intent): Boolean {
        log("unbind")
        if (playerState == PlayerState.IDLE) {
            shutdownService()
            listener?.onUnbound()
        }
        return super.onUnbind(intent)
    }

    /**
     * Hands bound clients a direct reference to the service object, which works only inside the
     * same process.
     */
    inner class LocalBinder : Binder() {
        val service: PodcastService
            get() = this@PodcastService
    }


    /**
     * Reflects playerState, which STATE_READY sets to PLAYING, or PAUSED while paused;
     * isPlayerPlaying asks the player itself.
     */
    val isPlaying: Boolean
        get() {
            return (playerState == PlayerState.PLAYING)
        }

    /**
     * interruptedByCall makes sure only playback paused by a call is resumed when the call ends.
     * For RINGING then OFFHOOK, the first event pauses; the second returns early once playerState
     * is no longer PLAYING, and the flag stays true until IDLE.
     */
    fun handlePhoneState(state: Int) {
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> {
                if (!interruptedByCall) {
                    return
                }
                interruptedByCall = false
                resumePlayback()
            }

            TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_RINGING -> {
                if (!isPlaying) {
                    return
                }
                interruptedByCall = true
                pausePlayback()
            }
        }
    }

    /**
     * Acts only while playWhenReady is true. It saves the position, for example 42000 ms, so the
     * next resumePlayback skips the in-place branch, rebuilds the player and seeks to 42000.
     */
    fun pausePlayback() {
        try {
            if (player != null && player?.playWhenReady == true) {
                savedPosition = player?.currentPosition ?: 0L
                player?.setPlayWhenReady(false)
                this.audioManager?.abandonAudioFocus(this)
            }
        } catch (ex: Exception) {
            ABPLogs.e("PodcastService", "pause", ex)
        }
    }

    /**
     * Looks at up to 10 running tasks. It returns false when any top activity's class name starts
     * with the app's package prefix or when the list is empty, and true only when tasks exist and
     * none match.
     */
    fun isAppKilledBySystem(): Boolean {
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val appTasks = activityManager.getRunningTasks(10)
        if (appTasks.isNotEmpty()) {
            for (i in appTasks.indices) {
                if (appTasks[i].topActivity != null && appTasks[i].topActivity!!.className != null && appTasks[i].topActivity!!.className.startsWith(
                        "com.gardania.starnews.hin"
                    )
                ) {
                    log("appKilledBySystem:false " + appTasks[i].topActivity?.className)
                    return false
                }
            }
            log("appKilledBySystem:true")
            return true
        }
        log("appKilledBySystem:false")
        return false
    }

    /**
     * The playVideo flag does not control autoplay: preparePlayer always starts playback. The flag
     * only decides whether preparationListener is notified.
     */
    fun playVideo(currentIndex: Int, playVideo: Boolean) {
        var url = ""
        this.currentIndex = currentIndex
        if (videoList != null && videoList!!.isNotEmpty() && this.currentIndex < videoList!!.size) {
            url = videoList!![this.currentIndex].stream_url ?: ""
        }
        if (TextUtils.isEmpty(url)) {
            // The pause and stop here run only when a notifier exists; the missing URL is reported
            // either way.
            notifier?.let {
                pausePlayback()
                stopPlayback()
                it.updateState(PlayerState.IDLE, true)
            }
            reportNullUrl()
        } else {
            audioManager?.requestAudioFocus(
                this@PodcastService, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
            if (!playVideo) {
                preparationListener?.onUpdate()
            }
            // preparePlayer creates a new data source factory right away, so this null never
            // outlasts the call.
            dataSourceFactory = null
            // Raising hasError here makes any later resume with no saved position rebuild the
            // player rather than resume in place.
            hasError = true
            playlistEnded = false
            if (wifiLock != null && wifiLock?.isHeld == false) {
                wifiLock?.acquire()
            }
            preparePlayer(url, true)
        }
    }

    /**
     * Records a non-fatal exception naming the playlist mode, and catches any failure so reporting
     * can never break playback.
     */
    private fun reportNullUrl() {
        try {
            val type = if (autoPlaylist) "autoPlaylist" else "default"
            FirebaseCrashlytics.getInstance().recordException(Exception("PODCAST --> NULL URL$type --> "))
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Branch order matters: a finished single pass (no auto playlist) restarts from index 0, and
     * an ended playlist replays currentIndex, or item 0 once STATE_ENDED has advanced it past the
     * last item. Next, a saved position rebuilds the player and seeks to it. Next, any earlier stop,
     * error or playVideo call (hasError) rebuilds the player. Only otherwise does the existing
     * player resume in place.
     */
    fun resumePlayback() {
        this@PodcastService.audioManager?.requestAudioFocus(
            this@PodcastService, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        // The position is read once before any branch, because playVideo and the branches below
        // can change savedPosition.
        val position = savedPosition
        if (!autoPlaylist && endOfStream) {
            this.playVideo(0, false)
            this.endOfStream = false
        } else if (playlistEnded) {
            this.playVideo(if (getCurrentVideo() != null) this.currentIndex else 0, false)
        } else if (position != 0L) {
            this.playVideo(this.currentIndex, true)
            // savedPosition is kept in this branch, unlike the hasError branch, which clears it
            // after seeking.
            this.player?.seekTo(savedPosition)
        } else if (hasError) {
            this.playVideo(this.currentIndex, true)
            this.player?.seekTo(savedPosition)
            savedPosition = 0L
        } else {
            // With no player yet, this last branch does nothing.
            this.player?.let {
                it.playWhenReady = true
                it.seekTo(it.contentPosition)
            }
        }
    }


    /**
     * Seeks relative to the current position in whole seconds; for example seekBy(15) at 60000 ms
     * seeks to 75000, and a negative value moves back.
     */
    fun seekBy(seconds: Int) {
        player?.let {
            it.seekTo((it.currentPosition + (seconds * 1000)))
        }
    }

    fun setListener(listener: PlayerListener?) {
        this.listener = listener
    }

    /**
     * Only stores the value; it reaches the player when applySpeed runs after a speed broadcast or
     * a play command. A null value becomes 1f at that point.
     */
    fun setPlaybackSpeed(playbackSpeed: Float?) {
        this.playbackSpeed = playbackSpeed
    }
}
