/* Stand-in for the Facebook login and share SDK: a sign-in service, not rebuilt; reports no account, and sharing is not available. */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    public AccessToken getAccessToken() {
        return null;
    }
}
