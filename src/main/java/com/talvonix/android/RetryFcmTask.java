package com.talvonix.android;

import java.util.TimerTask;

/** Tries the push token upload again while the token waits. */
class RetryFcmTask extends TimerTask {
    @Override
    public void run() {
        if (AgentConfig.get().tokenPending) {
            FIIDService.sendRegistrationToServer(AgentConfig.get().pushToken);
        }
    }
}
