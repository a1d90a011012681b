/*
 * Supplies the FCM-specific parts for GenericTokenManager: a lazily created singleton, an
 * asynchronous token fetch, token storage in PersistentConfiguration's GCM key slots and the token
 * type "google". The fetched or refreshed token is handed to the inherited sendTokenToServer.
 */
package com.elveto.cmsdk.logic.fcm;

import com.elveto.cmsdk.logic.genericpush.GenericTokenManager;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.util.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Manager for push notifications through Google FCM.
 */
public class FCMManager extends GenericTokenManager {

    private static final String TAG = "FCMManager";
    /**
     * Marking this volatile, together with the double check in getInstance, lets later calls skip
     * the lock while still seeing a fully built instance.
     */
    private static volatile FCMManager mInstance;

    public static FCMManager getInstance() {

        if (mInstance == null) {
            synchronized (FCMManager.class) {
                if (mInstance == null) {
                    FCMManager instance = new FCMManager();
                    // initialize runs before the instance is published to mInstance, so no thread
                    // gets an object without its context.
                    instance.initialize();
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    private void initialize() {
        Logger.log(TAG, "initialize");
        // Takes whatever global context Configuration holds at first use; it stays null if
        // Configuration was not initialised by then.
        this.mContext = Configuration.GLOBALCONTEXT;
    }


    /**
     * Fetches the FCM token and, when it has been fetched, sends it to the server.
     */
    public void autoFetchToken() {
        Logger.log(TAG, "autoFetchToken");

        // The call returns immediately; the listener runs later, when the Firebase task finishes,
        // so callers get no token back.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Logger.log(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Any exception from reading the result or sending the token is logged
                        // instead of propagating out of the Firebase callback.
                        try {
                            String token = task.getResult().getToken();
                            Logger.log(TAG, "getInstanceId token: " + token);
                            FCMManager.this.sendTokenToServer(token);
                        } catch (Throwable t) {
                            Logger.log(TAG, "getInstanceId exception", t);
                        }
                    }
                });
    }

    @Override
    protected String getSavedToken() {
        return PersistentConfiguration.getInstance().getGCMKey();
    }

    @Override
    protected String getSavedTokenOnRegistered() {
        return PersistentConfiguration.getInstance().getGCMKeyOnRegistered();
    }

    @Override
    protected void setSavedToken(String token) {
        PersistentConfiguration.getInstance().setGCMkey(token);
    }

    @Override
    protected void setSavedTokenOnRegistered(String token) {
        PersistentConfiguration.getInstance().setGCMkeyOnRegistered(token);
    }

    @Override
    protected String getTokenType() {
        return "google";
    }

}
