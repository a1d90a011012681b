package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.livemidroll.callbacks.VidExoPlayerCallBack;

import java.util.ArrayList;

/**
 * Plays one channel either in ExoPlayer inside a StyledPlayerView or in a WebView, chosen from the
 * channel's stream parameters once config is loaded. The player, isVideoPlaying and the callback
 * are static, so every instance shares them. Each constructor resets isVideoPlaying to true. Any
 * Context passed in must be an Activity for the WebView full-screen path, which casts it.
 */
public class PlayerManagerStyledPlayer implements Player.Listener, SessionAvailabilityListener {
    /**
     * Static, so setExoPlayerCallBack on any instance replaces the callback for all of them.
     */
    private static VidExoPlayerCallBack vidExoPlayerCallBack;
    public static boolean isVideoPlaying = true;
    private static final String TAG = PlayerManagerStyledPlayer.class.getSimpleName() + "PD--";
    private Context context;
    private String channelName;
    private StyledPlayerView playerView;
    /**
     * Shared by all instances; a new manager does not get its own player.
     */
    private static ExoPlayer player = null;
    private boolean showBufferring = false;

    private Boolean disableAds = false;
    private Boolean isAutoPlay = true;
    private String clientUrl = "";

    private String clientPreRollAdd = "";

    /**
     * Starts empty. Constructors that take mid-roll tags replace it with the caller's list.
     */
    private ArrayList<String> clientMidRollAdd = new ArrayList<>();

    private boolean isDisableAdsFromClient = false;

    private RelativeLayout.LayoutParams webViewParams;
    private boolean webViewInLandscape;
    private RelativeLayout mAdViewTop = null;
    private RelativeLayout mAdViewBottom = null;
    private RelativeLayout mAdViewLandscape = null;

    private ImaAdsLoader adsLoader;
    private boolean playerIsPaused = false;
    private boolean isInPIPMode = false;
    private boolean isShowingTrackSelectionDialog;
    private boolean disablePip;


