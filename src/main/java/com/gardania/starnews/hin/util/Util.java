/*
 * Static helpers shared across the news app. They turn Volley responses into cache entries with
 * fixed lifetimes, format dates as relative "ago" labels, size views from the screen width stored
 * on the application object, and write each language channel's labels into the PreferencesManager
 * singleton. Most behaviour branches on getCurrentChannelId, which lowercases the saved channel
 * selection and falls back to "hindi", so the selection must be saved before labels, domains or
 * home order are read. Other groups manage the citizen journalism media folder, share stories
 * through Firebase short links, report analytics events, and build video and audio listing cards
 * from JSON, using ad ids the application must first load into newAdsIdJsonObj. The detail-list
 * helpers replace ABPLiveApplication's urlListForDetail, and makeIconFlip runs one repeating
 * animation through a shared static handler.
 */
package com.gardania.starnews.hin.util;

import com.gardania.starnews.hin.utils.ABPLogs;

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
import android.content.pm.PackageInfo;
import org.json.JSONObject;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.jsonconfig.ChannelConfigModel;
import com.gardania.starnews.hin.jsonconfig.ConfigResponse;
import com.gardania.starnews.hin.model.FirbaseEvent;
import com.gardania.starnews.hin.model.UserModel;
import com.lornenia.buildingV1.LorneNia;
import com.lornenia.buildingV1.models.Event;
import com.lornenia.buildingV1.models.UserLoginEvent;
import com.gardania.starnews.hin.net.JsonParsing;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.Html;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import com.gardania.starnews.hin.activities.AboutUs;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import android.media.AudioManager;
import androidx.appcompat.widget.AppCompatImageButton;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.gardania.starnews.hin.AbpNewDesign.Activities.NewsArticleActivityDetail;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.model.FilmyMonkeyModel;
import com.gardania.starnews.hin.model.PhotoGallery;
import com.gardania.starnews.hin.view.CircularTextView;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.widget.Toast;
import com.elveto.cmsdk.managers.CMSDKManager;
import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.events.MediaEvent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.gardania.starnews.hin.model.NewsDetailModel;
import com.gardania.starnews.hin.model.ImageGalleryDetailModel;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.gardania.starnews.hin.model.ColombiaAdIdModel;
import java.lang.reflect.Type;
import org.json.JSONArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import com.elveto.cmsdkCore.events.AppEvent;
import com.gardania.starnews.hin.AbpNewDesign.Model.VideoAudioItemModel;
import com.gardania.starnews.hin.AbpNewDesign.abpAds.RewardedAdsManagerWebView;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.ABPLiveAdsModel;
import com.gardania.starnews.hin.activities.WebViewTambola;
import com.gardania.starnews.hin.model.DataLayer;
import com.gardania.starnews.hin.model.NewsBriefStartModel;
import com.gardania.starnews.hin.model.Tambola.TambolaModel;
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader;
import java.text.ParseException;
import org.json.JSONException;

/**
 * Every member is static. The only mutable state is the pair of static fields mHandler and
 * flipCounter, which makeIconFlip uses; everything else reads from or writes to PreferencesManager
 * and ABPLiveApplication.
 */
public class Util implements Constants.CustomTextviewType, Constants.AllLanguageNameKeys, Constants.FirebaseConstant, DataLayerKeys, VideoConstans {

    private static final String TAG = "Util-->>";
    /**
     * Request code handed to the Play services error dialog in updateAndroidSecurityProvider, so
     * the dialog's result can be matched when it comes back to the calling activity.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Type for share dialog
     */
    public static final int SHARE_GENERAL = 0;
    /**
     * Private share targets. getShortDynamicLink switches on these and SHARE_GENERAL, so the four
     * values 0 to 3 must stay distinct.
     */
    private static final int SHARE_WHATSAPP = 1, SHARE_FACEBOOK = 2, SHARE_TWITTER = 3;


    /**
     * Builds a cache entry for the response, ignoring the cache headers sent by the server
     *
     * @param response
     * @return
     */

    public static Cache.Entry parseIgnoreCacheHeaders(NetworkResponse response) {
        // The server's Cache-Control headers are ignored; only Date and ETag are read from the
        // response. Both expiry times are fixed from the local clock, so Volley serves the entry
        // from cache for one minute, then keeps serving it while it refreshes in the background,
        // until the entry expires a day later. Example: now = 1,000,000 ms gives softTtl 1,060,000
        // and ttl 87,400,000.
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        // The Date header is optional; without it serverDate stays 0. parseDateAsEpoch also yields
        // 0 for a value it cannot parse.
        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        // ETag may be null. When it is set, Volley can send it for a conditional request once the
        // entry needs revalidation.
        serverEtag = headers.get("ETag");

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
        // All response headers are kept so that a response rebuilt from this cache entry carries
        // them again.
        entry.responseHeaders = headers;

        return entry;
    }

    /**
     * Same steps as parseIgnoreCacheHeaders, but both softTtl and ttl equal now, so the entry is
     * stored already expired. Every later request for the URL goes back to the network, while the
     * stored ETag can still make that request conditional.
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
     * Returns a fresh formatter on each call, so no two callers share one; SimpleDateFormat is not
     * thread-safe. The pattern uses slashes and a 24-hour clock in the default locale.
     */
    public static SimpleDateFormat getSimpleDateFormatWithSlash() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * getMetrics on the default display reports the area available to the app, without some system
     * decorations. getDisplayMetrics below uses the real metrics instead.
     */
    public static int getDeviceWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    //Converts news list date to notification style date
    public static String getTimeDifference(String dateStr, SimpleDateFormat formatter) {
        // Passes no timer icon, so a parse failure only logs and returns an empty string.
        return getTimeDifference(dateStr, formatter, null);
    }

    /**
     * Parses dateStr with the caller's formatter and reports the largest non-zero unit, checking
     * months first and counting 30 days as a month. The unit text comes from PreferencesManager,
     * so the labels are localized only after storeLanguageInfoInPreferecnce has run. Example: 90
     * minutes ago gives minutes 90, hours 1 and days 0, so the result is "1 " plus hoursAgoText.
     * 45 days gives months 1. Anything under a minute, or a time in the future, leaves every unit
     * at zero or below and returns "".
     */
    public static String getTimeDifference(String dateStr, SimpleDateFormat formatter, ImageView ivTimer) {
        String timeditStr = "";
        Date past;
        try {
            past = formatter.parse(dateStr);
            Date now = new Date();
            // Each unit is truncated separately from the same millisecond gap, so a gap of 119
            // minutes reads as 1 hour and one of 47 hours as 1 day.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(now.getTime() - past.getTime());
            long hours = TimeUnit.MILLISECONDS.toHours(now.getTime() - past.getTime());
            long days = TimeUnit.MILLISECONDS.toDays(now.getTime() - past.getTime());

            // Integer division: 59 days gives 1 month and 29 days gives 0, so the day branch
            // handles it.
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
            // A parse failure, and also a null string or formatter, hides the optional timer icon,
            // logs the error and returns "".
            if (ivTimer != null) {
                ivTimer.setVisibility(View.GONE);
            }
            ABPLogs.getInstance().e(TAG, "getTimeDifference: ", e);
        }

        return timeditStr;
    }

    /**
     * Re-renders a "yyyy-MM-dd HH:mm:ss" string as day, short month name and year. The trailing
     * space comes from the pattern, and month names follow the device locale. Returns "" when the
     * input does not parse.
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
     * pDate must be epoch milliseconds written in decimal. A non-numeric value throws
     * NumberFormatException to the caller, because only the later formatting step is guarded. The
     * value passes through the "yyyy-MM-dd HH:mm:ss" text form and back, which drops the
     * milliseconds, and comes out as a 12-hour time.
     */
    public static String getTimebyLongMillisec(String pDate) {
        if (TextUtils.isEmpty(pDate)) {
            return "";
        }
        long milliSeconds = Long.parseLong(pDate);
        Date dateObj = new Date(milliSeconds);
        String formatedDate = getSimpleDateFormat().format(dateObj);
        return getTimeIn12hoursFormat(formatedDate);
    }

    /**
     * Takes a "yyyy-MM-dd HH:mm:ss" string and keeps only the clock time, in 12-hour form with an
     * AM/PM marker and a trailing space. Returns "" when parsing fails.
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

    /** The player's view at the screen's full width, 16:9. */
    public static void setPlayerHeightWidth169RatioFullWidth(View view) {
        // deviceWidth is read from the application object, so it must be set before any view is
        // sized. With 1080 px the view becomes 1080 x 607: 9 x 1080 = 9720, and 9720 / 16 = 607.5,
        // which integer division truncates.
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.width = ABPLiveApplication.getInstance().deviceWidth;
        param.height = (9 * ABPLiveApplication.getInstance().deviceWidth) / 16;
        view.setLayoutParams(param);
    }

    /*** To handle full width image with 16:9 ratio on listing screen*/
    public static void getHeight169RatioForFullWIdthImage(View view) {

        // Only the height changes; the view keeps whatever width its layout gives it. For 1080 px
        // the height is 607.
        int deviceWIdth = ABPLiveApplication.getInstance().deviceWidth;

        int imageHeight = (9 * deviceWIdth) / 16;
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = imageHeight;
        view.setLayoutParams(param);
    }

    /*** To handle aspect ratio for colombia player width 16:9 ratio, padding on Left and right 20DP*/
    public static void setColombiaContentCardHeightWidth169Ratio(View view, Context context) {
        // The two 20 dp margins are converted at the screen density. At 480 dpi, 40 dp = 120 px,
        // so a 1080 px screen gives a 960 x 540 card.
        double deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        double imageWidth = deviceWidth - Util.convertDpToPixel(20 * 2, context);

        double imageHeight = (9 * imageWidth) / 16;

        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = (int) imageHeight;
        param.width = (int) imageWidth;
        view.setLayoutParams(param);
    }

    /*** This method convert Density independent pixels to Pixels*/
    public static float convertDpToPixel(float dp, Context context) {
        // Android treats 160 dpi as the baseline, so 1 dp equals densityDpi / 160 px. At 480 dpi,
        // 20 dp becomes 60 px. The result is not rounded, and callers truncate it when they cast
        // to int.
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /*** To handle aspect ratio for colombia player width 16:9 ratio, padding on Left and right 25DP*/
    public static void getHeight169RatioForFullWidthWithSomeMargin(View view, Context context) {
        // 50 dp is subtracted in total. At 480 dpi that is 150 px, so 1080 px gives width 930 and
        // height 523.125, stored as 523.
        double deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        double imageWidth = deviceWidth - Util.convertDpToPixel(50, context);

        double imageHeight = (9 * imageWidth) / 16;

        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = (int) imageHeight;
        param.width = (int) imageWidth;
        view.setLayoutParams(param);
    }

    /*** To handle aspect ratio for colombia player width 16:9 ratio, padding on Left and right 20 DP in total*/
    public static void getHeight169RatioForFullWidthWith20Margin(View view, Context context) {
        // 20 dp is subtracted in total. At 480 dpi: 1080 - 60 = 1020 wide, 573.75 high, stored as
        // 573.
        double deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        double imageWidth = deviceWidth - Util.convertDpToPixel(20, context);

        double imageHeight = (9 * imageWidth) / 16;

        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = (int) imageHeight;
        param.width = (int) imageWidth;
        view.setLayoutParams(param);
    }

    /*** To handle aspect ratio for full width player with 16:9 ratio*/
    public static void setPlayerHeightWidth169Ratio(View view) {
        // Unlike the sizing methods above it, this one tolerates a null view: it logs and returns
        // without touching anything.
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
        // The width is the screen width less 20 dp, but the height is 28 percent of the real
        // display height, not a 16:9 ratio of the width. A 2400 px tall display gives 672 px. The
        // tv activity serves both as the density source and as the display source.
        Log.d("PIP_TESTING","setLiveTVPlayerHeight");
        ABPLogs.getInstance().i(TAG, "setPlayerHeightWidth169Ratio: ");
        if (view == null) {
            return;
        }
        double imageWidth = ABPLiveApplication.getInstance().deviceWidth - Util.convertDpToPixel(20, tv);

        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.width = (int) imageWidth;

        // getDisplayMetrics uses real metrics, so the status and navigation bars are counted in
        // this height.
        double imageHeight = Util.getDisplayMetrics(tv).heightPixels;
        imageHeight = (int)(imageHeight * 0.28);
        param.height = (int) imageHeight;

        view.setLayoutParams(param);

    }

    /**
     * From API 17, getRealMetrics reports the full physical display, including system bars. Older
     * versions fall back to getMetrics, which leaves system decorations out. A new DisplayMetrics
     * is filled on each call.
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

        // Both sides become MATCH_PARENT, so the parent layout decides the size and no ratio is
        // applied.
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = ViewGroup.LayoutParams.MATCH_PARENT;
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(param);
    }

    /**
     * Takes the 16:9 height for the width less 20 dp and divides it by 1.8 for a much flatter box.
     * At 1080 px and 480 dpi: width 1020, 16:9 height 573.75, divided by 1.8 gives 318.75, stored
     * as 318.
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
     * Only the height is set, from the screen width less 150 dp at 16:9; the width stays as laid
     * out. At 1080 px and 480 dpi: 1080 - 450 = 630, so the height is 354.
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
        // Each branch writes the channel's font file and full label set into the
        // PreferencesManager singleton and then saves them. Any channel id not listed falls back
        // to the English set. The id comes from getCurrentChannelId, which is already lowercased,
        // so new case labels must be lowercase too.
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

        // channelSelection is lowercased here, so every switch on the id can use lowercase labels.
        // A missing manager or an empty selection yields "hindi", so this method never returns
        // null or an empty string.
        if (PreferencesManager.getInstance() != null && !TextUtils.isEmpty(PreferencesManager.getInstance().channelSelection))

        {
            return PreferencesManager.getInstance().channelSelection.toLowerCase();
        } else {
            return "hindi";
        }
    }


    /**
     * Fills every label field the screens read, then persists them with a single saveLanugagePrefs
     * call. That call comes last so it sees the complete set.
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

        PreferencesManager.getInstance().saveLanugagePrefs(context);
    }

    /**
     * The English set uses the same montserrat font file as the abpganga set, and "Latest News"
     * matches the English value that getLatestNewsAccordingChannel writes.
     */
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

    /**
     * Bengali set, with its own Noto font file. Its label strings are the same escapes that the
     * per-label helpers further down use for Bengali.
     */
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


    /**
     * Punjabi set, with its own Gurmukhi font file. The fields may be assigned in any order,
     * because nothing is saved until the final call.
     */
    private static void getFontFaceForPanjabi(Context context) {
        PreferencesManager.getInstance().selectedFontName = "notoSansGurmukhi_regular.ttf";
        PreferencesManager.getInstance().actionBarTitle = "Acme Punjab";
        PreferencesManager.getInstance().newsBulletinText = "\u0a16\u0a3c\u0a2c\u0a30\u0a3e\u0a02 \u0a26\u0a3e \u0a2c\u0a41\u0a32\u0a47\u0a1f\u0a3f\u0a28";
        PreferencesManager.getInstance().breakingNewsText = "\u0a2c\u0a30\u0a47\u0a15\u0a3f\u0a70\u0a17 \u0a28\u0a3f\u0a0a\u0a1c\u0a3c";
        PreferencesManager.getInstance().liveTvText = "\u0a32\u0a3e\u0a08\u0a35 \u0a1f\u0a40\u0a35\u0a40 ";
        PreferencesManager.getInstance().liveCricketScoreText = "\u0a15\u0a4d\u0a30\u0a3f\u0a15\u0a1f \u0a38\u0a15\u0a4b\u0a30";
        PreferencesManager.getInstance().liveTvTitleText = "LIVE: Acme NEWS TV";
        PreferencesManager.getInstance().engageText = "\u0a1c\u0a41\u0a21\u0a3c\u0a4b";
        PreferencesManager.getInstance().abpPollText = "\u0a13\u0a2a\u0a3f\u0a28\u0a3f\u0a13\u0a02 \u0a2a\u0a4b\u0a32";
        PreferencesManager.getInstance().abpOpinionText = "\u0a13\u0a2a\u0a3f\u0a28\u0a3f\u0a13\u0a02";
        PreferencesManager.getInstance().viewResultText = "\u0a28\u0a24\u0a40\u0a1c\u0a3e \u0a26\u0a47\u0a16\u0a4b";
        PreferencesManager.getInstance().hideResultText = "\u0a39\u0a3f\u0a26\u0a47 \u0a30\u0a47\u0a38\u0a41\u0a32\u0a24";
        PreferencesManager.getInstance().photoGalleryText = "\u0a2b\u0a4b\u0a1f\u0a4b \u0a17\u0a48\u0a32\u0a30\u0a40";
        PreferencesManager.getInstance().viewMoreText = "\u0a39\u0a4b\u0a30 \u0a26\u0a47\u0a16\u0a4b";
        PreferencesManager.getInstance().blogsText = "\u0a2c\u0a32\u0a4c\u0a17";
        PreferencesManager.getInstance().videosText = "\u0a35\u0a40\u0a21\u0a40\u0a13\u0a1c\u0a3c";
        PreferencesManager.getInstance().minutestAgoText = "\u0a2e\u0a3f\u0a70\u0a1f \u0a2a\u0a39\u0a3f\u0a32\u0a3e\u0a02";
        PreferencesManager.getInstance().hoursAgoText = "\u0a18\u0a70\u0a1f\u0a47 \u0a2a\u0a39\u0a3f\u0a32\u0a3e\u0a02";
        PreferencesManager.getInstance().dayAgoText = "\u0a26\u0a3f\u0a28 \u0a2a\u0a39\u0a3f\u0a32\u0a3e\u0a02";
        PreferencesManager.getInstance().monthsAgoText = "\u0a2e\u0a39\u0a40\u0a28\u0a47 \u0a2a\u0a39\u0a3f\u0a32\u0a3e\u0a02";
        PreferencesManager.getInstance().addCommentText = "\u0a1f\u0a3f\u0a71\u0a2a\u0a23\u0a40 \u0a26\u0a3f\u0a13";
        PreferencesManager.getInstance().nextStoryText = "\u0a05\u0a17\u0a32\u0a40\n\u0a16\u0a3c\u0a2c\u0a30";
        PreferencesManager.getInstance().latestNewsText = "\u0a24\u0a3e\u0a1c\u0a3c\u0a3e \u0a16\u0a3c\u0a2c\u0a30";
        PreferencesManager.getInstance().saveLanugagePrefs(context);
    }

    /**
     * Gujarati set, with its own font file and a channel title used for the live TV header.
     */
    private static void getFontFaceForGujarati(Context context) {
        PreferencesManager.getInstance().selectedFontName = "notoSansGujarati_regular.ttf";
        PreferencesManager.getInstance().actionBarTitle = "Acme Gujarat";
        PreferencesManager.getInstance().newsBulletinText = "\u0aa8\u0acd\u0aaf\u0ac2\u0a9d \u0aac\u0ac1\u0ab2\u0ac7\u0a9f\u0abf\u0aa8";
        PreferencesManager.getInstance().breakingNewsText = "\u0aac\u0acd\u0ab0\u0ac7\u0a95\u0abf\u0a82\u0a97 \u0aa8\u0acd\u0aaf\u0ac2\u0a9d";
        PreferencesManager.getInstance().liveTvText = "\u0ab2\u0abe\u0a87\u0ab5 \u0a9f\u0ac0\u0ab5\u0ac0";
        PreferencesManager.getInstance().liveTvTitleText = "Live TV: Acme Gujarat";
        PreferencesManager.getInstance().liveCricketScoreText = "\u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f \u0ab8\u0acd\u0a95\u0acb\u0ab0";
        PreferencesManager.getInstance().engageText = "\u0a8f\u0a82\u0a97\u0ac7\u0a9c";
        PreferencesManager.getInstance().abpPollText = "\u0a93\u0aaa\u0ac0\u0aa8\u0ac0\u0a93\u0aa8 \u0aaa\u0acb\u0ab2";
        PreferencesManager.getInstance().abpOpinionText = "\u0a93\u0aaa\u0ac0\u0aa8\u0ac0\u0a93\u0aa8";
        PreferencesManager.getInstance().viewResultText = "\u0ab5\u0acd\u0aaf\u0ac2 \u0ab0\u0abf\u0a9d\u0ab2\u0acd\u0a9f";
        PreferencesManager.getInstance().hideResultText = "\u0ab9\u0abe\u0a88\u0aa1 \u0ab0\u0abf\u0a9d\u0ab2\u0acd\u0a9f";
        PreferencesManager.getInstance().photoGalleryText = "\u0aab\u0acb\u0a9f\u0acb \u0a97\u0ac7\u0ab2\u0ac7\u0ab0\u0ac0";
        PreferencesManager.getInstance().viewMoreText = "\u0ab5\u0aa7\u0ac1 \u0a9c\u0ac1\u0a93";
        PreferencesManager.getInstance().blogsText = "\u0aac\u0acd\u0ab2\u0acb\u0a97";
        PreferencesManager.getInstance().videosText = "\u0ab5\u0ac0\u0aa1\u0abf\u0aaf\u0acb";
        PreferencesManager.getInstance().minutestAgoText = "\u0aae\u0abf\u0aa8\u0abf\u0a9f \u0aaa\u0ab9\u0ac7\u0ab2\u0abe";
        PreferencesManager.getInstance().hoursAgoText = "\u0a95\u0ab2\u0abe\u0a95 \u0aaa\u0ab9\u0ac7\u0ab2\u0abe";
        PreferencesManager.getInstance().dayAgoText = "\u0aa6\u0abf\u0ab5\u0ab8 \u0aaa\u0ab9\u0ac7\u0ab2\u0abe";
        PreferencesManager.getInstance().monthsAgoText = "\u0aae\u0ab9\u0abf\u0aa8\u0abe \u0aaa\u0ab9\u0ac7\u0ab2\u0abe";
        PreferencesManager.getInstance().addCommentText = "\u0a95\u0acb\u0aae\u0ac7\u0aa8\u0acd\u0a9f \u0ab2\u0a96\u0acb";
        PreferencesManager.getInstance().nextStoryText = "\u0aa8\u0ac7\u0a95\u0acd\u0ab8\u0acd\u0a9f\n\u0ab8\u0acd\u0a9f\u0acb\u0ab0\u0ac0";
        PreferencesManager.getInstance().latestNewsText = "\u0aa4\u0abe\u0a9c\u0abe \u0a96\u0aac\u0ab0";
        PreferencesManager.getInstance().saveLanugagePrefs(context);
    }


    /**
     * Marathi uses the same Devanagari font file as Hindi, but its own label strings.
     */
    private static void getFontFaceForMarathi(Context context) {
        PreferencesManager.getInstance().selectedFontName = "notoSansDevanagari_regular.ttf";
        PreferencesManager.getInstance().actionBarTitle = "Acme Maharashtra";
        PreferencesManager.getInstance().newsBulletinText = "\u0928\u094d\u092f\u0942\u091c \u092c\u0941\u0932\u0947\u091f\u0940\u0928";
        PreferencesManager.getInstance().breakingNewsText = "\u092c\u094d\u0930\u0947\u0915\u093f\u0902\u0917 \u0928\u094d\u092f\u0942\u091c";
        PreferencesManager.getInstance().liveTvText = "\u0932\u093e\u0908\u0935\u094d\u0939 \u091f\u0940\u0935\u094d\u0939\u0940";
        PreferencesManager.getInstance().liveTvTitleText = "Live TV: Acme Maharashtra";
        PreferencesManager.getInstance().liveCricketScoreText = "\u0915\u094d\u0930\u093f\u0915\u0947\u091f \u0938\u094d\u0915\u094b\u0905\u0930";
        PreferencesManager.getInstance().engageText = "ENGAGE";
        PreferencesManager.getInstance().abpPollText = "\u0913\u092a\u093f\u0928\u093f\u092f\u0928 \u092a\u094b\u0932";
        PreferencesManager.getInstance().abpOpinionText = "\u0913\u092a\u093f\u0928\u093f\u092f\u0928";
        PreferencesManager.getInstance().viewResultText = "\u0928\u093f\u0915\u093e\u0932 \u092a\u093e\u0939\u093e";
        PreferencesManager.getInstance().hideResultText = "\u0928\u093f\u0915\u093e\u0932 \u091d\u093e\u0915\u093e";
        PreferencesManager.getInstance().photoGalleryText = "\u092b\u094b\u091f\u094b \u0917\u0945\u0932\u0930\u0940";
        PreferencesManager.getInstance().viewMoreText = "\u0906\u0923\u0916\u0940 \u092a\u093e\u0939\u093e";
        PreferencesManager.getInstance().blogsText = "\u092c\u094d\u0932\u0949\u0917";
        PreferencesManager.getInstance().videosText = "\u0935\u094d\u0939\u093f\u0921\u0940\u0913";
        PreferencesManager.getInstance().minutestAgoText = "\u092e\u093f\u0928\u093f\u091f\u093e\u0902\u092a\u0942\u0930\u094d\u0935\u0940";
        PreferencesManager.getInstance().hoursAgoText = "\u0924\u093e\u0938\u093e\u0902\u092a\u0942\u0930\u094d\u0935\u0940";
        PreferencesManager.getInstance().dayAgoText = "\u0926\u093f\u0935\u0938\u093e\u092a\u0942\u0930\u094d\u0935\u0940";
        PreferencesManager.getInstance().monthsAgoText = "\u092e\u0939\u093f\u0928\u094d\u092f\u093e\u0902\u092a\u0942\u0930\u094d\u0935\u0940";
        PreferencesManager.getInstance().addCommentText = "\u0915\u092e\u0947\u0902\u091f \u0932\u093f\u0939\u093e";
        PreferencesManager.getInstance().nextStoryText = "\u092a\u0941\u0922\u0940\u0932\n\u092c\u093e\u0924\u092e\u0940";
        PreferencesManager.getInstance().latestNewsText = "\u0924\u093e\u091c\u0940 \u092c\u093e\u0924\u092e\u0940";
        PreferencesManager.getInstance().saveLanugagePrefs(context);
    }

    /**
     * The escaped labels match the Hindi set; only the font file and the title strings differ.
     */
    private static void getFontFaceForGanga(Context context) {
        PreferencesManager.getInstance().selectedFontName = "montserrat_regular.ttf";
        PreferencesManager.getInstance().actionBarTitle = "Acme Uttar";
        PreferencesManager.getInstance().newsBulletinText = "\u0928\u094d\u092f\u0942\u091c\u093c \u092c\u0941\u0932\u0947\u091f\u093f\u0928\u00a0";
        PreferencesManager.getInstance().breakingNewsText = "\u092c\u094d\u0930\u0947\u0915\u093f\u0902\u0917 \u0928\u094d\u092f\u0942\u091c";
        PreferencesManager.getInstance().liveTvText = "\u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940 ";
        PreferencesManager.getInstance().liveTvTitleText = "LIVE: Acme Uttar TV";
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
        PreferencesManager.getInstance().saveLanugagePrefs(context);
    }

    public static String getCurrentChannelName() {
        // Unlike getCurrentChannelId, this reads selectedChannelNameNew and does not lowercase it.
        // The fallback "Hindi" is capitalized, so callers must not compare its result against the
        // lowercase channel ids.
        if (PreferencesManager.getInstance() != null) {
            if (!TextUtils.isEmpty(PreferencesManager.getInstance().selectedChannelNameNew)) {
                return PreferencesManager.getInstance().selectedChannelNameNew;
            }
            else {
                return "Hindi";
            }
        }
        return "Hindi";
    }


    /**
     * returns the current app versionCode
     *
     * @return versionCode
     */
    public static int getAppVersionCode(Activity activity) {
        // Returns 0 when the package lookup fails. versionCode is the deprecated int form of the
        // version code.
        int versionCode = 0;
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "getAppVersionCode: ", e);
        }

