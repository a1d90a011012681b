/*
 * Turns timestamp strings into display text. getTime parses "yyyy-MM-dd'T'HH:mm" as IST and writes
 * into a TextView. It shows either a relative span, optionally shortened for dashboards, or an
 * absolute "hh:mm am, d MON yyyy" form, and falls back to the raw text if parsing fails. The
 * companion functions reformat date strings between patterns and return fallback strings instead
 * of throwing.
 */
package com.gardania.starnews.hin.utils

import android.annotation.SuppressLint
import android.content.res.Resources
import android.text.format.DateUtils
import android.widget.TextView
import com.gardania.starnews.hin.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class UtilTime {

    fun getTime(
        createdAt: String,
        textView: TextView,
        resources: Resources,
        isDashboard: Boolean,
        isTimeOrDate: Boolean
    ) {

        // The pattern has no seconds, but parse(String) does not need to consume the whole input.
        // For example, "2020-12-01T05:12:30" parses as 05:12.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
        if (isTimeOrDate) {


            try {
                simpleDateFormat.timeZone = TimeZone.getTimeZone("IST")
                val createdAt_date = simpleDateFormat.parse(createdAt)

                val now = System.currentTimeMillis()
                var relativeTime: CharSequence =
                    DateUtils.getRelativeTimeSpanString(createdAt_date.time, now, DateUtils.MINUTE_IN_MILLIS)

                if (relativeTime.toString().startsWith("In")) {
                    // Dropping the first three characters turns "In 5 minutes" into "5 minutes".
                    relativeTime = relativeTime.toString().substring(3, relativeTime.length)
                }

                relativeTime.toString()

                // A zero-minute span shows the just_now string instead of a count.
                if (relativeTime.toString().startsWith("0") || relativeTime.toString() == "In 0 mi" + "nute"
                ) {
                    textView.text = resources.getString(R.string.just_now)
                } else {
                    if (isDashboard) {


                        // In dashboard mode the span is lowercased and "ago" is removed along with
                        // the listed localized suffixes. For example, "5 minutes ago" becomes "5
                        // minutes ".
                        textView.text = (relativeTime.toString().lowercase(Locale.getDefault()))
                            .replace("ago", "")
                            .replace(" \u0aaa\u0ab9\u0ac7\u0ab2\u0abe", "")
                            .replace(" \u0a2a\u0a39\u0a3f\u0a32\u0a3e\u0a02", "")
                            .replace(
                                " \u0986\u0997\u09C7",
                                ""
                            ) //Replace For Bangla language
                            .replace(" \u092a\u0939\u0932\u0947", "") // Replace for Hindi language
                            .let {
                                // "yesterday" is rewritten to "1 day" so the unit shortening below
                                // also applies to it.
                                if (it.contains("yesterday")) "1 day" else it
                            }
                            .let {
                                // Only the first matching unit is replaced. Plurals are tested
                                // before singulars, so "5 minutes " becomes "5 m " rather than "5
                                // ms ".
                                if (it.contains("minutes")) it.replace("minutes", "m")
                                else if (it.contains("minute")) it.replace("minute", "m")
                                else if (it.contains("hours")) it.replace("hours", "h")
                                else if (it.contains("hour")) it.replace("hour", "h")
                                else if (it.contains("days")) it.replace("days", "d")
                                else if (it.contains("day")) it.replace("day", "d")
                                else if (it.contains("weeks")) it.replace("weeks", "w")
                                else if (it.contains("week")) it.replace("week", "w")
                                else if (it.contains("months")) it.replace("months", "mo")
                                else if (it.contains("month")) it.replace("month", "mo")
                                else if (it.contains("years")) it.replace("years", "y")
                                else if (it.contains("year")) it.replace("year", "y")
                                else it
                            }
                    } else {
                        textView.text = relativeTime
                    }
                }

                relativeTime.toString()
            } catch (e: ParseException) {
                // If parsing fails, the unparsed input is shown as is.
                textView.text = createdAt
                e.printStackTrace()
            }
        } else {
            try {
                simpleDateFormat.timeZone = TimeZone.getTimeZone("IST")
                // Example: 05:12 am, 1 DEC 2020
                val createdAt_date = simpleDateFormat.parse(createdAt)

                val now: Calendar = Calendar.getInstance()
                now.time = createdAt_date
                val date_time = StringBuilder()
                // Calendar.HOUR runs from 0 to 11. A zero in the PM half prints as "12", and other
                // values under 10 get a leading zero, so 5 becomes "05".
                val hours = now.get(Calendar.HOUR)
                date_time.append(
                    ((if (hours == 0 && now.get(Calendar.AM_PM) == Calendar.PM) "12"
                    else if (hours < 10) "0$hours" else hours).toString() + ":"
                            )
                )
                val minute = now.get(Calendar.MINUTE)
                // Minutes are padded the same way, and the am/pm suffix comes from AM_PM, giving
                // for example "05:07 am".
                date_time.append(
                    ((if (minute < 10) "0" else "") + minute.toString() + " ") + if (now.get(
                            Calendar.AM_PM
                        ) == Calendar.AM
                    ) "am" else "pm"
                )
                date_time.append(", ")
                date_time.append(now.get(Calendar.DAY_OF_MONTH).toString() + " ")
                // Months map to fixed upper-case English abbreviations, whatever the device
                // locale.
                when (now.get(Calendar.MONTH)) {
                    Calendar.JANUARY -> date_time.append("JAN")
                    Calendar.FEBRUARY -> date_time.append("FEB")
                    Calendar.MARCH -> date_time.append("MAR")
                    Calendar.APRIL -> date_time.append("APR")
                    Calendar.MAY -> date_time.append("MAY")
                    Calendar.JUNE -> date_time.append("JUN")
                    Calendar.JULY -> date_time.append("JUL")
                    Calendar.AUGUST -> date_time.append("AUG")
                    Calendar.SEPTEMBER -> date_time.append("SEP")
                    Calendar.OCTOBER -> date_time.append("OCT")
                    Calendar.NOVEMBER -> date_time.append("NOV")
                    Calendar.DECEMBER -> date_time.append("DEC")
                }
                date_time.append(" ").append(now.get(Calendar.YEAR))

                textView.text = date_time.toString()
            } catch (e: ParseException) {
                // On a parse failure only the part before "T" is shown, e.g. "2020-12-01" from
                // "2020-12-01Tbad".
                val date: String = createdAt.substringBefore("T")
                textView.text = date
                e.printStackTrace()
            }

        }
    }

    @SuppressLint("SimpleDateFormat")
    companion object {

        /**
         * Reformats with the default patterns, e.g. "2021-03-04 17:05:00" becomes "04-Mar-2021
         * 05:05 PM". A null, empty or unparseable input returns a single space.
         */
        fun getDateFromApi(
            date: String?,
            inFormat: String = "yyyy-MM-dd HH:mm:ss",
            outFormat: String = "dd-MMM-yyyy hh:mm a"
        ): String {
            val readFormat = SimpleDateFormat(inFormat)
            val writeFormat =
                SimpleDateFormat(outFormat, Locale.ENGLISH)

            var time = " "
            try {
                if (date!=null && date.isNotEmpty())
                time = writeFormat.format(readFormat.parse(date)) }
            catch (e: ParseException) {
                e.printStackTrace()
            }
            return time
        }

        /**
         * Turns "2021-03-04T17:05:00" into "04-03-21". Any exception while parsing or formatting
         * returns an empty string.
         */
        fun getDateOnly(date: String?): String {

            val readFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val writeFormat = SimpleDateFormat("dd-MM-yy")
            val time: String = try {
                writeFormat.format(readFormat.parse(date))
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
            return time
        }
        /**
         * Turns "2021-03-04T17:05:00" into "04 Mar, 05:05 PM (IST)". Both formats use the default
         * time zone, so "(IST)" is only appended text. A parse failure returns the input
         * unchanged.
         */
        fun getFormattedDate(date: String): String {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.US)
            val outSdf = SimpleDateFormat("dd MMM, hh:mm a",Locale.US)
            try {
                val formattedDate: Date? = sdf.parse(date)
                return formattedDate?.let { "${outSdf.format(it)} (IST)" }?: date
            }catch (e: ParseException){ }
            return date
        }
        /**
         * The quoted placeholder in the output pattern is replaced by an ordinal suffix. Null or
         * empty input gives "", and any exception returns the input.
         */
        fun toFormattedDate(date: String?, inFormat: String? = "yyyy-MM-dd", outFormat: String? = "d'<REPLACE>' MMMM yyyy"):String{
            if(date .isNullOrEmpty()) return ""
            try {
                val sdf = SimpleDateFormat(inFormat,Locale.US)

                val parsedDate = sdf.parse(date) ?: return date

                val dayOfMonth = SimpleDateFormat("d", Locale.US).format(parsedDate)

                // The suffix follows the last digit, except that 11, 12 and 13 always take "th".
                // For 22: 22 % 10 = 2 and 22 % 100 ≠ 12, so the pattern becomes "d'nd' MMMM yyyy",
                // giving "22nd March 2021".
                val suffix = when (dayOfMonth.toInt() % 10) {
                    1 -> if (dayOfMonth.toInt() % 100 != 11) "st" else "th"
                    2 -> if (dayOfMonth.toInt() % 100 != 12) "nd" else "th"
                    3 -> if (dayOfMonth.toInt() % 100 != 13) "rd" else "th"
                    else -> "th"
                }

                val pattern = outFormat?.replace("<REPLACE>", suffix)
                return SimpleDateFormat(pattern, Locale.US).format(parsedDate)
            }catch (e:Exception){}
            return date
        }
        /**
         * With the defaults, "2021-03-04" becomes "04 Mar 2021". A call with one non-null String
         * resolves to the ISO overload above, so this version is reached with a nullable argument
         * or explicit formats.
         */
        fun getFormattedDate(date: String?, currentFormat: String = "yyyy-MM-dd", newFormat: String = "dd MMM yyyy"):String{
            if(date .isNullOrEmpty()) return ""
            val sdf = SimpleDateFormat(currentFormat,Locale.US)
            val outSdf = SimpleDateFormat(newFormat,Locale.US)
            try {
                val formattedDate: Date? = sdf.parse(date)
                return formattedDate?.let { "${outSdf.format(it)}" }?: date
            }catch (e: ParseException){ }
            return date
        }

    }
}
