/* Stand-in for Firebase Analytics (not served; an analytics service, not rebuilt here): logs nothing. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setDefaultEventParameters(Bundle parameters) {
    }
}
