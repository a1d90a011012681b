/*
 * init registers the singleton with the Application once. After that, each activity start adds one
 * to a counter and each stop takes one away, so isForeground is true while the count is above
 * zero. The counter and trimCallState live on this one shared instance, and trimCallState is
 * public to other code.
 */
package com.lornenia.buildingV1.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Follows whether an activity of the app is started. trimCallState is 1 once the task was removed,
 * and goes back to 0 when an activity starts again.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static final Foreground instance = new Foreground();
    public int trimCallState;
    private int startedActivities;
    private boolean registered;

    public static Foreground getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        // A second call does nothing. A context whose application context is not an Application
        // leaves the callbacks unregistered.
        if (!registered && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Two activities started and then one stopped leaves the count at 1, which still counts as
        // foreground.
        startedActivities++;
        trimCallState = 0;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
