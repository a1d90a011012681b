package com.talvonix.android;

import android.content.Context;

/** A registered device's job run: uploads the queued events. */
class ElseTask implements Runnable {
    private final Context context;

    ElseTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        c.a(context, 10).a("com.pepper.android.ACTION_UPLOAD_LOG_IMMEDIATE");
    }
}
