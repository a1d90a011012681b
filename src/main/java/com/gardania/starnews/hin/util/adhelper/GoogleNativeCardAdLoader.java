/*
 * Supplies card-styled native ad views for app install, content and custom template ads on top of
 * BaseAdLoader. It does not override setAdLoaderBuilder, so requesting and dispatching ads follow
 * the inherited logic. That logic calls back into these three overrides, which inflate a card
 * layout and fill it with a card populate helper. Callers get the shared instance from getInstance
 * and start a load with create.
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

public final class GoogleNativeCardAdLoader extends BaseAdLoader {


    private GoogleNativeCardAdLoader() {
    }

    public static GoogleNativeCardAdLoader getInstance() {
        return Creator.INSTANCE;
    }


    /**
     * Forwards the activity, order id, unit id and listener unchanged to setBaseAdLoader.
     */
    public void create(BaseActivity baseActivity, String orderID, String unitID, AdViewListener adViewListener) {
        setBaseAdLoader(baseActivity, orderID, unitID, adViewListener);
    }


    @Override
    protected View appInstallAdLoaded(BaseActivity activity, NativeAppInstallAd nativeAppInstallAd) {
        // Inflated with no parent so that the caller can attach the returned card view.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater().inflate(R.layout.abp_native_install_ad_card_layout, null);
        populateAppInstallCardAdView(activity, nativeAppInstallAd, adView);
        return adView;
    }

    @Override
    protected View contentAdLoaded(BaseActivity activity, NativeContentAd nativeContentAd) {
        NativeContentAdView adView = (NativeContentAdView) activity.getLayoutInflater().inflate(R.layout.abp_native_content_ad_card, null);
        populateContentCardAdView(activity, nativeContentAd, adView);
        return adView;
    }

    @Override
    protected View customTemplateAdLoaded(BaseActivity activity, NativeCustomTemplateAd nativeCustomTemplateAd) {
        View view = activity.getLayoutInflater().inflate(R.layout.abp_native_template_ad_card_layout, null);
        populateSimpleTemplateCardAdView(activity, nativeCustomTemplateAd, view);
        return view;
    }

    private static class Creator {
        @SuppressLint("StaticFieldLeak")
        private static GoogleNativeCardAdLoader INSTANCE = new GoogleNativeCardAdLoader();
    }


}
