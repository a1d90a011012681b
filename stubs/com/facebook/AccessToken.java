/* Stand-in for the Facebook login and share SDK: a sign-in service, not rebuilt; reports no account, and sharing is not available. */
package com.facebook;

public final class AccessToken {
    private AccessToken() {
    }

    /** No one is signed in. */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return null;
    }
}
