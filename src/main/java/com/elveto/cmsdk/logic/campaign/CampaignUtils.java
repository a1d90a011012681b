package com.elveto.cmsdk.logic.campaign;

import com.elveto.cmsdkCore.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers for the campaigns' data.
 */
final class CampaignUtils {

    private static final String[] FORMATS = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss"};

    private CampaignUtils() {
    }

    /** @return a UTC time of the server ("2020-01-31T08:15:00Z" or "2020-01-31 08:15:00") in ms, or 0. */
    static long convertTimeToUNIX(String time) {
        for (String format : FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return parser.parse(time).getTime();
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        Logger.log("CampaignUtils", "unreadable time: " + time);
        return 0L;
    }
}
