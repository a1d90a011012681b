package com.elveto.cmsdkCore.managers.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the SDK's managers: keeps the context and the handlers registered under a tag, and
 * hands each manager message to them (what = pair.first) and to local broadcast receivers
 * (action = pair.second).
 */
public abstract class BaseManager {

    protected Context mContext;

    private final Map<String, Handler> mHandlers = new LinkedHashMap<>();

    public void addHandler(String tag, Handler handler) {
        synchronized (mHandlers) {
            if (!mHandlers.containsKey(tag)) mHandlers.put(tag, handler);
        }
    }

    public void addOrUpdateHandler(String tag, Handler handler) {
        synchronized (mHandlers) {
            mHandlers.put(tag, handler);
        }
    }

    public void removeHandler(String tag) {
        synchronized (mHandlers) {
            mHandlers.remove(tag);
        }
    }

    /** Stops the manager's pending work; managers without any keep this. */
    public void cancel() {
    }

    public void sendMsg(Pair<?, ?> message) {
        sendMsg(message, null);
    }

    /** @param message what (Integer) and action (String) */
    public void sendMsg(Pair<?, ?> message, Object obj) {
        if (message == null) return;
        Handler[] handlers;
        synchronized (mHandlers) {
            handlers = mHandlers.values().toArray(new Handler[0]);
        }
        for (Handler handler : handlers) {
            handler.obtainMessage((Integer) message.first, obj).sendToTarget();
        }
        if (mContext != null && message.second != null) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent((String) message.second));
        }
    }
}
