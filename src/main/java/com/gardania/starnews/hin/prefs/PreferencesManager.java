/*
 * Keeps the app's settings in one Android SharedPreferences file named myPrefs, and hands out a
 * single shared instance through getInstance. loadPrefs copies stored values into the public
 * fields, using a default for each key that is absent, and loadLanguagePrefs fills the UI label
 * fields the same way. Callers then read or change those fields and call savePrefs or
 * saveLanugagePrefs to write them back, so the fields are a cache that is only as fresh as the
 * last load. Other methods skip the fields and read or write single keys directly: per-channel
 * counters, a launch counter capped at 4, and a Gson-encoded model.
 */
package com.gardania.starnews.hin.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.gardania.starnews.hin.model.NewsBriefStartModel;
import com.gardania.starnews.hin.model.UserModel;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;

/**
 * Implementing Constants.AllLanguageNameKeys makes that interface's constants reachable here
 * without qualification.
 */
public class PreferencesManager implements Constants.AllLanguageNameKeys {

    /**
     * The key names in this group are public, unlike every key constant further down, which is
     * private. Passed to putStringPref, getBooleanPref and the other generic accessors, they
     * address entries in the same myPrefs file.
     */
    public final String	PREF_AUTH_TOKEN_RS = "auth_token";
    public final String	PREF_AUTH_EXPIRY_RS= "auth_expiry";
    public final String	PREF_IS_CATEGORY_FIRST_LAUNCHER= "firstLauncherCatSection";

    public final String	PREF_CITIZEN_J_NEVER_ASK = "neverAskCJ";

    public final String	PREF_IS_GDPR_DIALOG_DISPLAY = "isGdprDialogDisplay";

    /**
     * loadPrefs and savePrefs cover channelSelection, pollId, anwerId, startTime, endTime, both
     * channel names and selectedChannelId. They never read or write email, userName,
     * profileImageUrl, loginWith or token; saveUserPrefs stores user details straight from a
     * UserModel.
     */
    public String channelSelection, pollId, anwerId, startTime, endTime, selectedChannelName, selectedChannelNameNew, loginWith,
            userName, profileImageUrl,  email, token, selectedChannelId;
    private final String PREF_CHANNEL_SELECTION = "channelSelection";
    private final String PREF_SELECTED_CHANNEL_NAME = "selectedChannelName";
    private final String PREF_SELECTED_CHANNEL_NAME_NEW = "selectedChannelNameNew";
    private final String PREF_EMAIL = "email";
    private final String PREF_USER_NAME = "userName";
    private final String PREF_USER_PROFILE_IMAGE_URL = "profileImageUrl";
    private final String PREF_LOGIN_WITH = "loginWith";
    private final String PREF_POLL_ID = "pollId";
    private final String PREF_ANSWER_ID = "anwerId";
    private final String PREF_IS_IMAGE_GALLERY_CONTENT_SHOULD_SHOW = "isImageGalleryContentShouldShow";
    private final String PREF_TOKEN="token";
    private final String PREF_START_TIME = "startTime";
    private final String PREF_END_TIME = "endTime";
    private final String PREF_FONT_SIZE_NAME = "fontSizeName";
    private final String PREF_LINE_HEIGHT_NAME = "lineHeightName";
    private final String PREF_DAY_NIGHT_MODE = "dayNightMode";
    private final String PREF_IS_ALL_NOTIFICATION_ENABLE = "isAllNotificationEnable";
    private final String PREF_IS_NOTIFICATION_ON = "isNotificationOn";
    private final String PREF_SELECTED_CHANNEL_ID = "selectedChannelId";
    private final String PREFS_HINDI_CATEGORIES = "hindiCategories";
    private final String PREFS_ENGLISH_CATEGORIES = "englishCategories";
    private final String PREFS_MARATHI_CATEGORIES = "marathiCategories";
    private final String PREFS_BANGALI_CATEGORIES = "bangaliCategories";
    private final String PREF_PUNJABI_CATEGORIES = "punjabiCategories";
    private final String PREF_GUJARATI_CATEGORIES = "gujaratiCategories";
    private final String PREF_ABP_GANGA_CATEGORIES = "abpGangaCategories";

