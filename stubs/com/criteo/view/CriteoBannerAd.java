/*
 * Stand-in for the Criteo banner view (not served; ads are not rebuilt): it stays empty, a request
 * fails and a display reports no ad to the listener, so the app falls back to its other banner.
 */
package com.criteo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.criteo.Criteo;

public class CriteoBannerAd extends FrameLayout {

    private Criteo.OnCriteoAdListener listener;

    public CriteoBannerAd(Context context) {
        super(context);
    }

    public CriteoBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void isTestMode(boolean testMode) {
    }

    public void OnCriteoAdInitialization(Context context, int zoneId, Criteo.OnCriteoAdListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        if (listener != null) {
            listener.onAdRequest(Criteo.ADType.BANNER);
            listener.onAdRequestFailed(Criteo.ADType.BANNER);
        }
    }

    public void displayAd() {
        if (listener != null) {
            listener.onAdDisplayNoAd(Criteo.ADType.BANNER);
        }
    }
}
