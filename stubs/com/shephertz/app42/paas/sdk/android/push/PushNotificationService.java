/* Stand-in for the App42 push SDK (not served): a push service, not rebuilt; keeps tokens and channel subscriptions in memory and delivers nothing. */
package com.shephertz.app42.paas.sdk.android.push;

import com.shephertz.app42.paas.sdk.android.App42CallBack;
import com.shephertz.app42.paas.sdk.android.App42Exception;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushNotificationService {
    /** Error code App42 gives when the channel or device is not found. */
    public static final int NOT_FOUND = 1708;

    private static final Map<String, String> sTokens = new HashMap<String, String>();
    private static final Map<String, Set<String>> sChannels = new HashMap<String, Set<String>>();

    public static synchronized void reset() {
        sTokens.clear();
        sChannels.clear();
    }

    public static synchronized boolean isSubscribed(String channel, String token) {
        Set<String> tokens = sChannels.get(channel);
        return tokens != null && tokens.contains(token);
    }

    /**
     * The user is kept only as the token's value, and the device type is ignored. App42's SDK, by
     * contrast, registers the token with its service for that user and device type.
     */
    public void storeDeviceToken(String user, String token, DeviceType type, App42CallBack callBack) {
        synchronized (PushNotificationService.class) {
            sTokens.put(token, user);
        }
        callBack.onSuccess(token);
    }

    public void subscribeToChannel(String user, String channel, String token, DeviceType type,
            App42CallBack callBack) {
        synchronized (PushNotificationService.class) {
            Set<String> tokens = sChannels.get(channel);
            if (tokens == null) {
                tokens = new HashSet<String>();
                sChannels.put(channel, tokens);
            }
            tokens.add(token);
        }
        callBack.onSuccess(channel);
    }

    public void unsubscribeDeviceToChannel(String deviceId, String channel, String token,
            App42CallBack callBack) {
        boolean removed;
        synchronized (PushNotificationService.class) {
            Set<String> tokens = sChannels.get(channel);
            removed = tokens != null && tokens.remove(token);
        }
        if (removed) {
            callBack.onSuccess(channel);
        } else {
            callBack.onException(new App42Exception("Channel not found", NOT_FOUND));
        }
    }

    public void deleteDeviceToken(String deviceId, String token, App42CallBack callBack) {
        boolean removed;
        synchronized (PushNotificationService.class) {
            removed = sTokens.remove(token) != null;
            for (Set<String> tokens : sChannels.values()) {
                tokens.remove(token);
            }
        }
        if (removed) {
            callBack.onSuccess(token);
        } else {
            callBack.onException(new App42Exception("Device token not found", NOT_FOUND));
        }
    }
}
