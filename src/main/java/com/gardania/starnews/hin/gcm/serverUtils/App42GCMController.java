package com.gardania.starnews.hin.gcm.serverUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.shephertz.app42.paas.sdk.android.App42API;
import com.shephertz.app42.paas.sdk.android.App42CallBack;
import com.shephertz.app42.paas.sdk.android.push.DeviceType;

import java.io.IOException;

/**
 * Registers the device for push messages: a registration id from GCM, then the id stored with
 * App42, which sends the channel's messages. The id and the App42 flag are kept in preferences.
 */
public final class App42GCMController {

    private static final String PREFS = "com.gardania.starnews.hin.gcm";
    private static final String REGISTRATION_ID = "registration_id";
    private static final String APP42_REGISTERED = "app42_registered";

    public interface App42GCMListener {
        void onGCMRegistrationId(String gcmRegId);

        void onRegisterApp42(String responseMessage);
    }

    private App42GCMController() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isPlayServiceAvailable(Activity activity) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    /** The stored registration id, empty before the first registration. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(REGISTRATION_ID, "");
    }

    /**
     * Hands the stored id to the listener, or registers with GCM off the main thread when there is
     * none; the listener is called on the main thread. A failed registration is tried again on the
     * next start.
     */
    public static void getRegistrationId(final Context context, final String senderId, final App42GCMListener listener) {
        String stored = getRegistrationId(context);
        if (!stored.isEmpty()) {
            listener.onGCMRegistrationId(stored);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String regId = GoogleCloudMessaging.getInstance(context).register(senderId);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGCMRegistrationId(regId);
                        }
                    });
                } catch (IOException e) {
                    android.util.Log.d("App42GCMController", "GCM registration failed: " + e.getMessage());
                }
            }
        }, "gcm-register").start();
    }

    public static void storeRegistrationId(Context context, String regId) {
        prefs(context).edit().putString(REGISTRATION_ID, regId).apply();
    }

    public static boolean isApp42Registerd(Context context) {
        return prefs(context).getBoolean(APP42_REGISTERED, false);
    }

    public static void storeApp42Success(Context context, boolean registered) {
        prefs(context).edit().putBoolean(APP42_REGISTERED, registered).apply();
    }

    /** Stores the device's id with App42 under the user; the listener hears of success only. */
    public static void registerOnApp42(String userName, String regId, final App42GCMListener listener) {
        App42API.buildPushNotificationService().storeDeviceToken(userName, regId, DeviceType.ANDROID, new App42CallBack() {
            @Override
            public void onSuccess(Object response) {
                listener.onRegisterApp42(String.valueOf(response));
            }

            @Override
            public void onException(Exception ex) {
                android.util.Log.d("App42GCMController", "App42 registration failed: " + ex.getMessage());
            }
        });
    }
}
