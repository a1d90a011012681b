// Stand-in for Google Sign-In's client (a sign-in service, not rebuilt): its sign-in screen takes the device's Google account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInActivity.class)
                .putExtra(SignInActivity.EXTRA_ID_TOKEN, options.idTokenRequested);
    }

    /** Nothing stays signed in on the stand-in's side. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
