/*
 * Handles a refreshed Firebase registration token. It reads the new token, stores and saves it in
 * PreferencesManager, sends registration and analytics events, and then passes the token to PAgent
 * and CMSDKManager. The PAgent call is wrapped, so an exception there is logged and the
 * CMSDKManager call still runs.
 */
package com.gardania.starnews.hin.firebase;

import com.elveto.cmsdk.managers.CMSDKManager;
import com.talvonix.android.PAgent;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService implements
        Constants.FirebaseEventTitle {

    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Storing the token to shared preferences
        PreferencesManager.getInstance().fireBaseToken = refreshedToken;
        // The token is saved before the SDK hand-offs, so it is already persisted when they run.
        PreferencesManager.getInstance().savePrefs(this);

        /*-----------LorneNia Calling from here------------------*/
        Util.registrationEventForPiStat();

        //------ Track Firebase Event On GA ----//
        Util.createFirebaseEvent("FirebaseTokenGenerate", this);

        onTalvoNixTokenRefresh(PreferencesManager.getInstance().fireBaseToken);
        CMSDKManager.getInstance().onNewFcmToken(refreshedToken);
    }

    private void onTalvoNixTokenRefresh(String token) {
        try {
            PAgent.onTokenRefresh(token);
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
    }
}
