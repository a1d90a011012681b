package com.gardania.starnews.hin.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.activities.AboutUs;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;
import com.gardania.starnews.hin.util.listener.VideoConstans;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

/**
 * The constant interfaces are implemented so their constants can be used here without a prefix.
 */
public class Util implements Constants.CustomTextviewType, Constants.AllLanguageNameKeys, Constants.FirebaseConstant, DataLayerKeys, VideoConstans {

    public static void turnOffDozeMode(final Activity activity) {
        // The message is chosen on a background thread. The dialog itself is posted back to the UI
        // thread in showDialogDoze.
        Thread checkTokenStatus = new Thread(() -> {
            String message = "Doze Mode करें ऑफ,  मिस नहीं होगी एक भी नोटिफिकेशन";
            // Matching is case-sensitive here, unlike getHomeOrder. hindi and abpganga keep the
            // Hindi text above, and any other id, including a differently cased one, gets the
            // English text.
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

    /**
     * Does nothing for a null activity.
     */
    public static void turnOffDozeMode(final Activity activity, String message) {
        if (activity != null) {
            try {
                // The flag is stored before the intent is checked, so it is set even when no
                // dialog ends up being shown.
                SharedPreferenceAbp.putBoolean("isAlreadyAutoStartManagerDialogDisplay", true, activity);

                // On manufacturers other than the three listed, the intent stays without a
                // component. The dialog shows only if the package manager resolves an activity for
                // it.
                Intent intent = new Intent();
                String manufacturer = android.os.Build.MANUFACTURER;
                if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));

                } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));

                }

