/*
 * Declares the callbacks a host receives, most keyed by client and content id: sign-in, success
 * and error results, purchase choices for pass, ad-free and subscribe, paywall and meter-banner
 * display events with their tracking fields, a custom link slot's redirect and a Google login
 * click.
 */
package com.sytaro.framework.callbacklistener;

import androidx.annotation.Keep;

@Keep
public interface OnSytaroListener {
    void onSignIn(String clientId, String contentId);
    void onSuccess(String clientId, String contentId);
    void onError(String clientId, String contentId, String errorMsg);
    void eventParams(String paywallId, String contentId, String paywallType, String clientId, String anonId);
    void onBuyPass(String clientId, String contentId);
    void onAdFree(String clientId, String contentId);
    void onSubscribe(String clientId, String contentId);
    void onShowPaywall(String eventLocation, String eventType, String paywallDisplayType, String paywallType, String paywallId);
    void onShowMeterBanner(String eventLocation, String eventType, String paywallType, String meterBannerId);
    void onCustomLinkSlot(String redirectUrl, String contentId);
    void onGoogleLoginClick();
}
