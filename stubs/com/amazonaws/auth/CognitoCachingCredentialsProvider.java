// Stand-in for AWS Cognito sign-in (a sign-in service, not rebuilt): keeps the logins it is given and
// never obtains credentials (no account).
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

import java.util.HashMap;
import java.util.Map;

public class CognitoCachingCredentialsProvider {
    private final Map<String, String> logins = new HashMap<>();

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
    }

    public void setLogins(Map<String, String> logins) {
        this.logins.clear();
        this.logins.putAll(logins);
    }
}
