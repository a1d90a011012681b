/*
 * Shows a non-cancelable dialog as soon as it is constructed. The positive button flips the
 * notification flag in the PreferencesManager singleton, reports the change and saves it. Either
 * button then calls its OnClick callback, clears the listener and dismisses the dialog. Null or
 * blank texts fall back to built-in English defaults.
 */
package com.gardania.starnews.hin.util;

import com.gardania.starnews.hin.utils.ABPLogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

import com.gardania.starnews.hin.prefs.PreferencesManager;

/**
 * Displays a popup asking to toggle push notifications. You can also set Positive and Negative button clicks listener
 */
public class PushNotificationOnOffDialog {
    public static interface  OnClick{
        public void onPositiveButton();
        public void onNegativeButton();
    }
    private OnClick onClick;
    public PushNotificationOnOffDialog(Activity context, String title, String message, String positiveText, String negativeText, OnClick onClick) {
        // With no activity nothing is shown and the listener is never stored.
        if(context==null) return;
        setOnClick(onClick);
        showPopUp(context, title, message, positiveText, negativeText);
    }
    private void performOnOff(Context context){
        // Cleared on every toggle and saved together with the new flag below.
        PreferencesManager.getInstance().isNotificationOnOffSyncedWithServer=false;
        Util.createFirebaseEvent("LorneniaNotificationOnOff",context);
        // Toggles the current state instead of forcing it on, so if notifications were already on,
        // the positive button turns them off.
        if (!PreferencesManager.getInstance().isNotificationOn) {
            // The opt-in or opt-out event is sent while the flag still holds the old value; the
            // flag changes after it.
            Util.optInEventEventForPiStat();
            PreferencesManager.getInstance().isNotificationOn = true;
        } else {
            Util.optOutEventEventForPiStat();
            PreferencesManager.getInstance().isNotificationOn = false;
        }
        // Saved only after the flag has changed, so the stored value matches the one in memory.
        PreferencesManager.getInstance().savePrefs(context);

    }
    public OnClick getOnClick() {
        return onClick;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    private void showPopUp(final Context context, String title, String message, String positiveText, String negativeText) {
        try {
            String placeHolder_otpSub = "Turn on Push Notifications?";
            if (title != null && !title.isEmpty()) {
                placeHolder_otpSub = title;
            }
            String placeHolder_otpTitle = "Get notified about latest news, videos and live updates.";
            if (message != null && !message.isEmpty()) {
                placeHolder_otpTitle = message;
            }
            String placeHolder_otpButton = "Yes";
            if (positiveText != null && !positiveText.isEmpty()) {
                placeHolder_otpButton = positiveText;
            }
            String placeHolder_cancel = "No";
            if (negativeText != null && !negativeText.isEmpty()) {
                placeHolder_cancel = negativeText;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(placeHolder_otpSub);
            builder.setMessage(placeHolder_otpTitle);
            // Back presses and outside taps do not close it; only the two buttons end it.
            builder.setCancelable(false);
            builder.setPositiveButton(placeHolder_otpButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The preference change comes before the callback, so onPositiveButton already
                    // sees the new notification state.
                    performOnOff(context);

                    if(PushNotificationOnOffDialog.this.getOnClick()!=null){
                        PushNotificationOnOffDialog.this.getOnClick().onPositiveButton();
                    }

                    // Dropping the listener means a later click on this instance calls nothing.
                    setOnClick(null);

                    dialog.dismiss();
                }
            });
            // The negative path leaves preferences unchanged.
            builder.setNegativeButton(placeHolder_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if(PushNotificationOnOffDialog.this.getOnClick()!=null){
                        PushNotificationOnOffDialog.this.getOnClick().onNegativeButton();
                    }

                    setOnClick(null);


                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            // If building or showing fails, the error is logged and the constructor returns with
            // no dialog shown.
            ABPLogs.getInstance().exception("ERROR", e);
        }
    }


}
