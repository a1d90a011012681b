/* Stand-in for ExoPlayer's IMA extension (not served; ads are a service not rebuilt here): it loads no ad, so
 * each ad break is reported empty (no fill) and the content plays at once. */
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder setAdPreloadTimeoutMs(long adPreloadTimeoutMs) {
            return this;
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener listener) {
            return this;
        }

        public Builder setAdEventListener(AdEvent.AdEventListener listener) {
            return this;
        }

        public Builder setEnableContinuousPlayback(boolean enableContinuousPlayback) {
            return this;
        }

        /**
         * The builder's setters ignore their arguments here, so no listener ever hears an ad event
         * or error.
         */
        public ImaAdsLoader build() {
            return new ImaAdsLoader();
        }
    }

    private ImaAdsLoader() {
    }

    @Override
    public void setPlayer(Player player) {
    }

    public void release() {
    }

    /** No ad is ever requested, so there is no ad display container. */
    public com.google.ads.interactivemedia.v3.api.AdDisplayContainer getAdDisplayContainer() {
        return null;
    }

    @Override
    public void setSupportedContentTypes(@C.ContentType int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId, com.google.android.exoplayer2.ui.AdViewProvider adViewProvider, EventListener eventListener) {
        // The IMA loader requests the ad tag here; this stub at once reports a state with no ad
        // groups, so content plays without ads.
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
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