        return versionCode;
    }

    /**
     * returns the current app version name
     *
     * @return appVersion
     */
    public static String getAppVersionName(Activity activity) {
        // Returns "" when the package lookup fails. versionName itself can be null when the
        // manifest declares none.
        String appVersion = "";
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "getAppVersionName: ", e);
        }

        return appVersion;
    }

    /**
     * Builds an analytics name from the channel name followed by the category levels, from
     * outermost to innermost, each after a colon; empty levels are skipped. Example: channel
     * "Hindi", catName "Sports", subCatName "" and subSubCatName "Cricket" give
     * "Hindi:Sports:Cricket".
     */
    public static String getConcatString(String subSubCatName, String subCatName, String catName) {
        StringBuilder googleAnalyticsEventName = new StringBuilder();
        try {
            googleAnalyticsEventName.append(PreferencesManager.getInstance().selectedChannelName);
            if (!"".equals(catName)) {
                googleAnalyticsEventName.append(":");
                googleAnalyticsEventName.append(catName);
            }
            if (!"".equals(subCatName)) {
                googleAnalyticsEventName.append(":");
                googleAnalyticsEventName.append(subCatName);
            }
            if (!"".equals(subSubCatName)) {
                googleAnalyticsEventName.append(":");
                googleAnalyticsEventName.append(subSubCatName);
            }
        } catch (Exception e) {
            // Only the first append can throw, when the manager is null, so the builder is still
            // empty here. The result is then ":" plus subSubCatName, or "" when that is empty.
            if (!"".equals(subSubCatName)) {
                googleAnalyticsEventName.append(":");
                googleAnalyticsEventName.append(subSubCatName);
            }
        }
        return googleAnalyticsEventName.toString();
    }



    public static String getCardName(String newsName, int cardName, int position) {
        // Delegates with -1 as the extra position argument.
        return getCardName(newsName, cardName, position, -1);
    }

    public static String getCardName(String newsName, int cardName, int position, int pos) {
        // Maps a card type code to an analytics label. Most labels start with "Home:", and many
        // add position + 1 so the first card reads 1. Example: code 1012 at position 0 gives
        // "Home:BLog 1". Codes 1010 and 17 use position as given, 1003 and 1014 append newsName,
        // 1018 and 1019 give just "Home:", and any unlisted code gives "Home".
        ABPLogs.getInstance().e("GA_SCREEN_VIEW_TAG", "getCardName: position :: " + position + " :: cardComeFrom :: " + cardName + " :: strHome :: " + newsName);
        StringBuilder sbCardName = new StringBuilder();
        try {
            if (cardName == 1012) {
                sbCardName.append("Home");
                sbCardName.append(":");
                sbCardName.append("BLog ").append(position + 1);
            } else if (cardName == 1002) {
                sbCardName.append("Home");
                sbCardName.append(":");
                sbCardName.append("Engage Card ").append(position + 1);
            } else if (cardName == 1005) {
                sbCardName.append("Filmy Monkey Card ").append(position + 1);
            }else if (cardName == 1003) {
                sbCardName.append("Home");
                sbCardName.append(":");
                sbCardName.append("More News").append(newsName);
            } else if (cardName == 1001) {
                sbCardName.append("Home");
                sbCardName.append(":");
                sbCardName.append("Photo Gallery Card ").append(position + 1);
            } else if (cardName == 1004) {
                sbCardName.append("Outbrain Card ").append(position + 1);
            } else if (cardName == 1006) {
                sbCardName.append("Home");
                sbCardName.append(":");
                sbCardName.append("ArticleVideo Card ").append(position + 1);
            } else if (cardName == 1007) {
                sbCardName.append("Home");
                sbCardName.append(":");
                sbCardName.append("Latest News Card ").append(position + 1);
            } else if (cardName == 1009) {
                sbCardName.append("Home");
                sbCardName.append(":");
                sbCardName.append("Engage Card Strip ");
            } else if (cardName == 1008) {
                sbCardName.append("Home");
                sbCardName.append(":");
                sbCardName.append("Featured News");
            } else if (cardName == 1010)
            {
                sbCardName.append("Home");
                sbCardName.append(":");
                sbCardName.append("Section News ").append(position);
            } else if (cardName == 17)
            {
                sbCardName.append("Home");
                sbCardName.append(":");
                sbCardName.append("AMP STORIES ").append(position);
            } else if (cardName == 1014) {
                sbCardName.append("More News Card ").append(position).append(newsName);
            } else if (cardName == 1016) {
                sbCardName.append("Home");
                sbCardName.append(":");
                sbCardName.append("TAB1");
            } else if (cardName == 1017) {
                sbCardName.append("Home");
                sbCardName.append(":");
                sbCardName.append("TAB2");
            } else if (cardName == 1018) {
                sbCardName.append("Home");
                sbCardName.append(":");
            } else if (cardName == 1019) {
                sbCardName.append("Home");
                sbCardName.append(":");
            } else if (cardName == 2001) {
                sbCardName.append("Home");
                sbCardName.append(":");
                sbCardName.append("Related News");
            } else {
                sbCardName.append("Home");
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "getCardName: ", e);
        }
        return sbCardName.toString();
    }

    /**
     * JSONObject.isNull is true both for a missing key and for an explicit JSON null, so either
     * case returns "". getString turns numbers and booleans into their text form. A null
     * jsonObject throws inside the try and also yields "".
     */
    public static String getOptString(JSONObject jsonObject, String key) {
        String value = "";
        try {
            if (!jsonObject.isNull(key)) {
                value = jsonObject.getString(key);
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "getOptString: ", e);
        }
        return value;
    }


    /**
     * Multiplies by densityDpi / 160, the same factor convertDpToPixel applies, so at 480 dpi an
     * input of 10 gives 30. It is package-private.
     */
    static float convertPixelToDP(float pixel, CirclePageIndicator ctx) {
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = pixel * (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Builds a story's full-post URL from the channel's template in the app config. Returns ""
     * when the config is missing, no channel matches, or anything throws.
     */
    public static String getPostUrl(String newsId, Context context,String channelid) {
        String urlString = "";
        try {
            String url = ABPLiveApiUrl.getAppConfigRequestUrl();

            // The config comes from the local response store (AbpDB), keyed by the config request
            // URL, not from the network. This therefore returns "" until that response has been
            // stored at least once.
            String respString = getDataAvailableForUrl(url,context);
            ConfigResponse appConfigData = JsonParsing.parseAppConfigJson(respString);
            Log.d("Util-->>", "getPostUrl: "+respString);
            if (appConfigData != null) {
                for (int i = 0; i < appConfigData.getChannels().size(); i++) {
                    ChannelConfigModel channel = appConfigData.getChannels().get(i);
                    // Channel ids are compared case-insensitively and the first match wins. A null
                    // channelid, or a config without a channel list, throws and is logged, leaving
                    // "".
                    if (channel.getChannelID().toLowerCase().equals(channelid.toLowerCase())) {

                        urlString = channel.getFullpostsurl();
                        // String.replace swaps every "newsId" token in the template for the id
                        // with its query string removed, so "123?x=1" becomes "123".
                        urlString =  urlString.replace("newsId", filterNewsId(newsId));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>","getPostUrl: ", e);
        }

        return urlString;

    }

    public static String getDataAvailableForUrl(String url,Context ctx) {
        // AbpDB returns the stored body for the URL. A null result is turned into "", so callers
        // can parse it without a null check.
        String respString = AbpDB.getInstance(ctx).getResponseDataForUrl(url);
        if (respString == null || respString.equals("")) {
            respString = "";

        }
        return respString;
    }

    /**
     * Cuts at the first "?": "abc?x=1&y=2" becomes "abc". Null and empty input come back
     * unchanged.
     */
    private static String filterNewsId(String newsId){
        String filteredString = newsId;
        if(!TextUtils.isEmpty(newsId)) {
            if (newsId.contains("?")) {
                int index = newsId.indexOf("?");
                filteredString = newsId.substring(0, index);
            }
        }
        return filteredString;
    }

    /**
     * Reads the display name from the first row of the provider's result. Returns null when the
     * provider gives no cursor, or when anything fails.
     */
    public static String getFileName(Uri uri, Context context) {
        String result = null;
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    // The result of moveToFirst is not checked. With no rows, or no DISPLAY_NAME
                    // column, getString throws, which the outer catch turns into null; the cursor
                    // is still closed by finally.
                    cursor.moveToFirst();
                    result = cursor.getString(nameIndex);
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "getFileName: ", e);
        }
        return result;
    }

    /**
     * Copies the content behind fileUri into DIR/fileName and returns true only when the whole
     * stream was copied.
     */
    public static boolean copyFileFromUri(Context context, Uri fileUri,
                                          String DIR, String fileName) {

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File targetFile = new File(DIR + "/" + fileName);
            // The name is joined to DIR and checked in canonical form before any stream opens. A
            // name such as "../x", which resolves outside DIR, throws an IOException, and the
            // catch below turns that into false without creating a file.
            if (!isInsideDirectory(new File(DIR + "/"), targetFile)) {
                throw new IOException("File name resolves outside target directory: " + fileName);
            }
            inputStream = context.getContentResolver().openInputStream(fileUri);
            outputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1000];
            int read;

            // read returns -1 at the end of the stream. A zero-length read writes nothing and
            // loops again. The buffer holds 1000 bytes.
            while ((read = inputStream.read(buffer, 0, buffer.length)) >= 0) {
                outputStream.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>","copyFileFromUri: ", e);

            return false;
        } finally {

            // Both streams are closed whether or not the copy succeeded. The input is closed
            // first, then the output.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                ABPLogs.getInstance().e("Util-->>", "copyFileFromUri: ", e);
            }
        }
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        // A separator is appended to the base so that a sibling which only shares a prefix is
        // rejected: with base "/data/files", "/data/files2/x" fails because it does not start with
        // "/data/files/". Canonical paths resolve ".." and symbolic links before the comparison.
        String basePath = dir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    public static void newsTracker(String contentId, String refferOrigin, String refferMedium, int refferIndex, String campaignId) {
        // Forwards with an empty action.
        newsTracker("", contentId, refferOrigin, refferMedium, refferIndex, campaignId);
    }

    public static void newsTracker(String action, String contentId, String refferOrigin, String refferMedium, int refferIndex,
                                   String campaignId) {
        // Only writes its arguments to the log at error level; nothing is sent anywhere.
        ABPLogs.getInstance().e("newsTracker", "newsTracker: action :: " + action + " :: contentId :: " + contentId
                + " :: refferOrigin :: " + refferOrigin + " :: refferMedium :: " + refferMedium + " :: refferIndex :: "
                + refferIndex + " :: campaignId :: " + campaignId);
    }

    /** An event for the push analytics (LorneNia) of this device and its channel. */
    private static <T extends Event> T piStatEvent(T event) {
        // Every push analytics event carries the same fixed property id. The language is set only
        // when a channel has been chosen, and the registration id is the stored Firebase token.
        // The generic signature hands back the caller's own object, so a UserLoginEvent keeps its
        // type.
        event.setPropertyId("ABP-Live");
        if (!TextUtils.isEmpty(PreferencesManager.getInstance().channelSelection)) {
            event.setLanguage(PreferencesManager.getInstance().channelSelection);
        }
        event.setRegistrationId(PreferencesManager.getInstance().fireBaseToken);
        return event;
    }

    /** Registers this device's push token with the push analytics. */
    public static void registrationEventForPiStat() {
        // The registration, opt-in, opt-out and sign-in reporters each build a fresh event through
        // piStatEvent and pass it to the LorneNia singleton, so all four carry the same device
        // fields.
        LorneNia.getInstance().registrationEvent(piStatEvent(new Event()));
    }

    /** Reports that the reader turned notifications on. */
    public static void optInEventEventForPiStat() {
        LorneNia.getInstance().optInEvent(piStatEvent(new Event()));
    }

    /** Reports that the reader turned notifications off. */
    public static void optOutEventEventForPiStat() {
        LorneNia.getInstance().optOutEvent(piStatEvent(new Event()));
    }

    /** Reports a sign-in to the push analytics. */
    public static void userEventForPistat(UserModel user) {
        LorneNia.getInstance().userEvent(piStatEvent(new UserLoginEvent()));
    }

    /** Sizes the full-screen picture pager to the whole screen. */
    public static void getHeightAndWidthFullImage(View view) {
        // Both sides come from the application's stored screen size, so the view covers the whole
        // display and no ratio is kept.
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.width = ABPLiveApplication.getInstance().deviceWidth;
        param.height = ABPLiveApplication.getInstance().deviceHeight;
        view.setLayoutParams(param);
    }

    public static void screenTracker(String contentId, String refferOrigin, String refferMedium) {
        // Only writes its arguments to the log at error level; nothing is reported elsewhere.
        ABPLogs.getInstance().e("screenTracker", "screenTracker: contentId :: " + contentId + " :: refferOrigin :: " + refferOrigin + " :: refferMedium :: " + refferMedium);
    }

    /**
     * On API 20 (KITKAT_WATCH) and below, media lives under the shared external storage root;
     * later versions use the app's private files directory. Either way the path ends in
     * "/CitizenJournalismFiles/MediaFiles". The File is only described here, not created, and null
     * is returned only if building it throws.
     */
    public static File directorLocation() {
        try {
            File f = null;
            int currentapiVersion = Build.VERSION.SDK_INT;

            if (currentapiVersion <= Build.VERSION_CODES.KITKAT_WATCH) {

                f = new File(getStorageFile() + getCitizenJournalismDirectoryName()+ getCitizenJournalismMediaFile());
            } else {
                f = new File((ABPLiveApplication.getInstance().getFilesDir()) + getCitizenJournalismDirectoryName() + getCitizenJournalismMediaFile());
            }

            return f;
        } catch(Exception e){
            ABPLogs.getInstance().e("Util-->>", "directorLocation: ", e);
            return null;
        }

    }

    /**
     * The branches depend only on whether getExternalStorageState returns null, not on which state
     * it reports, so any non-null state selects the external storage root. The two conditions are
     * complementary, so filepath is always set. mkdir creates only the last path element when it
     * is missing.
     */
    public static File getStorageFile() {

        File filepath = null;

        if (Environment.getExternalStorageState() == null) {
            // create a File object for the parent directory
            File directory = new File(Environment.getDataDirectory().toString());
            // have the object build the directory structure, if needed.
            if (!directory.exists()) {
                directory.mkdir();
            }
            // create a File wrapper around our directory.
            filepath = new File(directory.toString());
        } else if (Environment.getExternalStorageState() != null) {
            // create a File object for the parent directory
            File directory = new File(Environment.getExternalStorageDirectory().toString());
            // have the object build the directory structure, if needed.
            if (!directory.exists()) {
                directory.mkdir();
            }
            // create a File wrapper around our directory.
            filepath = new File(directory.toString());
        }

        return filepath;
    }

    /**
     * Creates the media folder with all its parents, then an empty file inside it. Without
     * mediaPath the name is "Image" plus the current milliseconds plus ".jpg". With a mediaPath,
     * the part after its last "/" is reused, so "/x/y/pic.png" gives "pic.png" and an existing
     * file of that name is kept. f is assigned before createNewFile, so a failure there still
     * returns the File; null means something failed earlier.
     */
    public static File createAndGetImageFileForCitizenJournalism(String mediaPath) {

        File f = null;
        try {
            File root;
            int currentapiVersion = Build.VERSION.SDK_INT;

            if (currentapiVersion <= Build.VERSION_CODES.KITKAT_WATCH) {
                root = new File(getStorageFile() + getCitizenJournalismDirectoryName() + getCitizenJournalismMediaFile());
            } else {
                root = new File(ABPLiveApplication.getInstance().getFilesDir() + getCitizenJournalismDirectoryName() + getCitizenJournalismMediaFile());
            }

            if (!root.exists()) {
                root.mkdirs();
            }

            String fName = null;

            if (mediaPath == null) {
                fName = "Image" + System.currentTimeMillis() + ".jpg";
            } else //mediaPath != null
            {
                fName = mediaPath.substring(mediaPath.lastIndexOf("/") + 1);
            }

            f = new File(root, fName);
            f.createNewFile();
        } catch (FileNotFoundException e) {
            ABPLogs.getInstance().e("Util-->>", "createAndGetImageFileForCitizenJournalism: ", e);
        } catch (IOException e) {
            ABPLogs.getInstance().e("Util-->>", "createAndGetImageFileForCitizenJournalism: ", e);
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "createAndGetImageFileForCitizenJournalism: ", e);
        }

        return f;
    }

    /**
     * Removes the whole media folder, not only its files, and then the "shared" folder under the
     * app files directory. The second removal runs even if the first one fails, because the
     * results are not checked.
     */
    public static void removeAllFilesOfCitizenJournalism(){

        File DIR = null;
        try {
            int currentapiVersion = Build.VERSION.SDK_INT;

            if (currentapiVersion <= Build.VERSION_CODES.KITKAT_WATCH) {
                DIR = new File(getStorageFile() + getCitizenJournalismDirectoryName()+ getCitizenJournalismMediaFile());
            } else {
                DIR = new File(ABPLiveApplication.getInstance().getFilesDir() + getCitizenJournalismDirectoryName() + getCitizenJournalismMediaFile());
            }
            removeDirectory(DIR);
            removeDirectory(new File(ABPLiveApplication.getInstance().getFilesDir(), "shared"));
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>","removeAllFilesOfCitizenJournalism: ", e);
        }
    }

    /**
     * Deletes depth-first and stops at the first entry it cannot delete, returning false and
     * leaving everything not yet reached. A missing directory counts as success, while null or a
     * plain file returns false.
     */
    private static boolean removeDirectory(File dir) {
        if(dir==null)
        {
            return false;
        }

        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }

        String[] list = dir.list();
        if(list!=null) {
            for (String aList : list) {
                File entry = new File(dir, aList);

                if (entry.isDirectory()) {
                    if (!removeDirectory(entry))
                        return false;
                } else {
                    if (!entry.delete())
                        return false;
                }

            }
        }
        return dir.delete();
    }

    /**
     * Deletes only the first top-level entry whose name equals fileName; subfolders are not
     * searched. fileName must not be null once the directory has entries, since equals is called
     * on it.
     */
    public static void removeFileFromDirectory(File dir,String fileName) {
        if(dir==null)
        {
            return;
        }
        if (!dir.exists()) {
            return;
        }
        if (!dir.isDirectory()) {
            return;
        }

        String[] list = dir.list();
        if(list!=null) {
            for (String aList : list) {
                File entry = new File(dir, aList);
                if(fileName.equals(aList)) {
                    entry.delete();
                    break;
                }
            }
        }
    }

    /**
     * Returns null when the folder does not exist or the lookup fails. Arrays.asList gives a
     * fixed-size list backed by the array, so callers cannot add or remove items. listFiles
     * promises no order.
     */
    public static List<File> getAllFilesOfCitizenJournalism(){

        List<File> filesList = null;
        File DIR = null;
        try {
            int currentapiVersion = Build.VERSION.SDK_INT;

            if (currentapiVersion <= Build.VERSION_CODES.KITKAT_WATCH) {
                DIR = new File(getStorageFile() + getCitizenJournalismDirectoryName()+ getCitizenJournalismMediaFile());
            } else {
                DIR = new File(ABPLiveApplication.getInstance().getFilesDir() + getCitizenJournalismDirectoryName() + getCitizenJournalismMediaFile());
            }

            File[] files = DIR.listFiles();
            if(files!=null)
                filesList = Arrays.asList(files);
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>","getAllFilesOfCitizenJournalism: ", e);
        }
        return filesList;
    }

    /**
     * Uses the same folder steps as the image variant, always with a new "ArticleVideo" plus
     * milliseconds plus ".mp4" name. Only I/O exceptions are caught; any other runtime exception
     * reaches the caller.
     */
    public static File createAndGetVideoFileForCitizenJournalism() {

        File f = null;
        try {
            File root;
            int currentapiVersion = Build.VERSION.SDK_INT;

            if (currentapiVersion <= Build.VERSION_CODES.KITKAT_WATCH) {
                root = new File(getStorageFile() + getCitizenJournalismDirectoryName()+ getCitizenJournalismMediaFile());
            } else {
                root = new File(ABPLiveApplication.getInstance().getFilesDir() + getCitizenJournalismDirectoryName() + getCitizenJournalismMediaFile());
            }

            if (!root.exists()) {
                root.mkdirs();
            }

            String fName = "ArticleVideo" + System.currentTimeMillis() + ".mp4";
            f = new File(root, fName);
            f.createNewFile();
        } catch (FileNotFoundException e) {
            ABPLogs.getInstance().e("Util-->>", "createAndGetVideoFileForCitizenJournalism: ", e);
        } catch (IOException e) {
            ABPLogs.getInstance().e("Util-->>", "createAndGetVideoFileForCitizenJournalism: ", e);
        }
        return f;
    }

    /**
     * notifyChange tells observers of imageUri that its content changed before the bitmap is read.
     * MediaStore decodes the whole image at full size, and it is then rewritten as a JPEG at
     * quality 40. The pixel dimensions stay the same; only the encoding gets smaller.
     */
    public static void resizeCaptureImage(Uri imageUri,File fName, Context context) {
        context.getContentResolver().notifyChange(imageUri, null);
        ContentResolver cr = context.getContentResolver();
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, imageUri);
            compressBitmapInFile(bitmap, fName);
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "resizeCaptureImage: ", e);
        }
    }

    /**
     * A null target does nothing. An existing file is deleted first, so the new JPEG fully
     * replaces it. The try-with-resources closes the stream even when compress fails.
     */
    private static void compressBitmapInFile(Bitmap bitmap,File fName){
        if(fName!=null){
            try {
                if (fName.exists())
                    fName.delete();

                try (FileOutputStream out = new FileOutputStream(fName)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
                }
            } catch (Exception e) {
                ABPLogs.getInstance().e("Util-->>", "compressBitmapInFile: ", e);
            }
        }
    }

    /**
     * Performs exactly the same steps as resizeCaptureImage; only the log tag differs.
     */
    public static void resizeGalleryImage(Uri imageUri,File fName, Context context) {
        context.getContentResolver().notifyChange(imageUri, null);
        ContentResolver cr = context.getContentResolver();
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, imageUri);
            compressBitmapInFile(bitmap, fName);
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "resizeGalleryImage: ", e);
        }
    }

    /*Latest news layout default value*/
    public static void getLatestNewsAccordingChannel(final Context ctx){
        // Runs on a new background thread and writes the shared PreferencesManager field from
        // there, so the new label may not be set yet when this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String channelId =  getCurrentChannelId();
                // 0 English, 1 Hindi, 2 Bengali, 3 Punjabi, 4 Gujarati, 5 Marathi
                int lang = -1;
                // The channel maps to an index from 0 to 5. Any other id, including "abpganga",
                // leaves -1, so the label keeps its current value, but the prefs are still saved.
                switch (channelId) {
                    case "english":
                        lang = 0;
                        break;
                    case "hindi":
                        lang = 1;
                        break;
                    case "bengali":
                        lang = 2;
                        break;
                    case "punjabi":
                        lang = 3;
                        break;
                    case "gujarati":
                        lang = 4;
                        break;
                    case "marathi":
                        lang = 5;
                        break;
                }
                switch (lang) {
                    case 0:
                        PreferencesManager.getInstance().latestNewsText = "Latest News";
                        break;
                    case 1:
                        PreferencesManager.getInstance().latestNewsText = "\u0924\u093e\u091c\u093c\u093e \u0916\u092c\u0930";
                        break;
                    case 2:
                        PreferencesManager.getInstance().latestNewsText = "\u09b8\u09b0\u09cd\u09ac\u09b6\u09c7\u09b7 \u0996\u09ac\u09b0";
                        break;
                    case 3:
                        PreferencesManager.getInstance().latestNewsText = "\u0a24\u0a3e\u0a1c\u0a3c\u0a3e \u0a16\u0a3c\u0a2c\u0a30";
                        break;
                    case 4:
                        PreferencesManager.getInstance().latestNewsText = "\u0aa4\u0abe\u0a9c\u0abe \u0a96\u0aac\u0ab0";
                        break;
                    case 5:
                        PreferencesManager.getInstance().latestNewsText = "\u0924\u093e\u091c\u0940 \u092c\u093e\u0924\u092e\u0940";
                        break;
                }
                PreferencesManager.getInstance().saveLanugagePrefs(ctx);
            }
        }).start();
    }

    public static void getCricketScoreAccordingChannel(final Context ctx){

        // Same thread and index scheme as getLatestNewsAccordingChannel, applied to the cricket
        // score label. Unlisted channels keep their current text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String channelId =  getCurrentChannelId();
                // 0 English, 1 Hindi, 2 Bengali, 3 Punjabi, 4 Gujarati, 5 Marathi
                int lang = -1;
                switch (channelId) {
                    case "english":
                        lang = 0;
                        break;
                    case "hindi":
                        lang = 1;
                        break;
                    case "bengali":
                        lang = 2;
                        break;
                    case "punjabi":
                        lang = 3;
                        break;
                    case "gujarati":
                        lang = 4;
                        break;
                    case "marathi":
                        lang = 5;
                        break;
                }
                switch (lang) {
                    case 0:
                        PreferencesManager.getInstance().liveCricketScoreText = "CRICKET SCORE";
                        break;
                    case 1:
                        PreferencesManager.getInstance().liveCricketScoreText = "\u0915\u094d\u0930\u093f\u0915\u0947\u091f \u0938\u094d\u0915\u094b\u0930\u00a0";
                        break;
                    case 2:
                        PreferencesManager.getInstance().liveCricketScoreText = "\u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f \u09b8\u09cd\u0995\u09cb\u09b0";
                        break;
                    case 3:
                        PreferencesManager.getInstance().liveCricketScoreText = "\u0a15\u0a4d\u0a30\u0a3f\u0a15\u0a1f \u0a38\u0a15\u0a4b\u0a30";
                        break;
                    case 4:
                        PreferencesManager.getInstance().liveCricketScoreText = "\u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f \u0ab8\u0acd\u0a95\u0acb\u0ab0";
                        break;
                    case 5:
                        PreferencesManager.getInstance().liveCricketScoreText = "\u0915\u094d\u0930\u093f\u0915\u0947\u091f \u0938\u094d\u0915\u094b\u0905\u0930";
                        break;
                }
                PreferencesManager.getInstance().saveLanugagePrefs(ctx);
            }
        }).start();
    }

    /**
     * Stores one event record in the Firebase Realtime Database, under the device serial and a key
     * made unique by the clock.
     */
    public static void createFirebaseEvent(String event,Context ctx){
        try {

            FirbaseEvent eventModal=new FirbaseEvent();
            eventModal.setAppVersion(ABPLiveApplication.getInstance().appVersion);
            eventModal.setDeviceId(ABPLiveApplication.getInstance().deviceSerialNumber);
            eventModal.setEventType(event);
            eventModal.setFirebaseToken(PreferencesManager.getInstance().fireBaseToken);
            long key = System.currentTimeMillis();
            // The time is stored as text in day/month/year form with a 24-hour clock. The key
            // below uses the milliseconds captured just above.
            eventModal.setTime(getCurrentTimeStamp("/"));
            DatabaseReference dbref = FirebaseDatabase.getInstance()
                    .getReference();
            // Example: event "open" with serial "S1" at 5000 ms gives the key "open-S1-5000". Two
            // calls within the same millisecond would produce the same key.
            String eventKey=event+"-"+ABPLiveApplication.getInstance().deviceSerialNumber+"-"+key;
            // setValue is asynchronous and its Task is not observed, so only exceptions thrown
            // while building the write reach the catch. This includes a serial containing
            // characters that are not allowed in a database path, which makes child() throw.
            dbref.child(ABPLiveApplication.getInstance().deviceSerialNumber).child(eventKey).setValue(eventModal);
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "createFirebaseEvent: ", e);
        }
    }

    /**
     * Separator goes between day, month and year: "/" gives day/month/year followed by a 24-hour
     * time. No locale is passed, so the device's default locale applies.
     */
    public static String getCurrentTimeStamp(String Separator){
        DateFormat dateFormat = new SimpleDateFormat("dd"+Separator+"MM"+Separator+"yyyy HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);

    }

    /**
     * android.os.SystemProperties is not public API, so it is reached by reflection. get is
     * static, which makes the receiver argument irrelevant. "ril.serialnumber" is read first with
     * "unknown" as the default, and only that default triggers the fallback to "ro.serialno". Any
     * reflection failure leaves null.
     */
    public static String getManufacturerSerialNumber(){
        String serialNumber=null;
        try {
            String stringClass = "android.os.SystemProperties";
            Class myClass = Class.forName(stringClass);
            Method method_get = myClass.getMethod("get", new Class[]{String.class, String.class});
            serialNumber = (String) method_get.invoke(myClass, new Object[]{"ril.serialnumber", "unknown"});
            if(serialNumber!=null && serialNumber.equalsIgnoreCase("unknown")){
                serialNumber=getSerialNumber();
            }
            printLog(serialNumber);
        }catch(Exception e){
            ABPLogs.getInstance().e("Util-->>","getManufacturerSerialNumber: ", e);
        }
        return serialNumber;
    }

    /**
     * Uses the one-argument form of get for "ro.serialno" and logs the value. Returns null when
     * reflection fails.
     */
    private static String getSerialNumber(){
        String serialNumber=null;
        try {
            String stringClass = "android.os.SystemProperties";
            Class myClass = Class.forName(stringClass);
            Method method_get = myClass.getMethod("get", new Class[]{String.class});
            serialNumber = (String) method_get.invoke(myClass, new Object[]{"ro.serialno"});
            printLog(serialNumber);
        }catch (Exception e){
            ABPLogs.getInstance().e("Util-->>", "getSerialNumber: ", e);
        }
        return serialNumber;
    }

    /**
     * Writes at info level under ABPLogs' shared message tag.
     */
    private static void printLog(String message){
        ABPLogs.getInstance().i(ABPLogs.ABP_MESSAGES_TAG,message);
    }

    public static String getAudioTime(long timeinMilliSecounds){
        String time = "";
        try {
            SimpleDateFormat sdf;
            // 3,500,000 ms is 58 min 20 s, so the hour field appears shortly before the first full
            // hour: 3,550,000 gives "00:59:10" and 125,000 gives "02:05". Formatting in UTC makes
            // the epoch offset read as a plain duration. "HH" is the hour of the day, so 25 hours
            // shows as "01:00:00".
            if(timeinMilliSecounds > 3500000){
                sdf = new SimpleDateFormat("HH:mm:ss");
            }else {
                sdf = new SimpleDateFormat("mm:ss");
            }
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            time = sdf.format(new Date(timeinMilliSecounds));
        }catch (Exception e){
            ABPLogs.getInstance().e("Util-->>", "getAudioTime: ", e);
        }
        return time;
    }

    public static void setHeightAndWidthLiveBlogQuotesIcon(View view,Context context){
        // A fixed 76 dp square; at 480 dpi that is 228 x 228 px.
        float height = Util.convertDpToPixel(76, context);
        float width = Util.convertDpToPixel(76, context);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) height;
        layoutParams.width = (int)width;
        view.setLayoutParams(layoutParams);
    }


    public static void turnOffDozeMode(final Activity activity) {
        // Picks the message on a background thread and hands it to the overload, which touches the
        // UI only through showDialogDoze.
        Thread checkTokenStatus = new Thread(() -> {
            String message = "Doze Mode करें ऑफ,  मिस नहीं होगी एक भी नोटिफिकेशन";
            // "hindi" and "abpganga" keep the initial message. Any id without its own case takes
            // the English text through default.
            switch (getCurrentChannelId()) {
                case "hindi":
                case "abpganga":
                    break;
                case "bengali":
                    message = "নিয়মিত নোটিফিকেশন পাওয়ার জন্যে ডোজ মোড বন্ধ করুন";
                    break;
                case "punjabi":
                    message = "ਲਗਾਤਾਰ ਨੋਟੀਫਿਕੇਸ਼ਨ ਹਾਸਲ ਕਰਨ ਲਈ 'ਡੋਜ਼ ਮੋਡ' ਨੂੰ ਬੰਦ ਰੱਖੋ";
                    break;
                case "gujarati":
                    message = "નિયમિત સૂચનાઓ પ્રાપ્ત કરવા માટે, કૃપા કરી Doze મોડ બંધ કરો";
                    break;
                case "marathi":
                    message = "नियमित नोटिफिकेशन्स मिळवण्यासाठी डोझ मोड बंद करा";
                    break;
                case "english":
                default:
                    message = "To receive regular notifications, please Turn Off the Doze Mode";
                    break;
            }

            turnOffDozeMode(activity, message);

        });

        checkTokenStatus.start();

    }

    public static void turnOffDozeMode(final Activity activity, String message) {
        if (activity != null) {
            try {
                // The "already displayed" flag is stored before the settings screen is checked, so
                // it gets set even when no dialog appears.
                SharedPreferenceAbp.putBoolean("isAlreadyAutoStartManagerDialogDisplay", true, activity);

                Intent intent = new Intent();
                // For three manufacturers the intent names their auto-start settings activity
                // explicitly. Other devices keep an intent with no target.
                String manufacturer = android.os.Build.MANUFACTURER;
                if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));

                } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));

                }

                // The dialog is offered only when the package manager resolves at least one
                // activity for the intent, so devices without that settings screen see nothing.
                List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 0);
                if (list.size() > 0) {
                    showDialogDoze(intent, activity, message);
                }
            } catch (Exception e) {
                // Failures are printed to standard output, not logged through ABPLogs.
                System.out.print(e);
            }
        }
    }

    private static void showDialogDoze(final Intent intent, final Activity activity, final String message) {
        // The callers run on a background thread, and dialogs must be built on the UI thread, so
        // the whole dialog is posted through runOnUiThread. The button labels are English whatever
        // the message language.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Turn off", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } catch (Exception e) {
                    System.out.print(e);
                }
            }
        });
    }

    /**
     * Converts HTML to plain text: tags are dropped and entities decoded. From API 24, compact
     * mode separates block elements with single line breaks; older versions use the legacy parser.
     * Null or empty input gives "".
     */
    public static String getHtmlFromHtml(String html) {
        String htmlDesc = "";
        if (html != null && !html.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final int  htmlMode =  Html.FROM_HTML_MODE_COMPACT;
                htmlDesc = Html.fromHtml(html, htmlMode).toString();
            } else {
                htmlDesc = Html.fromHtml(html).toString();
            }
        }
        return htmlDesc;
    }

    // home page section order
    public static List<String> getHomeOrder() {
        // Returns a new list of section keys in display order for the current channel. Any channel
        // without a case, such as "tamil", yields an empty list. Reordering the adds here changes
        // only this built-in order.
        ABPLogs.getInstance().i("Util-->>", "getHomeOrder: ");
        List<String> homeOrder = new ArrayList<>();
        String channelid = getCurrentChannelId().toLowerCase();
        switch (channelid) {
            case "english":
                homeOrder.add("topThreeBreakingNews");
                homeOrder.add("featured_news");
                homeOrder.add("hp_masthead");
                homeOrder.add("homebanner");
                homeOrder.add("colombiaAd");
                homeOrder.add("latest_news");
                homeOrder.add("engage2");
                homeOrder.add("suggestForYou");
                homeOrder.add("livetv");
                homeOrder.add("iframe_tally_android");
                homeOrder.add("iframe_tally_ios");
                homeOrder.add("iframe_android");
                homeOrder.add("iframe_ios");
                homeOrder.add("iframe");
                homeOrder.add("cricket_iframe");
                homeOrder.add("cricket");
                homeOrder.add("trendingNews");
                homeOrder.add("section_17");
                homeOrder.add("engage");
                homeOrder.add("section_13205");
                homeOrder.add("photo_gallery");
                homeOrder.add("section_13206");
                homeOrder.add("videos");
                homeOrder.add("section_7");
                homeOrder.add("fm_post");
                homeOrder.add("blogs");
                homeOrder.add("polls");
                homeOrder.add("section_news");
                break;
            case "hindi":
                homeOrder.add("topThreeBreakingNews");
                homeOrder.add("iframe");
                homeOrder.add("iframe_android");
                homeOrder.add("iframe_tally_android");
                homeOrder.add("livetv");
                homeOrder.add("breakingnews_one");
                homeOrder.add("breakingnews_two");
                homeOrder.add("breakingnews_three");
                homeOrder.add("homebanner");
                homeOrder.add("colombiaAd");
                homeOrder.add("engage2");
                homeOrder.add("popularTvShow");
                homeOrder.add("latest_news");
                homeOrder.add("engage");
                homeOrder.add("featured_news");
                homeOrder.add("hp_masthead");
                homeOrder.add("cricket");
                homeOrder.add("trendingNews");
                homeOrder.add("section_5");
                homeOrder.add("suggestForYou");
                homeOrder.add("section_6");
                homeOrder.add("photo_gallery");
                homeOrder.add("section_7");
                homeOrder.add("videos");
                homeOrder.add("section_8");
                homeOrder.add("blogs");
                homeOrder.add("section_586");
                homeOrder.add("polls");
                homeOrder.add("section_news");
                break;
            case "bengali":
                homeOrder.add("livetv");
                homeOrder.add("colombiaAd");
                homeOrder.add("engage2");
                homeOrder.add("iframe");
                homeOrder.add("new_breaking_news");
                homeOrder.add("headlines_fatafat_n_glimpses");
                homeOrder.add("sangesuman");
                homeOrder.add("hp_masthead");
                homeOrder.add("videos");
                homeOrder.add("special_categories_1");
                homeOrder.add("special_categories_14");
                homeOrder.add("cricket");
                homeOrder.add("homebanner");
                homeOrder.add("trendingNews");
                homeOrder.add("special_categories_2");
                homeOrder.add("section_3");
                homeOrder.add("special_categories_3");
                homeOrder.add("engage");
                homeOrder.add("special_categories_13");
                homeOrder.add("photo_gallery");
                homeOrder.add("section_7");
                homeOrder.add("section_6");
                homeOrder.add("section_4");
                homeOrder.add("blogs");
                homeOrder.add("polls");
                break;
            case "marathi":
                homeOrder.add("livetv");
                homeOrder.add("colombiaAd");
                homeOrder.add("engage2");
                homeOrder.add("iframe");
                homeOrder.add("latest_news");
                homeOrder.add("featured_news");
                homeOrder.add("hp_masthead");
                homeOrder.add("cricket");
                homeOrder.add("homebanner");
                homeOrder.add("trendingNews");
                homeOrder.add("section_8");
                homeOrder.add("engage");
                homeOrder.add("section_9");
                homeOrder.add("photo_gallery");
                homeOrder.add("section_10");
                homeOrder.add("videos");
                homeOrder.add("blogs");
                homeOrder.add("polls");
                homeOrder.add("section_news");
                break;
            case "punjabi":
                homeOrder.add("livetv");
                homeOrder.add("colombiaAd");
                homeOrder.add("engage2");
                homeOrder.add("iframe");
                homeOrder.add("latest_news");
                homeOrder.add("featured_news");
                homeOrder.add("hp_masthead");
                homeOrder.add("cricket");
                homeOrder.add("homebanner");
                homeOrder.add("trendingNews");
                homeOrder.add("section_4");
                homeOrder.add("engage");
                homeOrder.add("section_6");
                homeOrder.add("photo_gallery");
                homeOrder.add("section_10");
                homeOrder.add("videos");
                homeOrder.add("polls");
                homeOrder.add("section_7");
                homeOrder.add("section_2");
                homeOrder.add("section_3");
                homeOrder.add("section_8");
                homeOrder.add("section_5");
                homeOrder.add("section_11");
                homeOrder.add("section_14");
                homeOrder.add("section_12");
                homeOrder.add("section_news");
                break;
            case "gujarati":
                homeOrder.add("livetv");
                homeOrder.add("colombiaAd");
                homeOrder.add("iframe");
                homeOrder.add("engage2");
                homeOrder.add("latest_news");
                homeOrder.add("featured_news");
                homeOrder.add("hp_masthead");
                homeOrder.add("cricket");
                homeOrder.add("homebanner");
                homeOrder.add("trendingNews");
                homeOrder.add("section_50");
                homeOrder.add("engage");
                homeOrder.add("section_51");
                homeOrder.add("photo_gallery");
                homeOrder.add("section_202");
                homeOrder.add("videos");
                homeOrder.add("polls");
                homeOrder.add("section_news");
                break;
            case "abpganga":
                homeOrder.add("livetv");
                homeOrder.add("cricket_iframe");
                homeOrder.add("homebanner");
                homeOrder.add("colombiaAd");
                homeOrder.add("engage2");
                homeOrder.add("latest_news");
                homeOrder.add("iframe");
                homeOrder.add("featured_news");
                homeOrder.add("hp_masthead");
                homeOrder.add("cricket");
                homeOrder.add("trendingNews");
                homeOrder.add("section_17");
                homeOrder.add("engage");
                homeOrder.add("section_13205");
                homeOrder.add("photo_gallery");
                homeOrder.add("section_13206");
                homeOrder.add("videos");
                homeOrder.add("section_7");
                homeOrder.add("fm_post");
                homeOrder.add("blogs");
                homeOrder.add("polls");
                homeOrder.add("section_news");
                break;

        }

        return homeOrder;
    }


    /**
     * Reads the whole asset in one call, sized by available(), and decodes it as UTF-8. Any
     * failure, including a missing asset or invalid JSON, prints the stack trace and returns null.
     */
    public static JSONObject loadJSONObjectFromAsset(Activity activity, String file) {
        String json = null;
        try {
            InputStream is = activity.getAssets().open(file);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
            return new JSONObject(json);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Show alert dialog for ZAPR SDK
     *
     * @param baseActivity activity
     */
    public static void showAlertDialogForZapr(final BaseActivity baseActivity, final DialogInterface.OnClickListener onClickListener) {
        // Shows the general ZAPR message instead of the phone-state permission message.
        showAlertDialogForZapr(false, baseActivity, onClickListener);
    }

    /**
     * The dialog cannot be cancelled, so the reader must press one of its two buttons. Both
     * buttons dismiss it, set IS_ZAPR_ENABLED to true and then pass the button id to the caller's
     * listener. The listener therefore tells OK from CANCEL only by which, BUTTON_POSITIVE or
     * BUTTON_NEGATIVE.
     */
    public static void showAlertDialogForZapr(boolean isPhoneStatePermission, final BaseActivity baseActivity, final DialogInterface.OnClickListener onClickListener) {
        try {

            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(baseActivity);
            alertDialog.setTitle("ABP Live News");
            if (isPhoneStatePermission)
                alertDialog.setMessage(ABPLiveApiUrl.ALERT_PHONE_STATE_PERMISSION);
            else
                alertDialog.setMessage(ABPLiveApiUrl.ALERT_MESSAGE_ZAPR_SDK);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", (dialog, which) -> {
                dialog.dismiss();
                try {
                    PreferencesManager.getInstance().putBooleanPref(baseActivity, "IS_ZAPR_ENABLED", true);
                } catch (Exception e) {
                    ABPLogs.getInstance().e("Util-->>", "onClick: setPositiveButton: ", e);
                }
                if (onClickListener != null)
                    onClickListener.onClick(dialog, which);
            });
            alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    PreferencesManager.getInstance().putBooleanPref(baseActivity, "IS_ZAPR_ENABLED", true);
                    if (onClickListener != null)
                        onClickListener.onClick(dialog, which);
                }
            });
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Formats a duration given in seconds as "mm:ss", or as "HH:mm:ss" once there is at least one
     * hour.
     */
    public static String getDurationInHourMinutesSecond(Object duration) {
        try {
            if (duration instanceof Double) {
                // Double values are truncated to whole seconds: 3725.9 gives 3725, which is 1 h 2
                // min 5 s, "01:02:05"; 125 gives "02:05".
                long durationInSeconds = (long) Double.parseDouble(String.valueOf(duration));
                long hours = durationInSeconds / 3600;
                long minutes = (durationInSeconds % 3600) / 60;
                long seconds = durationInSeconds % 60;
                if (hours > 0)
                    return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                else return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
            } else if (duration instanceof Integer) {
                long durationInSeconds = Integer.parseInt(String.valueOf(duration));
                long hours = durationInSeconds / 3600;
                long minutes = (durationInSeconds % 3600) / 60;
                long seconds = durationInSeconds % 60;
                if (hours > 0)
                    return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                else return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
            } else if (duration instanceof String) {
                // A String is parsed as a whole int, so "125" works but "125.0" throws, and the
                // catch then returns the original text.
                long durationInSeconds = Integer.parseInt(String.valueOf(duration));
                long hours = durationInSeconds / 3600;
                long minutes = (durationInSeconds % 3600) / 60;
                long seconds = durationInSeconds % 60;
                if (hours > 0)
                    return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                else return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
            } else {
                // Any other type gives "", and so does null, because instanceof is false for null.
                return "";
            }
        } catch (Exception ex) {
            // A failed parse returns the input's own text, so the caller still has something to
            // display.
            return duration.toString();
        }
    }

    /**
     * Method to show GDPR Dialog
     *
     * @param baseActivity      Activity
     * @param onClickListener OnClickListener
     */
    public static void showGDPRDialog(final BaseActivity baseActivity, final DialogInterface.OnClickListener onClickListener) {
        // Builds the consent dialog with a WebView as its body, so the GDPR text can hold links.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(baseActivity);

        WebView textView = new WebView(baseActivity);
        String text = "<html><body  style=\"text-align:justify; padding:3px;\">" + ABPLiveApiUrl.getAbpGdprText()
                + "</body></html>";
        textView.loadData(text, "text/html", "UTF-8");
        // Every link tapped inside the text opens AboutUs with the URL and a fixed "Privacy
        // Policy" content id instead of loading in the dialog. Returning true stops the WebView
        // from navigating itself.
        textView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(baseActivity, AboutUs.class);
                intent.putExtra("url", url);
                intent.putExtra("contentId", "Privacy Policy");
                baseActivity.startActivity(intent);
                return true;
            }
        });
        builder.setView(textView);
        // Continue is the dialog's only button. It stores the GDPR flag as true before calling the
        // listener.
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setOffAppTrackingGDPREnable(baseActivity,true);
                if (onClickListener!=null)
                    onClickListener.onClick(dialog,which);
            }
        });


        androidx.appcompat.app.AlertDialog dialog = builder.create();
        // getButton returns null until the dialog has been shown, so the button layout is changed
        // after show(). MATCH_PARENT with weight 1 stretches the single button across the button
        // bar.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            LinearLayout.LayoutParams buttonLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonLL.weight = 1;
            buttonLL.gravity = Gravity.CENTER;
            Button pButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            pButton.setLayoutParams(buttonLL);

        }
    }

    /**
     * Writes the same "isGdprDialogDisplay" key that offAppTrackingGDPREnable reads.
     */
    public static void setOffAppTrackingGDPREnable(Context context, boolean isOffEnabled) {
        PreferencesManager.getInstance().putBooleanPref(context, "isGdprDialogDisplay", isOffEnabled);
    }
    public static boolean offAppTrackingGDPREnable() {
        // Reads through the application context, so it works without an activity.
        return PreferencesManager.getInstance().getBooleanPref(ABPLiveApplication.getInstance(), "isGdprDialogDisplay");
    }

    /**
     * Only a header named exactly "GDPR" counts. Boolean.parseBoolean is true only for "true" in
     * any letter case, so "1", "yes" or a missing header all give false.
     */
    public static boolean findGDPREnableInResponse(Map<String, String> responseHeaders) {
        boolean isGDPRColumbiaEnabled = false;
        try {
            if (responseHeaders != null)
                if (responseHeaders.containsKey("GDPR")) {

                    isGDPRColumbiaEnabled = Boolean.parseBoolean(responseHeaders.get("GDPR"));
                }
        } catch (Exception ex) {
            ABPLogs.getInstance().e("Util-->>", "findGDPREnableInResponse: ", ex);
        }
        return isGDPRColumbiaEnabled;
    }


    /*This method check url digit and return web id and digit or not boolean*/
    public static FeaturedNews isDigitContainInNewsDetailUrlDetails(Context context, String url) {
        // Pulls a story id out of a web URL: the segment after the last "-", or, with a trailing
        // "/", the segment between the last "-" and that slash. It also records whether the id
        // contains a digit and resolves the full-post URL.
        ABPLogs.getInstance().i("Util-->>", "isDigitContainInNewsDetailUrlDetails: websiteUrl :: " + url);
        FeaturedNews featuredNews = new FeaturedNews();
        try {
            String channel;
            // A URL without any "/" returns the empty FeaturedNews untouched.
            if(!url.contains("/")) {
                return featuredNews;
            }
            // The channel comes from the URL when ABPLiveApiUrl can tell it; an empty result falls
            // back to the selected channel.
            channel = ABPLiveApiUrl.getChannelNameFromWebsiteUrl(url);
            if (channel.isEmpty()) {
                channel = getCurrentChannelId();
            }
            int index = url.lastIndexOf("/");
            int index2 = url.lastIndexOf("-");
            // Example: "news/title-1234/" has its last "/" at 15 and its last "-" at 10, so the id
            // is "1234". With no "-" at all (index2 = -1) this branch also runs, and the id
            // becomes everything before the last "/": "news/india/" gives "news/india".
            if (index > index2) {
                String idString = url.substring(index2 + 1, index);
                boolean isDigitin = isDigitContainInUrl(idString);
                featuredNews.setId(idString);
                featuredNews.setDigitContainInUrl(isDigitin);
                String fullUrl = ABPLiveApiUrl.getFullPostUrl(context, url, idString, isDigitin, channel);
                featuredNews.setUrl(fullUrl);
            } else if (index2 > index) {
                try {
                    String idString = url.substring(index2 + 1);
                    boolean isDigitin = isDigitContainInUrl(idString);
                    featuredNews.setId(idString);
                    featuredNews.setDigitContainInUrl(isDigitin);
                    String fullUrl = ABPLiveApiUrl.getFullPostUrl(context, url, idString, isDigitin, channel);
                    featuredNews.setUrl(fullUrl);
                } catch (Exception e) {
                    ABPLogs.getInstance().e("Util-->>", "isDigitContainInNewsDetailUrlDetails: ", e);

                    // Fall back to the segment between the last '/' and the '-' before it
                    StringBuffer keyRev = new StringBuffer();
                    // The loop stops before index 0, so the URL's first character is never
                    // collected. Characters gather in reverse order and are flipped back below.
                    for (int i = index - 1; i > 0; i--) {
                        char ch = url.charAt(i);
                        if (ch == '-') {
                            break;
                        }
                        keyRev.append(ch);
                    }
                    keyRev = keyRev.reverse();
                    boolean isDigitin = isDigitContainInUrl(keyRev.toString());
                    featuredNews.setId(keyRev.toString());
                    featuredNews.setDigitContainInUrl(isDigitin);
                    String fullUrl = ABPLiveApiUrl.getFullPostUrl(context, url, keyRev.toString(), isDigitin, channel);
                    featuredNews.setUrl(fullUrl);
                }
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "isDigitContainInNewsDetailUrlDetails: ", e);
        }
        return featuredNews;
    }
    /*This method check url contain digit*/
    public static boolean isDigitContainInUrl(String str) {
        // True if any ASCII digit 0-9 appears anywhere: "abc1" is true and "abc" false. A null
        // string makes matcher throw, which returns false.
        try {
            Pattern p = Pattern.compile("[0-9]");
            Matcher m = p.matcher(str);
            return m.find();
        }catch (Exception e){
            return false;
        }
    }
    public static void stopBGMusic(Context context,AudioManager.OnAudioFocusChangeListener afChangeListener){
        // Asking for permanent focus on the music stream makes the system tell the app that
        // currently holds focus to stop. afChangeListener later hears when this app loses focus.
        // The grant result is not checked, and nothing here releases the focus.
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
// Request audio focus for playback
        audioManager.requestAudioFocus(afChangeListener,
// Use the music stream.
                AudioManager.STREAM_MUSIC,
// Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
    }
    /***
     * update SSL/TLS
     * */
    public static void updateAndroidSecurityProvider(Activity callingActivity) {
        // installIfNeeded updates the security provider through Google Play services, so TLS
        // connections use current protocols. A repairable problem shows the Play services error
        // dialog with PLAY_SERVICES_RESOLUTION_REQUEST as its request code.
        try {
            ProviderInstaller.installIfNeeded(callingActivity);
        } catch (GooglePlayServicesRepairableException e) {
            // Thrown when Google Play Services is not installed, up-to-date, or enabled
            // Show dialog to allow users to install, update, or otherwise enable Google Play services.
            GoogleApiAvailability.getInstance().getErrorDialog(callingActivity, 100, PLAY_SERVICES_RESOLUTION_REQUEST).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            // Missing Play services is only logged, and the app continues with the platform's own
            // provider.
            ABPLogs.getInstance().i("SecurityException", "Google Play Services not available.");
        }
    }
    public static String getHomeTabNameForSelectedChannel()
    {
        // Returns the home tab label in the channel's script. getCurrentChannelId never returns
        // null, so the switch always runs and unknown ids get "Home".
        if (getCurrentChannelId() != null)
        {
            switch (getCurrentChannelId())
            {

                case "hindi": return "होम";

                case "english": return "Home";

                case "marathi": return  "होम";

                case "bengali": return "হোম";

                case "gujarati": return "હોમ";

                case "punjabi": return  "ਹੋਮ";

                case "abpganga": return "होम";

                default: return "Home";


            }}
        else
        {
            return null;
        }
    }
    /***if string has devanagari word then we will return true***/
    public static boolean checkForDevanagari(String heading) {
        // Scans until the first character in the Unicode Devanagari block, the script of the Hindi
        // and Marathi labels; Latin-only text returns false. heading must not be null.
        boolean containsHindiWords = false;
        for (char ch : heading.toCharArray()) {
            if (Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.DEVANAGARI) {
                containsHindiWords = true;
                break;
            }
        }
     return containsHindiWords;
    }

    /***
     * 16:9 Ratio
     * */
    public static int getHeight169Ratio(View v) {
        // Sets only the height and also returns it, so the caller can size related views without
        // reading the layout params again. 1080 gives 607.
        int deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        int deviceHeight = (deviceWidth * 9) / 16;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = deviceHeight;
        v.setLayoutParams(layoutParams);
        return deviceHeight;
    }
    /***
     * widget full width
     * To get full width using view object
     * */
    public static int getFullWidth(View v){
        // Sets only the width, to the stored screen width, and returns that width.
        int deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = deviceWidth;
        v.setLayoutParams(layoutParams);
        return deviceWidth;

    }
    /**** set text with circuler background  for circuler textview*/
    public static void setTextWithCirculerBg(String textValue, CircularTextView circularTextView){
        // Text of two characters or fewer hides the view; longer text shows only its first
        // character. The fill colour depends on whether the view's context is the article detail
        // activity. Only the hide branch touches visibility.
        if (TextUtils.isEmpty(textValue)||textValue.length()<=2){
            circularTextView.setVisibility(View.GONE);
        }else {
            circularTextView.setText(textValue.substring(0,1));
            if (!(circularTextView.getContext() instanceof NewsArticleActivityDetail)){
                circularTextView.setSolidColor("#444444");
            }else {
                circularTextView.setSolidColor("#C10B0A");
            }
            circularTextView.setStrokeWidth(0);
        }
    }
/***get  constant which will use for this app **/
    public static  String getJoinTheDiscussion(){
        // Returns the label in the channel's script. Hindi and abpganga share one label, and
        // English shares the default.
        if (getCurrentChannelId() != null)
        {
            switch (getCurrentChannelId())
            {
                case "marathi": return "चर्चेत सहभागी व्हा";

                case "bengali": return "আলোচনায় যোগ দিন";

                case "gujarati": return "ચર્ચામાં સામેલ થાવ";

                case "punjabi": return "ਚਰਚਾ ਵਿੱਚ ਸ਼ਾਮਲ ਹੋਵੋ";

                case "hindi":
                case "abpganga": return "चर्चा में शामिल हों";

                case "english":
                default: return "JOIN THE DISCUSSION";
            }
        }
        else {
            return null;
        }
    }
    private static String getRandomColorCode() {
        // Math.random is in [0, 1), so i is in [0, 100). Each band of ten picks a fixed colour:
        // 0.35 gives 35 and the fourth colour, and values from 90 up fall through to the last
        // return.
        double i = Math.random();
        i=i*100;
        if(i<10){
            return "#F3FF33";
        }else if(i<20){
            return "#BBFF33";
        }else if(i<30){
            return "#33FF77";
        }else if(i<40){
            return "#33F9FF";
        }else if(i<50){
            return "#33B8FF";
        }else if(i<60){
            return "#3386FF";
        }else if(i<70){
            return "#3333FF";
        }else if(i<80){
            return "#7D33FF";
        }else if(i<90){
            return "#E333FF";
        }else if(i<8){
            return "#FF33CE";
        }else {
            return "#FF336E";
        }
    }

    public static void setManchIcon(AppCompatImageButton imageButton, Activity context) {
        // Only the Bengali, Punjabi and Gujarati channels have their own drawable; every other id,
        // and an empty id, uses the common round icon. Resources.getDrawable(int) is the
        // deprecated form that takes no theme.
        if (!TextUtils.isEmpty(getCurrentChannelId())) {
            switch (getCurrentChannelId()){
                case "english":
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon));
                    break;
                case "hindi":
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon));
                    break;
                case "bengali":
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon_bangali));
                    break;
                case "punjabi":
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon_punjabi));
                    break;
                case "gujarati":
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon_gujarati));
                    break;
                case "marathi":
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon));
                    break;
                case "abpganga":
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon));
                    break;
                    default:
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon));
                    break;
            }
        }else {
            imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon));
        }
    }
    /*****set 4X3 ratio for view with height****/
    public static double getHeight4X3RatioForHeight(View v, Context context) {
        // Computes width / 4 * 3 in floating point: 1080 gives 810. The exact double is returned,
        // while the layout stores the truncated int.
        int width = ABPLiveApplication.getInstance().deviceWidth;
        double height = (width/4.0)*3.0;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = (int)height;
        layoutParams.width = width;
        v.setLayoutParams(layoutParams);
        return height;
    }
    /***** this method will return local code for language*****/
    public static String getLocalName()
    {
        // Returns the two-letter ISO 639-1 code of each channel's language. abpganga maps to Hindi
        // and unknown ids to English.
        switch (getCurrentChannelId())
        {

            case "hindi":
                return "hi";

            case "english": return "en";

            case "marathi": return  "mr";

            case "bengali": return "bn";

            case "gujarati": return "gu";

            case "punjabi": return  "pa";

            case "abpganga": return "hi";

            default: return "en";


        }}
