package app.companion;

import com.galsavik.jioads.companionads.CompanionManager;

import ads.nativead2.NativeAdCallback;

public final class CompanionAdTask implements Runnable {

    public final CompanionManager manager;

    public final String adUrl;
    public final String trackingUrl;
    private final NativeAdCallback callback;

    /**
     * The manager, both URLs and the callback are captured so the call to CompanionManager.loadCompanionAd can run later, on
     * whichever thread executes this task.
     */
    public CompanionAdTask(CompanionManager manager, String adUrl, String trackingUrl, NativeAdCallback callback) {
        this.manager = manager;

        this.adUrl = adUrl;
        this.trackingUrl = trackingUrl;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CompanionManager.loadCompanionAd(manager, adUrl, trackingUrl, callback);
    }

}
