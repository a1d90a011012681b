// Stand-in for Google Sign-In (a sign-in service, not rebuilt): signs in the Google account the device holds, if any.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** The account that the sign-in screen returned, or a failed task when it returned none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(SignInActivity.EXTRA_ACCOUNT);
        if (email == null) return Tasks.forException(new ApiException(new Status(12501, "No account signed in")));
        return Tasks.forResult(new GoogleSignInAccount(email, data.getBooleanExtra(SignInActivity.EXTRA_ID_TOKEN, false)));
    }
}
