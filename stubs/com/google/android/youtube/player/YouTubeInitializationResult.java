/* Stand-in for the YouTube Android Player API (not served): a player host, not rebuilt; initialization reports that the YouTube service is missing. */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING;

    /** A missing service is one the user can install. */
    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    /** Tells the user that the YouTube service is missing; here there is nothing to install it from. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube service is missing on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
