/*
 * Static helpers used across the screens: version and device checks, network state, feed URLs
 * built from the downloaded configuration and the saved language, interstitial pacing, unit
 * conversions, keyboard control, file sizes and paths, and a city lookup for tracking. Channel
 * lookups take the language id from PreferencesManager and the channel from ConfigManager's
 * config, so they need the configuration loaded. The page-view counter and the story id list are
 * static and last as long as the process.
 */
package com.gardania.starnews.hin.common.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.share.util.FacebookHelper;
import com.gardania.starnews.hin.utils.Constans;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the first generation's screens: device and channel facts, sizes, toasts and
 * dialogs.
 */
public final class Utility implements Constans.StringConstants {

    /** Ids of the stories read in this run, sent with recommendation requests. */
    public static List<String> sStoryIdList = new ArrayList<String>();

    /** An interstitial is shown on every this many counted page views. */
    static final int INTERSTITIAL_INTERVAL = 5;

    /** Largest file that may be uploaded, in bytes. */
    static final long MAX_UPLOAD_SIZE = 10L * 1024 * 1024;

    private static final String VIDFY_PLAYER_URL = "http://feeds.example/Feed.Player.getArticleVideo?article_id=@identifier";

    /**
     * Counted by loadInterstitialAds. It is static and not saved, so it starts at zero in each
     * process and is shared by all screens.
     */
    private static int sPageViews;

    private Utility() {
    }

