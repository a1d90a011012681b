/*
 * Sends player events to Google Analytics and Firebase Analytics through one shared instance.
 * initAnalytics must run first: it makes this the shared instance, creates the GA tracker from the
 * channel's ID in EvvolinConstants.newChannelMap and gets the Firebase instance. Each send method
 * then builds a GA event hit and a Firebase bundle from the same arguments. Any exception is
 * caught, so a failed send is dropped instead of thrown.
 */
package com.evvolin.livemidroll.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvolin.constants.EvvolinConstants;

public class EvvolinAnalytics {

    private static final String TAG = EvvolinAnalytics.class.getSimpleName() + "PD--";
    private GoogleAnalytics mAnalytics;
    private Tracker mTracker;
    private FirebaseAnalytics  mFirebaseAnalytics;

    /**
     * Created eagerly, so getEvvolinAnalytics returns this object until initAnalytics puts another
     * in its place.
     */
    private static EvvolinAnalytics evvolinAnalytics = new EvvolinAnalytics();

    /** Get tracker **/
    private synchronized Tracker getTracker(String ChannelName) {
        // Built only once per instance, so a different channel name is ignored while a tracker
        // exists. The channel must be in newChannelMap and mAnalytics must be set, or this throws,
        // and initAnalytics does not catch the exception.
        if (mTracker == null) {
            mTracker = mAnalytics.newTracker(EvvolinConstants.newChannelMap.
                    get(ChannelName).getGaAnalyticsId());
            // The period is in seconds, so queued hits are sent every 30 minutes.
            mAnalytics.setLocalDispatchPeriod(1800);
            mTracker.enableExceptionReporting(true);
            mTracker.enableAutoActivityTracking(true);
        }
        return mTracker;
    }

    /** Get GA Singleton object **/
    public static EvvolinAnalytics getEvvolinAnalytics() {
        if(evvolinAnalytics == null) {
            evvolinAnalytics = new EvvolinAnalytics();
        }
        return evvolinAnalytics;
    }

    public void initAnalytics(Context context, String ChannelName) {
        // Makes this instance the one that getEvvolinAnalytics returns.
        evvolinAnalytics = this;
        /** get a Tracker **/
        mAnalytics = GoogleAnalytics.getInstance(context);
        mTracker = getTracker(ChannelName);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /** Send an exception event to GA and Firebase **/
    public void sendExceptionGAEvent(String categoryKey, String actionKey, String labelKey, long value) {

        try {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(categoryKey)
                    .setAction(actionKey)
                    .setLabel(labelKey)
                    .setValue(value).build());

            Bundle bundle = new Bundle();
            bundle.putString("channel_name", categoryKey);
            // Only these two action names add an extra field. For playerError the number is sent
            // as text; for the duration the long is cast to int, which wraps for values outside
            // int range.
            if (actionKey.equalsIgnoreCase("playerError")) {
                bundle.putString("message", String.valueOf(value));
            }
            if (actionKey.equalsIgnoreCase("totalLiveWatchDurationSecs")) {
                bundle.putInt("totalWatchDurationSecs", (int) value);
            }
            mFirebaseAnalytics.logEvent(actionKey, bundle);

        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }

    /** Send an event to GA and Firebase unless firebaseEnable is set **/
    public void sendGAEvent(String categoryKey, String actionKey, String labelKey, long value) {
        try {
            if (!EvvolinConstants.firebaseEnable) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(categoryKey)
                        .setAction(actionKey)
                        .setLabel(labelKey)
                        .setValue(value).build());

                Bundle bundle = new Bundle();
                bundle.putString("vgr_event_category", categoryKey);
                bundle.putString("vgr_event_name", actionKey);
                bundle.putString("vgr_event_label", labelKey);
                bundle.putLong("vgr_event_value", value);
                mFirebaseAnalytics.logEvent(actionKey, bundle);
                // Makes these four values default parameters, so later Firebase events from the
                // app also carry them until they are replaced.
                mFirebaseAnalytics.setDefaultEventParameters(bundle);
            }
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }
    /** Release tracker **/
    public void destroyTracker() {
        // After this, any send that reaches the tracker throws a NullPointerException that the
        // catch block swallows. Only initAnalytics builds a new tracker.
        mTracker = null;
    }
}
