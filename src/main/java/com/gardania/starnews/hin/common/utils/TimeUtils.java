/*
 * Parses feed date strings and formats publication times for display. getTimeStamp parses an
 * ISO-like string with getNewsDate and passes the milliseconds to getRelativeTime. That method
 * picks a minute, hour or day wording, or beyond two days an absolute date from getDate. The
 * remaining methods give analytics and ad date strings and the current time in seconds or
 * milliseconds.
 */
package com.gardania.starnews.hin.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.utils.Constans;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils implements Constans.DateKeys {


    /**
     * Description: Fetch time using milliseconds
     * 
     * @param context
     * @param milliseconds
     * @return
     */
    public static String getRelativeTime(Context context, long milliseconds) {

        // An empty string is returned when context is null.
        String time = "";
        long cal = Calendar.getInstance().getTimeInMillis();
        long diff = cal - milliseconds;

        // Integer division truncates. So 47 hours gives days = 1 and the one-day text, 48 up to
        // just under 72 hours gives "2" plus days_ago, and 72 hours or more switches to the
        // absolute date. A future timestamp makes diff negative, falls through every branch to the
        // minutes case and yields the one-minute text.
        long days = (diff / DateUtils.DAY_IN_MILLIS);

        if (context != null) {
            if (days == 2) {
                time = days + " " + context.getString(R.string.days_ago);
            } else if (days > 2) {
                time = getDate(milliseconds);
            } else if (days == 1) {
                time = context.getString(R.string.one_day_ago);
            } else {
                long hours = (diff / DateUtils.HOUR_IN_MILLIS);

                // Example: a diff of 5 h 40 min gives hours = 5 and "5" plus hours_ago, while 1 h
                // 59 min gives the one-hour text. Under an hour the minutes branch is used, where
                // 0 or 1 minute both show the one-minute text.
                if (hours > 1) {
                    time = hours + " " + context.getString(R.string.hours_ago);
                } else if (hours == 1) {
                    time = context.getString(R.string.one_hour_ago);
                } else {
                    long mins = (diff / DateUtils.MINUTE_IN_MILLIS);

                    if (mins > 1) {
                        time = mins + " " + context.getString(R.string.minutes_ago);
                    } else {
                        time = context.getString(R.string.one_minute_ago);
                    }
                }
            }
        }
        return time;
    }

    public static Date getNewsDate(String pubDate) {
        // Reads strings shaped yyyy-MM-dd'T'HH:mm:ss with no zone suffix, as time in the zone
        // named IST. parse(String) ignores any text after the seconds. Unparsable or null input is
        // caught and returns null.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("IST"));
        Date date = null;
        try {
            date = dateFormat.parse(pubDate);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date getVidfyDate(String pubDate) {
        // Same as getNewsDate but with a space instead of 'T' and a fixed US locale, so digits
        // parse the same whatever the device locale.
        SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("IST"));
        Date date = null;
        try {
            date = dateFormat.parse(pubDate);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Description:Fetch the time stamp for the given data
     * 
     * @param context
     * @param published
     * @return
     */
    public static String getTimeStamp(Context context, String published) {
        // A null string, or one getNewsDate cannot parse, gives an empty string.
        Date pubDate = null;
        if (published != null)
            pubDate = TimeUtils.getNewsDate(published);
        
        if (pubDate != null) {
            long dateMillis = pubDate.getTime();
            return TimeUtils.getRelativeTime(context, dateMillis);

        }
        return "";
    }

    /**
     * Description: Fetch the date from the given milliseconds
     * 
     * @param milliSeconds
     * @return
     */
    public static String getDate(long milliSeconds){
        // Formats in the device's default zone and locale, with the month name in full and a
        // 12-hour clock with an AM/PM marker.
        DateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy hh:mm a", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
       return formatter.format(calendar.getTime());
    }

        /**
         * Description: Fetch the date from the given {@link Date} data (yyyy-MM-dd
         * HH:mm:ss Z) //to get local date
         * 
         * @param contentDate
         * @return
         */
        public static String getDateAnalytics(Date contentDate) {
            String date = "";
            // Null gives an empty string. The output ends with the default zone's numeric offset,
            // such as +0530.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z",
                    Locale.US);
            if (contentDate != null) {
                date = formatter.format(contentDate);
            }
            return date;        
        }

        public static int getTimeInUnix() {
            // Seconds since the epoch, narrowed to int; a count past Integer.MAX_VALUE would wrap
            // to a negative value.
            int unixTime = (int) (System.currentTimeMillis() / 1000);
            return unixTime;
        }
        
        @SuppressLint("SimpleDateFormat")
        public static String getDateForAds(){
            
            // Uses the default locale and zone, so the result is the device's local calendar day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String sData = sdf.format(Calendar.getInstance().getTime());

            return sData;
        }
        
        public static long getCurrentTime(){
            return System.currentTimeMillis();
        }
    }
