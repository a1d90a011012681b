/*
 * Plays one channel's live audio stream with ExoPlayer inside a supplied PlayerView, and lays a
 * loading spinner, an audio-only image with a caption, or an error text over that view. The
 * constructor builds the player right away when channel config has already been read; otherwise it
 * asks for the config and builds the player from the load listener. A network monitor tears the
 * player down with release() when the connection drops and rebuilds it when the connection
 * returns. initializeExoplayer wires up an IMA ads loader, a media session, a notification
 * broadcast receiver, a player listener and a three-second audio-focus loop, and release() undoes
 * most of these. The static exoPlayer and isPlaying are shared by every instance, and the
 * receiver, player listener and ad events all update them.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;

import com.bumptech.glide.Glide;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.evvolin.constants.EvvolinConstants;
import com.gardania.starnews.hin.R;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.livemidroll.notification.NotificationHandler;
import com.evvolin.livemidroll.notification.OnClearFromRecentService;
import com.evvolin.livemidroll.notification.PlayPauseNotificationCallback;
import com.evvolin.model.ChannelModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;

/**
 * Play and pause callbacks come in through onLiveTVAudioPlay and onLiveTVAudioPause. Each one
 * constructs a NotificationHandler with a true or false playing flag, and the receiver, player
 * listener and ad listener call them too.
 */
public class EvvolinStyledAudioPlayerManager implements PlayPauseNotificationCallback {
    private static final String TAG = EvvolinStyledAudioPlayerManager.class.getSimpleName() + "PD--";
    private Context context;
    private PlayerView playerView;
    /**
     * Static, so at most one player exists across all instances. The focus loop compares against
     * it to notice that it was replaced, and release() sets it to null.
     */
    private static ExoPlayer exoPlayer;
    private DataSource.Factory dataSourceFactory;
    private InterstitialAd mInterstitialAd;
    private ImaAdsLoader adsLoader;
    /**
     * Starts true, so only a callback that reports a disconnect flips it. The player is rebuilt
     * only on a later connected callback. showError reads it to choose between the network message
     * and the player message.
     */
    private boolean isInternetAvailable = true;
    /**
     * Set to true when an ad starts and again when ad playback completes or content resumes.
     */
    private boolean isAdAlreadyPlayed = false;
    /**
     * Guards initializeExoplayer against building twice. It is set before the player is built and
     * cleared only inside release() when a player exists.
     */
    private boolean isAlreadyInitialized = false;
    private String channelName;
    private NotificationManager mNotificationManager;
    private ProgressBar progressBar;
    /**
     * Static playing flag that the receiver toggles on. It is set on READY and on ad completion,
     * and cleared on any other playback state, on REMOVE and in release(). isAudioPlaying()
     * returns this flag, not the field of that name.
     */
    private static boolean isPlaying = false;
    /**
     * Holds the player position taken at each transition to READY.
     */
    private long playerPositionFirstTime = 0;
    private PlayerControlView playerAudioControlViewFull = null;
    /**
     * Set by the REMOVE notification action. While it is set, non-READY states do not reissue a
     * pause notification; the next READY clears it.
     */
    private static boolean onNotificationRemoved = false;
    private TextView dynamicTextView, dynamicAudioTextView;
    private ImageView gifImageView;
    private MediaRouteButton mediaRouteButton;
    /**
     * Must be non-null, because the constructor unboxes it in a plain if test. When true, the
     * spinner and the audio-only image are shown.
     */
    private Boolean isAudioOnly;
    /**
     * A non-empty value is played instead of the channel's configured live TV audio URL.
     * initializeExoplayer calls isEmpty on it.
     */
    private String audioPlayUrl;
    /**
     * Read only by initializeExoplayer to choose the initial playWhenReady. The constructor sets
     * it, and the receiver and the player's state changes update it.
     */
    private boolean isAudioPlaying;
    /**
     * Created anew on each initialization and released in release().
     */
    private MediaSessionCompat mediaSession;

