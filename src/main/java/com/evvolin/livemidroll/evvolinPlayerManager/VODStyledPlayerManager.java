/*
 * Plays a VOD list through one static SimpleExoPlayer with an IMA preroll, and hands playback to a
 * static CastPlayer when a Cast session starts and back again when it ends. The constructors start
 * the build, either at once or from the config load listener. initializeExoPlayer then creates the
 * player, ads loader, media session, controls and an audio focus poll, guarded by
 * isAlreadyInitialized, so each rebuild must clear that flag first, directly or through
 * resetOnCasting. The listener added in handlePlayerEventListener advances through the list on
 * STATE_ENDED via playNextVideo, or shows a replay icon after the last item. The network monitor
 * tears the player down on loss and rebuilds it on return, while videoPosition and currPos carry
 * the place across rebuilds.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static androidx.mediarouter.media.MediaControlIntent.CATEGORY_REMOTE_PLAYBACK;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.RemotePlaybackClient;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.evvolin.constants.EvvolinConstants;
import com.gardania.starnews.hin.R;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.livemidroll.callbacks.VodExoPlayerCallBack;
import com.evvolin.livemidroll.qualitySwitch.TrackSelectionDialog;
import com.evvolin.livemidroll.qualitySwitch.TrackSelectionDialogNew;
import com.evvolin.livemidroll.evvolinExoCast.CastMediaItem;
import com.evvolin.livemidroll.evvolinExoCast.DefaultMediaItemConverter;
import com.evvolin.model.ChannelModel;
import com.evvolin.model.VODModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;
import com.evvolin.screen_handler.UpdateServices;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Plays a list of VOD items one after another on a single shared ExoPlayer. It adds an IMA
 * preroll, Cast route handling, a fullscreen toggle, audio focus handling, network loss recovery
 * and analytics events. Channel settings come from EvvolinConstants.newChannelMap, keyed by
 * channelName.
 */
public class VODStyledPlayerManager implements Player.Listener, SessionAvailabilityListener {

    private static final String TAG = VODStyledPlayerManager.class.getSimpleName() + "PD--";
    /**
     * Static, so one player is shared by every instance of this class. initializeExoPlayer
     * releases any existing one through releaseInternally before building another, and
     * resetOnCasting, release and releaseInternally set it back to null.
     */
    private static SimpleExoPlayer exoPlayer;
    private Context context;
    private ImaAdsLoader adsLoader;
    private MediaItem mediaItem;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioRequestFocus;
    /**
     * Set only by the five-argument constructor. When true, initializeExoPlayer writes an empty
     * preroll tag into the ChannelModel held in EvvolinConstants.newChannelMap, so the change
     * stays on that shared model for later builds.
     */
    private boolean isDisableAdsFromClient = false;
    /**
     * Index into listOfVOD of the item being played. playNextVideo advances it, changeWithNewVOD
     * resets it to 0, and onCastSessionUnavailable copies it from the cast player's current
     * window.
     */
    private int videoPosition = 0;
    /**
     * Cached size of listOfVOD, taken at construction and in changeWithNewVOD. End-of-list checks
     * compare videoPosition with sizeOfList - 1, so it must be refreshed whenever the list is
     * swapped.
     */
    private int sizeOfList = 0;
    /**
     * Playback position in milliseconds, saved when the network drops or copied back when casting
     * ends. initializeExoPlayer seeks to it when it is above zero, and changeWithNewVOD resets it
     * to 0.
     */
    private long currPos = 0;
    /**
     * Written by the network monitor. showError reads it to choose between the network and player
     * messages, and the error view's tap handler reads it to decide between rebuilding and showing
     * a toast.
     */
    private boolean isInternetAvailable = true;
    /**
     * Toggled by openFullscreenDialog and closeFullScreenMode. The fullscreen button reads it to
     * choose which of the two to call.
     */
    private Boolean mExoPlayerFullscreen = false;
    /**
     * Set by pausePlayer and cleared by resumePlayer and by a READY state with content playing.
     * initializeExoPlayer and onCastSessionUnavailable read it, so a player rebuilt while the user
     * had paused stays paused.
     */
    private boolean playerIsPaused = false;
    private boolean onCastSessionAvailableCalled = false;
    private boolean onCastSessionUnAvailableCalled = false;
    private long playerDuration;
    /**
     * Build guard for initializeExoPlayer. onCastSessionUnavailable, the error view's retry and
     * changeWithNewVOD clear it directly before rebuilding, and resetOnCasting clears it when it
     * releases the player.
     */
    private boolean isAlreadyInitialized;
    private boolean playInterstitial;
    /**
     * Filled by the load callback in initializeExoPlayer, or set to null when loading fails.
     * release() shows it once playback has passed the channel's threshold.
     */
    private InterstitialAd mInterstitialAdBackPress;
    /**
     * Analytics state only. STATE_BUFFERING sets it and STATE_ENDED clears it, so a READY that
     * follows buffering sends "resume" instead of the play_ event.
     */
    private boolean isPause = false;
    private PlayerView playerView;
    private ArrayList<VODModel> listOfVOD;
    private String channelName;
    private RemotePlaybackClient remotePlaybackClient;
    private static MediaRouter.RouteInfo mRoute;
    private MediaRouter mediaRouter;
    private MediaSessionCompat mediaSession;
    private MediaSourceFactory mediaSourceFactory;
    private DefaultMediaItemConverter mediaItemConverter;
    private boolean isInPIPMode;
    private MediaRouteSelector mSelector;
    private LinearLayout mPlayPauseLayout;

