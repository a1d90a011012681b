package com.talvonix.android;

import android.content.Context;

/** First run of the job: registers the device for a user id. */
class FirstRunTask implements Runnable {
    private final Context context;

    FirstRunTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AgentService.getInstance(context, 10).perform("com.pepper.android.ACTION_REGISTER_USER");
    }
}
