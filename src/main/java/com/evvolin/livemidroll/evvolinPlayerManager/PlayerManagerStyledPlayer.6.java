package com.evvolin.livemidroll.evvolinPlayerManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.livemidroll.qualitySwitch.TrackSelectionDialog;
import com.evvolin.livemidroll.qualitySwitch.TrackSelectionDialogNew;

public class PlayerManagerStyledPlayer implements Player.Listener, SessionAvailabilityListener {
    private static final String TAG = PlayerManagerStyledPlayer.class.getSimpleName() + "PD--";
    private Context context;
    private StyledPlayerView playerView;
    /**
     * The player is static, so every instance of this class shares one ExoPlayer. Releasing or
     * nulling it here affects all of them, and the resume paths rebuild it only when it is null.
     */
    private static ExoPlayer player = null;
    private MediaSessionCompat mediaSession;
    private DataSource.Factory dataSourceFactory;
    private ImaAdsLoader adsLoader;
    private WebView webView;
    private boolean isShowingTrackSelectionDialog;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.ParametersBuilder builder;
    private ConstraintLayout controlView;
    private TextView dynamicTextView, midrollLoadingTextView, dynamicAudioTextView;
    private ImageView gifImageView;
    private ProgressBar progressBar;
    private long playerDuration;

    private boolean pollingStarted = false;
    private boolean isLivePlaying = true;


    private boolean midrollStarted = false;
    private boolean prerollStarted = false;
    private Boolean isLivePlayEventPassed = disableAds;
    private Boolean isInWebView = disableAds;
    private Boolean isAutoPlay = Boolean.TRUE;
    private boolean initCalled = false;
    private String channelName;

    private boolean isInternetAvailable = true;

    private RelativeLayout.LayoutParams webViewParams;
    private AudioManager audioManager;
    private EvvolinStyledAudioPlayerManager audioPlayerManager = null;

    private boolean playerInView = false;
    private boolean playerIsPaused = false;
    private boolean showBufferring = false;
    private InterstitialAd mInterstitialAd;


