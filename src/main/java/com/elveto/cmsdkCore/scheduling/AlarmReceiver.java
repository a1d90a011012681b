package com.elveto.cmsdkCore.scheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.managers.events.EventManager;
import com.elveto.cmsdkCore.util.Logger;

/**
 * Delivers the stored notification events when the alarm set by
 * CMSDKCoreManager.ScheduledSpecialEventsFlushJob goes off.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_DELIVER_EVENTS = "CMSDK_ACTION_DELIVER_EVENTS";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_DELIVER_EVENTS.equals(intent.getAction())) return;
        if (Configuration.GLOBALCONTEXT == null) {
            Logger.log("AlarmReceiver", "SDK not initialized, nothing delivered");
            return;
        }
        EventManager.getInstance().flushEventsAsync(true, true);
    }
}
