/*
 * Groups the string keys, server paths, event names and integer codes that the SDK's classes
 * share, in nested interfaces so each use reads as, for example, RequestConstant.BATCH_PATH; every
 * field is implicitly public, static and final.
 */
package com.lornenia.buildingV1.util;

/**
 * Names shared by the SDK's classes.
 */
public interface LorneniaConstants {

    /**
     * Each path starts with a slash and holds no host, so it needs a base such as the server URL
     * to form a request address.
     */
    interface RequestConstant {
        /** Preference that points the SDK at its server; the string resource gives the default. */
        String SERVER_URL_KEY = "lorneniaServerUrl";
        String REGISTRATION_PATH = "/device/register";
        String SUBSCRIPTION_PATH = "/device/subscription";
        String USER_PATH = "/device/user";
        String BATCH_PATH = "/event/batch";
        int OPT_IN_TYPE = 3;
        int OPT_OUT_TYPE = 4;
    }

    interface EventName {
        String REGISTRATION = "registration";
        String SUBSCRIPTION = "subscription";
        String SUBSCRIPTION_ON_WRONG_PUSH = "subscriptionOnWrongPush";
        String OPT_IN = "optIn";
        String OPT_OUT = "optOut";
        String PAGE_LOAD = "pageLoad";
        String NOTIFICATION_LANDED = "notificationLanded";
        String USER_LOGIN = "userLogin";
    }

    interface PrefsKey {
        String DEVICE_ID = "deviceId";
        String FIREBASE_TOKEN = "fireBaseToken";
        String BATCH_ALARM_IN_PROCESSED = "batchAlarmInProcessed";
    }

    interface JsonKey {
        String DEVICE = "_dev";
        String ID = "id";
        String REG_ID = "regId";
    }

    interface DatabaseRecordsSyncState {
        int NOT_SYNCHED = 0;
        int SYNCHED = 1;
    }
}