    private final String PREF_NEWS_BULLETIN_TEXT = "newsBulletinText";

    private final String PREF_BREAKING_NEWS_TEXT = "breakingNewsText";

    private final String PREF_LIVE_TV_TEXT = "liveTvText";

    private final String PREF_LIVE_TV_TITLE_TEXT = "liveTvTitleText";

    private final String PREF_LIVE_CRICKET_SCORE_TEXT = "liveCricketScoreText";

    private final String PREF_ABP_POLL_TEXT = "abpPollText";

    private final String PREF_ABP_OPINION_TEXT = "abpOpinionText";

    private	final String PREF_VIEW_RESULT_TEXT = "viewResultText";

    private final String PREF_PHOTO_GALLERY_TEXT = "photoGalleryText";

    private final String PREF_VIEW_MORE_TEXT = "viewMoreText";

    private final String PREF_BLOGS_TEXT = "blogsText";

    private final String PREF_VIDEOS_TEXT = "videosText";

    private final String PREF_MINUTES_AGO_TEXT = "minutestAgoText";

    private final String PREF_HOURS_AGO_TEXT = "hoursAgoText";

    private final String PREF_DAYS_AG0_TEXT = "dayAgoText";

    private final String PREF_MONTHS_AGO_TEXT = "monthsAgoText";

    private final String PREF_ADD_COOMENT_TEXT = "addCommentText";

    private final String PREF_NEXT_STORY_TEXT = "nextStoryText";

    private final String SELECTED_FONT_NAME = "selectedFontName";

    private final String ACTION_BAR_TITLE = "actionBarTitle";
    /**
     * Both values are stored as ints and read back as 1 when nothing was saved; dayNightMode reads
     * back as 0.
     */
    public int fontSizeName, lineHeightName;
    public int dayNightMode;
    public boolean isAllNotificationEnable, isNotificationOn;
    /**
     * The per-language category strings are stored as given and go through loadPrefs and
     * savePrefs. The label fields from newsBulletinText onward are read by loadLanguagePrefs and
     * written only by saveLanugagePrefs.
     */
    public String hindiCategories, englishCategories,bangaliCategories,punjabiCategories,gujaratiCategories,marathiCategories,
    abpGangaCategories,newsBulletinText, breakingNewsText, liveTvText, liveTvTitleText, liveCricketScoreText,
            abpPollText, abpOpinionText, viewResultText,photoGalleryText, viewMoreText, blogsText, videosText,
            minutestAgoText, hoursAgoText, dayAgoText, monthsAgoText, addCommentText, nextStoryText ,selectedFontName, actionBarTitle;
    /**
     * When nothing is stored, lastPiStatRegisteredOn and latestVersionCode load as 0 and
     * welcomeStayDuration loads as 2. savePrefs writes all three.
     */
    public long lastPiStatRegisteredOn;
    public int latestVersionCode;
    public int welcomeStayDuration;

    public  String liveTvUrl;
    private final String PREF_VIDEO_SECTION_URL = "videoSectionUrl";
    private final String PREF_TV_SHOWS_URL = "tvSHowsUrl";
    private final String PREF_LIVE_TV_URL = "liveTvUrl";

    private final String PREF_HIDE_RESULT_TEXT = "hideResultText";
    public  String hideResultText;

    private final String PREF_IS_NOTIFICATION_ON_SYNCED_WITH_SERVER = "isNotificationOnOffSyncedWithServer";
    public  boolean isNotificationOnOffSyncedWithServer;

    public  boolean isImageGalleryContentShouldShow;
    public String latestNewsText;
    private final String PREF_LATEST_NEWS_TEXT = "latestNewsText";

