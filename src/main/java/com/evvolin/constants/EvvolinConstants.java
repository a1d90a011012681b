/*
 * Holds process-wide mutable state shared across the SDK: the channel settings map read by the
 * adapter and by analytics, flags such as firebaseEnable that gate analytics sends, and fixed
 * string keys.
 */
package com.evvolin.constants;

import com.evvolin.model.ChannelModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EvvolinConstants {

    public static String CONFIG_URL = "https://cdn.example/prod/livemidroll_sdk_v4.json";

    public static Map<String, ChannelModel> newChannelMap = new HashMap<>();
    public static boolean isConfigReadingCompleted = false;
    public static String CHANNEL_ID_EVVOLIN = "com.evvolin.notification.channel";
    public static String PLAY_ACTION = "play_action";
    public static String REMOVE_ACTION = "remove_action";
    public static Boolean firebaseEnable = false;
    public static Boolean isPlayerReleased = false;
    private static Date initDate = Calendar.getInstance().getTime();
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "dd-MMM-yyyy", Locale.getDefault());
    /**
     * Computed once when the class loads. It therefore holds the load day as dd-MMM-yyyy in the
     * device's default locale, not the date of any later use.
     */
    public static  final String sdkImplementationDate = dateFormat.format(initDate);

}
