/*
 * Stand-in for the Criteo banner SDK (not served; ads are not rebuilt): its ad types and listener.
 * Every request reports no ad (see view.CriteoBannerAd).
 */
package com.criteo;

public final class Criteo {

    private Criteo() {
    }

    public enum ADType {
        BANNER,
        INTERSTITIAL,
        NATIVE
    }

    public interface OnCriteoAdListener {
        void onAdRequest(ADType adType);

        void onAdFetched(ADType adType);

        void onAdDisplayNoAd(ADType adType);

        void onAdDisplayed(ADType adType);

        void onAdClicked(ADType adType);

        void onAdRequestFailed(ADType adType);

        void onAdRequestFiltered(ADType adType);
    }
}
