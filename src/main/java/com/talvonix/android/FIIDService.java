/*
 * Receives new push tokens from Firebase Cloud Messaging and saves them in the shared config. A
 * static method uploads a token with the user id and app key on a new thread, or schedules a retry
 * on a shared timer when not ready.
 */
package com.talvonix.android;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Timer;

import org.json.JSONObject;

public class FIIDService extends FirebaseMessagingService {
    private static final String TAG = "FIIDService";

    /**
     * Retry delay in seconds; fcmCount starts at this value and is multiplied by 1000 for the
     * timer, so 30 gives 30000 ms.
     */
    private static int fcm_initial_time = 30;
    static int fcmCount = fcm_initial_time;

    static int fcmCountElse = fcm_initial_time;
    static boolean senfcmdata = false;

    final static Timer timer = new Timer();
    final static Timer timerelse = new Timer();

    static void sendRegistrationToServer(final String refreshedToken) {
        try {
            String userId = AgentConfig.get().userId;
            String appKey = AgentConfig.get().appKey;
            // A missing user id, app key or stored push token, an upload flagged in progress, or
            // senfcmdata being set defers the upload.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(AgentConfig.get().pushToken) || AgentConfig.get().tokenUploading || senfcmdata) {
                // Not ready to upload yet: retry later
                try {
                    timer.schedule(new RetryFcmTask(), fcmCount * 1000);
                } catch (Exception e) {
                    AgentLog.error("upload fcm token failed: new " + e.getMessage());
                }
            } else {
                JSONObject jobj = new JSONObject();
                jobj.put("user", userId);
                jobj.put("token", refreshedToken);
                jobj.put("appkey", appKey);
                new Thread(new UploadTokenTask(jobj)).start();
            }
        } catch (Exception e) {
            AgentLog.debug("upload fcm token failed: ", e);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        try {
            AgentConfig.get().pushToken = token;
            AgentLog.debug("onTokenRefresh Refreshed token : " + AgentConfig.get().pushToken);
            // The token is only saved and flagged pending; this method does not upload it.
            AgentConfig.get().tokenPending = true;
            AgentStore.get().saveConfig(AgentConfig.get());
        } catch (Exception e) {
            e.printStackTrace();
            AgentLog.debug("Exception onTokenRefresh" + e);
        }
    }
}
