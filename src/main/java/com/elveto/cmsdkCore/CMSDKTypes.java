/*
 * Holds the SDK's shared value types: three enums, each with a parser that matches names ignoring
 * case, a marker descriptor, a mutable set of initialization options, and two checked exceptions.
 * Each parser returns a fixed default for null or empty text and for text that matches no constant
 * name. InitializationParams is filled by constructors that set a few fields, by setters that
 * return the same instance so calls can be chained, or by both; any field left untouched keeps its
 * declared default. The username exception extends the invalid-state exception, so catching the
 * latter also catches it.
 */
package com.elveto.cmsdkCore;

import android.text.TextUtils;

import java.util.Map;

/**
 * Helper shared class for CMSDK.
 */

public class CMSDKTypes {

    public static final int MIN_USERNAME_LENGTH = 4;
    public static final int MAX_USERNAME_LENGTH = 255;

    public enum ContentType {


        track, video, film, artist, ebook, album, person, organization, campaign, series, episode, offer, playlist;

    }

    /**
     * Walks the constants in declaration order and returns the first whose name equals the text
     * ignoring case, so "VIDEO" gives video and "movie" gives track.
     */
    public static ContentType contentTypeStringToEnumOrTrack(String contentType) {

        // TextUtils.isEmpty is true for null as well as "", so a null argument returns here before
        // equalsIgnoreCase could be called on it.
        if (TextUtils.isEmpty(contentType))
            return ContentType.track;

        for (ContentType value : ContentType.values()) {

            if (contentType.equalsIgnoreCase(value.name()))
                return value;
        }

        return ContentType.track;
    }

    public enum ConsumptionType {

        none, stream, download, cached, saved;
    }

    /**
     * Uses the same lookup with stream as the fallback, so "Download" gives download and both ""
     * and "offline" give stream.
     */
    public static ConsumptionType consumptionTypeStringToEnumOrStream(String consumptionType) {

        if (TextUtils.isEmpty(consumptionType))
            return ConsumptionType.stream;

        for (ConsumptionType value : ConsumptionType.values()) {

            if (consumptionType.equalsIgnoreCase(value.name()))
                return value;
        }

        return ConsumptionType.stream;
    }

    public enum MarkerType {
        session, permanent, time
    }

    /**
     * Falls back to permanent, which differs from the time default that MarkerDescriptor's field
     * starts with; "SESSION" gives session and any unknown name gives permanent.
     */
    public static MarkerType markerTypeStringToEnumOrPermanent(String markerType) {

        if (TextUtils.isEmpty(markerType))
            return MarkerType.permanent;

        for (MarkerType value : MarkerType.values()) {

            if (markerType.equalsIgnoreCase(value.name()))
                return value;
        }

        return MarkerType.permanent;
    }

    /**
     * Each constructor sets only one of the two fields, so the int constructor keeps the type time
     * and the enum constructor keeps the minutes at 0.
     */
    public static class MarkerDescriptor {

        public int timeMinutes = 0;
        public MarkerType markerType = MarkerType.time;

        public MarkerDescriptor(int timeMinutes) {

            this.timeMinutes = timeMinutes;
        }

        public MarkerDescriptor(MarkerType markerType) {

            this.markerType = markerType;
        }

        /**
         * Time markers render with their minutes, so new MarkerDescriptor(30) gives "time:30" and
         * new MarkerDescriptor(MarkerType.time) gives "time:0". Other types render as the bare
         * constant name, such as "session".
         */
        @Override
        public String toString() {

            if (markerType == MarkerType.time)
                return "time:" + timeMinutes;

            return markerType.name();
        }
    }

    /**
     * A caller can mix the two styles, for example new
     * InitializationParams(true).enableInbox(true).setProcessTag("x"), which also sets
     * waitForSilentUser.
     */
    public static class InitializationParams {

        /**
         * Defines a refresh timer value to check if cached data is outdated.
         * <p/>
         * The value is meant to be provided in minutes; the default is 1440 (24h).
         */
        public int refreshTimerDelayMinutes = 1440;

        /**
         * Runs a NTP job in order to establish time offset of the device against NTP server.
         */
        public boolean syncTimeWithNtpServer = true;

        /* ONLY FOR ADVANCED CONFIGURATION changeAppCode is provided to override the initial appcode.
         */
        public String overrideAppCode = null;

