/*
 * Runs a started Android service that cannot be bound; starting it only logs. When the app's task
 * is removed, it marks the app as killed in preferences and in Foreground, then stops itself. It
 * also holds helpers that register broadcast receivers for connectivity changes and for the custom
 * "timeIntervalAction" broadcast.
 */
package com.lornenia.buildingV1.util;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.lornenia.buildingV1.LorneniaLogger;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.receiver.BatchEventReceiver;
import com.lornenia.buildingV1.receiver.FCMHeartBeatReciver;
import com.lornenia.buildingV1.receiver.NetworkChangeReceiver;

public class LorneniaCustomService extends Service {
    NetworkChangeReceiver networkChangeReceiver;
    BatchEventReceiver batchEventReceiver;
    FCMHeartBeatReciver fcmHeartBeatReciver;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LorneniaLogger.commonLog("Lornenia Custom Service   has been started");
        // START_NOT_STICKY: after killing the service, the system does not recreate it unless a
        // new start intent arrives.
        return Service.START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service works only through startService.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            Foreground.getInstance().trimCallState = 1;
            LorneniaPreferenceManager.putBoolean("isAppKilled", true, this);

            stopService(new Intent(this, LorneniaCustomService.class));

        } catch (Exception e) {}
    }

    private void registerNetworkChangeReceiver(){
        networkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The connectivity-change action is matched by its string, the value of
        // ConnectivityManager.CONNECTIVITY_ACTION.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeReceiver, intentFilter);
        LorneniaLogger.commonLog("register network change receiver");
    }

    private void registerBatchEventReceiver(){
        batchEventReceiver = new BatchEventReceiver();
        IntentFilter batchEventIntentFilter = new IntentFilter();
        batchEventIntentFilter.addAction("timeIntervalAction");
        registerReceiver(batchEventReceiver, batchEventIntentFilter);
    }

}
