package com.sytaro.framework.callbacklistener;

import androidx.annotation.Keep;

@Keep
public interface OnSytaroListener {
    void onSignIn(String res, String photo);
    void onSuccess(String email, String phone);
    void onError(String activity, String error, String fromWhere);
    void eventParams(String param1, String param2, String activity, String page, String api);
    void onBuyPass(String user, String productID);
    void onAdFree(String user, String productID);
    void onSubscribe(String user, String productID);
    void onShowPaywall(String source, String page, String user, String params, String productId);
    void onShowMeterBanner(String source, String page, String user, String params);
    void onCustomLinkSlot(String source, String module);
    void onGoogleLoginClick();
}
