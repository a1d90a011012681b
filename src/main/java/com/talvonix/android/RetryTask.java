/*
 * Retries the pending push-token send, first filling AgentConfig's context from its own
 * application context when that is still null.
 */
package com.talvonix.android;

import android.content.Context;

/** Sends again a push token that is still waiting. */
class RetryTask implements Runnable {
    private final Context context;

    RetryTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (AgentConfig.get().context == null) {
            AgentConfig.get().context = context.getApplicationContext();
        }
        if (AgentConfig.get().tokenPending) {
            FIIDService.sendRegistrationToServer(AgentConfig.get().pushToken);
        }
    }
}
