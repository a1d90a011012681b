package com.talvonix.android;

import org.json.JSONObject;

/** Sends the push token (user, token, appkey) to the agent's server. */
class UploadTokenTask implements Runnable {
    private final JSONObject token;

    UploadTokenTask(JSONObject token) {
        this.token = token;
    }

    @Override
    public void run() {
        i config = i.c();
        config.V = true;
        try {
            c.a(config.o, 10).post("/token", token);
            config.v = false;
        } catch (Exception e) {
            z.a("upload fcm token failed: ", e);
        } finally {
            config.V = false;
            j.h().b(config);
        }
    }
}
