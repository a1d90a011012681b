/* Stand-in for the MoEngage SDK (an analytics and push service; not served, not rebuilt): holds the app's
   push message listener; no push arrives by itself. */
package com.moengage.pushbase;

import com.moengage.pushbase.push.PushMessageListener;

public final class MoEPushHelper {
    private static final MoEPushHelper INSTANCE = new MoEPushHelper();
    private PushMessageListener mMessageListener;
    private boolean mPushPermissionGranted;

    private MoEPushHelper() {
    }

    public static MoEPushHelper getInstance() {
        return INSTANCE;
    }

    public void registerMessageListener(PushMessageListener listener) {
        mMessageListener = listener;
    }

    public void pushPermissionResponse(android.content.Context context, boolean granted) {
        mPushPermissionGranted = granted;
    }

    public PushMessageListener getMessageListener() {
        return mMessageListener;
    }
}