    public String videoSectionUrl;
    /**
     * Loads as null rather than an empty string when no token was saved. Handing null back to
     * putString in savePrefs removes the key, so the next load gives null again.
     */
    public String fireBaseToken;
    /**
     * Created when the class is initialised, so getInstance normally returns this object without
     * taking its null branch.
     */
    private static PreferencesManager _instance = new PreferencesManager();

    private final String PREF_FIREBASE_TOKEN = "fireBaseToken";
    private final String PREF_LAST_PISTAT_REGISTEREDON = "lastPiStatRegisteredOn";
    private final String PREF_LATEST_VERSION_CODE = "latestVersionCode";
    private final String PREF_WELCOME_STAY_DURATION = "welcomeStayDuration";
    /**
     * Private, so other classes reach the shared object only through getInstance.
     */
    private PreferencesManager() {
    }

    private final String TAG = "PreferencesManager-->>";

    /**
     * Every accessor opens this file name. updateAppOpenCount and getAppOpenCount spell it as the
     * literal "myPrefs", so renaming this constant would leave their counter in a different file
     * from everything else.
     */
    private final String PREF_NAME = "myPrefs";

    private final String PREF_ENGAGE_TEXT = "engageText";
    public String engageText;
    private final String PREF_NEWS_DETAIL_SWIPING_THUMB = "newsImageSwipingThumb";
    /**
     * Key under which setNBModel stores the JSON form of a NewsBriefStartModel.
     */
    private final String PREF_NEWS_BRIEF_OPEN_SCREEN = "newsbriefDateFlag";

    /**
     * Must run before the public fields are read; until then they hold Java defaults (null, 0,
     * false) instead of the fallbacks given here. On a fresh install, for example,
     * selectedChannelId becomes "1", isNotificationOn true, and channelSelection an empty string.
     */
    public void loadPrefs(Context context) {
        ABPLogs.getInstance().e(TAG, "loadPrefs: ");
        // MODE_PRIVATE limits the file to this app.
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        channelSelection = preferences.getString(PREF_CHANNEL_SELECTION, "");
        pollId = preferences.getString(PREF_POLL_ID,"");
        anwerId = preferences.getString(PREF_ANSWER_ID,"");

        startTime = preferences.getString(PREF_START_TIME,"") ;
        endTime = preferences.getString(PREF_END_TIME,"");

        selectedChannelName = preferences.getString(PREF_SELECTED_CHANNEL_NAME,"");
        selectedChannelNameNew = preferences.getString(PREF_SELECTED_CHANNEL_NAME_NEW,"");

        fontSizeName = preferences.getInt(PREF_FONT_SIZE_NAME, 1);
        lineHeightName = preferences.getInt(PREF_LINE_HEIGHT_NAME, 1);

        selectedChannelId  = preferences.getString(PREF_SELECTED_CHANNEL_ID, "1");
        dayNightMode = preferences.getInt(PREF_DAY_NIGHT_MODE, 0);
        isAllNotificationEnable = preferences.getBoolean(PREF_IS_ALL_NOTIFICATION_ENABLE, false);
        // Notifications count as on unless false was saved, while the all-notifications flag
        // counts as off until true is saved.
        isNotificationOn = preferences.getBoolean(PREF_IS_NOTIFICATION_ON, true);

        hindiCategories = preferences.getString(PREFS_HINDI_CATEGORIES, "");
        englishCategories = preferences.getString(PREFS_ENGLISH_CATEGORIES, "");

        bangaliCategories= preferences.getString(PREFS_BANGALI_CATEGORIES, "");
        punjabiCategories = preferences.getString(PREF_PUNJABI_CATEGORIES, "");
        gujaratiCategories = preferences.getString(PREF_GUJARATI_CATEGORIES, "");
        abpGangaCategories = preferences.getString(PREF_ABP_GANGA_CATEGORIES, "");
        marathiCategories = preferences.getString(PREFS_MARATHI_CATEGORIES, "");

        videoSectionUrl = preferences.getString(PREF_VIDEO_SECTION_URL, "");
        liveTvUrl =preferences.getString(PREF_LIVE_TV_URL, "");
        // Both flags load as true when they were never saved.
        isNotificationOnOffSyncedWithServer = preferences.getBoolean(PREF_IS_NOTIFICATION_ON_SYNCED_WITH_SERVER, true);
        isImageGalleryContentShouldShow = preferences.getBoolean(PREF_IS_IMAGE_GALLERY_CONTENT_SHOULD_SHOW, true);
        fireBaseToken = preferences.getString(PREF_FIREBASE_TOKEN, null);
        lastPiStatRegisteredOn = preferences.getLong(PREF_LAST_PISTAT_REGISTEREDON, 0);
        latestVersionCode = preferences.getInt(PREF_LATEST_VERSION_CODE, 0);
        welcomeStayDuration = preferences.getInt(PREF_WELCOME_STAY_DURATION, 2);
        loadUserInfoPrefs(context);
        // The labels are loaded last, by a method that opens the same file again.
        loadLanguagePrefs(context);
    }
    public void loadUserInfoPrefs(Context context) {
    }

