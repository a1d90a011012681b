/* Stand-in for Google Mobile Ads' old native-ad formats (not served; ads are not rebuilt): no load ever delivers an ad. */
package com.google.android.gms.ads.formats;

public abstract class NativeCustomTemplateAd {

    public interface OnCustomTemplateAdLoadedListener {
        void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad);
    }

    public interface OnCustomClickListener {
        void onCustomClick(NativeCustomTemplateAd ad, String assetName);
    }

    public abstract CharSequence getText(String assetName);

    public abstract NativeAd.Image getImage(String assetName);

    public abstract void performClick(String assetName);

    public abstract void recordImpression();
}
