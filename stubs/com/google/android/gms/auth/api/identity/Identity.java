// Stand-in for Google Identity's one-tap sign-in (a sign-in service, not rebuilt): its client is made and holds nothing.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {
    private Identity() {
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient();
    }
}