    /**
     * Despite the name, an existing factory is kept. One is built only when none exists and a
     * context is present. The user agent carries the host app's package name.
     */
    private void resetDataSourceFactory() {
        try {
            if (context != null && dataSourceFactory == null) {
                dataSourceFactory = new DefaultDataSourceFactory(context,
                        com.google.android.exoplayer2.util.Util.getUserAgent(context,
                                "Evvolin Library " + context.getPackageName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tears down playback when casting takes over. The player is set to null so that a later
     * resume builds a fresh one instead of reusing a released instance.
     */
    private void resetOnCasting() {
        try {
            playerInView = false;
            initCalled = false;

            stopPolling();

            if (player != null) {
                // stop(true) clears the playlist and state before release, so nothing is left
                // prepared on an instance that is about to be dropped.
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
     * Builds a new selector with default parameters each time. Any earlier quality choice is not
     * carried over to the new player.
     */
    private void resetTrackSelector() {
        try {
            if (context != null) {
                builder = new DefaultTrackSelector.ParametersBuilder(context);

                trackSelectorParameters = builder.build();

                trackSelector = new DefaultTrackSelector(context);

                trackSelector.setParameters(trackSelectorParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String audioPlayUrl = "";

    /**
     * Starts live content after a preroll failed. The spinner is shown first. If there are no
     * stream parameters, no context, or the player was released, it only hides the midroll message
     * and returns.
     */
    private void resumeAfterPreRollFail(Context appContext, String channel) {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                showBufferring = true;
            }

            if (getAllStreamParameters(channel) == null || appContext == null || EvvolinConstants.isPlayerReleased) {
                hideMidrollLoading();
                return;
            }

            prerollStarted = false;
            // A player is built only when none exists, so the ads loader provider below is wired
            // only into a newly built player.
            if (player == null) {

                resetTrackSelector();

                resetDataSourceFactory();

                // Create a MediaSourceFactory.
                DefaultMediaSourceFactory mediaSourceFactory =
                        new DefaultMediaSourceFactory(dataSourceFactory)
                                .setAdsLoaderProvider(
                                        adsConfiguration -> createAdsLoaderAfterPreRollFail(adsConfiguration))
                                .setAdViewProvider(playerView);

                if (player != null) {
                    player.release();
                }
                player =
                        new ExoPlayer.Builder(appContext)
                                .setMediaSourceFactory(mediaSourceFactory)
                                .setTrackSelector(trackSelector)
                                .build();

                resetDataSourceFactory();

                // Set the ExoPlayer to our UI.
                playerView.setPlayer(player);
            }

            audioPlayUrl = getAllStreamParameters(channel).getLivetvTokenUrl();

            // This is the MediaItem which for adding url
            MediaItem mediaItem1 =
                    new MediaItem.Builder()
                            .setUri(Uri.parse(getAllStreamParameters(channel).getLivetvTokenUrl()))
                            .build();


            // A failure to set or prepare the item is only logged. setPlayWhenReady below still
            // runs on the same player.
            try {

                player.setMediaItem(mediaItem1);

                // Prepare the player.
                player.prepare();

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Unlike resumeContent, playback here follows isAutoPlay rather than always starting.
            player.setPlayWhenReady(isAutoPlay);
            // Live streams have no fixed length, so the stored duration is reset to 0 on each
            // resume.
            playerDuration = 0L;


            // Midroll polling runs every 15000 ms (15 s). It starts only if midroll tags are
            // enabled, no poll is already running, and the user has not paused.
            if (!(getAllStreamParameters(channel).getDisableMidrollAdtags())) {
                if (!pollingStarted && !playerIsPaused) {
                    startPollingForMidroll(player, channel, 15000);
                }
            }

            isLivePlaying = true;
            // Cleared on every resume, so the flag reflects only the playback started here.
            isLivePlayEventPassed = false;

            handlePlayerEventListener(appContext, playerView, player, channel);

            // The listener is attached before pausing, so a user pause set earlier is restored
            // while the player stays fully set up.
            if (playerIsPaused) {
                pausePlayer();
            }

            hideMidrollLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resumes live content after an ad break. It always starts playback, whatever isAutoPlay says,
     * shows the controller and does not start midroll polling.
     */
    private void resumeContent(String channel) {
        try {
            if (getAllStreamParameters(channel) == null || context == null || EvvolinConstants.isPlayerReleased) {
                hideMidrollLoading();
                return;
            }

            prerollStarted = false;

            if (player == null) {

                resetTrackSelector();
                resetDataSourceFactory();

                // Create a MediaSourceFactory.
                DefaultMediaSourceFactory mediaSourceFactory =
                        new DefaultMediaSourceFactory(dataSourceFactory)
                                .setAdsLoaderProvider(adsConfiguration -> createAdsLoaderForResume(adsConfiguration))
                                .setAdViewProvider(playerView);

                if (player != null) {
                    player.release();
                    player = null;
                }
                player =
                        new ExoPlayer.Builder(context)
                                .setMediaSourceFactory(mediaSourceFactory)
                                .setTrackSelector(trackSelector)
                                .build();


                // Set the ExoPlayer to our UI.
                playerView.setPlayer(player);
            }

            audioPlayUrl = getAllStreamParameters(channel).getLivetvTokenUrl();

            // This is the MediaItem which for adding url
            MediaItem mediaItem1 =
                    new MediaItem.Builder()
                            .setUri(Uri.parse(getAllStreamParameters(channel).getLivetvTokenUrl()))
                            .build();


            try {

                player.setMediaItem(mediaItem1);

                // Prepare the player.
                player.prepare();

            } catch (Exception e) {
                e.printStackTrace();
            }

            playerView.setPlayer(player);
            playerView.setControllerAutoShow(true);
            playerDuration = 0L;

            playerView.setUseController(true);
            playerView.showController();

            player.setPlayWhenReady(true);

            isLivePlaying = true;
            isLivePlayEventPassed = false;
            handlePlayerEventListener(context, playerView, player, channel);
            hideLoader();
            showBufferring = false;

            if (playerIsPaused) {
                pausePlayer();
            }

            hideMidrollLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The text view is built once and then only made visible again.
     */
    private void setDynamicAudioTextView(Context context) {
        try {
            if (dynamicAudioTextView == null) {

                dynamicAudioTextView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                dynamicAudioTextView.setLayoutParams(params);

                // The margin uses controlView's height at creation time. Before layout that height
                // is 0, which gives a bottom margin of -16.
                params.setMargins(0, 0, 0, controlView.getHeight() - 16);
                dynamicAudioTextView.setPadding(4, 4, 4, 4);
                dynamicAudioTextView.setBackgroundColor(Color.BLACK);
                dynamicAudioTextView.setTextColor(Color.WHITE);
                dynamicAudioTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                dynamicAudioTextView.setText("Live Audio");

                playerView.addView(dynamicAudioTextView);

            } else {
                dynamicAudioTextView.setVisibility(View.VISIBLE);
            }

            // A timeout of 0 keeps the controller on screen until the user hides it, so the audio
            // label stays visible.
            playerView.setControllerShowTimeoutMs(0);
            playerView.showController();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Errors go to the registered callback when one exists. Otherwise they are only printed.
     */
    private void setErrorCallBack(Exception e) {
        if (getExoPlayerCallBack() != null) {
            getExoPlayerCallBack().onError(e);
        } else {
            e.printStackTrace();
        }
    }


    /**
     * true sets FLAG_FULLSCREEN and false clears it. The bit operations leave all other window
     * flags untouched.
     */
    private void setFullscreen(boolean ensureVisible, Activity activity) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        if (ensureVisible) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        activity.getWindow().setAttributes(attrs);
    }


    private void setVideoQualitySelector() {
        try {
            // The flag stops a second dialog from opening while one is showing. The dialog also
            // needs a context that is a FragmentActivity; any other context throws a cast
            // exception, which is logged.
            if (!isShowingTrackSelectionDialog
                    && TrackSelectionDialog.willHaveContent(trackSelector)) {
                isShowingTrackSelectionDialog = true;
                TrackSelectionDialogNew trackSelectionDialog =
                        TrackSelectionDialogNew.createForPlayer(player, this::onTrackSelectionDismissed);

                trackSelectionDialog.show(
                        ((FragmentActivity) context).getSupportFragmentManager(), /* tag= */ null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the web view height from the device height: type 0 gives 32%, type 1 gives 86%, and
     * anything else gives 100%. For example, 2000 px yields 640, 1720 or 2000, with fractions
     * truncated by the int cast. Needs context to be an Activity.
     */
    private void setWViewHeight(int type) {
        try {
            if (webViewParams != null) {
                if (type == 0) {
                    double height = getDeviceHeight((Activity) context) * 0.32;
                    webViewParams.height = (int) height;
                } else if (type == 1) {
                    double height = getDeviceHeight((Activity) context) * 0.86;
                    webViewParams.height = (int) height;
                } else {
                    double height = getDeviceHeight((Activity) context);
                    webViewParams.height = (int) height;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(StyledPlayerView playerView, Context context) {
        try {

            // Nothing is set up without stream parameters for channelName, including analytics and
            // the interstitial.
            if (getAllStreamParameters(channelName) != null) {

                EvvolinAnalytics.getEvvolinAnalytics().initAnalytics(context, channelName);


                // Load interstitial ad
                MobileAds.initialize(context);

                // The interstitial loads only when the back-interstitial option is on and its ad
                // unit id is neither null nor empty.
                if (getAllStreamParameters(channelName).getLivetvInterstitialBack() && getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob() != null &&
                        !getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob().isEmpty()) {
                    AdRequest adRequest = new AdRequest.Builder().build();

                    //Load Ad
                    InterstitialAd.load(context, getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob(), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    // The mInterstitialAd reference will be null until
                                    // an ad is loaded.
                                    mInterstitialAd = interstitialAd;


                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    // Handle the error
                                    loadAdError.getMessage();
                                    // A failed load leaves mInterstitialAd null, so callers must
                                    // check it before showing an ad.
                                    mInterstitialAd = null;

                                }
                            });

                }


                if (context != null) {
                    webView = showWebView(playerView,context);
                }


                // If context was null, webView is still null here. The call throws, and the catch
                // reports it to analytics.
                webView.loadUrl(getAllStreamParameters(channelName).getWebViewUrl());

                showLoading(playerView, context);

                //Set WebviewClient
                webView.setWebViewClient(new myWebClient(playerView,context));
                webView.setWebChromeClient(new ChromeClient());

                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setAllowFileAccess(true);

                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                // Set only after the page load and clients are in place. An exception above leaves
                // the flag unchanged.
                isInWebView = true;

            }

        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "setupWebView", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Uses one shared error view, reused across calls. message must not be null, because isEmpty
     * would throw. An empty message picks the configured network or player text by connectivity,
     * and falls back to fixed strings when no parameters exist.
     */
    private void showError(Context appContext, StyledPlayerView playerView, String channel, String message) {
        try {
            hideLoader();
            showBufferring = false;

            if (appContext != null) {
                try {
                    if (dynamicTextView == null) {

                        dynamicTextView = new TextView(appContext);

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

                if (message.isEmpty()) {
                    if (getAllStreamParameters(channel) != null) {
                        if (!isInternetAvailable) {
                            dynamicTextView.setText(getAllStreamParameters(channel).getNetworkErrorMessage());
                        } else {
                            dynamicTextView.setText(getAllStreamParameters(channel).getPlayerErrorMessage());
                        }

                    } else {
                        if (!isInternetAvailable) {
                            dynamicTextView.setText("Check Internet Connection!!");
                        } else {
                            dynamicTextView.setText("Some issue occurs!!");
                        }
                    }
                } else {
                    dynamicTextView.setText(message);
                }


                // The error view is tappable and hands the same channel, context and view to
                // onErrorViewClicked.
                dynamicTextView.setOnClickListener(v -> onErrorViewClicked(channel, appContext, playerView, v));
            }

            // Polling stops on error, so no midroll is requested while the error view is shown.
            stopPolling();
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "showError", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Each call adds a new text view to playerView. Nothing here removes earlier ones.
     */
    private void showErrorInPip(Context context, StyledPlayerView playerView, String message) {
        hideLoader();
        showBufferring = false;

        TextView dynamicPipTextView = new TextView(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dynamicPipTextView.setLayoutParams(params);

        dynamicPipTextView.setPadding(4, 4, 4, 4);
        dynamicPipTextView.setBackgroundColor(Color.BLACK);
        dynamicPipTextView.setTextColor(Color.WHITE);
        dynamicPipTextView.setGravity(Gravity.CENTER);
        dynamicPipTextView.setText(message);

        stopPolling();

        playerView.addView(dynamicPipTextView);

    }


    /**
     * The audio-only image is built once and then reused. The isVisible argument decides its final
     * visibility on every call.
     */
    private void showGif(Context appContext, boolean isVisible) {
        try {

            if (gifImageView == null) {

                gifImageView = new ImageView(appContext);

                getDeviceHeight((Activity) appContext);
                playerView.getHeight();

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                gifImageView.setLayoutParams(params);
                // Elevation 48 draws the image above sibling views with lower elevation.
                gifImageView.setElevation(48);
                params.gravity = Gravity.CENTER;

                params.setMargins(0, 72, 0, controlView.getHeight() - 16);


                gifImageView.setPadding(0, 0, 0, 16);
                gifImageView.setBackgroundColor(Color.BLACK);
                gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                gifImageView.setBackgroundColor(Color.BLACK);

                playerView.addView(gifImageView);

                // The drawable is looked up by name at runtime. If the host app does not contain
                // it, getIdentifier returns 0.
                Glide.with(appContext)
                        .load(appContext.getResources().getIdentifier("ic_evvolin_audio_only", "drawable", appContext.getPackageName()))
                        .into(gifImageView);
            } else {
                gifImageView.setVisibility(View.VISIBLE);
            }


            if (!isVisible) {
                gifImageView.setVisibility(View.GONE);
            } else {
                gifImageView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The spinner is created once, wrapped in a RelativeLayout so it can be centred, and
     * afterwards only made visible again.
     */
    private void showLoading(StyledPlayerView playerView, Context context) {
        try {
            if (progressBar == null) {
                RelativeLayout layout = new RelativeLayout(context);
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);

                progressBar.setIndeterminate(true);
                progressBar.setVisibility(View.VISIBLE);

                progressBar.setElevation(32);

                // MULTIPLY with 0xFF808080 halves each colour channel, which darkens the default
                // indicator to grey.
                progressBar.getIndeterminateDrawable().setColorFilter(0xFF808080, PorterDuff.Mode.MULTIPLY);

                progressBar.setPadding(4, 4, 4, 4);

                // 144 by 144 is in pixels, so the on-screen size varies with screen density.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(144, 144);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                layout.addView(progressBar, params);

                playerView.addView(layout);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }

            showBufferring = true;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private void showMidrollLoadingMessage(StyledPlayerView playerView, Context context, String message) {

        try {
            // A null or empty message shows nothing and leaves any existing view as it is.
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
                    midrollLoadingTextView.setTextSize(16);

                    midrollLoadingTextView.setVisibility(View.VISIBLE);


                } else {
                    midrollLoadingTextView.setVisibility(View.VISIBLE);
                    midrollLoadingTextView.setText(message);
                }

                playerView.addView(midrollLoadingTextView);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
