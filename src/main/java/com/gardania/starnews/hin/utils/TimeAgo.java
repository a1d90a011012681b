/*
 * Turns a date into a relative phrase, either how long ago or how long until, measured against a
 * "now" fixed when the instance is built. The constructor formats the current time with the
 * second-precision pattern and parses it back, which drops the milliseconds. Both methods subtract
 * in milliseconds and walk the same ladder of thresholds. Diffs of 360 days or more fall back to a
 * dd/MM/yyyy date, which is also kept in pastDate. Setting a context through locale only switches
 * between two sets of wording, and the context is never read otherwise.
 */
package com.gardania.starnews.hin.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeAgo {
    private static final long DAY_MILLIS = 86400000;
    private static final long HOUR_MILLIS = 3600000;
    private static final long MINUTE_MILLIS = 60000;
    /**
     * Thirty days. Month counts below divide by this, so 100 days gives 8640000000 / 2592000000 =
     * 3.
     */
    private static final long MONTHS_MILLIS = 2592000000L;
    private static final long SECOND_MILLIS = 1000;
    private static final long WEEKS_MILLIS = 604800000;
    /**
     * Twelve 30-day months, which is 360 days. Diffs of this size or larger fall through to a
     * plain date.
     */
    private static final long YEARS_MILLIS = 31104000000L;
    @Nullable
    Context context;
    String pastDate;
    String timeFromData;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    DateFormat timeFormat = new SimpleDateFormat("h:mm aa");
    /**
     * Field initializers run in declaration order, so simpleDateFormat already exists here. The
     * result uses the default locale and time zone.
     */
    String sDateTimeNow = this.simpleDateFormat.format(Calendar.getInstance().getTime());
    Date dateTimeNow;

    public static String getHoursFromMillis(long mills) {
        // toHours truncates, so 86399999 ms, just under a day, gives "23".
        return "" + TimeUnit.MILLISECONDS.toHours(mills);
    }

    public TimeAgo() {
        try {
            // A parse failure is only printed and leaves dateTimeNow null, so both formatting
            // methods would then throw NullPointerException.
            this.dateTimeNow = this.simpleDateFormat.parse(this.sDateTimeNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getTimeAgo(Date startTimeObj) {
        // A start time later than "now" gives a negative diff, which lands in the first branch:
        // "just now", or "now" when a context is set.
        long diff = this.dateTimeNow.getTime() - startTimeObj.getTime();
        Context context = this.context;
        // With no context, sub-minute diffs show seconds, the hour text ends in a space, and one
        // to two days reads "Yesterday". With a context, those cases read "now" and "1 day ago".
        if (context == null) {
            if (diff < 3000) {
                return "just now";
            }
            if (diff < MINUTE_MILLIS) {
                return (diff / SECOND_MILLIS) + "  sec ago";
            }
            if (diff < 120000) {
                return "1 min ago";
            }
            // 3000000 ms is 50 minutes. From there up to 5400000 ms, which is 90 minutes, the text
            // is fixed at "1 hr ago".
            if (diff < 3000000) {
                return (diff / MINUTE_MILLIS) + " min ago";
            }
            if (diff < 5400000) {
                return "1 hr ago";
            }
            if (diff < DAY_MILLIS) {
                // For example, a diff of 7200000 ms is past 90 minutes and under a day, so toHours
                // gives 2 and the result is "2 hr ago ".
                return getHoursFromMillis(diff) + " hr ago ";
            }
            if (diff < 172800000) {
                return "Yesterday";
            }
            if (diff < WEEKS_MILLIS) {
                return (diff / DAY_MILLIS) + " day ago";
            }
            if (diff < 1209600000) {
                return (diff / WEEKS_MILLIS) + " week ago";
            }
            // 2116800000 ms is 24.5 days. Together with the previous step, this gives "1 week ago"
            // from 7 days and "2 week ago" from 14 days, and "3 week ago" from 21 days up to 24.5
            // days.
            if (diff < 2116800000) {
                return (diff / WEEKS_MILLIS) + " week ago";
            }
            if (diff < 5184000000L) {
                return "1 month ago";
            }
            if (diff < YEARS_MILLIS) {
                // From 60 days (5184000000 ms) upward the count is whole 30-day months. For
                // example, 100 days gives "3 month ago".
                return (diff / MONTHS_MILLIS) + " month ago";
            }
            // Only this fallback writes pastDate, so the field keeps the last date produced this
            // way.
            String formattedDate = this.dateFormat.format(startTimeObj);
            this.pastDate = formattedDate;
            return formattedDate;
        } else if (diff < 3000) {
            return "now";
        } else {
            if (diff < MINUTE_MILLIS) {
                return "now";
            }
            if (diff < 120000) {
                return "1 min ago";
            }
            if (diff < 3000000) {
                return (diff / MINUTE_MILLIS) + " min ago";
            }
            if (diff < 5400000) {
                return "1 hr ago";
            }
            if (diff < DAY_MILLIS) {
                return getHoursFromMillis(diff) + " hr ago";
            }
            if (diff < 172800000) {
                return "1 day ago";
            }
            if (diff < WEEKS_MILLIS) {
                return (diff / DAY_MILLIS) + " day ago";
            }
            if (diff < 1209600000) {
                return (diff / WEEKS_MILLIS) + " week ago";
            }
            if (diff < 2116800000) {
                return (diff / WEEKS_MILLIS) + " week ago";
            }
            if (diff < 5184000000L) {
                return "1 month ago";
            }
            if (diff < YEARS_MILLIS) {
                return (diff / MONTHS_MILLIS) + " month ago";
            }
            String formattedDate = this.dateFormat.format(startTimeObj);
            this.pastDate = formattedDate;
            return formattedDate;
        }
    }

    public TimeAgo with(@NonNull SimpleDateFormat simpleDateFormat) {
        this.simpleDateFormat = simpleDateFormat;
        // The pattern must contain a space: the part before it becomes the date format and the
        // part after it the time format. A pattern without a space makes the [1] index below
        // throw. This does not change dateTimeNow, which the constructor already fixed.
        this.dateFormat = new SimpleDateFormat(simpleDateFormat.toPattern().split(" ")[0]);
        this.timeFormat = new SimpleDateFormat(simpleDateFormat.toPattern().split(" ")[1]);
        return this;
    }

    public TimeAgo locale(@NonNull Context context) {
        this.context = context;
        return this;
    }

    public String getTimeRemaining(Date startTimeObj) {
        // Reversed subtraction from getTimeAgo, so a target already in the past gives a negative
        // diff and returns "Just Now".
        long diff = startTimeObj.getTime() - this.dateTimeNow.getTime();
        Context context = this.context;
        if (context == null) {
            // Same thresholds as getTimeAgo. For example, a target 3 days ahead, which is
            // 259200000 ms, is under a week and gives 259200000 / 86400000 = 3, so "3 days left".
            if (diff < 3000) {
                return "Just Now";
            }
            if (diff < MINUTE_MILLIS) {
                return (diff / SECOND_MILLIS) + "  second left";
            }
            if (diff < 120000) {
                return "1 minute left";
            }
            if (diff < 3000000) {
                return (diff / MINUTE_MILLIS) + " minutes left";
            }
            if (diff < 5400000) {
                return "1 hour left";
            }
            if (diff < DAY_MILLIS) {
                return getHoursFromMillis(diff) + " hours left";
            }
            if (diff < 172800000) {
                return "1 day left";
            }
            if (diff < WEEKS_MILLIS) {
                return (diff / DAY_MILLIS) + " days left";
            }
            if (diff < 1209600000) {
                return (diff / WEEKS_MILLIS) + " week left";
            }
            if (diff < 2116800000) {
                return (diff / WEEKS_MILLIS) + " weeks left";
            }
            if (diff < 5184000000L) {
                return "1 month left";
            }
            if (diff < YEARS_MILLIS) {
                return (diff / MONTHS_MILLIS) + " months left";
            }
            String formattedDate = this.dateFormat.format(startTimeObj);
            this.pastDate = formattedDate;
            return formattedDate;
        } else if (diff < 3000) {
            return "Just Now";
        } else {
            if (diff < MINUTE_MILLIS) {
                return "Just Now";
            }
            if (diff < 120000) {
                return "1 minute left";
            }
            if (diff < 3000000) {
                return (diff / MINUTE_MILLIS) + " minutes left";
            }
            if (diff < 5400000) {
                return "1 hour left";
            }
            if (diff < DAY_MILLIS) {
                return getHoursFromMillis(diff) + " hours left";
            }
            if (diff < 172800000) {
                return "1 day left";
            }
            if (diff < WEEKS_MILLIS) {
                return (diff / DAY_MILLIS) + " days left";
            }
            if (diff < 1209600000) {
                return (diff / WEEKS_MILLIS) + " week left";
            }
            if (diff < 2116800000) {
                return (diff / WEEKS_MILLIS) + " weeks left";
            }
            if (diff < 5184000000L) {
                return "1 month left";
            }
            if (diff < YEARS_MILLIS) {
                return (diff / MONTHS_MILLIS) + " months left";
            }
            String formattedDate = this.dateFormat.format(startTimeObj);
            this.pastDate = formattedDate;
            return formattedDate;
        }
    }
}