    public PlayerManagerStyledPlayer(Context context, StyledPlayerView playerView, String channelName, String clientUrl, boolean isAutoPlay) {
        // With a null context or view the constructor returns at once and leaves every field at
        // its default. No config is requested and neither player nor WebView is set up.
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.clientUrl = clientUrl;
            this.context = context;
            this.playerView = playerView;
            this.isAutoPlay = isAutoPlay;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            // isPlayerReleased takes the disableAds field, which is still false here. No
            // constructor argument writes that field.
            EvvolinConstants.isPlayerReleased = disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            // If config is not loaded yet, request it and defer setup to the load listener.
            // Otherwise pick WebView or native player right away.
            if (!EvvolinConstants.isConfigReadingCompleted) {

                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> onConfigLoadedForClientUrlWithAutoPlay());

            } else {

                // isVideoPlaying was set true above, so this runs unless
                // autoPlayOnInternetConnection or showLoading cleared the static flag in between.
                if (isVideoPlaying) {
                    // Missing stream parameters fall back to the native player.
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during setup is sent as an analytics event and swallowed, so the
            // object may be left partly initialised.
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }


    /**
     * Same flow as the constructor above, without a client URL or autoplay flag; isAutoPlay keeps
     * its default of true.
     */
    public PlayerManagerStyledPlayer(Context context, StyledPlayerView playerView, String channelName) {
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.context = context;
            this.playerView = playerView;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            EvvolinConstants.isPlayerReleased = disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            if (!EvvolinConstants.isConfigReadingCompleted) {

                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> onConfigLoadedForChannel());

            } else {

                if (isVideoPlaying) {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }


    public PlayerManagerStyledPlayer(Context context, StyledPlayerView playerView, String channelName, Boolean disableAds) {
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.context = context;
            this.playerView = playerView;
            // The argument is kept in isDisableAdsFromClient, not in disableAds.
            this.isDisableAdsFromClient = disableAds;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            EvvolinConstants.isPlayerReleased = this.disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            if (!EvvolinConstants.isConfigReadingCompleted) {

                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> onConfigLoadedForChannelWithAdsFlag());

            } else {

                if (isVideoPlaying) {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }


    public PlayerManagerStyledPlayer(Context context, StyledPlayerView playerView, String channelName, boolean isAutoPlay) {
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.context = context;
            this.playerView = playerView;
            this.isAutoPlay = isAutoPlay;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            EvvolinConstants.isPlayerReleased = disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            if (!EvvolinConstants.isConfigReadingCompleted) {

                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> onConfigLoadedForChannelWithAutoPlay());

            } else {

                if (isVideoPlaying) {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }


    public PlayerManagerStyledPlayer(Context context, StyledPlayerView playerView, String channelName, String clientUrl, Boolean disableAds, boolean isAutoPlay) {
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.clientUrl = clientUrl;
            this.context = context;
            this.playerView = playerView;
            this.isDisableAdsFromClient = disableAds;
            this.isAutoPlay = isAutoPlay;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            EvvolinConstants.isPlayerReleased = this.disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            if (!EvvolinConstants.isConfigReadingCompleted) {
                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> onConfigLoadedForClientUrlWithAdsFlagAndAutoPlay());

            } else {

                if (isVideoPlaying) {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }

    /**
     * Client pre-roll and mid-roll tags are stored as given, so a null list replaces the empty
     * default.
     */
    public PlayerManagerStyledPlayer(Context context, StyledPlayerView playerView, String channelName, String clientUrl, Boolean disableAds, String clientPreRollAdd, ArrayList<String> clientMidRollAdd) {
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.clientUrl = clientUrl;
            this.context = context;
            this.playerView = playerView;
            this.isDisableAdsFromClient = disableAds;
            this.clientPreRollAdd = clientPreRollAdd;
            this.clientMidRollAdd = clientMidRollAdd;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            EvvolinConstants.isPlayerReleased = this.disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            if (!EvvolinConstants.isConfigReadingCompleted) {
                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> onConfigLoadedForClientUrlWithAdsFlagAndAds());

            } else {

                if (isVideoPlaying) {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }

    public PlayerManagerStyledPlayer(Context context, StyledPlayerView playerView, String channelName, String clientUrl, Boolean disableAds, boolean isAutoPlay, String clientPreRollAdd, ArrayList<String> clientMidRollAdd) {
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.clientUrl = clientUrl;
            this.context = context;
            this.playerView = playerView;
            this.isDisableAdsFromClient = disableAds;
            this.isAutoPlay = isAutoPlay;
            this.clientPreRollAdd = clientPreRollAdd;
            this.clientMidRollAdd = clientMidRollAdd;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            EvvolinConstants.isPlayerReleased = this.disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            if (!EvvolinConstants.isConfigReadingCompleted) {
                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> onConfigLoadedForClientUrlWithAdsFlagAutoPlayAndAds());

            } else {

                if (isVideoPlaying) {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }


    public PlayerManagerStyledPlayer(Context context, StyledPlayerView playerView, String channelName, String clientUrl, String clientPreRollAdd, ArrayList<String> clientMidRollAdd) {
        if (context == null || playerView == null) {
            return;
        }
        try {
            this.channelName = channelName;
            this.clientUrl = clientUrl;
            this.context = context;
            this.playerView = playerView;

            this.clientPreRollAdd = clientPreRollAdd;
            this.clientMidRollAdd = clientMidRollAdd;

            isVideoPlaying = true;
            isInPIPMode = false;
            playerIsPaused = false;
            disablePip = false;

            EvvolinConstants.isPlayerReleased = this.disableAds;

            autoPlayOnInternetConnection();

            showLoading(playerView, context);

            if (!EvvolinConstants.isConfigReadingCompleted) {
                EvvolinStatusInit.callingConfig(context, channelName);

                EvvolinStatusInit.setEvvolinLoadListener(() -> onConfigLoadedForClientUrlWithAds());

            } else {

                if (isVideoPlaying) {
                    if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView()) {
                        setupWebView(playerView, context);
                    } else {
                        initPlayerManager(playerView, context, channelName);
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
        }
    }


    class myWebClient extends WebViewClient {
        StyledPlayerView playerView;
        Context context;

        private myWebClient(StyledPlayerView playerView, Context context) {
            this.context = context;
            this.playerView = playerView;
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoader();
            showBufferring = false;
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            try {
                // Any navigation attempt ends the loading state, even if no page ever finishes.
                hideLoader();
                showBufferring = false;
                // http and https links open outside the app through an ACTION_VIEW intent. Any
                // other URL is reloaded here using only its path, which drops scheme, host and
                // query.
                if (request.getUrl().getPath() != null
                        && (request.getUrl().toString().startsWith("http://") || request.getUrl().toString().startsWith("https://"))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString())));
                } else {
                    view.loadUrl(request.getUrl().getPath());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Always true, so the WebView never follows a link on its own; every navigation goes
            // through the branch above.
            return true;
        }
    }


    /**
     * Discards the error without logging.
     */
    private static void ignoreVolleyError(VolleyError volleyError) {
    }

    /**
     * Stores the layout for later use; nothing is returned.
     */
    public void getTopAdView(RelativeLayout adViewTop) {
        mAdViewTop = adViewTop;
    }

    public void getBottomAdView(RelativeLayout adViewBottom) {
        mAdViewBottom = adViewBottom;
    }

    public void getLandscapeAdView(RelativeLayout adViewLandscape) {
        mAdViewLandscape = adViewLandscape;
    }

    public void setExoPlayerCallBack(VidExoPlayerCallBack callBack) {
        PlayerManagerStyledPlayer.vidExoPlayerCallBack = callBack;
    }

    /**
     * Clears the flag so another track selection dialog may be shown.
     */
    private void onTrackSelectionDialogDismissed(DialogInterface dialog) {
        isShowingTrackSelectionDialog = false;
    }

    /**
     * All three providers ignore the ads configuration and return the same adsLoader field, which
     * is null until assigned.
     */
    private AdsLoader provideAdsLoaderForInit(MediaItem.AdsConfiguration adTagUri) {
        return adsLoader;
    }

    private AdsLoader provideAdsLoaderForResume(MediaItem.AdsConfiguration adTagUri) {
        return adsLoader;
    }

    private AdsLoader provideAdsLoaderAfterPreRollFail(MediaItem.AdsConfiguration adTagUri) {
        return adsLoader;
    }

    private class ChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;   // These are only required to support full-screen video.
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        ChromeClient() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Without a full-screen custom view there is no poster, and the WebView falls back to
            // its own default.
            if (mCustomView == null) {

                return null;
            }
            // Decoded only while a custom view is shown, from a fixed resource id.
            return BitmapFactory.decodeResource(context.getApplicationContext().getResources(), 2130837573);
        }

        void hideSystemUI() {
            // This snippet hides the status bar.
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the status bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        // Shows the system bars by removing all the flags
        // except for the ones that make the content appear under the system bars.
        private void showSystemUI() {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while a custom view is up hides the current one and returns,
            // so repeated calls toggle rather than stack views.
            if (mCustomView != null) {
                onHideCustomView();
                return;
            }

            mCustomView = view;
            // Saved before hideSystemUI and the fullscreen dialog change them, so onHideCustomView
            // can put the original visibility and orientation back.
            mOriginalSystemUiVisibility = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = ((Activity) context).getRequestedOrientation();
            mCustomViewCallback = callback;


            ((FrameLayout) ((Activity) context).getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            hideSystemUI();
            openFullscreenDialog(context, playerView.getOverlayFrameLayout());

            // Cast truncates, e.g. a 1920 px device height gives (int) 614.4 = 614 px.
            // webViewParams must already be set before this callback runs.
            webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.32);
            webViewInLandscape = true;
        }


        @Override
        public void onHideCustomView() {

            ((FrameLayout) ((Activity) context).getWindow().getDecorView()).removeView(mCustomView);
            mCustomView = null;
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            ((Activity) context).setRequestedOrientation(mOriginalOrientation);
            // Needs a preceding onShowCustomView, since the callback is null otherwise. It is told
            // before being cleared on the next line.
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
            // Runs after the saved visibility is restored, so the final flags are LAYOUT_STABLE
            // only, whatever value was saved.
            showSystemUI();

            closeFullScreenMode(context, playerView, playerView.getOverlayFrameLayout());

            // E.g. 1920 * 0.86 = 1651.2, stored as 1651. Like the show path, needs webViewParams
            // set.
            webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.86);
            webViewInLandscape = false;
        }
    }

}
