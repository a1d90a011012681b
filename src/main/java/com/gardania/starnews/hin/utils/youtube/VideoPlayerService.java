/*
 * Plays YouTube videos in an off-screen WebView that a Service owns, and drives the player by
 * loading JavaScript URLs into it. Start intents go from onStartCommand to handleIntent, which
 * loads a video page or plays, pauses or toggles it; bound clients reach the same public methods
 * through MyBinder. The page reports back through the JavaScript interface callback, and its state
 * reports pass through setPlayingStatus, which turns the progress polling on or off; progress,
 * duration and errors go out as broadcasts. The flags isStopped, isInitialized and
 * isUpdateNotification are shared by all these paths: a stop destroys the WebView and sets
 * isStopped, which blocks page scripting until ACTION_INIT_VIDEO builds a new player. Headset
 * unplug, noisy-audio broadcasts and audio focus loss pause playback.
 */
package com.gardania.starnews.hin.utils.youtube;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Holds one WebView at a time in webPlayer, created in onCreate and recreated by ACTION_INIT_VIDEO
 * after a stop has set it to null.
 */
public class VideoPlayerService extends Service {

    public static final String ACTION_INIT_VIDEO = "com.hashmusic.musicplayer.youtube.init_video";
    public static final String ACTION_RESTART_SERVICE = "com.hashmusic.musicplayer.youtube.restsrt_service";
    public static final String ACTION_PLAY_VIDEO = "com.hashmusic.musicplayer.youtube.play_video";
    public static final String ACTION_PAUSE_VIDEO = "com.hashmusic.musicplayer.youtube.pause_video";
    /**
     * Set to null when the task is removed.
     */
    public static VideoPlayerService mVideoPlayerService;
    private static final String TOGGLEPAUSE_ACTION = "com.hashmusic.musicplayer.youtube.action_toggle_pause";
    public static final String ACTION_BIND_IN_BACKGROUND = "com.hashmusic.musicplayer.youtube.action_bind_in_background";
    /**
     * Broadcast actions and their extras: "progress" (float), "error" (String), and "tag" (int)
     * with "totalDuration" (float).
     */
    public static final String YT_PLAYER_PROGRESS = "com.hashmusic.musicplayer.youtube.progress";
    public static final String YT_PLAYER_ERROR = "com.hashmusic.musicplayer.youtube.error";
    public static final String YT_PLAYER_TOTAL_DURATION = "com.hashmusic.musicplayer.youtube.total_duration";
    /**
     * Status codes as the page reports them to setPlayingStatus, the same values the YouTube
     * IFrame API uses for its player states.
     */
    public static final int YT_PLAYER_ENDED = 0;
    public static final int YT_PLAYER_PLAYING = 1;
    public static final int YT_PLAYER_PAUSED = 2;
    public static final int YT_PLAYER_BUFFERING = 3;
    public static final int YT_PLAYER_UNSTARTED = -1;
    public static final int YT_PLAYER_VIDEO_CUED = 5;
    public static final int SEC_10 = 10;
    private static final String CHANNEL_ID = "channel_video";
    private static final int NOTIFICATION_ID = 115;
    private static final String TAG = "VideoPlayerService";
    private final int currentPlayPos = -1;
    private final IBinder mBinder = new MyBinder();
    public PlayerWebView webPlayer;
    public boolean isStopped = false;
    /**
     * True while notification updates are wanted; background binds and
     * pauseVideoAndHideNotification clear it. While it is false, onPlayerReady and showVID pause a
     * newly loaded video.
     */
    public boolean isUpdateNotification = true;
    public long currentAudioId = -1;
    Bitmap artwork = null;
    private float totalDuration = 0;
    private boolean isInitialized = false;
    private VideoPlayerService mService;
    private float progress = 0;
    /**
     * Written two ways: at once by playVideo and pauseVideo, and later from page reports through
     * setPlayingStatus.
     */
    private int playBackStatus = YT_PLAYER_UNSTARTED;
    private AudioManager mAudioManager;
    private final String lastVideoId = "";
    /**
     * loadNewVideoById clears this, so the next focus loss does not pause; every loss event then
     * sets it back to true.
     */
    private boolean dueToFocusLoss = true;
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            // Only full and transient loss pause; AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK and focus
            // gain are ignored, and playback is not resumed on regain.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (dueToFocusLoss) {
                    if (webPlayer != null) {
                        pauseVideo();
                    }
                }
                dueToFocusLoss = true;
            }
        }
    };
    private boolean headsetConnected = false;
    /**
     * Number of active binds made with ACTION_BIND_IN_BACKGROUND; notification updates resume when
     * it drops back to 0.
     */
    private int bindCount = 0;
    private final BroadcastReceiver myReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && intent.getAction() != null) {
                    if (webPlayer != null) {
                        if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
                            // The extra is 0 when unplugged and 1 when plugged; the default of -1
                            // matches neither branch. HEADSET_PLUG is a sticky broadcast, so
                            // registering delivers the current state, and a headset already
                            // plugged in sets headsetConnected without pausing.
                            int state = intent.getIntExtra("state", -1);
                            if ((headsetConnected) && (state == 0)) {
                                headsetConnected = false;
                                pauseVideo();
                            } else if ((!headsetConnected) && (state == 1)) {
                                headsetConnected = true;
                            }
                        } else if (intent.getAction().equals("android.media.AUDIO_BECOMING_NOISY")) {
                            pauseVideo();
                        }
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * What the player page reports through its "Interface" (JavaScriptInterface). Its calls arrive on the WebView's
     * JavaScript thread: those that drive the player go on the main thread.
     */
    private final JavaScriptInterface.YoutubePlayerCallback pageCallback = new JavaScriptInterface.YoutubePlayerCallback() {
        // WebView methods must be called on the main thread, so callbacks that touch webPlayer are
        // posted through this handler.
        private final Handler main = new Handler(Looper.getMainLooper());

        // Runs directly on the JavaScript thread: it only stores the value and sends a broadcast,
        // without touching the WebView.
        public void updateProgress(float progress) {
            VideoPlayerService.this.updateProgress(progress);
        }

        public void onError(String error) {
            VideoPlayerService.this.onError(error);
        }

        public void showVID(String vid) {
            main.post(VideoPlayerService.this::showVID);
        }

        public void onPlayerReady() {
            main.post(VideoPlayerService.this::onPlayerReady);
        }

        // Also runs on the JavaScript thread; parsing and broadcasting need no WebView access.
        public void onGetTotalDuration(int vidIndex, String vidTitle) {
            VideoPlayerService.this.onGetTotalDuration(vidIndex, vidTitle);
        }

        public void setPlayingStatus(int value) {
            main.post(() -> VideoPlayerService.this.setPlayingStatus(value));
        }

        public void playlistItems(String[] items) {
        }

        public void currVidIndex(int index) {
        }
    };

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case ACTION_INIT_VIDEO:
                    // The player is rebuilt here if a stop destroyed it, since webPlayer is used
                    // right below, and the stop's flag is cleared so the new page is driven again.
                    if (webPlayer == null) {
                        setupPlayer();
                    }
                    isStopped = false;
                    // A missing extra gives null, which is passed on to getVideoHTML as it is.
                    String videoID = intent.getStringExtra("videoId");
                    currentAudioId = intent.getLongExtra("currentAudioId", -1);
                    // The HTML is loaded under this base URL, so the page's relative references
                    // and origin resolve against it.
                    webPlayer.loadDataWithBaseURL("https://www.youtube.com/player_api", JavaScript.getVideoHTML(videoID), "text/html", null, null);
                    // Starting a new video resets the stored isStoppedByUser flag to false.
                    saveCloseByUser();
                    break;
                // Dropped while a stop has left no player, as the headset receiver's events are.
                case ACTION_PLAY_VIDEO:
                    if (webPlayer != null) {
                        playVideo();
                    }
                    break;
                case ACTION_PAUSE_VIDEO:
                    if (webPlayer != null) {
                        pauseVideo();
                    }
                    break;
                case TOGGLEPAUSE_ACTION:
                    // isPlaying is false whenever webPlayer is null, so the play branch checks for
                    // the player again.
                    if (isPlaying()) {
                        pauseVideo();
                    } else if (webPlayer != null) {
                        playVideo();
                    }
                    break;
            }
        }
    }

    private PendingIntent retrievePlaybackAction(String action) {
        ComponentName serviceName = new ComponentName(this, VideoPlayerService.class);
        Intent intent = new Intent(action);
        intent.setComponent(serviceName);
        // Every action shares request code 0; the PendingIntents still stay distinct because their
        // intents differ in action.
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only background binds change bindCount and drop the foreground notification; any other
        // bind just receives the binder.
        if (ACTION_BIND_IN_BACKGROUND.equals(intent.getAction())) {
            this.bindCount++;
            isUpdateNotification = false;
            stopForeground(true);
        }
        return this.mBinder;
    }

    @Override
    public void onCreate() {
        // Self reference that setupPlayer uses as the WebView's context, so setupPlayer has to run
        // after this assignment.
        this.mService = this;
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        filter.addAction("android.media.AUDIO_BECOMING_NOISY");
        // ContextCompat applies the not-exported flag in a form suited to the running API level.
        ContextCompat.registerReceiver(this, myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        setupPlayer();
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate: the receiver it registered and the player page, unless a stop already
        // destroyed it.
        unregisterReceiver(myReceiver);
        if (this.webPlayer != null) {
            this.webPlayer.destroy();
            this.webPlayer = null;
        }
        super.onDestroy();
    }

    public void onError(String message) {
        Intent error = new Intent(YT_PLAYER_ERROR);
        error.putExtra("error", message);
        sendBroadcast(error);
    }

    public void onGetTotalDuration(int tag, String totalDuration) {
        try {
            Intent error = new Intent(YT_PLAYER_TOTAL_DURATION);
            error.putExtra("tag", tag);
            // For example "213.5" is stored as 213.5f and broadcast; a non-numeric string leaves
            // the old totalDuration in place and sends nothing.
            this.totalDuration = Float.parseFloat(totalDuration);
            error.putExtra("totalDuration", this.totalDuration);
            sendBroadcast(error);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
    }

    public void onPlayerReady() {
        // With notification updates off (a background bind), a freshly ready player is paused at
        // once so the load does not start audio.
        if ((this.webPlayer != null) && (!this.isUpdateNotification)) {
            pauseVideo();
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        if (ACTION_BIND_IN_BACKGROUND.equals(intent.getAction())) {
            this.bindCount++;
            isUpdateNotification = false;
            stopForeground(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // Not sticky: after the process is killed the system does not restart the service with a
        // null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        // Closing the app's task stops playback and ends the service.
        stopServiceExplicit();
        mVideoPlayerService = null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (ACTION_BIND_IN_BACKGROUND.equals(intent.getAction())) {
            bindCount--;
            // For example, two background binds raise the count to 2; notification updates switch
            // back on only after both have unbound.
            if (this.bindCount == 0) {
                isUpdateNotification = true;
            }
        }
        new StringBuilder().append("onUnbind = bindCount = ").append(this.bindCount);
        // Returning true makes later binds arrive in onRebind, which is why onRebind repeats the
        // background-bind counting.
        return true;
    }

    public boolean isPlaying() {
        // isInitialized becomes true only once onPageFinished has injected the page listeners.
        if (webPlayer != null && isInitialized)
            return playBackStatus == YT_PLAYER_PLAYING;
        else
            return false;
    }

    public void pauseVideo() {
        // webPlayer is dereferenced directly, so callers check it first. The status is set right
        // away, without waiting for the page to confirm.
        this.webPlayer.loadUrl(JavaScript.pauseVideoScript());
        this.webPlayer.setKeepScreenOn(false);
        playBackStatus = YT_PLAYER_PAUSED;
    }

    public void pauseVideoAndHideNotification() {
        // Does nothing unless playing, so a paused player keeps its notification state.
        if (isPlaying()) {
            this.webPlayer.loadUrl(JavaScript.pauseVideoScript());
            this.webPlayer.setKeepScreenOn(false);
            playBackStatus = YT_PLAYER_PAUSED;
            isUpdateNotification = false;
            stopForeground(true);
        }
    }

    public void hideNotification() {
        isUpdateNotification = false;
        stopForeground(true);
    }

    public void playVideo() {
        // Playing turns notification updates back on, undoing a background bind's setting until
        // the next one.
        isUpdateNotification = true;
        this.webPlayer.loadUrl(JavaScript.playVideoScript());
        this.webPlayer.setKeepScreenOn(true);
        playBackStatus = YT_PLAYER_PLAYING;
    }

    public void seekTo(long seconds) {
        if (this.webPlayer != null) {
            this.webPlayer.loadUrl(JavaScript.seekToSeconds(seconds));
        }
    }

    public void setPlayingStatus(int status) {
        // Stored even when stopped or without a player, so isPlaying reflects the latest report.
        playBackStatus = status;
        if (webPlayer != null) {
            if (isStopped) return;
            switch (status) {
                case YT_PLAYER_PLAYING:
                    // Entering playing requests the duration, which returns through
                    // onGetTotalDuration, and starts progress reports with an argument of 250.
                    this.webPlayer.loadUrl(JavaScript.getDuration());
                    this.webPlayer.loadUrl(JavaScript.registerProgressUpdate(250));
                    break;
                case YT_PLAYER_ENDED:
                case YT_PLAYER_PAUSED:
                // Any other reported status, such as cued (5), leaves the progress registration as
                // it is.
                case YT_PLAYER_BUFFERING:
                case YT_PLAYER_UNSTARTED:
                    this.webPlayer.loadUrl(JavaScript.unregisterProgressUpdate());
                    break;
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void setupPlayer() {
        this.webPlayer = new PlayerWebView(mService);
        WebSettings settings = this.webPlayer.getSettings();
        settings.setJavaScriptEnabled(true);
        this.webPlayer.setBackgroundColor(ContextCompat.getColor(this.mService, android.R.color.black));
        this.webPlayer.setWebChromeClient(new WebChromeClient());
        // Page scripts reach the callback under the name "Interface".
        this.webPlayer.addJavascriptInterface(new JavaScriptInterface(pageCallback), "Interface");
        // Lets the page start playback without a touch on the view.
        this.webPlayer.getSettings().setMediaPlaybackRequiresUserGesture(false);
        this.webPlayer.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.2; Win64; x64; rv:21.0.0) Gecko/20121011 Firefox/21.0.0");
        this.webPlayer.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Runs after each page load: the state, error and notification-content listeners
                // are injected, unless a stop has already happened.
                if ((!VideoPlayerService.this.isStopped) && (VideoPlayerService.this.webPlayer != null)) {
                    VideoPlayerService.this.webPlayer.loadUrl(JavaScript.onPlayerStateChangeListener());
                    VideoPlayerService.this.webPlayer.loadUrl(JavaScript.onErrorListener());
                    VideoPlayerService.this.webPlayer.loadUrl(JavaScript.getVidUpdateNotiContent());
                    VideoPlayerService.this.isInitialized = true;
                }
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true blocks every navigation, so the WebView keeps the player page.
                return true;
            }
        });
    }


    public void seekRewind() {

    }

    public void seekForward() {

    }

    public int getCurrentIndex() {
        return -1;
    }

    /**
     * Stop and explicitly, thus dismissing foreground notification
     */
    private void stopServiceExplicit() {
        // isStopped is set before teardown so that callbacks still arriving skip their page
        // scripting; the stop and destroy scripts are queued before the WebView itself is
        // destroyed.
        this.isStopped = true;
        if (this.webPlayer != null) {
            this.webPlayer.loadUrl(JavaScript.stopVideo());
            this.webPlayer.loadUrl(JavaScript.destroyPlayer());
            this.webPlayer.destroy();
            this.webPlayer = null;
        }
        // Stored as false here; stopServiceFromPlayerScreen stores true, so readers of
        // "isStoppedByUser" can tell which of the two stops happened.
        getSharedPreferences("videoService", Context.MODE_PRIVATE).edit().putBoolean("isStoppedByUser", false).apply();
        stopForeground(true);
        stopSelf();
    }

    private void saveCloseByUser() {
        getSharedPreferences("videoService", Context.MODE_PRIVATE).edit().putBoolean("isStoppedByUser", false).apply();
    }

    public void stopServiceFromPlayerScreen() {
        this.isStopped = true;
        if (this.webPlayer != null) {
            this.webPlayer.loadUrl(JavaScript.stopVideo());
            this.webPlayer.loadUrl(JavaScript.destroyPlayer());
            this.webPlayer.destroy();
            this.webPlayer = null;
        }
        getSharedPreferences("videoService", Context.MODE_PRIVATE).edit().putBoolean("isStoppedByUser", true).apply();
        stopForeground(true);
        stopSelf();
    }


    public void loadNewVideoById(String videoID, long seekTo) {
        try {
            // Focus is given up and requested again for each new video, with dueToFocusLoss
            // cleared so that one loss event does not pause the new load.
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
            dueToFocusLoss = false;
            this.webPlayer.loadUrl(JavaScript.loadVideoByIdScript(videoID));
            mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void updateProgress(float progress) {
        // The value is kept in the field as well as broadcast.
        this.progress = progress;
        Intent progressIntent = new Intent(YT_PLAYER_PROGRESS);
        progressIntent.putExtra("progress", progress);
        sendBroadcast(progressIntent);
    }

    public float getDuration() {
        // Reports 0 until the page has loaded and received its listeners, even if a duration
        // arrived earlier.
        if (webPlayer != null && isInitialized)
            return totalDuration;
        else
            return 0;
    }

    public void showVID() {
        if ((this.webPlayer != null) && (!this.isUpdateNotification)) {
            pauseVideo();
        }
    }

    /**
     * Gives in-process clients the service instance itself, so they call its public methods
     * directly on the main thread.
     */
    public class MyBinder extends Binder {
        public VideoPlayerService getService() {
            return VideoPlayerService.this;
        }
    }
}
