package com.talvonix.android;

import android.content.Context;

/** A registered device's job run: uploads the queued events. */
class UploadEventsTask implements Runnable {
    private final Context context;

    UploadEventsTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AgentService.getInstance(context, 10).perform("com.pepper.android.ACTION_UPLOAD_LOG_IMMEDIATE");
    }
}
