package app.companion;

import com.galsavik.jioads.companionads.CompanionManager;

import ads.nativead2.NativeAdCallback;

public final class CompanionAdTask implements Runnable {

    public final CompanionManager manager;

    public final String adUrl;
    public final String trackingUrl;

    /**
     * The manager and both URLs are captured so the call to CompanionManager.a can run later, on
     * whichever thread executes this task.
     */
    public CompanionAdTask(CompanionManager manager, String adUrl, String trackingUrl, NativeAdCallback callback) {
        this.manager = manager;

        this.adUrl = adUrl;
        this.trackingUrl = trackingUrl;
    }

    @Override
    public final void run() {
        CompanionManager.a(manager, adUrl, trackingUrl, null);
    }

}
