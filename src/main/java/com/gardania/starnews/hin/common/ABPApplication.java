/*
 * Sets up crash reporting, analytics, ad and App42 backend SDKs once when the process starts, and
 * logs the device into App42 under its device id. It also owns one lazily created single-thread
 * executor for database work. Code anywhere can reach it through getApplication with any Context,
 * and getDatabaseThreadExecutorService builds a fresh executor again after shutDownExecutors has
 * shut the old one down.
 */
package com.gardania.starnews.hin.common;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.comscore.analytics.comScore;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.inmobi.sdk.InMobiSdk;
import com.outbrain.OBSDK.Outbrain;
import com.shephertz.app42.paas.sdk.android.App42API;
import com.shephertz.app42.paas.sdk.android.App42Log;
import com.gardania.starnews.hin.common.utils.Utility;

import io.fabric.sdk.android.Fabric;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Application class
 */
public class ABPApplication extends Application {

    /**
     * API_KEY and SECRET_KEY are only passed to App42API.initialize in onCreate.
     */
    private static final String API_KEY = "YOUR_APP42_API_KEY";
    private static final String SECRET_KEY = "YOUR_APP42_SECRET_KEY";
    /**
     * Null until first requested, and replaced whenever it is found shut down.
     */
    private ExecutorService mDatabaseThreadExecutor;

    @Override
    public void onCreate() {
        super.onCreate();
        // Activate Crashlytics
        Fabric.with(this, new Crashlytics());

        comScore.setAppContext(this.getApplicationContext());
        comScore.setCustomerC2("YOUR_COMSCORE_CUSTOMER_C2");
        comScore.setPublisherSecret("YOUR_COMSCORE_PUBLISHER_SECRET");
        FacebookSdk.sdkInitialize(getApplicationContext());
        Outbrain.register(getApplicationContext());
        InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID");

        // app42 initialization
        App42API.initialize(this, API_KEY, SECRET_KEY);
        // Turns off App42 debug logging.
        App42Log.setDebug(false);
        String userName = Utility.getDeviceId(this);
        // With a null or empty device id, no logged-in App42 user is set.
        if (!TextUtils.isEmpty(userName)) {
            App42API.setLoggedInUser(userName);
        }
    }

    public static ABPApplication getApplication(Context context) {
        // The cast works only when this class is the application's class; otherwise it throws
        // ClassCastException.
        return (ABPApplication) context.getApplicationContext();
    }

    /**
     * Returns the instance of a single thread executor service for performing
     * DB related tasks
     */
    public ExecutorService getDatabaseThreadExecutorService() {
        // The isShutdown check lets callers keep submitting work after shutDownExecutors instead
        // of having tasks rejected.
        if (mDatabaseThreadExecutor == null || mDatabaseThreadExecutor.isShutdown()) {
            mDatabaseThreadExecutor = Executors.newSingleThreadExecutor();
        }
        return mDatabaseThreadExecutor;
    }

    /**
     * Shuts down the executor services
     */
    public void shutDownExecutors() {
        if (mDatabaseThreadExecutor != null) {
            // shutdownNow interrupts the running task and drops queued ones. The field is kept, so
            // the next getter call makes a new executor.
            mDatabaseThreadExecutor.shutdownNow();
        }
    }
}