    private MediaItem mediaItem;
    /**
     * Filled in by AudioFocusManagerForPip. release() abandons focus with audioRequestFocus only
     * when this is non-null.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioRequestFocus;

    //Creating our Broadcast Receiver
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        // Handles intents for the LiveTV_Audio action that initializeExoplayer registers. The
        // action_name extra selects between the toggle and the removal commands.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try {
                //Acquiring data from Bundle
                String actionName = intent.getExtras().getString("action_name");

                // The same action toggles: it pauses when isPlaying is set and plays otherwise,
                // and updates isPlaying to match.
                if(actionName.equals(EvvolinConstants.PLAY_ACTION)) {
                    if(isPlaying){
                        isPlaying = false;
                        isAudioPlaying = true;
                        // The pause notification is reissued before playback stops. With a null
                        // player, only the flags and the notification change.
                        onLiveTVAudioPause();
                        if(exoPlayer != null){
                            exoPlayer.setPlayWhenReady(false);
                        }
                    }
                    else {
                        isPlaying = true;
                        isAudioPlaying = false;
                        onLiveTVAudioPlay();
                        if(exoPlayer != null){
                            exoPlayer.setPlayWhenReady(true);
                        }
                    }
                }
                else if(actionName.equals(EvvolinConstants.REMOVE_ACTION)) {
                    // Stops playback without releasing the player. Setting onNotificationRemoved
                    // keeps the listener's non-READY branch from bringing the notification back as
                    // paused.
                    isPlaying = false;
                    onNotificationRemoved = true;
                    if(exoPlayer != null){
                        exoPlayer.setPlayWhenReady(false);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * The spinner appears only in audio-only mode. Either path builds the player only when the
     * channel map holds a non-empty live TV audio URL for channelName, even if audioURL is given.
     * hideExtraViews runs first so that the controller is set up before playback.
     */
    public EvvolinStyledAudioPlayerManager(Context context, PlayerView playerView, String channelName, Boolean isAudioOnly, String audioURL) {
        this.context = context;
        this.playerView = playerView;
        this.channelName = channelName;
        this.isAudioOnly = isAudioOnly;
        this.audioPlayUrl = audioURL;
        isAlreadyInitialized = false;
        // Makes the first build start with playWhenReady set to true.
        isAudioPlaying = true;
        if(isAudioOnly) {
            showLoading(playerView, context);
        }
        // If config is still unread, a read is started and the build waits for the load listener;
        // otherwise the build runs now.
        if (!EvvolinConstants.isConfigReadingCompleted) {
            EvvolinStatusInit.readConfig(context, channelName);
            EvvolinStatusInit.setEvvolinLoadListener(() -> {
                if(getStreamParameters(channelName) != null && getStreamParameters(channelName).getLivetvAudioUrl() != null && !getStreamParameters(channelName).getLivetvAudioUrl().isEmpty()){
                    hideExtraViews();
                    initializeExoplayer(false);
                }
            });
        }else {
            if(getStreamParameters(channelName) != null && getStreamParameters(channelName).getLivetvAudioUrl() != null && !getStreamParameters(channelName).getLivetvAudioUrl().isEmpty()) {
                hideExtraViews();
                initializeExoplayer(false);
            }
        }
        // The monitor callback gets a network type, a connected flag and an exception, and only
        // the flag is used here. Every branch runs inside one try, so a failure in one view update
        // skips the ones after it.
        EvvolinNetworkManager.from(context).monitor((networkType, connected, exoPlaybackException) -> {
            try {
                // On any connected report, the cast button and the error text are hidden and the
                // audio image is shown, even when the state did not change.
                if (connected) {
                    if(mediaRouteButton != null)
                        mediaRouteButton.setVisibility(View.GONE);
                    if (dynamicTextView != null)
                        dynamicTextView.setVisibility(View.GONE);
                    if(gifImageView != null)
                        gifImageView.setVisibility(View.VISIBLE);
                    // Rebuilds only when going from offline to online, so repeated connected
                    // callbacks while already online only touch view visibility.
                    if (!isInternetAvailable) {
                        isInternetAvailable = true;
                        if (!EvvolinConstants.isConfigReadingCompleted) {
                            EvvolinStatusInit.readConfig(context, channelName);
                            EvvolinStatusInit.setEvvolinLoadListener(() -> {
                                try {
                                    // Skipped while PlayerManager.isVideoPlaying is set, unless
                                    // this manager is audio-only.
                                    if (!PlayerManager.isVideoPlaying || isAudioOnly) {
                                        if(mediaRouteButton != null)
                                            mediaRouteButton.setVisibility(View.GONE);
                                        initializeExoplayer(true);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            try {
                                if (!PlayerManager.isVideoPlaying || isAudioOnly) {
                                    if(mediaRouteButton != null)
                                        mediaRouteButton.setVisibility(View.GONE);
                                    initializeExoplayer(true);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // The flag is cleared before showError so that the overlay shows the network
                    // message and its tap listener is removed.
                    isInternetAvailable = false;
                    // When a player exists, release() clears isAlreadyInitialized, so the
                    // reconnect branch can build a fresh player.
                    release();
                    if(mediaRouteButton != null)
                        mediaRouteButton.setVisibility(View.GONE);
                    if (dynamicTextView != null)
                        showError(context, playerView);
                    else
                        showError(context, playerView);
                    if (gifImageView != null) {
                        gifImageView.setVisibility(View.GONE);
                        // The GIF view and its caption are removed and nulled, so the next showGif
                        // builds new ones.
                        playerView.removeView(gifImageView);
                        gifImageView = null;
                        if (dynamicAudioTextView != null) {
                            playerView.removeView(dynamicAudioTextView);
                            dynamicAudioTextView = null;
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    /**
     * Pauses while a call, VoIP session or ringtone is active, then always requests focus. Every
     * call registers the same listener, held in audioRequestFocus, and that is the one release()
     * abandons.
     */
    private void AudioFocusManagerForPip(Context context) {
        try {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                try {
                    // A call, a VoIP session or a ringing phone pauses playback here before focus
                    // is requested. The focus request below still runs in every mode.
                    int mode = audioManager.getMode();
                    if (AudioManager.MODE_IN_CALL == mode) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    } else if (AudioManager.MODE_IN_COMMUNICATION == mode) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    } else if (AudioManager.MODE_RINGTONE == mode) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    }
                    // The listener is created once and reused, so requests from the focus loop and
                    // from each rebuild all pass the same object.
                    if (audioRequestFocus == null)
                        audioRequestFocus = new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            try {
                                switch (focusChange) {
                                    // Permanent and transient loss pause, permanent loss also
                                    // gives focus up. A duckable loss leaves playback unchanged,
                                    // and a gain resumes.
                                    case AudioManager.AUDIOFOCUS_LOSS:
                                        if (audioManager != null) {
                                            audioManager.abandonAudioFocus(this);
                                        }
                                        audioRequestFocus = this;
                                        if (exoPlayer != null) {
                                            exoPlayer.setPlayWhenReady(false);
                                        }
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                        audioRequestFocus = this;
                                        if (exoPlayer != null) {
                                            exoPlayer.setPlayWhenReady(false);
                                        }
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                        audioRequestFocus = this;
                                        break;
                                    case AudioManager.AUDIOFOCUS_GAIN:
                                        if (exoPlayer != null) {
                                            exoPlayer.setPlayWhenReady(true);
                                        }
                                        audioRequestFocus = this;
                                        break;
                                    default:
                                        audioRequestFocus = this;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    };
                    // The result of the request is not checked. Playback keeps whatever
                    // playWhenReady the mode check left, whether or not focus is granted.
                    audioManager.requestAudioFocus(audioRequestFocus, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Full display height in pixels, read from system resources instead of from this context.
     */
    private int getDeviceHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Looks up the channel in the shared config map and returns null for a channel that is not
     * present. Callers check for null before using the result.
     */
    private ChannelModel getStreamParameters(String channelNamePass) {
        return EvvolinConstants.newChannelMap.get(channelNamePass);
    }

    /**
     * Runs only when channel config, context and view all exist and no build has run since the
     * last release. It builds the player, ads loader, overlays, media session, notification,
     * listener, receiver and focus loop, in that order. Any exception is caught and printed, and
     * the steps after it are skipped.
     */
    private void initializeExoplayer(boolean isInternetBefore) {
        try {
            if(getStreamParameters(channelName) != null && context != null && playerView != null) {
                if (isAlreadyInitialized)
                    return;
                // Set before anything is built, so a second call made during this build, or any
                // call after it, returns early until release() clears the flag.
                isAlreadyInitialized = true;
                MobileAds.initialize(context);
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayer Audio"));
                // Both selectors get default parameters built from the same builder; only
                // trackSelector is handed to the player.
                DefaultTrackSelector.ParametersBuilder parametersBuilder = new DefaultTrackSelector.ParametersBuilder(/* context= */ context);
                DefaultTrackSelector.Parameters defaultDisabledTypeParameter = parametersBuilder.build();
                DefaultTrackSelector defaultVideoTrackSelector = new DefaultTrackSelector(context);
                defaultVideoTrackSelector.setParameters(defaultDisabledTypeParameter);

                DefaultTrackSelector.Parameters trackSelectionParameters = parametersBuilder.build();
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
                trackSelector.setParameters(trackSelectionParameters);

                // The context must be an Activity. Its launching intent's
                // prefer_extension_decoders extra, false when absent, decides which renderers
                // factory is built.
                Intent intent = ((Activity) context).getIntent();
                boolean preferExtensionDecoders =
                        intent.getBooleanExtra("prefer_extension_decoders", false);
                RenderersFactory renderersFactory = com.evvolin.livemidroll.Util.buildRenderersFactory(context, preferExtensionDecoders);

                // The provider lambda reads the adsLoader field when the player asks for it. That
                // is why preRollListener, which only runs after the player is built, still
                // supplies the loader.
                DefaultMediaSourceFactory mediaSourceFactory =
                        new DefaultMediaSourceFactory(dataSourceFactory)
                                .setAdsLoaderProvider(adsConfiguration -> adsLoader)
                                .setAdViewProvider(playerView);
                // Any existing static player, which may come from another instance, is released
                // before the new one replaces it.
                if (exoPlayer != null) {
                    release();
                }
                exoPlayer = new ExoPlayer.Builder(context, renderersFactory)
                        .setMediaSourceFactory(mediaSourceFactory)
                        .setTrackSelector(trackSelector)
                        .build();
                playerView.setPlayer(exoPlayer);
                preRollListener(context);
                // The IMA loader is given the player before prepare, so that it can insert ads
                // into this playback.
                adsLoader.setPlayer(exoPlayer);
                if(isAudioOnly) {
                    showGif();
                }
                // An empty audioPlayUrl falls back to the channel's configured URL. For example,
                // "" plays getLivetvAudioUrl(), and any other string plays that string.
                if(!audioPlayUrl.isEmpty()){
                    mediaItem = new MediaItem.Builder().setUri(Uri.parse(audioPlayUrl)).build();
                }
                else {
                    mediaItem = new MediaItem.Builder().setUri(Uri.parse(getStreamParameters(channelName).getLivetvAudioUrl())).build();
                }
                exoPlayer.setMediaItem(mediaItem);

                exoPlayer.prepare();
                // With isAudioPlaying true, which is how the constructor leaves it, playback
                // starts as soon as the player is ready.
                if(isAudioPlaying)
                    exoPlayer.setPlayWhenReady(true);
                else
                    exoPlayer.setPlayWhenReady(false);
                // Seeks to the current content position, which places the player at its own
                // present position.
                exoPlayer.seekTo(exoPlayer.getContentPosition());
                // Runs after playWhenReady is set, so an active call or ringtone can turn it back
                // off before the isPlaying check below.
                AudioFocusManagerForPip(context);
                // With no pre-roll tag, no STARTED ad event hides the image, so it is shown again.
                // On an existing view, showGif only sets visibility.
                if(getStreamParameters(channelName).getPrerollAdtag().isEmpty() && isAudioOnly){
                    showGif();
                }
                /*
                 * Initializing MediaSession
                 * */
                mediaSession = new MediaSessionCompat(context, "com.evvolin.audio");
                MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
                // The connector lets media-session controls drive this player.
                mediaSessionConnector.setPlayer(exoPlayer);
                mediaSession.setActive(true);
                // isPlaying becomes true only if the focus check left playWhenReady set to true.
                if (exoPlayer.getPlayWhenReady()) {
                    isPlaying = true;
                }
                // Issues the playing notification, with the same arguments that onLiveTVAudioPlay
                // uses.
                new NotificationHandler(context, mNotificationManager, channelName, true);

                hideExtraViews();
                handlePlayerEventListener(context, playerView);
                try {
                    // The receiver is not exported, so only intents from this app reach it. If
                    // registration or the service start fails, everything built so far is
                    // released.
                    ContextCompat.registerReceiver(context, broadcastReceiver, new IntentFilter("LiveTV_Audio"), ContextCompat.RECEIVER_NOT_EXPORTED);
                    context.startService(new Intent(context, OnClearFromRecentService.class));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    release();
                }
                // Re-requests audio focus every 3 seconds while the player is active
                final ExoPlayer loopPlayer = exoPlayer;
                // The no-argument Handler binds to the calling thread's Looper, so this method
                // must run on a thread that has one, such as the main thread.
                Handler audioPostHandler = new Handler();
                audioPostHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (exoPlayer != null && context != null
                                    && exoPlayer.getPlayWhenReady() && audioManager != null) {
                                AudioFocusManagerForPip(context);
                            }
                            // The loop stops when the static player is null or replaced. Focus is
                            // re-requested only while playWhenReady is set and a focus request has
                            // already run.
                            if (exoPlayer != null && exoPlayer == loopPlayer)
                                audioPostHandler.postDelayed(this, 3000);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, 3000);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Chooses a media source from the content type inferred from the URI. A path ending in .m3u8
     * gives TYPE_HLS and an HlsMediaSource, and other progressive URLs give a
     * ProgressiveMediaSource. DASH or SmoothStreaming URIs throw IllegalStateException.
     */
    private MediaSource buildMediaSource(Uri uri) {
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Each initialization adds one listener to the new player. Each callback does its own work
     * inside a try, so a failure is only printed.
     */
    private void handlePlayerEventListener(Context context, PlayerView playerView) {
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {
                Player.Listener.super.onEvents(player, events);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                try {
                    // The spinner follows the state: it is hidden when idle or ready and shown
                    // while buffering.
                    if (playbackState == ExoPlayer.STATE_IDLE) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                    } else if (playbackState == ExoPlayer.STATE_BUFFERING) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.VISIBLE);
                    } else if (playbackState == ExoPlayer.STATE_READY) {
                        if (isPlaying) {
                            onLiveTVAudioPlay();
                        }
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                    } else if (playbackState == ExoPlayer.STATE_ENDED) {
                        // A live audio stream that reaches its end is torn down completely through
                        // release().
                        if(exoPlayer != null)
                            release();
                    }
                    if (playbackState == ExoPlayer.STATE_READY && progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    // On READY, the flags are set, the notification becomes playing, an "audio
                    // play" analytics event is sent and the current position is stored.
                    if (playbackState == ExoPlayer.STATE_READY) {
                        isPlaying = true;
                        onNotificationRemoved = false;
                        isAudioPlaying = true;
                        onLiveTVAudioPlay();
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - AUDIO", "audio play", "", 1);
                        if (exoPlayer != null) {
                            playerPositionFirstTime = exoPlayer.getCurrentPosition();
                        }
                    } else {
                        isPlaying = false;
                        isAudioPlaying = false;
                        // Skipped after a REMOVE action, so a dismissed notification is not
                        // brought back as paused.
                        if(!onNotificationRemoved)
                            onLiveTVAudioPause();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                try {
                    // Every error sends an "audio error" analytics event with its message and
                    // code.
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - AUDIO", "audio error", error.getMessage(), error.errorCode);
                    // Only an invalid HTTP content type or a bad HTTP status shows the error
                    // overlay; other error codes leave the views as they are.
                    switch (error.errorCode) {
                        case PlaybackException.ERROR_CODE_UNSPECIFIED:
                            break;
                        case PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE:
                            showError(context, playerView);
                            break;
                        case PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS:
                            showError(context, playerView);
                            break;
                        case PlaybackException.ERROR_CODE_TIMEOUT:
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }
    /**
     * Styles the controller for live audio: fullscreen and audio-player icons hidden, black
     * background, and position, duration and time bar invisible. Controls auto-hide after three
     * seconds and on touch. A missing view id throws inside the try and skips the remaining steps.
     */
    private void hideExtraViews() {
        try {
            RelativeLayout controlView = playerView.findViewById(R.id.custom_controller);
            ImageView fullScreenOption = controlView.findViewById(R.id.exo_fullscreen_icon);
            mediaRouteButton = controlView.findViewById(R.id.exo_cast_icon);
            ImageView audioPlayerOption = controlView.findViewById(R.id.audio_player_icon);
            // The cast button is made visible here; the network callback hides it again whenever
            // it reports a change.
            mediaRouteButton.setVisibility(View.VISIBLE);
            fullScreenOption.setVisibility(View.GONE);
            audioPlayerOption.setVisibility(View.GONE);
            controlView.setBackgroundColor(Color.BLACK);
            playerView.setControllerHideDuringAds(false);
            playerView.setControllerShowTimeoutMs(3000);
            playerView.setControllerHideOnTouch(true);
            TextView durationTextView = controlView.findViewById(R.id.exo_duration);
            DefaultTimeBar defaultTimeBar = controlView.findViewById(R.id.exo_progress);
            TextView postionTextview = controlView.findViewById(R.id.exo_position);
            durationTextView.setVisibility(View.INVISIBLE);
            defaultTimeBar.setVisibility(View.INVISIBLE);
            postionTextview.setVisibility(View.INVISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the spinner, then creates the error text on first use or shows the existing one again.
     * The text is chosen by isInternetAvailable.
     */
    private void showError(Context context, PlayerView playerView) {
        try {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            if (dynamicTextView == null) {
                dynamicTextView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                dynamicTextView.setLayoutParams(params);
                dynamicTextView.setPadding(4, 4, 4, 4);
                dynamicTextView.setBackgroundColor(Color.BLACK);
                dynamicTextView.setTextColor(Color.WHITE);
                dynamicTextView.setGravity(Gravity.CENTER);
                playerView.addView(dynamicTextView);
            } else {
                dynamicTextView.setVisibility(View.VISIBLE);
            }
            // A channel missing from the config map gets a fixed message, and no click listener is
            // set or cleared.
            if (getStreamParameters(channelName) != null) {
                if (!isInternetAvailable) {
                    dynamicTextView.setText(getStreamParameters(channelName).getNetworkErrorMessage());
                    // The listener is cleared so that tapping the network message does not try to
                    // rebuild while offline.
                    dynamicTextView.setOnClickListener(null);
                } else {
                    dynamicTextView.setText(getStreamParameters(channelName).getPlayerErrorMessage());
                    // Tapping the player error hides the text, shows the spinner, releases the
                    // player and builds a new one.
                    dynamicTextView.setOnClickListener(v -> {
                        try {
                            dynamicTextView.setVisibility(View.GONE);
                            if (progressBar != null)
                                progressBar.setVisibility(View.VISIBLE);
                            release();
                            initializeExoplayer(true);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    });
                }
            } else {
                dynamicTextView.setText("Some error occurs!! Please try again");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the black audio-only image and its caption together on first call; later calls only
     * make them visible again. Does nothing without a context or a player view.
     */
    private void showGif() {
        try {
            if (context != null && playerView != null) {
                if (gifImageView == null) {
                    gifImageView = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    gifImageView.setLayoutParams(params);
                    params.gravity = Gravity.CENTER;
                    // 128 pixels of padding above and below keep the drawable away from the
                    // caption and the controller.
                    gifImageView.setPadding(0, 128, 0, 128);
                    gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    gifImageView.setBackgroundColor(Color.BLACK);
                    playerView.addView(gifImageView);
                    // The drawable is looked up by name at runtime; getIdentifier returns 0 when
                    // the package has no such drawable.
                    int resourceName = context.getResources().getIdentifier("ic_evvolin_audio_only", "drawable", context.getPackageName());
                    Glide.with(context).load(resourceName).into(gifImageView);

                    dynamicAudioTextView = new TextView(context);
                    // The caption is a fixed 72 pixels tall and spans the full width.
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 72);
                    dynamicAudioTextView.setLayoutParams(params2);
                    dynamicAudioTextView.setPadding(4, 4, 4, 4);
                    dynamicAudioTextView.setBackgroundColor(Color.BLACK);
                    dynamicAudioTextView.setTextColor(Color.WHITE);
                    dynamicAudioTextView.setGravity(Gravity.CENTER);
                    dynamicAudioTextView.setText("Audio Only LiveTV Mode");
                    playerView.addView(dynamicAudioTextView);
                } else {
                    // The caption is not null-checked here, because it is created together with
                    // the image and set to null together with it.
                    gifImageView.setVisibility(View.VISIBLE);
                    dynamicAudioTextView.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Puts a large indeterminate spinner, 120 by 120 pixels, in a container centred over the
     * player view. The elevation makes it draw above the view's other children. Later calls only
     * show it again.
     */
    private void showLoading(PlayerView playerView, Context context)
    {
        if(context !=null) {
            try {
                if (progressBar == null) {
                    RelativeLayout progressBarContainer = new RelativeLayout(context);
                    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                    progressBar.setIndeterminate(true);
                    progressBar.setVisibility(View.VISIBLE); //To show ProgressBar
                    progressBar.setElevation(32.0f);//Elevation of ProgressBar
                    // Tints the indeterminate drawable with a MULTIPLY colour filter.
                    progressBar.getIndeterminateDrawable().setColorFilter(0xff808080, PorterDuff.Mode.MULTIPLY);
                    progressBar.setPadding(4, 4, 4, 4);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(120, 120);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    progressBarContainer.addView(progressBar, params);
                    playerView.addView(progressBarContainer);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns false below Android N and true on N and N_MR1 without any check. From O on, it
     * checks the picture-in-picture app-op for packageName under this process's uid. For example,
     * API 25 returns true and API 26 with the op denied returns false; an exception also gives
     * false.
     */
    public Boolean hasPIPModePermission(Context context, String packageName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), packageName);
                    return (mode == AppOpsManager.MODE_ALLOWED);
                }
                return true;
            } else {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Package-private. Reports the static isPlaying flag, not the isAudioPlaying field.
     */
    boolean isAudioPlaying() {
        return isPlaying;
    }


    @Override
    public void onLiveTVAudioPause() {
        // Each call constructs a new NotificationHandler, with false for pause and true for play.
        new NotificationHandler(context, mNotificationManager, channelName, false);
    }

    @Override
    public void onLiveTVAudioPlay() {
        new NotificationHandler(context, mNotificationManager, channelName, true);
    }

    /**
     * Builds a new IMA ads loader for each initialization, and initializeExoplayer hands it to the
     * player. Ad events drive the overlays: a started ad hides the spinner and the audio image,
     * and finished ads bring the image back and mark playback as playing. LOG events and every
     * type not listed leave the state unchanged.
     */
    private void preRollListener(Context context) {
        adsLoader = new ImaAdsLoader.Builder(context).setAdEventListener(new AdEvent.AdEventListener() {
            @Override
            public void onAdEvent(AdEvent adEvent) {
                switch (adEvent.getType()) {
                    case LOG:
                        break;
                    case STARTED:
                        try {
                            isAdAlreadyPlayed = true;
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            if(gifImageView != null) {
                                gifImageView.setVisibility(View.GONE);
                                // The caption is safe to use whenever the image exists, because
                                // both are created and removed together.
                                dynamicAudioTextView.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    // The three completion and resume events share one handler, so whichever
                    // arrives restores the audio image and the playing notification.
                    case COMPLETED:
                    case ALL_ADS_COMPLETED:
                    case CONTENT_RESUME_REQUESTED:
                        try {
                            if(gifImageView != null) {
                                gifImageView.setVisibility(View.VISIBLE);
                                dynamicAudioTextView.setVisibility(View.VISIBLE);
                            }
                            isAdAlreadyPlayed = true;
                            isPlaying = true;
                            onLiveTVAudioPlay();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }).build();
    }

    /**
     * Hides the spinner, releases the media session and abandons focus whether or not a player
     * exists. Notifications are cancelled, the flags are reset and the receiver is unregistered
     * only when a static player is present. Failures are caught and printed.
     */
    public void release() {
        try {
            if(progressBar != null)
                progressBar.setVisibility(View.GONE);
            if(mediaSession != null)
                mediaSession.release();
            if(audioManager != null)
                audioManager.abandonAudioFocus(audioRequestFocus);
            if (exoPlayer != null) {
                exoPlayer.release();
                // Cleared so that the next initializeExoplayer call can build again.
                isAlreadyInitialized = false;
                mNotificationManager.cancelAll();
                if (dynamicTextView != null)
                    dynamicTextView.setVisibility(View.GONE);
                exoPlayer = null;
                isPlaying = false;
                try {
                    if (broadcastReceiver != null) {
                        // unregisterReceiver throws IllegalArgumentException for a receiver that
                        // is not registered. The inner catch keeps that from disturbing the
                        // teardown that already ran.
                        context.unregisterReceiver(broadcastReceiver);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void preRollInterstitialAdsListener(SimpleExoPlayer player, MediaSource contentMediaSource) {
    }
}
