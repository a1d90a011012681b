package com.talvonix.android;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

/** Takes the referrer from the Play install referrer service when no broadcast brought one. */
class ReferrerListener implements InstallReferrerStateListener {
    private final InstallReceiver receiver;

    ReferrerListener(InstallReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK && (i.c().f == null || i.c().f.isEmpty())) {
                i.c().f = receiver.mReferrerClient.getInstallReferrer().getInstallReferrer();
                j.h().b(i.c());
            }
        } catch (Exception e) {
            z.a("install referrer not read", e);
        } finally {
            receiver.mReferrerClient.endConnection();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