    private CastContext mCastContext;
    private CastSession mCastSession;
    /**
     * A single listener instance, so the remove-then-add pairs in the READY handler and in
     * onCastSessionAvailable keep exactly one registration on the CastContext.
     */
    private final CastStateListener castStateListener = new CastStateListener() {
        @Override
        public void onCastStateChanged(int i) {
            // The listener only ever shows the icon. A change back to NO_DEVICES_AVAILABLE leaves
            // its visibility as it was.
            if (i != CastState.NO_DEVICES_AVAILABLE) {
                if (mExoCastIcon != null) {
                    mExoCastIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * The casting label is created in onCastSessionAvailable only while this field is null, and
     * removeExtraView nulls it, so a new cast session gets a fresh label rather than a second one.
     */
    private TextView dynamicCastingTextView,errorTextView;
    private ImageView exoPlayCast, exoPauseCast;
    private MediaRouteButton mExoCastIcon;
    private ImageView mStreamQualityIcon;
    private TextView exo_duration;
    private DefaultTimeBar exo_progress;
    private TextView exo_position;

    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    private RelativeLayout mAdViewTop = null;
    private RelativeLayout mAdViewBottom = null;
    private RelativeLayout mAdViewLandscape = null;
    private boolean isPlaying;
    private boolean isShowingTrackSelectionDialog;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private DefaultTrackSelector trackSelector;
    private static final String MIME_TYPE_MP4 = MimeTypes.VIDEO_MP4;
    private static final String MIME_TYPE_HLS = MimeTypes.APPLICATION_M3U8;

    private DataSource.Factory dataSourceFactory;
    /**
     * Public and static, and replaced on every build after the old instance's listener is removed
     * and the instance is released.
     */
    public static CastPlayer vodCastPlayer;
    private VodExoPlayerCallBack vodExoPlayerCallBack;

    private ImageView thumbnailImageView;
    private ImageView replayImageView;
    private ProgressBar progressBar;


    /**
     * Stores the inputs, shows a spinner, releases PlayerManager's cast player and starts
     * UpdateServices. It then builds the player, either now or once config reading completes, and
     * starts network monitoring.
     */
    public VODStyledPlayerManager(final Context context, final String channelName, final PlayerView playerView,
                                  final ArrayList<VODModel> listOfVOD) {
        // Returning here leaves every field at its default. Later public calls that check context
        // then skip their work.
        if (context == null || playerView == null) {
            return;
        }
        try {

            if (this.listOfVOD!=null && !this.listOfVOD.isEmpty()){
                this.listOfVOD.clear();
            }
            this.context = context;
            this.playerView = playerView;
            this.listOfVOD = listOfVOD;
            this.channelName = channelName;
            isAlreadyInitialized = false;
            EvvolinConstants.isPlayerReleased = false;
            playerDuration = 0;
            playInterstitial = false;

            showLoading();

            // Releases the cast player held statically by PlayerManager before this manager builds
            // its own vodCastPlayer in initializeExoPlayer.
            if (PlayerManager.castPlayer != null) {
                PlayerManager.castPlayer.release();
            }
            isInPIPMode = false;
            // A null listOfVOD throws here. The outer catch then skips the service start, the
            // build and network monitoring.
            sizeOfList = listOfVOD.size();
            try {
                Intent serviceIntent = new Intent(context, UpdateServices.class);
                context.startService(serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When config is still unread, readConfig is started and the build waits for the load
            // listener. The listener reads this.channelName when it runs, so the channel current
            // at that moment is built. Either path builds only when newChannelMap has an entry for
            // the channel.
            if (!EvvolinConstants.isConfigReadingCompleted) {
                EvvolinStatusInit.readConfig(context, channelName);
                EvvolinStatusInit.setEvvolinLoadListener(() -> {
                    if (getStreamParameters(this.channelName) != null) {
                        initializeExoPlayer(true);
                    }
                });
            } else {
                if (getStreamParameters(channelName) != null) {
                    initializeExoPlayer(true);
                }
            }
            // Registered after the build attempt, so connectivity changes can rebuild the player
            // even if this first build did not run.
            autoPlayOnInternetConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as the four-argument constructor, plus the client switch that suppresses the VOD
     * preroll for every build made by this instance.
     */
    public VODStyledPlayerManager(Context context, String channelName, PlayerView styledPlayerView, ArrayList<VODModel> listOfVOD, Boolean isDisabledFromClient) {

        if (context == null || styledPlayerView == null) {
            return;
        }
        try {

            if (this.listOfVOD!=null && !this.listOfVOD.isEmpty()){
                this.listOfVOD.clear();
            }
            this.context = context;
            this.playerView = styledPlayerView;
            this.listOfVOD = listOfVOD;
            this.channelName = channelName;
            // A null isDisabledFromClient throws on unboxing here. The outer catch then skips the
            // rest, so no player is built, although context and playerView are already stored.
            this.isDisableAdsFromClient = isDisabledFromClient;
            isAlreadyInitialized = false;
            EvvolinConstants.isPlayerReleased = false;
            playerDuration = 0;
            playInterstitial = false;
            showLoading();
            if (PlayerManager.castPlayer != null) {
                PlayerManager.castPlayer.release();
            }
            isInPIPMode = false;
            sizeOfList = listOfVOD.size();

            try {
                Intent serviceIntent = new Intent(context, UpdateServices.class);
                context.startService(serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!EvvolinConstants.isConfigReadingCompleted) {
                EvvolinStatusInit.readConfig(context, channelName);
                EvvolinStatusInit.setEvvolinLoadListener(() -> {
                    if (getStreamParameters(this.channelName) != null) {
                        initializeExoPlayer(true);
                    }
                });
            } else {
                if (getStreamParameters(channelName) != null) {
                    initializeExoPlayer(true);
                }
            }

            autoPlayOnInternetConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call stores a new ImaAdsLoader in adsLoader. The caller must attach it with setPlayer
     * afterward, as initializeExoPlayer and playNextVideo do. If the build throws, adsLoader keeps
     * whatever it held before.
     */
    private void prerollAdsListener(SimpleExoPlayer player, Context context, String channelName) {
        try {
            adsLoader = new ImaAdsLoader.Builder(context)
                    .setAdErrorListener(adErrorEvent -> {
                        try {
                            EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "adError", "", 1);
                            Log.d(TAG, "Preroll Ad Error Event: " + adErrorEvent.getError().getErrorCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .setAdEventListener(adEvent -> {
                        try {
                            Log.d(TAG, "Preroll AdEvent: " + adEvent.getType().toString());
                            // Each IMA event type maps to one analytics action under "<channel> -
                            // VOD". Types without a case fall through to default and send nothing.
                            switch (adEvent.getType()) {
                                case LOG: {
                                    try {
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "adLog", "", 1);
                                        Log.d(TAG, "Preroll log error msg:" + adEvent.getAdData().toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                                case AD_BUFFERING: {
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "adBuffering", "", 1);
                                    break;
                                }
                                // The thumbnail and spinner added before playback are removed when
                                // the ad starts, so the ad is visible under the controls.
                                case STARTED: {
                                    try {
                                        if (getExoPlayerCallBack() != null) {
                                            getExoPlayerCallBack().onPreRollAdStarted(adEvent.getAd());
                                        }

                                        removeExtraView();
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "adImpression", "", 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                                case PAUSED: {
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "adPaused", "", 1);
                                    break;
                                }
                                case RESUMED: {
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "adResumed", "", 1);
                                    break;
                                }
                                case COMPLETED: {
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "adComplete", "", 1);
                                    if (getExoPlayerCallBack() != null) getExoPlayerCallBack().onPreRollAdCompleted();
                                    break;
                                }
                                // A click pauses the content player. A later TAPPED event resumes
                                // it only when it is still paused.
                                case CLICKED: {
                                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "adClick", "", 1);
                                    if (player != null) {
                                        try {
                                            player.setPlayWhenReady(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    break;
                                }
                                case SKIPPED: {
                                    try {
                                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "adsKIP", "", 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                                // Resumes only when playWhenReady is false, so a tap during normal
                                // ad playback changes nothing.
                                case TAPPED: {
                                    try {
                                        if (player != null && !player.getPlayWhenReady()) {
                                            player.setPlayWhenReady(true);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the whole playback stack once per cycle of isAlreadyInitialized: cast player, route
     * selector, analytics, an optional interstitial, the thumbnail, data source and track
     * selector, the ExoPlayer with IMA, the media session, the controls and the audio focus poll.
     * With isPrerollEnable true, the channel's VOD preroll tag is attached to the first item.
     * Rebuilds after network loss, cast end or a retry pass false, so they play the item without
     * an ad tag.
     */
    private void initializeExoPlayer(boolean isPrerollEnable) {
        try {
            // Returning here leaves isAlreadyInitialized unchanged, so a later call can still
            // build once the channel entry, context and view exist.
            if (getStreamParameters(channelName) == null || context == null || playerView == null) {
                return;
            }
            if (isAlreadyInitialized) {
                return;
            }
            // Set before any work, so a build that throws partway leaves the flag true. Later
            // calls then return at once until a caller clears it.
            isAlreadyInitialized = true;
            if (isDisableAdsFromClient) {
                getStreamParameters(channelName).setVodPrerollAdtag("");
            }

            try {
                if (videoPosition > listOfVOD.size()) {
                    videoPosition = (listOfVOD.size() - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new CastPlayer is created and listened to on every build, after the previous one
            // is released. This class's own Player.Listener methods are all empty.
            mCastContext = CastContext.getSharedInstance(context);
            if (vodCastPlayer != null) {
                vodCastPlayer.removeListener(this);
                vodCastPlayer.release();
            }
            vodCastPlayer = new CastPlayer(mCastContext);
            vodCastPlayer.addListener(this);
            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();

            // The remote-playback selector built here is used both for the router discovery
            // callback below and for the cast icon in initFullScreenButton, so it must exist
            // before those calls.
            mediaRouter = MediaRouter.getInstance(context);
            mSelector = new MediaRouteSelector.Builder().addControlCategory(CATEGORY_REMOTE_PLAYBACK).build();


            // Analytics init and the contentStart event run on every build, including rebuilds
            // after network return, cast end or a retry.
            EvvolinAnalytics.getEvvolinAnalytics().initAnalytics(context, channelName);
            EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "contentStart", "", 1);

            mediaItemConverter = new DefaultMediaItemConverter();


            // The back-press interstitial is requested only when the channel enables it and has a
            // non-empty AdMob id. The load result arrives later through the callback.
            MobileAds.initialize(context);
            if (getStreamParameters(channelName) != null) {
                if (getStreamParameters(channelName).getVodInterstitialBack() &&
                        getStreamParameters(channelName).getVodInterstitialIdAdmob() != null &&
                        !getStreamParameters(channelName).getVodInterstitialIdAdmob().isEmpty()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(context, getStreamParameters(channelName).getVodInterstitialIdAdmob(), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                                    mInterstitialAdBackPress = interstitialAd;
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    mInterstitialAdBackPress = null;
                                }
                            });
                }
            }

            // Shows the current item's thumbnail with a spinner until READY removes them. An empty
            // list throws here and ends the build with the guard set, so changeWithNewVOD shows
            // the error view for a size of 0 instead of calling this method.
            showThumbnail(listOfVOD.get(videoPosition).getThumnailUrl());
            // The user agent sent with media requests carries the app's package name.
            dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent
                    (context, "Evvolin VOD Library " + context.getPackageName()));
            trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(context).build();
            trackSelector = new DefaultTrackSelector(context);
            trackSelector.setParameters(trackSelectorParameters);

            // Casts context to Activity. Any other context throws ClassCastException, which the
            // outer catch swallows with isAlreadyInitialized already true.
            boolean preferExtensionDecoders = ((Activity) context)
                    .getIntent()
                    .getBooleanExtra("prefer_extension_decoders", false);
            RenderersFactory renderersFactory = com.evvolin.livemidroll.Util.buildRenderersFactory(context, preferExtensionDecoders);
            // The provider lambda reads the adsLoader field when ExoPlayer asks for a loader, not
            // at this line. The loader that prerollAdsListener stores below is therefore the one
            // used for the ad tag.
            MediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                    .setAdsLoaderProvider(unusedAdTagUri -> adsLoader)
                    .setAdViewProvider(playerView);

            // Any existing static player, even one built by another instance, is released here
            // together with its focus request, router callback, media session and ads loader.
            if (exoPlayer != null) {
                releaseInternally();

            }

            // Rewind and fast-forward in the controller each move 10000 ms.
            exoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory)
                    .setMediaSourceFactory(mediaSourceFactory)
                    .setTrackSelector(trackSelector)
                    .setSeekBackIncrementMs(10000)
                    .setSeekForwardIncrementMs(10000)
                    .build();

            playerView.setPlayer(exoPlayer);
            // The loader is built and attached after the player exists and before setMediaItem, so
            // IMA is bound to this player when the ad tag is resolved.
            prerollAdsListener(exoPlayer, context, channelName);
            adsLoader.setPlayer(exoPlayer);
            // The tag is attached only with preroll enabled and a non-empty tag. For example, a
            // channel with an empty tag, or one blanked by isDisableAdsFromClient, gets a plain
            // item.
            if (isPrerollEnable) {
                boolean isAdtagforVOD = (getStreamParameters(channelName).getVodPrerollAdtag() != null && !getStreamParameters(channelName).getVodPrerollAdtag().isEmpty());
                if (isAdtagforVOD) {
                    mediaItem = new MediaItem.Builder()
                            .setUri(Uri.parse(listOfVOD.get(videoPosition).getVideoUrl()))
                            .setAdTagUri(Uri.parse(getStreamParameters(channelName).getVodPrerollAdtag()))
                            .build();
                } else {
                    mediaItem = new MediaItem.Builder()
                            .setUri(Uri.parse(listOfVOD.get(videoPosition).getVideoUrl()))
                            .build();
                }
            } else {
                mediaItem = new MediaItem.Builder()
                        .setUri(Uri.parse(listOfVOD.get(videoPosition).getVideoUrl()))
                        .build();
            }
            // The item is prepared and set to play here. playWhenReady is set again below from
            // playerIsPaused, after the seek.
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.prepare();
            exoPlayer.setPlayWhenReady(true);
            // Registers this class's own listener. The playback handling is in the separate
            // listener added by handlePlayerEventListener.
            exoPlayer.addListener(this);
            playerView.requestLayout();
            playerView.setUseController(true);
            playerView.showController();
            try {
                // Resumes from the saved position. For example, a currPos of 45000 after a network
                // drop restarts the item at 45 s, while 0 starts it from the beginning.
                if (currPos > 0) {
                    exoPlayer.seekTo(currPos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Keeps a user pause across rebuilds. After pausePlayer, a rebuild triggered by cast
            // end or network return is left paused.
            if (playerIsPaused) {
                exoPlayer.setPlayWhenReady(false);
            } else {
                exoPlayer.setPlayWhenReady(true);
            }
            // Requests audio focus and checks the audio mode. During a call or ringtone this can
            // pause the player just built.
            AudioFocusManagerForPip();

            // Discovery keeps running until releaseInternally or release removes this callback.
            mediaRouter.addCallback(mSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
            // A new session is created on every build, and any previous one still held is
            // released first.
            if (mediaSession != null) {
                mediaSession.release();
            }
            mediaSession = new MediaSessionCompat(context, "com.evvolin.livemidroll");

            // The connector lets media session controls, such as media buttons, drive the new
            // exoPlayer.
            MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
            mediaSessionConnector.setPlayer(exoPlayer);
            mediaSession.setActive(true);
            if (exoPlayer.getPlayWhenReady()) {
                isPlaying = true;
            }

            // Attaches the listener that handles playback states, errors and analytics for this
            // player instance. A new player gets its own listener from its own build.
            handlePlayerEventListener(context, playerView);
            // Wires the controller views for this build. It needs mSelector from above for the
            // cast button.
            initFullScreenButton(context, playerView, playerView.getOverlayFrameLayout(), exoPlayer, channelName);
            initFullScreenDialog(context);

            // Re-requests audio focus every 3 seconds while the player built here is alive
            final SimpleExoPlayer loopPlayer = exoPlayer;
            Handler audioPostHandler = new Handler();
            audioPostHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The poll re-requests focus only while playWhenReady is true and audioManager
                    // is non-null. pausePlayer outside PIP nulls audioManager, so requests stop
                    // until resumePlayer calls AudioFocusManagerForPip again.
                    if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
                        if (audioManager != null) {
                            AudioFocusManagerForPip();
                            Log.e(TAG, "run: audio handler call");
                        }
                    }
                    // A loop whose player has been released (exoPlayer nulled) or replaced by a
                    // later build stops at its next tick, so older builds do not keep polling.
                    if (exoPlayer != null && exoPlayer == loopPlayer) {
                        audioPostHandler.postDelayed(this, 3000);
                    }
                }
            }, 3000);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses an HLS or progressive source from the type inferred from the URI. For example, a
     * path ending in .m3u8 gives HLS and one ending in .mp4 gives progressive. Any other inferred
     * type throws. It uses dataSourceFactory, which exists only after initializeExoPlayer has run.
     */
    private MediaSource buildMediaSource(Uri uri) {
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Subscribes to EvvolinNetworkManager. On loss it saves the position and tears the player
     * down; on return it rebuilds from that position without preroll.
     */
    private void autoPlayOnInternetConnection() {

        EvvolinNetworkManager.from(context)
                .monitor((type, isAvailable, extra) -> {
                    try {
                        if (context != null && playerView != null) {
                            if (isAvailable) {
                                if (errorTextView != null) {
                                    errorTextView.setVisibility(View.GONE);
                                }
                                // Only a change from offline to online rebuilds. Because
                                // isInternetAvailable starts true, an initial available report
                                // only hides the error view.
                                if (!isInternetAvailable) {
                                    isInternetAvailable = true;
                                    // When config is still unread, the rebuild waits for the load
                                    // listener, as in the constructors.
                                    if (!EvvolinConstants.isConfigReadingCompleted) {
                                        EvvolinStatusInit.readConfig(context, channelName);
                                        EvvolinStatusInit.setEvvolinLoadListener(() -> {
                                            removeExtraView();
                                            initializeExoPlayer(false);
                                        });
                                    } else {
                                        try {
                                            removeExtraView();
                                            initializeExoPlayer(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }


                                }
                            } else {
                                // currPos is read before resetOnCasting releases the player,
                                // because the position is lost afterwards. resetOnCasting also
                                // clears isAlreadyInitialized, which lets the rebuild on reconnect
                                // pass the guard.
                                isInternetAvailable = false;
                                if (exoPlayer != null) {
                                    currPos = exoPlayer.getCurrentPosition();
                                }
                                resetOnCasting();
                                // An error view that already exists is only made visible again.
                                // Otherwise showError builds one, and with the flag now false it
                                // shows the channel's network message.
                                if (errorTextView != null) {
                                    errorTextView.setVisibility(View.VISIBLE);
                                } else {
                                    showError(context, playerView, "");
                                }
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
    }



    /**
     * Looks up the custom controller's views by id, hides the cast play and pause buttons, and
     * shows the seek and time views. It then wires the fullscreen toggle and quality icon, and
     * sets up the cast button only when the channel enables casting. View lookups go through the
     * playerView field, not the controller argument.
     */
    private void initFullScreenButton(Context context, PlayerView controller, FrameLayout ExoPlayerFullscreen,
                                      SimpleExoPlayer exoPlayerView, String channelName) {

        try {
            Log.e(TAG, "inside initFullScreenButton: " + playerView );
            // A layout without R.id.custom_controller, or without any of the ids below, throws
            // here. The catch reports the exception through onError and leaves the later fields
            // unset.
            RelativeLayout controlView = (RelativeLayout) playerView.findViewById(R.id.custom_controller);
            mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
            mPlayPauseLayout = controlView.findViewById(R.id.playPause);
            exoPlayCast = controlView.findViewById(R.id.play_cast);
            exoPlayCast.setVisibility(View.GONE);
            exoPauseCast = controlView.findViewById(R.id.pause_cast);
            exoPauseCast.setVisibility(View.GONE);
            controlView.findViewById(R.id.exo_rew).setVisibility(View.VISIBLE);
            controlView.findViewById(R.id.exo_ffwd).setVisibility(View.VISIBLE);
            exo_duration = controlView.findViewById(R.id.exo_duration);
            exo_progress = controlView.findViewById(R.id.exo_progress);
            exo_position = controlView.findViewById(R.id.exo_position);
            mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_frameLayout);

            // Controls stay visible during ads and hide after 3000 ms or on a touch.
            playerView.setControllerHideDuringAds(false);
            playerView.setControllerShowTimeoutMs(3000);
            playerView.setControllerHideOnTouch(true);


            exo_duration.setVisibility(View.VISIBLE);
            exo_progress.setVisibility(View.VISIBLE);
            exo_position.setVisibility(View.VISIBLE);

            // The listener reads mExoPlayerFullscreen on each click, so it alternates between
            // opening and closing.
            mFullScreenButton.setOnClickListener(v -> {
                try {
                    if (!mExoPlayerFullscreen) {
                        // Checks the player passed in at setup. That reference stays non-null even
                        // after that player is released.
                        if (exoPlayerView != null) {
                            openFullscreenDialog(context, ExoPlayerFullscreen);
                        }

                    } else {
                        closeFullScreenMode(context, controller, ExoPlayerFullscreen);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            });


            mStreamQualityIcon = controlView.findViewById(R.id.stream_quality_icon);
            // The quality icon is shown only when the channel enables settings.
            if (getStreamParameters(channelName) != null && getStreamParameters(channelName).getEnableSettings()) {
                mStreamQualityIcon.setVisibility(View.VISIBLE);
            } else {
                mStreamQualityIcon.setVisibility(View.GONE);
            }

            // Enables the icon only when a player exists and the track selector would give the
            // dialog content.
            updateButtonVisibility();
            mStreamQualityIcon.setOnClickListener(v -> {
                setVideoQualitySelector();
            });

            controlView.setElevation(48);

            // With casting disabled, mExoCastIcon is set to null, so every later cast-icon block
            // is skipped by its null check.
            if (getStreamParameters(channelName) != null &&  getStreamParameters(channelName).getEnableCastPlayer()) {
                mExoCastIcon =  controlView.findViewById(R.id.exo_cast_icon);
                mExoCastIcon.setVisibility(View.VISIBLE);
                mExoCastIcon.setRouteSelector(mSelector);
            } else {
                mExoCastIcon = null;
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception in initFullScreenButton with message: " + e.getMessage());
            setErrorCallBack(e);
            e.printStackTrace();
        }


    }


    private void initFullScreenDialog(Context context) {
        try {
            FrameLayout controlView = new FrameLayout(context);
            controlView.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds an anonymous listener to the current exoPlayer. It reports loading, playback states and
     * errors to the callback, drives list advance and overlays, and sends analytics. Its other
     * overrides are empty.
     */
    private void handlePlayerEventListener(Context context, PlayerView playerView) {
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {

                try {

                    Log.e(TAG, "onLoadingChanged: isLoading :: " + isLoading);
                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onLoadingChanged(isLoading);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onPlaybackStateChanged(int state) {
                Log.e(TAG, "onPlayerStateChanged: :: " + state);
                try {

                    String streamingStateMessage = "";
                    // Each state maps to a name that is passed with the READY flag to
                    // onPlayerStateChanged below.
                    if (state == Player.STATE_IDLE) {
                        streamingStateMessage = "STATE_IDLE";

                    } else if (state == Player.STATE_BUFFERING) {
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "buffer", "", 1);

                        streamingStateMessage = "STATE_BUFFERING";
                        // Buffering puts up a fresh spinner. showLoading first removes the
                        // thumbnail and any earlier spinner.
                        showLoading();


                    } else if (state == Player.STATE_READY) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        streamingStateMessage = "STATE_READY";
                        Log.e(TAG, "playing: :: " + state);

                    } else if (state == Player.STATE_ENDED) {
                        streamingStateMessage = "STATE_ENDED";

                        if (getExoPlayerCallBack() != null) {
                            getExoPlayerCallBack().onCurrentVideoEnds();
                        }
                        // Advances while a next item exists. For example, with 3 items, position 1
                        // gives 2 > 1, so the next item plays; position 2 gives 2 > 2 false, so
                        // the replay icon is shown.
                        if ((sizeOfList - 1) > videoPosition) {
                            playNextVideo(false);
                        } else {
                            removeExtraView();
                            showReplayIcon();
                        }

                    }
                    // Sent for every state change, with true only for STATE_READY.
                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onPlayerStateChanged(state == Player.STATE_READY, streamingStateMessage);
                    }

                    // On READY, the replay icon and overlays are removed and the cast button is
                    // bound to the Cast route.
                    if (state == Player.STATE_READY) {
                        try {
                            if (replayImageView != null) {
                                playerView.removeView(replayImageView);
                            }

                            removeExtraView();
                            // Runs only when casting is enabled for the channel and context still
                            // exists.
                            if (mExoCastIcon != null && context != null) {
                                if (mCastContext != null) {
                                    CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                                    if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                        mExoCastIcon.setVisibility(View.VISIBLE);
                                    }
                                    // Each READY state re-registers this manager's single
                                    // CastStateListener, removing it first so it is never added
                                    // twice. The icon is only ever made visible by these listeners.
                                    mCastContext.removeCastStateListener(castStateListener);
                                    mCastContext.addCastStateListener(castStateListener);


                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        // Content playing in READY sends onPlayerPlay and clears playerIsPaused.
                        // Any other state without an ad sends onPlayerPause. For example,
                        // BUFFERING during content, or READY with playWhenReady false, reports a
                        // pause.
                        if (exoPlayer != null && state == Player.STATE_READY && exoPlayer.isPlaying()
                                && !exoPlayer.isPlayingAd() && state == Player.STATE_READY) {
                            removeExtraView();
                            playerIsPaused = false;
                            if (getExoPlayerCallBack() != null) {
                                getExoPlayerCallBack().onPlayerPlay();
                            }
                        } else if (exoPlayer != null && !exoPlayer.isPlayingAd()) {
                            if (getExoPlayerCallBack() != null) {
                                getExoPlayerCallBack().onPlayerPause();
                            }
                            isPlaying = false;
                        }

                        // The same split for ads: READY and playing an ad sends onPlayerAdPlay,
                        // and any other state during an ad sends onPlayerAdPause.
                        if (exoPlayer != null && state == Player.STATE_READY && exoPlayer.isPlaying()
                                && exoPlayer.isPlayingAd() && state == Player.STATE_READY) {

                            if (getExoPlayerCallBack() != null) {
                                getExoPlayerCallBack().onPlayerAdPlay();

                            }

                        } else if ((exoPlayer != null && exoPlayer.isPlayingAd())) {
                            if (getExoPlayerCallBack() != null) {
                                getExoPlayerCallBack().onPlayerAdPause();

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each READY sends the item's duration in whole seconds. For example, 125400
                    // ms is sent as 125.
                    if (state == Player.STATE_READY) {
                        long duration = exoPlayer.getDuration();
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                        String event = "totalLiveWatchDurationSecs_" + channelName;
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", event, channelName, seconds);
                        // A READY that follows buffering, including the first one after prepare,
                        // sends "resume". A READY without buffering since the last READY or ENDED
                        // sends play_.
                        if (isPause) {
                            isPause = false;
                            EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "resume", "", 1);
                        } else {
                            event = "play_" + channelName;
                            EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", event, channelName, 1);
                        }
                    }

                    // Every buffering state counts as a pause in analytics and arms the resume
                    // event above.
                    if (state == Player.STATE_BUFFERING) {
                        isPause = true;
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "pause", "", 1);
                    }

                    if (state == Player.STATE_ENDED) {
                        isPause = false;
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "end", "", 1);
                    }
                    updateButtonVisibility();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            // Hides the spinner, forwards the error to the callback, then shows an error view
            // whose text depends on the error code.
            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                try {

                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    Log.d(TAG, "error.type: " + error.getErrorCodeName() + " with message: " + error.getMessage());
                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onPlayerError(error);
                    }
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "playerError", error.getMessage(), error.errorCode);
                    // Five codes show the channel's player message with a suffix naming the type.
                    // For example, a bad HTTP status gives the message plus
                    // "(TYPE_BAD_HTTP_STATUS)". Other codes, or a missing or empty channel
                    // message, go to showError with empty text, which picks the text by
                    // connectivity.
                    switch (error.errorCode) {
                        case PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE: {
                            Log.d(TAG, "TYPE_SOURCE: " + error.getLocalizedMessage());
                            if (getStreamParameters(channelName) != null && getStreamParameters(channelName).getPlayerErrorMessage() != null && !getStreamParameters(channelName).getPlayerErrorMessage().isEmpty()) {
                                showError(context, playerView, getStreamParameters(channelName).getPlayerErrorMessage() + "\n(TYPE_SOURCE)");
                            } else {
                                showError(context, playerView, "");
                            }

                            break;
                        }
                        case PlaybackException.ERROR_CODE_UNSPECIFIED: {
                            Log.d(TAG, "TYPE_UNSPECIFIED: " + error.getLocalizedMessage());
                            if (getStreamParameters(channelName) != null && getStreamParameters(channelName).getPlayerErrorMessage() != null && !getStreamParameters(channelName).getPlayerErrorMessage().isEmpty()) {
                                showError(context, playerView, getStreamParameters(channelName).getPlayerErrorMessage() + "\n(TYPE_UNSPECIFIED)");
                            } else {
                                showError(context, playerView, "");
                            }
                            break;
                        }
                        case PlaybackException.ERROR_CODE_REMOTE_ERROR: {
                            Log.d(TAG, "TYPE_REMOTE: " + error.getLocalizedMessage());
                            if (getStreamParameters(channelName) != null && getStreamParameters(channelName).getPlayerErrorMessage() != null && !getStreamParameters(channelName).getPlayerErrorMessage().isEmpty()) {
                                showError(context, playerView, getStreamParameters(channelName).getPlayerErrorMessage() + "\n(TYPE_REMOTE)");
                            } else {
                                showError(context, playerView, "");
                            }
                            break;
                        }
                        case PlaybackException.ERROR_CODE_TIMEOUT: {
                            Log.d(TAG, "TYPE_TIMEOUT: " + error.getLocalizedMessage());
                            if (getStreamParameters(channelName) != null && getStreamParameters(channelName).getPlayerErrorMessage() != null && !getStreamParameters(channelName).getPlayerErrorMessage().isEmpty()) {
                                showError(context, playerView, getStreamParameters(channelName).getPlayerErrorMessage() + "\n(TYPE_TIMEOUT)");
                            } else {
                                showError(context, playerView, "");
                            }

                            break;
                        }
                        case PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS: {
                            Log.d(TAG, "TYPE_BAD_HTTP_STATUS: " + error.getLocalizedMessage());
                            if (getStreamParameters(channelName) != null && getStreamParameters(channelName).getPlayerErrorMessage() != null && !getStreamParameters(channelName).getPlayerErrorMessage().isEmpty()) {
                                showError(context, playerView, getStreamParameters(channelName).getPlayerErrorMessage() + "\n(TYPE_BAD_HTTP_STATUS)");
                            } else {
                                showError(context, playerView, "");
                            }
                            break;
                        }
                        default: {
                            Log.d(TAG, "Some Error with Player " + error.getMessage());
                            showError(context, playerView, "");

                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

            }

            @Override
            public void onEvents(Player player, Player.Events events) {

            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onAvailableCommandsChanged(Player.Commands availableCommands) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, @Player.TimelineChangeReason int reason) {

            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {

            }

            @Override
            public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {

            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

            }

            @Override
            public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {

            }

            @Override
            public void onTracksChanged(Tracks tracks) {

            }

            @Override
            public void onSeekBackIncrementChanged(long seekBackIncrementMs) {

            }

            @Override
            public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {

            }

            @Override
            public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPlayerErrorChanged(@Nullable PlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

            }

            @Override
            public void onAudioSessionIdChanged(int audioSessionId) {

            }

            @Override
            public void onAudioAttributesChanged(AudioAttributes audioAttributes) {

            }

            @Override
            public void onVolumeChanged(float volume) {

            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {

            }

            @Override
            public void onRenderedFirstFrame() {

            }

            @Override
            public void onCues(List<Cue> cues) {
            }

            @Override
            public void onMetadata(Metadata metadata) {

            }


            @Override
            public void onCues(@NonNull CueGroup cueGroup) {

            }

            @Override
            public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

            }

            @Override
            public void onDeviceVolumeChanged(int volume, boolean muted) {

            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {

            }
        });
    }


    /**
     * Builds one CastMediaItem per VODModel, with its URI, title and a MIME type from the inferred
     * content type. If an item fails, the items built up to that point are returned.
     */
    private ArrayList<CastMediaItem> AllMediaItems(ArrayList<VODModel> mediaItemList) {
        ArrayList<CastMediaItem> allMediaItem = new ArrayList<>();
        allMediaItem.clear();

        Log.e(TAG, "AllMediaItems sizeOfList " + sizeOfList);
        try {
            for (int i = 0; i < mediaItemList.size(); i++) {

                int mediaType = com.google.android.exoplayer2.util.Util.inferContentType(Uri.parse(mediaItemList.get(i).getVideoUrl()));
                // Only HLS gets MIME_TYPE_HLS; every other inferred type is labelled
                // MIME_TYPE_MP4.
                String mimeType = mediaType == C.TYPE_HLS ? MIME_TYPE_HLS : MIME_TYPE_MP4;
                CastMediaItem castMediaItem = new CastMediaItem.Builder()
                        .setUri(Uri.parse(mediaItemList.get(i).getVideoUrl()))
                        .setTitle(mediaItemList.get(i).getTitle())
                        .setMimeType(mimeType)
                        .build();

                allMediaItem.add(castMediaItem);
                Log.e(TAG, "AllMediaItems inside " + mediaItemList.get(i).getVideoUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return allMediaItem;
    }

    /**
     * Switches the UI to cast controls, loads the VOD list into vodCastPlayer from the current
     * item and position, then releases the local player.
     */
    @Override
    public void onCastSessionAvailable() {
        try {
            if (!onCastSessionAvailableCalled) {
                onCastSessionUnAvailableCalled = false;

                playerView.setUseController(true);
                playerView.showController();
                if (mExoCastIcon != null) {
                    CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                    if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                        mExoCastIcon.setVisibility(View.VISIBLE);
                    }
                    mCastContext.removeCastStateListener(castStateListener);
                    mCastContext.addCastStateListener(castStateListener);
                    mExoCastIcon.setOnClickListener(view -> {
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "castClicked", "", 1);

                    });
                }
                // The cast queue repeats the whole list, with the same HLS-or-MP4 MIME rule as
                // AllMediaItems and no titles.
                List<MediaItem> castMediaItems = new ArrayList<>();
                for (VODModel vodModel : listOfVOD) {
                    Uri castUri = Uri.parse(vodModel.getVideoUrl());
                    castMediaItems.add(new MediaItem.Builder()
                            .setUri(castUri)
                            .setMimeType(Util.inferContentType(castUri) == C.TYPE_HLS ? MIME_TYPE_HLS : MIME_TYPE_MP4)
                            .build());
                }
                // Cast starts at the current item. It takes the live local position when the
                // player still exists, or the saved currPos when a network drop has already
                // released it.
                vodCastPlayer.setMediaItems(castMediaItems, videoPosition,
                        exoPlayer != null ? exoPlayer.getCurrentPosition() : currPos);


                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "castPlay", "", 1);

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The label is created only when none is showing and names the connected device.
                // removeExtraView nulls the field, so each session gets a new label.
                if (dynamicCastingTextView == null) {
                    dynamicCastingTextView = new TextView(context);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            72);
                    dynamicCastingTextView.setLayoutParams(linearParams);
                    dynamicCastingTextView.setPadding(4, 4, 4, 4);
                    dynamicCastingTextView.setBackgroundColor(Color.BLACK);
                    dynamicCastingTextView.setTextColor(Color.WHITE);
                    dynamicCastingTextView.setGravity(Gravity.CENTER);
                    mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                    dynamicCastingTextView.setText("Playing on " + mCastSession.getCastDevice().getFriendlyName());
                    playerView.addView(dynamicCastingTextView);
                }
                if (playerView.isControllerVisible()) {
                    playerView.showController();
                }
                // Swaps the local play/pause group for the cast pair. Cast starts in the playing
                // state, so only the pause button is shown.
                mPlayPauseLayout.setVisibility(View.GONE);
                exoPauseCast.setVisibility(View.VISIBLE);
                exoPlayCast.setVisibility(View.GONE);
                exoPlayCast.setOnClickListener(view -> {
                    exoPauseCast.setVisibility(View.VISIBLE);
                    exoPlayCast.setVisibility(View.GONE);
                    vodCastPlayer.setPlayWhenReady(true);
                });
                exoPauseCast.setOnClickListener(view -> {
                    exoPauseCast.setVisibility(View.GONE);
                    exoPlayCast.setVisibility(View.VISIBLE);
                    vodCastPlayer.setPlayWhenReady(false);

                });
                dynamicCastingTextView.setOnClickListener(v -> {
                    playerView.showController();
                });
                // Hides fullscreen, quality and the time bar while casting.
                // onCastSessionUnavailable restores them.
                mFullScreenButton.setVisibility(View.GONE);
                mStreamQualityIcon.setVisibility(View.GONE);

                exo_duration.setVisibility(View.INVISIBLE);
                exo_progress.setVisibility(View.INVISIBLE);
                exo_position.setVisibility(View.INVISIBLE);
                // The local player is released only after its position has been handed to the cast
                // player above.
                resetOnCasting();
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onCastingStarted();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Restores the local controls, copies the cast index and position back, rebuilds the local
     * player without preroll and re-applies a user pause.
     */
    @Override
    public void onCastSessionUnavailable() {
        try {
            if (context != null && !onCastSessionUnAvailableCalled) {

                // These views come from initFullScreenButton. If that setup failed, this throws
                // and the catch skips the rebuild.
                mPlayPauseLayout.setVisibility(View.VISIBLE);
                EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - VOD", "castPlayEnd", "", 1);
                mFullScreenButton.setVisibility(View.VISIBLE);
                if (getStreamParameters(channelName) != null && getStreamParameters(channelName).getEnableSettings()) {
                    mStreamQualityIcon.setVisibility(View.VISIBLE);
                } else {
                    mStreamQualityIcon.setVisibility(View.GONE);
                }

                exo_duration.setVisibility(View.VISIBLE);
                exo_progress.setVisibility(View.VISIBLE);
                exo_position.setVisibility(View.VISIBLE);

                // Copies the cast index and position unless both are zero. For example, index 2
                // at 0 ms, or index 0 at 30000 ms, is copied, while index 0 at 0 ms keeps the
                // local videoPosition and currPos.
                if (vodCastPlayer.getCurrentPosition()!=0 || vodCastPlayer.getCurrentWindowIndex()!=0) {
                    videoPosition = vodCastPlayer.getCurrentWindowIndex();
                    currPos = vodCastPlayer.getCurrentPosition();

                }

                removeExtraView();
                // Cleared so the rebuild passes the initializeExoPlayer guard.
                isAlreadyInitialized = false;
                initializeExoPlayer(false);

                // initializeExoPlayer already starts a paused player as paused. pausePlayer also
                // stops it and abandons focus outside PIP.
                if (playerIsPaused) {
                    pausePlayer();
                }
                // onCastSessionAvailable clears the flag again, so only a repeated unavailable
                // callback without a new cast session skips this block.
                onCastSessionUnAvailableCalled = true;
                onCastSessionAvailableCalled = false;
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onCastingEnded();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Keeps the route chosen in the media router in the static mRoute. Only routes with
     * remote-playback control update it.
     */
    private MediaRouter.Callback mediaRouterCallback = new MediaRouter.Callback() {


        // Callback for when the user selects a route (play-on option) to use

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
            Log.d(TAG, "onRouteSelected: route=" + info);
            try {
                if (info.supportsControlCategory(CATEGORY_REMOTE_PLAYBACK)) {
                    mRoute = info;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Callback for when the user unselects a played-on option

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info, int reason) {
            Log.d(TAG, "onRouteUnselected: route=" + info);
            try{    if (info.supportsControlCategory(CATEGORY_REMOTE_PLAYBACK)) {
                if (mRoute != null && remotePlaybackClient != null) {
                    remotePlaybackClient.release();
                    remotePlaybackClient = null;
                }
                mRoute = info;

            }}
            catch (Exception e) {
                e.printStackTrace();
            }
        }


    };

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {

    }

    @Override
    public void onTracksChanged(Tracks tracks) {

    }

    /**
     * These ad containers are swapped by the fullscreen methods: top and bottom in portrait,
     * landscape in fullscreen. The swap happens only while a callback is set.
     */
    public void setTopAdView(RelativeLayout mAdView) {
        mAdViewTop = mAdView;
    }

    public void setBottomAdView(RelativeLayout mAdView) {
        mAdViewBottom = mAdView;
    }

    public void setLandscapeAdView(RelativeLayout mAdView) {
        mAdViewLandscape = mAdView;
    }

    /**
     * Copies the selector's current parameters into trackSelectorParameters. releaseInternally
     * calls this before releasing the player.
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
     * Called at control setup and after every playback state change, so the quality icon becomes
     * enabled once tracks are available.
     */
    private void updateButtonVisibility() {
        try {
            if (mStreamQualityIcon != null) {
                mStreamQualityIcon.setEnabled(exoPlayer != null
                        && TrackSelectionDialog.willHaveContent(trackSelector));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves fullscreen. It requests portrait when in landscape, resizes the player and overlay
     * with the library helper, restores the system UI and action bar, then resets the icon, the
     * flag and FLAG_FULLSCREEN.
     */
    public void closeFullScreenMode(Context context, PlayerView playerView, FrameLayout ExoPlayerFullscreen) {
        try {

            Activity activity = (Activity) context;
            // Orientation changes only from landscape, and the ad views are swapped only inside
            // the callback check. Without a callback they keep their visibility.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onPortrait();
                    if (this.playerView == null) {
                        this.playerView = playerView;
                    }
                    if (mAdViewLandscape != null) {
                        // Padding is reset only when a landscape ad view exists.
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

            // Both views are resized with setPlayerHeightWidth169RatioFullWidth from
            // com.evvolin.livemidroll.Util.
            com.evvolin.livemidroll.Util.setPlayerHeightWidth169RatioFullWidth(this.playerView);
            com.evvolin.livemidroll.Util.setPlayerHeightWidth169RatioFullWidth(ExoPlayerFullscreen);

            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            if (activity.getActionBar() != null) activity.getActionBar().show();
            mExoPlayerFullscreen = false;

            // A null mFullScreenIcon throws here. The catch then reports through onError and
            // setFullscreen is skipped, so FLAG_FULLSCREEN stays set.
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_evvolin_fullscreen));
            setFullscreen(false, activity);
        } catch (Exception e) {
            Log.d(TAG, "Exception in closeFullscreenDialog with message: " + e.getMessage());
            setErrorCallBack(e);
            e.printStackTrace();
        }

    }

    /**
     * Sends the exception to the callback's onError, or only prints the stack trace when no
     * callback is set.
     */
    private void setErrorCallBack(Exception errorMessage) {
        if (getExoPlayerCallBack() != null) {
            getExoPlayerCallBack().onError(errorMessage);
        } else {
            errorMessage.printStackTrace();
        }
    }


    /**
     * Enters fullscreen. It requests landscape when in portrait, sizes the player and overlay to
     * the display height, hides system bars and the action bar, and sets the flag and
     * FLAG_FULLSCREEN.
     */
    private void openFullscreenDialog(Context context, FrameLayout ExoPlayerFullscreen) {
        try {
            Activity activity = (Activity) context;

            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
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
                // The cast requires playerView's parent to give FrameLayout params. Any other
                // parent throws, and the catch reports through onError.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                if (mAdViewLandscape != null) {
                    // With a landscape ad view, the player takes 86 percent of the display height.
                    // For example, 1080 px gives (int) 928.8 = 928 px, leaving the rest for the
                    // ad. Without one, the player takes the full height.
                    layoutParams.height = (int) (getDeviceHeight(activity) * 0.86);
                } else {
                    layoutParams.height = (int) ((double) (getDeviceHeight(activity)));
                }

                playerView.setLayoutParams(layoutParams);
            }

            if (ExoPlayerFullscreen != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ExoPlayerFullscreen.getLayoutParams();
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                if (mAdViewLandscape != null) {
                    layoutParams.height = (int) (getDeviceHeight(activity) * 0.86);
                } else {
                    layoutParams.height = (int) ((double) (getDeviceHeight(activity)));
                }

                ExoPlayerFullscreen.setLayoutParams(layoutParams);
                ExoPlayerFullscreen.setVisibility(View.VISIBLE);
            }

            // Immersive mode together with the fullscreen and hide-navigation flags hides the
            // status and navigation bars.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    //Set the activity in fullscreen
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
            );
            if (activity.getActionBar() != null) activity.getActionBar().hide();

            Log.e(TAG, "mFullScreenIcon: " + mFullScreenIcon);
            if (mFullScreenIcon != null) {
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_evvolin_fullscreen_exit));
            }

            mExoPlayerFullscreen = true;
            setFullscreen(true, activity);

        } catch (Exception e) {
            Log.d(TAG, "Exception in openFullscreenDialog with message: " + e.getMessage());
            setErrorCallBack(e);
            e.printStackTrace();
        }

    }

    /**
     * Returns heightPixels from the system resources' display metrics, not from the activity
     * window.
     */
    private int getDeviceHeight(Activity activity) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }


    /**
     * Both branches of isFullscreen do the same thing, so only isLandscape decides: true opens
     * fullscreen and false closes it.
     */
    public void isInLandscape(boolean isLandscape, boolean isFullscreen) {
        try {
            if (playerView != null && context != null) {
                if (isFullscreen) {
                    if (isLandscape) {
                        openFullscreenDialog(context, playerView.getOverlayFrameLayout());
                    } else {
                        closeFullScreenMode(context, playerView, playerView.getOverlayFrameLayout());
                    }

                } else {
                    if (isLandscape) {
                        openFullscreenDialog(context, playerView.getOverlayFrameLayout());
                    } else {
                        closeFullScreenMode(context, playerView, playerView.getOverlayFrameLayout());
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Advances videoPosition by one and reloads the same player with that item under a fresh IMA
     * loader. The caller must first check that a next item exists. STATE_ENDED and the replay tap
     * pass false; playNextFromOutside passes true, which attaches the channel tag when it is
     * non-null.
     */
    private void playNextVideo(boolean isAdTagUrlAttached) {
        try {
            if (getStreamParameters(channelName) != null && !listOfVOD.isEmpty() && context != null && exoPlayer != null) {
                videoPosition = videoPosition + 1;
                showThumbnail(listOfVOD.get(videoPosition).getThumnailUrl());
                // The old loader is detached and released before a new one is built and attached
                // to the same player.
                if (adsLoader != null) {
                    adsLoader.setPlayer(null);
                    adsLoader.release();
                }
                prerollAdsListener(exoPlayer, context, channelName);
                adsLoader.setPlayer(exoPlayer);
                if (isAdTagUrlAttached && getStreamParameters(channelName).getVodPrerollAdtag() != null) {
                    mediaItem = new MediaItem.Builder()
                            .setUri(Uri.parse(listOfVOD.get(videoPosition).getVideoUrl()))
                            .setAdTagUri(Uri.parse(getStreamParameters(channelName).getVodPrerollAdtag()))
                            .build();
                } else {
                    mediaItem = new MediaItem.Builder()
                            .setUri(Uri.parse(listOfVOD.get(videoPosition).getVideoUrl()))
                            .build();
                }

                exoPlayer.setMediaItem(mediaItem);
                exoPlayer.prepare();
                // Starts the new item from 0 rather than from any saved position.
                exoPlayer.seekTo(0);
                exoPlayer.setPlayWhenReady(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the thumbnail, casting label and spinner container from playerView. The error view
     * is not touched.
     */
    private void removeExtraView() {

        try {
            if (thumbnailImageView != null) {
                playerView.removeView(thumbnailImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            // The spinner lives inside a RelativeLayout wrapper, so the wrapper is what gets
            // removed from playerView.
            if (progressBar.getParent() != null) {
                playerView.removeView((View) progressBar.getParent());
            }
        }
        try {
            if (dynamicCastingTextView != null) {
                playerView.removeView(dynamicCastingTextView);
                // Nulling the field lets onCastSessionAvailable create a new label next time.
                dynamicCastingTextView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the local player and its ads loader, nulls exoPlayer and clears
     * isAlreadyInitialized, so the next initializeExoPlayer builds from scratch. Unlike
     * releaseInternally, it leaves audio focus, the media session and the router callback in
     * place. With no player, it does nothing.
     */
    private void resetOnCasting() {
        try {
            if (exoPlayer != null) {
                if (adsLoader != null) {
                    adsLoader.release();
                }
                exoPlayer.stop();
                exoPlayer.clearMediaItems();
                exoPlayer.release();
                isAlreadyInitialized = false;
                exoPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {

    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {

    }

    @Override
    public void onCues(CueGroup cueGroup) {

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

    }


    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {

    }

    @Override
    public void onEvents(Player player, Player.Events events) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {

    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public void onMetadata(Metadata metadata) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onPlayerError(PlaybackException error) {

    }

    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException error) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {

    }


    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {

    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Player.TimelineChangeReason int reason) {

    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {

    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {

    }

    @Override
    public void onVolumeChanged(float volume) {

    }

    /**
     * The flag allows only one dialog at a time and is cleared by the dismiss listener. The dialog
     * opens only when the selector has tracks to show, and context must be a FragmentActivity.
     */
    private void setVideoQualitySelector() {
        try {
            if (!isShowingTrackSelectionDialog
                    && TrackSelectionDialog.willHaveContent(trackSelector)) {
                isShowingTrackSelectionDialog = true;
                TrackSelectionDialogNew trackSelectionDialog =
                        TrackSelectionDialogNew.createForPlayer(exoPlayer,
                                /*onDismissListener=*/ dismissedDialog -> isShowingTrackSelectionDialog = false
                        );
                trackSelectionDialog.show(((FragmentActivity) context).getSupportFragmentManager(), /*tag=*/ null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Re-reads the AudioManager on each call and pauses playback in the three modes listed below.
     * It then requests transient exclusive focus with one listener. A gain resumes playback, any
     * loss pauses it, and a full loss also abandons focus.
     */
    private void AudioFocusManagerForPip() {
        try {

            if (context != null) {
                // Reassigning audioManager here undoes the null that pausePlayer sets outside PIP,
                // which lets the 3-second poll request focus again.
                audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

                if (audioManager != null) {
                    // pausePlayer stops the player, so leaving these modes does not resume
                    // playback by itself. The user, a focus gain or the host must call
                    // resumePlayer.
                    switch (audioManager.getMode()) {
                        case 2:
                            /* A phone call is in progress: pause playback. */
                            if (exoPlayer != null) {
                                pausePlayer();
                            }
                            break;
                        case 3:
                            /* An audio/video chat or VoIP call is in progress: pause playback. */
                            if (exoPlayer != null) {
                                pausePlayer();
                            }
                            break;
                        case 1:
                            /* The ringtone is playing: pause playback. */
                            if (exoPlayer != null) {
                                pausePlayer();
                            }
                            break;
                        default:
                            break;
                    }


                    if (audioManager != null) {
                        // One listener object is created on the first call and kept in
                        // audioRequestFocus, so every request and abandon uses that listener.
                        if (audioRequestFocus == null) {
                            audioRequestFocus = new AudioManager.OnAudioFocusChangeListener() {
                            @Override
                            public void onAudioFocusChange(int focusChange) {
                                try {
                                    switch (focusChange) {
                                        case AudioManager.AUDIOFOCUS_GAIN:
                                            Log.d(TAG, "onAudioFocusChange: AUDIOFOCUS_GAIN");

                                            if (exoPlayer != null) {
                                                // resumePlayer prepares the stopped player and calls
                                                // back into this method, which requests focus again.
                                                resumePlayer();
                                            }
                                            audioRequestFocus = this;
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS:
                                            Log.d(TAG, "onAudioFocusChange: AUDIOFOCUS_LOSS");
                                            audioRequestFocus = this;
                                            if (audioManager != null) {
                                                audioManager.abandonAudioFocus(this);
                                            }

                                            if (exoPlayer != null) {
                                                pausePlayer();
                                            }
                                            break;
                                        // Transient loss pauses playback, as the duck case below
                                        // also does.
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                            Log.d(TAG, "onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT");
                                            audioRequestFocus = this;
                                            if (exoPlayer != null) {
                                                pausePlayer();
                                            }
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                            Log.d(TAG, "onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                                            audioRequestFocus = this;
                                            if (exoPlayer != null) {
                                                pausePlayer();
                                            }
                                            break;
                                        default:
                                            audioRequestFocus = this;
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            };
                        }
                        // Focus is requested on every call, including each poll tick, always with
                        // the same listener object.
                        audioManager.requestAudioFocus(audioRequestFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Releases the static player, focus, router callback, session and ads loader but keeps
     * context, so the instance can build again. release() also drops context.
     */
    public void releaseInternally() {
        try {
            if (context != null) {
                if (exoPlayer != null) {
                    updateTrackSelectorParameters();
                    exoPlayer.release();
                    exoPlayer = null;
                    isPlaying = false;
                }
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(audioRequestFocus);
                }

                if (mediaRouter != null) {
                    mediaRouter.removeCallback(mediaRouterCallback);
                }

                if (mediaSession != null) {
                    mediaSession.release();
                    mediaSession = null;
                }
                if (adsLoader != null) {
                    adsLoader.setPlayer(null);
                    adsLoader.release();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the player and clears its items but keeps the instance and leaves isAlreadyInitialized
     * true. initializeExoPlayer will not rebuild until a caller clears the flag. Returns false
     * when no player exists or a step throws.
     */
    public boolean resetPlayer() {
        try {
            if (exoPlayer == null) {
                return false;
            }
            exoPlayer.stop();
            exoPlayer.clearMediaItems();
            if (replayImageView != null) {
                playerView.removeView(replayImageView);
            }
            removeExtraView();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit. For example, clearing uses flags &
     * ~FLAG_FULLSCREEN, which leaves every other window flag as it was.
     */
    private void setFullscreen(boolean fullscreen, Activity activity) {
        try {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            if (fullscreen) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } else {
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            activity.getWindow().setAttributes(attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getPlayerDuration() {

    }

    /**
     * Replaces the overlays with a full-size thumbnail loaded by Glide and a 144-pixel spinner on
     * top. A null or empty URL leaves the existing overlays, such as the constructor's spinner, in
     * place.
     */
    private void showThumbnail(String thumbnailUrl) {
        try {
            if (thumbnailUrl != null && !thumbnailUrl.isEmpty()) {
                if (context != null) {
                    try {
                        // Clearing first means repeated calls do not stack thumbnails or spinners.
                        removeExtraView();
                        thumbnailImageView = new ImageView(context);
                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        thumbnailImageView.setLayoutParams(imageParams);
                        imageParams.gravity = Gravity.CENTER_VERTICAL;
                        imageParams.weight = 1.0f;
                        thumbnailImageView.setPadding(0, 0, 0, 0);
                        thumbnailImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        playerView.addView(thumbnailImageView);
                        if (context != null) {
                            Glide.with(context)
                                    .load(thumbnailUrl)
                                    .into(thumbnailImageView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The spinner container is added after the image, so it draws above the
                    // thumbnail.
                    RelativeLayout relativeLayout = new RelativeLayout(context);
                    progressBar = new ProgressBar(context, null,
                            android.R.attr.progressBarStyleLarge);
                    progressBar.setIndeterminate(true);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setElevation(48);
                    progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE,
                            android.graphics.PorterDuff.Mode.MULTIPLY);
                    progressBar.setPadding(4,4,4,4);
                    // Sized in raw pixels, so the spinner's physical size varies with screen
                    // density.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(144, 144);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    relativeLayout.addView(progressBar, params);
                    playerView.addView(relativeLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a centred spinner over playerView. removeExtraView runs first, so at most one spinner
     * container is present and any thumbnail is removed too.
     */
    private void showLoading() {
        try {
            removeExtraView();
            if (context != null) {
                RelativeLayout relativeLayout = new RelativeLayout(context);
                progressBar = new ProgressBar(context, null,
                        android.R.attr.progressBarStyleLarge);
                progressBar.setIndeterminate(true);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setElevation(48);
                progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE,
                        android.graphics.PorterDuff.Mode.MULTIPLY);
                progressBar.setPadding(4,4,4,4);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(144, 144);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeLayout.addView(progressBar, params);
                playerView.addView(relativeLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier error view with a new one on every call, and errorTextView refers to
     * it. An empty
     * message selects the channel's network or player text by connectivity, or fixed text when the
     * channel is unknown. Tapping retries only while online.
     */
    private void showError(Context context, PlayerView playerView, String errorMessage) {
        if (context == null) {
            return;
        }
        try {
            // Only the error view tracked in the field is removed, so each call leaves a single
            // error view in playerView.
            if (errorTextView != null) {
                playerView.removeView(errorTextView);
            }
            errorTextView = new TextView(context);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            errorTextView.setLayoutParams(linearParams);
            errorTextView.setPadding(4, 4, 4, 4);
            errorTextView.setBackgroundColor(Color.BLACK);
            errorTextView.setTextColor(Color.WHITE);
            errorTextView.setGravity(Gravity.CENTER);
            if (errorTextView != null) {
                if (errorMessage.isEmpty()) {
                    if (getStreamParameters(channelName) != null) {
                        if (!isInternetAvailable) {
                            errorTextView.setText(getStreamParameters(channelName).getNetworkErrorMessage());
                        } else {
                            errorTextView.setText(getStreamParameters(channelName).getPlayerErrorMessage());
                        }
                    } else {
                        if (!isInternetAvailable) {
                            errorTextView.setText("Check Internet Connection!!");
                        } else {
                            errorTextView.setText("Some issue occurs!! Please try again");

                        }
                    }
                } else {
                    errorTextView.setText(errorMessage);

                }

            }
            // Added last, so it covers the video and any overlays added earlier.
            playerView.addView(errorTextView);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // A tap while online clears the guard and rebuilds without preroll from currPos. A tap
            // while offline only shows a toast.
            errorTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (isInternetAvailable) {
                            removeExtraView();
                            isAlreadyInitialized = false;
                            initializeExoPlayer(false);
                            errorTextView.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(context, "Check Network Connection!!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a tappable replay icon over the player after the last item ends, replacing any earlier
     * one. The drawable is looked up by name at run time.
     */
    private void showReplayIcon() {
        try {
            if (context != null) {
                if (replayImageView != null) {
                    playerView.removeView(replayImageView);
                }
                replayImageView = new ImageView(context);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                replayImageView.setLayoutParams(imageParams);
                imageParams.gravity = Gravity.CENTER;
                imageParams.setMargins(36,36,36,36);
                replayImageView.setScaleType(ImageView.ScaleType.CENTER);
                playerView.addView(replayImageView);
                int icon = context.getResources().getIdentifier("ic_evvolin_replay", "drawable", context.getPackageName());
                if (context != null) {
                    Glide.with(context)
                            .load(icon)
                            .into(replayImageView);
                }
                replayImageView.setOnClickListener(view -> {
                    try {
                        if (getExoPlayerCallBack() != null) {
                            getExoPlayerCallBack().onReplay();
                        }
                        playerView.removeView(replayImageView);
                        // Steps back one so that playNextVideo steps forward to the same item. For
                        // example, with 3 items and position 2, the index becomes 1, 2 > 1 holds,
                        // and item 2 plays again from 0.
                        videoPosition = videoPosition - 1;
                        if ((sizeOfList - 1) > videoPosition) {
                            playNextVideo(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports the end of the current item before checking anything, then advances with the preroll
     * tag allowed, or shows the replay icon when the last item was playing.
     */
    public void playNextFromOutside() {
        try {
            if (getExoPlayerCallBack() != null) {
                getExoPlayerCallBack().onCurrentVideoEnds();
            }
            if (context != null && playerView != null) {
                // The same end-of-list rule as STATE_ENDED. For example, with 4 items at position
                // 3, 3 > 3 is false, so the replay icon is shown.
                if ((sizeOfList - 1) > videoPosition) {
                    playNextVideo(true);
                } else {
                    removeExtraView();
                    showReplayIcon();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down the current player and starts over at index 0 and position 0 with preroll
     * allowed. The previous list is dropped without being cleared, so the caller's lists keep their
     * items. An empty new list shows the error view instead of playback.
     */
    public void changeWithNewVOD(String channelName, ArrayList<VODModel> listOfVOD, boolean playInterstitial) {
        try {
            if (context != null && playerView != null) {
                // The current player is released first, which also clears isAlreadyInitialized.
                resetOnCasting();
                this.playInterstitial = playInterstitial;
                this.channelName = channelName;
                if (this.listOfVOD!=null && !this.listOfVOD.isEmpty()){
                    this.listOfVOD = new ArrayList<>();
                }
                this.listOfVOD = listOfVOD;
                sizeOfList = listOfVOD.size();
                // The new list always starts at its first item from 0 ms, whatever position the
                // old list had reached.
                videoPosition = 0;
                currPos = 0;
                Log.e(TAG, "startWithNewChannel " + playerView);
                try {
                    if (replayImageView != null) {
                        playerView.removeView(replayImageView);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (errorTextView != null) {
                    errorTextView.setVisibility(View.GONE);
                }
                removeExtraView();
                // Only a non-empty list is built. An empty list shows the error view.
                if (sizeOfList != 0) {
                    isAlreadyInitialized = false;
                    initializeExoPlayer(true);
                } else {
                    showError(context, playerView, "");
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the channel's ChannelModel by name. Returns null for an unknown channel, or when
     * the lookup throws, for example on a null map.
     */
    private ChannelModel getStreamParameters(String channelName) {
        try {
            return EvvolinConstants.newChannelMap.get(channelName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Callers read the callback through this method and null-check it, because
     * setExoPlayerCallBack may not have been called.
     */
    private synchronized VodExoPlayerCallBack getExoPlayerCallBack() {
        return vodExoPlayerCallBack;
    }

    public void setExoPlayerCallBack(VodExoPlayerCallBack eventListener) {
        this.vodExoPlayerCallBack = eventListener;
    }

    /**
     * Marks the user pause, then stops the player, pauses the view and calls stop on the network
     * manager. Outside PIP it also abandons focus and nulls audioManager, which halts the focus
     * poll; in PIP, focus is kept.
     */
    public void pausePlayer() {
        try {
            // Set even when no player exists, so a player built later starts paused.
            playerIsPaused = true;
            if (context != null && playerView != null && exoPlayer != null) {
                playerView.onPause();
                exoPlayer.setPlayWhenReady(false);
                exoPlayer.stop();
                // resumePlayer calls autoPlayOnInternetConnection again, so monitoring is
                // registered anew on resume.
                EvvolinNetworkManager.from(context).stop();

                if (audioManager != null) {
                    // In PIP, audioManager is kept, so the focus poll keeps its reference.
                    if (!isInPIPMode) {
                        audioManager.abandonAudioFocus(audioRequestFocus);
                        audioManager = null;
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Final teardown. It may show the back-press interstitial, then releases the player, focus,
     * router callback, session and ads loader. Nulling context at the end makes later calls that
     * check context skip their work.
     */
    public void release() {
        try {
            if (context != null) {
                if (exoPlayer != null) {
                    try {
                        // The interstitial shows only when loaded, outside PIP, and past the
                        // channel threshold. For example, a 30-second threshold needs a position
                        // of at least 30000 ms.
                        if (mInterstitialAdBackPress != null && !isInPIPMode &&
                                (getStreamParameters(channelName) != null) && (exoPlayer.getCurrentPosition() >= (getStreamParameters(channelName).getVideoplayDurationForInterstitalInSecs() * 1000))) {
                            mInterstitialAdBackPress.show((Activity) context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    exoPlayer.release();
                    exoPlayer = null;
                    isPlaying = false;
                }
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(audioRequestFocus);
                }

                if (mediaRouter != null) {
                    mediaRouter.removeCallback(mediaRouterCallback);
                }

                if (mediaSession != null) mediaSession.release();
                if (adsLoader != null) {
                    adsLoader.setPlayer(null);
                    adsLoader.release();
                }

                if (context != null) {
                    context = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the pause mark and, when a player exists, prepares it again because pausePlayer
     * stopped it. It then resumes the view, registers the network monitor again, plays, and
     * requests focus.
     */
    public void resumePlayer() {
        try {
            playerIsPaused = false;
            if (context != null && playerView != null && exoPlayer != null) {

                exoPlayer.prepare();
                playerView.onResume();
                autoPlayOnInternetConnection();
                exoPlayer.setPlayWhenReady(true);
                AudioFocusManagerForPip();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false below API 24. On API 24 and 25 there is no app-op check, so MODE_ALLOWED
     * stands and the result is true. From API 26, the picture-in-picture app op for this uid and
     * package decides. Any exception returns false.
     */
    public Boolean hasPIPModePermission(Context context, String packageName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = AppOpsManager.MODE_ALLOWED;
                // The app-op check runs only from API 26, where the picture-in-picture app op is
                // checked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mode = appOpsManager.checkOpNoThrow("android:picture_in_picture",
                            android.os.Process.myUid(), packageName);
                }
                return (mode == AppOpsManager.MODE_ALLOWED);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the PIP state that pausePlayer and release read to keep audio focus and skip the
     * interstitial.
     */
    public void PlayerInPipMode(boolean isInPipMode) {
        try {
            isInPIPMode = isInPipMode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
