// Stand-in for a Google Sign-In account (a sign-in service, not rebuilt): the device account, named by its email.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    /** Prefix of the stand-in's ID tokens, which the Firebase Auth stand-in reads back. */
    public static final String DEVICE_TOKEN_PREFIX = "device-account:";

    private final String email;
    private final boolean withIdToken;

    GoogleSignInAccount(String email, boolean withIdToken) {
        this.email = email;
        this.withIdToken = withIdToken;
    }

    public String getEmail() {
        return email;
    }

    /** The part of the email before the @. */
    public String getDisplayName() {
        return email.substring(0, Math.max(0, email.indexOf('@')));
    }

    public String getGivenName() {
        return getDisplayName();
    }

    public String getFamilyName() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public String getIdToken() {
        return withIdToken ? DEVICE_TOKEN_PREFIX + email : null;
    }
}