        public String tag = null;

        public boolean waitForSilentUser = false;

        public boolean multiplePlayersAllowed = false;

        public boolean withCampaigns = false;

        public boolean withInbox = false;

        public boolean withPushTokenAutoFetching = true;

        /**
         * The map is assigned rather than copied, so later changes the caller makes to it are seen
         * through this field; deviceExtra behaves the same way.
         */
        public Map<String, String> extra = null;

        public Map<String, String> deviceExtra = null;

        public boolean withRecoProfile = false;

        public InitializationParams() {}

        public InitializationParams(boolean waitForSilentUser) {

            this.waitForSilentUser = waitForSilentUser;
        }

        public InitializationParams(boolean waitForSilentUser, boolean withCampaigns) {

            this.waitForSilentUser = waitForSilentUser;
            this.withCampaigns = withCampaigns;
        }

        public InitializationParams(boolean waitForSilentUser, boolean withCampaigns, boolean withInbox) {

            this.waitForSilentUser = waitForSilentUser;
            this.withCampaigns = withCampaigns;
            this.withInbox = withInbox;
        }

        public InitializationParams(int refreshTimerDelayMinutes) {

            this.refreshTimerDelayMinutes = refreshTimerDelayMinutes;
        }


        /**
         * withInbox is not a parameter here, so it stays false unless enableInbox is called
         * afterwards.
         */
        public InitializationParams(boolean waitForSilentUser, boolean withCampaigns, int refreshTimerDelayMinutes, Map<String, String> extra) {

            this.waitForSilentUser = waitForSilentUser;
            this.withCampaigns = withCampaigns;
            this.extra = extra;
            this.refreshTimerDelayMinutes = refreshTimerDelayMinutes;
        }

        public InitializationParams(boolean waitForSilentUser, boolean withCampaigns, boolean withInbox, int refreshTimerDelayMinutes, Map<String, String> extra) {

            this.waitForSilentUser = waitForSilentUser;
            this.withCampaigns = withCampaigns;
            this.withInbox = withInbox;
            this.extra = extra;
            this.refreshTimerDelayMinutes = refreshTimerDelayMinutes;
        }


        public InitializationParams(Map<String, String> extra) {

            this.extra = extra;
        }

        /**
         * Like every setter below, it changes one field and returns this, so the calls can be
         * chained after any constructor.
         */
        public InitializationParams setSyncTimeWithNtpServer(boolean syncTimeWithNtpServer) {

            this.syncTimeWithNtpServer = syncTimeWithNtpServer;
            return this;
        }

        public InitializationParams changeAppCode(String appCode) {

            this.overrideAppCode = appCode;
            return this;
        }

        public InitializationParams setProcessTag(String processTag) {

            this.tag = processTag;
            return this;
        }

        public InitializationParams enableInbox(boolean enable) {

            this.withInbox = enable;
            return this;
        }

        public InitializationParams enableRecommendationProfile(boolean enable) {

            this.withRecoProfile = enable;
            return this;
        }

        /**
         * Takes no argument and only sets the flag to true; once enabled, it can only be turned
         * off by writing the public field directly.
         */
        public InitializationParams enableMultiplePlayers() {

            this.multiplePlayersAllowed = true;
            return this;
        }

        public InitializationParams setExtra(Map<String, String> extra) {

            this.extra = extra;
            return this;
        }

        public InitializationParams setDeviceExtra(Map<String, String> extra) {

            this.deviceExtra = extra;
            return this;
        }

        /**
         * Push token auto-fetching is on by default, and this call is the only setter that turns
         * it off.
         */
        public InitializationParams disablePushTokenAutoFetching() {

            this.withPushTokenAutoFetching = false;
            return this;
        }

    }

    /**
     * Signals about the provider error regarding given {username} being invalid.
     */
    public static class CMSDKInvalidUsernameException extends CMSDKInvalidStateException {

        /**
         * Carries only a summary message, which is passed to the parent class.
         */
        public CMSDKInvalidUsernameException(String summary) {

            super(summary);
        }
    }

    /**
     * Used for invalid method invocations in terms of invalid object states etc.
     * Method variables validation is not part of this error.
     */
    public static class CMSDKInvalidStateException extends Exception {

        public CMSDKInvalidStateException(String summary) {

            super(summary);
        }
    }


}
