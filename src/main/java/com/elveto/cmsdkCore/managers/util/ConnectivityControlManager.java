package com.elveto.cmsdkCore.managers.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Pair;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.util.Logger;
import com.elveto.cmsdkCore.util.Utils;

/**
 * Watches the network while registered and tells its handlers when connectivity comes or goes.
 */
public class ConnectivityControlManager extends BaseManager {

    private static final String TAG = "ConnectivityControlMgr";

    private static volatile ConnectivityControlManager mInstance;

    private boolean mRegistered = false;
    private Boolean mLastOnline = null;

    public static final class ConnectivityMessages {
        public static final Pair<Integer, String> MESSAGE_CONNECTIVITY_PRESENT =
                new com.elveto.cmsdkCore.util.Pair<>(1, "MESSAGE_CONNECTIVITY_PRESENT");
        public static final Pair<Integer, String> MESSAGE_CONNECTIVITY_ABSENT =
                new com.elveto.cmsdkCore.util.Pair<>(2, "MESSAGE_CONNECTIVITY_ABSENT");
    }

    /** Indexed by what - 1. */
    public static final Pair<?, ?>[] MESSAGES = {
            ConnectivityMessages.MESSAGE_CONNECTIVITY_PRESENT,
            ConnectivityMessages.MESSAGE_CONNECTIVITY_ABSENT
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean online = Utils.isDeviceOnline();
            if (mLastOnline != null && mLastOnline == online) return;
            mLastOnline = online;
            Logger.log(TAG, "connectivity changed: online=" + online);
            sendMsg(online ? ConnectivityMessages.MESSAGE_CONNECTIVITY_PRESENT
                    : ConnectivityMessages.MESSAGE_CONNECTIVITY_ABSENT);
        }
    };

    public static ConnectivityControlManager getInstance() {
        if (mInstance == null) {
            synchronized (ConnectivityControlManager.class) {
                if (mInstance == null) {
                    mInstance = new ConnectivityControlManager();
                    mInstance.mContext = Configuration.GLOBALCONTEXT;
                }
            }
        }
        return mInstance;
    }

    public synchronized void register() {
        if (mRegistered || mContext == null) return;
        mLastOnline = null;
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mRegistered = true;
    }

    public synchronized void unregister() {
        if (!mRegistered) return;
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            Logger.log(TAG, "unregister", e);
        }
        mRegistered = false;
    }

    public void close() {
        unregister();
        removeHandler("CMSDKCoreManager");
    }
}
