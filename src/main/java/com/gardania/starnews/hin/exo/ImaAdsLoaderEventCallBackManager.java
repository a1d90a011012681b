package com.gardania.starnews.hin.exo;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Keeps the playback context so subclasses can handle ad callbacks by overriding the longer
 * overloads.
 */
public class ImaAdsLoaderEventCallBackManager implements ImaAdsLoader.EventListenerCallBackManager {


    private Context context;
    private String contentUrl;
    private String adContentUrl;
    private PlayerView playerView;

    public ImaAdsLoaderEventCallBackManager(Context context, String contentUrl, String adContentUrl,
            PlayerView playerView) {
        this.context = context;
        this.contentUrl = contentUrl;
        this.adContentUrl = adContentUrl;
        this.playerView = playerView;
    }

    /**
     * Forwards the {@link ImaAdsLoader.EventListenerCallBackManager} ad load error to the
     * overload that also receives the stored playback context.
     *
     * @param errorMessage Ad error message
     * @param adError      AdError object
     */
    @Override
    public void onAdLoadError(String errorMessage, AdError adError) {
        onAdLoadError(errorMessage, adError != null ? adError.getMessage() : null, context, contentUrl, adContentUrl, playerView);
    }

    /**
     * Forwards the {@link ImaAdsLoader.EventListenerCallBackManager} ad event to the
     * overload that also receives the stored playback context.
     *
     * @param adEvent AdEvent Object
     */
    @Override
    public void onAdEvent(AdEvent adEvent) {
        onAdEvent(adEvent, context, contentUrl, adContentUrl, playerView);
    }

    /**
     * Receives each ad event with the stored context, urls and player view; empty by default, so
     * events are ignored unless a subclass overrides it.
     */
    public void onAdEvent(AdEvent adEvent, Context context, String contentUrl, String adContentUrl,
            PlayerView playerView) {

    }

    /**
     * Handles an ad load error on the client side; empty by default.
     *
     * @param errorMessage  Ad error message
     * @param error         the ad error's message (null when there is none)
     * @param context       Context object
     * @param contentUrl    content url String
     * @param adContentUrl  Ad content url String
     * @param mPlayerView   PlayerView object
     */
    public void onAdLoadError(String errorMessage, String error, Context context,
            String contentUrl, String adContentUrl, PlayerView mPlayerView) {

    }
}
