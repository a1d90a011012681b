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
        if (i.c().o == null) {
            i.c().o = context.getApplicationContext();
        }
        if (i.c().v) {
            FIIDService.sendRegistrationToServer(i.c().y);
        }
    }
}
