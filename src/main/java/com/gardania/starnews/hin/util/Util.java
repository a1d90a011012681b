package com.gardania.starnews.hin.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.livetv.ActivityLiveTv2;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.listener.VideoConstans;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers for cache entries, date text, view sizing and language labels. The constant
 * interfaces are implemented so their keys can be used here without qualifying them.
 */
public class Util implements Constants.CustomTextviewType, Constants.AllLanguageNameKeys, Constants.FirebaseConstant, DataLayerKeys, VideoConstans {

    private static final String TAG = "Util-->>";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Type for share dialog
     */
    public static final int SHARE_GENERAL = 0;
    private static final int SHARE_WHATSAPP = 1, SHARE_FACEBOOK = 2, SHARE_TWITTER = 3;

    private static int flipCounter = 0;
    private static Handler mHandler;

    /**
     * Builds a cache entry for the response, ignoring the cache headers sent by the server
     *
     * @param response
     * @return
     */

    public static Cache.Entry parseIgnoreCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        // The Date header is optional. When it is absent, serverDate stays 0.
        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        // This is null when the server sends no ETag. Volley then has no validator to send on
        // revalidation.
        serverEtag = headers.get("ETag");

        // Worked example with now = T: softTtl = T + 60,000 and ttl = T + 86,400,000. Until
        // softTtl the entry is served as is. Until ttl it is served and refreshed in the
        // background. After ttl the network is used.
        final long cacheHitButRefreshed = 1 * DateUtils.MINUTE_IN_MILLIS; // for 1 minute cache will be hit, after that also refreshed on background
        final long cacheExpired = 24 * DateUtils.HOUR_IN_MILLIS; // in 24 hours this cache entry expires completely
        final long softExpire = now + cacheHitButRefreshed;
        final long ttl = now + cacheExpired;

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = ttl;
        entry.serverDate = serverDate;
        // Headers are stored unchanged so a cache hit can rebuild the same response headers.
        entry.responseHeaders = headers;

