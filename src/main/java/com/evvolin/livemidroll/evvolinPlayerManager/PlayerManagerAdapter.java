/*
 * Drives live HLS playback for one channel whose settings are looked up by name in
 * EvvolinConstants.newChannelMap, and shows either an ExoPlayer with IMA ads or a WebView page.
 * Startup runs from the constructor through initPlayerManager or playAfterLandScape, then through
 * an optional token request into init, which builds the player, attaches the IMA preroll loader
 * and registers the listener from handlePlayerEventListener. Once content plays, a polling loop or
 * SCTE-35 cue tags in the HLS manifest feed processResponse. That method runs an ad break through
 * startMidroll, playMidroll, preFetchMidroll and playNext, and resumeContent returns to content
 * afterwards. Network loss, cast sessions, audio-only mode, picture-in-picture and fullscreen each
 * tear down or rebuild parts of this state. The ExoPlayer, the CastPlayer, the callback and
 * isVideoPlaying are static, so every instance of the class shares them.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.RemotePlaybackClient;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.gson.Gson;
import com.evvolin.activity.LandScapeModeActivity;
import com.evvolin.activity.RecyclePlayerActivity;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.dialog.CustomDialogClass;
import com.gardania.starnews.hin.R;
import com.evvolin.livemidroll.Util;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.livemidroll.callbacks.VidExoPlayerCallBack;
import com.evvolin.livemidroll.qualitySwitch.TrackSelectionDialog;
import com.evvolin.livemidroll.qualitySwitch.TrackSelectionDialogNew;
import com.evvolin.livemidroll.evvolinExoCast.CastMediaItem;
import com.evvolin.livemidroll.evvolinExoCast.DefaultMediaItemConverter;
import com.evvolin.model.ChannelModel;
import com.evvolin.model.TokenAuthApiModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;
import com.evvolin.screen_handler.UpdateServices;

import java.util.List;
import java.util.concurrent.TimeUnit;

import network.ViewBindingFragment;
import network.VolleyQueueProvider;

/**
 * Added as a Player.Listener to each new ExoPlayer and to the CastPlayer without overriding any
 * Player.Listener method, so only the interface defaults run there. It is also the CastPlayer's
 * session availability listener, and those two callbacks move playback between the local player
 * and a cast receiver.
 */
public class PlayerManagerAdapter implements Player.Listener, SessionAvailabilityListener {

    /**
     * MIME type given to the media items loaded on the CastPlayer, so the receiver treats the
     * stream as HLS.
     */
    private static final String MIME_TYPE_HLS = "application/x-mpegURL";
    // Cast Player
    public static CastPlayer castPlayer;
    /**
     * The last route with remote playback control that mediaRouterCallback saw selected or
     * unselected.
     */
    private static MediaRouter.RouteInfo mRoute;
    /**
     * Static, so setExoPlayerCallBack on any instance replaces the callback for all of them. It
     * stays null until a host registers one, and most call sites check it for null before use.
     */
    private static VidExoPlayerCallBack vidExoPlayerCallBack;
    private static final String TAG = PlayerManagerAdapter.class.getSimpleName() + "PD--";
    // Active Player
    public static boolean isVideoPlaying = true;
    /**
     * One player shared across instances. init releases any existing player before it builds a new
     * one, and releaseInternally, resetOnCasting and release set it back to null, which the
     * watchdog loop and the resume paths read as "no video player".
     */
    private static SimpleExoPlayer player = null;
    /**
     * Set by playVideoFromAudio and never cleared by this class. On the channel URL path, every
     * later init therefore builds the content item without the preroll tag.
     */
    private static boolean fromAudioToVideo = false;
    // Ima Ads
    private ImaAdsLoader adsLoader;
    /**
     * Obtained by AudioFocusManagerForPip. pausePlayer sets it to null after giving up focus
     * outside picture-in-picture, and the audio teardown paths null it as well. While it is null,
     * the watchdog loop stops re-requesting focus until another path calls
     * AudioFocusManagerForPip.
     */
    private AudioManager audioManager;
    /**
     * Built once and reused for every focus request. The abandon calls in pausePlayer and release
     * therefore hand the system the same listener object that requested focus.
     */
    private AudioManager.OnAudioFocusChangeListener audioRequestFocus;
    /**
     * Builder behind trackSelectorParameters; init and resetTrackSelector replace both together.
     */
    private DefaultTrackSelector.ParametersBuilder builder;
    // HLS Midroll
    private HlsMediaSource contentMediaSource;
    /**
     * Custom controller layout inside the player view. The audio overlays use its height for their
     * bottom margins so they end above the controls.
     */
    private RelativeLayout controlView;
    CustomDialogClass customDialogClass;
    // Exoplayer stuffs inits
    private DataSource.Factory dataSourceFactory;
    /**
     * "Live Audio" label placed over the player in audio mode; playVideoFromAudio removes it and
     * sets the field to null.
     */
    private TextView dynamicAudioTextView;
    // Cast Controls
    private ImageView exoPauseCast;
    /**
     * The cast play button and exoPauseCast replace mPlayPauseLayout while casting. Their own
     * click listeners, set in onCastSessionAvailable, swap the two.
     */
    private ImageView exoPlayCast;
    /**
     * Audio-mode animation overlay, created lazily by showGif and removed by playVideoFromAudio.
     */
    private ImageView gifImageView;
    private AdsManager imaAdsManager;
    /**
     * False until the first content play after a player start. The first play then sends a "play_"
     * event and later plays send "resume". init and playVideoFromAudio reset it.
     */
    private boolean isPlayedFirstTime;
    // Track Selection Dialog
    private boolean isShowingTrackSelectionDialog;
    /**
     * Live indicator and button: red when isPlayerLive holds and grey when behind the edge.
     * Tapping it when behind seeks back to the live edge.
     */
    private TextView liveButton;
    private ImageView mAudioPlayerIcon;
    private CastContext mCastContext;
    private MediaRouteButton mExoCastIcon;
    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    /**
     * Interstitial loaded at startup when the channel enables one. It stays null until loading
     * finishes, and stays null if loading fails, so release shows it only after a successful load.
     */
    private InterstitialAd mInterstitialAd;
    private LinearLayout mPlayPauseLayout;
    private MediaRouteSelector mSelector;
    private ImageView mStreamQualityIcon;
    private ImageView mVideoPlayerIcon;
    /**
     * Content item built by init. It carries the preroll tag unless one of the skip conditions in
     * init applies.
     */
    MediaItem mediaItem;
    private DefaultMediaItemConverter mediaItemConverter;
    /**
     * Built by preFetchMidroll from the content URI plus the current midroll tag. playMidroll
     * loads it, so IMA plays the ad and then the content.
     */
    MediaItem mediaItemMidRollAds;
    // DISCOVER ROUTE PROVIDER
    private MediaRouter mediaRouter;
    /**
     * A new session is created for each init and released by the teardown paths. The connector
     * made in init routes its transport controls to the player.
     */
    private MediaSessionCompat mediaSession;
    private HlsMediaSource.Factory mediaSourceFactory;
    /**
     * Played duration in milliseconds at the last getPlayerDuration report, so the next report
     * sends only the difference. Each playback restart sets it back to 0.
     */
    private long playerDuration;
    /**
     * Replaced by each startPollingForMidroll call. stopPolling clears its pending callbacks,
     * which ends the loop.
     */
    private Handler pollhandler;
    /**
     * Created once by showLoading; after that it is only shown or hidden.
     */
    private ProgressBar progressBar;
    /**
     * Volley queue from VolleyQueueProvider, fetched lazily by the polling and token requests.
     */
    private RequestQueue queue;
    private RemotePlaybackClient remotePlaybackClient;
    /**
     * Rebuilt with default parameters by init and resetTrackSelector. The quality dialog and
     * updateButtonVisibility read it.
     */
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    // Web Tool
    private WebView webView;
    /**
     * True while the page's HTML5 fullscreen view is shown. After picture-in-picture,
     * setPlayerInPipMode uses it to choose the web view height.
     */
    private boolean webViewInLandscape;
    /**
     * Layout params of the web view. The resize code changes their height and width in place, so
     * changes take effect at the next layout pass of the view.
     */
    private RelativeLayout.LayoutParams webViewParams;
    /**
     * URL passed to LandScapeModeActivity as the "URL" extra when the fullscreen button is tapped
     * in portrait.
     */
    String landScapeURL = "";
    /**
     * Non-null while audio-only playback runs. It keeps the watchdog loop alive when there is no
     * video player.
     */
    private EvvolinAudioPlayerManager audioPlayerManager = null;
    /**
     * True while a polling loop is scheduled. Callers check it before startPollingForMidroll, so
     * no second loop is started alongside a running one.
     */
    private boolean pollingStarted = false;
    /**
     * False while a midroll break has replaced content. The end marker in processResponse acts
     * only when it is false, and the watchdog hides a stale spinner only when it is true.
     */
    private boolean isLivePlaying = true;
    /**
     * Set when a cast session starts after a click on the cast button. onCastSessionUnavailable
     * then sends the matching end event and clears it.
     */
    private boolean isCastPlayed = false;
    /**
     * Set when a break starts, and processResponse ignores further start signals while it is set.
     * Only the "s=ad_e" marker, entering picture-in-picture or the teardown paths clear it.
     */
    private boolean midrollStarted = false;
    /**
     * True from preroll STARTED until the ad is skipped or completed, or content resumes. While it
     * is set, resumePlayer does not seek to the live edge.
     */
    private boolean prerollStarted = false;
    /**
     * Midroll ads played in the current break; playNext compares it with getMaxMidrollAds. The end
     * marker and picture-in-picture set it to that maximum, so any late IMA callback resumes
     * content instead of fetching another ad.
     */
    private int noOfAds = 0;
    /**
     * Next position in the midroll tag list. preFetchMidroll advances it modulo the list size, and
     * every new break resets it to 0.
     */
    private int midAdIndex = 0;
    /**
     * Message overlay shown around midroll ads; null means none is attached to the player view.
     */
    private TextView midrollLoadingTextView = null;
    /**
     * Error overlay created once by showError and reused. Tapping it retries playback, and a
     * reconnect hides it.
     */
    private TextView dynamicTextView = null;
    /**
     * "Playing on" label created for each cast session and hidden when the session ends.
     */
    private TextView dynamicCastingTextView = null;
    /**
     * Together with disablePreroll, drops the preroll tag in init and blocks the polling start in
     * the playback listener.
     */
    private Boolean disableAds = false;
    /**
     * Set on 2G by stopAdsWhenSlowNetwork. Besides skipping the preroll, it also stops the
     * playback listener from starting midroll polling.
     */
    private Boolean disablePreroll = false;
    /**
     * Whether the first-play setup in the playback listener has run for the current player start.
     * Each restart path sets it back to false so the setup runs again.
     */
    private Boolean isLivePlayEventPassed = false;
    /**
     * Set once setupWebView has loaded the page; closeFullScreenMode does nothing after that.
     */
    private Boolean isInWebView = false;
    /**
     * When non-empty, this URL replaces the channel's live URL for content, midroll, resume and
     * cast items. init attaches the preroll tag to it without the skip checks used on the channel
     * URL path.
     */
    private String clientUrl = "";
    /**
     * The last stream URL handed to a player; playAudioFromVideo passes it on for audio-only
     * playback.
     */
    private String audioPlayUrl = "";
    /**
     * Lets the one-time part of initPlayerManager and playAfterLandScape run once.
     * playVideoFromAudio and the reconnect path clear it so that part runs again.
     */
    private boolean initPlayerManagerCalled = false;
    /**
     * Lets init build a player once. The teardown, reconnect and cast-end paths clear it before
     * they call init again.
     */
    private boolean initCalled = false;
    /**
     * Kept current by the network monitor. When it is false, showError shows the network message
     * and tap-to-retry shows a toast instead of retrying.
     */
    private boolean isInternetAvailable = true;
    /**
     * Set when a player or midroll ad starts and cleared by the teardown paths. A midroll
     * ALL_ADS_COMPLETED that arrives after teardown therefore does not advance the break.
     */
    private boolean playerInView = false;
    /**
     * Played duration recorded when the preroll hands back to content. getPlayerPlayedDuration
     * subtracts it so ad time does not count as watched content.
     */
    private long preRollDuration = 0;
    /**
     * Added to the position inside getPlayerPlayedDuration before the baseline and preroll time
     * are subtracted.
     */
    private long beforeMidRollDuration = 0;
    /**
     * Ad containers supplied by the host. Portrait shows top and bottom, fullscreen shows the
     * landscape one, and openFullscreenDialog and closeFullScreenMode switch between them only
     * when a callback is registered.
     */
    private RelativeLayout mAdViewTop = null;
    private RelativeLayout mAdViewBottom = null;
    private RelativeLayout mAdViewLandscape = null;
    /**
     * True after openFullscreenDialog and false after closeFullScreenMode. The fullscreen button
     * reads it to choose between opening LandScapeModeActivity and closing fullscreen.
     */
    private Boolean mExoPlayerFullscreen = false;
    /**
     * Content position at the first live play, used by getPlayerPlayedDuration as its baseline; 0
     * means not yet set.
     */
    private long playerPositionFirstTime = 0;
    /**
     * Set by pausePlayer and cleared by resumePlayer. While it is set, rebuild paths pause the new
     * player again and midroll polling does not start.
     */
    private boolean playerIsPaused = false;
    /**
     * Used only for analytics. A buffering state sets it, so the next ready state sends "resume"
     * instead of another "play_" event.
     */
    private boolean isPause = false;
    /**
     * Set by setPlayerInPipMode. While it is set, processResponse starts no break,
     * startPollingForMidroll stops polling instead of starting it, and pausePlayer keeps audio
     * focus.
     */
    private boolean isInPIPMode = false;
    /**
     * Handler for the 3-second watchdog loop started by init. The next init cancels all of its
     * callbacks before starting a new loop.
     */
    private Handler watchdogHandler;
    /**
     * The listener last attached by handlePlayerEventListener, kept so the next call can remove it
     * from the player.
     */
    private Player.Listener playerEventListener;
    /**
     * The single CastStateListener kept registered by replaceCastStateListener; release removes
     * it.
     */
    private CastStateListener castStateListener;
    // A one-element array lets the cast button's click lambda set a flag that
    // onCastSessionAvailable reads later.
    private final boolean[] castClicked = {false};
    /**
     * Whether the spinner is expected to stay up. The watchdog hides a visible spinner only while
     * it is false, and showLoading, the midroll start and the rebuild paths set it.
     */
    private boolean showBufferring = false;