    /**
     * Each fallback is the English text used when no label was saved by saveLanugagePrefs; for
     * example, minutestAgoText reads "minutes ago" on a fresh install. Some fallbacks end with a
     * space ("ABP POLL ", "OPINION "), so callers that join them with other text get that space
     * too.
     */
    private void loadLanguagePrefs(Context context) {
        ABPLogs.getInstance().w(TAG, "loadLanguagePrefs: ");
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        newsBulletinText = preferences.getString(PREF_NEWS_BULLETIN_TEXT ,"News Bulletin");

        liveTvText = preferences.getString(PREF_LIVE_TV_TEXT,"Live TV");

        liveTvTitleText = preferences.getString(PREF_LIVE_TV_TITLE_TEXT,"LIVE: ABP NEWS TV");

        liveCricketScoreText = preferences.getString(PREF_LIVE_CRICKET_SCORE_TEXT,"CRICKET SCORE");

        engageText= preferences.getString(PREF_ENGAGE_TEXT, "ENGAGE");
        abpPollText = preferences.getString(PREF_ABP_POLL_TEXT,"ABP POLL ");

        abpOpinionText = preferences.getString(PREF_ABP_OPINION_TEXT, "OPINION ");


        viewResultText = preferences.getString(PREF_VIEW_RESULT_TEXT ,"VIEW RESULT");

        photoGalleryText = preferences.getString(PREF_PHOTO_GALLERY_TEXT ,"PHOTO GALLERY");

        viewMoreText = preferences.getString(PREF_VIEW_MORE_TEXT,"VIEW MORE");

        blogsText = preferences.getString(PREF_BLOGS_TEXT,"BLOG");

        videosText = preferences.getString(PREF_VIDEOS_TEXT,"VIDEOS");

        minutestAgoText = preferences.getString(PREF_MINUTES_AGO_TEXT,"minutes ago");

        hoursAgoText = preferences.getString(PREF_HOURS_AGO_TEXT,"hours ago");

        dayAgoText = preferences.getString(PREF_DAYS_AG0_TEXT,"days ago");

        monthsAgoText = preferences.getString(PREF_MONTHS_AGO_TEXT,"months ago");

        addCommentText = preferences.getString(PREF_ADD_COOMENT_TEXT,"Add Comment");

        nextStoryText = preferences.getString(PREF_NEXT_STORY_TEXT,"NEXT STORY");

        // The fallback is a font file name, stored and saved like any label string.
        selectedFontName = preferences.getString(SELECTED_FONT_NAME,"montserrat_regular.ttf");

        actionBarTitle = preferences.getString(ACTION_BAR_TITLE,"ABP Live");

        breakingNewsText = preferences.getString(PREF_BREAKING_NEWS_TEXT,"Breaking News");

        // Falls back to the mixed-case "View Result", while viewResultText falls back to "VIEW
        // RESULT".
        hideResultText = preferences.getString(PREF_HIDE_RESULT_TEXT, "View Result");

        // Unlike the other labels, this one falls back to an empty string.
        latestNewsText = preferences.getString(PREF_LATEST_NEWS_TEXT, "");

    }
    