/***get current active laguage name like: mr for marathi**/
    public static String getCurrentLanguage(){

        // Same mapping as getLocalName, plus a "tamil" case.
        if (getCurrentChannelId() != null)
        {
            switch (getCurrentChannelId())
            {

                case "hindi": return "hi";

                case "english": return "en";

                case "tamil": return  "ta";

                case "marathi": return  "mr";

                case "bengali": return "bn";

                case "gujarati": return "gu";

                case "punjabi": return  "pa";

                case "abpganga": return "hi";

                default: return "en";


            }}
        else
        {
            return null;
        }

    }
/****return web domain on the base of channel id**/
    public static String getCurrentDomain(){
        // A website URL from the selected channel's config wins whenever it is non-empty; the
        // fixed per-channel bases below apply only without one. selectedChannelConfig must be set
        // on the application, since it is dereferenced before any check.
        String channelId = getCurrentChannelId();
        String dynamicBaseUrl=ABPLiveApplication.getInstance().selectedChannelConfig.getWebsite_url();
        if(!TextUtils.isEmpty(dynamicBaseUrl)){
            return dynamicBaseUrl;
        }
        if (channelId != null)
        {
            switch (channelId)
            {

                case "hindi": return "https://www.newsportal.example/";

                case "english": return "https://news.newsportal.example/";

                case "tamil": return  "https://tamil.newsportal.example/";

                case "marathi": return  "https://marathi.newsportal.example/";

                case "bengali": return "https://bengali.newsportal.example/";

                case "gujarati": return "https://gujarati.newsportal.example/";

                case "punjabi": return  "https://punjabi.newsportal.example/";

                case "abpganga": return "https://www.regionalnews.example/";

                default: return "https://www.newsportal.example/";


            }}
        else
        {
            return null;
        }

    }