        return entry;
    }

    /**
     * Both softTtl and ttl equal now, so the entry is stale as soon as it is read back. Every
     * request goes to the network. The stored etag and serverDate still let Volley send a
     * conditional request.
     */
    public static Cache.Entry parseIgnoreCacheHeadersForNotificationList(NetworkResponse response) {
        ABPLogs.getInstance().i(TAG, "parseIgnoreCacheHeadersForNotificationList: ");
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        serverEtag = headers.get("ETag");

        final long cacheHitButRefreshed = 0 * DateUtils.MINUTE_IN_MILLIS; // entry needs a refresh right away
        final long cacheExpired = 0 * DateUtils.HOUR_IN_MILLIS; // entry expires right away
        final long softExpire = now + cacheHitButRefreshed;
        final long ttl = now + cacheExpired;

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = ttl;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;

        return entry;
    }

    /**
     * A new instance is returned on every call because SimpleDateFormat is not thread-safe.
     * Callers may keep their own instance without sharing it.
     */
    public static SimpleDateFormat getSimpleDateFormatWithSlash() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * This uses getMetrics, the app's usable display area, unlike getDisplayMetrics below, which
     * uses the real screen size on API 17+.
     */
    public static int getDeviceWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    //Converts news list date to notification style date
    public static String getTimeDifference(String dateStr, SimpleDateFormat formatter, ImageView ivTimer) {
        String timeditStr = "";
        Date past;
        try {
            past = formatter.parse(dateStr);
            Date now = new Date();
            long minutes = TimeUnit.MILLISECONDS.toMinutes(now.getTime() - past.getTime());
            long hours = TimeUnit.MILLISECONDS.toHours(now.getTime() - past.getTime());
            long days = TimeUnit.MILLISECONDS.toDays(now.getTime() - past.getTime());

            long months = days / 30;

            if (months == 1) {
                timeditStr = months + " " + PreferencesManager.getInstance().monthsAgoText;
            } else if (months > 1) {
                timeditStr = months + " " + PreferencesManager.getInstance().monthsAgoText;
            } else if (days == 1) {
                timeditStr = days + " " + PreferencesManager.getInstance().dayAgoText;
            } else if (days > 1) {
                timeditStr = days + " " + PreferencesManager.getInstance().dayAgoText;
            } else if (hours == 1) {
                timeditStr = hours + " " + PreferencesManager.getInstance().hoursAgoText;
            } else if (hours > 1) {
                timeditStr = hours + " " + PreferencesManager.getInstance().hoursAgoText;
            } else if (minutes == 1) {
                timeditStr = minutes + " " + PreferencesManager.getInstance().minutestAgoText;
            } else if (minutes > 1) {
                timeditStr = minutes + " " + PreferencesManager.getInstance().minutestAgoText;
            }
        } catch (Exception e) {
            // Any exception, including a null or unparseable dateStr, hides the timer icon when
            // one is given and returns "".
            if (ivTimer != null) {
                ivTimer.setVisibility(View.GONE);
            }
            ABPLogs.getInstance().e(TAG, "getTimeDifference: ", e);
        }

        return timeditStr;
    }

    /**
     * Input must match yyyy-MM-dd HH:mm:ss. Output is dd MMM yyyy followed by a trailing space,
     * with the month name in the default locale. Returns "" when parsing fails.
     */
    public static String getDateddCharacterMonthyyyy(String date) {
        String eventTimeConverted = "";
        try {
            SimpleDateFormat givenDate = new SimpleDateFormat("dd MMM yyyy ", Locale.getDefault());
            eventTimeConverted = givenDate.format(Util.getSimpleDateFormat().parse(date));
        } catch (Exception ex) {
            ABPLogs.getInstance().e(TAG, "getDateddCharacterMonthyyyy: ", ex);
        }
        return eventTimeConverted;
    }

    public static SimpleDateFormat getSimpleDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * pDate is epoch milliseconds as a decimal string. Null or empty returns "". Non-numeric text
     * throws NumberFormatException, which is not caught here.
     */
    public static String getTimebyLongMillisec(String pDate) {
        if (TextUtils.isEmpty(pDate)) {
            return "";
        }
        long milliSeconds = Long.parseLong(pDate);
        Date dateObj = new Date(milliSeconds);
        // The value is passed through the yyyy-MM-dd HH:mm:ss text form, so anything below whole
        // seconds is dropped before the 12-hour conversion.
        String formatedDate = getSimpleDateFormat().format(dateObj);
        return getTimeIn12hoursFormat(formatedDate);
    }

    /**
     * Output is hh:mm plus an AM/PM marker from the default locale, with a trailing space. Returns
     * "" when the input does not match yyyy-MM-dd HH:mm:ss.
     */
    public static String getTimeIn12hoursFormat(String date) {
        String eventTimeConverted = "";
        try {
            SimpleDateFormat givenDate = new SimpleDateFormat("hh:mm aa ", Locale.getDefault());
            eventTimeConverted = givenDate.format(Util.getSimpleDateFormat().parse(date));
        } catch (Exception ex) {
            ABPLogs.getInstance().e(TAG, "getTimeIn12hoursFormat: ", ex);
        }
        return eventTimeConverted;
    }

    /*** To handle full width image with 16:9 ratio on listing screen*/
    public static void getHeight169RatioForFullWIdthImage(View view) {

        // This reads the width stored on the application instance rather than measuring the view.
        int deviceWIdth = ABPLiveApplication.getInstance().deviceWidth;

        // Integer arithmetic truncates the result. A width of 1080 gives 9 * 1080 / 16 = 607.
        int imageHeight = (9 * deviceWIdth) / 16;
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = imageHeight;
        view.setLayoutParams(param);
    }

    /*** To handle aspect ratio for colombia player width 16:9 ratio, padding on Left and right 20DP*/
    public static void setColombiaContentCardHeightWidth169Ratio(View view, Context context) {
        double deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        // 20dp is removed from each side, 40dp in total. At densityDpi 480 that is 120px, so 1080
        // becomes 960 wide and 540 high.
        double imageWidth = deviceWidth - Util.convertDpToPixel(20 * 2, context);

        double imageHeight = (9 * imageWidth) / 16;

        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = (int) imageHeight;
        param.width = (int) imageWidth;
        view.setLayoutParams(param);
    }

    /*** This method convert Density independent pixels to Pixels*/
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density where 1dp = 1px. For example, 20dp at 320 dpi is 40px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /*** To handle aspect ratio for colombia player width 16:9 ratio, padding on Left and right 25DP*/
    public static void getHeight169RatioForFullWidthWithSomeMargin(View view, Context context) {
        double deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        // 50dp is removed in total, split across both sides.
        double imageWidth = deviceWidth - Util.convertDpToPixel(50, context);

        double imageHeight = (9 * imageWidth) / 16;

        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = (int) imageHeight;
        param.width = (int) imageWidth;
        view.setLayoutParams(param);
    }

    /*** To handle aspect ratio for colombia player width 16:9 ratio, padding on Left and right 20 DP in total*/
    public static void getHeight169RatioForFullWidthWith20Margin(View view, Context context) {
        double deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        // 20dp is removed in total, not per side.
        double imageWidth = deviceWidth - Util.convertDpToPixel(20, context);

        double imageHeight = (9 * imageWidth) / 16;

        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = (int) imageHeight;
        param.width = (int) imageWidth;
        view.setLayoutParams(param);
    }

    /*** To handle aspect ratio for full width player with 16:9 ratio*/
    public static void setPlayerHeightWidth169Ratio(View view) {
        ABPLogs.getInstance().i(TAG, "setPlayerHeightWidth169Ratio: ");
        if (view == null) {
            return;
        }

        double imageWidth = ABPLiveApplication.getInstance().deviceWidth;

        double imageHeight = (9 * imageWidth) / 16;

        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = (int) imageHeight;
        param.width = (int) imageWidth;
        view.setLayoutParams(param);

    }

    /**
     * this method is used to set player height in live tv LiveTv2 screen
     * @param view
     */
    public static void setLiveTVPlayerHeight(ActivityLiveTv2 tv, View view) {
        Log.d("PIP_TESTING","setLiveTVPlayerHeight");
        ABPLogs.getInstance().i(TAG, "setPlayerHeightWidth169Ratio: ");
        if (view == null) {
            return;
        }
        // Only the width follows the device width here. The height comes from the screen height
        // instead.
        double imageWidth = ABPLiveApplication.getInstance().deviceWidth - Util.convertDpToPixel(20, tv);

        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.width = (int) imageWidth;

        double imageHeight = Util.getDisplayMetrics(tv).heightPixels;
        // The height is 28% of the real display height, independent of the width. A height of 2340
        // gives 655.
        imageHeight = (int)(imageHeight * 0.28);
        param.height = (int) imageHeight;

        view.setLayoutParams(param);

    }

    /**
     * getRealMetrics exists from API 17 and reports the full screen including system bars. Older
     * versions fall back to the usable area only.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(outMetrics);
        } else {
            display.getMetrics(outMetrics);
        }
        return outMetrics;
    }

    /*** To stretch the player to the full width and height of its parent*/
    public static void setPlayerHeightWidth4x3RatioFullWidth(View view) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = ViewGroup.LayoutParams.MATCH_PARENT;
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(param);
    }

    /**
     * The 16:9 height is divided by 1.8, which makes the height 0.3125 of the width. A width of
     * 1020 gives 318.
     */
    public static void getHeight169RatioForFullHeightWidthWith20Margin(View view, Context context) {
        double deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        double imageWidth = deviceWidth - Util.convertDpToPixel(20, context);

        double imageHeight = (9 * imageWidth) / 16;
        double temp=1.8;
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = (int) (imageHeight/temp);
        param.width = (int) imageWidth;
        view.setLayoutParams(param);
    }

    /**
     * Only the height is set; the width stays as the layout defines it. The ratio uses the device
     * width minus 150dp, not the view's own width.
     */
    public static void setHeightForColombiaGrid(View view, Context context) {
        double deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        double imageWidth = deviceWidth - Util.convertDpToPixel(150, context);

        double imageHeight = (imageWidth*9)/16;

        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = (int) imageHeight;
        view.setLayoutParams(param);
    }

    /**
     * Method to store the selected language info in preferences.
     */
    public static void storeLanguageInfoInPreferecnce(Context activity) {
        ABPLogs.getInstance().i(TAG, "storeLanguageInfoInPreferecnce: CHANNEL NAME :: "+getCurrentChannelId());
        switch (getCurrentChannelId()) {
            case "hindi":
                getFontFaceForHindi(activity);
                break;
            case "english":
                getFontFaceForEnglish(activity);
                break;
            case "bengali":
                getFontFaceForBangali(activity);
                break;
            case "punjabi":
                getFontFaceForPanjabi(activity);
                break;
            case "gujarati":
                getFontFaceForGujarati(activity);
                break;
            case "marathi":
                getFontFaceForMarathi(activity);
                break;
            case "abpganga":
                getFontFaceForGanga(activity);
                break;

            default:
                getFontFaceForEnglish(activity);
                break;

        }
    }

    /**
     * Method to return the channel ID of current app
     */
    public static String getCurrentChannelId() {

        // A missing preferences instance or an empty selection falls back to "hindi". The value is
        // lower-cased so it matches the lower-case switch cases.
        if (PreferencesManager.getInstance() != null && !TextUtils.isEmpty(PreferencesManager.getInstance().channelSelection))

        {
            return PreferencesManager.getInstance().channelSelection.toLowerCase();
        } else {
            return "hindi";
        }
    }


    /**
     * Each language method must assign the same set of fields. Any field left out keeps the text
     * of the previously selected language.
     */
    private static void getFontFaceForHindi(Context context)

    {
        PreferencesManager.getInstance().selectedFontName = "notoSansDevanagari_regular.ttf";
        PreferencesManager.getInstance().actionBarTitle = "Acme TV ";
        PreferencesManager.getInstance().newsBulletinText = "\u0928\u094d\u092f\u0942\u091c\u093c \u092c\u0941\u0932\u0947\u091f\u093f\u0928\u00a0";
        PreferencesManager.getInstance().breakingNewsText = "\u092c\u094d\u0930\u0947\u0915\u093f\u0902\u0917 \u0928\u094d\u092f\u0942\u091c";
        PreferencesManager.getInstance().liveTvText = "\u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940 ";
        PreferencesManager.getInstance().liveTvTitleText = "LIVE: ACME TV";
        PreferencesManager.getInstance().liveCricketScoreText = "\u0915\u094d\u0930\u093f\u0915\u0947\u091f \u0938\u094d\u0915\u094b\u0930\u00a0";
        PreferencesManager.getInstance().engageText = "ENGAGE";
        PreferencesManager.getInstance().abpPollText = "\u0913\u092a\u093f\u0928\u093f\u092f\u0928 \u092a\u094b\u0932";
        PreferencesManager.getInstance().abpOpinionText = "\u0913\u092a\u093f\u0928\u093f\u092f\u0928";
        PreferencesManager.getInstance().viewResultText = "\u0928\u0924\u0940\u091c\u0947 \u0926\u0947\u0916\u0947\u0902";
        PreferencesManager.getInstance().hideResultText = "\u0928\u0924\u0940\u091c\u0947 \u091b\u093f\u092a\u093e\u090f\u0902";
        PreferencesManager.getInstance().photoGalleryText = "\u092b\u093c\u094b\u091f\u094b \u0917\u0948\u0932\u0930\u0940";
        PreferencesManager.getInstance().viewMoreText = "\u0914\u0930 \u0926\u0947\u0916\u0947\u0902 ";
        PreferencesManager.getInstance().blogsText = "\u092c\u094d\u0932\u0949\u0917";
        PreferencesManager.getInstance().videosText = "\u0935\u0940\u0921\u093f\u092f\u094b";
        PreferencesManager.getInstance().minutestAgoText = "\u092e\u093f\u0928\u091f \u092a\u0939\u0932\u0947";
        PreferencesManager.getInstance().hoursAgoText = "\u0918\u0902\u091f\u0947 \u092a\u0939\u0932\u0947";
        PreferencesManager.getInstance().dayAgoText = "\u0926\u093f\u0928 \u092a\u0939\u0932\u0947";
        PreferencesManager.getInstance().monthsAgoText = "\u092e\u0939\u0940\u0928\u0947 \u092a\u0939\u0932\u0947";
        PreferencesManager.getInstance().addCommentText = "\u0905\u092a\u0928\u0940 \u0930\u093e\u092f \u0926\u0947\u0902";
        PreferencesManager.getInstance().nextStoryText = "\u0905\u0917\u0932\u0940\n\u0938\u094d\u091f\u094b\u0930\u0940\u00a0";
        PreferencesManager.getInstance().latestNewsText = "\u0924\u093e\u091c\u093c\u093e \u0916\u092c\u0930";

        // Saving must come after all assignments, otherwise the persisted values are a mix of the
        // old and new language.
        PreferencesManager.getInstance().saveLanugagePrefs(context);
    }

    private static void getFontFaceForEnglish(Context context)

    {
        PreferencesManager.getInstance().selectedFontName = "montserrat_regular.ttf";
        PreferencesManager.getInstance().actionBarTitle = "Acme Daily";
        PreferencesManager.getInstance().newsBulletinText = "News Bulletin";
        PreferencesManager.getInstance().breakingNewsText = "Breaking News";
        PreferencesManager.getInstance().liveTvText = "LIVE TV";
        PreferencesManager.getInstance().liveTvTitleText = "LIVE: ACME TV";
        PreferencesManager.getInstance().liveCricketScoreText = "CRICKET SCORE";
        PreferencesManager.getInstance().engageText = "ENGAGE";
        PreferencesManager.getInstance().abpPollText = "OPINION POLL";
        PreferencesManager.getInstance().abpOpinionText = "OPINION";
        PreferencesManager.getInstance().viewResultText = "View Result";
        PreferencesManager.getInstance().hideResultText = "Hide Result";
        PreferencesManager.getInstance().photoGalleryText = "PHOTO GALLERY";
        PreferencesManager.getInstance().viewMoreText = "View More";
        PreferencesManager.getInstance().blogsText = "BLOG";
        PreferencesManager.getInstance().videosText = "VIDEO";
        PreferencesManager.getInstance().minutestAgoText = "minutes ago";
        PreferencesManager.getInstance().hoursAgoText = "hours ago";
        PreferencesManager.getInstance().dayAgoText = "day ago";
        PreferencesManager.getInstance().monthsAgoText = "months ago";
        PreferencesManager.getInstance().addCommentText = "Add Comment";
        PreferencesManager.getInstance().nextStoryText = "NEXT\nSTORY";
        PreferencesManager.getInstance().latestNewsText = "Latest News";

        PreferencesManager.getInstance().saveLanugagePrefs(context);
    }

    private static void getFontFaceForBangali(Context context)

    {
        PreferencesManager.getInstance().selectedFontName = "notoSansBengali_regular.ttf";
        PreferencesManager.getInstance().actionBarTitle = "Acme Bangla";
        PreferencesManager.getInstance().newsBulletinText = "\u09a8\u09bf\u0989\u099c \u09ac\u09c1\u09b2\u09c7\u099f\u09bf\u09a8";
        PreferencesManager.getInstance().breakingNewsText = "\u09ac\u09cd\u09b0\u09c7\u0995\u09bf\u0982 \u09a8\u09bf\u0989\u099c";
        PreferencesManager.getInstance().liveTvText = "\u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf";
        PreferencesManager.getInstance().liveTvTitleText = "Live TV: Acme Bangla";
        PreferencesManager.getInstance().liveCricketScoreText = "\u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f \u09b8\u09cd\u0995\u09cb\u09b0";
        PreferencesManager.getInstance().engageText = "\u098f\u09a8\u0997\u09c7\u099c";
        PreferencesManager.getInstance().abpPollText = "\u0993\u09aa\u09bf\u09a8\u09bf\u09df\u09a8 \u09aa\u09cb\u09b2";
        PreferencesManager.getInstance().abpOpinionText = "\u0993\u09aa\u09bf\u09a8\u09bf\u09df\u09a8";
        PreferencesManager.getInstance().viewResultText = "\u09ab\u09b2\u09be\u09ab\u09b2 \u09a6\u09c7\u0996\u09c1\u09a8";
        PreferencesManager.getInstance().hideResultText = "\u09b0\u09c7\u099c\u09be\u09b2\u09cd\u099f \u0997\u09cb\u09aa\u09a8 ";
        PreferencesManager.getInstance().photoGalleryText = "\u09ab\u099f\u09cb \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf";
        PreferencesManager.getInstance().viewMoreText = " \u0986\u09b0\u0993 \u09a6\u09c7\u0996\u09c1\u09a8";
        PreferencesManager.getInstance().blogsText = "\u09ac\u09cd\u09b2\u0997\u09b8";
        PreferencesManager.getInstance().videosText = " \u09ad\u09bf\u09a1\u09bf\u0993";
        PreferencesManager.getInstance().minutestAgoText = "\u09ae\u09bf\u09a8\u09bf\u099f \u0986\u0997\u09c7";
        PreferencesManager.getInstance().hoursAgoText = "\u0998\u09a8\u09cd\u099f\u09be \u0986\u0997\u09c7";
        PreferencesManager.getInstance().dayAgoText = "\u09a6\u09bf\u09a8 \u0986\u0997\u09c7";
        PreferencesManager.getInstance().monthsAgoText = "\u09ae\u09be\u09b8 \u0986\u0997\u09c7";
        PreferencesManager.getInstance().addCommentText = "\u09ae\u09a8\u09cd\u09a4\u09ac\u09cd\u09af \u0995\u09b0\u09c1\u09a8";
        PreferencesManager.getInstance().nextStoryText = "\u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\n\u0996\u09ac\u09b0";
        PreferencesManager.getInstance().latestNewsText = "\u09b8\u09b0\u09cd\u09ac\u09b6\u09c7\u09b7 \u0996\u09ac\u09b0";

        PreferencesManager.getInstance().saveLanugagePrefs(context);
    }
}
