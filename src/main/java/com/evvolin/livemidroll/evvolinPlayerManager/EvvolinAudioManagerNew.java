/*
 * Plays a channel's live or on-demand audio stream in an ExoPlayer attached to a given PlayerView,
 * drawing a spinner, a poster image and an error overlay on top of it. Each constructor looks up
 * the channel's settings in EvvolinConstants.newChannelMap, reading config first if needed, then
 * trims the controller and builds the player through initializeExoplayer. A network monitor tears
 * playback down on disconnect. On reconnect it fetches a tokenized stream URL by GET or POST and
 * builds again. The player, isPlaying and onNotificationRemoved are static, so all instances share
 * one player, and a new build releases the previous one. The player listener, the notification
 * broadcast receiver and the audio-focus listener all move the same flags, and play and pause
 * rebuild the media notification.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.evvolin.ApiCall.ApiCaller;
import com.evvolin.ApiCall.RetrofitClientInstance;
import com.evvolin.constants.EvvolinConstants;
import com.gardania.starnews.hin.R;
import com.evvolin.livemidroll.Util;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.livemidroll.notification.NotificationHandler;
import com.evvolin.livemidroll.notification.OnClearFromRecentService;
import com.evvolin.livemidroll.notification.PlayPauseNotificationCallback;
import com.evvolin.model.ChannelModel;
import com.evvolin.model.TokenAuthApiModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the notification play and pause callbacks, which the player listener and the
 * broadcast receiver in this class call to rebuild the media notification.
 */
public class EvvolinAudioManagerNew implements PlayPauseNotificationCallback {
    private static final String TAG = "" + EvvolinAudioManagerNew.class.getSimpleName() + "PD--";
    private Context context;
    /**
     * Static, so all instances share one player: initializeExoplayer releases whatever player is
     * held here before building its own, and release or releaseOnError from any instance stops it.
     */
    private static SimpleExoPlayer exoPlayer;
    private PlayerView playerView;
    private RelativeLayout controlView;
    private LinearLayout llControlView;
    private ProgressBar progressBar;
    private MediaRouteButton mediaRouteButton;
    private AudioManager audioManager;
    private DataSource.Factory dataSourceFactory;
    private RequestQueue queue;
    /**
     * Starts true, so the first connected callback does not refetch anything; only a disconnect
     * sets it false, and the next connected callback sets it back and rebuilds from a freshly
     * fetched token URL.
     */
    private boolean isInternetAvailable = true;
    private TextView dynamicTextView;
    /**
     * Passed to setPlayWhenReady when a player is built. The constructors set it true, and the
     * state listener sets it false in every state other than ready-and-playing, so a rebuild
     * follows its last value.
     */
    private boolean isAudioPlaying;
    private MediaItem mediaItem;
    private boolean isAdAlreadyPlayed = false;
    /**
     * Guards initializeExoplayer against building twice; only release and releaseOnError clear it,
     * and only when a player existed.
     */
    private boolean isAlreadyInitialized = false;
    /**
     * Static flag read by isAudioPlaying() and by the notification receiver to decide whether a
     * play action pauses or resumes.
     */
    private static boolean isPlaying = false;
    /**
     * Set only by the first constructor. When the player is built, a non-empty value overrides the
     * poster in the shared channel model, while the empty default leaves the configured one in
     * place.
     */
    private String posterImage = "";
    private String audioURL = "";
    /**
     * A new session is created on every build and connected to the current player; both teardown
     * methods release it.
     */
    private MediaSessionCompat mediaSession;
    private TextView dynamicAudioTextView;
    /**
     * Poster overlay shared by showGif and showThumbnail: whichever runs first creates it, and
     * later calls only make it visible. A disconnect removes it from the player view and nulls it,
     * so the next build creates a fresh one.
     */
    private ImageView gifImageView;
    private ImageView thumbnailImageView;
    private AudioManager.OnAudioFocusChangeListener audioRequestFocus;
    /**
     * Tracks focus listener registered most recently that has received a focus change. release and
     * releaseOnError abandon focus with it; it is set when focus is first requested.
     */
    private NotificationManager mNotificationManager;
    private String AudioChannelName;
    /**
     * Static. Set when the notification is dismissed, so the state listener stops posting a paused
     * notification; the next ready-and-playing state clears it.
     */
    private static boolean onNotificationRemoved = false;
    private String channelName;
    private Boolean isAudioOnly;
    private boolean isInPIPMode = false;
    /**
     * True shows the seek bar, position, duration and the 10-second rewind and fast-forward
     * controls; false hides them for live streams.
     */
    private boolean VOD = false;

