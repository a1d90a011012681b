/* Stand-in for the ad SDK (ads are a service not rebuilt here; it loads no ad and reports no fill): the companion
 * ad manager. It loads no companion ad. */
package com.galsavik.jioads.companionads;

import ads.nativead2.NativeAdCallback;

public final class CompanionManager {
    /** Would load the companion ad at adUrl: none is loaded. */
    public static void loadCompanionAd(CompanionManager manager, String adUrl, String trackingUrl, NativeAdCallback callback) {
    }
}
