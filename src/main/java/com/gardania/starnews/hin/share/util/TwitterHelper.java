package com.gardania.starnews.hin.share.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import twitter4j.User;

/**
 * Twitter sign-in and tweeting. Twitter sign-in is an outside service that is not rebuilt here: no
 * account is ever signed in, and a tweet reports failure (message 100) to the caller's handler.
 */
public class TwitterHelper {

    /** Handler message: the tweet failed. */
    public static final int TWEET_FAILED = 100;

    private static TwitterHelper sInstance;

    public interface TwitterListeners {
        void onTwitterLogOut();

        void onTwitterLogIn();

        void OnUserInfoReceived(User user);
    }

    private TwitterHelper() {
    }

    public static synchronized TwitterHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TwitterHelper();
        }
        return sInstance;
    }

    public boolean isLoggedIn() {
        return false;
    }

    /** Sign-in is not available, so the listener hears nothing. */
    public void login(Activity activity, TwitterListeners listener) {
    }

    public void signOutTwitter(TwitterListeners listener) {
        listener.onTwitterLogOut();
    }

    /** With no account there is no user to report. */
    public void getUserInfoAtTwitter(Context context, TwitterListeners listener) {
    }

    public void tweet(String text, Handler handler, Activity activity) {
        handler.sendEmptyMessage(TWEET_FAILED);
    }

    public void onLogInSuccess(Handler handler, Activity activity, int requestCode) {
        handler.sendEmptyMessage(TWEET_FAILED);
    }

    public void clear() {
        sInstance = null;
    }
}
