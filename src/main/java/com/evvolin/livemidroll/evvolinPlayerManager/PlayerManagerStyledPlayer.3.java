package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.cast.framework.CastContext;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.R;
import com.evvolin.livemidroll.Util;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.livemidroll.evvolinExoCast.DefaultMediaItemConverter;
import com.evvolin.screen_handler.UpdateServices;

import java.util.ArrayList;

/**
 * Drives live stream playback through a shared ExoPlayer with IMA preroll, switches to Cast when a
 * session becomes available, and wires up the custom controller views.
 */
public class PlayerManagerStyledPlayer implements Player.Listener, SessionAvailabilityListener {

    private static final String TAG = PlayerManagerStyledPlayer.class.getSimpleName() + "PD--";

    /**
     * Static, so one cast player is shared across all instances.
     */
    public static CastPlayer castPlayer;
    private CastContext mCastContext;
    private MediaRouter mediaRouter;
    private DefaultMediaItemConverter mediaItemConverter;
    private MediaRouteSelector mSelector;
    public static boolean isVideoPlaying = true;

    private Context context;
    private MediaSessionCompat mediaSession;

    /**
     * URLs
     */
    String audioPlayUrl = "";
    private EvvolinStyledAudioPlayerManager audioPlayerManager = null;

    private static ExoPlayer player = null;

    private ConstraintLayout controlView;
    private StyledPlayerView playerView;

    private InterstitialAd mInterstitialAd;
    /**
     * LivePlay, Preroll and Midroll flags
     */
    private boolean isLivePlaying = true;
    /**
     * Static; when true, the next init builds the media item without a preroll.
     */
    private static boolean fromAudioToVideo = false;

    private TextView midrollLoadingTextView = null;
    private TextView liveButton;

    private Boolean disableAds = false;
    /**
     * Takes the value disableAds holds when the field initialisers run (false); later changes to
     * disableAds are not reflected here.
     */
    private Boolean disablePreroll = disableAds;

    private Boolean isLivePlayEventPassed = disableAds;
    private Boolean isAutoPlay = true;

    /**
     * Views
     */
    private ImageView mFullScreenIcon;

    private ProgressBar progressBar;

    private ConstraintLayout mPlayPauseLayout;

    private ImageView mStreamQualityIcon;

    private ImageView mAudioPlayerIcon;
    private ImageView mVideoPlayerIcon;

    /**
     * Track selection builders
     */
    private DefaultTrackSelector trackSelector;
    private DataSource.Factory dataSourceFactory;

    private DefaultTrackSelector.Parameters trackSelectorParameters;

    private DefaultTrackSelector.ParametersBuilder builder;

    MediaItem mediaItem;

    /**
     * Cast Player Views
     */

    private MediaRouteButton mExoCastIcon;

    private ImageView exoPlayCast;
    private ImageView exoPauseCast;

    private ImaAdsLoader adsLoader;

    private String clientUrl = "";

    private String clientPreRollAdd = "";
    private ArrayList<String> clientMidRollAdd = new ArrayList<>();

    private boolean initPlayerManagerCalled = false;
    private boolean isPlayedFirstTime;

    private boolean isDisableAdsFromClient = false;

    private boolean initCalled = false;

    private long playerDuration;
    private boolean isInternetAvailable = true;
    private boolean showBufferring = false;

    private boolean playerInView = false;
    private String channelName;

    private boolean playerIsPaused = false;

    //Audio manager
    private AudioManager audioManager;

