/*
 * Wraps a single lazily created Google Analytics tracker behind a process-wide singleton and sends
 * screen-view, event and timing hits through it. getInstance builds the tracker from the
 * application context and the ga_id string resource. Every send method is synchronized and does
 * nothing when no tracker was created. clear drops the singleton, so the next getInstance builds a
 * fresh tracker.
 */
package com.gardania.starnews.hin.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.gardania.starnews.hin.R;

public class GAmanager {

    private static GAmanager sInstance = null;

    private Tracker mTracker;

    /**
     * A null context leaves mTracker null, which turns every send method into a no-op.
     */
    private GAmanager(Context context) {
        if (context != null) {
            mTracker = GoogleAnalytics.getInstance(context.getApplicationContext()).newTracker(
                    context.getString(R.string.ga_id));
            // enabling tracking of advertising ID
            mTracker.enableAdvertisingIdCollection(true);
        }
    }

    public static synchronized GAmanager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GAmanager(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized void screenView(String screenName) {
        if (mTracker != null) {
            mTracker.setScreenName(screenName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public synchronized void trackEvent(String category, String actionName,
            String label) {
        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(actionName)
                    .setLabel(label)
                    .build());
        }
    }

    /**
     * Sends a timing hit under a fixed variable name with no label, passing lodaTime through
     * unchanged as the timing value.
     */
    public synchronized void onLoad(String category, long lodaTime) {
        if (mTracker != null) {
            mTracker.send(new HitBuilders.TimingBuilder()
                    .setCategory(category)
                    .setValue(lodaTime)
                    .setVariable("API Response Time")
                    .setLabel(null)
                    .build());
        }
    }

    public Tracker getTracker() {
        return mTracker;
    }

    public void clear() {
        sInstance = null;
    }
}
