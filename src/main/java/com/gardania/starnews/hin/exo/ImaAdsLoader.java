package com.gardania.starnews.hin.exo;

import android.content.Context;
import android.net.Uri;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * The middle generation's IMA ads loader for one ad tag, which hands its ad events and load errors to a callback
 * manager. Ads are not rebuilt here (IMA is a service): the tag is never requested, so each start reports an ad
 * playback state without ad breaks, which plays the content at once, and tells the manager the ads did not load.
 */
public class ImaAdsLoader implements AdsLoader {

    /** Gets the loader's ad events and ad load errors. */
    public interface EventListenerCallBackManager {
        void onAdLoadError(String errorMessage, AdError adError);

        void onAdEvent(AdEvent adEvent);
    }

    private final Uri adTagUri;
    private EventListenerCallBackManager callBackManager;

    public ImaAdsLoader(Context context, Uri adTagUri) {
        this.adTagUri = adTagUri;
    }

    public void setEventListenerCallBackToManager(EventListenerCallBackManager callBackManager) {
        this.callBackManager = callBackManager;
    }

    @Override
    public void setPlayer(Player player) {
    }

    @Override
    public void release() {
    }

    @Override
    public void setSupportedContentTypes(@C.ContentType int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId, AdViewProvider adViewProvider,
                      EventListener eventListener) {
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
        if (callBackManager != null) {
            callBackManager.onAdLoadError("No ad for " + adTagUri, null);
        }
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup, IOException exception) {
    }
}
