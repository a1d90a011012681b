/*
 * Plays a playlist of podcast streams through one ExoPlayer inside an Android service that clients
 * can both bind to and start, and mirrors its state to a media session, a notification helper and
 * an optional playback listener. Commands arrive from bound clients, start intents, media-session
 * callbacks, audio-focus changes, call-state callbacks and two broadcast receivers, and most of
 * them end in pausePlayback, resumePlayback, playItem or resetPlayer. playItem picks a stream URL
 * by currentIndex and rebuilds the player through preparePlayer. The player's listener callbacks
 * then update playerState, advance the index when an item ends and refresh the notification and
 * session state. Shared flags such as savedPosition, needsReload, stalled and playlistEnded decide
 * how resumePlayback restarts, and onCreate must run first because it creates the audio manager,
 * notifier and media session the other methods use.
 */
package com.gardania.starnews.hin.PodcastPlayer;

import android.Manifest;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.network.videoDetail.VideoData;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.utils.CommonUtils;

import podcast.MediaButtonIntentReceiver;
import podcast.MediaNotifier;
import podcast.PlaybackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The service is its own audio-focus listener and player listener. Every focus request passes
 * this, and preparePlayer adds this as a listener to each new player, so both kinds of callback
 * land in the methods below.
 */
public class PodcastService extends Service implements
        AudioManager.OnAudioFocusChangeListener, Player.Listener {

    /**
     * Returned from onBind; LocalBinder hands back this very instance, so in-process clients call
     * the public methods and read the public fields directly.
     */
    private final IBinder binder = new LocalBinder();
    private final String tag = "PodcastService";
    private final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private ExoPlayer player;
    /**
     * Rebuilt on every preparePlayer call; playItem nulls it just before that.
     */
    private DefaultDataSource.Factory dataSourceFactory;
    private MediaSessionCompat mediaSession;
    /**
     * Taken from this service's own media session, so calling play, pause or stop here loops back
     * into mediaSessionCallback and from there into resumePlayback, pausePlayback or resetPlayer.
     */
    public MediaControllerCompat.TransportControls transportControls;
    private TelephonyManager telephonyManager;
    private AudioManager audioManager;

    private MediaNotifier mediaNotifier;
    private WifiManager.WifiLock wifiLock;
    /**
     * Stored by reference through setPlaylist and indexed by currentIndex; it stays null until a
     * client sets it.
     */
    private ArrayList<VideoData> playlist;
    PlaybackListener playbackListener;
    PodcastController.SourceChangeListener sourceListener;

    /**
     * Moves up by one each time an item ends, so after the last of 3 items it can equal 3, which
     * currentVideo turns into null.
     */
    public int currentIndex = 0;
    /**
     * When true, an ended item advances to the next one; when false, the end sets stalled and the
     * next resume restarts at item 0.
     */
    boolean autoPlaylist = true;
    /**
     * Set when the last item of a playlist with more than one item ends; playItem clears it.
     */
    public boolean playlistEnded = false;
    public boolean stalled = false;
    /**
     * The service's own view of playback, as opposed to ExoPlayer's; it is null until onCreate
     * sets IDLE, and isPlayingState and onUnbind dereference it.
     */
    public PlayerState playerState;
    /**
     * Set whenever the player is reset, fails, is stopped or a new item is prepared, so
     * resumePlayback rebuilds the player instead of just continuing.
     */
    public boolean needsReload;
    /**
     * Becomes true on the first STATE_READY; nothing in this class sets it back to false.
     */
    public boolean ready = false;
    private boolean playing;
    /**
     * Position in milliseconds to return to after the player is rebuilt; any non-zero value makes
     * resumePlayback reload and seek.
     */
    public long savedPosition = 0;
    /**
     * Raw Player.STATE_* value from the last state callback, -1 before the first; onStartCommand
     * checks it for STATE_ENDED.
     */
    public int playbackState = -1;
    /**
     * Boxed, so it can be null; applyPlaybackSpeed and updatePlaybackState fall back to
     * DEFAULT_SPEED in that case.
     */
    public Float playbackSpeed;
    /**
     * Records that a call, not the user, caused the pause, so the end of the call resumes only
     * that pause.
     */
    private boolean pausedByCall = false;

    public static final Float DEFAULT_SPEED = 1.0f;

    /**
     * Setting the speed here means setupMediaSession, which runs in onCreate, already has a
     * non-null speed for its initial state.
     */
    public PodcastService() {
        playbackSpeed = DEFAULT_SPEED;

    }

    // Helper for wifi lock
    private void releaseWifiLock() {
        // The isHeld check matters because a reference-counted wifi lock throws if it is released
        // more times than it was acquired.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    // Apply playback speed safely
    private void applyPlaybackSpeed() {
        // A null speed is replaced with 1.0 before it is used.
        if (playbackSpeed == null) playbackSpeed = DEFAULT_SPEED;
        if (player != null) {
            // The one-argument constructor changes only the speed and leaves pitch at normal, so a
            // speed of 1.5 plays 1.5 times faster without raising the pitch.
            PlaybackParameters params = new PlaybackParameters(playbackSpeed);
            player.setPlaybackParameters(params);
        }
    }

    // Stop player
    private void stopPlayer() {
        if (player != null) {
            // stop keeps the player instance; only preparePlayer and onDestroy release it.
            player.stop();
        }
    }

    // Report null URL to Crashlytics
    private void reportNullUrl() {
        try {
            // Labels the report with the playlist mode so the two paths can be told apart in
            // Crashlytics.
            String type = autoPlaylist ? "autoPlaylist" : "default";
            FirebaseCrashlytics.getInstance()
                    .recordException(new Exception("PODCAST --> NULL URL" + type + " --> "));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Publishes the session's playback state. With showStop true it reports STOPPED at position 0
     * and speed 0; otherwise it reports PLAYING or PAUSED from playerState, together with the
     * player's position and the current speed.
     */
    public void updatePlaybackState(boolean showStop) {
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();

        // Base actions (Play/Pause/Stop - standard control)
        long actions = PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_STOP;
        stateBuilder.setActions(actions);

        // Add custom "Stop" button for Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later the system media controls show custom actions, so this adds
            // a separate stop button; onCustomAction matches the same action string.
            PlaybackStateCompat.CustomAction stopAction =
                    new PlaybackStateCompat.CustomAction.Builder(
                            "com.example.radio.player.ACTION_STOP",
                            "Stop",
                            R.drawable.exo_icon_stop
                    ).build();
            stateBuilder.addCustomAction(stopAction);
        }

        // Set state based on condition
        if (showStop) {
            stateBuilder.setState(
                    PlaybackStateCompat.STATE_STOPPED,
                    0L,
                    0f
            );
        } else {
            // Position and speed let controllers advance the progress bar on their own: at speed
            // 1.5 they move 1.5 seconds of media per real second from the reported position.
            stateBuilder.setState(
                    isPlayingState()
                            ? PlaybackStateCompat.STATE_PLAYING
                            : PlaybackStateCompat.STATE_PAUSED,
                    player != null ? player.getCurrentPosition() : 0L,
                    playbackSpeed != null ? playbackSpeed : DEFAULT_SPEED
            );
        }

        // Requires the session made in setupMediaSession, so this must not be called before
        // onCreate.
        mediaSession.setPlaybackState(stateBuilder.build());
    }

    /**
     * Creates and activates the media session with an initial NONE state, routes media buttons to
     * MediaButtonIntentReceiver and installs mediaSessionCallback.
     */
    void setupMediaSession() {
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        // The active queue item id is fixed at 1 and is not updated as currentIndex changes.
        stateBuilder.setActiveQueueItemId(1);
        stateBuilder.setActions(
                PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_STOP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            stateBuilder.addCustomAction(
                    new PlaybackStateCompat.CustomAction.Builder(
                            "com.example.radio.player.ACTION_STOP",
                            "Stop",
                            R.drawable.exo_icon_stop
                    ).build()
            );
        }

        // The initial state is reported as NONE until any media is loaded.
        stateBuilder.setState(PlaybackStateCompat.STATE_NONE, 0, playbackSpeed);

        ComponentName receiver = new ComponentName(getApplicationContext(), MediaButtonIntentReceiver.class);
        Intent mbrIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mbrIntent.setComponent(receiver);

        // The same pending intent is passed to the session constructor and to
        // setMediaButtonReceiver, so hardware media buttons reach the same receiver either way.
        PendingIntent mbrPendingIntent = PendingIntent.getBroadcast(
                getApplicationContext(),
                0,
                mbrIntent,
                PendingIntent.FLAG_MUTABLE
        );

        mediaSession = new MediaSessionCompat(this, "News Podcast", receiver, mbrPendingIntent);
        // Taken from the new session's own controller, so transport commands are delivered to the
        // callback installed below.
        transportControls = mediaSession.getController().getTransportControls();
        mediaSession.setActive(true);
        mediaSession.setPlaybackState(stateBuilder.build());
        // The callback is installed after the session is active; until this line runs, session
        // commands do nothing.
        mediaSession.setCallback(mediaSessionCallback);
        mediaSession.setMediaButtonReceiver(mbrPendingIntent);
    }

    /**
     * Returns null when the playlist is null or empty, or when the index is past the end; for
     * example, size 3 and index 3 give null.
     */
    public VideoData currentVideo() {
        if (playlist != null && playlist.size() > 0) {
            if (currentIndex < playlist.size()) {
                return playlist.get(currentIndex);
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Builds a fresh ExoPlayer for a single URL after releasing any previous one. A reference
     * obtained earlier through getPlayer then points at a released player.
     */
    public void preparePlayer(String urlAddress, boolean playWhenReady) {
        if (player != null) {
            // Releasing the old player also stops its callbacks, so only the new player reports to
            // this listener.
            player.release();
        }

        // Create a data source factory
        dataSourceFactory = new DefaultDataSource.Factory(getApplicationContext());

// Create a DefaultMediaSourceFactory for the player
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);

// Create a player
        player = new ExoPlayer.Builder(getApplicationContext())
                .setMediaSourceFactory(mediaSourceFactory)
                .build();

// Build a media item from the URL
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(urlAddress)
                .build();

// Set the media item on the player and prepare it
        player.setMediaItem(mediaItem);
        // prepare starts loading without waiting; buffering, ready, ended and idle states come
        // back through onPlaybackStateChanged.
        player.prepare();

// Start playback when ready if requested
        player.setPlayWhenReady(playWhenReady);

// Set listener/callbacks for player
        player.addListener(this);
    }



    // Inner class for LocalBinder
    public class LocalBinder extends Binder {
        /**
         * Gives bound clients this instance.
         */
        public PodcastService getService() {
            return PodcastService.this;
        }
    }

    /**
     * Scans up to 10 running tasks for a top activity whose class name contains the app's package
     * prefix. It returns true only when the list is non-empty and no task matches; a null manager
     * or an empty list gives false.
     */
    public boolean isAppKilled() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // On recent Android versions getRunningTasks returns only the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(10);
            if (!tasks.isEmpty()) {
                for (ActivityManager.RunningTaskInfo task : tasks) {
                    if (task.topActivity != null && task.topActivity.getClassName().contains("com.gardania.starnews.hin")) {
                        log("appKilledBySystem:false " + task.topActivity.getClassName());
                        return false; // App is running
                    }
                }
                log("appKilledBySystem:true");
                return true; // App is not in the running tasks
            }
        }

        log("appKilledBySystem:false");
        return false; // Default fallback
    }

    /**
     * Ringing or off-hook pauses only when playerState is PLAYING and sets the flag; idle resumes
     * only when the flag is set. If the user paused first and a call arrives, the flag stays false
     * and nothing resumes after the call.
     */
    void handleCallState(int state) {
        if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING) {
            // Incoming/ongoing call: pause only if playing
            if (isPlayingState()) {
                pausedByCall = true;
                pausePlayback();
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // Call ended: resume only if paused due to call
            if (pausedByCall) {
                pausedByCall = false;
                resumePlayback();
            }
        }
    }

    /**
     * Does nothing unless playWhenReady is true; any exception is logged and swallowed.
     */
    public void pausePlayback() {
        try {
            if (player != null && player.getPlayWhenReady()) {
                // This saved position is what resumePlayback() seeks back to after rebuilding the
                // player. The method does nothing unless the player is playing or buffering to
                // play, so focus is only abandoned by a real pause.
                savedPosition = player.getCurrentPosition();
                player.setPlayWhenReady(false);
                // Gives up focus so other apps can play while this one is paused.
                audioManager.abandonAudioFocus(this);
            }
        } catch (Exception ex) {
            ABPLogs.Companion.e(tag, "pause", ex);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // GAIN sets volume to 0.8 and calls resumePlayback whether or not a focus loss caused the
        // pause; LOSS pauses; a transient loss pauses only while PLAYING; ducking drops the
        // volume.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (player != null) {
                    player.setVolume(0.8f);
                }
                resumePlayback();

                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                pausePlayback();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (this.isPlayingState()) {
                    pausePlayback();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (this.isPlayingState()) {
                    // Ducking lowers the volume to 0.1; the next GAIN raises it to 0.8, not to
                    // full volume.
                    player.setVolume(0.1f);
                }
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        log("bind");
        // Focus is requested as soon as a client binds, before anything plays.
        audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Clears any call-pause flag so a new service instance never resumes after a call it did
        // not see.
        pausedByCall = false; // reset flag

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mediaNotifier = new MediaNotifier(this);
        // Created from the application context in full wifi mode; playItem acquires it and
        // resetPlayer or onDestroy release it.
        wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, "mcScPAmpLock");

        // Must come before anything that calls updatePlaybackState or uses transportControls,
        // since both need the session.
        setupMediaSession();

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // On Android 12 and later the callback is registered only if READ_PHONE_STATE is granted;
        // without it, calls neither pause nor resume playback. Older versions use
        // PhoneStateListener.
        if (!telephonyRegistered) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // The main executor delivers call changes on the main thread, the same thread
                    // as the other callbacks.
                    telephonyManager.registerTelephonyCallback(getMainExecutor(), telephonyCallback);
                    telephonyRegistered = true;
                }
            } else {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                telephonyRegistered = true;
            }
        }

        // Audio becoming noisy, for example headphones being unplugged, pauses playback; the
        // second receiver reapplies the speed when its custom action is broadcast.
        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        registerReceiver(speedReceiver, new IntentFilter("com.example.radio.player.SPEED_LISTENER"));

        // IDLE is also what onUnbind checks to decide whether to shut down.
        playerState = PlayerState.IDLE; // initial state
        mediaNotifier.updateState(playerState, true); // always start in IDLE state
    }

    // Phone state listener
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        // Used only below Android 12; the incoming number is ignored.
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            handleCallState(state);
        }
    };

    // Media session callback
    private final MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
        // Session pause requests, including the PAUSE start action, end here.
        @Override
        public void onPause() {
            super.onPause();
            pausePlayback();
        }

        // Session play requests go to resumePlayback, which picks how to restart from the service
        // flags.
        @Override
        public void onPlay() {
            super.onPlay();
            resumePlayback();
        }

        // Resets the player, notifies the listener and cancels the notification, but does not stop
        // the service; onStartCommand calls shutDown itself after a stop.
        @Override
        public void onStop() {
            super.onStop();
            resetPlayer();
            if (playbackListener != null) playbackListener.onStop();
            mediaNotifier.cancel();
        }

        // Runs the same steps as onStop for the Android 13 custom stop button.
        @Override
        public void onCustomAction(String action, Bundle extras) {
            super.onCustomAction(action, extras);
            if ("com.example.radio.player.ACTION_STOP".equals(action)) {
                resetPlayer();
                if (playbackListener != null) playbackListener.onStop();
                mediaNotifier.cancel();
            }
        }

        // Only the default handling; no custom commands are processed.
        @Override
        public void onCommand(@NonNull String command, @Nullable Bundle extras, @Nullable ResultReceiver cb) {
            super.onCommand(command, extras, cb);
        }
    };

    /**
     * Pausing first saves the position and drops playWhenReady. The listener is removed before
     * release so tear-down produces no state callbacks.
     */
    @Override
    public void onDestroy() {
        log("Destroy");
        pausePlayback();
        if (audioManager != null) audioManager.abandonAudioFocus(this);
        releaseWifiLock();

        if (player != null) {
            player.removeListener(this);
        }
        // An exception from any step skips the remaining steps in the try, but the finally block
        // still releases the player.
        try {
            // LISTEN_NONE detaches the older PhoneStateListener.
            if (telephonyManager != null) telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && telephonyManager != null
                    && telephonyRegistered && telephonyCallback != null) {
                telephonyManager.unregisterTelephonyCallback(telephonyCallback);
            }
            if (mediaNotifier != null) mediaNotifier.cancel();
            // The session is released only if it is still active.
            if (mediaSession != null && mediaSession.isActive()) {
                mediaSession.setActive(false);
                mediaSession.release();
            }
            unregisterReceiver(noisyReceiver);
            unregisterReceiver(speedReceiver);
            if (playbackListener != null) playbackListener.onDestroyed();
        } catch (Exception e) {
            // ignore cleanup errors
        } finally {
            if (player != null) {
                player.release();
                player = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Combines TelephonyCallback with its CallStateListener so one anonymous object can be
     * registered; it adds no members.
     */
    private abstract static class CallStateCallback
            extends TelephonyCallback implements TelephonyCallback.CallStateListener {
    }

    /**
     * Keeps onCreate from registering twice and lets onDestroy know whether there is a callback to
     * remove.
     */
    private boolean telephonyRegistered = false;
    /**
     * Null below Android 12, where TelephonyCallback does not exist; onDestroy checks for null
     * before unregistering.
     */
    private final CallStateCallback telephonyCallback =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new CallStateCallback() {
                @Override
                public void onCallStateChanged(int state) {
                    handleCallState(state);
                }
            } : null;


    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
        playing = isPlaying;
        playerState = isPlaying ? PlayerState.PLAYING : PlayerState.PAUSED;

        if (playerState == PlayerState.PLAYING) {
            // Each start reactivates the session and asks for focus again, even if focus was given
            // up in pausePlayback.
            mediaSession.setActive(true);
            if (audioManager != null) {
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            if (playbackListener != null) {
                playbackListener.onPlaying();
            }
        } else {
            if (playbackListener != null) {
                playbackListener.onPaused();
            }
        }

        if (!playerState.equals(PlayerState.IDLE)) {
            // The current item is shown in the notification only when the index is within the
            // playlist and the entry is non-null.
            if (playlist != null && playlist.size() > 0 && currentIndex < playlist.size()) {
                if (playlist.get(currentIndex) != null) {
                    mediaNotifier.showVideo(playlist.get(currentIndex));
                    updatePlaybackState(false);
                }
            }
            // After a playlist end or a stall, the notification shows PAUSED whatever the player
            // reports.
            if (!playlistEnded && !stalled) {
                mediaNotifier.updateState(playerState, true);
            } else {
                mediaNotifier.updateState(PlayerState.PAUSED, true);
                updatePlaybackState(false);
            }
        }
    }

    /**
     * Reads ExoPlayer directly, unlike isPlayingState, which reads the service's own state. While
     * buffering, playerState is LOADING, so isPlayingState is false.
     */
    public boolean isPlayerPlaying() {
        return (player != null && player.isPlaying());
    }

    public boolean isPlayingState() {
        return playerState.equals(PlayerState.PLAYING);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player.Listener.super.onPlaybackStateChanged(state);
        playbackState = state;

        log("BUFFERING");

        switch (state) {
            case Player.STATE_BUFFERING:
                log("BUFFERING");
                playerState = PlayerState.LOADING;
                break;
            case Player.STATE_READY:
                log("READY");
                stalled = false;
                ready = true;
                // READY becomes PLAYING when playWhenReady is set and PAUSED otherwise.
                playerState = player != null && player.getPlayWhenReady() ? PlayerState.PLAYING : PlayerState.PAUSED;
                break;
            // Example with 3 items: index 0 ends, becomes 1 and playItem(1) starts. Index 2 ends
            // and becomes 3, which is not below 3, so playlistEnded is set. With 1 item, index 0
            // ends, becomes 1 and is set back to 0.
            case Player.STATE_ENDED:
                log("ENDED");

                if (playbackListener != null) {
                    playbackListener.onEnded();
                }

                currentIndex = currentIndex + 1;
                playerState = PlayerState.STOPPED;
                if (autoPlaylist) {
                    if (playlist.size() > currentIndex) {
                        // continuous false makes playItem tell sourceListener that the source
                        // changed.
                        playItem(currentIndex, false);
                    } else if (playlist.size() == 1) {
                        currentIndex = currentIndex - 1;
                        if (playbackListener != null)
                            playbackListener.onPaused();
                    } else {
                        mediaNotifier.updateState(PlayerState.PAUSED, true);
                        playlistEnded = true;
                        if (playbackListener != null)
                            playbackListener.onPaused();
                    }
                } else {
                    // The index is left advanced, but resumePlayback restarts this mode at item 0
                    // because stalled is set.
                    stalled = true;
                    if (playbackListener != null)
                        playbackListener.onPaused();
                }
                break;
            case Player.STATE_IDLE:
                log("IDLE");
                playerState = PlayerState.IDLE;
                // Going idle while offline saves the content position: a stream dropping at 95 s
                // stores 95000, and the next resume reloads and seeks there.
                if (!CommonUtils.Companion.isNetworkAvailable(getApplicationContext())) {
                    savedPosition = player.getContentPosition();
                    if (playbackListener != null) {
                        playbackListener.onPaused();
                    }
                }
                break;
            default:
                log("DEFAULT");
                playerState = PlayerState.IDLE;
                break;

        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
        log(error.toString());
        if (playbackListener != null) {
            playbackListener.onError();
        }
        needsReload = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log("onStartCommand()" + intent.getAction());

        String action = intent.getAction();

        // An intent without an action is ignored.
        if (TextUtils.isEmpty(action)) {
            return Service.START_NOT_STICKY;
        }

        // Play is only honoured when focus is granted. A denied request resets the
        // player and ignores the action.
        int result = action.equalsIgnoreCase("com.example.radio.player.ACTION_PLAY")
                ? audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                : AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            resetPlayer();
            return Service.START_NOT_STICKY;
        }

        if (action.equalsIgnoreCase("com.example.radio.player.ACTION_PLAY")) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Speed is applied 500 ms later, after the play request below has been sent;
            // applySpeedDeferred then posts once more to the main looper.
            mainHandler.postDelayed(this::applySpeedDeferred, 500);

            if (playbackState == Player.STATE_ENDED) {
                if (player != null) {
                    // C.TIME_UNSET as the position selects the current item's default position, so
                    // an ended item restarts from its start.
                    player.seekTo(C.TIME_UNSET);
                    player.play();
                }
            } else {
                // Goes through mediaSessionCallback.onPlay into resumePlayback.
                transportControls.play();
            }
        } else if (action.equalsIgnoreCase("com.example.radio.player.ACTION_PAUSE")) {
            transportControls.pause();
        } else if (action.equalsIgnoreCase("com.example.radio.player.ACTION_STOP") ||
                action.equalsIgnoreCase("com.example.radio.player.ACTION_DELETE")) {
            // Stop and delete both reset through the session callback, mark a reload, broadcast
            // the stop and then end the service.
            transportControls.stop();
            needsReload = true;

            // Notify that the service has stopped
            Intent serviceStoppedIntent = new Intent("podcast_service_killed");
            // setPackage limits delivery to this app's own receivers.
            serviceStoppedIntent.setPackage(getPackageName());
            sendBroadcast(serviceStoppedIntent);

            shutDown();
        }

        return Service.START_NOT_STICKY;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (isAppKilled()) {
            shutDown();
            log("task Removed");
        }
    }

    @Override
    public void onAvailableCommandsChanged(@NonNull Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public void onEvents(@NonNull Player player, @NonNull Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onAudioAttributesChanged(@NonNull AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onTracksChanged(@NonNull Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onMediaMetadataChanged(@NonNull MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPlaylistMetadataChanged(@NonNull MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlaybackParametersChanged(@Nullable PlaybackParameters playbackParameters) {
        if (playbackParameters != null) {
            playbackSpeed = playbackParameters.speed;
        }

    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onSeekProcessed() {
        Player.Listener.super.onSeekProcessed();
    }

    /**
     * Repeat and shuffle are ignored; moving through the playlist is done in
     * onPlaybackStateChanged, not by the player's own modes.
     */
    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onDeviceInfoChanged(@NonNull DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onMetadata(@NonNull Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onCues(@NonNull List<Cue> cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onCues(@NonNull CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onTrackSelectionParametersChanged(@NonNull TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        log("unbind");
        if (playerState.equals(PlayerState.IDLE)) {
            shutDown();
            if (playbackListener != null) {
                playbackListener.onUnbindIdle();
            }
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        log("rebind");
    }

    // Apply playback speed on the main thread
    public void applySpeedDeferred() {
        // Posts applyPlaybackSpeed to the main looper, so it runs after any work already queued
        // there.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(this::applyPlaybackSpeed);
    }


    /**
     * Selects the item at index, checks its URL, asks for focus, takes the wifi lock and rebuilds
     * the player with playWhenReady true. continuous true reloads the same item without notifying
     * sourceListener.
     */
    public void playItem(final int index, boolean continuous) {
        // The index is stored before validation, so an empty URL still leaves currentIndex at the
        // requested value.
        currentIndex = index;

        String url = "";
        if (playlist != null && playlist.size() > 0 && currentIndex < playlist.size()) {
            url = playlist.get(currentIndex).getStream_url();
        }

        // An empty URL, including the case of no playlist or an index out of range, pauses,
        // resets, shows IDLE and reports to Crashlytics instead of playing.
        if (TextUtils.isEmpty(url)) {
            if (mediaNotifier != null) {
                pausePlayback();
                resetPlayer();
                mediaNotifier.updateState(PlayerState.IDLE, true);
            }
            reportNullUrl();
            return;
        }

        if (audioManager != null) {
            // Focus is requested before building the player, so the audio starts with focus
            // already held.
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        if (!continuous && sourceListener != null) {
            sourceListener.onSourceChanged();
        }
        dataSourceFactory = null;
        // The new player counts as needing a reload until a later path clears the flag.
        needsReload = true;
        playlistEnded = false;

        // The wifi lock keeps the stream alive with the screen off. It is released in
        // resetPlayer() and onDestroy().
        if (wifiLock != null && !wifiLock.isHeld()) {
            wifiLock.acquire();
        }

        // playWhenReady true starts sound as soon as enough is buffered.
        preparePlayer(url, true);
    }


    public void resumePlayback() {
        if (audioManager != null) {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        // Branch order matters: a stalled single-shot run restarts at item 0, an ended playlist
        // replays currentIndex (or item 0 once past the end), a saved position reloads and seeks back, a pending reload starts
        // from 0, and only otherwise does the existing player simply continue.
        if (!autoPlaylist && stalled) {
            playItem(0, false);
            stalled = false;
        } else if (playlistEnded) {
            playItem(currentVideo() != null ? currentIndex : 0, false);
        } else if (savedPosition != 0) {
            // savedPosition is not cleared in this branch, so the next resume reloads and seeks to
            // the same point again. With 95000, the player is rebuilt and moved to 1:35.
            playItem(currentIndex, true);
            if (player != null) {
                player.seekTo(savedPosition);
            }
        } else if (needsReload) {
            // This branch runs only when savedPosition is 0, so the seek goes to the start of the
            // item.
            playItem(currentIndex, true);
            if (player != null) {
                player.seekTo(savedPosition);
            }
            savedPosition = 0;
        } else if (player != null) {
            player.setPlayWhenReady(true);
            // Seeking to the current content position moves the existing player to the point it
            // already reached.
            player.seekTo(player.getContentPosition());
        }
    }

    // Seek forward or backward by the given number of seconds
    public void seekBySeconds(int seconds) {
        // Converts seconds to milliseconds: -10 moves back 10000 ms and 30 moves forward 30000 ms
        // from the current position.
        player.seekTo(player.getCurrentPosition() + seconds * 1000);
    }


    // Reset player
    public void resetPlayer() {
        // Acts only when a player exists. It resets speed and saved position, pauses at once,
        // stops on the main looper, marks a reload and gives up focus and the wifi lock. The
        // player is stopped but not released.
        try {
            if (player != null) {
                playbackSpeed = DEFAULT_SPEED;
                savedPosition = 0;

                if (player.isPlaying()) {
                    player.setPlayWhenReady(false);
                }

                // Posting delays the stop until the main thread's current work finishes, after
                // this method returns.
                new Handler(Looper.getMainLooper()).post(this::stopPlayer);

                needsReload = true;

                audioManager.abandonAudioFocus(this);
                releaseWifiLock();
            }
        } catch (Exception ex) {
            log("exoplayer ex");
            ex.printStackTrace();
        }
    }


    // Shutdown service
    public void shutDown() {
        // Removes the foreground notification and asks the service to stop; while clients are
        // still bound, Android keeps it alive until they unbind.
        stopForeground(true);
        stopSelf();
    }

    private void log(String message) {
        ABPLogs.Companion.d(tag, message);
    }

    // Getter methods
    public ExoPlayer getPlayer() {
        return player;
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    public void setPlaylist(ArrayList<VideoData> playlist) {
        // Stores the caller's list itself, so later changes the caller makes to it are seen here.
        this.playlist = playlist;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    public void setSourceListener(PodcastController.SourceChangeListener listener) {
        this.sourceListener = listener;
    }

    // Broadcast receiver for headphone unplugging
    final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        // Pauses on audio-becoming-noisy, for example when headphones are unplugged; pausePlayback
        // does nothing unless playing or about to play.
        @Override
        public void onReceive(Context context, Intent intent) {
            pausePlayback();
        }
    };

    // Broadcast receiver for speed updates
    final BroadcastReceiver speedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads nothing from the intent; it applies whatever playbackSpeed currently holds, so
            // the field must be set before this is broadcast.
            applySpeedDeferred();
        }
    };


}
