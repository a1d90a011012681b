package com.talvonix.android;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Timer;

import org.json.JSONObject;

public class FIIDService extends FirebaseMessagingService {
    private static final String TAG = "FIIDService";

    private static int fcm_initial_time = 30;
    static int fcmCount = fcm_initial_time;

    static int fcmCountElse = fcm_initial_time;
    static boolean senfcmdata = false;

    final static Timer timer = new Timer();
    final static Timer timerelse = new Timer();

    static void sendRegistrationToServer(final String refreshedToken) {
        try {
            String userId = i.c().b;
            String appKey = i.c().d;
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(i.c().y) || i.c().V || senfcmdata) {
                // Not ready to upload yet: retry later
                try {
                    timer.schedule(new RetryFcmTask(), fcmCount * 1000);
                } catch (Exception e) {
                    z.b("upload fcm token failed: new " + e.getMessage());
                }
            } else {
                JSONObject jobj = new JSONObject();
                jobj.put("user", userId);
                jobj.put("token", refreshedToken);
                jobj.put("appkey", appKey);
                new Thread(new UploadTokenTask(jobj)).start();
            }
        } catch (Exception e) {
            z.a("upload fcm token failed: ", e);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        try {
            i.c().y = token;
            z.a("onTokenRefresh Refreshed token : " + i.c().y);
            i.c().v = true;
            j.h().b(i.c());
        } catch (Exception e) {
            e.printStackTrace();
            z.a("Exception onTokenRefresh" + e);
        }
    }
}