/*****CHANNEL name matching with lang id and return id**/
    public static String getLangId()
    {
        // Each channel maps to a fixed numeric id string. English and any unknown id get "1".
        if (getCurrentChannelId() != null)
        {
            switch (getCurrentChannelId())
            {

                case "bengali": return "7";

                case "hindi": return "3";

                case "marathi": return "5";

                case "punjabi": return "519";

                case "gujarati": return "4";

                case "abpganga": return "6";

                default: return "1";


            }}
        else
        {
            return null;
        }

    }
/*****this method set image-view to 4X3 ratio .**/
    public static synchronized void setImageIn4X3_H_ScrollCards(View imageView){
        // Width is the screen width less the 52dp dimension. At 480 dpi that dimension is 156 px,
        // so 1080 gives 924 x 693. A null view is ignored.
        if (imageView==null)return;
        float diff = imageView.getContext().getResources().getDimension(R.dimen.dimen_52dp);
        int deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        double width = (deviceWidth- diff);
        double height = (width/4)*3;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        //put your 4:3 image width.
        layoutParams.height = (int)height;
        layoutParams.width = (int)width;
        //assign back the object to imageView
        imageView.setLayoutParams(layoutParams);
    }
/*****this method set image-view to 4X3 ratio .**/
    public static synchronized void setImageIn4X3_V_ScrollCards(View imageView){
        // Width is the screen width less the 20dp dimension. At 480 dpi: 1080 - 60 = 1020 wide and
        // 765 high.
        if (imageView==null)return;
        float diff = imageView.getContext().getResources().getDimension(R.dimen.dimen_20dp);
        int deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        double width = (deviceWidth-diff);
        double height = (width/4)*3;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        //put your 4:3 image width.
        layoutParams.height = (int)height;
        layoutParams.width = (int)width;
        //assign back the object to imageView
        imageView.setLayoutParams(layoutParams);
    }
    public static synchronized void setImageIn4X3_FullWidth(View imageView){
        if (imageView==null)return;
        imageView.getContext();
        // The full screen width at 4:3: 1080 gives 1080 x 810.
        int deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        double width = (deviceWidth);
        double height = (width/4)*3;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        //put your 4:3 image width.
        layoutParams.height = (int)height;
        layoutParams.width = (int)width;
        //assign back the object to imageView
        imageView.setLayoutParams(layoutParams);
    }
