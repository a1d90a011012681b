/*
 * Callback base class with empty bodies, so callers override only the ad loaded, failed or
 * app-install events they need.
 */
package com.gardania.starnews.hin.util.adhelper;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

public class AdViewListener {
    public void onAdViewLoaded(View mView, String adKey) {

    }

    public void  onAdViewFailedToLoad(String adKey, int i) {
    }

    public void onAdAppInstallAdLoaded(NativeAppInstallAd appInstallAd, String adKey) {

    }
}
