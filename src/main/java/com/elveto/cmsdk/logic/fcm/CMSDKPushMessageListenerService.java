/*
 * Receives Firebase callbacks for a new registration token and for incoming messages. Both
 * callbacks first initialise Configuration from the application context when its global context is
 * unset, so the service can work even if nothing else has set it yet. New tokens go to FCMManager
 * for upload. Message data maps go to PushNotificationManager, but only once a context exists.
 */
package com.elveto.cmsdk.logic.fcm;

import android.util.Log;

import com.elveto.cmsdk.managers.push.PushNotificationManager;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.util.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Listener for incoming PN messages via FCM
 *
 */
public class CMSDKPushMessageListenerService extends FirebaseMessagingService {

    private static final String TAG = "CMSDKPNMsgListenerSvc";

    @Override
    public void onNewToken(String token) {
        if (Configuration.GLOBALCONTEXT == null) {
            Configuration.init(getApplicationContext());
        }
        if (Configuration.GLOBALCONTEXT != null) {
            Logger.log(TAG, "onTokenRefresh:" + token);
        }
        // The token is forwarded even if initialisation left no context.
        FCMManager.getInstance().sendTokenToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map pnMessage = message.getData();

        if (Configuration.GLOBALCONTEXT == null) {
            Configuration.init(getApplicationContext());
        }
        if (Configuration.GLOBALCONTEXT != null) {
            Logger.log(TAG, "onMessageReceived:" + pnMessage);
            PushNotificationManager.getInstance().processNotification(this, pnMessage);
        } else {
            Log.d(TAG, "No context! onMessageReceived:" + pnMessage);
        }

    }
}
