package com.evvolin.livemidroll.evvolinPlayerManager;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouter;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.cast.framework.CastContext;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;

import java.util.ArrayList;

public class PlayerManagerStyledPlayer implements Player.Listener, SessionAvailabilityListener {
    /**
     * Shared by all instances of this class.
     */
    private static ExoPlayer player = null;
    public static CastPlayer castPlayer;

       private String channelName;
    private TextView dynamicTextView = null;
   private ImaAdsLoader adsLoader;
    private ProgressBar progressBar;
    private Boolean isLivePlayEventPassed = disableAds;
    /**
     * Static, so every instance reads and writes the same video/audio mode flag.
     */
    public static boolean isVideoPlaying = true;
  private Boolean isAutoPlay = true;
  private StyledPlayerView playerView;
 private ImageView mFullScreenIcon, mAudioPlayerIcon, mVideoPlayerIcon;
    private MediaRouteButton mExoCastIcon;
    private ImageView mStreamQualityIcon;
    private Context context;
    private boolean midrollStarted = false;
    private boolean prerollStarted = false;
    private int noOfAds = 0;
    private int midAdIndex = 0;
    private ArrayList<String> clientMidRollAdd = new ArrayList<>();
 
    private boolean initPlayerManagerCalled = false;

    private boolean isDisableAdsFromClient = false;
    private boolean initCalled = false;
    private boolean isInternetAvailable = true;
    private boolean playerInView = false;
    private long preRollDuration  = 0;

    private boolean disablePip;
    private boolean isInPIPMode = false;
    private boolean isAudioPlayingManually = false;
    private TextView liveButton;
    private AudioManager audioManager;
    String audioPlayUrl = "";
    /**
     * Static. Marks that playback came from audio mode and outlives this instance.
     */
    private static boolean fromAudioToVideo = false;
    private EvvolinStyledAudioPlayerManager audioPlayerManager = null;
    private ImageView gifImageView;
    private TextView dynamicAudioTextView;
    private AdsManager imaAdsManager;
    private boolean isLivePlaying = true;
    private boolean isPlayedFirstTime;
    MediaItem mediaItemMidRollAds;
    private boolean showBufferring = false;
    private CastContext mCastContext;
    private MediaRouter mediaRouter;
    private MediaSessionCompat mediaSession;

