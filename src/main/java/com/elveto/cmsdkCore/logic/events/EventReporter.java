/*
 * Builds the SDK's own app, notification and campaign events and passes each one to EventManager
 * through report. report only logs the event's description when reportEvent returns false. Extra
 * values are strings, so numbers such as durations and campaign ids are converted with
 * String.valueOf first. Every notification event is followed at once by an asynchronous flush.
 */
package com.elveto.cmsdkCore.logic.events;

import android.content.Context;

import com.elveto.cmsdkCore.events.AppEvent;
import com.elveto.cmsdkCore.events.CMSDKInternalEventUtils;
import com.elveto.cmsdkCore.events.CMSDKInternalNotificationEvent;
import com.elveto.cmsdkCore.events.Event;
import com.elveto.cmsdkCore.events.MediaEvent;
import com.elveto.cmsdkCore.managers.events.EventManager;
import com.elveto.cmsdkCore.util.Logger;

import java.util.HashMap;

/**
 * Reports the SDK's own events: app start, stop and upgrade, notifications received and clicked,
 * and campaign views, plays and actions.
 */
public final class EventReporter {

    private static final String TAG = "EventReporter";

    static final String EXTRA_BUTTON_INDEX = "button_index";
    static final String EXTRA_CAMPAIGN_ID = "campaign_id";
    static final String EXTRA_TRACKING_ID = "tracking_id";
    static final String EXTRA_START_TIME = "start_time";

    /**
     * Private, so the class is used only through its static methods.
     */
    private EventReporter() {
    }

    private static void report(Event event) {
        // A false result is only logged; the event is not retried.
        if (!EventManager.getInstance().reportEvent(event)) {
            Logger.log(TAG, "not reported: " + event.getLogDescription());
        }
    }

    public static void onAppStart() {
        report(CMSDKInternalEventUtils.createCMSDKInternalAppEvent(AppEvent.CMSDKInternalEventTypes.start));
    }

    public static void onAppStartupSequence() {
        report(CMSDKInternalEventUtils.createCMSDKInternalAppEvent(AppEvent.CMSDKInternalEventTypes._startup_seq));
    }

    public static void onAppFirstLogin() {
        // Unlike start and stop, install is built from the public event types rather than through
        // CMSDKInternalEventUtils.
        report(new AppEvent(AppEvent.EventTypes.install.name()));
    }

    /**
     * @param startTimestamp when the app's GUI started (ms)
     * @param durationSeconds how long its activities were resumed
     */
    public static void onAppStop(long startTimestamp, long durationSeconds) {
        HashMap<String, String> extra = new HashMap<>();
        // Both values go in as decimal strings. For example, a stop after 95 seconds of a GUI
        // started at 1000 ms carries duration "95" and start_time "1000".
        extra.put(AppEvent.EventExtra.DURATION, String.valueOf(durationSeconds));
        extra.put(EXTRA_START_TIME, String.valueOf(startTimestamp));
        report(CMSDKInternalEventUtils.createCMSDKInternalAppEvent(AppEvent.CMSDKInternalEventTypes.stop, extra));
    }

    public static void onAppUpgrade(String previousAppVersion, String previousAppCode) {
        HashMap<String, String> extra = new HashMap<>();
        // The previous version is put even when null, since HashMap accepts null values; the
        // previous code is put only when it is present.
        extra.put(AppEvent.EventExtra.PREV_APP_VER, previousAppVersion);
        if (previousAppCode != null) extra.put(AppEvent.EventExtra.PREV_APP_CODE, previousAppCode);
        report(CMSDKInternalEventUtils.createCMSDKInternalAppEvent(AppEvent.CMSDKInternalEventTypes.upgrade, extra));
    }

    /** A notification arrived; notification events are sent at once (special flush). */
    public static void onNotificationReceived(Context context, String notificationId) {
        report(new CMSDKInternalNotificationEvent(notificationId, MediaEvent.CMSDKInternalEventTypes.notification_rcpt));
        // The flush right after report sends the notification event without waiting. Both clicked
        // variants do the same.
        EventManager.getInstance().flushEventsAsync(true, true);
    }

    public static void onNotificationClicked(String notificationId) {
        report(new CMSDKInternalNotificationEvent(notificationId, MediaEvent.CMSDKInternalEventTypes.notification_click));
        EventManager.getInstance().flushEventsAsync(true, true);
    }

    /** A button of a notification was tapped. */
    public static void onNotificationClicked(String notificationId, String buttonIndex) {
        // The event returned by addExtraData, which carries the button index, is the one that gets
        // reported.
        Event event = new CMSDKInternalNotificationEvent(notificationId, MediaEvent.CMSDKInternalEventTypes.notification_click)
                .addExtraData(EXTRA_BUTTON_INDEX, buttonIndex);
        report(event);
        EventManager.getInstance().flushEventsAsync(true, true);
    }

    public static void onAdvertisementView(long campaignId, String trackingId) {
        // The three campaign methods differ only in the event name they pass to reportCampaign.
        reportCampaign("ad_view", campaignId, trackingId);
    }

    public static void onAdvertisementPlay(long campaignId, String trackingId) {
        reportCampaign("ad_play", campaignId, trackingId);
    }

    public static void onAdvertisementAction(long campaignId, String trackingId) {
        reportCampaign("ad_action", campaignId, trackingId);
    }

    private static void reportCampaign(String action, long campaignId, String trackingId) {
        HashMap<String, String> extra = new HashMap<>();
        // For campaign 42 with a null tracking id, the event carries only campaign_id "42". A
        // tracking id is added only when one is given.
        extra.put(EXTRA_CAMPAIGN_ID, String.valueOf(campaignId));
        if (trackingId != null) extra.put(EXTRA_TRACKING_ID, trackingId);
        // Campaign events are plain AppEvents named by the action string.
        report(new AppEvent(action, extra));
    }
}
