package com.lornenia.buildingV1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornenia.buildingV1.util.LorneniaUtil;

/**
 * Sends what was queued while offline once the network is back.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();
        LorneniaUtil.fireSubscriptionEvent(appContext);
        LorneniaUtil.fireBatchEvent(appContext);
    }
}
