package com.elveto.cmsdkCore.managers.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elveto.cmsdkCore.configuration.Configuration;

/**
 * Shows the SDK's short messages as toasts on the main thread.
 */
public class ToastManager {

    private static volatile ToastManager mInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ToastManager getInstance() {
        if (mInstance == null) {
            synchronized (ToastManager.class) {
                if (mInstance == null) mInstance = new ToastManager();
            }
        }
        return mInstance;
    }

    public void displayShortToastMessage(final int resId) {
        final Context context = Configuration.GLOBALCONTEXT;
        if (context == null) return;
        show(context.getString(resId), Toast.LENGTH_SHORT);
    }

    public void displayToastMessage(final String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private void show(final String message, final int duration) {
        final Context context = Configuration.GLOBALCONTEXT;
        if (context == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, duration).show();
            }
        });
    }
}
