/* Stand-in for Firebase Analytics (not served; an analytics service, not rebuilt here): logs nothing. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setDefaultEventParameters(Bundle parameters) {
    }

    public void setUserProperty(String name, String value) {
    }

    /** No analytics service, so no app instance id: the task fails. */
    public Task<String> getAppInstanceId() {
        return Tasks.forException(new IllegalStateException("Analytics is not available"));
    }
}