    /**
     * Writes back every field that loadPrefs reads; the labels are left to saveLanugagePrefs. It
     * uses commit, which writes synchronously and returns whether the write succeeded, whereas the
     * other writers here use apply and return nothing. A null String field removes its key, so the
     * next load falls back to that key's default.
     */
    public  boolean savePrefs(Context context) {
        ABPLogs.getInstance().w(TAG, "savePrefs: ");
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_CHANNEL_SELECTION, channelSelection);
        editor.putString(PREF_POLL_ID, pollId);
        editor.putString(PREF_ANSWER_ID, anwerId);
        editor.putString(PREF_START_TIME,startTime) ;
        editor.putString(PREF_END_TIME,endTime);
        editor.putString(PREF_SELECTED_CHANNEL_NAME,selectedChannelName);
        editor.putString(PREF_SELECTED_CHANNEL_NAME_NEW,selectedChannelNameNew);
        editor.putInt(PREF_DAY_NIGHT_MODE, dayNightMode);
        editor.putInt(PREF_FONT_SIZE_NAME, fontSizeName);
        editor.putInt(PREF_LINE_HEIGHT_NAME, lineHeightName);
        editor.putBoolean(PREF_IS_ALL_NOTIFICATION_ENABLE, isAllNotificationEnable);
        editor.putBoolean(PREF_IS_NOTIFICATION_ON, isNotificationOn);
        editor.putString(PREFS_HINDI_CATEGORIES, hindiCategories);
        editor.putString(PREFS_ENGLISH_CATEGORIES, englishCategories);
        editor.putString(PREFS_BANGALI_CATEGORIES , bangaliCategories);
        editor.putString(PREF_PUNJABI_CATEGORIES, punjabiCategories );
        editor.putString(PREF_GUJARATI_CATEGORIES, gujaratiCategories );
        editor.putString(PREFS_MARATHI_CATEGORIES , marathiCategories );
        editor.putString(PREF_ABP_GANGA_CATEGORIES,abpGangaCategories );
        editor.putString(PREF_SELECTED_CHANNEL_ID, selectedChannelId);
        editor.putString(PREF_VIDEO_SECTION_URL, videoSectionUrl);
        editor.putString(PREF_LIVE_TV_URL ,liveTvUrl);

        editor.putBoolean(PREF_IS_IMAGE_GALLERY_CONTENT_SHOULD_SHOW, isImageGalleryContentShouldShow);
        editor.putBoolean(PREF_IS_NOTIFICATION_ON_SYNCED_WITH_SERVER, isNotificationOnOffSyncedWithServer);
        editor.putString(PREF_FIREBASE_TOKEN, fireBaseToken);
        editor.putLong(PREF_LAST_PISTAT_REGISTEREDON, lastPiStatRegisteredOn);
        editor.putInt(PREF_LATEST_VERSION_CODE, latestVersionCode);
        editor.putInt(PREF_WELCOME_STAY_DURATION, welcomeStayDuration);