    // Mediaroute provider (cast stuffs)
    private final MediaRouter.Callback mediaRouterCallback = new MediaRouter.Callback() {
        // Records the selected route when it supports remote playback control. Other routes are
        // ignored, and any exception is printed and swallowed.
        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            try {
                if (route.supportsControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
                    mRoute = route;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When a remote playback route is unselected, any existing remote playback client is
        // released and the route is still recorded in mRoute.
        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            try {
                if (route.supportsControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
                    if (mRoute != null && remotePlaybackClient != null) {
                        remotePlaybackClient.release();
                        remotePlaybackClient = null;
                    }
                    mRoute = route;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Key into EvvolinConstants.newChannelMap; every config lookup in this class uses it.
     */
    private String channelName;
    private ChannelModel model;
    /**
     * Host activity, needed for the window, orientation, intents, getIntent and services. release
     * sets it to null, after which methods that check it do nothing.
     */
    private Activity context;
    /**
     * The player view, which also hosts every overlay this class adds: spinner, messages, web
     * view, cast label and audio views.
     */
    private PlayerView playerView;
    /**
     * Set when an ad is clicked so that hasPIPModePermission returns false; resumePlayer clears
     * it.
     */
    private boolean disablePip;

    /**
     * Does nothing unless both an activity and a player view are given. It starts the network
     * monitor and the spinner, then takes one of two paths. If RecyclePlayerActivity.isPortrait is
     * set, it restarts through playAfterLandScape without a preroll. Otherwise it waits for the
     * channel config if needed, then opens either the web view or the player, depending on
     * getEnableWebView. An exception is sent as an analytics event and the remaining steps are
     * skipped.
     */
    public PlayerManagerAdapter(Activity context, PlayerView playerView, String channelName, ChannelModel model, String clientUrl) {
        if (context != null && playerView != null) {
            try {
                this.channelName = channelName;
                this.clientUrl = clientUrl;
                this.model = model;
                this.context = context;
                this.playerView = playerView;
                // The static flags outlive earlier instances, so a new instance resets them before
                // doing anything else.
                isVideoPlaying = true;
                this.isInPIPMode = false;
                this.playerIsPaused = false;
                this.disablePip = false;
                EvvolinConstants.isPlayerReleased = false;
                // The network monitor starts before playback, so an offline start reaches
                // showError and a later reconnect rebuilds the stream.
                autoPlayOnInternetConnection();
                showLoading(playerView, context);
                if (RecyclePlayerActivity.isPortrait) {
                    playAfterLandScape();
                } else {
                    // Config not read yet: callingConfig starts the read, and the listener makes
                    // the same web-view-or-player choice once it completes. The listener uses the
                    // fields instead of the constructor parameters.
                    if (!EvvolinConstants.isConfigReadingCompleted) {
                        EvvolinStatusInit.callingConfig(context, channelName);
                        EvvolinStatusInit.setEvvolinLoadListener(() -> {
                            if (isVideoPlaying) {
                                if (null != getAllStreamParameters(this.channelName) && getAllStreamParameters(this.channelName).getEnableWebView()) {
                                    setupWebView(this.playerView, this.context);
                                } else {
                                    initPlayerManager(this.playerView, this.context, this.channelName);
                                }
                            }
                        });
                    } else {
                        if (isVideoPlaying) {
                            if (null != getAllStreamParameters(channelName) && getAllStreamParameters(channelName).getEnableWebView()) {
                                setupWebView(playerView, context);
                            } else {
                                initPlayerManager(playerView, context, channelName);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
            }
        }
    }

    /**
     * Pauses during a call, a communication session or a ringtone, then requests transient focus
     * that allows ducking. One focus listener is made and reused for every request.
     */
    private void AudioFocusManagerForPip(Context context) {
        try {
            if (context != null) {
                // The AudioManager comes from the application context, so it does not keep a
                // reference to the activity.
                Context ctx = context.getApplicationContext();
                audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    int currentMode = audioManager.getMode();
                    // Mode 0 is MODE_NORMAL. In-call, communication and ringtone modes pause the
                    // player before focus is requested; any other mode passes straight to the
                    // request.
                    if (currentMode != 0) {
                        // Another app is busy with a call or ringtone
                        try {
                            if (AudioManager.MODE_IN_CALL == currentMode) {
                                pausePlayer();

                            } else if (AudioManager.MODE_IN_COMMUNICATION == currentMode) {
                                pausePlayer();

                            } else if (AudioManager.MODE_RINGTONE == currentMode) {
                                pausePlayer();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    if (audioRequestFocus == null) {
                        audioRequestFocus = new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            try {
                                switch (focusChange) {
                                    // On a permanent loss, focus is given up with this same
                                    // listener before the player pauses.
                                    case AudioManager.AUDIOFOCUS_LOSS:
                                        if (audioManager != null) {
                                            audioManager.abandonAudioFocus(this);
                                        }
                                        // audioRequestFocus holds this listener, and pausePlayer
                                        // and release abandon focus with it.
                                        audioRequestFocus = this;
                                        if (player != null) {
                                            pausePlayer();

                                        }
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                                        // A transient loss pauses.
                                        audioRequestFocus = this;
                                        if (player != null) {
                                            pausePlayer();

                                        }
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

                                        // Unlike a plain transient loss, a duckable loss only
                                        // records the listener, and playback continues.
                                        audioRequestFocus = this;
                                        break;
                                    // On regaining focus, playback goes through resumePlayer. That
                                    // call re-prepares the player and, in most states, seeks to
                                    // the live edge.
                                    case AudioManager.AUDIOFOCUS_GAIN:
                                        if (player != null && audioManager != null) {
                                            resumePlayer();

                                        }
                                        audioRequestFocus = this;
                                        break;
                                    default:
                                        audioRequestFocus = this;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        };
                    }
                    // Runs on every call: from the first play, from init, from resumePlayer and
                    // from the watchdog while audioManager is set. It asks for transient focus
                    // that lets other audio keep playing at a lower volume.
                    audioManager.requestAudioFocus(audioRequestFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "AudioFocusManagerForPip", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Registers a connectivity callback with EvvolinNetworkManager. When the connection returns
     * after an outage, the callback rebuilds playback; when the connection drops, it tears
     * playback down and shows an error. A connected report while isInternetAvailable is already
     * true only hides the error overlay. The constructor, initPlayerManager, playAfterLandScape
     * and resumePlayer call it.
     */
    private void autoPlayOnInternetConnection() {

        EvvolinNetworkManager.from(this.context).monitor((connectionType, isConnected, isFast) -> {
            try {
                if (context != null && playerView != null) {
                    if (isConnected) {
                        if (dynamicTextView != null) {
                            dynamicTextView.setVisibility(View.GONE);
                        }

                        // Only the change from offline to online rebuilds, so repeated connected
                        // reports do not restart a running stream.
                        if (!isInternetAvailable) {
                            isInternetAvailable = true;
                            // Config still missing: it is read now, and when it loads playback is
                            // rebuilt through initPlayerManager, which asks for the preroll again.
                            if (!EvvolinConstants.isConfigReadingCompleted) {
                                EvvolinStatusInit.readConfig(context, channelName);
                                EvvolinStatusInit.setEvvolinLoadListener(() -> {
                                    if (isVideoPlaying && !getAllStreamParameters(channelName).getEnableWebView()) {
                                        if (progressBar != null) {
                                            progressBar.setVisibility(View.VISIBLE);
                                            showBufferring = true;
                                        }
                                        // The old player is released first so init's guard passes
                                        // and a new player can be built.
                                        releaseInternally();
                                        initPlayerManagerCalled = false;
                                        // If release() ran in the meantime, isPlayerReleased is
                                        // set and the rebuild is skipped.
                                        if (!EvvolinConstants.isPlayerReleased) {
                                            initPlayerManager(playerView, context, channelName);
                                        }
                                        hideMidrollLoading();
                                    }
                                    // In audio mode, the cast button stays hidden after a
                                    // reconnect.
                                    if (!isVideoPlaying) {
                                        if (mExoCastIcon != null) {
                                            mExoCastIcon.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            } else {
                                try {
                                    if (isVideoPlaying) {
                                        if (null != getAllStreamParameters(channelName) && !getAllStreamParameters(channelName).getEnableWebView()) {
                                            if (progressBar != null) {
                                                progressBar.setVisibility(View.VISIBLE);
                                                showBufferring = true;
                                            }
                                            // Config ready: playback is rebuilt directly with no
                                            // preroll. initCalled is cleared first because init
                                            // returns early while it is set.
                                            releaseInternally();
                                            initCalled = false;
                                            if (null != getAllStreamParameters(channelName) && !EvvolinConstants.isPlayerReleased) {
                                                if (getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                                                    getLiveTvUrlUsingToken(context, playerView, channelName, false, false);
                                                } else {
                                                    // Without token auth, the token URL field simply
                                                    // mirrors the plain live URL, because init only
                                                    // reads the token URL.
                                                    getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                                                    init(playerView, channelName, false);
                                                }
                                            }
                                            hideMidrollLoading();
                                        }
                                    }
                                    if (!isVideoPlaying) {
                                        if (mExoCastIcon != null) {
                                            mExoCastIcon.setVisibility(View.GONE);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Going offline frees the player at once. isInternetAvailable is already
                        // false, so showError picks the network error text.
                        isInternetAvailable = false;
                        releaseInternally();
                        showError(context, playerView, channelName, "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Sends one GET to the channel's polling URL and passes the body to processResponse, together
     * with the player handed to startPollingForMidroll. Request errors are dropped, so the next
     * 3-second tick simply tries again.
     */
    private void doHttpCallToPollingUrl(SimpleExoPlayer player, String channel, RequestQueue requestQueue) {
        try {
            if (getAllStreamParameters(channel) != null) {
                requestQueue.add(new ViewBindingFragment(Request.Method.GET, getAllStreamParameters(channel).getPollingUrl(),
                        response -> processResponse(response, player, channel),
                        error -> {
                        }));
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1L);
        }
    }

    /**
     * Looks up the channel config by name. Returns null when the channel is missing from
     * newChannelMap or the lookup throws. Callers look it up again on each use instead of caching
     * it.
     */
    private ChannelModel getAllStreamParameters(String channelName) {
        try {
            return EvvolinConstants.newChannelMap.get(channelName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Index of the first #EXTINF chunk containing CUE-IN, or -1
    private int getCueInPos(HlsMediaPlaylist hlsMediaPlaylist) {
        // Chunk 0 is the text before the first #EXTINF, and chunk k is the text after the k-th
        // #EXTINF; the caller uses that index as a segment index. Example: the tags
        // [#EXT-X-CUE-OUT:30, #EXTINF:6, #EXTINF:6, #EXT-X-CUE-IN] split into "[#EXT-X-CUE-OUT:30,
        // ", ":6, " and ":6, #EXT-X-CUE-IN]", so CUE-IN is found at 2 and CUE-OUT at 0.
        String[] extinf = hlsMediaPlaylist.tags.toString().split("#EXTINF");
        for (int index = 0; index < extinf.length; index++) {
            if (extinf[index].contains("CUE-IN")) {
                return index;
            }
        }
        return -1;
    }

    // Index of the first #EXTINF chunk containing CUE-OUT, or -1
    private int getCueOutPos(HlsMediaPlaylist hlsMediaPlaylist) {
        // Uses the same split as getCueInPos, so a CUE-OUT tag placed before any #EXTINF gives 0.
        // onTimelineChanged treats 0 as "no usable break start".
        String[] extinf = hlsMediaPlaylist.tags.toString().split("#EXTINF");
        for (int index = 0; index < extinf.length; index++) {
            if (extinf[index].contains("CUE-OUT")) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Screen height in pixels. The web view and fullscreen heights are fractions of it.
     */
    private int getDeviceHeight(Activity activity) {
        return Util.getDisplayMetrics(activity).heightPixels;
    }

    /**
     * Keeps at most one CastStateListener registered by removing the previous one before adding
     * the new one. mCastContext must not be null when this runs.
     */
    private void replaceCastStateListener(CastStateListener listener) {
        if (castStateListener != null) {
            mCastContext.removeCastStateListener(castStateListener);
        }
        castStateListener = listener;
        mCastContext.addCastStateListener(listener);
    }

    /**
     * Returns the registered player callback.
     *
     * @return VidExoPlayerCallBack
     */
    private synchronized static VidExoPlayerCallBack getExoPlayerCallBack() {
        return vidExoPlayerCallBack;
    }

    /**
     * Fetches the channel's token API and stores the resulting stream URL in the config. With
     * tokenKey "hls", the JSON hls field is the whole URL. With "video_token", the token is
     * appended to the live URL: a live URL ending in "?t=" plus token "abc" gives one ending in
     * "?t=abc". Any other key keeps the live URL unchanged. With retry set, playback continues
     * through resumeAfterPreRollFail; otherwise through init. Failures show the "Error while
     * loading LiveTV" overlay.
     */
    private void getLiveTvUrlUsingToken(Context context, PlayerView playerView, String channelName, boolean isPrerollShows, boolean retry) {
        try {
            // The queue is created on first use and shared with the polling requests.
            if (queue == null) {
                queue = VolleyQueueProvider.getQueue(context);
            }
            if (null != getAllStreamParameters(channelName)) {
                ViewBindingFragment request = new ViewBindingFragment(Request.Method.GET, getAllStreamParameters(channelName).getTokenAuthApi(), response -> {
                    try {
                        if (null != getAllStreamParameters(channelName)) {
                            if (getAllStreamParameters(channelName).getTokenKey().equalsIgnoreCase("hls")) {
                                TokenAuthApiModel tokenAuthApiModel = new Gson().fromJson(response, TokenAuthApiModel.class);
                                getAllStreamParameters(channelName).setLivetvTokenUrl(tokenAuthApiModel.getHls());
                            } else if (getAllStreamParameters(channelName).getTokenKey().equalsIgnoreCase("video_token")) {
                                TokenAuthApiModel tokenAuthApiModel = new Gson().fromJson(response, TokenAuthApiModel.class);
                                getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl() + tokenAuthApiModel.getVideoToken());
                            } else {
                                getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                            }
                            // The retry path, used by tap-to-retry, plays content without an ad
                            // tag. The normal path goes through init and honours isPrerollShows.
                            if (retry) {
                                resumeAfterPreRollFail(context, channelName);
                            } else {
                                init(playerView, channelName, isPrerollShows);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(context, playerView, channelName, "Error while loading LiveTV");
                    }
                }, error -> {
                    showError(context, playerView, channelName, "Error while loading LiveTV");
                });
                queue.add(request);
            }
        } catch (Exception e) {

            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1L);
        }
    }

    /**
     * Turns the player position into watched content time. It converts the position to the current
     * period, records a baseline on the first call, and subtracts the baseline and the preroll
     * time, with two fallbacks when the result is negative. Example, with beforeMidRollDuration 0:
     * position 50000, baseline 20000 and preroll 10000 give 20000. A baseline of 70000 makes the
     * first result -30000, and the fallback gives 40000. Position 5000, baseline 2000 and preroll
     * 10000 make both results negative, so 5000 is returned. An exception gives 0.
     */
    private long getPlayerPlayedDuration(SimpleExoPlayer player) {
        try {
            Timeline.Period period = new Timeline.Period();
            long position = player.getCurrentPosition();
            Timeline timeline = player.getCurrentTimeline();
            if (!timeline.isEmpty()) {
                // Subtracting the period's offset in the window turns the window-relative position
                // into a position within the current period. An empty timeline keeps the raw
                // position.
                position -= timeline.getPeriod(player.getCurrentPeriodIndex(), period).getPositionInWindowMs();
            }
            // 0 stands for "unset", so the first call after a reset takes the current position as
            // the baseline.
            if (playerPositionFirstTime == 0) {
                playerPositionFirstTime = player.getCurrentPosition();
            }

            long finalPlayDuration = (position + beforeMidRollDuration) - playerPositionFirstTime - preRollDuration;
            if (finalPlayDuration >= 0) {
                return finalPlayDuration;
            } else if (finalPlayDuration < 0) {
                finalPlayDuration = (position + beforeMidRollDuration) - preRollDuration;
                if (finalPlayDuration >= 0) {
                    return finalPlayDuration;
                } else {
                    if (position < 0) {
                        position = 0;
                    }
                    finalPlayDuration = position + beforeMidRollDuration;
                }
            }
            return finalPlayDuration;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Attaches an anonymous listener that drives the spinner, callbacks, analytics, first-play
     * setup, midroll polling and SCTE-35 cue checks. It is called after each player rebuild and at
     * the start and end of a midroll. Each call replaces the listener added by the previous
     * call.
     */
    private void handlePlayerEventListener(Context context, PlayerView playerView, SimpleExoPlayer exoPlayer, String channelName) {
        // Removing the previous listener first keeps one copy attached, even when this runs
        // several times on the same player.
        if (playerEventListener != null) {
            exoPlayer.removeListener(playerEventListener);
        }
        playerEventListener = new Player.Listener() {
            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                // Sent both when loading starts and when it stops.
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "playerLoad", "", 1L);
                Player.Listener.super.onIsLoadingChanged(isLoading);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                try {
                    // The callback section runs only when a callback is registered. The analytics,
                    // polling, live button and quality button sections below run regardless.
                    if (getExoPlayerCallBack() != null) {
                        try {
                            String msg = "";
                            int stateString = playbackState;
                            if (playbackState == Player.STATE_IDLE) {
                                msg = "STATE_IDLE";
                                // Hide Mid Roll Loading
                                if (midrollStarted) {
                                    hideMidrollLoading();
                                    if (progressBar != null) {
                                        hideLoader();
                                        showBufferring = false;
                                    }
                                }
                            } else if (playbackState == Player.STATE_BUFFERING) {
                                msg = "STATE_BUFFERING";
                                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "buffer", "", 1L);
                                // During a VMAP break, buffering between ads hides the spinner.
                                // Otherwise only showBufferring is set, which stops the watchdog
                                // from hiding a spinner that is already up.
                                if (midrollStarted && null != getAllStreamParameters(channelName) && getAllStreamParameters(channelName).getIsVmap()) {
                                    // Sometimes buffering happens inbetween VMAP ads
                                    if (progressBar != null) {
                                        hideLoader();
                                        showBufferring = false;
                                    }

                                } else if (progressBar != null) {
                                    // show Buffering
                                    showBufferring = true;
                                }
                            } else if (playbackState == Player.STATE_READY) {
                                // Ready: the spinner goes off, and the quality icon is shown when
                                // the channel enables settings.
                                hideLoader();
                                showBufferring = false;
                                if (null != getAllStreamParameters(channelName) && getAllStreamParameters(channelName).getEnableSettings()) {
                                    mStreamQualityIcon.setVisibility(View.VISIBLE);
                                }
                                msg = "STATE_READY";
                            } else if (playbackState == Player.STATE_ENDED) {
                                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "end", "", 1L);
                                msg = "STATE_ENDED";

                            }
                            // The first argument to the callback is true only for the ready state.
                            getExoPlayerCallBack().onPlayerStateChanged(playbackState == Player.STATE_READY, msg);

                            // calling player pause
                            if (playbackState == Player.STATE_READY && exoPlayer != null && exoPlayer.isPlaying() && !exoPlayer.isPlayingAd()) {
                                if (stateString == Player.STATE_READY) {
                                    playerIsPaused = false;
                                    if (getExoPlayerCallBack() != null) {
                                        getExoPlayerCallBack().onPlayerPlay();
                                    }
                                }
                            } else {
                                // Any content state other than playing counts as a pause,
                                // including buffering and idle. Ad play and pause are reported
                                // separately in the next block.
                                if (exoPlayer != null && !exoPlayer.isPlayingAd()) {
                                    if (getExoPlayerCallBack() != null) {
                                        getExoPlayerCallBack().onPlayerPause();
                                    }
                                }
                            }

                            // calling player ads pause
                            if (exoPlayer != null && playbackState == Player.STATE_READY && exoPlayer.isPlaying() && exoPlayer.isPlayingAd()) {
                                if (stateString == Player.STATE_READY) {
                                    playerIsPaused = false;
                                    hideLoader();
                                    if (getExoPlayerCallBack() != null) {
                                        getExoPlayerCallBack().onPlayerAdPlay();
                                    }
                                }
                            } else {
                                // While an ad is loaded but not playing, the ad pause callback
                                // fires.
                                if (exoPlayer != null && exoPlayer.isPlayingAd()) {
                                    if (getExoPlayerCallBack() != null) {
                                        getExoPlayerCallBack().onPlayerAdPause();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "onPlayerStateChanged", e.getLocalizedMessage(), 1L);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (exoPlayer != null) {
                        try {
                            // First-play setup, run once per player start: watch-duration and play
                            // or resume analytics, the baseline position, audio focus, the
                            // controller and the cast button. isLivePlayEventPassed stops it
                            // repeating until a restart path clears it.
                            if (!exoPlayer.isPlayingAd() && exoPlayer.isPlaying() && !isLivePlayEventPassed && playbackState == Player.STATE_READY) {
                                hideLoader();
                                // Read from the static player. For a live stream this is the
                                // current window length, sent in whole seconds; for example,
                                // 125400 ms is sent as 125.
                                long duration = player.getDuration();
                                long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                                String eventName = "totalLiveWatchDurationSecs_" + channelName;
                                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", eventName, channelName, seconds);
                                if (isPlayedFirstTime == false) {
                                    eventName = "play_" + channelName;
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", eventName, channelName, 1L);
                                    isPlayedFirstTime = true;
                                } else {
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "resume", "", 1L);
                                }
                                isLivePlayEventPassed = true;
                                playerView.setUseController(true);
                                // The baseline for getPlayerPlayedDuration is taken at the first
                                // content play, so time spent before it does not count.
                                playerPositionFirstTime = exoPlayer.getCurrentPosition();
                                // connected here to PIP mode catching and AUDIO FOCUS//
                                AudioFocusManagerForPip(context);
                                if (progressBar != null) {
                                    hideLoader();
                                    showBufferring = false;
                                }
                                playerView.showController();
                                // CAST BUTTON
                                if (mExoCastIcon != null) {
                                    // Binds the button to the cast framework and shows it when
                                    // devices are present. The state listener added here only
                                    // shows the button; the one in onPositionDiscontinuity also
                                    // hides it.
                                    CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                                    if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                        mExoCastIcon.setVisibility(View.VISIBLE);
                                    }
                                    replaceCastStateListener(castState -> {
                                        if (castState != CastState.NO_DEVICES_AVAILABLE) {
                                            if (mExoCastIcon != null) {
                                                mExoCastIcon.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    });
                                }
                            }

                            // Mid Roll Start Code
                            if (!exoPlayer.isPlayingAd() && exoPlayer.isPlaying() && playbackState == Player.STATE_READY) {
                                // Polling starts 15 seconds after content begins playing, and only
                                // when no ad flag blocks it, midroll tags are enabled for the
                                // channel, no break or polling loop is running, and the user has
                                // not paused.
                                if (!disablePreroll && !disableAds && !midrollStarted && null != getAllStreamParameters(channelName) && !getAllStreamParameters(channelName).getDisableMidrollAdtags() && !pollingStarted && !playerIsPaused) {
                                    startPollingForMidroll(exoPlayer, channelName, 15000L);
                                }

                            }
                        } catch (Exception e) {
                            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "onPlayerStateChanged", e.getLocalizedMessage(), 1L);
                        }
                    } else {
                        resumeAfterPreRollFail(context, channelName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Refreshes whether the quality button is enabled on every state change, since
                // available tracks change as the player loads.
                updateButtonVisibility();
                try {
                    if (liveButton != null) {
                        // The live button follows isPlayerLive on every state change: red within
                        // 30 seconds of the edge, grey otherwise.
                        if (isPlayerLive(exoPlayer)) {
                            liveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.evvolin_red_circle, 0, 0, 0);
                            liveButton.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            liveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.evvolin_grey_circle, 0, 0, 0);
                            liveButton.setTextColor(Color.parseColor("#B6B6B6"));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on every ready state, not just the first. After a buffering state (isPause
                // set) it sends "resume"; otherwise it sends another "play_" event.
                if (playbackState == Player.STATE_READY) {
                    hideLoader();
                    long duration = player.getDuration();
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                    String eventName = "totalLiveWatchDurationSecs_" + channelName;
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", eventName, channelName, seconds);
                    if (isPause) {
                        isPause = false;
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "resume", "", 1L);
                    } else {
                        eventName = "play_" + channelName;
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", eventName, channelName, 1L);
                    }
                }
                // For analytics, buffering counts as a pause and arms the "resume" event for the
                // next ready state.
                if (playbackState == Player.STATE_BUFFERING) {
                    isPause = true;
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "pause", "", 1L);
                }
                if (playbackState == Player.STATE_ENDED) {
                    isPause = false;
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "end", "", 1L);
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                try {
                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onPlayerError(error);
                    }
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "playerError_", error.getMessage(), error.errorCode);
                    // For the listed codes, the configured player error message is shown with
                    // "(TYPE_SOURCE)" appended. Without a configured message, and for every other
                    // code, showError chooses its default text.
                    switch (error.errorCode) {
                        case 1000: // unspecified
                        case 1001: // remote
                        case 1003: // timeout
                        case 2003: // source
                        case 2004: // bad http status
                            if (getAllStreamParameters(channelName) != null
                                    && getAllStreamParameters(channelName).getPlayerErrorMessage() != null
                                    && !getAllStreamParameters(channelName).getPlayerErrorMessage().isEmpty()) {
                                showError(context, playerView, channelName,
                                        getAllStreamParameters(channelName).getPlayerErrorMessage() + "\n(TYPE_SOURCE)");
                            } else {
                                showError(context, playerView, channelName, "");
                            }
                            break;
                        default:
                            showError(context, playerView, channelName, "");
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
                // SCTE-35 check, run on every timeline change when the channel lists "scte35". The
                // loop finds the first segment that starts after the current position, converting
                // milliseconds to microseconds, and treats segment i - 1 as the one playing.
                // Example: a position of 12000 ms is 12,000,000 us; with segments starting at 0,
                // 6e6, 12e6 and 18e6, i is 3 and segment 2 is the one playing.
                try {
                    Object currentManifest = player.getCurrentManifest();
                    if (currentManifest != null && null != getAllStreamParameters(channelName)
                            && getAllStreamParameters(channelName).getEnableMidrollVia().contains("scte35")) {
                        HlsManifest hlsManifest = (HlsManifest) currentManifest;
                        for (int i = 0; i < hlsManifest.mediaPlaylist.segments.size(); i++) {
                            // If segment 0 already starts after the position, segments.get(i - 1)
                            // throws, and this catch lets the loop move on to the next segment.
                            try {
                                long position = player.getCurrentPosition();
                                if (hlsManifest.mediaPlaylist.segments.get(i).relativeStartTimeUs > position * 1000) {
                                    if (hlsManifest.mediaPlaylist.tags.toString().contains("CUE-OUT")) {
                                        int cueOutPos = getCueOutPos(hlsManifest.mediaPlaylist);
                                        int cueInPos = getCueInPos(hlsManifest.mediaPlaylist);
                                        // A break counts as open when a CUE-OUT follows the first
                                        // CUE-IN, or no CUE-IN exists (giving -1), and the CUE-OUT
                                        // is not before the first #EXTINF. Example: with CUE-OUT
                                        // at 2 and CUE-IN at -1, a playing segment that starts at
                                        // or after segment 2 triggers processResponse("ad_scte").
                                        if (cueOutPos != 0 && cueOutPos > cueInPos) {
                                            List<HlsMediaPlaylist.Segment> segments = hlsManifest.mediaPlaylist.segments;
                                            // The playing segment must start at or after the
                                            // CUE-OUT segment and before the CUE-IN segment. A
                                            // CUE-IN at 0, or none at all, leaves the range
                                            // open-ended.
                                            if (segments.get(i - 1).relativeStartTimeUs >= segments.get(cueOutPos).relativeStartTimeUs
                                                    && (cueInPos <= 0 || segments.get(i - 1).relativeStartTimeUs < segments.get(cueInPos).relativeStartTimeUs)) {
                                                getExoPlayerCallBack().onGettingCUEOUT(true);
                                                processResponse("ad_scte", player, channelName);
                                                return;
                                            }
                                            getExoPlayerCallBack().onGettingCUEOUT(false);
                                        }
                                        return;
                                    }
                                    // A playlist without CUE-OUT reports false at the first later
                                    // segment. In every branch the method returns there, so the
                                    // scan never passes that segment.
                                    getExoPlayerCallBack().onGettingCUEOUT(false);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCues(@NonNull List<Cue> cues) {
            }

            @Override
            public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
                // Same first-play setup as the ready branch, triggered by position jumps such as
                // the move from a preroll back to content. It does not reset
                // playerPositionFirstTime, and its cast listener also hides the button once no
                // devices remain.
                try {
                    if (exoPlayer != null) {
                        if (!exoPlayer.isPlayingAd() && exoPlayer.isPlaying() && !isLivePlayEventPassed) {
                            if (progressBar != null) {
                                hideLoader();
                                showBufferring = false;
                            }
                            long duration = player.getDuration();
                            long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                            String eventName = "totalLiveWatchDurationSecs_" + channelName;
                            EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", eventName, channelName, seconds);
                            if (isPlayedFirstTime == false) {
                                eventName = "play_" + channelName;
                                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", eventName, channelName, 1L);
                                isPlayedFirstTime = true;
                            } else {
                                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "resume", "", 1L);
                            }
                            isLivePlayEventPassed = true;
                            playerView.setUseController(true);
                            AudioFocusManagerForPip(context);
                            playerView.showController();
                            // CAST BUTTON
                            if (mExoCastIcon != null) {
                                CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                                if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                    mExoCastIcon.setVisibility(View.VISIBLE);
                                }
                                replaceCastStateListener(castState -> {
                                    if (castState != CastState.NO_DEVICES_AVAILABLE) {
                                        if (mExoCastIcon != null) {
                                            mExoCastIcon.setVisibility(View.VISIBLE);
                                        }
                                    } else if (mExoCastIcon != null) {
                                        mExoCastIcon.setVisibility(View.GONE);
                                    }

                                });
                            }
                        }
                    } else {
                        resumeAfterPreRollFail(context, channelName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMetadata(@NonNull Metadata metadata) {
            }
        };
        // The listener is attached last, after the state it reads has been set up.
        exoPlayer.addListener(playerEventListener);
    }

    private void hideLoader() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Removing the view and nulling the field makes the next showMidrollLoadingMessage build a
     * fresh overlay.
     */
    private void hideMidrollLoading() {
        try {
            if (midrollLoadingTextView != null) {
                playerView.removeView(midrollLoadingTextView);
                midrollLoadingTextView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Immersive sticky fullscreen for the activity window. setPlayerInPipMode uses it when a
     * landscape web view comes back from picture-in-picture.
     */
    private void hideSystemUI() {
        context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Builds and starts the ExoPlayer for the current URL. Audio focus is requested before the
     * initCalled guard, so repeat calls still refresh focus. initCalled is set before the config
     * check, so a call made before the config is read stays blocked until a path clears
     * initCalled. After that, init sets up track selection, the IMA preroll loader, the media
     * item, the media session, the listeners, the controls and the watchdog loop. It needs
     * dataSourceFactory, which initPlayerManager or playAfterLandScape set. Errors are sent to
     * analytics and to the callback's onError.
     */
    private void init(PlayerView playerView, String channelName, boolean isPrerollShows) {
        try {
            if (getAllStreamParameters(channelName) != null) {
                this.channelName = channelName;
                AudioFocusManagerForPip(context);
                if (initCalled) {
                    return;
                }
                playerDuration = 0;
                initCalled = true;
                isPlayedFirstTime = false;
                playerInView = true;

                if (!EvvolinConstants.isConfigReadingCompleted) {
                    return;
                }

                trackSelectorParameters = (builder = new DefaultTrackSelector.ParametersBuilder(context)).build();
                trackSelector = new DefaultTrackSelector(context);
                trackSelector.setParameters(trackSelectorParameters);

                // The ads loader provider reads the adsLoader field when the item loads.
                // prerollAdsListener below must therefore assign it before prepare.
                DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                        .setAdsLoaderProvider(unusedAdTagUri -> adsLoader)
                        .setAdViewProvider(playerView);

                Intent intent = context.getIntent();
                // Extra on the host activity's intent that makes the renderers factory prefer
                // extension decoders; false when the extra is absent.
                boolean preferExtensionDecoders = intent.getBooleanExtra("prefer_extension_decoders", false);
                RenderersFactory renderersFactory = Util.buildRenderersFactory(context, preferExtensionDecoders);
                // The static player may belong to an earlier instance or start, so it is released
                // before being replaced.
                if (player != null) {
                    player.release();
                }
                player = new SimpleExoPlayer.Builder(context, renderersFactory)
                        .setMediaSourceFactory(mediaSourceFactory)
                        .setTrackSelector(trackSelector)
                        .build();
                playerView.setPlayer(player);

                prerollAdsListener(player, context, channelName);
                // IMA's loader has to be linked to the player before an item with an ad tag is
                // prepared.
                adsLoader.setPlayer(player);
                /*
                 * Create HLS Media Item //
                 */
                if (!clientUrl.isEmpty()) {
                    // The clientUrl path always carries the preroll tag; the skip checks on the
                    // other path do not apply here.
                    mediaItem = new MediaItem.Builder()
                            .setUri(Uri.parse(clientUrl))
                            .setAdTagUri(Uri.parse(getAllStreamParameters(channelName).getPrerollAdtag()))
                            .build();
                    this.audioPlayUrl = landScapeURL = clientUrl;

                } else {
                    // && binds tighter than ||. The preroll is skipped when the tag is empty,
                    // after a switch back from audio, when the caller asked for no preroll, or
                    // when disableAds or disablePreroll (as set on 2G) is set.
                    if (null != getAllStreamParameters(channelName) && getAllStreamParameters(channelName).getPrerollAdtag().isEmpty() || fromAudioToVideo || !isPrerollShows || disableAds || disablePreroll) {
                        // Preroll skipped: the item holds only the content URI.
                        mediaItem = new MediaItem.Builder()
                                .setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl()))
                                .build();
                    } else {

                        mediaItem = new MediaItem.Builder()
                                .setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl()))
                                .setAdTagUri(Uri.parse(getAllStreamParameters(channelName).getPrerollAdtag()))
                                .build();
                    }
                    // Both URLs follow the token URL, so the fullscreen activity and audio mode
                    // play the same stream.
                    this.landScapeURL = getAllStreamParameters(channelName).getLivetvTokenUrl();
                    this.audioPlayUrl = getAllStreamParameters(channelName).getLivetvTokenUrl();

                }

                player.setMediaItem(mediaItem);
                player.prepare();
                player.setPlayWhenReady(true);
                // This instance is added as a listener to each new player, next to the listener
                // handlePlayerEventListener adds.
                player.addListener(this);
                // A pause made before the rebuild stays in effect on the new player.
                if (playerIsPaused) {
                    pausePlayer();
                }

                // Re-arms the first-play setup and the live flag for the new player.
                isLivePlayEventPassed = false;
                isLivePlaying = true;
                // A new session for each player; the connector below wires its play, pause and
                // seek controls to the player.
                mediaSession = new MediaSessionCompat(context, "com.evvolin.livemidroll");
                // Create a MediaSessionConnector.
                MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
                // Connect the player to the media session.
                mediaSessionConnector.setPlayer(player);
                // Enable the media session.
                mediaSession.setActive(true);
                handlePlayerEventListener(context, playerView, player, channelName);
                initFullScreenButton(playerView, playerView.getOverlayFrameLayout(), player);
                initFullScreenDialog(context);


                // Only one watchdog loop runs at a time, because the previous handler's callbacks
                // are removed before a new loop starts.
                if (watchdogHandler != null) {
                    watchdogHandler.removeCallbacksAndMessages(null);
                }
                final Handler handler = watchdogHandler = new Handler();
                // Every 3 seconds the loop hides a spinner left up while playback is normal,
                // re-requests audio focus, and shows or hides the audio animation. It reschedules
                // itself while either player exists.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // All of these must hold before the spinner is hidden: it is visible,
                            // a player is set to play, content (not a break) is live, the network
                            // is up, and no buffering is expected.
                            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE
                                    && player != null && player.getPlayWhenReady() && isLivePlaying && isInternetAvailable && !showBufferring) {
                                hideLoader();
                                showBufferring = false;
                            }
                            // Focus is refreshed only while audioManager is still set. After
                            // pausePlayer clears it, the loop stops asking.
                            if (player != null && player.getPlayWhenReady()) {
                                if (audioManager != null) {
                                    AudioFocusManagerForPip(context);
                                }
                            }

                            // AUDIO-ANIMATION-GIF
                            if (null != audioPlayerManager) {
                                // In audio mode, the animation follows whether audio is actually
                                // playing.
                                if (audioPlayerManager.isAudioPlaying()) {
                                    showGif(context, true);
                                } else {
                                    showGif(context, false);
                                }
                            }
                            // The loop ends once both players are null, as after release.
                            if (player != null || audioPlayerManager != null) {
                                handler.postDelayed(this, 3000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3000);
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName, "init", e.getLocalizedMessage(), 1L);
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    /**
     * Binds the custom controller views from the player view's layout and wires their click
     * handlers. A missing view ID throws, and the error is reported through analytics and onError.
     * mExoCastIcon is left null when casting is disabled, and later code treats a non-null value
     * as "cast button in use". The duration, position and time bar views are hidden for live
     * playback.
     */
    private void initFullScreenButton(PlayerView playerView, FrameLayout layout, SimpleExoPlayer player) {
        try {
            this.playerView = playerView;
            controlView = (RelativeLayout) playerView.findViewById(R.id.custom_controller);
            mFullScreenIcon = (ImageView) controlView.findViewById(R.id.exo_fullscreen_icon);
            mPlayPauseLayout = (LinearLayout) controlView.findViewById(R.id.playPause);
            liveButton = (TextView) controlView.findViewById(R.id.live_button);
            liveButton.setVisibility(View.VISIBLE);
            controlView.setBackgroundColor(Color.parseColor("#66000000"));
            // The controls hide after 3 seconds, and touching the view does not hide them early.
            this.playerView.setControllerShowTimeoutMs(3000);
            this.playerView.setControllerHideOnTouch(false);
            exoPlayCast = (ImageView) controlView.findViewById(R.id.play_cast);
            exoPlayCast.setVisibility(View.GONE);
            exoPauseCast = (ImageView) controlView.findViewById(R.id.pause_cast);
            exoPauseCast.setVisibility(View.GONE);
            controlView.setElevation(48.0F);
            mExoCastIcon = (MediaRouteButton) controlView.findViewById(R.id.exo_cast_icon);
            // The cast button appears only when the channel enables the cast player. Its click
            // sets castClicked, so onCastSessionAvailable can tell whether the user started the
            // session.
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableCastPlayer()) {
                mExoCastIcon.setVisibility(View.VISIBLE);
                mExoCastIcon.setRouteSelector(mSelector);
                mExoCastIcon.setOnClickListener(view -> {
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "castClicked", "", 1L);
                    castClicked[0] = true;
                });
            } else {
                mExoCastIcon.setVisibility(View.GONE);
                mExoCastIcon = null;
            }
            // The quality icon's visibility follows getEnableSettings; updateButtonVisibility
            // separately decides whether it is enabled.
            mStreamQualityIcon = (ImageView) controlView.findViewById(R.id.stream_quality_icon);
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableSettings()) {
                mStreamQualityIcon.setVisibility(View.VISIBLE);
            } else {
                mStreamQualityIcon.setVisibility(View.GONE);
            }
            mAudioPlayerIcon = (ImageView) controlView.findViewById(R.id.audio_player_icon);
            mVideoPlayerIcon = (ImageView) controlView.findViewById(R.id.video_player_icon);
            TextView durationView = (TextView) controlView.findViewById(R.id.exo_duration);
            DefaultTimeBar timeBar = (DefaultTimeBar) controlView.findViewById(R.id.exo_progress);
            TextView positionView = (TextView) controlView.findViewById(R.id.exo_position);
            mFullScreenButton = (FrameLayout) controlView.findViewById(R.id.exo_fullscreen_frameLayout);
            // When behind the edge, a tap seeks to the default position, which for a live stream
            // is the live edge, and turns the indicator red at once.
            liveButton.setOnClickListener(view -> {
                if (PlayerManagerAdapter.player != null && !isPlayerLive(PlayerManagerAdapter.player)) {
                    PlayerManagerAdapter.player.seekToDefaultPosition();
                    liveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.evvolin_red_circle, 0, 0, 0);
                    liveButton.setTextColor(Color.parseColor("#FFFFFF"));
                }
            });
            durationView.setVisibility(View.GONE);
            timeBar.setVisibility(View.INVISIBLE);
            positionView.setVisibility(View.GONE);
            updateButtonVisibility();
            mStreamQualityIcon.setOnClickListener(view -> setVideoQualitySelector());
            // The audio-only button appears only when the channel enables audio on the player.
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getAudioOnPlayer()) {
                mAudioPlayerIcon.setVisibility(View.VISIBLE);
            } else {
                mAudioPlayerIcon.setVisibility(View.GONE);
            }
            mAudioPlayerIcon.setOnClickListener(view -> {
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "videoToAudioPlay", "", 1L);
                playAudioFromVideo(context);
            });
            mVideoPlayerIcon.setOnClickListener(view -> {
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "audioToVideoPlay", "", 1L);
                playVideoFromAudio(context);
            });
            // In portrait, the tap pauses the video, clears RecyclePlayerActivity.isPortrait and
            // opens LandScapeModeActivity with the current URL and channel. When already
            // fullscreen, it closes fullscreen instead.
            mFullScreenButton.setOnClickListener(view -> {
                if (!mExoPlayerFullscreen) {
                    if (player != null) {
                        if (PlayerManagerAdapter.player != null) {
                            PlayerManagerAdapter.player.pause();
                        }
                        RecyclePlayerActivity.isPortrait = false;
                        Intent intent = new Intent(context, LandScapeModeActivity.class);
                        intent.putExtra("URL", landScapeURL);
                        intent.putExtra("channelName", channelName);
                        context.startActivity(intent);
                    }
                } else {
                    closeFullScreenMode(context, this.playerView, layout);
                }
            });
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "initFullScreenButton", e.getLocalizedMessage(), 1L);
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    private void initFullScreenDialog(Context context) {
        new FrameLayout(context).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
    }

    /**
     * Full startup for the player path. Every call resets flags, starts UpdateServices, replaces
     * the cast player and media router callback, and initialises analytics, the network monitor
     * and Mobile Ads. The rest runs once per initPlayerManagerCalled cycle. If the config is not
     * read yet, it starts a read and returns before setting the guard, so a later call has to
     * finish the work. The once-only part applies the slow-network rules, creates the data source
     * factory, loads an optional interstitial, and then either requests a token or copies the
     * plain URL before calling init with preroll.
     */
    private void initPlayerManager(PlayerView playerView, Context context, String channel) {
        try {
            if (getAllStreamParameters(channel) != null && context != null && playerView != null) {
                isVideoPlaying = true;
                isInternetAvailable = true;
                EvvolinConstants.isPlayerReleased = false;
                playerDuration = 0;
                try {
                    this.context.startService(new Intent(this.context, UpdateServices.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any VOD cast player is released, and any cast session ended, before this class
                // makes its own CastPlayer on the shared cast context.
                if (VODPlayerManager.vodCastPlayer != null) {
                    VODPlayerManager.vodCastPlayer.release();
                }
                releaseCastingPlayer();
                EvvolinAnalytics.getEvvolinAnalytics().initAnalytics(context, channel);
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "contentStart", "", 1L);
                mCastContext = CastContext.getSharedInstance(this.context);
                // A new CastPlayer on each call; this instance becomes both its listener and its
                // session availability listener.
                castPlayer = new CastPlayer(mCastContext);
                castPlayer.addListener(this);
                castPlayer.setSessionAvailabilityListener(this);
                mediaRouter = MediaRouter.getInstance(this.context);
                mSelector = new MediaRouteSelector.Builder()
                        .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK).build();
                mediaItemConverter = new DefaultMediaItemConverter();
                autoPlayOnInternetConnection();
                // The discovery flag makes the router actively scan for remote playback routes
                // while the callback stays registered.
                mediaRouter.addCallback(mSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
                MobileAds.initialize(context);
                // On repeat calls, the per-call setup above still runs but nothing is rebuilt.
                if (initPlayerManagerCalled) {
                    return;
                }
                // Without config, the read is started here and the method returns before the guard
                // is set, so a later call can complete the startup.
                if (!EvvolinConstants.isConfigReadingCompleted) {
                    EvvolinStatusInit.readConfig(context, channelName);
                    return;
                }
                initPlayerManagerCalled = true;
                // Runs before the data source and init, so disablePreroll and the midroll flag are
                // already in place when the item is built.
                stopAdsWhenSlowNetwork(channel);
                dataSourceFactory = new DefaultDataSourceFactory(context,
                        com.google.android.exoplayer2.util.Util.getUserAgent(context, "Evvolin Library " + context.getPackageName()));
                // The interstitial loads asynchronously; release shows it only if loading has
                // finished by then.
                if (getAllStreamParameters(channel) != null && getAllStreamParameters(channel).getLivetvInterstitialBack()
                        && getAllStreamParameters(channel).getLivetvInterstitialIdAdmob() != null
                        && !getAllStreamParameters(channel).getLivetvInterstitialIdAdmob().isEmpty()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(context, getAllStreamParameters(channel).getLivetvInterstitialIdAdmob(), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    mInterstitialAd = null;
                                }

                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    mInterstitialAd = interstitialAd;
                                }
                            });
                }
                // With token auth, init is called from the token callback with preroll. Without
                // it, the plain URL is copied into the token URL field first, because init reads
                // only that field.
                if (getAllStreamParameters(channel) != null && getAllStreamParameters(channel).getTokenAuthEnabled()) {
                    getLiveTvUrlUsingToken(context, playerView, channel, true, false);
                } else {
                    getAllStreamParameters(channel).setLivetvTokenUrl(getAllStreamParameters(channel).getLivetvUrl());
                    init(playerView, channel, true);
                }
            } else {
                if (progressBar != null) {
                    hideLoader();
                }
                Toast.makeText(context, "Channel issue -> Please check channelName", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "initPlayerManager", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    // Live when within 30 seconds of the live edge
    private boolean isPlayerLive(SimpleExoPlayer player) {
        // Both values are truncated to whole seconds. Example: duration 3,600,500 ms and position
        // 3,575,900 ms give 3600 - 3575 = 25, which counts as live; position 3,560,000 ms gives
        // 40, which does not.
        return player.getDuration() / 1000L - player.getCurrentPosition() / 1000L <= 30L;
    }

    /**
     * Restart path used when RecyclePlayerActivity.isPortrait is set. It does the same per-call
     * setup as initPlayerManager but skips the update service, the contentStart event, the
     * interstitial and token auth. It always plays the plain live URL, with no preroll.
     */
    private void playAfterLandScape() {

        try {
            if (getAllStreamParameters(channelName) != null && this.context != null && playerView != null) {
                isVideoPlaying = true;
                isInternetAvailable = true;
                EvvolinConstants.isPlayerReleased = false;
                playerDuration = 0;
                if (VODPlayerManager.vodCastPlayer != null) {
                    VODPlayerManager.vodCastPlayer.release();
                }
                releaseCastingPlayer();
                EvvolinAnalytics.getEvvolinAnalytics().initAnalytics(this.context, channelName);
                mCastContext = CastContext.getSharedInstance(this.context);
                castPlayer = new CastPlayer(mCastContext);
                castPlayer.addListener(this);
                castPlayer.setSessionAvailabilityListener(this);
                mediaRouter = MediaRouter.getInstance(this.context);
                mSelector = new MediaRouteSelector.Builder()
                        .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK).build();
                mediaItemConverter = new DefaultMediaItemConverter();
                autoPlayOnInternetConnection();
                mediaRouter.addCallback(mSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
                MobileAds.initialize(this.context);
                if (initPlayerManagerCalled) {
                    return;
                }
                if (!EvvolinConstants.isConfigReadingCompleted) {
                    EvvolinStatusInit.readConfig(this.context, channelName);
                    return;
                }
                initPlayerManagerCalled = true;
                stopAdsWhenSlowNetwork(channelName);
                dataSourceFactory = new DefaultDataSourceFactory(context,
                        com.google.android.exoplayer2.util.Util.getUserAgent(context, "Evvolin Library " + this.context.getPackageName()));
                // The token URL is overwritten with the plain live URL here, even for token-auth
                // channels.
                getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                init(playerView, channelName, false);
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "initPlayerManager", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }

    }

    /**
     * Plays the next midroll ad of a break. tagIndex is read before preFetchMidroll advances
     * midAdIndex, so the emptiness check applies to the tag just prefetched. Example: with tags
     * ["a", ""] and midAdIndex 1, the prefetch uses "", the index wraps to 0, and the check at
     * index 1 finds the tag empty, so content resumes.
     */
    private void playMidroll(SimpleExoPlayer player, String channel) {
        try {
            int tagIndex = midAdIndex;
            preFetchMidroll(player, channel);
            // A non-VMAP break whose prefetched tag is empty skips the ads, shows the resuming
            // message and reloads content.
            if (getAllStreamParameters(channel) != null && !getAllStreamParameters(channel).getIsVmap()
                    && ((String) getAllStreamParameters(channel).getMidrollAdtag().get(tagIndex)).isEmpty()) {
                if (getAllStreamParameters(channel) != null) {
                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channel).getMidrollResumingMessage());
                }
                resumeContent(channel);
            } else {
                // The prefetched item is the content URI plus the ad tag; IMA plays the ad first
                // and then the content.
                if (playerView != null && mediaItemMidRollAds != null && player != null) {
                    if (progressBar != null) {
                        showBufferring = true;
                    }
                    playerView.setShutterBackgroundColor(Color.TRANSPARENT);
                    player.setMediaItem(mediaItemMidRollAds);
                    player.prepare();
                    player.setPlayWhenReady(true);
                    // For non-VMAP breaks the controller is hidden while the ad item plays.
                    if (getAllStreamParameters(channel) != null && !getAllStreamParameters(channel).getIsVmap()) {
                        playerView.hideController();
                    }
                } else {
                    // With no ad item, player or view, the break only clears its loading message.
                    hideMidrollLoading();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after each midroll ad ends or fails: on an ad error, a LOG event, or all ads
     * completed. For non-VMAP breaks it counts the ad and plays the next tag until
     * getMaxMidrollAds is reached; with a maximum of 3, counts 1 and 2 play again and 3 resumes
     * content. A VMAP break is a single request, so the loader is released, the break discarded
     * and the listener re-attached. midrollStarted stays set, so no new break starts until
     * "s=ad_e" or another path clears it.
     */
    private void playNext(SimpleExoPlayer player, String channel) {
        try {
            noOfAds++;
            if (getAllStreamParameters(channel) != null && !getAllStreamParameters(channel).getIsVmap()) {
                if (noOfAds < getAllStreamParameters(channel).getMaxMidrollAds().intValue()) {
                    playMidroll(player, channel);
                } else {
                    if (adsLoader != null) {
                        adsLoader.release();
                        adsLoader = null;
                    }
                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channel).getMidrollResumingMessage());
                    resumeContent(channel);
                }
            } else {
                if (adsLoader != null) {
                    adsLoader.release();
                    adsLoader = null;
                }
                if (imaAdsManager != null) {
                    imaAdsManager.discardAdBreak();
                }
                hideMidrollLoading();
                if (player != null) {
                    // Re-arming the first-play setup makes the new listener redo analytics and
                    // controls for the content after the break.
                    isLivePlayEventPassed = false;
                    handlePlayerEventListener(context, playerView, player, channel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches from audio back to video. It tears down players through resetOnCasting and sets
     * fromAudioToVideo, so a rebuilt channel item has no preroll tag. It restores the video
     * controls, clears the one-shot guard and runs initPlayerManager again, then removes the audio
     * overlays and re-enables the quality icon when settings are on.
     */
    private void playVideoFromAudio(Context context) {
        resetOnCasting();
        fromAudioToVideo = true;
        mAudioPlayerIcon.setVisibility(View.VISIBLE);
        mFullScreenIcon.setVisibility(View.VISIBLE);
        mVideoPlayerIcon.setVisibility(View.GONE);
        liveButton.setVisibility(View.VISIBLE);
        isVideoPlaying = true;
        // Without clearing the guard, initPlayerManager would only repeat its per-call setup and
        // never rebuild the player.
        initPlayerManagerCalled = false;
        initPlayerManager(playerView, context, channelName);
        if (progressBar != null) {
            hideLoader();
            showBufferring = false;
        }
        try {
            // Each overlay is removed in its own try block, so a failure on one does not stop the
            // other from being removed.
            playerView.removeView(gifImageView);
            gifImageView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            playerView.removeView(dynamicAudioTextView);
            dynamicAudioTextView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        playerView.setControllerShowTimeoutMs(3000);
        playerView.showController();
        isPlayedFirstTime = false;
        if (mStreamQualityIcon != null && getAllStreamParameters(channelName) != null
                && getAllStreamParameters(channelName).getEnableSettings()) {
            mStreamQualityIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prepares the next midroll item. VMAP channels use their VMAP tag; others rotate through the
     * midroll list. With 3 tags and midAdIndex 2, tag 2 is used and the index becomes 0. A new
     * ImaAdsLoader replaces the previous one, and its event handler drives the rest of the break.
     * The item combines the content URI (clientUrl when set) with the tag. With no config, the tag
     * is empty.
     */
    private void preFetchMidroll(SimpleExoPlayer player, String channel) {
        try {
            if (context != null) {
                String adTagUrl;
                if (getAllStreamParameters(channel) != null && getAllStreamParameters(channel).getIsVmap()) {
                    adTagUrl = getAllStreamParameters(channel).getVmapAdtag();
                } else if (getAllStreamParameters(channel) != null) {
                    adTagUrl = (String) getAllStreamParameters(channel).getMidrollAdtag().get(midAdIndex);
                    midAdIndex = (midAdIndex + 1) % getAllStreamParameters(channel).getMidrollAdtag().size();
                } else {
                    adTagUrl = "";
                }
                // The previous loader is released before the replacement is built. The media
                // source factory's provider returns whatever the field holds when the item loads.
                if (adsLoader != null) {
                    adsLoader.release();
                }
                adsLoader = new ImaAdsLoader.Builder(context)
                        .setAdErrorListener(event -> {
                            EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adError", "", 1L);
                            // Any ad error moves on to the next ad, or ends the break, through
                            // playNext.
                            playNext(player, channel);
                        })
                        .setAdEventListener(event -> {
                            switch (event.getType()) {
                                // A LOG event is handled like a failed ad and advances the break.
                                case LOG:
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adLog", "", 1L);
                                    playNext(player, channel);
                                    break;
                                // When IMA asks content to pause while the ad loads, the spinner
                                // is shown.
                                case CONTENT_PAUSE_REQUESTED:
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                // Ad started: overlays and spinner are cleared, playerInView is
                                // set so ALL_ADS_COMPLETED can advance, and the ad is reported to
                                // the callback and analytics.
                                case STARTED:
                                    try {
                                        hideMidrollLoading();
                                        playerInView = true;
                                        showBufferring = false;
                                        if (progressBar != null) {
                                            hideLoader();
                                        }
                                        if (getAllStreamParameters(channel) != null
                                                && !getAllStreamParameters(channel).getMidrollLoadingMessage().isEmpty()) {
                                            playerView.removeView(midrollLoadingTextView);
                                        }
                                        if (getExoPlayerCallBack() != null) {
                                            getExoPlayerCallBack().onMidRollAdStarted(event.getAd());
                                        }
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adImpression", "", 1L);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case PAUSED:
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adPaused", "", 1L);
                                    break;
                                case RESUMED:
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adResumed", "", 1L);
                                    break;
                                case SKIPPED:
                                    try {
                                        if (getExoPlayerCallBack() != null) {
                                            getExoPlayerCallBack().onMidRollAdSkipped();
                                        }
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adSkip", "", 1L);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case COMPLETED:
                                    try {
                                        if (progressBar != null && getAllStreamParameters(channel) != null
                                                && getAllStreamParameters(channel).getIsVmap()) {
                                            hideLoader();
                                            showBufferring = false;
                                        }
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adComplete", "", 1L);
                                        if (getExoPlayerCallBack() != null) {
                                            getExoPlayerCallBack().onMidRollAdCompleted();
                                        }
                                        // Between non-VMAP ads, the loading message stays up until
                                        // the next ad starts.
                                        if (getAllStreamParameters(channel) != null && !getAllStreamParameters(channel).getIsVmap()) {
                                            showMidrollLoadingMessage(playerView, context,
                                                    getAllStreamParameters(channel).getMidrollLoadingMessage());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case ALL_ADS_COMPLETED:
                                    try {
                                        // Advances only while the player is still in view; after a
                                        // teardown the event is ignored.
                                        if (playerInView) {
                                            playNext(player, channel);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // A click pauses playback and makes hasPIPModePermission return
                                // false until resumePlayer runs.
                                case CLICKED:
                                    try {
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adClick", "", 1L);
                                        if (player != null) {
                                            player.setPlayWhenReady(false);
                                        }
                                        disablePip = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // A tap restarts playback that a click had paused.
                                case TAPPED:
                                    try {
                                        if (player != null && !player.getPlayWhenReady()) {
                                            player.setPlayWhenReady(true);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        })
                        .build();
                // The loader is linked to the player before any item with this tag is prepared.
                adsLoader.setPlayer(player);
                playerView.setPlayer(player);
                // clientUrl takes priority over the token URL, and audioPlayUrl follows the same
                // choice so audio mode plays the same stream.
                if (!clientUrl.isEmpty()) {
                    audioPlayUrl = clientUrl;
                    mediaItemMidRollAds = new MediaItem.Builder().setUri(Uri.parse(clientUrl))
                            .setAdTagUri(Uri.parse(adTagUrl)).build();
                } else {
                    audioPlayUrl = getAllStreamParameters(channel).getLivetvTokenUrl();
                    mediaItemMidRollAds = new MediaItem.Builder()
                            .setUri(Uri.parse(getAllStreamParameters(channel).getLivetvTokenUrl()))
                            .setAdTagUri(Uri.parse(adTagUrl)).build();
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "preFetchMidroll", e.getLocalizedMessage(), 1L);
        }
    }

    /**
     * Creates the preroll ImaAdsLoader that init uses, with a 50-second ad preload timeout. An ad
     * error falls back to plain content through resumeAfterPreRollFail. The events drive
     * prerollStarted, the preroll callbacks and analytics. At CONTENT_RESUME_REQUESTED, the played
     * duration is stored as preRollDuration so ad time does not count as watched content. A click
     * pauses playback and blocks picture-in-picture; a tap resumes it.
     */
    private void prerollAdsListener(SimpleExoPlayer player, Context context, String channel) {
        try {
            prerollStarted = false;
            adsLoader = new ImaAdsLoader.Builder(context)
                    .setAdPreloadTimeoutMs(50000L)
                    .setAdErrorListener(event -> {
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adError", "", 1L);
                        try {
                            hideLoader();
                            resumeAfterPreRollFail(context, channel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .setAdEventListener(event -> {
                        try {
                            switch (event.getType()) {
                                case LOG:
                                    try {
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adLog", "", 1L);
                                        if (adsLoader != null) {
                                            adsLoader.release();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // Ad started: spinner off, prerollStarted set so resumePlayer
                                // leaves the position alone, and the callback told.
                                case STARTED:
                                    try {
                                        hideLoader();
                                        prerollStarted = true;
                                        if (getExoPlayerCallBack() != null) {
                                            getExoPlayerCallBack().onPreRollAdStarted(event.getAd());
                                        }
                                        // Reset to 0, so the measurement at
                                        // CONTENT_RESUME_REQUESTED is not reduced by a value from
                                        // an earlier preroll.
                                        preRollDuration = 0;
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adImpression", "", 1L);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case PAUSED:
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adPaused", "", 1L);
                                    break;
                                case RESUMED:
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adResumed", "", 1L);
                                    break;
                                case SKIPPED:
                                    try {
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adSkip", "", 1L);
                                        prerollStarted = false;
                                        if (getExoPlayerCallBack() != null) {
                                            getExoPlayerCallBack().onPreRollAdSkipped();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case COMPLETED:
                                    try {
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adComplete", "", 1L);
                                        prerollStarted = false;
                                        if (getExoPlayerCallBack() != null) {
                                            getExoPlayerCallBack().onPreRollAdCompleted();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case CONTENT_RESUME_REQUESTED:
                                    try {
                                        // Re-arms the first-play setup so content after the ad
                                        // reports its play and sets up the controls.
                                        isLivePlayEventPassed = false;
                                        prerollStarted = false;
                                        if (player != null) {
                                            // Measured with preRollDuration still 0, so the stored
                                            // value is the whole time played from the baseline up
                                            // to the ad's end.
                                            preRollDuration = getPlayerPlayedDuration(player);
                                        }
                                        if (progressBar != null) {
                                            showBufferring = true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case ALL_ADS_COMPLETED:
                                    prerollStarted = false;
                                    showBufferring = false;
                                    break;
                                case CLICKED:
                                    try {
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adClick", "", 1L);
                                        if (player != null) {
                                            player.setPlayWhenReady(false);
                                        }
                                        disablePip = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case TAPPED:
                                    try {
                                        if (player != null && !player.getPlayWhenReady()) {
                                            player.setPlayWhenReady(true);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case AD_BUFFERING:
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channel + " - LIVE", "adBuffering", "", 1L);
                                    break;
                                // The spinner goes off once the ads have loaded.
                                case LOADED:
                                    hideLoader();
                                    showBufferring = false;
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Interprets a polling body or an internal marker. "s=ad_s", "ad_scte" and "ad_id3" start a
     * break only when no break is running, the matching source (polling, scte35 or id3) is listed
     * in getEnableMidrollVia, and the player is not in picture-in-picture; each resets the ad
     * counters. "s=ad_e" ends a running break whatever its source. Bodies are trimmed before
     * comparison, and any other body is ignored.
     */
    private void processResponse(String response, SimpleExoPlayer player, String channel) {
        if (!midrollStarted && getAllStreamParameters(channel).getEnableMidrollVia().contains("polling")
                && response.trim().equals("s=ad_s") && !isInPIPMode) {
            midrollStarted = true;
            isLivePlaying = false;
            midAdIndex = 0;
            noOfAds = 0;
            startMidroll(player, channel);
        } else if (!midrollStarted && getAllStreamParameters(channel).getEnableMidrollVia().contains("scte35")
                && response.trim().equals("ad_scte") && !isInPIPMode) {
            midrollStarted = true;
            isLivePlaying = false;
            midAdIndex = 0;
            noOfAds = 0;
            startMidroll(player, channel);
        } else if (!midrollStarted && getAllStreamParameters(channel).getEnableMidrollVia().contains("id3")
                && response.trim().equals("ad_id3") && !isInPIPMode) {
            midrollStarted = true;
            isLivePlaying = false;
            midAdIndex = 0;
            noOfAds = 0;
            startMidroll(player, channel);
        } else if (response.trim().equals("s=ad_e")) {
            midrollStarted = false;
            if (!isLivePlaying) {
                if (getAllStreamParameters(channel) != null) {
                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channel).getMidrollResumingMessage());
                    // Setting the count to the maximum makes an IMA callback still in flight
                    // resume content in playNext instead of starting another ad.
                    noOfAds = getAllStreamParameters(channel).getMaxMidrollAds();
                }
                if (adsLoader != null) {
                    adsLoader.release();
                    adsLoader = null;
                }
                hideMidrollLoading();
                // VMAP breaks are discarded and the listener re-attached to the same player; other
                // breaks reload content through resumeContent.
                if (getAllStreamParameters(channel) != null && getAllStreamParameters(channel).getIsVmap()) {
                    if (imaAdsManager != null) {
                        imaAdsManager.discardAdBreak();
                    }
                    if (player != null) {
                        isLivePlayEventPassed = false;
                        handlePlayerEventListener(context, playerView, player, channel);
                    }
                } else {
                    resumeContent(channel);
                }
                isLivePlaying = true;
            }
        }
    }

    /**
     * Releases the CastPlayer and ends the current cast session with stopCasting set to true, so
     * the receiver stops too. Does nothing when there is no cast player.
     */
    private void releaseCastingPlayer() {
        try {
            if (castPlayer != null) {
                if (mediaRouter != null) {
                    mediaRouter.removeCallback(mediaRouterCallback);
                }
                castPlayer.release();
                if (mCastContext != null) {
                    mCastContext.getSessionManager().endCurrentSession(true);
                }
                castPlayer = null;
                mCastContext = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down local playback: polling, player, media session, audio player, and the midroll and
     * preroll loaders. Views, cast setup and config stay in place. Clearing initCalled lets init
     * build a new player afterwards.
     */
    private void releaseInternally() {
        try {
            stopPolling();
            playerInView = false;
            initCalled = false;
            if (player != null) {
                player.release();
                player = null;
            }
            if (mediaSession != null) {
                mediaSession.release();
            }
            if (audioPlayerManager != null) {
                audioPlayerManager.release();
                // audioManager is cleared together with the audio player, so the watchdog stops
                // re-requesting focus.
                audioManager = null;
                audioPlayerManager = null;
            }
            hideMidrollLoading();
            // A running midroll break is marked as ended here when a loader exists.
            if (midrollStarted) {
                if (adsLoader != null) {
                    adsLoader.release();
                    midrollStarted = false;
                }
            }
            // The player link is removed before the release.
            if (adsLoader != null) {
                adsLoader.setPlayer(null);
                adsLoader.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the data source factory only when none exists; an existing one is kept.
     */
    private void resetDataSourceFactory() {
        try {
            if (context != null && dataSourceFactory == null) {
                dataSourceFactory = new DefaultDataSourceFactory(context,
                        com.google.android.exoplayer2.util.Util.getUserAgent(context, "Evvolin Library " + context.getPackageName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops local playback before casting or an audio/video switch. It does the same work as
     * releaseInternally, but stop(true) first resets the player, and the steps run in a different
     * order.
     */
    private void resetOnCasting() {
        try {
            playerInView = false;
            initCalled = false;
            stopPolling();
            if (player != null) {
                player.stop(true);
                player.release();
                player = null;
            }
            if (mediaSession != null) {
                mediaSession.release();
            }
            hideMidrollLoading();
            if (midrollStarted) {
                if (adsLoader != null) {
                    adsLoader.release();
                    midrollStarted = false;
                }
            }
            if (audioPlayerManager != null) {
                audioPlayerManager.release();
                audioManager = null;
                audioPlayerManager = null;
            }
            if (adsLoader != null) {
                adsLoader.setPlayer(null);
                adsLoader.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh selector with default parameters, used before building a player outside init.
     */
    private void resetTrackSelector() {
        try {
            if (context != null) {
                trackSelectorParameters = (builder = new DefaultTrackSelector.ParametersBuilder(context)).build();
                trackSelector = new DefaultTrackSelector(context);
                trackSelector.setParameters(trackSelectorParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays content without any ad tag. It is used when a preroll fails, after a token retry, by
     * tap-to-retry, and from the playback listener. It builds a player only if none exists, using
     * the default renderers rather than init's factory. It plays clientUrl or the token URL,
     * starts midroll polling when allowed, re-arms the first-play setup and keeps a user pause.
     * After release() it does nothing except hide the midroll message.
     */
    private void resumeAfterPreRollFail(Context context, String channel) {
        try {
            if (progressBar != null) {
                // The spinner is marked as expected, so the watchdog leaves it up until the player
                // is ready.
                showBufferring = true;
            }
            if (getAllStreamParameters(channel) != null && context != null && !EvvolinConstants.isPlayerReleased) {
                prerollStarted = false;
                // An existing player is kept and only its media item is replaced.
                if (player == null) {
                    resetTrackSelector();
                    resetDataSourceFactory();
                    DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                            .setAdsLoaderProvider(unusedAdTagUri -> adsLoader)
                            .setAdViewProvider(playerView);
                    if (player != null) {
                        player.release();
                    }
                    player = new SimpleExoPlayer.Builder(context)
                            .setMediaSourceFactory(mediaSourceFactory)
                            .setTrackSelector(trackSelector)
                            .build();
                    resetDataSourceFactory();
                    playerView.setPlayer(player);
                }
                MediaItem item;
                if (!clientUrl.isEmpty()) {
                    audioPlayUrl = clientUrl;
                    item = new MediaItem.Builder().setUri(Uri.parse(clientUrl)).build();
                } else {
                    audioPlayUrl = getAllStreamParameters(channel).getLivetvTokenUrl();
                    item = new MediaItem.Builder().setUri(Uri.parse(getAllStreamParameters(channel).getLivetvTokenUrl())).build();
                }
                try {
                    player.setMediaItem(item);
                    player.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                player.setPlayWhenReady(true);
                playerDuration = 0;
                // Unlike the playback listener's start condition, this one does not check
                // disablePreroll or disableAds.
                if (!getAllStreamParameters(channel).getDisableMidrollAdtags() && !pollingStarted && !playerIsPaused) {
                    startPollingForMidroll(player, channel, 15000L);
                }
                isLivePlaying = true;
                // Re-arms the first-play setup, which the listener attached next carries out.
                isLivePlayEventPassed = false;
                handlePlayerEventListener(context, playerView, player, channel);
                if (playerIsPaused) {
                    pausePlayer();
                }
            }
            hideMidrollLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns from a midroll break to content. It reuses the player or builds one, loads clientUrl
     * or the token URL without an ad tag, forces the controller visible, re-arms the first-play
     * setup, hides the spinner and message, and keeps a user pause. Unlike resumeAfterPreRollFail,
     * it does not start polling itself.
     */
    private void resumeContent(String channel) {
        try {
            if (getAllStreamParameters(channel) != null && context != null && !EvvolinConstants.isPlayerReleased) {
                prerollStarted = false;
                if (player == null) {
                    resetTrackSelector();
                    resetDataSourceFactory();
                    DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                            .setAdsLoaderProvider(unusedAdTagUri -> adsLoader)
                            .setAdViewProvider(playerView);
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                    player = new SimpleExoPlayer.Builder(context)
                            .setMediaSourceFactory(mediaSourceFactory)
                            .setTrackSelector(trackSelector)
                            .build();
                    playerView.setPlayer(player);
                }
                MediaItem item;
                if (!clientUrl.isEmpty()) {
                    audioPlayUrl = clientUrl;
                    item = new MediaItem.Builder().setUri(Uri.parse(clientUrl)).build();
                } else {
                    audioPlayUrl = getAllStreamParameters(channel).getLivetvTokenUrl();
                    item = new MediaItem.Builder().setUri(Uri.parse(getAllStreamParameters(channel).getLivetvTokenUrl())).build();
                }
                try {
                    player.setMediaItem(item);
                    player.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playerView.setPlayer(player);
                // Auto-show lets the controller appear again after ads have hidden it.
                playerView.setControllerAutoShow(true);
                playerDuration = 0;
                playerView.setUseController(true);
                playerView.showController();
                player.setPlayWhenReady(true);
                isLivePlaying = true;
                isLivePlayEventPassed = false;
                handlePlayerEventListener(context, playerView, player, channel);
                if (progressBar != null) {
                    hideLoader();
                    showBufferring = false;
                }
                if (playerIsPaused) {
                    pausePlayer();
                }
            }
            hideMidrollLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the "Live Audio" label over the player, creating it on the first call. The bottom
     * margin is the controller height minus 16 px, so the label ends above the controls; a 120 px
     * controller gives 104.
     */
    private void setDynamicAudioTextView(Context context) {
        try {
            if (dynamicAudioTextView == null) {
                dynamicAudioTextView = new TextView(context);
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dynamicAudioTextView.setLayoutParams(params);
                params.setMargins(0, 0, 0, controlView.getHeight() - 16);
                dynamicAudioTextView.setPadding(4, 4, 4, 4);
                dynamicAudioTextView.setBackgroundColor(Color.BLACK);
                dynamicAudioTextView.setTextColor(Color.WHITE);
                dynamicAudioTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                dynamicAudioTextView.setText("Live Audio");
                playerView.addView(dynamicAudioTextView);
            } else {
                dynamicAudioTextView.setVisibility(View.VISIBLE);
            }
            // A timeout of 0 keeps the controls showing for as long as audio mode lasts.
            playerView.setControllerShowTimeoutMs(0);
            playerView.showController();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An error goes to the callback's onError when one is registered, and otherwise only to the
     * log.
     */
    private void setErrorCallBack(Exception e) {
        if (getExoPlayerCallBack() != null) {
            getExoPlayerCallBack().onError(e);
        } else {
            e.printStackTrace();
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit; the window's other flags are left unchanged.
     */
    private void setFullscreen(boolean fullscreen, Activity activity) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        if (fullscreen) {
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * Opens the quality dialog at most once at a time, and the dismiss callback clears the flag.
     * The host must be a FragmentActivity; otherwise the cast throws and the exception is caught.
     */
    private void setVideoQualitySelector() {
        try {
            if (!isShowingTrackSelectionDialog && TrackSelectionDialog.willHaveContent(trackSelector)) {
                isShowingTrackSelectionDialog = true;
                TrackSelectionDialogNew.createForPlayer(player, dialog -> isShowingTrackSelectionDialog = false)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 0: portrait, 1: landscape with ad view, otherwise full height
    private void setWViewHeight(int mode) {
        try {
            if (webViewParams != null) {
                if (mode == 0) {
                    // For example, a 2000 px tall screen gives 640, 1720 or 2000.
                    webViewParams.height = (int) (getDeviceHeight(context) * 0.32);
                } else if (mode == 1) {
                    webViewParams.height = (int) (getDeviceHeight(context) * 0.86);
                } else {
                    webViewParams.height = getDeviceHeight(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Web view mode: the channel's web page is shown over the player view instead of a player,
     * with JavaScript and file access on. An interstitial may be loaded for release to show. The
     * spinner stays up until myWebClient.onPageFinished.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(PlayerView playerView, Context context) {
        try {
            if (getAllStreamParameters(channelName) != null) {
                EvvolinAnalytics.getEvvolinAnalytics().initAnalytics(context, channelName);
                MobileAds.initialize(context);
                if (getAllStreamParameters(channelName).getLivetvInterstitialBack()
                        && getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob() != null
                        && !getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob().isEmpty()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(context, getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob(), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    mInterstitialAd = null;
                                }

                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    mInterstitialAd = interstitialAd;
                                }
                            });
                }
                if (context != null) {
                    webView = showWebView(playerView, context);
                }
                webView.loadUrl(getAllStreamParameters(channelName).getWebViewUrl());
                showLoading(playerView, context);
                // myWebClient handles the spinner and link routing; ChromeClient handles the
                // page's fullscreen video.
                webView.setWebViewClient(new myWebClient(playerView, context));
                webView.setWebChromeClient(new ChromeClient());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setCacheMode(-1);
                isInWebView = true;
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "setupWebView", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Shows the error overlay. The spinner is hidden, and the overlay is created once and then
     * reused. The text is the given message or, when that is empty, the config's network or player
     * error message, with fixed fallbacks when there is no config. Tapping it while online
     * releases the player and retries without preroll, through the token request or
     * resumeAfterPreRollFail. With web view enabled, the retry step is skipped. Polling is stopped
     * at the end.
     */
    private void showError(Context context, PlayerView playerView, String channel, String message) {
        try {
            if (progressBar != null) {
                hideLoader();
                showBufferring = false;
            }
            if (context != null) {
                try {
                    if (dynamicTextView == null) {
                        dynamicTextView = new TextView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        dynamicTextView.setLayoutParams(params);
                        dynamicTextView.setPadding(4, 4, 4, 4);
                        dynamicTextView.setBackgroundColor(Color.BLACK);
                        dynamicTextView.setTextColor(Color.WHITE);
                        dynamicTextView.setGravity(Gravity.CENTER);
                        dynamicTextView.setVisibility(View.VISIBLE);
                        playerView.addView(dynamicTextView);
                    } else {
                        dynamicTextView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (dynamicTextView != null) {
                // The empty message chooses between network and player text by
                // isInternetAvailable, which the monitor sets before calling here when offline.
                if (message.isEmpty()) {
                    if (getAllStreamParameters(channel) != null) {
                        if (!isInternetAvailable) {
                            dynamicTextView.setText(getAllStreamParameters(channel).getNetworkErrorMessage());
                        } else {
                            dynamicTextView.setText(getAllStreamParameters(channel).getPlayerErrorMessage());
                        }
                    } else if (!isInternetAvailable) {
                        dynamicTextView.setText("Check Internet Connection!!");
                    } else {
                        dynamicTextView.setText("Some issue occurs!!");
                    }
                } else {
                    dynamicTextView.setText(message);
                }
                // Tap to retry
                dynamicTextView.setOnClickListener(view -> {
                    // The retry needs the network; offline, a toast is shown and the overlay stays
                    // up.
                    try {
                        if (isInternetAvailable) {
                            if (getAllStreamParameters(channel) != null && context != null) {
                                dynamicTextView.setVisibility(View.GONE);
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    showBufferring = true;
                                }
                                hideMidrollLoading();
                                releaseInternally();
                                if (!getAllStreamParameters(channel).getEnableWebView()) {
                                    if (getAllStreamParameters(channel).getTokenAuthEnabled()) {
                                        getLiveTvUrlUsingToken(context, playerView, channel, false, true);
                                    } else {
                                        resumeAfterPreRollFail(context, channel);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(context, "Check Network Connection!!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            stopPolling();
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "showError", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Like showError, but each call adds a new overlay with the given text, and tapping it does
     * not retry.
     */
    private void showErrorInPip(Context context, PlayerView playerView, String message) {
        if (progressBar != null) {
            hideLoader();
            showBufferring = false;
        }
        TextView errorTextView = new TextView(context);
        errorTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        errorTextView.setPadding(4, 4, 4, 4);
        errorTextView.setBackgroundColor(Color.BLACK);
        errorTextView.setTextColor(Color.WHITE);
        errorTextView.setGravity(Gravity.CENTER);
        errorTextView.setText(message);
        stopPolling();
        playerView.addView(errorTextView);
    }

    /**
     * Shows or hides the audio animation overlay. It is created once and loads the
     * ic_evvolin_audio_only drawable by name through Glide. The margins leave 72 px at the top and
     * the controller height minus 16 px at the bottom.
     */
    private void showGif(Context context, boolean show) {
        try {
            if (gifImageView == null) {
                gifImageView = new ImageView(context);
                getDeviceHeight((Activity) context);
                playerView.getHeight();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                gifImageView.setLayoutParams(params);
                gifImageView.setElevation(48.0F);
                params.gravity = Gravity.CENTER;
                params.setMargins(0, 72, 0, controlView.getHeight() - 16);
                gifImageView.setPadding(0, 0, 0, 16);
                gifImageView.setBackgroundColor(Color.BLACK);
                gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                gifImageView.setBackgroundColor(Color.BLACK);
                playerView.addView(gifImageView);
                Glide.with(context)
                        .load(context.getResources().getIdentifier("ic_evvolin_audio_only", "drawable", context.getPackageName()))
                        .into(gifImageView);
            } else {
                gifImageView.setVisibility(View.VISIBLE);
            }
            if (!show) {
                gifImageView.setVisibility(View.GONE);
            } else {
                gifImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spinner in a centred 144 by 144 px box, added to the player view on first use and only made
     * visible afterwards. It sets showBufferring so the watchdog leaves it up.
     */
    private void showLoading(PlayerView playerView, Context context) {
        try {
            if (progressBar == null) {
                ViewGroup group = new RelativeLayout(context);
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                progressBar.setIndeterminate(true);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setElevation(32.0F);
                progressBar.getIndeterminateDrawable().setColorFilter(0xFF808080, PorterDuff.Mode.MULTIPLY);
                progressBar.setPadding(4, 4, 4, 4);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(144, 144);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                group.addView(progressBar, params);
                playerView.addView(group);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            showBufferring = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty messages are ignored, so a channel without a configured message shows nothing.
     * An existing overlay gets the new text.
     */
    private void showMidrollLoadingMessage(PlayerView playerView, Context context, String message) {
        try {
            if (message != null && !message.isEmpty()) {
                if (midrollLoadingTextView == null) {
                    midrollLoadingTextView = new TextView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    midrollLoadingTextView.setLayoutParams(params);
                    midrollLoadingTextView.setTextColor(Color.WHITE);
                    midrollLoadingTextView.setBackgroundColor(Color.BLACK);
                    midrollLoadingTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    midrollLoadingTextView.setPadding(4, 4, 16, 4);
                    midrollLoadingTextView.setGravity(Gravity.CENTER);
                    midrollLoadingTextView.setText(message);
                    midrollLoadingTextView.setTextSize(16.0F);
                    playerView.addView(midrollLoadingTextView);
                    midrollLoadingTextView.setVisibility(View.VISIBLE);
                } else {
                    midrollLoadingTextView.setVisibility(View.VISIBLE);
                    midrollLoadingTextView.setText(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a new WebView in a layout added to the player view, centred and 32% of the screen
     * tall; a 2000 px screen gives 640 px.
     */
    private WebView showWebView(PlayerView playerView, Context context) {
        ViewGroup group = new RelativeLayout(context);
        WebView webView = new WebView(context);
        webView.setVisibility(View.VISIBLE);
        webViewInLandscape = false;
        webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (getDeviceHeight(this.context) * 0.32));
        webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        group.addView(webView, webViewParams);
        playerView.addView(group);
        return webView;
    }

    /**
     * Starts a break: shows the loading message, attaches a fresh playback listener and plays the
     * first ad. With a null player only the message is shown.
     */
    private void startMidroll(SimpleExoPlayer player, String channel) {
        try {
            if (getAllStreamParameters(channel) != null) {
                showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channel).getMidrollLoadingMessage());
            }
            if (player != null) {
                // The event listener is added before the ad item loads, so state changes during
                // the break are seen. Each call replaces the listener added by the previous
                // call.
                handlePlayerEventListener(context, playerView, player, channel);
                playMidroll(player, channel);
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "startMidroll", e.getLocalizedMessage(), 1L);
        }
    }

    // Polls the midroll URL every 3 seconds after the initial delay
    private void startPollingForMidroll(SimpleExoPlayer exoPlayer, String channel, long delay) {
        // The Runnable reposts itself every 3 seconds after the first delay, making one request
        // per tick, until stopPolling removes it. A delay of 15000 gives requests at 15, 18 and 21
        // seconds. Callers check pollingStarted first, because this method does not. In
        // picture-in-picture, or without a context, it stops polling instead.
        try {
            if (!isInPIPMode && context != null) {
                pollingStarted = true;
                if (queue == null) {
                    queue = VolleyQueueProvider.getQueue(context);
                }
                // A new Handler each time; stopPolling only clears callbacks on the latest one.
                pollhandler = new Handler();
                pollhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doHttpCallToPollingUrl(exoPlayer, channel, queue);
                        pollhandler.postDelayed(this, 3000L);
                    }
                }, delay);
            } else {
                stopPolling();
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "startPollingForMidroll", e.getLocalizedMessage(), 1L);
        }
    }

    /**
     * On 2G, both preroll and midroll ads are turned off; on 3G, only midrolls. The midroll flag
     * is written into the shared channel config, so it stays set for later starts of the same
     * channel.
     */
    private void stopAdsWhenSlowNetwork(String channel) {
        try {
            String networkType = EvvolinStatusInit.getNetworkType();
            if (null != getAllStreamParameters(channel)) {
                if (networkType.equalsIgnoreCase("2G")) {
                    disablePreroll = Boolean.TRUE;
                    getAllStreamParameters(channel).setDisableMidrollAdtags(Boolean.TRUE);
                } else if (networkType.equalsIgnoreCase("3G")) {
                    getAllStreamParameters(channel).setDisableMidrollAdtags(Boolean.TRUE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does something only when a loop is marked as started, and clears that mark.
     */
    private void stopPolling() {
        try {
            if (pollingStarted && null != pollhandler) {
                pollhandler.removeCallbacksAndMessages(null);
                pollingStarted = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The quality button is enabled only when there is a player and tracks the dialog can show.
     */
    private void updateButtonVisibility() {
        try {
            if (mStreamQualityIcon != null) {
                mStreamQualityIcon.setEnabled(player != null && TrackSelectionDialog.willHaveContent(trackSelector));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the selector's current parameters back into trackSelectorParameters.
     */
    private void updateTrackSelectorParameters() {
        try {
            if (trackSelector != null) {
                trackSelectorParameters = trackSelector.getParameters();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops audio-only playback and drops the audio player. With no video player left, the next
     * resumePlayer rebuilds video.
     */
    public void audioPlayerPause() {
        if (audioPlayerManager != null) {
            audioPlayerManager.release();
            audioPlayerManager.onLiveTVAudioPause();
            audioPlayerManager = null;
        }
    }

    /**
     * Returns to the portrait layout. In landscape it requests portrait, and when a callback is
     * registered it notifies it and swaps the ad views back. It then sizes the player and overlay
     * to full width at 16:9, restores stable system UI and the action bar, swaps the icon and
     * clears the fullscreen flag. It does nothing in web view mode or before the controls are
     * bound.
     */
    public void closeFullScreenMode(Context context, PlayerView playerView, FrameLayout layout) {
        try {
            if (!isInWebView && mFullScreenIcon != null) {
                Activity activity = (Activity) context;
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onPortrait();
                        if (this.playerView == null) {
                            this.playerView = playerView;
                        }
                        if (mAdViewLandscape != null) {
                            this.playerView.setPadding(0, 0, 0, 0);
                            mAdViewLandscape.setVisibility(View.GONE);
                        }
                        if (mAdViewBottom != null) {
                            mAdViewBottom.setVisibility(View.VISIBLE);
                        }
                        if (mAdViewTop != null) {
                            mAdViewTop.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (this.playerView == null) {
                    this.playerView = playerView;
                }
                // Both the player view and the overlay frame are resized, so they keep matching
                // sizes.
                Util.setPlayerHeightWidth169RatioFullWidth(this.playerView);
                Util.setPlayerHeightWidth169RatioFullWidth(layout);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (activity.getActionBar() != null) {
                    activity.getActionBar().show();
                }
                mExoPlayerFullscreen = false;
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_evvolin_fullscreen));
                setFullscreen(false, activity);
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "closeFullscreenDialog", e.getLocalizedMessage(), 1L);
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    // Reports the seconds played since the last call, capped at 10 seconds
    public void getPlayerDuration() {
        // Example: a last value of 20000 ms and a new value of 26500 ms give a delta of 6500,
        // reported as 6. A jump to 45000 is capped at 10000 and reported as 10. After a restart, a
        // new value of 3000 below the last one reports 3.
        try {
            if (player != null) {
                long playedDuration = getPlayerPlayedDuration(player);
                long delta = playedDuration - playerDuration;
                if (delta < 0) {
                    delta = playedDuration;
                } else if (delta > 10000L) {
                    delta = 10000L;
                }
                playerDuration = playedDuration;
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().getPlayerPlayedDuration(delta / 1000L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether picture-in-picture may be used. It returns false after an ad click and below
     * API 24, and true on API 24 and 25. From API 26 it asks AppOpsManager whether the
     * picture-in-picture op is allowed for this uid and package. Any exception gives false.
     */
    public Boolean hasPIPModePermission(Context context, String packageName) {
        try {
            if (disablePip) {
                return Boolean.FALSE;
            }
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.N) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (sdkInt >= Build.VERSION_CODES.O) {
                    return appOpsManager.checkOpNoThrow("android:picture_in_picture", android.os.Process.myUid(), packageName)
                            == AppOpsManager.MODE_ALLOWED;
                }
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    /**
     * Applies an orientation: landscape opens fullscreen with a full-height web view, and portrait
     * closes fullscreen with the 32% height.
     */
    public void isInLandscape(boolean isLandscape, boolean fromOrientationChange) {
        try {
            if (playerView != null) {
                if (context != null) {
                    if (fromOrientationChange) {
                        if (isLandscape) {
                            openFullscreenDialog(context, playerView.getOverlayFrameLayout());
                            setWViewHeight(2);
                        } else {
                            closeFullScreenMode(context, playerView, playerView.getOverlayFrameLayout());
                            setWViewHeight(0);
                        }
                    } else if (isLandscape) {
                        openFullscreenDialog(context, playerView.getOverlayFrameLayout());
                        setWViewHeight(2);
                    } else {
                        closeFullScreenMode(context, playerView, playerView.getOverlayFrameLayout());
                        setWViewHeight(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the picture-in-picture state. Entering with a player hides the controller, drops the
     * overlays and the ads loader, aborts any running break (VMAP discard, otherwise
     * resumeContent) and stops polling. Leaving restarts polling when allowed and restores the
     * controller. The web view fills the window in picture-in-picture and returns to 86% or 32% of
     * the height afterwards; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
     */
    public void setPlayerInPipMode(Boolean inPipMode) {
        try {
            isInPIPMode = inPipMode;
            boolean inPip = isInPIPMode;
            if (context != null && playerView != null) {
                if (player != null) {
                    if (inPip && getAllStreamParameters(channelName) != null) {
                        if (isVideoPlaying) {
                            playerView.setUseController(false);
                        }
                        hideMidrollLoading();
                        if (adsLoader != null) {
                            adsLoader.release();
                            adsLoader = null;
                        }
                        // A break in progress is ended here. Setting noOfAds to the maximum makes
                        // any late playNext resume content.
                        if (midrollStarted && !isLivePlaying) {
                            showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channelName).getMidrollResumingMessage());
                            noOfAds = getAllStreamParameters(channelName).getMaxMidrollAds();
                            if (adsLoader != null) {
                                adsLoader.release();
                                adsLoader = null;
                            }
                            if (getAllStreamParameters(channelName).getIsVmap()) {
                                if (imaAdsManager != null) {
                                    imaAdsManager.discardAdBreak();
                                }
                            } else {
                                resumeContent(channelName);
                            }
                            midrollStarted = false;
                        }
                        stopPolling();
                    } else if (!isInPIPMode) {
                        if (getAllStreamParameters(channelName) != null
                                && !getAllStreamParameters(channelName).getDisableMidrollAdtags() && !pollingStarted && !playerIsPaused) {
                            startPollingForMidroll(player, channelName, 15000L);
                        }
                        if (isVideoPlaying) {
                            playerView.setUseController(true);
                        }
                    }
                }
                if (audioPlayerManager != null) {
                    if (mExoCastIcon != null && !isVideoPlaying) {
                        mExoCastIcon.setVisibility(View.GONE);
                    }
                }
                if (isInPIPMode) {
                    if (webViewParams != null) {
                        webViewParams.height = -1;
                        webViewParams.width = -1;
                    }
                } else {
                    if (webViewParams != null) {
                        if (webViewInLandscape) {
                            webViewParams.height = (int) (getDeviceHeight(context) * 0.86);
                            hideSystemUI();
                        } else {
                            webViewParams.height = (int) (getDeviceHeight(context) * 0.32);
                        }
                        webViewParams.width = -2;
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "isPlayerInPipMode", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Moves playback to a cast receiver. It wires the cast button and loads clientUrl or the plain
     * live URL (not the token URL) on the CastPlayer at the default position. It swaps the local
     * play and pause controls for the cast ones, shows a "Playing on" label and stops local
     * playback through resetOnCasting. It hides the fullscreen, audio and quality buttons,
     * notifies the callback, and sends castPlay when the user clicked the cast button. In audio
     * mode, or without config, it only hides the cast button.
     */
    @Override
    public void onCastSessionAvailable() {
        try {
            if (isVideoPlaying && getAllStreamParameters(channelName) != null) {
                playerView.setUseController(true);
                playerView.showController();
                if (mExoCastIcon != null) {
                    mExoCastIcon.setOnClickListener(view -> {
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "castClicked", "", 1L);
                        castClicked[0] = true;
                    });
                    CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                    if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                        mExoCastIcon.setVisibility(View.VISIBLE);
                    }
                    replaceCastStateListener(castState -> {
                        if (castState != CastState.NO_DEVICES_AVAILABLE) {
                            if (mExoCastIcon != null) {
                                mExoCastIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                CastMediaItem castMediaItem = new CastMediaItem.Builder()
                        .setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl()))
                        .setTitle(getAllStreamParameters(channelName).getChromecastTitle())
                        .setMimeType(MIME_TYPE_HLS).build();
                new MediaQueueItem.Builder(mediaItemConverter.toMediaQueueItem(castMediaItem)).build();
                if (player != null) {
                    player.getCurrentPosition();
                }
                try {
                    // C.TIME_UNSET as the start position leaves the receiver at its default
                    // position.
                    if (!clientUrl.isEmpty()) {
                        castPlayer.setMediaItem(new MediaItem.Builder().setUri(Uri.parse(clientUrl))
                                .setMimeType(MIME_TYPE_HLS).build(), C.TIME_UNSET);
                    } else {
                        castPlayer.setMediaItem(new MediaItem.Builder()
                                .setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvUrl()))
                                .setMimeType(MIME_TYPE_HLS).build(), C.TIME_UNSET);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // While casting, the cast pause button is shown, meaning the receiver is expected
                // to be playing.
                mPlayPauseLayout.setVisibility(View.GONE);
                exoPauseCast.setVisibility(View.VISIBLE);
                exoPlayCast.setVisibility(View.GONE);
                exoPlayCast.setOnClickListener(view -> {
                    exoPauseCast.setVisibility(View.VISIBLE);
                    exoPlayCast.setVisibility(View.GONE);
                    castPlayer.setPlayWhenReady(true);
                });
                exoPauseCast.setOnClickListener(view -> {
                    exoPauseCast.setVisibility(View.GONE);
                    exoPlayCast.setVisibility(View.VISIBLE);
                    castPlayer.setPlayWhenReady(false);
                });
                if (progressBar != null) {
                    hideLoader();
                    showBufferring = false;
                }
                dynamicCastingTextView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 72);
                dynamicCastingTextView.setLayoutParams(params);
                dynamicCastingTextView.setPadding(4, 4, 4, 4);
                dynamicCastingTextView.setBackgroundColor(Color.BLACK);
                dynamicCastingTextView.setTextColor(Color.WHITE);
                dynamicCastingTextView.setGravity(Gravity.CENTER);
                // A current cast session is needed here; the device's friendly name goes into the
                // label.
                CastSession currentCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                dynamicCastingTextView.setText("Playing on " + currentCastSession.getCastDevice().getFriendlyName());
                hideMidrollLoading();
                resetOnCasting();
                playerView.addView(dynamicCastingTextView);
                if (playerView.isControllerVisible()) {
                    playerView.showController();
                }
                dynamicCastingTextView.setOnClickListener(view -> playerView.showController());
                mFullScreenButton.setVisibility(View.GONE);
                mAudioPlayerIcon.setVisibility(View.GONE);
                mStreamQualityIcon.setVisibility(View.GONE);
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onCastingStarted();
                }
                // castClicked is cleared after use, so a later session not started from the button
                // sends no castPlay.
                if (castClicked[0]) {
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "castPlay", "", 1L);
                    castClicked[0] = false;
                    isCastPlayed = true;
                }
            } else {
                if (mExoCastIcon != null) {
                    mExoCastIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "onCastSessionAvailable", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Returns from casting. It sends castPlayEnd if a cast play was reported, restores the local
     * controls and shows the spinner. It rebuilds local playback without preroll through the token
     * request or the plain URL, keeps a user pause, then notifies the callback and hides the
     * label. After release, with the context null, it only releases the cast player.
     */
    @Override
    public void onCastSessionUnavailable() {
        try {
            if (context != null) {
                if (isCastPlayed) {
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "castPlayEnd", "", 1L);
                    isCastPlayed = false;
                }
                mPlayPauseLayout.setVisibility(View.VISIBLE);
                mFullScreenButton.setVisibility(View.VISIBLE);
                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getAudioOnPlayer()) {
                    mAudioPlayerIcon.setVisibility(View.VISIBLE);
                }
                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableSettings()) {
                    mStreamQualityIcon.setVisibility(View.VISIBLE);
                } else {
                    mStreamQualityIcon.setVisibility(View.GONE);
                }
                showBufferring = true;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    showBufferring = true;
                }
                // Cleared so init builds a new local player.
                initCalled = false;
                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                    getLiveTvUrlUsingToken(context, playerView, channelName, false, false);
                } else {
                    getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                    init(playerView, channelName, false);
                }
                if (playerIsPaused) {
                    pausePlayer();
                }
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onCastingEnded();
                }
                if (dynamicCastingTextView != null) {
                    dynamicCastingTextView.setVisibility(View.GONE);
                }
            } else {
                releaseCastingPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enters fullscreen. In portrait it requests landscape, sends the fullScreen event and, when a
     * callback is registered, switches to the landscape ad view. The player view and overlay then
     * take full width and 86% of the screen height when a landscape ad view is set, or full height
     * otherwise; 1080 px gives 928. The action bar is hidden, the icon swapped and FLAG_FULLSCREEN
     * set. The layout params must be FrameLayout ones; otherwise the cast throws and the error
     * goes to onError.
     */
    public void openFullscreenDialog(Context context, FrameLayout layout) {
        try {
            Activity activity = (Activity) context;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE", "fullScreen", "", 1L);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onLandScape();
                    if (mAdViewLandscape != null) {
                        mAdViewLandscape.setVisibility(View.VISIBLE);
                    }
                    if (mAdViewBottom != null) {
                        mAdViewBottom.setVisibility(View.GONE);
                    }
                    if (mAdViewTop != null) {
                        mAdViewTop.setVisibility(View.GONE);
                    }
                }
            }
            if (playerView != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                layoutParams.width = -1;
                if (mAdViewLandscape != null) {
                    layoutParams.height = (int) (getDeviceHeight(activity) * 0.86);
                } else {
                    layoutParams.height = getDeviceHeight(activity);
                }
                playerView.setLayoutParams(layoutParams);
            }
            if (layout != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.width = -1;
                if (mAdViewLandscape != null) {
                    layoutParams.height = (int) (getDeviceHeight(activity) * 0.86);
                } else {
                    layoutParams.height = getDeviceHeight(activity);
                }
                layout.setLayoutParams(layoutParams);
                layout.setVisibility(View.VISIBLE);
            }
            if (activity.getActionBar() != null) {
                activity.getActionBar().hide();
            }
            if (mFullScreenIcon != null) {
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_evvolin_fullscreen_exit));
            }
            mExoPlayerFullscreen = true;
            setFullscreen(true, activity);
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "openFullscreenDialog", e.getLocalizedMessage(), 1L);
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    /**
     * Pauses video and background work. The paused flag is set first, so rebuild paths keep the
     * pause. Then the view and player pause, the network monitor and polling stop, and audio focus
     * is given up unless in picture-in-picture.
     */
    public void pausePlayer() {
        try {
            playerIsPaused = true;
            if (player != null && context != null) {
                if (playerView != null) {
                    playerView.onPause();
                    player.pause();
                    // With the monitor stopped, a reconnect does not restart a paused stream;
                    // resumePlayer starts the monitor again.
                    EvvolinNetworkManager.from(context).stop();
                    stopPolling();
                    if (audioManager != null && !isInPIPMode) {
                        audioManager.abandonAudioFocus(audioRequestFocus);
                        audioManager = null;
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "pausePlayer", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Stops the video and hands playback to a EvvolinAudioPlayerManager on the last URL played,
     * whether that was the client, token or midroll stream URL.
     */
    public void playAudioFromVideo(Context context) {
        // Spinner, midroll message and error overlay are cleared, so only the audio overlays stay
        // on the player view.
        if (progressBar != null) {
            hideLoader();
            showBufferring = false;
        }
        hideMidrollLoading();
        if (dynamicTextView != null) {
            dynamicTextView.setVisibility(View.GONE);
        }
        if (player != null) {
            player.stop(true);
        }
        showGif(context, false);
        setDynamicAudioTextView(context);
        closeFullScreenMode(this.context, playerView, playerView.getOverlayFrameLayout());
        liveButton.setVisibility(View.GONE);
        mVideoPlayerIcon.setVisibility(View.VISIBLE);
        mAudioPlayerIcon.setVisibility(View.GONE);
        if (mExoCastIcon != null) {
            mExoCastIcon.setVisibility(View.GONE);
        }
        if (mStreamQualityIcon != null) {
            mStreamQualityIcon.setVisibility(View.GONE);
        }
        // Local player and ad loaders are torn down before the audio player starts.
        resetOnCasting();
        // With isVideoPlaying false, reconnects keep the cast button hidden, and cast sessions do
        // not take over.
        isVideoPlaying = false;
        audioPlayerManager = new EvvolinAudioPlayerManager(context, playerView, channelName, Boolean.FALSE, audioPlayUrl);
    }

    /**
     * Final teardown. isPlayerReleased stops every rebuild path, and audio focus is given up. A
     * loaded interstitial is shown in web view mode, or when the played duration reaches the
     * configured number of seconds; a setting of 30 shows it after 30000 ms or more. The player,
     * loaders, polling, cast state listener, router callback, media session and audio player are
     * freed. The context is set to null last, so methods that check it do nothing afterwards.
     */
    public void release() {
        try {
            if (context != null) {
                EvvolinConstants.isPlayerReleased = true;
                initCalled = false;
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(audioRequestFocus);
                }
                if (progressBar != null) {
                    hideLoader();
                    showBufferring = false;
                }
                try {
                    if (mInterstitialAd != null && getAllStreamParameters(channelName) != null
                            && getAllStreamParameters(channelName).getEnableWebView() && !isInPIPMode) {
                        mInterstitialAd.show(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (player != null) {
                    try {
                        // The threshold is configured in seconds and compared in milliseconds, so
                        // it is multiplied by 1000.
                        if (mInterstitialAd != null && !isInPIPMode && getAllStreamParameters(channelName) != null
                                && getPlayerPlayedDuration(player) >= getAllStreamParameters(channelName).getVideoplayDurationForInterstitalInSecs().intValue() * 1000) {
                            mInterstitialAd.show(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (adsLoader != null) {
                        adsLoader.release();
                    }
                    player.release();
                    player = null;
                    trackSelector = null;
                }
                stopPolling();
                if (mCastContext != null && castStateListener != null) {
                    mCastContext.removeCastStateListener(castStateListener);
                    castStateListener = null;
                }
                if (mediaRouter != null) {
                    mediaRouter.removeCallback(mediaRouterCallback);
                }
                if (mediaSession != null) {
                    mediaSession.release();
                }
                if (audioPlayerManager != null) {
                    audioPlayerManager.release();
                    audioPlayerManager = null;
                }
                if (adsLoader != null) {
                    adsLoader.setPlayer(null);
                    adsLoader.release();
                }
                if (context != null) {
                    context = null;
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "release", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Resumes after a pause. With a player, it restarts the network monitor, prepares, resumes and
     * requests focus. Then, when a break is running and no polling loop is active, it restarts
     * polling after 100 ms; otherwise, when no preroll is running, it seeks to the live edge.
     * Without a player, as after audio mode or casting, it rebuilds video through
     * playVideoFromAudio.
     */
    public void resumePlayer() {
        try {
            playerIsPaused = false;
            disablePip = false;
            if (player != null && context != null && playerView != null) {
                autoPlayOnInternetConnection();
                player.prepare();
                playerView.onResume();
                player.setPlayWhenReady(true);
                AudioFocusManagerForPip(context);
                if (midrollStarted && getAllStreamParameters(channelName) != null
                        && !getAllStreamParameters(channelName).getDisableMidrollAdtags() && !pollingStarted) {
                    startPollingForMidroll(player, channelName, 100L);
                } else if (!prerollStarted) {
                    player.seekToDefaultPosition();
                }
            } else {
                playVideoFromAudio(context);
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "resumePlayer", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * The three ad containers are switched between by openFullscreenDialog and
     * closeFullScreenMode.
     */
    public void setBottomAdView(RelativeLayout mAdViewBottom) {
        this.mAdViewBottom = mAdViewBottom;
    }

    public void setLandscapeAdView(RelativeLayout mAdViewLandscape) {
        this.mAdViewLandscape = mAdViewLandscape;
    }

    public void setTopAdView(RelativeLayout mAdViewTop) {
        this.mAdViewTop = mAdViewTop;
    }

    /**
     * Writes the static field, so the callback changes for every instance.
     */
    public void setExoPlayerCallBack(VidExoPlayerCallBack vidExoPlayerCallBack) {
        PlayerManagerAdapter.vidExoPlayerCallBack = vidExoPlayerCallBack;
    }

    /**
     * WebView client for web view mode: it hides the spinner when a page finishes and routes links
     * in shouldOverrideUrlLoading. Its context field holds the value passed in, separate from the
     * outer Activity field.
     */
    class myWebClient extends WebViewClient {
        Context context;
        PlayerView playerView;

        private myWebClient(PlayerView playerView, Context context) {
            this.context = context;
            this.playerView = playerView;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar != null) {
                hideLoader();
                showBufferring = false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Web links open in an external browser
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The spinner is hidden on any navigation attempt, because the WebView does not load
            // http and https links itself.
            try {
                if (progressBar != null) {
                    hideLoader();
                    showBufferring = false;
                }
                // http and https links go to an external viewer, and other URLs are loaded in
                // place. Returning true cancels the WebView's own handling in both cases.
                if (request.getUrl().getPath() != null && (request.getUrl().toString().startsWith("http://")
                        || request.getUrl().toString().startsWith("https://"))) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString())));
                } else {
                    view.loadUrl(request.getUrl().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Handles the page's HTML5 fullscreen video. Showing it attaches the page's view to the
     * window's decor view, saves the UI flags and orientation, and goes fullscreen. Hiding it
     * restores them and returns to the portrait layout.
     */
    private class ChromeClient extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        ChromeClient() {
        }

        /**
         * Clears the immersive flags and FLAG_FULLSCREEN on the activity window.
         */
        private void showSystemUI() {
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        /**
         * No poster while no custom view is shown.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(context.getApplicationContext().getResources(), 2130837573);
        }

        /**
         * Same immersive fullscreen flags as the outer hideSystemUI.
         */
        void hideSystemUI() {
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        /**
         * Removes the page's view, restores the saved UI flags and orientation, tells the WebView
         * the view is hidden, and closes fullscreen. It depends on a view having been shown first,
         * since that sets mCustomViewCallback.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) context.getWindow().getDecorView()).removeView(mCustomView);
            mCustomView = null;
            context.getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            context.setRequestedOrientation(mOriginalOrientation);
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
            showSystemUI();
            closeFullScreenMode(context, playerView, playerView.getOverlayFrameLayout());
            // Leaving the custom view sets the 0.32 height and clears webViewInLandscape; entering
            // it sets 0.86 and sets the flag. isPlayerInPipMode reads the flag to choose the
            // height after PIP.
            webViewParams.height = (int) (getDeviceHeight(context) * 0.32);
            webViewInLandscape = false;
        }

        /**
         * A second show request while a view is already showing hides the current one instead of
         * stacking a new one.
         */
        @Override
        public void onShowCustomView(View customView, WebChromeClient.CustomViewCallback customViewCallback) {
            if (mCustomView != null) {
                onHideCustomView();
                return;
            }
            mCustomView = customView;
            // Saved before anything changes, so onHideCustomView can restore them.
            mOriginalSystemUiVisibility = context.getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = context.getRequestedOrientation();
            mCustomViewCallback = customViewCallback;
            ((FrameLayout) context.getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            hideSystemUI();
            // Goes through the same fullscreen layout as the player, then sets the web view to 86%
            // of the screen height.
            openFullscreenDialog(context, playerView.getOverlayFrameLayout());
            webViewParams.height = (int) (getDeviceHeight(context) * 0.86);
            webViewInLandscape = true;
        }
    }

}