    public static boolean isTablet(Context context) {
        // Reads the isTablet boolean resource, so the answer is whatever the resources pick for
        // the current device configuration.
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean isGingerBreadAndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean isHoneyCombAndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isJellyBeanAndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isLandscapeOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isInternetOn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network the device counts as offline, as does
        // a network that exists but is still connecting.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The analytics label made of the non-empty parts, joined by "-". */
    public static String getConcatString(String... parts) {
        // Empty and null parts are skipped, so no doubled or trailing dash appears: ("home", "",
        // null, "top") gives "home-top", and all-empty input gives "".
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append('-');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** The chosen channel's name (its language). */
    public static String getChannelName(Context context) {
        return PreferencesManager.getInstance(context).getLanguageName();
    }

    /** The chosen channel from the downloaded configuration, or null before it is there. */
    public static Channel getChannel(Context context) {
        return ConfigManager.getInstance().getConfig()
                .getChannel(PreferencesManager.getInstance(context).getLanguageId());
    }

    public static String getChannelId(Context context) {
        Channel channel = getChannel(context);
        // Null when no channel matches the saved language id.
        return channel != null ? channel.channel_ID : null;
    }

    /** The feed of a section's stories, from the chosen channel's template. */
    public static String getFinalStoriesUrl(Context context, String sectionId) {
        Channel channel = getChannel(context);
        // Null when no channel is found or its template is empty; otherwise every @identifier in
        // the template becomes the section id.
        if (channel == null || TextUtils.isEmpty(channel.storiesBySection)) {
            return null;
        }
        return channel.storiesBySection.replace("@identifier", sectionId);
    }

    /** The web player page of a story's Vidfy video. */
    public static String getVidfyUrlWithArticleId(String articleId) {
        return VIDFY_PLAYER_URL.replace("@identifier", articleId);
    }

    /** Counts a page view and shows an interstitial on every INTERSTITIAL_INTERVAL-th one. */
    public static void loadInterstitialAds(BaseFragment.AdListener listener, boolean countView, Context context) {
        if (!countView || listener == null) {
            return;
        }
        // Only counted views move the counter; with countView false or no listener the call
        // changes nothing. Views 5, 10, 15 and so on show the ad.
        sPageViews++;
        if (sPageViews % INTERSTITIAL_INTERVAL == 0) {
            listener.showInerstitialAd();
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Apps may no longer read the IMEI; the device id stands in for it. */
    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids naming the maker twice: maker "Acme" with model "Acme X1" gives "Acme X1", and
        // with model "X1" also gives "Acme X1". The match is case-sensitive.
        return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }

    public static boolean isFbAppInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // the catch turns that into false.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isUserLogInFb(Context context) {
        // Logged in here means only that the SDK holds a current access token; the token is not
        // checked further.
        return AccessToken.getCurrentAccessToken() != null;
    }

    public static void displayShortToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /** Asks the user to sign in with Facebook, with the given reason. */
    public static void displayFBLoginAlert(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.login_txt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button starts the Facebook sign-in with this activity; the
                        // cancel button only closes the dialog.
                        FacebookHelper.getInstance(activity).logIn(activity);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static Spannable getCustomPunjabiText(Context context) {
        return channelTitle(PUNJABI_TEXT_PN, PUNJABI_TEXT_EN);
    }

    public static Spannable getCustomGujaratiText(Context context) {
        return channelTitle(GUJARATI_TEXT_GJ, GUJARATI_TEXT_EN);
    }

    /** "ABP" and the channel's own name, then its English name a little smaller. */
    private static Spannable channelTitle(String nativeName, String englishName) {
        String head = ABP_TEXT + nativeName + " ";
        SpannableString text = new SpannableString(head + englishName);
        // The smaller span runs from the end of head to the end of the text: with a 10-character
        // head and a 7-character English name, characters 10 to 16 are drawn at 0.8 size.
        text.setSpan(new RelativeSizeSpan(0.8f), head.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int convertPixToDp(int value, Context context) {
        // Treats value as dp and returns pixels, truncated: 10 at density 2.0 gives 20, and 3 at
        // 1.5 gives 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public static int convertPixToSP(int value, Context context) {
        // Treats value as sp, which also follows the user's font scale: 14 at density 2.0 and font
        // scale 1.3 gives 36.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                context.getResources().getDisplayMetrics());
    }

    public static void showActionBar(Activity activity) {
        // Only the platform action bar is handled; an activity without one gets null and is left
        // as it is.
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    public static void hideActionBar(Activity activity) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public static void showKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method attaches to the focused view, so focus is requested before the keyboard
        // is asked for.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity) {
        // The window token comes from the focused view; with nothing focused the keyboard is left
        // as it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static LayoutAnimationController getListanimation() {
        // Each child fades in over 300 ms, and each one starts 0.2 of that, 60 ms, after the one
        // before.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return new LayoutAnimationController(animation, 0.2f);
    }

    public static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The feedback mail's text: the user's words, then the app version and the device. */
    public static String getFeedbackExtraSubject(Context context, String feedback) {
        // For feedback "Nice", the result is "Nice", a blank line, then one line of the form
        // "<version name>, <device name>, Android <release>".
        return feedback + "\n\n" + PreferencesManager.getInstance(context).getVersionName() + ", "
                + getDeviceName() + ", Android " + Build.VERSION.RELEASE;
    }

    public static boolean isMaxFileSize(long sizeBytes) {
        // Only strictly larger sizes fail: 10,485,760 bytes is allowed, one byte more is not.
        return sizeBytes > MAX_UPLOAD_SIZE;
    }

    /** A size in bytes as the upload list shows it, in KB below a megabyte and MB above. */
    public static String getTotalFileSize(long sizeBytes) {
        if (sizeBytes < 1024 * 1024) {
            // Sizes below 1,048,576 bytes show in KB, so 1536 gives "1.5 KB"; from there on they
            // show in MB, so 5,242,880 gives "5.0 MB". Locale.US keeps the dot as the decimal
            // separator.
            return String.format(Locale.US, "%.1f KB", sizeBytes / 1024f);
        }
        return String.format(Locale.US, "%.1f MB", sizeBytes / (1024f * 1024f));
    }

    /** The file path behind a picked media URI, or the URI's own path when it names a file. */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            // With no cursor, or no first row, the URI's own path is used; the finally block
            // closes the cursor either way.
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    /** The body of a response as text, or null when it cannot be read. */
    public static String retrieveInputStream(HttpEntity entity) {
        // Try-with-resources closes the stream even when reading fails. The bytes are decoded as
        // UTF-8 whatever charset the entity declares.
        try (InputStream in = entity.getContent()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Finds the city of the last known location and sends it with the device facts; without a
     * location nothing is sent, and the next start tries again.
     */
    public static void getUserCurrentAddress(Context context) {
        String city = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only the last fix from the network provider is used; no new location is requested.
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null && Geocoder.isPresent()) {
                // The English locale makes the city name come back in English, and only the first
                // match is asked for.
                List<Address> addresses = new Geocoder(context, Locale.ENGLISH)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    city = addresses.get(0).getLocality();
                }
            }
        } catch (SecurityException | IOException | IllegalArgumentException e) {
            // A missing location permission (SecurityException), a failed geocoder lookup
            // (IOException) or bad coordinates (IllegalArgumentException) all end with no city.
            city = null;
        }
        if (city != null) {
            // The city goes to ConfigManager together with the tracking URL from the resources.
            ConfigManager.getInstance().sendNativeAppTrackingData(context.getString(R.string.native_tracking_url), context, city);
        }
    }
}