    /**
     * Stores the arguments, shows the spinner in audio-only mode, builds the player once the
     * channel's config is available, and registers a network monitor that tears down and rebuilds
     * playback as connectivity changes.
     */
    public EvvolinAudioManagerNew(Context ctx, PlayerView playerView, String channelName, Boolean audioOnly, String liveTVImage, String liveTVAudioUrl, Boolean vod) {
        this.context = ctx;
        this.playerView = playerView;
        this.channelName = channelName;
        this.isAudioOnly = audioOnly;
        this.posterImage = liveTVImage;
        this.audioURL = liveTVAudioUrl;
        this.VOD = vod;
        isAlreadyInitialized = false;
        isAudioPlaying = true;
        // Video mode never creates the spinner, so every later progressBar call in that mode finds
        // null and skips.
        if (isAudioOnly)
            showLoading(this.playerView, this.context);
        // Until config has been read the channel entry may be absent, so setup is deferred to the
        // listener given to EvvolinStatusInit; otherwise it runs at once. In both cases nothing is
        // built if the channel has no entry.
        if (!EvvolinConstants.isConfigReadingCompleted) {
            EvvolinStatusInit.readConfig(this.context, this.channelName);
            EvvolinStatusInit.setEvvolinLoadListener(() -> {
                ChannelModel channelModel = getStreamParameters(channelName);
                if (channelModel != null) {
                    hideExtraViews();
                    initializeExoplayer(false);
                }

            });
        } else {
            ChannelModel channelModel = getStreamParameters(this.channelName);
            if (channelModel != null) {
                hideExtraViews();
                initializeExoplayer(false);

            }

        }
        // Each callback is ignored while PlayerManager reports video playing, unless this manager
        // is audio-only.
        EvvolinNetworkManager.from(context).monitor((networkType, isConnected, isConnectedOrStateChanged) -> {
            try {
                if (!PlayerManager.isVideoPlaying || isAudioOnly) {
                    if (isConnected) {
                        if (mediaRouteButton != null)
                            mediaRouteButton.setVisibility(View.GONE);
                        if (dynamicTextView != null)
                            dynamicTextView.setVisibility(View.GONE);
                        if (gifImageView != null)
                            gifImageView.setVisibility(View.VISIBLE);
                        // Only the first connected callback after a disconnect rebuilds; further
                        // connected callbacks while already online only adjust visibility.
                        if (!isInternetAvailable) {
                            isInternetAvailable = true;
                            if (!EvvolinConstants.isConfigReadingCompleted) {
                                EvvolinStatusInit.readConfig(this.context, channelName);
                                EvvolinStatusInit.setEvvolinLoadListener(() -> {
                                    try {
                                        if (!PlayerManager.isVideoPlaying || isAudioOnly) {
                                            if (mediaRouteButton != null)
                                                mediaRouteButton.setVisibility(View.GONE);

                                            // Rebuilds with isFromError true, so the new player
                                            // plays the tokenized URL and the notification
                                            // receiver, still registered from the first build, is
                                            // not registered again.
                                            getLiveTvUrlUsingToken(true);

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                });
                            } else {
                                try {
                                    if (exoPlayer != null) {
                                        // Captures the old player's position in currPos before the
                                        // token fetch replaces the player.
                                        currPos = exoPlayer.getCurrentPosition();
                                    }
                                    if (!PlayerManager.isVideoPlaying || isAudioOnly) {
                                        if (mediaRouteButton != null)
                                            mediaRouteButton.setVisibility(View.GONE);
                                        getLiveTvUrlUsingToken(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Going offline tears the player down at once and keeps the receiver
                        // registered. A new overlay gets the network message because
                        // isInternetAvailable is now false, while an existing overlay is only made
                        // visible with whatever text it last had. The poster view is removed so a
                        // later build adds a fresh one.
                        isInternetAvailable = false;
                        releaseOnError();
                        if (mediaRouteButton != null)
                            mediaRouteButton.setVisibility(View.GONE);
                        if (dynamicTextView != null) {
                            dynamicTextView.setVisibility(View.VISIBLE);
                        } else {
                            showError(this.context, this.playerView);
                        }
                        if (gifImageView != null) {
                            gifImageView.setVisibility(View.GONE);
                            this.playerView.removeView(gifImageView);
                            gifImageView = null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Full display height in pixels, used to size the poster on API 23 and below.
     */
    private int getDeviceHeight(Activity activity) {
        return Util.getDisplayMetrics(activity).heightPixels;
    }

    /**
     * Chooses the token request style from the channel config: POST only when getTokenPost() is
     * Boolean true, and GET when it is false or null. On success both end in
     * initializeExoplayer(isFromError); with no channel entry nothing happens.
     */
    private void getLiveTvUrlUsingToken(boolean isFromError) {
        ChannelModel channelModel = getStreamParameters(this.channelName);
        if (channelModel != null) {
            if (getStreamParameters(channelName).getTokenPost() != null && getStreamParameters(channelName).getTokenPost()) {
                getLiveTvUrlUsingTokenPost(isFromError);
            } else {
                getLiveTvUrlUsingTokenGet(isFromError);
            }
        }

    }

    private void getLiveTvUrlUsingTokenGet(final boolean isFromError) {
        try {
            // One Volley queue is created lazily and reused for every later GET.
            if (queue == null) {
                queue = Volley.newRequestQueue(context);
            }
            ChannelModel channelModel = getStreamParameters(this.channelName);
            if (channelModel != null) {
                StringRequest stringRequest = new StringRequest(Request.Method.GET, getStreamParameters(channelName).getTokenAuthApi(),
                        response -> {

                            try {
                                ChannelModel channelModel1 = getStreamParameters(this.channelName);
                                if (channelModel1 != null) {
                                    // With tokenKey hls, the JSON's hls value becomes the whole
                                    // stream URL. With video_token, the token is appended to the
                                    // configured audio URL, so an audio URL ending in ?t= and the
                                    // token abc yield ...?t=abc. Any other key plays the plain
                                    // audio URL. Keys are compared without regard to case.
                                    if (getStreamParameters(channelName).getTokenKey().equalsIgnoreCase("hls")) {
                                        TokenAuthApiModel tokenAuthApiModel = new Gson().fromJson(response, TokenAuthApiModel.class);
                                        getStreamParameters(channelName).setLivetvAudioTokenUrl(tokenAuthApiModel.getHls());
                                    } else if (getStreamParameters(channelName).getTokenKey().equalsIgnoreCase("video_token")) {
                                        TokenAuthApiModel tokenAuthApiModel = new Gson().fromJson(response, TokenAuthApiModel.class);
                                        getStreamParameters(channelName).setLivetvAudioTokenUrl(getStreamParameters(channelName).getLivetvAudioUrl() + tokenAuthApiModel.getVideoToken());
                                    } else {
                                        getStreamParameters(channelName).setLivetvAudioTokenUrl(getStreamParameters(channelName).getLivetvAudioUrl());
                                    }
                                    initializeExoplayer(isFromError);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        },
                        error -> showError(this.context, this.playerView));

                queue.add(stringRequest);
            }
        } catch (Exception e) {
            // Setup failures are reported as an analytics exception event under the label
            // doHttpCallToPollingUrl and are not shown on screen.
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1);

        }
    }

    private void getLiveTvUrlUsingTokenPost(final boolean isFromError) {
        try {
            ChannelModel channelModel = getStreamParameters(this.channelName);
            if (channelModel != null) {
                // Headers come from the channel's list of key/value pairs; a repeated key keeps
                // the value listed last, because later puts overwrite earlier ones.
                Map<String, String> tokenHeaders = new HashMap<>();
                for (int i = 0; i < getStreamParameters(channelName).getTokenHeaders().size(); i++) {
                    tokenHeaders.put(getStreamParameters(channelName).getTokenHeaders().get(i).getKey(), getStreamParameters(channelName).getTokenHeaders().get(i).getValue());
                }
                // Builds a Retrofit client for the channel's token base URL and sends getToken
                // with these headers and the channel's token auth value; the reply arrives
                // asynchronously in the callbacks below.
                ApiCaller mApiCaller = RetrofitClientInstance.getRetrofitInstance(getStreamParameters(channelName).getTokenBaseApi()).create(ApiCaller.class);
                Call<TokenAuthApiModel> call = mApiCaller.getToken(tokenHeaders, getStreamParameters(channelName).getTokenAuth());
                call.enqueue(new Callback<TokenAuthApiModel>() {
                    @Override
                    public void onResponse(@NonNull Call<TokenAuthApiModel> call, Response<TokenAuthApiModel> response) {
                        try {
                            ChannelModel channelModel1 = getStreamParameters(channelName);
                            if (channelModel1 != null) {
                                // The same token-key rules as the GET path, in the order
                                // "video_token" then "hls". A response with no body makes
                                // response.body() null, and the catch below shows the error overlay.
                                if (getStreamParameters(channelName).getTokenKey().equalsIgnoreCase("video_token")) {
                                    getStreamParameters(channelName).setLivetvAudioTokenUrl(getStreamParameters(channelName).getLivetvAudioUrl() + response.body().getVideoToken());
                                } else if (getStreamParameters(channelName).getTokenKey().equalsIgnoreCase("hls")) {
                                    getStreamParameters(channelName).setLivetvAudioTokenUrl(response.body().getHls());
                                } else {
                                    getStreamParameters(channelName).setLivetvAudioTokenUrl(getStreamParameters(channelName).getLivetvAudioUrl());
                                }
                                initializeExoplayer(isFromError);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(context, playerView);
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<TokenAuthApiModel> call, @NonNull Throwable t) {
                        // A transport failure shows the error overlay, which offers a tap to retry
                        // when online.
                        showError(context, playerView);
                    }
                });
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1);
        }
    }

    /**
     * Looks up the channel's settings in the shared static map. It returns null when config has
     * not been read or has no entry for this name, which is why most callers check for null first.
     * Callers fetch it again each time instead of holding a reference, so each read sees the
     * current entry.
     */
    private ChannelModel getStreamParameters(String channelName) {
        return EvvolinConstants.newChannelMap.get(channelName);
    }

    /**
     * Attaches a listener to the current static player. Each build makes a new player, so each
     * player gets exactly one listener from this class.
     */
    private void handlePlayerEventListener(final Context context, final PlayerView playerView) {
        if (exoPlayer != null) {
            exoPlayer.addListener(new Player.Listener() {
                @Override
                public void onPositionDiscontinuity(int reason) {
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onPlayerError(com.google.android.exoplayer2.PlaybackException error) {
                    try {
                        // Every player error is reported to analytics with its error code as the
                        // event value, before the overlay decision.
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - AUDIO", "audio error", error.getMessage(), (long) error.errorCode);

                        // Source (2003) and renderer (2004) errors show the error overlay; other codes are ignored
                        switch (error.errorCode) {
                            case 2003:
                                showError(context, playerView);
                                break;
                            case 2004:
                                showError(context, playerView);
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                }

                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                }

                public void onRepeatModeChanged(@Player.RepeatMode int repeatMode) {
                }

                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                }


                public void onSeekProcessed() {
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    try {
                        // Idle and buffering show the spinner; ready hides it and, in audio-only
                        // mode, sets the label text; ended pauses and rewinds.
                        if (playbackState == Player.STATE_IDLE) {
                            if (progressBar != null)
                                progressBar.setVisibility(ProgressBar.VISIBLE);
                        } else if (playbackState == Player.STATE_BUFFERING) {
                            if (progressBar != null)
                                progressBar.setVisibility(ProgressBar.VISIBLE);
                        } else if (playbackState == Player.STATE_READY) {
                            if (isAudioOnly) {
                                if (dynamicAudioTextView != null)
                                    dynamicAudioTextView.setText("Audio Live");
                            }
                            if (progressBar != null)
                                progressBar.setVisibility(ProgressBar.GONE);
                        } else if (playbackState == Player.STATE_ENDED) {
                            // A finished VOD stream is left paused at position 0, ready to replay.
                            if (exoPlayer != null) {
                                exoPlayer.pause();
                                exoPlayer.seekTo(0);
                            }
                        }
                        if (playbackState == Player.STATE_READY) {
                            if (progressBar != null)
                                progressBar.setVisibility(ProgressBar.GONE);
                        }
                        // Ready with playWhenReady counts as playing: the flags go true, the
                        // dismissed-notification flag clears, the play notification is rebuilt and
                        // a play event is sent. Every other combination, buffering included,
                        // counts as paused.
                        if (playWhenReady && playbackState == Player.STATE_READY) {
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
                            // After the user dismisses the notification, pause states do not post
                            // it again; it returns only when playback next reaches
                            // ready-and-playing.
                            if (!onNotificationRemoved) {
                                onLiveTVAudioPause();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
        }
    }

    /**
     * Adjusts the custom controller in audio-only mode: hides the cast, fullscreen and audio
     * icons, paints the controller black and keeps it on screen when tapped. Outside audio-only
     * mode it only stores controlView, so mediaRouteButton and llControlView stay null. A missing
     * view ends in the catch.
     */
    private void hideExtraViews() {
        try {

            if (isAudioOnly) {
                controlView = playerView.findViewById(R.id.custom_controller);
                ImageView compress = controlView.findViewById(R.id.exo_fullscreen_icon);
                mediaRouteButton = controlView.findViewById(R.id.exo_cast_icon);
                ImageView audioView = controlView.findViewById(R.id.audio_player_icon);
                llControlView = controlView.findViewById(R.id.llControlView);
                mediaRouteButton.setVisibility(View.GONE);
                compress.setVisibility(View.GONE);
                audioView.setVisibility(View.GONE);
                controlView.setBackgroundColor(Color.BLACK);
                playerView.setControllerHideOnTouch(false);
                TextView dur = controlView.findViewById(R.id.exo_duration);
                DefaultTimeBar defaultTimeBar = controlView.findViewById(R.id.exo_progress);
                TextView pos = controlView.findViewById(R.id.exo_position);
                ImageView exo_rew = controlView.findViewById(R.id.exo_rew);
                ImageView exo_ffwd = controlView.findViewById(R.id.exo_ffwd);
                // INVISIBLE rather than GONE keeps the controls' space in the layout for live
                // streams.
                if (VOD) {
                    dur.setVisibility(View.VISIBLE);
                    defaultTimeBar.setVisibility(View.VISIBLE);
                    pos.setVisibility(View.VISIBLE);
                    exo_rew.setVisibility(View.VISIBLE);
                    exo_ffwd.setVisibility(View.VISIBLE);
                } else {
                    dur.setVisibility(View.INVISIBLE);
                    defaultTimeBar.setVisibility(View.INVISIBLE);
                    pos.setVisibility(View.INVISIBLE);
                    exo_rew.setVisibility(View.INVISIBLE);
                    exo_ffwd.setVisibility(View.INVISIBLE);
                }

            } else {
                controlView = playerView.findViewById(R.id.custom_controller);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the player, media session, focus request and notification for the channel's audio
     * URL, or for its tokenized audio URL on a retry. It returns without effect when the channel
     * has no config or the context or view is null.
     */
    private void initializeExoplayer(boolean isFromError) {
        try {
            ChannelModel channelModel = getStreamParameters(this.channelName);
            if (channelModel != null) {
                if (this.context != null && this.playerView != null) {
                    // A second call while this instance's player is active returns here. release
                    // and releaseOnError clear the flag, which is why the retry paths call
                    // releaseOnError before fetching.
                    if (isAlreadyInitialized) {
                        return;
                    }
                    isAlreadyInitialized = true;
                    // The constructor's URL and poster are written into the shared channel model,
                    // so any other reader of the same channel entry sees them too.
                    if (audioURL != null && !audioURL.isEmpty()) {
                        getStreamParameters(channelName).setLivetvAudioUrl(audioURL);
                    }
                    if (posterImage != null && !posterImage.isEmpty()) {
                        getStreamParameters(channelName).setPosterImage(posterImage);
                    }

                    EvvolinAnalytics.getEvvolinAnalytics().initAnalytics(this.context, channelName);
                    // Analytics and Mobile Ads are initialized again on every successful build.
                    MobileAds.initialize(this.context);
                    mNotificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                    dataSourceFactory = new DefaultDataSourceFactory(this.context, com.google.android.exoplayer2.util.Util.getUserAgent(this.context, "ExoPlayer Audio"));
                    final DefaultTrackSelector.Parameters trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(this.context).build();
                    final DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(this.context);
                    defaultTrackSelector.setParameters(trackSelectorParameters);
                    // Releases any player still held in the static field, including one built by
                    // another instance, before replacing it.
                    if (exoPlayer != null) {
                        exoPlayer.release();
                        exoPlayer = null;
                    }
                    // The 10000 ms increments make rewind and fast-forward jump 10 seconds.
                    exoPlayer = new SimpleExoPlayer.Builder(this.context).setTrackSelector(defaultTrackSelector)
                            .setSeekBackIncrementMs(10000)
                            .setSeekForwardIncrementMs(10000).build();
                    // The view's controller now drives the new player; rewind and fast-forward
                    // buttons show only for VOD.
                    playerView.setPlayer(exoPlayer);
                    if (VOD) {
                        playerView.setShowFastForwardButton(true);
                        playerView.setShowRewindButton(true);
                    } else {
                        playerView.setShowFastForwardButton(false);
                        playerView.setShowRewindButton(false);
                    }

                    // A retry (isFromError) comes from a token fetch, so it plays the tokenized URL.
                    mediaItem = new MediaItem.Builder().setUri(Uri.parse(isFromError ? getStreamParameters(channelName).getLivetvAudioTokenUrl() : getStreamParameters(channelName).getLivetvAudioUrl())).build();
                    exoPlayer.setMediaItem(mediaItem);
                    exoPlayer.prepare();
                    // isAudioPlaying decides whether the new player starts as soon as it is ready.
                    exoPlayer.setPlayWhenReady(this.isAudioPlaying);

                    playerView.requestLayout();
                    playerView.setUseController(true);
                    playerView.showController();
                    // Audio only: the video surface is detached from the player.
                    playerView.getPlayer().clearVideoSurface();
                    // Seeks to the new player's own content position, so the playback point does
                    // not move.
                    exoPlayer.seekTo(exoPlayer.getContentPosition());
                    // Requests audio focus once now; the loop below repeats the request.
                    AudioFocusManagerForPip(context);
                    if (isAudioOnly) {
                        showGif();
                    }
                    // System media controls and media buttons reach this player through the
                    // connector; the previous session is released by the teardown methods.
                    mediaSession = new MediaSessionCompat(this.context, "com.evvolin.audio");
                    MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
                    mediaSessionConnector.setPlayer(exoPlayer);
                    mediaSession.setActive(true);
                    // isPlaying is set from playWhenReady right away, so a notification play
                    // action that comes before the first ready state pauses rather than resumes.
                    if (exoPlayer.getPlayWhenReady()) {
                        isPlaying = true;
                    }
                    handlePlayerEventListener(this.context, playerView);
                    // The notification, the broadcast receiver and the clear-from-recents service
                    // are set up only on the first build. Retries pass isFromError true and reuse
                    // the receiver that releaseOnError left registered. A registration failure
                    // tears playback down.
                    if (!isFromError) {
                        // Only the handler's constructor runs; the object is not kept.
                        NotificationHandler notificationHandler = new NotificationHandler(this.context, mNotificationManager, channelName, true);
                        try {
                            this.context.registerReceiver(broadcastReceiver, new IntentFilter("LiveTV_Audio"));
                            this.context.startService(new Intent(this.context, OnClearFromRecentService.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            releaseOnError();
                        }
                    }
                    // Re-request audio focus every 3 seconds while the player is alive
                    final SimpleExoPlayer loopPlayer = exoPlayer;
                    // A Handler created without a looper argument binds to the current thread's
                    // looper, so the ticks run on the thread that built the player.
                    final Handler audioPostHandler = new Handler();
                    audioPostHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (exoPlayer != null && context != null) {
                                    // Each tick also rechecks the phone's call mode, so a call
                                    // that starts during playback pauses it within about 3
                                    // seconds. Once paused, the request is skipped on later ticks.
                                    if (exoPlayer.getPlayWhenReady()) {
                                        if (audioManager != null) {
                                            AudioFocusManagerForPip(context);
                                        }
                                    }
                                }
                                // The loop keeps posting only while the player it was started for
                                // exists. After release nulls or replaces it, the next tick stops.
                                if (exoPlayer != null && exoPlayer == loopPlayer) {
                                    audioPostHandler.postDelayed(this, 3000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, 3000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-size black overlay with white centered text over the player, built once and
     * then reused. Its elevation of 48 sits above the spinner at 32 and the poster at 24, so it
     * covers both.
     */
    private void showError(Context context, PlayerView playerView) {
        try {
            if (progressBar != null)
                progressBar.setVisibility(ProgressBar.GONE);
            if (dynamicTextView == null) {
                dynamicTextView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dynamicTextView.setLayoutParams(params);
                dynamicTextView.setElevation(48);
                dynamicTextView.setPadding(4, 4, 4, 4);
                dynamicTextView.setBackgroundColor(Color.BLACK);
                dynamicTextView.setTextColor(Color.WHITE);
                dynamicTextView.setGravity(Gravity.CENTER);
                playerView.addView(dynamicTextView);
            } else {
                dynamicTextView.setVisibility(View.VISIBLE);
            }
            ChannelModel channelModel = getStreamParameters(this.channelName);
            if (channelModel != null) {
                // Offline shows the channel's network message and sets no tap action here; online
                // shows the player error message and makes a tap retry.
                if (!isInternetAvailable) {
                    dynamicTextView.setText(getStreamParameters(channelName).getNetworkErrorMessage());
                } else {
                    dynamicTextView.setText(getStreamParameters(channelName).getPlayerErrorMessage());
                    // Tap to retry: hide the overlay, show the spinner, tear down the player so
                    // the initialize guard resets, then refetch the token URL and rebuild with
                    // isFromError true.
                    dynamicTextView.setOnClickListener(v -> {
                        try {
                            dynamicTextView.setVisibility(View.GONE);
                            if (progressBar != null)
                                progressBar.setVisibility(ProgressBar.VISIBLE);
                            releaseOnError();
                            getLiveTvUrlUsingToken(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            } else {
                // With no channel entry there is no configured message, so a fixed one is shown.
                dynamicTextView.setText("Some error occurs!! Please try again");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Overlays the poster for audio-only playback. On API 23 and below it needs an Activity
     * context for the height calculation, and it always needs controlView from hideExtraViews for
     * the margins.
     */
    private void showGif() {
        try {
            if (context != null && playerView != null) {
                if (gifImageView == null) {
                    gifImageView = new ImageView(context);
                    LinearLayout.LayoutParams params;
                    // On API 23 and below the height is 32% of the device height minus the
                    // controller height plus 16 pixels: a 1920-pixel display with a 144-pixel
                    // controller gives 614.4 - 144 + 16 = 486.4, which the int cast makes 486.
                    // Newer versions fill the parent.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (getDeviceHeight((Activity) context) * 0.32 - controlView.getHeight() + 16));
                    } else {
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    }
                    int playerHeight = (playerView.getHeight() / 10) + 30;
                    // A controller that has not been laid out reports height 0. The bottom margin
                    // then falls back to a tenth of the player height plus 30 (90 pixels for a
                    // 600-pixel player), with 25 on top. Otherwise the bottom margin is the
                    // controller height minus 16.
                    if (controlView.getHeight() == 0) {
                        params.setMargins(0, 25, 0, playerHeight);
                    } else {
                        params.setMargins(0, 0, 0, controlView.getHeight() - 16);
                    }
                    params.gravity = Gravity.CENTER_VERTICAL;
                    gifImageView.setLayoutParams(params);
                    gifImageView.setElevation(24);
                    gifImageView.setPadding(0, 0, 0, 10);
                    gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    gifImageView.setBackgroundColor(Color.BLACK);
                    playerView.addView(gifImageView);
                    // An empty poster falls back to the ic_evvolin_audio_only drawable, looked up
                    // by name in the app's package; a null poster throws and is caught after the
                    // black view has already been added.
                    if (getStreamParameters(channelName).getPosterImage().isEmpty()) {
                        Glide.with(context).load(context.getResources().getIdentifier("ic_evvolin_audio_only",
                                "drawable", context.getPackageName())).into(gifImageView);
                    } else {
                        Glide.with(context).load(getStreamParameters(channelName).getPosterImage()).into(gifImageView);
                    }
                } else {
                    gifImageView.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On first use it builds a 120 by 120 pixel indeterminate spinner, tinted with a multiply
     * color filter and centered in its own RelativeLayout on top of the player. Later calls only
     * show it again.
     */
    private void showLoading(PlayerView playerView, Context context) {
        if (context != null) {
            try {
                if (progressBar == null) {
                    RelativeLayout relativeLayout = new RelativeLayout(context);
                    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                    progressBar.setIndeterminate(true);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setElevation(32);
                    progressBar.getIndeterminateDrawable().setColorFilter(0xFF808080, PorterDuff.Mode.MULTIPLY);
                    progressBar.setPadding(4, 4, 4, 4);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(120, 120);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    relativeLayout.addView(progressBar, params);
                    playerView.addView(relativeLayout);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Works like showGif but loads the URL it is given and always sets the bottom margin to the
     * controller height minus 16, which is -16 when the controller is not yet laid out. It shares
     * gifImageView, so it only re-shows an existing poster view.
     */
    private void showThumbnail(String posterImageUrl) {
        try {
            if (gifImageView == null) {
                gifImageView = new ImageView(context);
                LinearLayout.LayoutParams params;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    gifImageView.setLayoutParams(params);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.setMargins(0, 0, 0, controlView.getHeight() - 16);
                } else {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) (getDeviceHeight((Activity) context) * 0.32 - controlView.getHeight() + 16));
                    gifImageView.setLayoutParams(params);
                    params.setMargins(0, 0, 0, controlView.getHeight() - 16);
                    params.gravity = Gravity.CENTER_VERTICAL;

                }
                gifImageView.setElevation(24);
                gifImageView.setPadding(0, 0, 0, 0);
                gifImageView.setBackgroundColor(Color.BLACK);
                gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                gifImageView.setBackgroundColor(Color.BLACK);
                playerView.addView(gifImageView);
                Glide.with(context).load(posterImageUrl).into(gifImageView);

            } else {
                gifImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false below API 24 and true on API 24 and 25. From API 26 it asks AppOpsManager
     * whether the picture-in-picture op is allowed for this process's uid and the given package.
     * Any exception also gives false.
     */
    public Boolean hasPIPModePermission(Context context, String packageName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), packageName);
                    return mode == AppOpsManager.MODE_ALLOWED;
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hides the control row in picture-in-picture only for audio-only mode, keeping its layout
     * space; leaving PIP, or any other mode, shows it. llControlView is found only by
     * hideExtraViews in audio-only mode, and a failure here is sent to analytics as an exception
     * event.
     */
    public void setPlayerInPipMode(Boolean isPipMode) {
        try {
            isInPIPMode = isPipMode;
            if (isPipMode && isAudioOnly) {
                llControlView.setVisibility(View.INVISIBLE);
            } else {
                llControlView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "isPlayerInPipMode", e.getLocalizedMessage(), 1);
            e.printStackTrace();
        }
    }

    /**
     * Resumes the shared player without requesting audio focus; the focus loop requests it on its
     * next tick if it is still running for this player.
     */
    public void onAudioResume() {
        try {
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the notification in its paused form. The title is the channel's Chromecast title
     * when that is non-empty, and the channel name otherwise, including when there is no channel
     * entry.
     */
    @Override
    public void onLiveTVAudioPause() {
        ChannelModel channelModel = getStreamParameters(this.channelName);
        String appName;
        if (channelModel != null) {
            if (!getStreamParameters(channelName).getChromecastTitle().isEmpty()) {
                appName = getStreamParameters(channelName).getChromecastTitle();
            } else {
                appName = channelName;
            }
        } else {
            appName = channelName;
        }
        NotificationHandler notificationHandler = new NotificationHandler(context, mNotificationManager, appName, false);
    }

    /**
     * Same title choice as onLiveTVAudioPause, with the play flag true.
     */
    @Override
    public void onLiveTVAudioPlay() {
        ChannelModel channelModel = getStreamParameters(this.channelName);
        String appName;
        if (channelModel != null) {
            if (!getStreamParameters(channelName).getChromecastTitle().isEmpty()) {
                appName = getStreamParameters(channelName).getChromecastTitle();
            } else {
                appName = channelName;
            }
        } else {
            appName = channelName;
        }
        NotificationHandler notificationHandler = new NotificationHandler(context, mNotificationManager, appName, true);
    }

    /**
     * Full teardown, which also unregisters the notification receiver. Clearing
     * isAlreadyInitialized lets a later initializeExoplayer run again. Notification
     * steps run only when a player existed.
     */
    public void release() {

        try {
            if (progressBar != null)
                progressBar.setVisibility(ProgressBar.GONE);
            // The session is released even when no player exists, and the field keeps its
            // reference until the next build replaces it.
            if (mediaSession != null) {
                mediaSession.release();
            }
            if (audioManager != null) {
                // Abandons focus with the listener created by AudioFocusManagerForPip; before any
                // build that listener is null.
                audioManager.abandonAudioFocus(audioRequestFocus);
            }

            if (exoPlayer != null) {
                exoPlayer.release();
                isAlreadyInitialized = false;
                // cancelAll clears every notification this app posted, not only the audio one.
                mNotificationManager.cancelAll();
                if (dynamicTextView != null)
                    dynamicTextView.setVisibility(View.GONE);
                exoPlayer = null;
                isPlaying = false;
            }
            // Unregistering a receiver that is not registered, for example on a second release,
            // throws IllegalArgumentException, so it is caught separately.
            try {
                if (broadcastReceiver != null)
                    context.unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses if the phone is in communication, call or ringtone mode, then requests
     * focus on the music stream. Every call reuses one listener object.
     */
    private void AudioFocusManagerForPip(Context context) {
        try {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                try {
                    int eventType = audioManager.getMode();
                    // Communication, in-call and ringtone modes pause playback. No branch resumes
                    // it, so playback comes back only through a later focus gain or a user action.
                    if (AudioManager.MODE_IN_COMMUNICATION == eventType) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    } else if (AudioManager.MODE_IN_CALL == eventType) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    } else if (AudioManager.MODE_RINGTONE == eventType) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    }
                    // The listener is created on the first call and reused, so requests from the
                    // 3-second loop and the abandon calls in release and releaseOnError all use
                    // one listener object.
                    audioManager.requestAudioFocus(audioRequestFocus != null ? audioRequestFocus : (audioRequestFocus = new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            try {
                                switch (focusChange) {

                                    // Regaining focus resumes playback, including after a
                                    // transient loss.
                                    case AudioManager.AUDIOFOCUS_GAIN:
                                        if (exoPlayer != null) {
                                            exoPlayer.setPlayWhenReady(true);
                                        }
                                        audioRequestFocus = this;
                                        break;

                                    // A permanent loss gives focus up and pauses. The focus loop
                                    // requests focus only while playWhenReady is true, so playback
                                    // stays paused until something else resumes it.
                                    case AudioManager.AUDIOFOCUS_LOSS:
                                        if (audioManager != null)
                                            audioManager.abandonAudioFocus(this);
                                        audioRequestFocus = this;
                                        if (exoPlayer != null) {
                                            exoPlayer.setPlayWhenReady(false);
                                        }

                                        break;

                                    // A transient loss pauses playback.
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                        audioRequestFocus = this;
                                        if (exoPlayer != null) {
                                            exoPlayer.setPlayWhenReady(false);
                                        }
                                        break;

                                    // A duck request only records the listener, and playback
                                    // continues.
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                        audioRequestFocus = this;
                                        break;

                                    default:
                                        audioRequestFocus = this;
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same teardown as release but leaves the notification receiver registered, because
     * retry builds pass isFromError true and do not register it again. It runs on disconnect, when
     * receiver registration fails and before each tap-to-retry.
     */
    public void releaseOnError() {
        try {
            if (progressBar != null)
                progressBar.setVisibility(ProgressBar.GONE);
            if (mediaSession != null) {
                mediaSession.release();
            }
            if (audioManager != null) {
                audioManager.abandonAudioFocus(audioRequestFocus);
            }
            if (exoPlayer != null) {
                exoPlayer.release();
                isAlreadyInitialized = false;
                mNotificationManager.cancelAll();
                if (dynamicTextView != null)
                    dynamicTextView.setVisibility(View.GONE);
                exoPlayer = null;
                isPlaying = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written by the first constructor's reconnect branch with the old player's position.
     */
    private long currPos = 0;

    /**
     * Same setup and network monitoring as the other constructor, but with no URL or poster
     * arguments. audioURL and posterImage stay empty, so the build uses the channel's configured
     * stream and poster. Its reconnect branch does not record currPos.
     */
    public EvvolinAudioManagerNew(Context ctx, PlayerView playerView, String channelName, Boolean audioOnly, Boolean vod) {
        this.context = ctx;
        this.playerView = playerView;
        this.channelName = channelName;
        this.isAudioOnly = audioOnly;
        this.VOD = vod;
        isAlreadyInitialized = false;
        isAudioPlaying = true;
        if (isAudioOnly)
            showLoading(this.playerView, this.context);
        if (!EvvolinConstants.isConfigReadingCompleted) {
            EvvolinStatusInit.readConfig(this.context, this.channelName);
            EvvolinStatusInit.setEvvolinLoadListener(() -> {
                ChannelModel channelModel = getStreamParameters(channelName);
                if (channelModel != null) {
                    hideExtraViews();
                    initializeExoplayer(false);
                }

            });
        } else {
            ChannelModel channelModel = getStreamParameters(this.channelName);
            if (channelModel != null) {
                hideExtraViews();
                initializeExoplayer(false);

            }

        }
        EvvolinNetworkManager.from(context).monitor((networkType, isConnected, isConnectedOrStateChanged) -> {
            try {
                // Same connectivity handling as the first constructor's monitor.
                if (!PlayerManager.isVideoPlaying || isAudioOnly) {
                    if (isConnected) {
                        if (mediaRouteButton != null)
                            mediaRouteButton.setVisibility(View.GONE);
                        if (dynamicTextView != null)
                            dynamicTextView.setVisibility(View.GONE);
                        if (gifImageView != null)
                            gifImageView.setVisibility(View.VISIBLE);
                        if (!isInternetAvailable) {
                            isInternetAvailable = true;
                            if (!EvvolinConstants.isConfigReadingCompleted) {
                                EvvolinStatusInit.readConfig(this.context, channelName);
                                EvvolinStatusInit.setEvvolinLoadListener(() -> {
                                    try {
                                        if (!PlayerManager.isVideoPlaying || isAudioOnly) {
                                            if (mediaRouteButton != null)
                                                mediaRouteButton.setVisibility(View.GONE);

                                            getLiveTvUrlUsingToken(true);

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                });
                            } else {
                                try {

                                    if (!PlayerManager.isVideoPlaying || isAudioOnly) {
                                        if (mediaRouteButton != null)
                                            mediaRouteButton.setVisibility(View.GONE);
                                        getLiveTvUrlUsingToken(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        isInternetAvailable = false;
                        releaseOnError();
                        if (mediaRouteButton != null)
                            mediaRouteButton.setVisibility(View.GONE);
                        if (dynamicTextView != null) {
                            dynamicTextView.setVisibility(View.VISIBLE);
                        } else {
                            showError(this.context, this.playerView);
                        }
                        if (gifImageView != null) {
                            gifImageView.setVisibility(View.GONE);
                            this.playerView.removeView(gifImageView);
                            gifImageView = null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Returns the static isPlaying flag shared by all instances, not the instance field named
     * isAudioPlaying.
     */
    boolean isAudioPlaying() {
        return isPlaying;
    }

    /**
     * Player position at the most recent start of playback, set by the state listener.
     */
    private long playerPositionFirstTime = 0;
    /**
     * Receives the notification's broadcasts on action LiveTV_Audio. It is registered on the first
     * build and unregistered by release. The action_name extra selects the command; an intent
     * without extras throws and is caught.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            try {
                String action = intent.getExtras().getString("action_name");
                if (action != null) {
                    if (action.equals(EvvolinConstants.PLAY_ACTION)) {

                        // PLAY_ACTION toggles. When playing, it rebuilds the paused notification
                        // and then pauses; otherwise it rebuilds the playing notification and then
                        // resumes. The notification changes even when no player exists.
                        if (isPlaying) {
                            isAudioPlaying = true;
                            onLiveTVAudioPause();
                            if (exoPlayer != null) {
                                exoPlayer.setPlayWhenReady(false);
                            }
                        } else {
                            isAudioPlaying = false;
                            onLiveTVAudioPlay();
                            if (exoPlayer != null) {
                                exoPlayer.setPlayWhenReady(true);
                            }
                        }
                    } else if (action.equals(EvvolinConstants.REMOVE_ACTION)) {
                        // Dismissal pauses playback and marks the notification as removed, so the
                        // pause that follows does not post it again. It then clears all of the
                        // app's notifications.
                        isPlaying = false;
                        onNotificationRemoved = true;
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                        mNotificationManager.cancelAll();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
