package app.adview;

import android.os.CountDownTimer;
import android.view.ViewGroup;

import com.galsavik.jioads.adinterfaces.JioAd;
import com.galsavik.jioads.adinterfaces.JioAdError;
import com.galsavik.jioads.adinterfaces.JioAdView;
import com.galsavik.jioads.adinterfaces.JioAds;
import com.galsavik.jioads.cdnlogging.CdnLogger;
import com.galsavik.jioads.controller.AdController;
import com.galsavik.jioads.util.Constants;

import java.util.Map;

import adparams.AdBidParams;
import ads.nativead2.AdFormatInfo;

/**
 * Controls an ad view: its display, media playback and state.
 */
public interface AdViewController {

    void attachView(JioAdView adView);

    void handleAdResponse(JioAd ad, boolean hasSSPContent);

    void updateFlags(boolean isCached, boolean isSingleAd);

    void show();

    void hide();

    void resizeView(JioAdView adView, int width);

    void stop();

    void reset();

    void release();

    void setInteractive(boolean interactive);

    boolean isAttached();

    void detachView();

    boolean isVisible();

    boolean isLoading();

    boolean isLoaded();

    boolean isError();

    boolean isRendering();

    boolean isAdShown();

    boolean isExpanded();

    void start();

    void pause();

    boolean isPlaying();

    boolean isPaused();

    boolean isEnded();

    void finish();

    boolean isSeeking();

    boolean isClosed();

    boolean isCollapsed();

    boolean isTransitioning();

    boolean isCompleted();

    void seekTo(long position);

    long getPosition();

    /**
     * Like getVolume, getAdWidth, getStartTime and getMaxRetries, this returns a boxed value;
     * unboxing a null result throws NullPointerException.
     */
    Integer getDuration();

    void setLooping(boolean looping);

    void setPlaybackMode(JioAdView.MediaPlayBack playbackMode);

    void setVolumeLevel(int volumeLevel);

    void setMuted(boolean isMuted);

    Integer getVolume();

    boolean isVolumeMuted();

    boolean isAutoPlayEnabled();

    void setAutoPlay(boolean isAutoPlay);

    int getVideoWidth();

    Integer getAdWidth();

    AdFormatInfo getAdFormat();

    String getAdId();

    void setAdId(String adId);

    long getDurationMillis();

    void setAdUrl(String tag);

    String getAdTag();

    String resolveUrl(String input);

    void setClickUrl(String sUrl);

    String getClickUrl();

    void setTitle(String title);

    boolean isFullscreen();

    void setFullscreen(boolean fullscreen);

    boolean isSkipEnabled();

    void setSkippable(boolean isSkippable);

    void setSkipVisible(boolean isSkipVisible);

    boolean isSkippable();

    void setTimer(CountDownTimer timer);

    CountDownTimer getCountDownTimer();

    /**
     * Total duration comes before uptime here. AdPlaybackListener.onPlaybackProgress takes the
     * current position first, so forwarding between them must swap the arguments.
     */
    void onProgress(long duration, long uptime);

    void onAdDismissed();

    void onAdExpand();

    void onAdCollapsed();

    /**
     * A raw Map gives entries back untyped, so callers must cast keys and values themselves.
     */
    Map getTrackingParams();

    int[] getDimensions();

    public AdBidParams getMediaState();

    public AdBidParams getPlaybackInfo();

    /**
     * Gets the media type of the ad.
     */
    JioAds.MediaType getMediaType();

    int getAdIndex();

    Constants.AdPodVariant getPodVariant();

    int getCompanionCount();

    int getPodSize();

    void setProgress(int progressPosition, boolean isPerSecond);

    /**
     * Sets the state of the ad view.
     */
    void setAdState(JioAdView.AdState adState);

    /**
     * Reports an error together with its logging priority and where it happened.
     */
    void reportError(JioAdError errorCode, boolean isApi, CdnLogger.LogPriority logPriority, String exceptionClass, String exceptionMethod, String additionalInfo);

    JioAdError getError();

    int getErrorCode();

    boolean isFirstAd();

    boolean isLastAd();

    void skip();

    int getSkipOffset();

    boolean isSkipped();

    ViewGroup getContainer();

    void clearContainer();

    Long getStartTime();

    AdController getAdController();

    void replay();

    int getSkipMilestone();

    Integer getMaxRetries();

    /**
     * The buffered amount comes before the video duration. Both are longs, so swapped arguments
     * still compile without warning.
     */
    void onBufferUpdate(long bufferVal, long videoDuration);

}