/***set image-view 4X3 for previous imageview width****/
    public static synchronized void changeSmallImageRatio4X3(View imageView){
        // Keeps the view's current width and sets a 4:3 height for it: 200 gives 150. Widths of 2
        // or less return early, which covers 0 and the negative MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2) markers.
        int width = imageView.getLayoutParams().width;
        if (width<=2){
            return;
        }
        double height = (width/4.0)*3.0;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = (int)height;

        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);
    }
    /*****this method set image-view to 4X3 ratio .**/
    public static synchronized void setSangesSumanImageHightwidth(View imageView){
        // Width is the sanges_suman_image_width dimension in pixels, and the height is three
        // quarters of it.
        float width = imageView.getContext().getResources().getDimension(R.dimen.sanges_suman_image_width);
        double height = (width/4.0)*3.0;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        //put your 4:3 image width.
        layoutParams.height = (int)height;
        layoutParams.width = (int)width;
        //assign back the object to imageView
        imageView.setLayoutParams(layoutParams);
    }
    /*****this method set image-view to 1X1 square .**/
    public static synchronized void smallImage1X1(View imageView){
        // A square with both sides equal to the width_115dp dimension; at 480 dpi that is 345 px.
        int height = (int)imageView.getContext().getResources().getDimension(R.dimen.width_115dp);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = height;
        //assign back the object to imageView
        imageView.setLayoutParams(layoutParams);
    }
    /*****this method set image-view to 4X3 ratio .**/
    public static synchronized void smallImage115(View imageView){
        // 4:3 from the width_115dp dimension: 345 px at 480 dpi gives a height of 258.75, stored
        // as 258.
        float width = imageView.getContext().getResources().getDimension(R.dimen.width_115dp);
        double height = (width/4.0)*3.0;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        //put your 4:3 image width.
        layoutParams.height = (int)height;
        layoutParams.width = (int)width;
        //assign back the object to imageView
        imageView.setLayoutParams(layoutParams);
    }
    /*****this method set image-view to a square .**/
    public static synchronized void squareImage(View imageView,double size){
        // The side is 75 percent of the screen width, so 1080 gives 810. size is used only while
        // the stored width is 0 or less.
        int deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (deviceWidth>0)
        {
            //set image side to 75% of the device width.
            layoutParams.width = layoutParams.height = (int) (deviceWidth * 0.75);
        }
        else
            layoutParams.width = layoutParams.height = (int) size;
        //assign back the object to imageView
        imageView.setLayoutParams(layoutParams);
    }


    public static String getLeftRightSwipeText() {
        // Returns the swipe hint in the channel's script. Hindi and abpganga share one string, and
        // unknown ids keep the English default.
        String string = "Swipe Left to read stories";
        switch (Util.getCurrentChannelId()) {
            case "english":
                string = "Swipe Left to read stories";
                break;
            case "hindi":
                string = "\u0916\u092c\u0930\u0947\u0902 \u092a\u0922\u093c\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0932\u0947\u092b\u094d\u091f \u0915\u0940 \u0913\u0930 \u0938\u094d\u0935\u093e\u0907\u092a \u0915\u0930\u0947\u0902";
                break;
            case "bengali":
                string = "\u0996\u09ac\u09b0 \u09aa\u09a1\u09bc\u09a4\u09c7 \u09ac\u09be\u0981 \u09a6\u09bf\u0995\u09c7 \u09b8\u09c7\u09be\u09df\u09be\u0987\u09aa \u0995\u09b0\u09c1\u09a8";
                break;
            case "marathi":
                string = "\u092c\u093e\u0924\u092e\u094d\u092f\u093e \u0935\u093e\u091a\u0923\u094d\u092f\u093e\u0938\u093e\u0920\u0940 \u0921\u093e\u0940\u0915\u0921\u0947 \u0938\u094d\u0935\u093e\u0908\u092a \u0915\u0930\u093e";
                break;
            case "punjabi":
                string = "\u0a16\u0a3c\u0a2c\u0a30\u0a3e\u0a02 \u0a2a\u0a5c\u0a4d\u0a39\u0a28 \u0a32\u0a08 \u0a16\u0a71\u0a2c\u0a47 \u0a2a\u0a3e\u0a38\u0a47 \u0a38\u0a35\u0a3e\u0a08\u0a2a \u0a15\u0a30\u0a4b";
                break;
            case "gujarati":
                string = "\u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0 \u0aae\u0abe\u0a9f\u0ac7 \u0aa1\u0abe\u0aac\u0ac0 \u0aac\u0abe\u0a9c\u0ac1 \u0ab8\u0acd\u0ab5\u0abe\u0a87\u0aaa \u0a95\u0ab0\u0acb";
                break;
            case "abpganga":
                string = "\u0916\u092c\u0930\u0947\u0902 \u092a\u0922\u093c\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0932\u0947\u092b\u094d\u091f \u0915\u0940 \u0913\u0930 \u0938\u094d\u0935\u093e\u0907\u092a \u0915\u0930\u0947\u0902";
                break;
        }
        return string;
    }

    public static synchronized void smallImage145_9X16(View imgView) {
        synchronized (Util.class) {
            // Despite the name, the height is width x 9 / 16, a 16:9 box. The width_145dp
            // dimension at 480 dpi is 435 px, giving a height of 244.
            float widthDp = imgView.getContext().getResources().getDimension(R.dimen.width_145dp);
            double height = (widthDp / 16d) * 9d;
            ViewGroup.LayoutParams params = imgView.getLayoutParams();
            params.height = (int) (height);
            params.width = (int) (widthDp);
            imgView.setLayoutParams(params);

        }
    }
    public static synchronized void smallImage100(View imgView) {
        synchronized (Util.class) {
            // 16:9 from the width_100dp dimension: 300 px at 480 dpi gives a height of 168.
            float widthDp = imgView.getContext().getResources().getDimension(R.dimen.width_100dp);
            double height = (widthDp / 16d) * 9d;
            ViewGroup.LayoutParams params = imgView.getLayoutParams();
            params.height = (int) (height);
            params.width = (int) (widthDp);
            imgView.setLayoutParams(params);

        }
    }
    public static synchronized void setSmallLiveTVSize(View imgView) {
        // Both sides come straight from their dimension resources; no ratio is applied.
        double width = imgView.getContext().getResources().getDimension(R.dimen.small_live_tv_width);
        double height = imgView.getContext().getResources().getDimension(R.dimen.small_live_tv_height);
        ViewGroup.LayoutParams params = imgView.getLayoutParams();
        params.height = (int) (height);
        params.width = (int) (width);
        imgView.setLayoutParams(params);
    }
  public static synchronized void setSquareImageSize(View imgView) {
        // Copies the current width into the height. A MATCH_PARENT or WRAP_CONTENT marker is
        // copied as well, so both sides then use that marker.
        double width = imgView.getLayoutParams().width  ;
        ViewGroup.LayoutParams params = imgView.getLayoutParams();
        params.height = (int) (width);
        params.width = (int) (width);
        imgView.setLayoutParams(params);
    }

    public static synchronized void setImageFullWidthUncutBanner(View imgView) {

        // Full width with a seventh of the screen height; a 2340 px tall screen gives 334 px,
        // since the int division drops the remainder.
        if (imgView == null) return;
        double width;
        width = ABPLiveApplication.getInstance().deviceWidth;
        double height = ABPLiveApplication.getInstance().deviceHeight;
        ViewGroup.LayoutParams params = imgView.getLayoutParams();
        params.height = (int) (height) / 7;
        params.width = (int) (width);
        imgView.setLayoutParams(params);

    }

    public static synchronized void setImageFullWidth16x9(View imgView) {
        synchronized (Util.class) {
            // Full screen width at 16:9: 1080 gives 607.
            if (imgView == null) return;
            double width;
            width = ABPLiveApplication.getInstance().deviceWidth;
            double height = (width / 16d) * 9d;
            ViewGroup.LayoutParams params = imgView.getLayoutParams();
            params.height = (int) (height);
            params.width = (int) (width);
            imgView.setLayoutParams(params);
        }
    }

    /**
     * Same reading steps as loadJSONObjectFromAsset, but returns the raw UTF-8 text, or null on
     * any failure.
     */
    public static String getJSONDataFromConfig(Context context, String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public static Spanned getHtmlFromHtml2(String data) {
        // Every backslash is removed before parsing, so escaped quotes such as \" become plain
        // quotes. Returns styled text, or null for null or empty input.
        if (data != null && !data.isEmpty()) {
            data = data.replace("\\", "");
            Spanned result = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = Html.fromHtml(
                        data, Html.FROM_HTML_MODE_COMPACT);
            } else {
                result = Html.fromHtml(data);
            }

            return result;
        } else {
            return null;
        }


    }

    public static String removeDoubleQuotes(String data) {
        // Removes every backslash and keeps the quotes themselves: \"a\" becomes "a". A null input
        // stays null.
        return data == null ? null : data.replace("\\", "");
    }

    /**
     * Treats only some cellular technologies as slow. Wi-Fi and Ethernet are never slow, and
     * anything unknown counts as not slow.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static boolean isNetworkSlow(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if (cm == null) {
                return false;
            }
            // With no active network the capabilities come back null, and the method ends with
            // false.
            final Network n = cm.getActiveNetwork();
            final NetworkCapabilities nc = cm.getNetworkCapabilities(n);
            // Checks the transport of the active network
            if (nc != null) {
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        // From API 24, reading the data network type needs READ_PHONE_STATE;
                        // without that grant the connection counts as not slow.
                        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                            return false;
                        if (mTelephonyManager == null) {
                            return false;
                        }
                        // The int is a TelephonyManager network type code, which checkNetworkType
                        // sorts into slow or not.
                        return checkNetworkType(mTelephonyManager.getDataNetworkType());
                    } else {
                        if (mTelephonyManager == null) {
                            return false;
                        }
                        return checkNetworkType(mTelephonyManager.getNetworkType());
                    }
                } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return false;
                } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return false;
                }
            }

        } else {
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    // Before API 23 only the active network's subtype is checked. Three older
                    // cellular types are slow, and every other subtype, Wi-Fi included, is not.
                    switch (activeNetwork.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            return true;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return false;
                        default:
                            return false;
                    }
                }
            }
        }
        return false;
    }

    public static String getResponseVideo(String httpResponseContent) {
        String responseVideoData = httpResponseContent;
        try {
            JSONObject responseObj = new JSONObject(httpResponseContent);
            // The object is unwrapped only when "content" is its sole key, so {"content": {...}}
            // yields the inner object's text. Anything else, or unparsable input, comes back
            // unchanged.
            if (responseObj.length() == 1 && responseObj.has("content")) {
                responseVideoData = responseObj.getJSONObject("content").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseVideoData;
    }

    public static JSONObject getResponsePhoto(JSONObject obj) {
        JSONObject responseVideoData = obj;
        try {
            // Same rule as getResponseVideo, on an already-parsed object. A "content" value that
            // is not an object is logged, and the original is returned.
            if (obj.length() == 1 && obj.has("content")) {
                responseVideoData = obj.getJSONObject("content");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseVideoData;
    }

    public static String getUserIDforReco() {
        String userID ;
        try {
            // Uses the signed-in Firebase user's email. With no user, or on any failure, it falls
            // back to the device's ANDROID_ID.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                userID = FirebaseAuth.getInstance().getCurrentUser().getEmail();
            } else {
                userID = getDeviceID();
            }
        } catch (Exception e) {
            userID = getDeviceID();
        }
        return userID;
    }

    /**
     * Returns the device's ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceID() {

        String device_id;
        // ANDROID_ID is read through the application's content resolver and logged at debug level
        // when present.
        device_id = Settings.Secure.getString(ABPLiveApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device_id != null) {
            Log.d("device_id", device_id);
        }

        return device_id;
    }

    public static String getCurrentTime() {
        // The 'Z' is a literal letter, not a zone offset. The time itself is in the device's
        // default time zone and locale.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        return sdf.format(cal.getTime());
    }

    public static Map getHeaderForReconsendAPI() {
        // A raw Map holds the fixed headers for the recommendation API: keep-alive, the auth token
        // constant, and deflate encoding.
        Map hdr = new HashMap();
        hdr.put("Connection", "keep-alive");
        hdr.put("Auth-Token", com.gardania.starnews.hin.AbpManch.Utilities.Constants.RecoSense.AUTH_TOKEN);
        hdr.put("Accept-Encoding", "deflate");
        return hdr;
    }

    public static String removedMS_AuthToken(String token) {
        try {
            // Keeps the part before the first ".": "abc.def.ghi" gives "abc". Without a "."
            // indexOf is -1, substring throws, and the result is "". Null gives "" too.
            int pos = token.indexOf(".");
            return token.substring(0, pos);
        } catch (Exception e) {
            return "";
        }
    }

    public static synchronized void setImage4X3X2(View imgView) {
        synchronized (Util.class) {
            // Width is half the screen width, divided as ints first: 1081 px gives 540 and a
            // height of 405.
            if (imgView == null) return;
            float widthDp = imgView.getContext().getResources().getDimension(R.dimen.dimen_52dp);

            widthDp = ABPLiveApplication.getInstance().deviceWidth / 2;
            double height = (widthDp / 4d) * 3d;
            ViewGroup.LayoutParams params = imgView.getLayoutParams();
            params.height = (int) (height);
            params.width = (int) (widthDp);
            imgView.setLayoutParams(params);

        }
    }

    public static synchronized void setImage4X3FullWidth(View imgView) {
        synchronized (Util.class) {
            if (imgView == null) return;
            // Full screen width at 4:3: 1080 gives 810.
            float widthDp = ABPLiveApplication.getInstance().deviceWidth;
            double height = (widthDp / 4d) * 3d;
            ViewGroup.LayoutParams params = imgView.getLayoutParams();
            params.height = (int) (height);
            params.width = (int) (widthDp);
            imgView.setLayoutParams(params);

        }
    }

    public static synchronized void setImage4X3(View imgView) {
        synchronized (Util.class) {
            if (imgView == null) return;
            // Width is the screen width less the dp_20 dimension. At 480 dpi: 1020 wide, 765 high.
            final float padding = imgView.getContext().getResources().getDimension(R.dimen.dp_20);
            float widthDp = ABPLiveApplication.getInstance().deviceWidth - padding;
            double height = (widthDp / 4d) * 3d;
            ViewGroup.LayoutParams params = imgView.getLayoutParams();
            params.height = (int) (height);
            params.width = (int) (widthDp);
            imgView.setLayoutParams(params);

        }
    }


    public static void shareTwitter(Object obj, Activity context, String contentType, String contentID) {

        try {
            String mContent = "";
            String mDownloadUrl = "";
            HashMap<String, Object> eventHashMap = new HashMap<>();
            eventHashMap.put("content_id", contentID);
            eventHashMap.put("page_id", contentType);
            eventHashMap.put("share_to", "twitter");

            eventHashMap.put("language_selected", Util.getCurrentChannelId());
            // The share is reported to the analytics SDK before the link is built, so it is
            // counted even if creating the link fails later.
            Util.mediaEventCM(contentID, "share_item", eventHashMap);

            if (obj instanceof NewsDetailModel) {
                mDownloadUrl = ((NewsDetailModel) obj).getWebsite_url();
                mContent = Util.nulltoConvertString(((NewsDetailModel) obj).getTitle());
            }
            if (obj instanceof ImageGalleryDetailModel) {
                mDownloadUrl = ((ImageGalleryDetailModel) obj).getWebsite_url();
                mContent = Util.nulltoConvertString(((ImageGalleryDetailModel) obj).getTitle());
            }
            if (obj instanceof FeaturedNews) {
                mDownloadUrl = ((FeaturedNews) obj).getWebsiteUrl() != null ? ((FeaturedNews) obj).getWebsiteUrl() : ((FeaturedNews) obj).getPermalinks();
                mContent = Util.nulltoConvertString(((FeaturedNews) obj).getTitle());
            }

            // SHARE_TWITTER routes the result through the Twitter branch of getShortDynamicLink. An obj
            // of any other type leaves the URL and title as empty strings.
            getShortDynamicLink(mDownloadUrl, context, SHARE_TWITTER, mContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void mediaEventCM(String content_id, String videoViewEnd, HashMap eventHashMap) {
        // Every event goes out with the video content type, whatever the content, and the second
        // argument is used as the event name. A null content_id sends nothing.
        if (content_id != null) {
            MediaEvent mEvent = new MediaEvent(content_id, CMSDKTypes.ContentType.video, videoViewEnd, eventHashMap);
            CMSDKManager.getInstance().reportEvent(mEvent);
        }
    }

    public static String nulltoConvertString(String param) {
        // Both null and "" become "", so the result is safe to concatenate or compare.
        return (!TextUtils.isEmpty(param) ? param : "");
    }

    public static void getShortDynamicLink(String url, Activity activity, int shareType, String content) {
        // Asks Firebase Dynamic Links for a short link wrapping url, with Android, iOS and
        // campaign parameters, and does the actual sharing in the completion callback. The
        // listener is registered with the activity, so Firebase drops it when the activity stops,
        // and a slow request then shares nothing. A null url makes Uri.parse throw before any
        // request is made.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(url))
                .setDomainUriPrefix("https://share-link.example")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("com.gardania.starnews.hin")
                                .build())
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                                .setAppStoreId("YOUR_APP_STORE_ID").build())
                .setGoogleAnalyticsParameters(new DynamicLink.GoogleAnalyticsParameters.Builder()
                        .setSource("app")
                        .setMedium("sharebutton")
                        .setCampaign("appreferral")
                        .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            Uri shortDeepLink = task.getResult().getShortLink();
                            String shareMessage;
                            // The share type picks the share target: 0 opens the system chooser,
                            // 1 targets the com.whatsapp package, 2 opens the Facebook share
                            // dialog and 3 targets Twitter. Any other value builds the short link
                            // and then does nothing.
                            switch (shareType) {
                                case SHARE_GENERAL:
                                    // The message is content, a run of line breaks, the short
                                    // link, another run, and a fixed signature. The subject holds
                                    // the content alone.
                                    shareMessage = content + "\r\r\n\n" + shortDeepLink + "\r\r\n\n" + "-Shared via Daily News App ";
                                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, content);
                                    activity.startActivity(Intent.createChooser(shareIntent, "Share Text"));
                                    break;

                                case SHARE_WHATSAPP:
                                    try {
                                        shareMessage = content + "\r\r\n\n" + shortDeepLink + "\r\r\n\n" + "-Shared via Daily News App ";
                                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, content);
                                        sendIntent.setType("text/plain");
                                        // setPackage limits the send to that one app. When it is
                                        // not installed, startActivity throws
                                        // ActivityNotFoundException, and the reader gets a toast.
                                        sendIntent.setPackage("com.whatsapp");
                                        activity.startActivity(sendIntent);
                                    } catch (ActivityNotFoundException e) {

                                        Toast.makeText(activity.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case SHARE_FACEBOOK:
                                    // The Facebook dialog receives the original url, not the short
                                    // link, and no text, which is why shareFacebook passes null as
                                    // content.
                                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                            .setContentUrl(Uri.parse(url))
                                            .build();
                                    new ShareDialog(activity).show(linkContent);
                                    break;

                                case SHARE_TWITTER:
                                    boolean twitterInstalled = false;
                                    String str = content + "\r\r\n\n" + shortDeepLink + "\r\r\n\n" + "-Shared via Daily News App ";
                                    Intent tweetIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    tweetIntent.putExtra(android.content.Intent.EXTRA_TEXT, str);
                                    tweetIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, content);
                                    tweetIntent.setType("*/*");

                                    final PackageManager pm = activity.getPackageManager();
                                    final List<ResolveInfo> lract = pm.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (final ResolveInfo ri : lract) {
                                        if (ri.activityInfo.packageName.startsWith("com.twitter.android")) {
                                            tweetIntent.setClassName(
                                                    ri.activityInfo.packageName,
                                                    ri.activityInfo.name);
                                            twitterInstalled = true;
                                            break;
                                        }
                                    }
                                    if (twitterInstalled) {
                                        activity.startActivity(tweetIntent);
                                    } else {
                                        // Without the app, the same text is URL-encoded into the
                                        // tweet composer's web address and opened with
                                        // ACTION_VIEW.
                                        Intent webTweetIntent = new Intent();
                                        webTweetIntent.putExtra(Intent.EXTRA_TEXT, str);
                                        webTweetIntent.setAction(Intent.ACTION_VIEW);
                                        webTweetIntent.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + urlEncode(str)));
                                        activity.startActivity(webTweetIntent);
                                    }
                                    break;

                            }
                        } else {
                            // A failed link request shows a no-connection toast when offline, and
                            // a generic error toast otherwise.
                            if (!Util.isNetworkAvailables(activity)) {
                                Toast.makeText(activity.getApplicationContext(), "You don't have internet connection", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    /**
     * UTF-8 is a charset every Java platform must support, so the catch branch is not expected to
     * run. URLEncoder turns spaces into "+".
     */
    private static String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.wtf("Util-->>", "UTF-8 should always be supported", e);
            return "";
        }
    }



    /**
     * Shared by makeIconFlip. initHandler creates it on the thread of the first call and clears
     * its pending callbacks on each later call, so only one flip loop runs at a time.
     */
    private static Handler mHandler;
    /**
     * Counts finished close animations. Odd counts show the English icon and even ones the channel
     * bitmap. Reset to 0 on every makeIconFlip call.
     */
    private static int flipCounter = 0;

    /**
     * method to check internet connection availability
     */

    public static boolean isNetworkAvailables(Context ctx) {
        // isConnectedOrConnecting also counts a network that is still connecting. Any failure,
        // such as a missing permission, answers false.
        try {
            ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = mgr != null ? mgr.getActiveNetworkInfo() : null;
            return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
        } catch (Exception e) {
            return false;
        }
    }


    public static void shareWhatsapp(Object object, Activity ctx, String parentId, String eventId) {
        try {
            // Reports the share, picks URL and title from whichever of the three model types
            // object is, and asks for a short link aimed at the WhatsApp package.
            HashMap<String,String> newHashMap = new HashMap<>();
            newHashMap.put("content_id",eventId);
            newHashMap.put("page_id", parentId);
            newHashMap.put("share_to","whatsapp");
            newHashMap.put("language_selected", getCurrentChannelId());
            mediaEventCM(eventId,"share_item",newHashMap);
            String URL = "";
            String title = "";
            if (object instanceof NewsDetailModel) {
                URL = ((NewsDetailModel) object).getWebsite_url();
                title = nulltoConvertString(((NewsDetailModel) object).getTitle());
            }
            if (object instanceof ImageGalleryDetailModel) {
                URL = ((ImageGalleryDetailModel) object).getWebsite_url();
                title = nulltoConvertString(((ImageGalleryDetailModel) object).getTitle());
            }
            if (object instanceof FeaturedNews) {
                URL = ((FeaturedNews) object).getWebsiteUrl() != null ? ((FeaturedNews) object).getWebsiteUrl() : ((FeaturedNews) object).getPermalinks();
                title = nulltoConvertString(((FeaturedNews) object).getTitle());
            }
            getShortDynamicLink(URL, ctx, SHARE_WHATSAPP, title);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareFacebook(Object object, Activity ctx, String parentId, String eventId) {
        // There is no try block here, so exceptions from the analytics call or from building the
        // link reach the caller.
        HashMap<String,String> newHashMap = new HashMap<>();
        newHashMap.put("content_id",eventId);
        newHashMap.put("page_id", parentId);
        newHashMap.put("share_to","facebook");
        newHashMap.put("language_selected", getCurrentChannelId());
        mediaEventCM(eventId,"share_item",newHashMap);
        String URL = "";
        if (object instanceof NewsDetailModel) {
            URL = ((NewsDetailModel) object).getWebsite_url();
        }
        if (object instanceof ImageGalleryDetailModel) {
            URL = ((ImageGalleryDetailModel) object).getWebsite_url();
        }
        if (object instanceof FeaturedNews) {
            URL = ((FeaturedNews) object).getWebsiteUrl() != null ? ((FeaturedNews) object).getWebsiteUrl() : ((FeaturedNews) object).getPermalinks();
        }
        getShortDynamicLink(URL, ctx, SHARE_FACEBOOK, null);
    }

    public static void shareNews(String category, Object object, Activity ctx, String parentId, String eventId) {
        try {
            // Reports the share as "others" and opens the system chooser through SHARE_GENERAL.
            // When ctx is a BaseActivity, a Firebase "Share" event labelled channel:category is
            // sent with the item's id as well.
            HashMap<String,String> newHashMap = new HashMap<>();
            newHashMap.put("content_id",eventId);
            newHashMap.put("page_id", parentId);
            newHashMap.put("share_to","others");
            newHashMap.put("language_selected", getCurrentChannelId());
            mediaEventCM(eventId,"share_item",newHashMap);
            String URL = "";
            String title = "";
            BaseActivity baseActivity = null;
            if (ctx instanceof BaseActivity) {
                baseActivity = (BaseActivity) ctx;
            }
            if (object instanceof NewsDetailModel) {
                URL = ((NewsDetailModel) object).getWebsite_url();
                title = nulltoConvertString(((NewsDetailModel) object).getTitle());
                if (baseActivity != null)
                    baseActivity.sendFirebaseEvents(getCurrentChannelId() + ":" + category, "Share", ((NewsDetailModel) object).getId());
            }
            if (object instanceof ImageGalleryDetailModel) {
                URL = ((ImageGalleryDetailModel) object).getWebsite_url();
                title = nulltoConvertString(((ImageGalleryDetailModel) object).getTitle());
                if (baseActivity != null)
                    baseActivity.sendFirebaseEvents(getCurrentChannelId() + ":" + category, "Share", ((ImageGalleryDetailModel) object).getId());
            }
            if (object instanceof FeaturedNews) {
                URL = ((FeaturedNews) object).getWebsiteUrl() != null ? ((FeaturedNews) object).getWebsiteUrl() : ((FeaturedNews) object).getPermalinks();
                title = nulltoConvertString(((FeaturedNews) object).getTitle());
                if (baseActivity != null)
                    baseActivity.sendFirebaseEvents(getCurrentChannelId() + ":" + category, "Share", ((FeaturedNews) object).getId());
            }
            getShortDynamicLink(URL, ctx, SHARE_GENERAL, title);
        } catch (ActivityNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getNameAbpOriginals() {
        // Puts the brand in front of a word in the channel's script. Marathi, Hindi and abpganga
        // share one escaped string, and unknown ids keep the English text.
        String name = "ABP Originals";
        switch (Util.getCurrentChannelId()) {
            case "marathi":
                name = "ABP \u0913\u0930\u093f\u091c\u0928\u0932\u094d\u0938";
                break;
            case "hindi":
            case "abpganga":
                name = "ABP \u0913\u0930\u093f\u091c\u0928\u0932\u094d\u0938";
                break;
            case "english":
                name = "ABP Originals";
                break;
            case "bengali":
                name = "ABP \u0985\u09b0\u09bf\u099c\u09bf\u09a8\u09cd\u09af\u09be\u09b2\u09b8";
                break;
            case "punjabi":
                name = "ABP \u0a13\u0a30\u0a40\u0a1c\u0a3c\u0a28\u0a32";
                break;
            case "gujarati":
                name = "ABP \u0a93\u0ab0\u0ac0\u0a9c\u0aa8\u0ab2";
                break;
            default:
                name = "ABP Originals";
        }
        return name;
    }

    public static String getNameTVShows() {
        // English returns "TV shows" with a lowercase s, unlike the "TV Shows" default.
        String name = "TV Shows";
        switch (Util.getCurrentChannelId()) {
            case "marathi":
                name = "\u091f\u0940\u0935\u094d\u0939\u0940 \u0936\u094b";
                break;
            case "hindi":
                name = "\u091f\u0940\u0935\u0940 \u0936\u094b";
                break;
            case "english":
                name = "TV shows";
                break;
            case "bengali":
                name = "\u099f\u09bf\u09ad\u09bf \u09b6\u09c7\u09be";
                break;
            case "punjabi":
                name = "\u0a1f\u0a40\u0a35\u0a40 \u0a36\u0a4b\u0a05\u0a5b";
                break;
            case "gujarati":
                name = "\u0a9f\u0ac0\u0ab5\u0ac0 \u0ab6\u0acb";
                break;
            case "abpganga":
                name = "\u091f\u0940\u0935\u0940 \u0936\u094b";
                break;
            default:
                name = "TV Shows";
        }
        return name;
    }

    public static String getNameVideos() {
        // Hindi and abpganga share one escaped label, and English and unknown ids get "Videos".
        String name = "Videos";
        switch (Util.getCurrentChannelId()) {
            case "marathi":
                name = "\u0935\u094d\u0939\u093f\u0921\u0940\u0913";
                break;
            case "hindi":
                name = "\u0935\u0940\u0921\u093f\u092f\u094b";
                break;
            case "english":
                name = "Videos";
                break;
            case "bengali":
                name = "\u09ad\u09bf\u09a1\u09bf\u0993";
                break;
            case "punjabi":
                name = "\u0a35\u0a40\u0a21\u0a3f\u0a13\u0a5b";
                break;
            case "gujarati":
                name = "\u0ab5\u0ac0\u0aa1\u0abf\u0aaf\u0acb";
                break;
            case "abpganga":
                name = "\u0935\u0940\u0921\u093f\u092f\u094b";
                break;
            default:
                name = "Videos";
        }
        return name;
    }

    public static String getNamePodcast() {
        // Only Hindi has its own label; every other channel keeps "Podcast".
        String uploadContent = "Podcast";
        switch (Util.getCurrentChannelId()) {
            case "hindi":
                uploadContent = "\u092a\u0949\u0921\u0915\u093e\u0938\u094d\u091f";
                break;
            case "english":
                uploadContent = "Podcast";
                break;
        }
        return uploadContent;
    }

    public static String getBarcID(){
        // Returns the fixed id string for the channel. English and Hindi use the default value,
        // which unknown ids keep as well.
        String barcId = "765529";

        switch (getCurrentChannelId()) {
            case "bengali":
                barcId = "765530";
                break;
            case "english":
                barcId = "765529";
                break;
            case "hindi":
                barcId = "765529";
                break;
            case "marathi":
                barcId = "765531";
                break;
            case "punjabi":
                barcId = "765533";
                break;
            case "abpganga":
                barcId = "796944";
                break;
            case "gujarati":
                barcId = "765532";
                break;

        }
        return barcId;
    }

    public static String getBarcLanguage(){
        // Same channel scheme as getBarcID. English, Hindi and unknown ids keep "LIVE".
        String language = "LIVE";
        switch (getCurrentChannelId()) {
            case "bengali":
                language = "ANANDA";
                break;
            case "english":
                language = "LIVE";
                break;
            case "hindi":
                language = "LIVE";
                break;
            case "marathi":
                language = "MAJHA";
                break;
            case "abpganga":
                language = "GANGA";
                break;
            case "gujarati":
                language = "ASMITA";
                break;
            case "punjabi":
                language = "SANJHA";
                break;

        }
        return language;
    }
    public static ColombiaAdIdModel getColumbiaAdsObject(String langId,String CategoryId){

        try {
            ColombiaAdIdModel mColombiaAdModel = new ColombiaAdIdModel();
            // The looked-up object is not read. The call only makes a missing langId throw
            // JSONException, which ends with null; a present key returns a model with zero ids and
            // an empty section id.
            ABPLiveApplication.getInstance().newAdsIdJsonObj.getJSONObject(langId);
            mColombiaAdModel.setCategoryPageContentOrCarouselAdId(0L);
            mColombiaAdModel.setColombiaSectionId("");
            mColombiaAdModel.setDetailPageContentAdId(0L);
            mColombiaAdModel.setHomeContentOrCarouselAdId(0L);
            return mColombiaAdModel;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String getNameMustWatch() {
        // Always returns the same uppercase text, whatever the channel.
        return "Must watch".toUpperCase();
    }

    public static String getNameUncutShows(){
        // Always returns "SHOWS", whatever the channel.
        String nameUncutShows = "SHOWS";
        return nameUncutShows.toUpperCase();
    }

    public static String getNameRecentUpload() {
        // English and unknown ids keep the uppercase English text; Hindi and abpganga share one
        // escaped label.
        String uploadContent = "Recently uploaded".toUpperCase();
        switch (Util.getCurrentChannelId()) {
            case "hindi":
                uploadContent = "\u0924\u0941\u0930\u0902\u0924 \u0905\u092a\u0932\u094b\u0921 \u0939\u0941\u0906";
                break;
            case "abpganga":
                uploadContent = "\u0924\u0941\u0930\u0902\u0924 \u0905\u092a\u0932\u094b\u0921 \u0939\u0941\u0906";
                break;
            case "english":
                uploadContent = "Recently uploaded".toUpperCase();
                break;
            case "bengali":
                uploadContent = "\u09b8\u09ae\u09cd\u09aa\u09cd\u09b0\u09a4\u09bf \u0986\u09aa\u09b2\u09c7\u09be\u09a1 \u09b9\u0993\u09df\u09be";
                break;
            case "punjabi":
                uploadContent = "\u0a39\u0a41\u0a23\u0a47 \u0a05\u0a2a\u0a32\u0a4b\u0a21 \u0a15\u0a40\u0a24\u0a3e";
                break;
            case "gujarati":
                uploadContent = "\u0ab9\u0abe\u0ab2\u0aae\u0abe\u0a82 \u0a9c \u0a85\u0aaa\u0ab2\u0acb\u0aa1 \u0a95\u0ab0\u0ac7\u0ab2";
                break;
            case "marathi":
                uploadContent = "\u0928\u0941\u0915\u0924\u0947\u091a \u0905\u092a\u0932\u094b\u0921 \u0915\u0947\u0932\u0947\u0932\u0947";
                break;
        }
        return uploadContent;
    }
    public static String getNameAllEpisodes() {
        // Hindi and abpganga share one escaped label. English and unknown ids keep "ALL EPISODES".
        String episodes = "All Episodes".toUpperCase();
        switch (Util.getCurrentChannelId()) {
            case "hindi":
                episodes = "\u0938\u092d\u0940 \u090f\u092a\u093f\u0938\u094b\u0921";
                break;
            case "abpganga":
                episodes = "\u0938\u092d\u0940 \u090f\u092a\u093f\u0938\u094b\u0921";
                break;
            case "marathi":
                episodes = "\u0938\u0930\u094d\u0935 \u092d\u093e\u0917";
                break;
            case "english":
                episodes = "All Episodes".toUpperCase();
                break;
            case "bengali":
                episodes = "\u09b8\u09ac \u098f\u09aa\u09bf\u09b8\u09c7\u09be\u09a1";
                break;
            case "punjabi":
                episodes = "\u0a38\u0a3e\u0a30\u0a47 \u0a10\u0a2a\u0a40\u0a38\u0a4b\u0a21";
                break;
            case "gujarati":
                episodes = "\u0aa4\u0aae\u0abe\u0aae \u0a8f\u0aaa\u0abf\u0ab8\u0acb\u0aa1\u0acd\u0ab8";
                break;
        }
        return episodes;
    }

    public static ArrayList<String> clearHighlights(String[] array) {
        // Removes carriage returns and line feeds inside each item and drops items left empty:
        // "a\r\n" becomes "a", and "\n" is dropped. A string of spaces is kept, since only
        // emptiness is tested.
        ArrayList<String> highlightList = new ArrayList<>();
        for (String res : array) {
            String tempResult = res.replaceAll("\\r", "");
            tempResult = tempResult.replaceAll("\\n", "");
            if (!TextUtils.isEmpty(tempResult)) {
                highlightList.add(tempResult);
            }
        }
        return highlightList;
    }

    /**
     * method to for icon language flipping
     */
    public static void makeIconFlip(final ImageView imageView, final Context ctx) {
        if (imageView == null)
            return;
        try {
            // Resetting the counter makes every new loop start by showing the English icon on its
            // first flip.
            flipCounter = 0;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The loop stops itself once the context is a finishing or destroyed activity,
                    // so it never animates a closed screen. A context that is not an activity
                    // never stops it this way.
                    if (ctx instanceof Activity && (((Activity) ctx).isFinishing() || ((Activity) ctx).isDestroyed())) {
                        return;
                    }
                    // The icon squashes to zero height, swaps its image at that midpoint, then
                    // grows back, which looks like a vertical flip.
                    final ObjectAnimator closeAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0f);
                    final ObjectAnimator openAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1f);
                    closeAnimator.setInterpolator(new DecelerateInterpolator());
                    openAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    closeAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            flipCounter++;
                            // The first flip shows the English drawable and the second restores
                            // the channel bitmap from the application, alternating from then on.
                            if (flipCounter % 2 != 0) {
                                imageView.setImageResource(R.drawable.english_flip);
                            } else {
                                imageView.setImageBitmap(ABPLiveApplication.getInstance().channelIconImage);
                            }
                            openAnimator.start();
                        }
                    });
                    closeAnimator.start();
                    // The runnable reposts itself every 5 seconds. It stops when its activity
                    // closes, or when initHandler clears the handler on the next makeIconFlip call.
                    mHandler.postDelayed(this, 5 * 1000);
                }
            };
            // initHandler must run before the first post. It either creates the handler on the
            // calling thread's Looper, so this needs a Looper thread such as the main one, or
            // clears the previous loop's callbacks.
            initHandler();
            mHandler.post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Handler initHandler() {
        // Clearing all callbacks and messages cancels any earlier flip loop; a new handler is
        // created only on first use.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            return mHandler;
        } else {
            mHandler = new Handler();
            return mHandler;
        }
    }

    /**
     * Returns the flip icon for the current channel.
     */
    private static int getImageResourceforChannelSelection(Context ctx) {
        // Maps each channel to its flip drawable, with the English one for unknown ids.
        switch (getCurrentChannelId()) {
            case "hindi":
                return R.drawable.hindi_flip;
            case "marathi":
                return R.drawable.marathi_flip;
            case "abpganga":
                return R.drawable.ganga_flip;
            case "english":
                return R.drawable.english_flip;
            case "bengali":
                return R.drawable.bengali_flip;
            case "gujarati":
                return R.drawable.gujrati_flip;
            case "punjabi":
                return R.drawable.punjabi_flip;
        }
        return R.drawable.english_flip;
    }

    public static <T>ArrayList<T> convertJsonArrayToArray(JSONArray jsonArray, Type type){
        // type must describe the whole list type, for example one built with Gson's TypeToken for
        // ArrayList<T>. Gson fills the list from the array's text. A null array gives null, and
        // Gson errors propagate.
        if(null == jsonArray) return null;
        Gson gson = new Gson();
        return gson.fromJson(jsonArray.toString(),type);
    }

    public static void changeColor (ImageView imageView, Context context){
        // Does nothing in day mode, and does not clear a tint set earlier. In night mode it tints
        // the icon black with SRC_ATOP.
        if(!SharedPreferenceAbp.getBooolean("NIGHTMODE",context)){
            return;
        }
        int color = context.getResources().getColor(R.color.black);
        PorterDuff.Mode mode=PorterDuff.Mode.SRC_ATOP;
        imageView.setColorFilter(color,mode);
    }
    public static void setBottomNightModeIcon(BottomNavigationView bottomNavigationView,Context context){
        // In night mode each known bottom item gets its night icon. Items with other ids, and
        // every item in day mode, keep their current icons.
        if(!SharedPreferenceAbp.getBooolean("NIGHTMODE",context)){
            return;
        }

        Menu menu=bottomNavigationView.getMenu();
        for (int i=0; i<menu.size(); i++) {
            MenuItem mi= menu.getItem(i);
            switch (mi.getItemId()){
                case R.id.menu_home:
                    mi.setIcon(R.drawable.bottom_home_night_new);
                    break;
                case R.id.menu_livetv:
                    mi.setIcon(R.drawable.bottom_live_night_new);
                    break;
                case R.id.menu_video:
                    mi.setIcon(R.drawable.bottom_video_night_new);
                    break;
                case R.id.menu_podcast:
                    mi.setIcon(R.drawable.podcast_dark);
                    break;
                case R.id.menu_menu:
                    mi.setIcon(R.drawable.bottom_menu_night_new);
                    break;

            }

        }
    }
    public static void setNightModeIcon(ImageView imageView,Context context){
        // Swaps the night drawable only for three known header icons, matched by view id. Other
        // views and day mode are left unchanged.
        if(!SharedPreferenceAbp.getBooolean("NIGHTMODE",context)){
            return;
        }
        switch (imageView.getId()){
            case R.id.abplogoNameIcon:
                imageView.setImageResource(R.drawable.abp_with_arrow_nightmode);
                break;
            case R.id.liveTvIcon:
                imageView.setImageResource(R.drawable.top_livetv_night_new);
                break;
            case R.id.notificationImageView:
                imageView.setImageResource(R.drawable.top_notification_night_new);
                break;

        }


    }

    public static void changeColorInArticleDetailFontIcon(ImageView imageView,Context context,boolean isFontIconSelected){
        // In night mode the icon is tinted black, or with the selected colour when
        // isFontIconSelected is true.
        if(!SharedPreferenceAbp.getBooolean("NIGHTMODE",context)){
            return;
        }
        int color = context.getResources().getColor(R.color.black);
        if(isFontIconSelected){
            color =context.getResources().getColor(R.color.font_icon_selected_color);
        }
        PorterDuff.Mode mode=PorterDuff.Mode.SRC_ATOP;
        imageView.setColorFilter(color,mode);
    }
    public static String getSlugFromUrl(String url){
        // Returns the path segment before the last one: "a/b/slug/123" becomes "a/b/slug", then
        // "slug". With a trailing slash, "a/b/slug/" also gives "slug". Without any "/", substring
        // throws, and the result is null.
        String slug="";
        try {
            url = url.substring(0,url.lastIndexOf("/"));
            slug = url.substring(url.lastIndexOf("/")+1);
        }catch (Exception e){
            return null;
        }
        return slug;
    }


    public static String getInboxTime(String time)
    {
        // The input is read as a time in the IST zone, with 'Z' as a literal letter. The output
        // uses the device's default zone and locale, as day-month-two-digit-year and a 12-hour
        // time. A parse failure returns "".
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        inputFormat.setTimeZone(TimeZone.getTimeZone("IST"));

        String outputPattern = "dd-MM-yy hh:mm a";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date = null;
        String str = "";
        try
        {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
            return str;
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static boolean isVisible(final View view) {
        // A view counts as visible when it is shown and its on-screen rectangle overlaps the
        // display.
        if (view == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        final Rect actualPosition = new Rect();
        view.getGlobalVisibleRect(actualPosition);
        final Rect screen = new Rect(0, 0, Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
        // intersect also shrinks actualPosition to the overlap; only the boolean is used. The
        // screen is the system display size, so a view in a smaller window is compared against the
        // whole display.
        return actualPosition.intersect(screen);
    }

    public static void addAudioPlayerItemToList(JSONArray jsonArray, String categoryLabel, ArrayList<VideoAudioItemModel>
            mList, String slug, boolean cardType, String bannerImage, Gson localGson, String adSLot, String adID) throws JSONException {
        // Parses up to ten podcast items from jsonArray and appends cards to mList in a fixed
        // order: an optional banner header, the items card, a card of type 17, and then an
        // optional ad.
        ArrayList<FeaturedNews> mAudioItemModels = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            FeaturedNews mVideoListItemModel = localGson.fromJson(jsonArray.getJSONObject(i).toString(), FeaturedNews.class);
            mVideoListItemModel.setCategoryLabel(categoryLabel);
            if (slug != null) {
                mVideoListItemModel.setSlug(slug);
            }
            if (bannerImage != null) {
                mVideoListItemModel.setBanner_url(bannerImage);
            }
            mVideoListItemModel.setParentSection("podcast");
            mVideoListItemModel.setCardTypeNum(16);
            mVideoListItemModel.setAbpvodcms_audio_url(mVideoListItemModel.getAudio_url());
            mAudioItemModels.add(mVideoListItemModel);
            // The break after adding index 9 caps the card at ten items.
            if (i == 9)
                break;
        }

        // The banner header card is added only with a non-empty bannerImage and a non-null list.
        if(!TextUtils.isEmpty(bannerImage)) {
            if (mList != null) {
                VideoAudioItemModel mitem = new VideoAudioItemModel();
                mitem.setCardType(10);
                mitem.setHeaderImageUrl(bannerImage);
                mList.add(mitem);
            }
        }

        // From here mList is used without a null check, so callers must pass a list.
        VideoAudioItemModel mitem = new VideoAudioItemModel();
        mitem.setCardType(13);
        mitem.setFeaturedNews(mAudioItemModels);
        mList.add(mitem);

        VideoAudioItemModel videoAudioItemModel1 = new VideoAudioItemModel();
        videoAudioItemModel1.setCardType(17);
        mList.add(videoAudioItemModel1);

        // The ad card takes its slot and id from newAdsIdJsonObj. A missing entry throws
        // JSONException to the caller after the earlier cards have been added.
        if (adSLot != null) {
            VideoAudioItemModel videoAudioModel = new VideoAudioItemModel();
            videoAudioModel.setTime(String.valueOf(new Date().getTime()));
            videoAudioModel.setCardType(6);
            videoAudioModel.setAbpLiveAdsModel(getBannerAdObject(adSLot, adID, videoAudioModel.getTime()));
            mList.add(videoAudioModel);
        }
    }

    public static ABPLiveAdsModel getBannerAdObject(String adSlot, String adID, String time) throws JSONException {
        // Reads newAdsIdJsonObj[adSlot][adID] and copies its id, size and code. A missing key or
        // field throws JSONException. The custom tag joins time, slot and id, so two ads of the
        // same slot made in different milliseconds get different tags.
        ABPLiveAdsModel adsModel = new ABPLiveAdsModel();
        JSONObject jsonObject = ABPLiveApplication.getInstance().newAdsIdJsonObj.getJSONObject(adSlot).getJSONObject(adID);
        adsModel.setAdsId(jsonObject.getString("adsId"));
        adsModel.setAdsWidth(jsonObject.getInt("adsWidth"));
        adsModel.setAdsHeight(jsonObject.getInt("adsHeight"));
        adsModel.setAdsCode(jsonObject.getString("adsCode"));
        adsModel.setCustomTag(time + adSlot + adID);
        return adsModel;
    }

    public static ABPLiveAdsModel getBannerAdObjectWVCenter(String adSlot, String adID, String time) throws JSONException {
        // Reads newAdsIdJsonObj[adSlot] only, and uses the string stored under adID as the ad id.
        // No size or code is set.
        ABPLiveAdsModel adsModel = new ABPLiveAdsModel();
        JSONObject jsonObject = ABPLiveApplication.getInstance().newAdsIdJsonObj.getJSONObject(adSlot);
        adsModel.setAdsId(jsonObject.getString(adID));
        adsModel.setCustomTag(time + adSlot + adID);
        return adsModel;
    }

    public static void addAudioItemToList(JSONArray jsonArray, String categoryLabel, ArrayList<VideoAudioItemModel>
            mList, String slug, boolean cardType, String bannerImage, Gson localGson, String adSlot, String adID) throws JSONException {
        // Like addAudioPlayerItemToList, but items also get section_slug, the card type is 15 or
        // 11 depending on cardType, and no banner header or type 17 card is added.
        ArrayList<FeaturedNews> mAudioItemModels = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            FeaturedNews mVideoListItemModel = localGson.fromJson(jsonArray.getJSONObject(i).toString(), FeaturedNews.class);
            mVideoListItemModel.setCategoryLabel(categoryLabel);
            if (slug != null) {
                mVideoListItemModel.setSection_slug(slug);
                mVideoListItemModel.setSlug(slug);
            }
            if (bannerImage != null) {
                mVideoListItemModel.setBanner_url(bannerImage);
            }
            mVideoListItemModel.setParentSection("podcast");
            mVideoListItemModel.setCardTypeNum(19);
            mAudioItemModels.add(mVideoListItemModel);
            if (i == 9)
                break;
        }
        VideoAudioItemModel mitem = new VideoAudioItemModel();
        if (cardType)
            mitem.setCardType(15);
        else
            mitem.setCardType(11);
        mitem.setFeaturedNews(mAudioItemModels);
        mList.add(mitem);

        if (adSlot != null) {
            VideoAudioItemModel videoAudioModel = new VideoAudioItemModel();
            videoAudioModel.setTime(String.valueOf(new Date().getTime()));
            videoAudioModel.setCardType(6);
            videoAudioModel.setAbpLiveAdsModel(getBannerAdObject(adSlot, adID, videoAudioModel.getTime()));
            mList.add(videoAudioModel);
        }
    }


    public static void addVideoItemToList(JSONArray jsonArray, String categoryLabel, ArrayList<VideoAudioItemModel>
            mList, String slug, boolean cardType, String bannerImage, Gson localGson, String adSlot, String adID) throws JSONException {
        // Same steps for video: items are marked "uncut" with card number 2, and the row is type 9
        // or 11 depending on cardType, followed by an optional ad.
        ArrayList<FeaturedNews> mVideoItemModels = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            FeaturedNews mVideoListItemModel = localGson.fromJson(jsonArray.getJSONObject(i).toString(), FeaturedNews.class);
            mVideoListItemModel.setCategoryLabel(categoryLabel);
            if (slug != null) {
                mVideoListItemModel.setSlug(slug);
            }
            if (bannerImage != null) {
                mVideoListItemModel.setBanner_url(bannerImage);
            }
            mVideoListItemModel.setParentSection("uncut");
            mVideoListItemModel.setCardTypeNum(2);
            mVideoItemModels.add(mVideoListItemModel);
            if (i == 9)
                break;
        }
        VideoAudioItemModel mitem = new VideoAudioItemModel();
        if (cardType)
            mitem.setCardType(9);
        else
            mitem.setCardType(11);
        mitem.setFeaturedNews(mVideoItemModels);
        mList.add(mitem);

        if (adSlot != null) {
            VideoAudioItemModel videoAudioModel = new VideoAudioItemModel();
            videoAudioModel.setTime(String.valueOf(new Date().getTime()));
            videoAudioModel.setCardType(6);
            videoAudioModel.setAbpLiveAdsModel(getBannerAdObject(adSlot, adID, videoAudioModel.getTime()));
            mList.add(videoAudioModel);
        }
    }

    public static void addVideoItemToVideoDetail(JSONArray jsonArray, String
            categoryLabel, ArrayList<VideoAudioItemModel> mList, String slug, boolean cardType, String bannerImage, Gson localGson) throws JSONException {
        // Builds the related-videos card for a video page. Items have no parent section.
        ArrayList<FeaturedNews> mVideoItemModels = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            FeaturedNews mVideoListItemModel = localGson.fromJson(jsonArray.getJSONObject(i).toString(), FeaturedNews.class);
            mVideoListItemModel.setCategoryLabel(categoryLabel);
            if (slug != null) {
                mVideoListItemModel.setSlug(slug);
            }
            if (bannerImage != null) {
                mVideoListItemModel.setBanner_url(bannerImage);
            }
            mVideoListItemModel.setCardTypeNum(2);
            mVideoItemModels.add(mVideoListItemModel);
            if (i == 9)
                break;
        }
        VideoAudioItemModel mitem = new VideoAudioItemModel();
        if (cardType)
            mitem.setCardType(9);
        else
            mitem.setCardType(11);
        mitem.setFeaturedNews(mVideoItemModels);
        mList.add(mitem);

        VideoAudioItemModel videoAudioModel = new VideoAudioItemModel();
        videoAudioModel.setTime(String.valueOf(new Date().getTime()));
        videoAudioModel.setCardType(6);
        // The ad uses a fixed slot and id, and add(0, ...) puts it at the top of mList, ahead of
        // any rows already there.
        videoAudioModel.setAbpLiveAdsModel(getBannerAdObject("VideoConsumptionPage", "afterVideoPlayerBannerAd", videoAudioModel.getTime()));
        mList.add(0, videoAudioModel);
    }

    public static void addUncutCardsItemToList(ArrayList<FeaturedNews> mShowDetailModelList, ArrayList<VideoAudioItemModel>
            mList, String bannerImage) throws JSONException {
        // Appends one card of type 8 that holds the given list and banner image. The list is
        // stored as passed, not copied into a new list.
        VideoAudioItemModel mitem = new VideoAudioItemModel();
        mitem.setCardType(8);
        mitem.setHeaderImageUrl(bannerImage);
        mitem.setFeaturedNews(mShowDetailModelList);
        mList.add(mitem);
    }

    public static void addPodcastCardsItemToList(ArrayList<FeaturedNews> mShowDetailModelList, ArrayList<VideoAudioItemModel>
            mList, String bannerImage) throws JSONException {
        // Appends one card of type 14 holding the given list and banner image.
        VideoAudioItemModel mitem = new VideoAudioItemModel();
        mitem.setCardType(14);
        mitem.setHeaderImageUrl(bannerImage);
        mitem.setFeaturedNews(mShowDetailModelList);
        mList.add(mitem);
    }


    /**
     * Decides whether the news brief should open now, at most once in the morning and once after
     * 18:00 each day, and records the decision in the stored model. Trace: first open of a day
     * returns true, another open at noon returns false, an open at 19:00 returns true, later opens
     * return false, and the next day starts over.
     */
    public static boolean isTimeToShowNewsBrief(Context mCOntext) {
        SimpleDateFormat dmyFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        NewsBriefStartModel newsBriefStartModel = PreferencesManager.getInstance().getNBModel(mCOntext);
        try {
            String currentDateAsString = dmyFormat.format(new Date());
            // Formatting and parsing back drops the time of day, so the equals checks below
            // compare calendar dates only.
            Date currentDate = dmyFormat.parse(currentDateAsString);
            if (newsBriefStartModel != null) {
                Date dateTemp = dmyFormat.parse(newsBriefStartModel.savedDate);
                // A saved model for today whose morning flag is still false counts as the morning
                // showing.
                if (dateTemp.equals(currentDate) && !newsBriefStartModel.morningFlag) {
                    newsBriefStartModel.morningFlag = true;
                    newsBriefStartModel.savedDate = currentDateAsString;
                    newsBriefStartModel.eveningFlag = false;
                    PreferencesManager.getInstance().setNBModel(mCOntext, newsBriefStartModel);
                    return true;
                } else if (dateTemp.equals(currentDate) && !newsBriefStartModel.eveningFlag && isTimeWith_in_Interval()) {
                    newsBriefStartModel.morningFlag = true;
                    newsBriefStartModel.savedDate = currentDateAsString;
                    newsBriefStartModel.eveningFlag = true;
                    PreferencesManager.getInstance().setNBModel(mCOntext, newsBriefStartModel);
                    return true;
                } else if (dateTemp.equals(currentDate))
                    return false;
                else {
                    newsBriefStartModel.morningFlag = true;
                    newsBriefStartModel.savedDate = currentDateAsString;
                    newsBriefStartModel.eveningFlag = false;
                    PreferencesManager.getInstance().setNBModel(mCOntext, newsBriefStartModel);
                    return true;
                }
            } else {
                newsBriefStartModel = new NewsBriefStartModel();
                newsBriefStartModel.morningFlag = true;
                newsBriefStartModel.savedDate = currentDateAsString;
                newsBriefStartModel.eveningFlag = false;
                PreferencesManager.getInstance().setNBModel(mCOntext, newsBriefStartModel);
                return true;
            }
        } catch (ParseException e) {
            // A saved date that does not parse ends with false, and the stored model is left as it
            // was.
            e.printStackTrace();
        }
        return false;
    }


    public static boolean isTimeWith_in_Interval() {
        Calendar calendar = Calendar.getInstance();
        // 24-hour clock, to compare against the "HH:mm" bounds below
        Date startTime = parseDate(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
        // Both times parse into the same day, so only the time of day is compared. Strictly after
        // 18:00 means 18:01 onwards counts. Single-digit parts such as "9:5" still parse.
        Date endTime6 = parseDate("18:00");
        Date endTime11_59 = parseDate("23:59");
        if (startTime.after(endTime6))
            return true;
        else
            return false;
    }

    private static Date parseDate(String date) {
        // A string that does not parse gives the epoch, which is before 18:00.
        final String inputFormat = "HH:mm";
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.getDefault());
        try {
            return inputParser.parse(date);
        } catch (java.text.ParseException e) {
            return new Date(0);
        }
    }

    public static void appEventCM(String name, HashMap params) {
        // Sends a named app event with its parameters to the CMSDK manager singleton.
        CMSDKManager.getInstance().reportEvent(new AppEvent(name, params));
    }


    public static String getPageId(String activityClassName) {
        // Maps a fully qualified activity class name, for example from getClass().getName(), to
        // its analytics page id. Names not listed return "".
        String mPageID = "";
        switch (activityClassName) {
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.NewsArticleActivityDetail":
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.NewsArticleActivityReco":
                mPageID = "article_story_details";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.ImageGalleryDetail":
                mPageID = "photo_story_detail";
                break;
            case "com.gardania.starnews.hin.activities.LiveBlogActivity":
                mPageID = "live_blog_story_detail";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.UncutActivity":
                mPageID = "uncut_show_details";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.livetv.ActivityLiveTv2":
                mPageID = "live_tv";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.VideoDetailActivity":
                mPageID = "video_story_detail";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.activity.TopicListActivity":
                mPageID = "topic_listing";
                break;
            case "com.gardania.starnews.hin.activities.NotificationInboxActivity":
            case "com.gardania.starnews.hin.activities.ActivityNotificationList":
                mPageID = "notification_inbox";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.ActivityHomeNewStory":
                mPageID = "news_story";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.NewBriefActivity":
                mPageID = "news_brief_story";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.newhome.NewHomeActivity":
                // The home screen and some listing screens take their id from fields the
                // application sets at runtime, and the listing ids are lowercased. A null field
                // there throws.
                mPageID = ABPLiveApplication.getInstance().homeTabPageID;
                break;
            case "com.gardania.starnews.hin.activities.ActivityForgotPassword":
                mPageID = "forgot_password";
                break;

            case "com.gardania.starnews.hin.activities.ActivityAbpUserProfile":
                mPageID = "profile";
                break;

            case "com.gardania.starnews.hin.activities.WebViewActivity":
            case "com.gardania.starnews.hin.activities.AboutUs":
                mPageID = "webview";
                break;

            case "com.gardania.starnews.hin.activities.Feedback":
                mPageID = "feedback";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.activity.MenuActivity":
                mPageID = "menu";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.activity.SearchListActivity":
                mPageID = "search_result_page";
                break;
            case "com.gardania.starnews.hin.activities.ActivityAbpFirebaseLogin":
                mPageID = "sign_in_email";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.VideoListingActivity":
                mPageID = "videos";
                break;

            case "com.gardania.starnews.hin.AbpNewDesign.activities.ActivityCategoryNews":
                mPageID = "category_listing";
                break;

            case "com.gardania.starnews.hin.QuateTo.QuateToActivity":
                mPageID = "abp_watch";
                break;


            case "com.gardania.starnews.hin.activities.ActivityImageGalleryList":
                mPageID = ABPLiveApplication.getInstance().categoryNewsPageID.toLowerCase();
                break;

            case "com.gardania.starnews.hin.activities.ActivityCategoryNews":
                mPageID = ABPLiveApplication.getInstance().categoryNewsPageID.toLowerCase();
                break;
            case "com.gardania.starnews.hin.activities.ActivityVideoList":
                mPageID = ABPLiveApplication.getInstance().categoryNewsPageID.toLowerCase();
                break;

            case "com.gardania.starnews.hin.activities.MySectionListActivity":
                mPageID = ABPLiveApplication.getInstance().categoryNewsPageID.toLowerCase();
                break;
            case "com.gardania.starnews.hin.activities.ActivityChannelSelectionList":
                mPageID = "channelselction";
                break;

        }

        return mPageID;
    }

    public static void addTambolaBanner(final BaseActivity activity, final Context mCOntext, LinearLayout homeBannerlayout, final TambolaModel tambolaModel, final String mSource) {
        try {
            // Adds a banner row only when the model has a thumbnail. Each call inflates and
            // appends another row, so repeated calls stack banners.
            if (tambolaModel != null && !TextUtils.isEmpty(tambolaModel.thumbnail_url)) {
                View v = LayoutInflater.from(mCOntext).inflate(R.layout.new_home_banner_row, null);
                ImageView newsImage = v.findViewById(R.id.homeBannerNewsImage);
                PicasoImageLoader.getInstance().loadBanerImage(newsImage, tambolaModel.thumbnail_url);
                homeBannerlayout.addView(v);
                homeBannerlayout.setVisibility(View.VISIBLE);
                // The click listener is set on the container, not the inflated row, so a tap
                // anywhere in it opens WebViewTambola with the model's URL, ad flag and title.
                homeBannerlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mCOntext, WebViewTambola.class);
                        intent.putExtra("extra_url", tambolaModel.url);
                        intent.putExtra("show_ad", tambolaModel.show_ad);
                        intent.putExtra("engageTitle", tambolaModel.title);
                        intent.putExtra("refferOrigin", mSource);
                        mCOntext.startActivity(intent);
                    }
                });
                // When the game shows ads, a rewarded ad is preloaded as soon as the banner
                // appears. Any failure in this method is swallowed without a log.
                if (tambolaModel.show_ad)
                    RewardedAdsManagerWebView.getAdsManagerObject().loadRewardedAds(activity);

            }

        } catch (Exception ex) {

        }
    }

    public static void addParamsToDatalayer(Bundle bundle, DataLayer dataLayer) {
        // Copies the data layer's fields into the analytics bundle under fixed names. A null
        // dataLayer leaves the bundle unchanged, but showName and pageName must not be null.
        if (dataLayer != null) {
            bundle.putString("language", dataLayer.language);
            bundle.putString("screenCategory", dataLayer.category);
            bundle.putString("screenType", dataLayer.pageType);
            // The pattern removes runs of punctuation such as - [ ] ^ / , ' * : . ! > < ~ @ # $ %
            // + = ? | " \ ( ), so "Hello, World!" becomes "Hello World". Spaces and letters stay.
            bundle.putString("showName", dataLayer.showName.replaceAll("[-\\[\\]^/,'*:.!><~@#$%+=?|\"\\\\()]+", ""));
            bundle.putString("articleName", dataLayer.pageName.replaceAll("[-\\[\\]^/,'*:.!><~@#$%+=?|\"\\\\()]+", ""));
            bundle.putString("articleID", dataLayer.articleID);
            bundle.putString("wordCount", dataLayer.articleWordCount);
            bundle.putString("articleType", dataLayer.articleType);
            bundle.putString("videoType", dataLayer.videoType);
            bundle.putString("streamType", dataLayer.streamType);
            bundle.putString("authorName", dataLayer.authorName);
            bundle.putString("hopCount", dataLayer.hopCount);
            bundle.putString("referral", dataLayer.referral);
            bundle.putString("articleTags", dataLayer.articleTags);
            bundle.putString("fixedAdUnits", dataLayer.fixedAdUnits);
            bundle.putString("publishedDate", dataLayer.articlePublishDate);
            bundle.putString("modifiedDate", dataLayer.articleModifiedDate);
        }
    }

    public static String toCamelCase(String string) {
        // Keeps only letters, and upper-cases a letter that follows any non-letter. The first
        // letter keeps its case, and digits and separators are dropped: "hello world-2x" becomes
        // "helloWorldX".
        StringBuilder ret = new StringBuilder();
        Boolean toUpper = false;
        for (int i = 0; i < string.length(); i++) {
            if (Character.isLetter(string.charAt(i))) {
                char c = string.charAt(i);
                if (toUpper)
                    c = Character.toUpperCase(c);
                toUpper = false;
                ret.append(c);
            } else {
                toUpper = true;
            }
        }
        return ret.toString();
    }

    private static boolean checkNetworkType(int NetworkType) {
        // The codes 1, 2, 4, 7 and 11 count as slow; every other code, listed or not, counts as
        // not slow.
        switch (NetworkType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return true;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            default:
                return false;
        }
    }

    public static String getCitizenJournalismDirectoryName() {
        // These two path pieces are joined after a storage root: root + "/CitizenJournalismFiles"
        // + "/MediaFiles".
        return "/CitizenJournalismFiles";
    }

    public static String getCitizenJournalismMediaFile() {
        return "/MediaFiles";
    }

    public static String getNamePodcastShows() {
        return "Podcast shows";
    }



    public static String printErrorPublisherAdView(int errorcode) {

        // Any code outside 0 to 3 keeps the "UNDEFINE" label.
        String error = "ERROR_CODE_UNDEFINE_ERROR";

        // ad request error codes: 0 internal, 1 invalid request, 2 network, 3 no fill
        switch (errorcode) {
            case 0:
                error = "ERROR_CODE_INTERNAL_ERROR";
                break;
            case 1:
                error = "ERROR_CODE_INVALID_REQUEST";
                break;
            case 2:
                error = "ERROR_CODE_NETWORK_ERROR";
                break;
            case 3:
                error = "ERROR_CODE_NO_FILL";
                break;
        }

        return error;
    }

    /** A card that spans the screen less the same 50dp margin its image keeps. */
    public static void setFullWidth(LinearLayout layout, BaseActivity activity) {
        // The width is the screen width less 50 dp, matching
        // getHeight169RatioForFullWidthWithSomeMargin. At 480 dpi: 1080 - 150 = 930 px. The height
        // is left unchanged.
        ViewGroup.LayoutParams param = layout.getLayoutParams();
        param.width = (int) (ABPLiveApplication.getInstance().deviceWidth - Util.convertDpToPixel(50, activity));
        layout.setLayoutParams(param);
    }

    /** An ad card of the Bengali home: a 300x250 slot, at the screen's density. */
    public static void setBengaliAdsHeightWidth(LinearLayout layout, BaseActivity activity) {
        // At 480 dpi the slot becomes 900 x 750 px.
        ViewGroup.LayoutParams param = layout.getLayoutParams();
        param.width = (int) Util.convertDpToPixel(300, activity);
        param.height = (int) Util.convertDpToPixel(250, activity);
        layout.setLayoutParams(param);
    }

    public static void pageLoadEvent(String pageName, String contentId, String referralType, String refferOrigin,
                                     String refferMedium, int cardType) {
        // Forwards with an empty position.
        pageLoadEvent(pageName, contentId, referralType, refferOrigin, refferMedium, "", cardType);
    }

    /** Reports a page's load to the analytics SDK: the page, its content or link, and how the reader came. */
    public static void pageLoadEvent(String pageName, String contentId, String referralType, String refferOrigin,
                                     String refferMedium, String position, int cardType) {
        // Each text value goes through nulltoConvertString, so a null argument is sent as "".
        HashMap<String, Object> params = new HashMap<>();
        params.put("content_id", nulltoConvertString(contentId));
        params.put("referral_type", nulltoConvertString(referralType));
        params.put("reffer_origin", nulltoConvertString(refferOrigin));
        params.put("reffer_medium", nulltoConvertString(refferMedium));
        params.put("position", nulltoConvertString(position));
        params.put("card_type", String.valueOf(cardType)); // the SDK takes its extra data as text
        appEventCM(pageName, params);
    }

    /** Puts the URLs of the stories of list (ads left out) in the detail pager's list, from the tapped one (which the detail pages open) round to the one before it. */
    public static void getShamDigestNewsArrayListForNewsDetail(ArrayList<FeaturedNews> list, FeaturedNews news, int position) {
        // Collects the non-ad story URLs and rotates the list so the tapped story comes first.
        // Example: [A, B, C, D] with C tapped is rotated by -2 to [C, D, A, B]. A URL that is not
        // found gives indexOf -1, clamped to 0, so the list keeps its order.
        ArrayList<String> urls = new ArrayList<>();
        if (list != null) {
            for (FeaturedNews item : list) {
                // Null rows, ad rows and rows without a URL are left out.
                if (item != null && !item.isAdview() && !TextUtils.isEmpty(item.getUrl())) {
                    urls.add(item.getUrl());
                }
            }
        }
        // When nothing else qualifies, the list holds just the tapped story's URL.
        if (urls.isEmpty() && news != null) {
            urls.add(news.getUrl());
        }
        Collections.rotate(urls, -Math.max(0, news == null ? 0 : urls.indexOf(news.getUrl())));
        // The result replaces the application-wide list the detail pager reads, so the most recent
        // call wins.
        ABPLiveApplication.getInstance().urlListForDetail = urls;
    }

    /** As above, for a list that mixes stories with other rows. */
    public static void getShamDigestNewsArrayListForNewsDetail(FeaturedNews news, int position, ArrayList<Object> list) {
        // Keeps only the FeaturedNews entries of the mixed list, in order, before the shared
        // rotation.
        ArrayList<FeaturedNews> stories = new ArrayList<>();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof FeaturedNews) {
                    stories.add((FeaturedNews) item);
                }
            }
        }
        getShamDigestNewsArrayListForNewsDetail(stories, news, position);
    }

    /** As above, for a section's list of rows: the stories are the rows' featured news. */
    public static void getCategoryNewsArrayListForNewsDetail(FeaturedNews news, int position, ArrayList<HomeUIModel> rows) {
        // Each row contributes its featured news; rows without one are skipped.
        ArrayList<FeaturedNews> stories = new ArrayList<>();
        if (rows != null) {
            for (HomeUIModel row : rows) {
                if (row != null && row.getFeaturedNewsRow() != null) {
                    stories.add(row.getFeaturedNewsRow());
                }
            }
        }
        getShamDigestNewsArrayListForNewsDetail(stories, news, position);
    }

    public static void getSpecialCategoryNewsArrayListForNewsDetail(FeaturedNews news, ArrayList<FeaturedNews> list, int position) {
        // Only reorders the arguments for the shared method.
        getShamDigestNewsArrayListForNewsDetail(list, news, position);
    }

    /** Puts the film partner's story URLs in the detail pager's list. */
    public static void getFilmyMonkeyListForNewsDetail(ArrayList<FilmyMonkeyModel> list, FilmyMonkeyModel model, int position) {
        // Unlike the story lists, this one is not rotated, and list must not be null.
        ArrayList<String> urls = new ArrayList<>();
        for (FilmyMonkeyModel item : list) {
            if (item != null && !item.isAdview() && !TextUtils.isEmpty(item.getUrl())) {
                urls.add(item.getUrl());
            }
        }
        ABPLiveApplication.getInstance().urlListForDetail = urls;
    }

    /** Puts the galleries' URLs in the detail pager's list. */
    public static void getPhotoGalleryListForImageGalleryDetial(ArrayList<PhotoGallery> list, int position) {
        // Not rotated either; list must not be null, and rows without a URL or marked as ads are
        // skipped.
        ArrayList<String> urls = new ArrayList<>();
        for (PhotoGallery item : list) {
            if (item != null && !item.isAdview() && !TextUtils.isEmpty(item.getUrl())) {
                urls.add(item.getUrl());
            }
        }
        ABPLiveApplication.getInstance().urlListForDetail = urls;
    }

    /** The date as the comment service takes it (yyyy-MM-dd HH:mm:ss). */
    public static String getDateInSpecificFormat(Date date) {
        // Locale.ENGLISH keeps the digits ASCII whatever the device language. The time is in the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date);
    }

    public static void normalScreenTracker(String screenName, String refferOrigin) {
        // Only logs at debug level; nothing is reported elsewhere.
        ABPLogs.getInstance().d("screenTracker", "normalScreenTracker: " + screenName + " :: refferOrigin :: " + refferOrigin);
    }

    public static void setFullWidthViewGroup(LinearLayout layout, BaseActivity activity) {
        // Forwards to setFullWidth, which sets the screen width less 50 dp.
        setFullWidth(layout, activity);
    }

    public static void getHeight169RatioForFullWIdthEngageView(View view, BaseActivity activity) {
        // Forwards to the 16:9 sizing with a 20 dp total margin.
        getHeight169RatioForFullWidthWith20Margin(view, activity);
    }

    public static void getHeight169RatioForFullWidthWithSomeMarginBengali(View view, BaseActivity activity) {
        // Forwards to the 16:9 sizing with a 50 dp total margin.
        getHeight169RatioForFullWidthWithSomeMargin(view, activity);
    }

    /** A special category's card picture: the horizontal cards' width, at 16:9. */
    public static void setSpecialCategoryHorizontalListing(ImageView imageView, BaseActivity activity) {
        // Integer arithmetic throughout: a 400 px width gives a height of 225.
        ViewGroup.LayoutParams param = imageView.getLayoutParams();
        param.width = activity.getResources().getDimensionPixelSize(R.dimen.sanges_suman_image_width);
        param.height = param.width * 9 / 16;
        imageView.setLayoutParams(param);
    }
}
