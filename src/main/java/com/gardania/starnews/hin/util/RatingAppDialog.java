/*
 * Shows a non-cancelable rating prompt as soon as it is constructed, with null or blank texts
 * replaced by English defaults. The positive button tries to open the app's store page through a
 * market URI, while the negative button only notifies. Each button then calls its OnClick
 * callback, clears the listener and dismisses the dialog.
 */
package com.gardania.starnews.hin.util;

import com.gardania.starnews.hin.utils.ABPLogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import android.widget.Toast;

/**
 * Displays a popup asking the user to rate the app. You can also set Positive and Negative button clicks listener
 */
public class RatingAppDialog {

    public static interface  OnClick{
        public void onRateNow();
        public void onNoThanks();
    }
    private OnClick onClick;
    public RatingAppDialog(Activity context, String title, String message, String positiveText, String negativeText, OnClick onClick) {
        // A null activity means no dialog and no stored listener.
        if(context==null) return;
        setOnClick(onClick);
        showPopUp(context, title, message, positiveText, negativeText);
    }

    private void showPopUp(final Context context, String title, String message, String positiveText, String negativeText) {
        try {
            String placeHolder_otpSub = "Like ABP Live News App?";
            if (title != null && !title.isEmpty()) {
                placeHolder_otpSub = title;
            }
            String placeHolder_otpTitle = "Please rate us in the Play Store.";
            if (message != null && !message.isEmpty()) {
                placeHolder_otpTitle = message;
            }
            String placeHolder_otpButton = "Rate Now";
            if (positiveText != null && !positiveText.isEmpty()) {
                placeHolder_otpButton = positiveText;
            }
            String placeHolder_cancel = "Ask Me Later";
            if (negativeText != null && !negativeText.isEmpty()) {
                placeHolder_cancel = negativeText;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(placeHolder_otpSub);
            builder.setMessage(placeHolder_otpTitle);
            builder.setCancelable(false);
            builder.setPositiveButton(placeHolder_otpButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Built from the given context's package name, so it points at this app's own
                    // listing.
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent myApp = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        context.startActivity(myApp);
                    } catch (ActivityNotFoundException e) {
                        // Only a missing handler is caught; a toast is shown and onRateNow is
                        // still called below.
                        Toast.makeText(context, "Sorry! unable to find app", Toast.LENGTH_LONG).show();
                    }

                    // Fires whether or not the store page opened.
                    if(RatingAppDialog.this.getOnClick()!=null){
                        RatingAppDialog.this.getOnClick().onRateNow();
                    }

                    setOnClick(null);

                    dialog.dismiss();
                }
            });
            // The default label is Ask Me Later, but the callback is onNoThanks; this path
            // schedules nothing itself.
            builder.setNegativeButton(placeHolder_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if(RatingAppDialog.this.getOnClick()!=null){
                        RatingAppDialog.this.getOnClick().onNoThanks();
                    }

                    setOnClick(null);


                    dialog.dismiss();
                }
            });
            // show needs a live activity window; if it fails, the catch only logs the error.
            builder.show();
        } catch (Exception e) {
            ABPLogs.getInstance().exception("ERROR", e);
        }
    }

    public OnClick getOnClick() {
        return onClick;
    }

    /**
     * The click handlers read the listener when the click happens, so replacing it while the
     * dialog is open changes which callback runs.
     */
    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

}
