/*
 * Posts the held push-token JSON to the agent's "/token" endpoint and flags the shared AgentConfig
 * as uploading while the call runs.
 */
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
        AgentConfig config = AgentConfig.get();
        config.tokenUploading = true;
        try {
            AgentService.getInstance(config.context, 10).post("/token", token);
            // This is cleared only when post returns without throwing, so a failed upload stays
            // pending.
            config.tokenPending = false;
        } catch (Exception e) {
            AgentLog.debug("upload fcm token failed: ", e);
        } finally {
            config.tokenUploading = false;
            // The config is saved in finally, so the reset flag is stored after both success and
            // failure.
            AgentStore.get().saveConfig(config);
        }
    }
}
