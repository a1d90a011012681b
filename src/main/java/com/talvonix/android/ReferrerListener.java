/*
 * Called back by InstallReferrerClient after AgentHelper.requestInstallReferrer connects; on
 * success it copies the referrer into AgentConfig and keeps it through AgentStore.
 */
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
            // The referrer is checked again because it may have been filled between the request
            // and this callback; a known value is never overwritten.
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK && (AgentConfig.get().referrer == null || AgentConfig.get().referrer.isEmpty())) {
                AgentConfig.get().referrer = receiver.mReferrerClient.getInstallReferrer().getInstallReferrer();
                AgentStore.get().saveConfig(AgentConfig.get());
            }
        } catch (Exception e) {
            AgentLog.debug("install referrer not read", e);
        } finally {
            // The finally block closes the connection on every outcome, including a failed read.
            receiver.mReferrerClient.endConnection();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
