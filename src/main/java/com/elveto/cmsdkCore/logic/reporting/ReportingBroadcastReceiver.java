package com.elveto.cmsdkCore.logic.reporting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.util.Logger;

/**
 * The SDK's state reports, sent as local broadcasts: a report kind (0 registration, 3 set user,
 * 4 inbox) and a status (0 success, 1 failure). An app listens by registering this receiver, or a
 * subclass, with {@link #getIntentFilter()}.
 */
public class ReportingBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_REPORT = "com.elveto.cmsdk.ACTION_REPORT";
    public static final String EXTRA_KIND = "kind";
    public static final String EXTRA_STATUS = "status";

    private static final String TAG = "ReportingReceiver";

    public static void sendBroadcast(int kind, int status) {
        Context context = Configuration.GLOBALCONTEXT;
        if (context == null) return;
        Intent intent = new Intent(ACTION_REPORT).putExtra(EXTRA_KIND, kind).putExtra(EXTRA_STATUS, status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(ACTION_REPORT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onReport(intent.getIntExtra(EXTRA_KIND, -1), intent.getIntExtra(EXTRA_STATUS, -1));
    }

    protected void onReport(int kind, int status) {
        Logger.log(TAG, "report kind=" + kind + " status=" + status);
    }
}
