// Stand-in for Google Identity's one-tap credential (a sign-in service, not rebuilt): the stand-in never hands one out.
package com.google.android.gms.auth.api.identity;

import android.net.Uri;

public class SignInCredential {
    private final String id;
    private final String displayName;
    private final String googleIdToken;

    public SignInCredential(String id, String displayName, String googleIdToken) {
        this.id = id;
        this.displayName = displayName;
        this.googleIdToken = googleIdToken;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return displayName;
    }

    public String getFamilyName() {
        return null;
    }

    public Uri getProfilePictureUri() {
        return null;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }
}
