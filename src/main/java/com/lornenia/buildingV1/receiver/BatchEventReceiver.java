/*
 * Passes the application context on to the batch send, because the receiver's own context is only
 * meant for the short onReceive call.
 */
package com.lornenia.buildingV1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornenia.buildingV1.util.LorneniaUtil;

/**
 * The batch alarm ("timeIntervalAction"): sends the queued events.
 */
public class BatchEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the literal keeps a null action from throwing.
        if ("timeIntervalAction".equals(intent.getAction())) {
            LorneniaUtil.fireBatchEvent(context.getApplicationContext());
        }
    }
}