        return editor.commit();
    }


    /**
     * Counts launches up to a cap. A stored 0 becomes 1, 3 becomes 4, and once the value is 4 the
     * check 4 < 4 fails and nothing more is written.
     */
    public  void updateAppOpenCount(Context context){
        int APP_OPEN_COUNT=4;// the counter stops increasing once it reaches this value
        SharedPreferences prefs = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        // A missing key counts as 0, so the first launch stores 1. The value is read once for the
        // check and again for the increment.
        if(prefs.getInt("APP OPEN COUNT", 0) < APP_OPEN_COUNT){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("APP OPEN COUNT", prefs.getInt("APP OPEN COUNT", 0) + 1);
            // commit returns after the write, so the log line below shows the new count.
            editor.commit();
            Log.d("updateCounter", String.valueOf(prefs.getInt("APP OPEN COUNT", 0)));
        }
    }

    /**
     * Returns 0 before updateAppOpenCount has ever run, and at most 4 while that method is the
     * only writer of the key.
     */
    public int getAppOpenCount(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        return prefs.getInt("APP OPEN COUNT",0);
    }

    /**
     * This method only ever writes true; isPhoneStateDisplayed reads the flag with false as its
     * default.
     */
    public void setPhoneStateVisible(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("IS_PHONE_STATE_VIEWED", true);
        edit.apply();
    }

    /**
     * Reports false until setPhoneStateVisible has run once.
     */
    public boolean isPhoneStateDisplayed(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean("IS_PHONE_STATE_VIEWED",false);
    }


    /** Keeps the signed-in user's name, mail and picture (what clearUserPrefs blanks). */
    public void saveUserPrefs(Context context, UserModel user) {
        // All four values come from the UserModel argument; the matching public fields of this
        // class stay as they were. A null value in the model removes its key.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_EMAIL, user.email);
        editor.putString(PREF_USER_PROFILE_IMAGE_URL, user.userProfileImageUrl);
        editor.putString(PREF_USER_NAME, user.userName);
        editor.putString(PREF_LOGIN_WITH, user.loginWith);
        editor.apply();
    }

    /**
     * Overwrites email, picture URL and name with empty strings instead of removing the keys.
     * loginWith is not touched, so the sign-in method saved by saveUserPrefs remains.
     */
    public  void clearUserPrefs(Context context) {
        ABPLogs.getInstance().w(TAG, "clearUserPrefs: ");
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(PREF_EMAIL, "");
        editor.putString(PREF_USER_PROFILE_IMAGE_URL, "");
        editor.putString(PREF_USER_NAME, "");
        editor.apply();
    }

    /**
     * Writes every label that loadLanguagePrefs reads, using apply, so the method returns before
     * the file on disk is updated.
     */
    public void saveLanugagePrefs(Context context) {
        ABPLogs.getInstance().w(TAG, "saveLanugagePrefs: ");
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_NEWS_BULLETIN_TEXT, newsBulletinText);
        editor.putString(PREF_LIVE_TV_TEXT, liveTvText);
        editor.putString(PREF_LIVE_TV_TITLE_TEXT, liveTvTitleText);
        editor.putString(PREF_LIVE_CRICKET_SCORE_TEXT, liveCricketScoreText);
        editor.putString(PREF_ENGAGE_TEXT, engageText);
        editor.putString(PREF_ABP_POLL_TEXT, abpPollText);
        editor.putString(PREF_ABP_OPINION_TEXT, abpOpinionText);
        editor.putString(PREF_VIEW_RESULT_TEXT, viewResultText);
        editor.putString(PREF_PHOTO_GALLERY_TEXT, photoGalleryText);
        editor.putString(PREF_VIEW_MORE_TEXT, viewMoreText);
        editor.putString(PREF_BLOGS_TEXT, blogsText);
        editor.putString(PREF_VIDEOS_TEXT, videosText);
        editor.putString(PREF_MINUTES_AGO_TEXT, minutestAgoText);
        editor.putString(PREF_HOURS_AGO_TEXT, hoursAgoText);
        editor.putString(PREF_DAYS_AG0_TEXT, dayAgoText);
        editor.putString(PREF_MONTHS_AGO_TEXT, monthsAgoText);
        editor.putString(PREF_ADD_COOMENT_TEXT, addCommentText);
        editor.putString(PREF_NEXT_STORY_TEXT, nextStoryText);
        editor.putString(SELECTED_FONT_NAME, selectedFontName);
        editor.putString(ACTION_BAR_TITLE, actionBarTitle);
        editor.putString(PREF_BREAKING_NEWS_TEXT ,breakingNewsText);
        editor.putString(PREF_HIDE_RESULT_TEXT, hideResultText);
        editor.putString(PREF_LATEST_NEWS_TEXT, latestNewsText);
        editor.apply();
    }

    /**
     * save key - value to Pref
     */
    public  void putBooleanPref(Context context, String key, boolean value) {
        // Any key is accepted, including those the fixed load and save methods use. A write here
        // can therefore change what the next loadPrefs returns for that key.
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Stored under newsImageSwipingThumb; getNewsDetailSwipingThumb reads it back as false when it
     * was never set.
     */
    public void setNewsDetailSwipingThumb(Context context, boolean isDisplay){
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(PREF_NEWS_DETAIL_SWIPING_THUMB, isDisplay);
        edit.apply();
    }

    public boolean getNewsDetailSwipingThumb(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return  preferences.getBoolean(PREF_NEWS_DETAIL_SWIPING_THUMB,false);
    }

    /**
     * retrieve value from Pref by key
     * default case boolean false
     */
    public  boolean getBooleanPref(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    /**
     * save key - value to Pref
     */
    public  void putStringPref(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * retrieve value from Pref by key
     * default case empty string
     */
    public  String getStringPref(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    /**
     * Increments the notification counter of the selected channel.
     */
    public void putNotificationCounter(Context context) {
        // The key is channelSelection with NOTIFICATION_COUNTER appended, so each channel keeps
        // its own count; with channelSelection "2" the key is "2NOTIFICATION_COUNTER". An empty
        // selection uses the bare "NOTIFICATION_COUNTER", and a null one (before loadPrefs)
        // produces "nullNOTIFICATION_COUNTER".
        int counter = getIntPref(context, channelSelection+ "NOTIFICATION_COUNTER");
        // A missing counter reads as 0, so the first call stores 1.
        putIntPref(context, channelSelection+ "NOTIFICATION_COUNTER", counter + 1);
    }

    /**
     * Builds the same key as putNotificationCounter, so the result follows whichever channel
     * channelSelection holds at the time of the call.
     */
    public int getUnreadNotificationCounter(Context context) {
        return getIntPref(context, channelSelection+"NOTIFICATION_COUNTER");
    }
    /**
     * A missing key reads as 0, which is how the counters above start from zero.
     */
    public int getIntPref(Context context, String key) {
        ABPLogs.getInstance().w(TAG, "getIntPref: key :: "+key);
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }

    /**
     * @return instance
     */
    public static PreferencesManager getInstance() {
        // A new instance is created only when the field is null; since the field is set when the
        // class loads, callers normally get that first object.
        if(_instance == null) { // if there is no instance available... create new one
            synchronized (PreferencesManager.class) {
                _instance = new PreferencesManager();
            }
        }
        return _instance;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background. That
     * is why getIntPref right after this call, as in putNotificationCounter, already sees the new
     * value.
     */
    public void  putIntPref(Context context, String key, int value){
        ABPLogs.getInstance().w(TAG, "putIntPref: key :: "+key+" :: value :: "+value);
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Decodes the JSON saved by setNBModel. When nothing was saved, the empty default goes to
     * Gson, which returns null for empty input, so the caller receives null instead of a model.
     */
    public NewsBriefStartModel getNBModel(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences.getString(PREF_NEWS_BRIEF_OPEN_SCREEN,"");
        return gson.fromJson(json,NewsBriefStartModel.class);

    }
    /**
     * Encodes the whole model with Gson's default settings and replaces any earlier value under
     * the same key.
     */
    public void setNBModel(Context context,NewsBriefStartModel nbModel){
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(nbModel);
        edit.putString(PREF_NEWS_BRIEF_OPEN_SCREEN,json);
        edit.apply();

    }
}
