/* Stand-in for the ad SDK's entry points (ads are a service not rebuilt here): it loads no ad and reports no fill. */
package com.galsavik.jioads.adinterfaces;

import android.content.Context;
import android.widget.FrameLayout;

public class JioAdView extends FrameLayout {
    public enum AD_TYPE { DYNAMIC_DISPLAY, INTERSTITIAL, INSTREAM_VIDEO, INSTREAM_AUDIO, CUSTOM_NATIVE, CONTENT_STREAM }

    public enum AdState { NOT_REQUESTED, REQUESTED, PREPARED, FAILED }

    public enum MediaPlayBack { MUTE, UNMUTE, PAUSE, RESUME }

    public enum ORIENTATION_TYPE { PORTRAIT, LANDSCAPE }

    private final String adSpotId;
    private final AD_TYPE adType;
    private AdState adState = AdState.NOT_REQUESTED;

    public JioAdView(Context context, String adSpotId, AD_TYPE adType) {
        super(context);
        this.adSpotId = adSpotId;
        this.adType = adType;
    }

    public String getAdSpotId() {
        return adSpotId;
    }

    public AD_TYPE getAdType() {
        return adType;
    }

    public AdState getAdState() {
        return adState;
    }

    /** The controller of the loaded ad: none is loaded. */
    public com.galsavik.jioads.controller.AdController getAdViewController() {
        return null;
    }

    /** The video bitrate the app asked for: it asks none. */
    public Integer getVideoBitRate() {
        return null;
    }

    /** No ad is ever filled: the request ends FAILED. */
    public void loadAd() {
        adState = AdState.FAILED;
    }
}
