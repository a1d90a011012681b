/*
 * Singleton loader that keeps the base class's request flow and supplies views for the
 * app-install, content and custom template formats from their own layouts. create stores the key
 * and listener and starts a load through setBaseAdLoader. Unified native ads still get the base
 * hook's null view and so are not reported.
 */
package com.gardania.starnews.hin.util.adhelper;

import android.annotation.SuppressLint;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;

public final class GoogleNativeAdLoader extends BaseAdLoader {

    private GoogleNativeAdLoader() {
    }

    public static GoogleNativeAdLoader getInstance() {
        return Creator.INSTANCE;
    }

    private static class Creator {
        @SuppressLint("StaticFieldLeak")
        private static GoogleNativeAdLoader INSTANCE = new GoogleNativeAdLoader();
    }

    /**
     * Delegates to setBaseAdLoader; nothing loads when activity, unit id or key is null.
     */
    public void create(BaseActivity activity, String string, String key, AdViewListener adListener) {
        setBaseAdLoader(activity, string, key, adListener);
    }

    /**
     * Each hook inflates its layout with no parent and populates it before returning, so
     * onAdLoaded receives a filled view.
     */
    @Override
    protected View appInstallAdLoaded(BaseActivity activity, NativeAppInstallAd appInstallAd) {
        NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater().inflate(R.layout.abp_feature_install_ad_layout, null);

        populateAppInstallAdView(activity, appInstallAd, adView);
        return adView;
    }

    @Override
    protected View contentAdLoaded(BaseActivity activity, NativeContentAd contentAd) {
        NativeContentAdView adView = (NativeContentAdView) activity.getLayoutInflater().inflate(R.layout.abp_feature_content_ad, null);

        populateContentAdView(activity, contentAd, adView);
        return adView;
    }

    /**
     * Template ads get a plain View, and populateSimpleTemplateAdView wires the image click by
     * hand.
     */
    @Override
    protected View customTemplateAdLoaded(BaseActivity activity, NativeCustomTemplateAd nativeCustomTemplateAd) {
        View adView = activity.getLayoutInflater().inflate(R.layout.abp_feature_template_ad_layout, null);
        populateSimpleTemplateAdView(activity, nativeCustomTemplateAd, adView);
        return adView;
    }
}