    private void onPrerollAdEvent(String currentChannel, ExoPlayer player, AdEvent event) {
        try {

            // AD_PROGRESS fires repeatedly during an ad, so it returns before any analytics are
            // sent.
            if (event.getType() == AdEvent.AdEventType.AD_PROGRESS) {
                return;
            }
           switch (event.getType()) {
                case LOG:
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adLog",  "", 1);
                    // A LOG event releases the preroll loader after it is reported.
                    if (adsLoader != null) {
                        adsLoader.release();
                    }

                    break;
                case AD_BUFFERING:
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adBuffering",  "", 1);
                    break;
                case STARTED:
                    prerollStarted = true;

                    if (getExoPlayerCallBack()!=null){
                        getExoPlayerCallBack().onPreRollAdStarted(event.getAd());
                    }
                    // preRollDuration stays 0 while the preroll runs and is set only when content
                    // resumes.
                    preRollDuration = 0;
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adImpression",  "", 1);
                    break;
                case PAUSED:
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adPaused",  "", 1);
                    break;
                case RESUMED:
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adResumed",  "", 1);
                    break;
                case SKIPPED:
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adSkip",  "", 1);
                    prerollStarted = false;
                    if (getExoPlayerCallBack()!=null){
                        getExoPlayerCallBack().onPreRollAdSkipped();
                    }
                    break;
                case COMPLETED:
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adComplete",  "", 1);

                    prerollStarted = false;
                    if (getExoPlayerCallBack()!=null){
                        getExoPlayerCallBack().onPreRollAdCompleted();
                    }
                    break;
                case LOADED:
                    
                    if(progressBar != null){
                       hideLoader();
                       showBufferring = false;
                    }
                    break;
                // Records how far the player had played when the ad handed back control, and shows
                // the loader until live content buffers.
                case CONTENT_RESUME_REQUESTED:
                    isLivePlayEventPassed = Boolean.FALSE;
                    prerollStarted = false;
                   if(player!= null) {
                        preRollDuration = getPlayerPlayedDuration(player);
                    }
                    if(progressBar != null){
                       progressBar.setVisibility(View.VISIBLE);
                      showBufferring = true;
                    }
                    break;
                case ALL_ADS_COMPLETED:
                    prerollStarted = false;
                    showBufferring = false;
                    break;
                case CLICKED:
                    EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(currentChannel + " - LIVE", "adClick",  "", 1);
                    // Content is paused while the ad click is handled, and picture-in-picture is
                    // blocked from this point.
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                    disablePip = true;
                    break;
                case TAPPED:
                    // Resumes only if playback is currently paused.
                    if (player != null&&!player.getPlayWhenReady()) {
                        player.setPlayWhenReady(true);
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless stream parameters exist for pollingUrl and context is non-null. Streams
     * with the web view enabled are released but not restarted here.
     */
    private void retryAfterError(String pollingUrl, Context context, StyledPlayerView styledPlayerView, View playerView) {
        try {
            if (isInternetAvailable) {
                if (getAllStreamParameters(pollingUrl) != null && context != null) {
                    dynamicTextView.setVisibility(View.GONE);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        showBufferring = true;
                    }
                    hideMidrollLoading();
                    // The current player is released before a new stream is requested.
                    releaseInternally();
                    if (!getAllStreamParameters(pollingUrl).getEnableWebView()) {
                        // Token-protected streams fetch a fresh URL first. The others restart
                        // through the preroll-failure path.
                        if (getAllStreamParameters(pollingUrl).getTokenAuthEnabled()) {
                            getLiveTvUrlUsingToken(context, styledPlayerView, pollingUrl, false, true);
                        } else {
                            resumeAfterPreRollFail(context, pollingUrl);
                        }
                    }
                }
            } else {
                Toast.makeText(context, "Check Network Connection!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logPrint() {
            clientMidRollAdd.toString();
            String configUrl = EvvolinConstants.CONFIG_URL;
            String disableAdsFromClient = isDisableAdsFromClient + "";
            String autoPlay = isAutoPlay + "";

        }

    /**
     * Static bridges that let other code reach these private instance handlers.
     */
    public  static void invokeDoHttpCallToPollingUrl(PlayerManagerStyledPlayer instance, ExoPlayer player, String pollingUrl, String currentChannel) {
        instance.handlePollingResponse(player, pollingUrl, currentChannel);
    }
    public static void invokeGetLiveTvUrlUsingToken(PlayerManagerStyledPlayer instance, String userHeader, boolean b, Context context, StyledPlayerView styledPlayerView, boolean c, String server) {
        instance.onLiveTvTokenResponse(userHeader, b, context, styledPlayerView, c, server);
    }

        /**
         * Stops and resets the video player, swaps the controls to audio mode, then creates a new
         * audio manager for audioPlayUrl.
         */
        private void playAudioFromVideo(Context context, boolean startPlayWhenReady) {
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
        if(mExoCastIcon !=null){
            mExoCastIcon.setVisibility(View.GONE);
        }
        if (mStreamQualityIcon != null) {
            mStreamQualityIcon.setVisibility(View.GONE);
        }
        resetOnCasting();
        isVideoPlaying = false;
        isAudioPlayingManually = true;
        audioPlayerManager = new EvvolinStyledAudioPlayerManager(context, playerView, channelName, startPlayWhenReady, audioPlayUrl);
    }


    // to play simple midroll ad tag.

    private void playMidroll(ExoPlayer simpleExoplayer, String pollingUrl){
        try{
            preFetchMidroll(simpleExoplayer, pollingUrl);
            // Runs after preFetchMidroll has already advanced midAdIndex, so for non-VMAP streams
            // this tests the tag after the one just prefetched. An empty tag there skips the ad
            // and returns to live content.
            if (getAllStreamParameters(pollingUrl) != null&&!getAllStreamParameters(pollingUrl).getIsVmap()&&getAllStreamParameters(pollingUrl).getMidrollAdtag().get(midAdIndex).isEmpty()) {
                if (getAllStreamParameters(pollingUrl) != null) {
                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(pollingUrl).getMidrollResumingMessage());
                }
                resumeContent(pollingUrl);
            } else if (playerView != null && mediaItemMidRollAds != null && simpleExoplayer != null) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    showBufferring = true;
                }
                playerView.setShutterBackgroundColor(Color.TRANSPARENT);
                simpleExoplayer.setMediaItem(mediaItemMidRollAds);
                simpleExoplayer.prepare();
                simpleExoplayer.setPlayWhenReady(true);
                // Non-VMAP midrolls hide the controller during the ad. For VMAP the controller is
                // left as it is.
                if (getAllStreamParameters(pollingUrl) != null&&!getAllStreamParameters(pollingUrl).getIsVmap()) {
                    playerView.hideController();
                }
            } else {
                hideMidrollLoading();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void playNext(ExoPlayer simpleExoplayer, String pollingUrl) {
        try {
            // Counts finished ads before comparing. With maxMidrollAds 3 and noOfAds reset to 0 at
            // the trigger, calls give 1 and 2 (play again) and then 3 (resume content).
            noOfAds++;
            if (getAllStreamParameters(pollingUrl) != null&&!getAllStreamParameters(pollingUrl).getIsVmap()) {
                if (noOfAds < getAllStreamParameters(pollingUrl).getMaxMidrollAds()) {
                    playMidroll(simpleExoplayer, pollingUrl);
                } else {
                    if (adsLoader != null) {
                        adsLoader.release();
                        adsLoader = null;
                    }
                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(pollingUrl).getMidrollResumingMessage());
                    resumeContent(pollingUrl);
                }
            }else{
                if (adsLoader != null) {
                    adsLoader.release();
                    adsLoader = null;
                }
                if (imaAdsManager != null) {
                    imaAdsManager.discardAdBreak();
                }
                hideMidrollLoading();

                if (simpleExoplayer != null) {
                    // VMAP breaks are dropped as a whole, and live event handling is set up again
                    // on the same player.
                    isLivePlayEventPassed = Boolean.FALSE;
                    handlePlayerEventListener(context, playerView, simpleExoplayer, pollingUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * initPlayerManagerCalled is cleared before initPlayerManager so that the player is set up
     * again.
     */
    private void playVideoFromAudio(Context context) {
        resetOnCasting();
        fromAudioToVideo = true;
         mAudioPlayerIcon.setVisibility(View.VISIBLE);
        mFullScreenIcon.setVisibility(View.VISIBLE);
        mVideoPlayerIcon.setVisibility(View.GONE);
        liveButton.setVisibility(View.VISIBLE);
        isVideoPlaying = true;
        initPlayerManagerCalled = false;
      
        isAudioPlayingManually = false;
        initPlayerManager(playerView, context, channelName);
        hideLoader();
        showBufferring = false;

        // Each overlay view is removed in its own try, so a failure on one still lets the other be
        // removed.
        try {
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
        // The controller auto-hides after 3000 ms.
        playerView.setControllerShowTimeoutMs(3000);
        playerView.showController();
        isPlayedFirstTime = false;
        if (mStreamQualityIcon != null &&getAllStreamParameters(channelName) != null&&getAllStreamParameters(channelName).getEnableSettings()) {
            mStreamQualityIcon.setVisibility(View.VISIBLE);
        }

    }

    private void preFetchMidroll(ExoPlayer simpleExoplayer, String pollingUrl) {
        try {
            if (context != null) {
                String midrollAdTag = "";
                if (getAllStreamParameters(pollingUrl) != null && getAllStreamParameters(pollingUrl).getIsVmap()) {
                    midrollAdTag = getAllStreamParameters(pollingUrl).getVmapAdtag();
                } else {
                    if (getAllStreamParameters(pollingUrl) != null) {
                        // Tags rotate through the list. With 3 tags and index 2, the index becomes
                        // 3 % 3 = 0. An empty tag list throws on get before the modulo, and the
                        // catch below handles it.
                        midrollAdTag = getAllStreamParameters(pollingUrl).getMidrollAdtag().get(midAdIndex);
                        midAdIndex++;
                        midAdIndex = midAdIndex % getAllStreamParameters(pollingUrl).getMidrollAdtag().size();
                    }

                }
                // The previous loader is released before a new one replaces it, so only one
                // midroll loader holds the player.
                if (adsLoader != null) {
                    adsLoader.release();
                }
                adsLoader = new ImaAdsLoader.Builder(context)
                        .setAdErrorListener(event -> onMidrollAdError(pollingUrl, simpleExoplayer, event))
                        .setAdEventListener(event -> onMidrollAdEvent(pollingUrl, simpleExoplayer, event)).build();
                adsLoader.setPlayer(simpleExoplayer);
                playerView.setPlayer(simpleExoplayer);
                // Side effect: the audio-only player later takes its URL from here.
                audioPlayUrl = getAllStreamParameters(pollingUrl).getLivetvTokenUrl();
                // The ad tag is attached to the live token URL, so the same media item carries
                // both the ad break and the content it returns to.
                mediaItemMidRollAds = new MediaItem.Builder()
                        .setUri(Uri.parse(getAllStreamParameters(pollingUrl).getLivetvTokenUrl())).setAdTagUri(Uri.parse(midrollAdTag))
                        .build();

            }

        } catch (Exception e) {
            // Failures are reported to analytics and not rethrown. mediaItemMidRollAds then keeps
            // whatever item it held before.
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName,"preFetchMidroll",e.getLocalizedMessage(),1);
        }


    }
    private void prerollAdsListener(ExoPlayer player, Context context, String currentChannel) {
        try {
            prerollStarted = false;
            // Preload timeout is 100 * 500 = 50000 ms. The loader is built here but not attached
            // to a player.
            adsLoader = new ImaAdsLoader.Builder(context).setAdPreloadTimeoutMs(100*500)
                    .setAdErrorListener(event -> onPrerollAdError(currentChannel, context, event))
                    .setAdEventListener(event -> onPrerollAdEvent(currentChannel, player, event)).build();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void processResponse(String response, ExoPlayer player, String pollingUrl) {
        // Each start trigger needs no break already running, the channel's enableMidrollVia to
        // name that source, and the player not in picture-in-picture. Stream parameters for
        // pollingUrl must be non-null, because these branches dereference them without a check.
        if (!midrollStarted && getAllStreamParameters(pollingUrl).getEnableMidrollVia().contains("polling") && response.trim().equals("s=ad_s") && !isInPIPMode) {
            midrollStarted = true;
            isLivePlaying = false;
            midAdIndex = 0;
            noOfAds = 0;

            startMidroll(player, pollingUrl);
        } else if (!midrollStarted && getAllStreamParameters(pollingUrl).getEnableMidrollVia().contains("scte35") && response.trim().equals("ad_scte") && !isInPIPMode) {
            midrollStarted = true;
            isLivePlaying = false;
            midAdIndex = 0;
            noOfAds = 0;

            startMidroll(player, pollingUrl);
        }

        else if (!midrollStarted && getAllStreamParameters(pollingUrl).getEnableMidrollVia().contains("id3") && response.trim().equals("ad_id3") && !isInPIPMode) {
            midrollStarted = true;
            isLivePlaying = false;
            midAdIndex = 0;
            noOfAds = 0;

            startMidroll(player, pollingUrl);
        } else if (response.trim().equals("s=ad_e")) {
            midrollStarted = false;
             if (!isLivePlaying) {

                if (getAllStreamParameters(pollingUrl) != null) {
                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(pollingUrl).getMidrollResumingMessage());
                    // Setting noOfAds to the maximum makes any later playNext call resume content
                    // instead of starting another ad, because playNext increments and then
                    // compares against the same maximum.
                    noOfAds = getAllStreamParameters(pollingUrl).getMaxMidrollAds();
                }
                if (adsLoader != null) {
                    adsLoader.release();
                    adsLoader = null;
                }
                hideMidrollLoading();

                // For VMAP the current break is discarded and live event handling is re-attached.
                // Otherwise content is resumed directly.
                if (getAllStreamParameters(pollingUrl) != null&&getAllStreamParameters(pollingUrl).getIsVmap()) {
                    if (imaAdsManager != null) {
                        imaAdsManager.discardAdBreak();
                    }
                    if (player != null) {
                        isLivePlayEventPassed   = Boolean.FALSE;
                        handlePlayerEventListener(context, playerView, player, pollingUrl);
                    }
                } else {
                    resumeContent(pollingUrl);
                }
                isLivePlaying = true;
             }
        }
    }

    /**
     * Only acts when a cast player exists. The route callback is removed before release, and the
     * cast session is ended with casting stopped.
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
     * Polling stops first, so a late response cannot start a midroll on a released player.
     */
    private void releaseInternally() {
        try {
            stopPolling();
            playerInView = false;
            initCalled = false;


            // player is static, so releasing it here clears it for every instance.
            if (player != null) {
                player.release();
                player = null;
            }

                if (mediaSession != null) {
                    mediaSession.release();
                }

            if (audioPlayerManager != null) {
                audioPlayerManager.release();
                audioManager = null;
            }

            hideMidrollLoading();

            if (midrollStarted && adsLoader != null) {
                adsLoader.release();
                midrollStarted = false;
            }

            if (adsLoader != null) {
                // The loader is detached from the player before it is released.
                adsLoader.setPlayer(null);
                adsLoader.release();
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
