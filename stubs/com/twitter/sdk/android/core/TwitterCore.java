// Stand-in for Twitter Kit (a sign-in and social service, not rebuilt): there is no account, so every
// API call fails with "no Twitter session".
package com.twitter.sdk.android.core;

public final class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();
    private final TwitterApiClient apiClient = new TwitterApiClient();

    private TwitterCore() {
    }

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public TwitterApiClient getApiClient() {
        return apiClient;
    }
}
