/*
 * Keeps a ScreenReceiver registered for screen-on and screen-off broadcasts for the life of the
 * service: onCreate registers it and onDestroy unregisters it. onStartCommand copies the boolean
 * extra "screen_state" from each start intent into the static ScreenReceiver.wasScreenOn flag,
 * inverted, so the receiver and the starter share that flag.
 */
package com.evvolin.screen_handler;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.annotation.Nullable;

/*
 * Service that listens for screen on and off broadcasts.
 * Holds a reference to mReceiver while the service is alive.
 */
public class UpdateServices extends Service {

    private static final String TAG = UpdateServices.class
            .getSimpleName() + "PD--";

    private BroadcastReceiver mReceiver;

    public UpdateServices() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // One filter covers both actions, so a single receiver instance gets screen-on and
        // screen-off events alike.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mReceiver = new ScreenReceiver();
        registerReceiver(mReceiver, filter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no interface; the service is driven through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                boolean screenState = intent.getBooleanExtra("screen_state", false);
                // A start intent without the extra reads as false, so wasScreenOn becomes true; a
                // null intent leaves the flag unchanged.
                if (screenState == false) {
                    ScreenReceiver.wasScreenOn = true;
                } else {
                    ScreenReceiver.wasScreenOn = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
