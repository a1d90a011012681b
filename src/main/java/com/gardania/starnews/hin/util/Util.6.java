package com.gardania.starnews.hin.util;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Model.NewsDetailModel;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.ImageGalleryDetailModel;
import com.gardania.starnews.hin.util.listener.VideoConstans;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class Util implements Constants.CustomTextviewType, Constants.AllLanguageNameKeys, Constants.FirebaseConstant, DataLayerKeys, VideoConstans {

    public static String getLeftRightSwipeText() {
        // Any channel id not listed keeps this default. "abpganga" uses the same text as "hindi".
        // A null id would throw in the string switch.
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
            // getDimension returns pixels. For example, 145dp at density 3 gives 435px wide and
            // 435 / 16 * 9 = 244.6875, truncated to 244px high.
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
            // Same 16:9 rule on the 100dp dimension. For example, 300px wide gives 168px high.
            float widthDp = imgView.getContext().getResources().getDimension(R.dimen.width_100dp);
            double height = (widthDp / 16d) * 9d;
            ViewGroup.LayoutParams params = imgView.getLayoutParams();
            params.height = (int) (height);
            params.width = (int) (widthDp);
            imgView.setLayoutParams(params);

        }
    }
    public static synchronized void setSmallLiveTVSize(View imgView) {
        double width = imgView.getContext().getResources().getDimension(R.dimen.small_live_tv_width);
        double height = imgView.getContext().getResources().getDimension(R.dimen.small_live_tv_height);
        ViewGroup.LayoutParams params = imgView.getLayoutParams();
        params.height = (int) (height);
        params.width = (int) (width);
        imgView.setLayoutParams(params);
    }
  public static synchronized void setSquareImageSize(View imgView) {
        // Copies the current layout width into the height. If the width is MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2), that constant becomes the height too.
        double width = imgView.getLayoutParams().width  ;
        ViewGroup.LayoutParams params = imgView.getLayoutParams();
        params.height = (int) (width);
        params.width = (int) (width);
        imgView.setLayoutParams(params);
    }

    public static synchronized void setImageFullWidthUncutBanner(View imgView) {

        if (imgView == null) return;
        double width;
        width = ABPLiveApplication.getInstance().deviceWidth;
        double height = ABPLiveApplication.getInstance().deviceHeight;
        ViewGroup.LayoutParams params = imgView.getLayoutParams();
        // The cast binds before the division, so this is integer division. For example, a device
        // height of 2340 gives 334.
        params.height = (int) (height) / 7;
        params.width = (int) (width);
        imgView.setLayoutParams(params);

    }

    public static synchronized void setImageFullWidth16x9(View imgView) {
        synchronized (Util.class) {
            if (imgView == null) return;
            double width;
            width = ABPLiveApplication.getInstance().deviceWidth;
            // 16:9 at full device width. For example, 1080 gives 607.5, truncated to 607.
            double height = (width / 16d) * 9d;
            ViewGroup.LayoutParams params = imgView.getLayoutParams();
            params.height = (int) (height);
            params.width = (int) (width);
            imgView.setLayoutParams(params);
        }
    }

    /**
     * Reads the asset in one read sized by available() and decodes it as UTF-8. Any failure
     * returns null.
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

    /**
     * Strips every backslash before parsing. Null or empty input returns null. From N onward,
     * compact mode is used.
     */
    public static Spanned getHtmlFromHtml2(String data) {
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

    /**
     * Strips every backslash. Null passes through as null.
     */
    public static String removeDoubleQuotes(String data) {
        return data == null ? null : data.replace("\\", "");
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static boolean isNetworkSlow(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if (cm == null) {
                return false;
            }
            final Network n = cm.getActiveNetwork();
            final NetworkCapabilities nc = cm.getNetworkCapabilities(n);
            // Checks the transport of the active network
            if (nc != null) {
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // From N onward, getDataNetworkType needs READ_PHONE_STATE, so without that
                    // grant the network is reported as not slow.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                            return false;
                        if (mTelephonyManager == null) {
                            return false;
                        }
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
                    // Before M, only 1xRTT, EDGE and GPRS subtypes count as slow. Every other
                    // subtype, LTE included, returns false.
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
            // Unwraps only an object whose single key is "content". For example
            // {"content":{"id":1}} gives {"id":1}. Any other shape, or text that fails to parse,
            // is returned unchanged.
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
            // Same unwrapping rule as getResponseVideo. A null obj throws inside the try, so null
            // is returned.
            if (obj.length() == 1 && obj.has("content")) {
                responseVideoData = obj.getJSONObject("content");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseVideoData;
    }

    /**
     * Uses the signed-in Firebase user's email, otherwise the ANDROID_ID. Any exception from
     * FirebaseAuth also falls back to the ANDROID_ID.
     */
    public static String getUserIDforReco() {
        String userID ;
        try {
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
        // Logs the ANDROID_ID at debug level whenever it is non-null.
        device_id = Settings.Secure.getString(ABPLiveApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device_id != null) {
            Log.d("device_id", device_id);
        }

        return device_id;
    }

    /**
     * The 'Z' is literal text. The time is formatted in the device's default time zone, not
     * converted to UTC.
     */
    public static String getCurrentTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        String currentTime = sdf1.format(cal.getTime());
        return currentTime;
    }

    public static Map getHeaderForReconsendAPI() {
        Map hdr = new HashMap();
        hdr.put("Connection", "keep-alive");
        hdr.put("Auth-Token", com.gardania.starnews.hin.AbpManch.Utilities.Constants.RecoSense.AUTH_TOKEN);
        hdr.put("Accept-Encoding", "deflate");
        return hdr;
    }

    /**
     * Returns the part before the first '.'; for example "abc.def.ghi" gives "abc". A token with
     * no dot (indexOf gives -1) or a null token ends in the catch and yields "".
     */
    public static String removedMS_AuthToken(String token) {
        try {
            int pos = token.indexOf(".");
            String subToken = token.substring(0, pos);
            return subToken;
        } catch (Exception e) {
            return "";
        }
    }

    public static synchronized void setImage4X3X2(View imgView) {
        synchronized (Util.class) {
            if (imgView == null) return;
            float widthDp = imgView.getContext().getResources().getDimension(R.dimen.dimen_52dp);

            // This overwrites the dimension read above, so the width is always half the device
            // width. For example, 1080 gives 540 wide and 405 high at 4:3.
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
            float widthDp = ABPLiveApplication.getInstance().deviceWidth;
            // 4:3 at full device width. For example, 1080 gives 810 high.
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
            final float padding = imgView.getContext().getResources().getDimension(R.dimen.dp_20);
            // Full width minus the dp_20 dimension, kept at 4:3. For example, 1080 - 60 = 1020
            // gives 765 high.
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

            // The analytics event is reported before the link is built, so it is recorded even if
            // link creation or sharing later fails.
            eventHashMap.put("language_selected", Util.getCurrentChannelId());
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
                // For FeaturedNews, the permalink is used only when the website URL is null. An
                // empty URL is still used as is.
                mDownloadUrl = ((FeaturedNews) obj).getWebsiteUrl() != null ? ((FeaturedNews) obj).getWebsiteUrl() : ((FeaturedNews) obj).getPermalinks();
                mContent = Util.nulltoConvertString(((FeaturedNews) obj).getTitle());
            }

            // Code 3 routes the result through the Twitter branch of getShortDynamicLink. An obj
            // of any other type leaves the URL and title as empty strings.
            getShortDynamicLink(mDownloadUrl, context, 3, mContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null content_id skips reporting. Every event is tagged ContentType.video, whatever the item
     * is, and videoViewEnd is passed on as the event name.
     */
    public static void mediaEventCM(String content_id, String videoViewEnd, HashMap eventHashMap) {
        if (content_id != null) {
            MediaEvent mEvent = new MediaEvent(content_id, CMSDKTypes.ContentType.video, videoViewEnd, eventHashMap);
            CMSDKManager.getInstance().reportEvent(mEvent);
        }
    }

    public static String nulltoConvertString(String param) {
        return (!TextUtils.isEmpty(param) ? param : "");
    }

    public static void getShortDynamicLink(String url, Activity activity, int intent, String content) {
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
                    // Registered with the activity, so the callback is dropped once that activity
                    // stops. A share that finishes after the user leaves the screen is silently
                    // lost.
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            Uri shortDeepLink = task.getResult().getShortLink();
                            String shareMessage;
                            // The intent code picks the share target: 0 opens the system chooser,
                            // 1 targets the com.whatsapp package, 2 opens the Facebook share
                            // dialog and 3 targets Twitter. Any other value builds the short link
                            // and then does nothing.
                            switch (intent) {
                                case 0:
                                    shareMessage = content + "\r\r\n\n" + shortDeepLink + "\r\r\n\n" + "-Shared via Daily News App ";
                                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, content);
                                    activity.startActivity(Intent.createChooser(shareIntent, "Share Text"));
                                    break;

                                case 1:
                                    try {
                                        shareMessage = content + "\r\r\n\n" + shortDeepLink + "\r\r\n\n" + "-Shared via Daily News App ";
                                        Intent sendIntent = new Intent("android.intent.action.SEND");
                                        sendIntent.putExtra("android.intent.extra.TEXT", shareMessage);
                                        sendIntent.putExtra("android.intent.extra.SUBJECT", content);
                                        sendIntent.setType("text/plain");
                                        sendIntent.setPackage("com.whatsapp");
                                        activity.startActivity(sendIntent);
                                    } catch (ActivityNotFoundException e) {

                                        Toast.makeText(activity.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case 2:
                                    // Shares the original url, not the short link. The title in
                                    // content is not passed to the dialog.
                                    ShareLinkContent content1 = new ShareLinkContent.Builder()
                                            .setContentUrl(Uri.parse(url))
                                            .build();
                                    new ShareDialog(activity).show(content1);
                                    break;

                                case 3:
                                    boolean twitterInstalled = false;
                                    String str = content + "\r\r\n\n" + shortDeepLink + "\r\r\n\n" + "-Shared via Daily News App ";
                                    Intent tweetIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    tweetIntent.putExtra(android.content.Intent.EXTRA_TEXT, str);
                                    tweetIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, content);
                                    tweetIntent.setType("*/*");

                                    final PackageManager pm = activity.getPackageManager();
                                    final List<ResolveInfo> lract = pm.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
                                    // Picks the first resolvable activity whose package starts
                                    // with com.twitter.android and sets it as the explicit target,
                                    // so no chooser is shown.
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
                                        // Without the Twitter app, falls back to the web tweet
                                        // intent. The full message (title, short link and footer)
                                        // is URL-encoded into the text parameter.
                                        Intent tweetIntent1 = new Intent();
                                        tweetIntent1.putExtra(Intent.EXTRA_TEXT, str);
                                        tweetIntent1.setAction(Intent.ACTION_VIEW);
                                        // URLEncoder form-encodes, so spaces become '+' in the
                                        // query.
                                        tweetIntent1.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + urlEncode(str)));
                                        activity.startActivity(tweetIntent1);
                                    }
                                    break;

                            }
                        } else {
                            // When link creation fails, shows a connectivity message if
                            // isNetworkAvailables reports no network, and the generic error string
                            // otherwise.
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
     * Only the UnsupportedEncodingException is caught, and it returns "". UTF-8 is always
     * available on the platform.
     */
    private static String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.wtf("Util-->>", "UTF-8 should always be supported", e);
            return "";
        }
    }


}
