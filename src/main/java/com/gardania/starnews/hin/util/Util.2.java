package com.gardania.starnews.hin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.listener.VideoConstans;
import org.json.JSONObject;

/**
 * Static helpers only. The class implements the constant interfaces so that their constants can be
 * used here without qualifying them.
 */
public class Util implements Constants.CustomTextviewType, Constants.AllLanguageNameKeys, Constants.FirebaseConstant, DataLayerKeys, VideoConstans {

    /**
     * Fills the shared PreferencesManager instance with the font file, action bar title and UI
     * labels for this language. The save call comes last, so it runs after every field has been
     * assigned. A new label field added here must be assigned above that call.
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
        // The embedded \n breaks this label across two lines. Keep it if the view showing the
        // label expects two lines.
        PreferencesManager.getInstance().nextStoryText = "\u0a05\u0a17\u0a32\u0a40\n\u0a16\u0a3c\u0a2c\u0a30";
        PreferencesManager.getInstance().latestNewsText = "\u0a24\u0a3e\u0a1c\u0a3c\u0a3e \u0a16\u0a3c\u0a2c\u0a30";
        PreferencesManager.getInstance().saveLanugagePrefs(context);
    }

    /**
     * Follows the same pattern as the other getFontFaceFor methods: assign every field, then save.
     * Keep the field list in step across all of them, or the language switched to last will keep
     * stale values for any field it skips.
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
     * Uses the same field set as the Gujarati and Punjabi variants. Here engageText is a Latin
     * string rather than a localized one.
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
     * Several values in this method end in a no-break space (U+00A0) or a plain space. That
     * character is part of the stored value, so trimming it or comparing against it changes the
     * result.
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

    /**
     * Returns the saved channel name. It falls back to "Hindi" when the manager instance is null,
     * or when selectedChannelNameNew is null or empty (TextUtils.isEmpty treats null as empty).
     */
    public static String getCurrentChannelName() {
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
        // Stays 0 if the lookup throws, so 0 means "unknown" to callers. The broad catch also
        // covers a null activity.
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
        // Stays "" if the lookup throws, for example on a null activity or a missing package
        // entry.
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
     * Builds a colon-joined event name in this order: channel, catName, subCatName, subSubCatName.
     * Note that this is the reverse of the parameter order. A part equal to "" is skipped along
     * with its colon. A null part is not equal to "", so it is appended as the text "null".
     * Example: channel "X", catName "news", subCatName "", subSubCatName "live" gives
     * "X:news:live".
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
            if (!"".equals(subSubCatName)) {
                googleAnalyticsEventName.append(":");
                googleAnalyticsEventName.append(subSubCatName);
            }
        }
        return googleAnalyticsEventName.toString();
    }



    /**
     * Maps the cardName code to a label. Most labels start with "Home:". Codes 1005 and 1004 have
     * no prefix, and 1014 starts with "More News Card " directly. Any code not listed gives just
     * "Home".
     */
    public static String getCardName(String newsName, int cardName, int position, int pos) {
        // Logged before the label is built, so the inputs are recorded even if building fails.
        ABPLogs.getInstance().e("GA_SCREEN_VIEW_TAG", "getCardName: position :: " + position + " :: cardComeFrom :: " + cardName + " :: strHome :: " + newsName);
        StringBuilder sbCardName = new StringBuilder();
        try {
            if (cardName == 1012) {
                sbCardName.append("Home");
                sbCardName.append(":");
                // position is taken as 0-based here and shown 1-based. Example: code 1012 with
                // position 0 gives "Home:BLog 1".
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
                // newsName is appended with no separator, so callers must supply any leading
                // space. Example: newsName " 3" gives "Home:More News 3".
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
                // Unlike most branches, this one appends position unchanged rather than position +
                // 1. Example: position 2 gives "Home:Section News 2".
                sbCardName.append("Section News ").append(position);
            } else if (cardName == 17)
            {
                sbCardName.append("Home");
                sbCardName.append(":");
                // Also uses position unchanged. This is the only code outside the 1000 and 2000
                // ranges.
                sbCardName.append("AMP STORIES ").append(position);
            } else if (cardName == 1014) {
                // Combines position unchanged with newsName, with no separator between them.
                // Example: position 4 and newsName "X" give "More News Card 4X".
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
     * Returns "" when the key is absent or maps to JSON null, because isNull is true in both
     * cases. It also returns "" when jsonObject is null, since the thrown exception is caught and
     * only logged. Callers therefore never receive null from this method.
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


}