    private void hideLoader() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The view reference is cleared after removal, so repeated calls do nothing.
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
     * context must be an Activity, or the cast throws. With IMMERSIVE_STICKY the bars reappear
     * only briefly after a swipe.
     */
    private void hideSystemUI() {
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void init(final Context context, final StyledPlayerView playerView, final String channelName, boolean fromStart) {
        try {
            if(getAllStreamParameters(channelName) == null){
                return;
            }
            this.channelName = channelName;

            // Runs on every call, even when the player already exists, so audio focus is requested
            // again.
            AudioFocusManagerForPip(context);
            // the player has already been set up
            if (initCalled) {
                return;
            }
            playerDuration = 0;
            initCalled = true;
            isPlayedFirstTime = false;
            playerInView = true;

            RenderersFactory renderersFactory = null;
            // the player is set up once the configuration has been read
            if (!EvvolinConstants.isConfigReadingCompleted) {
                return;
            }
            /**
             * Track selection builders with default configurations
             */
            builder = new DefaultTrackSelector.ParametersBuilder(context);
            trackSelectorParameters = builder.build();
            trackSelector = new DefaultTrackSelector(context);
            trackSelector.setParameters(trackSelectorParameters);

            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                    .setAdsLoaderProvider(this::provideAdsLoader)
                    .setAdViewProvider(playerView);

            /**
             * Set Prefer extension decoder
             */
            boolean preferExtensionDecoders = ((Activity) context).getIntent().getBooleanExtra("prefer_extension_decoders", false);
            renderersFactory = Util.buildRenderersFactory(context, preferExtensionDecoders);


            // player is static and shared by all instances, so any earlier player is released
            // before it is replaced.
            if (player != null) {
                player.release();
            }

            player = new ExoPlayer.Builder(context, renderersFactory)
                    .setMediaSourceFactory(mediaSourceFactory)
                    .setTrackSelector(trackSelector)
                    .build();

            playerView.setPlayer(player);

            prerollAdsListener(player, context, channelName);
            // adsLoader must be non-null by this point; if it is null, the exception is caught
            // below and reported as an init error.
            adsLoader.setPlayer(player);

            String livetvUrl = getAllStreamParameters(channelName).getLivetvTokenUrl();
            String prerollAdTag = getAllStreamParameters(channelName).getPrerollAdtag();
            String midrollAdTag = getAllStreamParameters(channelName).getMidrollAdtag().toString();

            audioPlayUrl = getAllStreamParameters(channelName).getLivetvTokenUrl();


            // The preroll is skipped when the tag is empty, when switching back from audio, when
            // not starting from the beginning, or when both ad flags are set. Otherwise the tag
            // becomes the item's AdsConfiguration, which the IMA loader from provideAdsLoader
            // plays before the stream.
            if ((getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getPrerollAdtag().isEmpty()) || fromAudioToVideo || !fromStart || (disableAds && disablePreroll)) {
                mediaItem = new MediaItem.Builder()
                        .setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl()))

                        .build();
            } else {

                mediaItem = new MediaItem.Builder()
                        .setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl()))
                        .setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(Uri.parse(getAllStreamParameters(channelName).getPrerollAdtag())).build())
                        .build();
            }
            // The media item must be set before prepare, and prepare must run before playback is
            // requested.
            player.setMediaItem(mediaItem);

            player.prepare();
            player.setPlayWhenReady(isAutoPlay);
            player.addListener(this);

            // Re-applies a pause the user made earlier, so rebuilding the player does not resume
            // playback.
            if(playerIsPaused) pausePlayer();


            isLivePlayEventPassed = false;
            isLivePlaying = true;


            // Exposes the player to media buttons and system controls through the session
            // connector.
            mediaSession = new MediaSessionCompat(context, "com.evvolin.livemidroll");

            MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
            mediaSessionConnector.setPlayer(player);
            mediaSession.setActive(true);


            handlePlayerEventListener(context, playerView, player, channelName);

            initFullScreenButton(context, playerView, playerView.getOverlayFrameLayout(), player);
            initFullScreenDialog(context);


            // Every 3 seconds: hide a stale loader, keep audio focus and refresh the audio gif
            final Handler audioPostHandler = new Handler();
            // Reschedules itself every 3000 ms while either player is non-null. Because player is
            // static, the loop keeps running as long as any instance holds a player.
            final Runnable audioPost = new Runnable() {
                @Override
                public void run() {
                    try {

                        // The loader is hidden only while playback is requested, live, online and
                        // not buffering.
                        if (progressBar != null &&
                                progressBar.getVisibility() == View.VISIBLE &&
                                player != null && player.getPlayWhenReady() && isLivePlaying && isInternetAvailable && !showBufferring) {
                            hideLoader();
                            showBufferring = false;
                        }
                        if (player != null && player.getPlayWhenReady() && audioManager != null) {
                            AudioFocusManagerForPip(context);
                        }
                        if (audioPlayerManager != null) {
                            if (audioPlayerManager.isAudioPlaying()) {
                                showGif(context, true);
                            } else {
                                showGif(context, false);
                            }
                        }


                        if (player != null || audioPlayerManager != null) {
                            audioPostHandler.postDelayed(this, 3000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            audioPostHandler.postDelayed(audioPost, 3000);
        } catch (Exception e) {
            // Any failure during setup is reported to analytics and to the error callback instead
            // of being thrown.
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(this.channelName,"init",e.getLocalizedMessage(), 1);
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    private void initFullScreenButton(final Context context, StyledPlayerView playerView, final FrameLayout frameLayout, ExoPlayer player) {
        try {
            this.playerView = playerView;
            this.controlView = playerView.findViewById(R.id.custom_controller);

            this.mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);

            this.mPlayPauseLayout = controlView.findViewById(R.id.playPause);

            this.liveButton = controlView.findViewById(R.id.live_button);
            liveButton.setVisibility(View.VISIBLE);

            // ARGB colour with alpha 0x66, about 40% opaque black behind the controls.
            controlView.setBackgroundColor(Color.parseColor("#66000000"));

            // The controller hides 3 seconds after the last interaction.
            playerView.setControllerShowTimeoutMs(3000);
            playerView.setControllerHideOnTouch(true);

            this.exoPlayCast = controlView.findViewById(R.id.play_cast);

            exoPlayCast.setVisibility(View.GONE);

            this.exoPauseCast = controlView.findViewById(R.id.pause_cast);
            exoPauseCast.setVisibility(View.GONE);
            controlView.setElevation(48);

            // The cast button is shown only when casting is enabled for the channel; otherwise it
            // is hidden and the field is set to null.
            if (getAllStreamParameters(channelName) != null) {
                if (getAllStreamParameters(channelName).getEnableCastPlayer()) {
                    this.mExoCastIcon = controlView.findViewById(R.id.exo_cast_icon);
                    this.mExoCastIcon.setVisibility(View.VISIBLE);
                    this.mExoCastIcon.setRouteSelector(mSelector);
                } else {
                    this.mExoCastIcon = controlView.findViewById(R.id.exo_cast_icon);
                    this.mExoCastIcon.setVisibility(View.GONE);
                    this.mExoCastIcon = null;
                }
            } else {
                this.mExoCastIcon = controlView.findViewById(R.id.exo_cast_icon);
                this.mExoCastIcon.setVisibility(View.GONE);
                this.mExoCastIcon = null;
            }

            mStreamQualityIcon = controlView.findViewById(R.id.stream_quality_icon);
            if (getAllStreamParameters(channelName) != null) {
                if (getAllStreamParameters(channelName).getEnableSettings()) {
                    mStreamQualityIcon.setVisibility(View.VISIBLE);
                } else {
                    mStreamQualityIcon.setVisibility(View.GONE);
                }
            } else {
                mStreamQualityIcon.setVisibility(View.GONE);
            }

            mAudioPlayerIcon = controlView.findViewById(R.id.audio_player_icon);
            mVideoPlayerIcon = controlView.findViewById(R.id.video_player_icon);


            TextView exoDuration = controlView.findViewById(R.id.exo_duration);


            DefaultTimeBar exoProgress = controlView.findViewById(R.id.exo_progress);


            TextView exoPosition = controlView.findViewById(R.id.exo_position);


            ImageButton exoRew = controlView.findViewById(R.id.exo_rew);

            ImageButton exoFFwd = controlView.findViewById(R.id.exo_ffwd);

            // Seek and timeline controls are hidden because this is a live stream.
            exoRew.setVisibility(View.GONE);
            exoFFwd.setVisibility(View.GONE);

            liveButton.setOnClickListener(v -> onLiveButtonClicked(player, v));

            exoDuration.setVisibility(View.GONE);

            exoProgress.setVisibility(View.GONE);
            exoPosition.setVisibility(View.GONE);
            updateButtonVisibility();

            this.mStreamQualityIcon.setOnClickListener(v -> onStreamQualityIconClicked(v));

            if (getAllStreamParameters(channelName) != null) {
                if (getAllStreamParameters(channelName).getAudioOnPlayer()) {
                    mAudioPlayerIcon.setVisibility(View.VISIBLE);
                } else {
                    mAudioPlayerIcon.setVisibility(View.GONE);
                }
            } else {
                mAudioPlayerIcon.setVisibility(View.GONE);
            }

            this.mAudioPlayerIcon.setOnClickListener(v -> onAudioPlayerIconClicked(context, v));

            this.mVideoPlayerIcon.setOnClickListener(v -> onVideoPlayerIconClicked(context, v));

            this.mFullScreenIcon.setOnClickListener(v -> onFullScreenIconClicked(player, context, frameLayout, v));
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName,"initFullScreenButton",e.getLocalizedMessage(), 1);
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    private void initFullScreenDialog(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
        frameLayout.setLayoutParams(layoutParams);
    }

    private void initPlayerManager(StyledPlayerView view, Context context, String channelName) {
        try {
            // With no stream parameters, no context or no view, nothing is set up.
            if (getAllStreamParameters(channelName) == null || context == null || view == null) {
                hideLoader();
                Toast.makeText(context, "Channel issue -> Please check channelName", Toast.LENGTH_LONG).show();
                return;
            }
            isVideoPlaying = true;
            isInternetAvailable = true;
            EvvolinConstants.isPlayerReleased = false;
            playerDuration = 0;
            logPrint();

            // These client overrides change the shared stream parameters for this channel. Three
            // midroll tags, for example, also set the maximum number of midroll ads to 3.
            if (clientPreRollAdd != null && !clientPreRollAdd.isEmpty())
                getAllStreamParameters(channelName).setPrerollAdtag(clientPreRollAdd);
            if (clientMidRollAdd != null && !clientMidRollAdd.isEmpty()) {
                getAllStreamParameters(channelName).setMidrollAdtag(clientMidRollAdd);
                getAllStreamParameters(channelName).setMaxMidrollAds(clientMidRollAdd.size());
            }

            if (clientUrl != null && !clientUrl.isEmpty())
                getAllStreamParameters(channelName).setLivetvTokenUrl(clientUrl);

            if (isDisableAdsFromClient) {
                getAllStreamParameters(channelName).setPrerollAdtag("");
                getAllStreamParameters(channelName).setDisableMidrollAdtags(true);
            }
            // This runs after the client overrides and the client disable above, so the preroll
            // tag set here is the one init reads.
            getAllStreamParameters(channelName).setPrerollAdtag("https://adtags.example/preroll/index.xml");
            getAllStreamParameters(channelName).setDisableMidrollAdtags(false);
            try {
                this.context.startService(new Intent(this.context, UpdateServices.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any existing cast player, including the VOD one, is released before a new CastPlayer
            // is created for this session.
            if (VODPlayerManager.vodCastPlayer != null) {
                VODPlayerManager.vodCastPlayer.release();
            }
            releaseCastingPlayer();

            EvvolinAnalytics.getEvvolinAnalytics().initAnalytics(context, channelName);
            EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - LIVE","contentStart","",1);

            mCastContext = CastContext.getSharedInstance(this.context);

            castPlayer = new CastPlayer(mCastContext);
            castPlayer.addListener(this);
            castPlayer.setSessionAvailabilityListener(this);
            mediaRouter = MediaRouter.getInstance(this.context);

            mSelector =
                    new MediaRouteSelector.Builder()
                            .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                            .build();
            mediaItemConverter = new DefaultMediaItemConverter();
            autoPlayOnInternetConnection();
            // The discovery flag makes the router actively scan for remote playback routes.
            mediaRouter.addCallback(mSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
            MobileAds.initialize(context);
            // Everything above runs on every call; only the steps below run once per instance.
            if (initPlayerManagerCalled) {
                return;
            }

            // Returns without setting initPlayerManagerCalled, so a later call after the
            // configuration has been read runs the one-time setup below.
            if (!EvvolinConstants.isConfigReadingCompleted) {
                EvvolinStatusInit.readConfig(context, this.channelName);
                return;
            }
            initPlayerManagerCalled = true;


            stopAdsWhenSlowNetwork(channelName);

            // Must be assigned before init, which passes dataSourceFactory into the
            // DefaultMediaSourceFactory it builds.
            this.dataSourceFactory = new DefaultDataSourceFactory(context,
                    com.google.android.exoplayer2.util.Util.getUserAgent(context, "Livecast Library " + context.getPackageName()));


            if (getAllStreamParameters(channelName) != null) {

                // The interstitial is loaded only when enabled and given a non-empty ad unit id;
                // it stays null if loading fails.
                if (getAllStreamParameters(channelName).getLivetvInterstitialBack()) {
                    if (getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob().isEmpty()) {
                        AdRequest adRequest = new AdRequest.Builder().build();

                        InterstitialAd.load(context, getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob(), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        mInterstitialAd = interstitialAd;
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        mInterstitialAd = null;
                                    }
                                });

                    }

                }
            }

            // init always reads getLivetvTokenUrl, so without token auth the plain URL is copied
            // into that field first.
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getTokenAuthEnabled())
                getLiveTvUrlUsingToken(context, view, channelName, true, false);
            else {
                getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                init(context, view, channelName, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isPlayerLive(ExoPlayer player) {
        // Live means within 30 seconds of the end of the window. Each value is truncated to whole
        // seconds first: duration 600999 ms and position 575400 ms give 600 - 575 = 25, which
        // counts as live.
        return (player.getDuration() / 1000) - (player.getCurrentPosition() / 1000) <= 30;
    }

}