                List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 0);
                // This guard keeps a tap on "Turn off" from launching a settings screen that is
                // not installed on this device.
                if (list.size() > 0) {
                    showDialogDoze(intent, activity, message);
                }
            } catch (Exception e) {
                // Any failure, from the preference write to the package lookup, is printed and
                // skips the dialog without reaching the caller.
                System.out.print(e);
            }
        }
    }

    /**
     * Must be reached from a background thread or the UI thread. The builder always runs on the
     * activity's UI thread.
     */
    private static void showDialogDoze(final Intent intent, final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setPositiveButton("Turn off", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The manufacturer screen is started before this dialog is dismissed.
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

    public static String getHtmlFromHtml(String html) {
        String htmlDesc = "";
        // Null or empty input returns "" without touching Html.
        if (html != null && !html.isEmpty()) {
            // From API 24 the mode-taking overload is used with compact spacing. Older versions
            // fall back to the legacy single-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final int  htmlMode =  Html.FROM_HTML_MODE_COMPACT;
                // toString drops all styling and keeps only the visible text.
                htmlDesc = Html.fromHtml(html, htmlMode).toString();
            } else {
                htmlDesc = Html.fromHtml(html).toString();
            }
        }
        return htmlDesc;
    }

    // home page section order
    public static List<String> getHomeOrder() {
        ABPLogs.getInstance().i("Util-->>", "getHomeOrder: ");
        List<String> homeOrder = new ArrayList<>();
        // The id is lowercased before matching. An id not listed below returns an empty list.
        String channelid = getCurrentChannelId().toLowerCase();
        switch (channelid) {
            // The order of the add calls is the home page section order for this channel. Keys may
            // repeat across channels but never within one channel.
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
     * Returns null if the asset cannot be opened or is not a valid JSON object. Callers must
     * handle null.
     */
    public static JSONObject loadJSONObjectFromAsset(Activity activity, String file) {
        String json = null;
        try {
            InputStream is = activity.getAssets().open(file);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The asset bytes are decoded as UTF-8 whatever the device default charset is.
            json = new String(buffer, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject;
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
    public static void showAlertDialogForZapr(boolean isPhoneStatePermission, final BaseActivity baseActivity, final DialogInterface.OnClickListener onClickListener) {
        try {

            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(baseActivity);
            alertDialog.setTitle("ABP Live News");
            if (isPhoneStatePermission)
                alertDialog.setMessage(ABPLiveApiUrl.ALERT_PHONE_STATE_PERMISSION);
            else
                alertDialog.setMessage(ABPLiveApiUrl.ALERT_MESSAGE_ZAPR_SDK);
            // The dialog cannot be cancelled, so the user must press a button. Each button passes
            // its own which value to onClickListener.
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", (dialog, which) -> {
                dialog.dismiss();
                // The preference write is wrapped so the caller's listener still runs if it
                // throws.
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
     * Formats a duration in seconds given as a Double, Integer or numeric String. Any other type,
     * including null, gives "".
     */
    public static String getDurationInHourMinutesSecond(Object duration) {
        try {
            if (duration instanceof Double) {
                // Fractional seconds are truncated, not rounded: 125.9 becomes 125 and formats as
                // "02:05".
                long durationInSeconds = (long) Double.parseDouble(String.valueOf(duration));
                // Worked example: 3725 seconds gives 1 hour, (3725 % 3600) / 60 = 2 minutes and
                // 3725 % 60 = 5 seconds, so the result is "01:02:05". The hours field appears only
                // when hours > 0, so 125 seconds gives "02:05".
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
                long durationInSeconds = Integer.parseInt(String.valueOf(duration));
                long hours = durationInSeconds / 3600;
                long minutes = (durationInSeconds % 3600) / 60;
                long seconds = durationInSeconds % 60;
                if (hours > 0)
                    return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                else return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
            } else {
                return "";
            }
        } catch (Exception ex) {
            // A String that is not a whole number (for example "12.5") lands here and is returned
            // unchanged. A null duration never gets here, because it fails every instanceof check
            // and returns "".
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
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(baseActivity);

        WebView textView = new WebView(baseActivity);
        String text = "<html><body  style=\"text-align:justify; padding:3px;\">" + ABPLiveApiUrl.getAbpGdprText()
                + "</body></html>";
        // The GDPR text is wrapped in a justified, padded body before loading.
        textView.loadData(text, "text/html", "UTF-8");
        textView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(baseActivity, AboutUs.class);
                intent.putExtra("url", url);
                intent.putExtra("contentId", "Privacy Policy");
                baseActivity.startActivity(intent);
                // Returning true keeps the WebView from navigating. Every link tapped in the
                // notice opens AboutUs with that url instead.
                return true;
            }
        });
        builder.setView(textView);
        // This is the only button, and it stores the tracking-off flag before calling back the
        // caller's listener.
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
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            LinearLayout.LayoutParams buttonLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonLL.weight = 1;
            buttonLL.gravity = Gravity.CENTER;
            // getButton only returns the button once the dialog has been shown, so these layout
            // params must be applied after show(). They stretch the single Continue button across
            // the full width.
            Button pButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            pButton.setLayoutParams(buttonLL);

        }
    }

    /**
     * This writes the same key that offAppTrackingGDPREnable reads. The two key strings must stay
     * identical.
     */
    public static void setOffAppTrackingGDPREnable(Context context, boolean isOffEnabled) {
        PreferencesManager.getInstance().putBooleanPref(context, "isGdprDialogDisplay", isOffEnabled);
    }
    /**
     * Reads through the application instance, so it needs no Context from the caller.
     */
    public static boolean offAppTrackingGDPREnable() {
        return PreferencesManager.getInstance().getBooleanPref(ABPLiveApplication.getInstance(), "isGdprDialogDisplay");
    }

    public static boolean findGDPREnableInResponse(Map<String, String> responseHeaders) {
        boolean isGDPRColumbiaEnabled = false;
        try {
            if (responseHeaders != null)
                if (responseHeaders.containsKey("GDPR")) {

                    // The key match is case-sensitive. parseBoolean gives true only for "true" in
                    // any letter case, so a missing, null or other value leaves the result false.
                    isGDPRColumbiaEnabled = Boolean.parseBoolean(responseHeaders.get("GDPR"));
                }
        } catch (Exception ex) {
            ABPLogs.getInstance().e("Util-->>", "findGDPREnableInResponse: ", ex);
        }
        return isGDPRColumbiaEnabled;
    }

}
