/*
 * Gathers the app's shared constants into nested interfaces, each a namespace whose fields are
 * implicitly public, static and final, so callers read them as Constans.Group.NAME without
 * creating an object. Most groups stand alone, but a few must stay in step with each other or with
 * other code. The channel letters must match the channel names, and the font file names are
 * resolved under the fonts/ asset folder by FontManager.
 */
package com.gardania.starnews.hin.utils;

import com.gardania.starnews.hin.explor.ui.SectionNewsFeedFragment;

/**
 * Class used for containing constants
 *
 */
public class Constans {

    /**
     * Display names of the six channels; CharForChannel holds the first letter of each, so
     * renaming a channel here may also need a change there.
     */
    public interface ChannelIds {
        String CHANNEL_ENGLISH = "English";
        String CHANNEL_HINDI = "Hindi";
        String CHANNEL_GUJARATI = "Gujarati";
        String CHANNEL_BENGALI = "Bengali";
        String CHANNEL_MARATHI = "Marathi";
        String CHANNEL_PUNJABI = "Punjabi";
    }

	/**
	 * The numeric ids do not follow the declaration order (English is 1, Hindi 0, Marathi 2), so
	 * an id cannot be derived from a channel's position in ChannelIds and must be looked up by
	 * name.
	 */
	public interface LanguageIds{
		int LANGUAGE_EN = 1;
		int LANGUAGE_HI = 0;
		int LANGUAGE_GJ = 5;
		int LANGUAGE_BN = 3;
		int LANGUAGE_MR = 2;
		int LANGUAGE_PB = 4;
		/**
		 * Falls back to English, so code that takes the default gets id 1.
		 */
		int DEFAULT_LANGUAGE_ID = LANGUAGE_EN;
	}

    /**
     * The _EN variants are bracketed Latin labels, while the native-script variants begin with a
     * space so they can be appended straight after other text without adding a separator.
     */
    public interface StringConstants{
        String GUJARATI_TEXT_EN = "(Gujarati)";
        String GUJARATI_TEXT_GJ = " અસ્મિતા";
        String PUNJABI_TEXT_EN = "(Punjabi)";
        String PUNJABI_TEXT_PN = " \u0a38\u0a3e\u0a02\u0a1d\u0a3e";
        String ABP_TEXT = "ABP";
    }

    /**
     * Two tags told apart only by value, so any new layout kind needs a number other than 0 and 1.
     */
    public interface LayoutTags {
        int NEWS = 0;
        int AD = 1;
    }

	public interface EscapeCharacters{
		String EMPTY_STRING = "";
		/**
		 * A regular expression matching "<script" and then the shortest run of characters up to
		 * the first '>', because .*? is lazy. The Java string "\\>" reaches the regex as an
		 * escaped '>'. Since '.' does not cross line breaks unless DOTALL is set, a tag split over
		 * several lines is not matched.
		 */
		String SCRIPT_CHAR = "<script(.*?)\\>";
		/**
		 * A literal prefix rather than a pattern, so it matches only this exact spelling and case.
		 */
		String CHARSET = "<script charset";
	}

    /**
     * Short codes per language; they pair with LanguageIds only by name, not by value.
     */
    public interface LangShortCode {
        String ENGLISH_SHORT_CODE = "en";
        String HINDI_SHORT_CODE = "hi";
        String GUJARATI_SHORT_CODE = "gu";
        String BENGALI_SHORT_CODE = "bn";
        String MARATHI_SHORT_CODE = "mr";
        String PUNJABI_SHORT_CODE = "pb";
    }

    /**
     * Fragments that carry their own spacing and are meant to be concatenated, e.g. RUN_RATE
     * followed by "4.5" gives "RR: 4.5".
     */
    public interface CricketTags {
        String RUN_RATE = "RR: ";
        String OVER = "Overs: ";
        String FORWARD_SLASH = "/";
        String START_BRACES = "( ";
        String CLOSE_BRACES = ") ";
        String COLUN = ": ";
        /**
         * Starts with '?', so it belongs on a URL that has no query yet; appended after an
         * existing query it would add a second '?'.
         */
        String MATCH_ID = "?matchid=";
    }

    /**
     * View-type numbers running from 0 to 6 with no gaps.
     */
    public interface ViewType {
        int NEWS_EXPRESS_HEADLINE = 0;
        int NEWS_EXPRESS_ITEM = 1;
        int MAIN_ITEM = 2;
        int SECOND_ITEM = 3;
        int CRICKET_ITEM = 4;
        int NEWS_ITEM = 5;
        int FB_AD = 6;
    }

    /**
     * Uses the same names as ViewType but has no SECOND_ITEM, so from CRICKET_ITEM on each value
     * is one lower (CRICKET_ITEM is 4 in ViewType but 3 here); mixing the two sets would map a row
     * to the wrong layout.
     */
    public interface ViewTypeTab {
        int NEWS_EXPRESS_HEADLINE = 0;
        int NEWS_EXPRESS_ITEM = 1;
        int MAIN_ITEM = 2;
        int CRICKET_ITEM = 3;
        int NEWS_ITEM = 4;
        int FB_AD = 5;
    }

    /**
     * Ids fall in two runs, 1001–1005 and 1010–1030, and each value is distinct; a new type should
     * take an unused number so it cannot be mistaken for an existing one.
     */
    public interface FragmentType {
        int HOME_FRAGMENT = 1001;
        int LIVE_TV_FRAGMENT = 1002;
        int EXPLORE_FRAGMENT = 1003;
        int BOOKMARK_FRAGEMENT = 1004;
        int ABOUT_ABPLIVE_FRAGMENT = 1005;

        int NEWS_DETAIL_FRAGMENT = 1010;
        int PHOTOS_DETAIL_FRAGMENT = 1011;
        int VIDEOS_DETAIL_FRAGMENT = 1012;
        int MY_SETTINGS_FRAGMENT = 1013;
        int SECTION_FRAGMENT = 1014;
        int SECTION_NEWS_FEED_FRAGMENT = 1015;
        int LOGIN_TO_APP_FRAGMENT = 1016;
        int RECENTLY_READ_FRAGMENT = 1017;
        int SEARCH_FRAGMENT = 1018;
        int NOTIFICATIONS_FRAGMENT = 1019;
        int UPLOAD_PHOTOS_AND_VIDEOS_FRAGMENT = 1020;
        int COMMENTS_FRAGMENT = 1021;
        int RECOMMENDATIONS_FRAGMENT = 1022;
        int PHOTO_FULLSCREEN_FRAGMENT = 1023;
        int TRENDS_NEWS_FRAGMENT = 1024;
        int ABP_ENGAGE_FRAGMENT = 1025;
        int ABP_ENGAGE_FRAGMENT_MENU = 1026;
        int RELEATED_FRAGMENT = 1027;
        int CRICKET_DETAIL_FRAGMENT = 1028;
        int LIVE_TV_DISPLAY_FRAGMENT = 1029;
        int YOU_TUBE_FRAGMENT = 1030;
    }

    /**
     * SUCESS and DUPLICATE coincide with the HTTP codes 200 and 403, but FAILED uses 100, which is
     * not an HTTP error code, so results should be compared with these constants rather than by
     * HTTP status ranges.
     */
    public interface TwitterStatus {
        int SUCESS = 200;
        int DUPLICATE = 403;
        int FAILED = 100;
    }

    /**
     * FB_AD_INCREMENT is exactly one more than FB_AD_POS_DIFF, so changing one without the other
     * alters that gap.
     */
    public interface FbAdCode {
        int FB_AD_POS_DIFF = 10;
        int FB_AD_INCREMENT = 11;
    }

    public interface AboutABP {
        int ABOUT_US = 0;
        int FEEDBACK = 1;
        int ABP_SOCIAL = 2;
        int SHARE_ABP_LIVE = 3;
    }


    /**
     * Each character equals the first letter of the matching ChannelIds name, e.g. "Hindi" gives
     * 'H', so a channel can be matched through CHANNEL_X.charAt(0).
     */
    public interface CharForChannel {
        char ENGLISH = 'E';
        char HINDI = 'H';
        char GUJARATI = 'G';
        char BENGALI = 'B';
        char MARATHI = 'M';
        char PUNJABI = 'P';
    }

    /**
     * The values carry the app package as a prefix so they cannot clash with strings from other
     * apps or libraries.
     */
    public interface NavigationType {
        String APP_NEWS = "com.gardania.starnews.hin.app_news";
        String PUSH_NOTIFICATION = "com.gardania.starnews.hin.push_notification";
        String WIDGET_NEWS = "com.gardania.starnews.hin.widget_news";
    }

    /**
     * File names only; FontManager.getTypeface prepends "fonts/", so each font must sit in the
     * assets/fonts folder under exactly this name.
     */
    public interface AssetNames {
        String REGULAR = "Roboto-Regular.ttf";
        String PUNJABI = "raavi.ttf";
        String BENGALI = "Bengali.ttf";
        String GUJARATI = "Vadodara-Regular.ttf";
        String MARATHI = "Marathi.ttf";
        String HINDI = "Hindi.ttf";
    }

	public interface OutbrainTags{
		String WIDGET_ID = "SDK_3";
	}
    /**
     * Mixes request codes, labels and package names. TWEET_REQUEST_CODE (100), TWITTER_USER_INFO
     * (111) and TWITTER_LOGIN (112) are all distinct, which a result handler needs in order to
     * tell the replies apart.
     */
    public interface SocialShare {
        int TWEET_REQUEST_CODE = 100;
        String TWITTER = "Twitter";
        String GOOGLE_PLUS = "Google+";
        String FACEBOOK = "Facebook";
        String EMAIL = "email";
        String TWITTER_PKG_NAME = "com.twitter.android";
        String GOOGLE_PLUS_PKG_NAME = "com.google.android.apps.plus";
        String FACEBOOK_PKG_NAME = "com.facebook.katana";
        String DEFAULT_EMAIL = "unknown@unknown.com";
        String BASIC_INFO = "public_profile";
        int TWITTER_LOGIN = 112;
        /**
         * MIME type used for plain-text share intents.
         */
        String MIME_DATA_TYPE = "text/plain";
        String E_MAIL_PKG_NAME = "com.android.email";
        int TWITTER_USER_INFO = 111;
        String READ_STORY = "Read story:";
        String WHATSAPP_PKG_NAME = "com.whatsapp";
        /**
         * Action string of the Play Store install-referrer broadcast.
         */
        String EASY_TRACKER = "com.android.vending.INSTALL_REFERRER";
    }

    /**
     * Host-and-path fragments with no scheme, suited to substring checks against a loaded URL
     * rather than to equality.
     */
    public interface DisqusLoginSuccessUrls {
        String DISQUS_LOGIN = "disqus.com/next/login-success";
        String FACEBOOK_LOGIN = "disqus.com/_ax/facebook/complete";
        String GOOGLE_LOGIN = "disqus.com/_ax/google/complete";
        String TWITTER_LOGIN = "disqus.com/_ax/twitter/complete";
    }

    /**
     * Bundle and intent extra keys prefixed with the app package, following the Android
     * convention, so they do not collide with keys set by the framework or by other components.
     */
    public interface BundleKeys {
        String STORY_ID = "com.gardania.starnews.hin.story_id";
        String ITEM_POS = "com.gardania.starnews.hin.item_pos";
        String LIST_ITEM_POS = "com.gardania.starnews.hin.list_item_pos";
        String CHANNEL_NAME = "com.gardania.starnews.hin.channel_name";
        String DETAIL_URL = "com.gardania.starnews.hin.detail_url";
        String ARTICLE_ID = "com.gardania.starnews.hin.article_id";
        String IS_PHOTO_ALBUM = "com.gardania.starnews.hin.is_photo_album";
        String PHOTO_URL = "com.gardania.starnews.hin.photo_url";
        String HOME_FEED_URL = "com.gardania.starnews.hin.home_feed_url";
        String ENGAGE_URL = "com.gardania.starnews.hin.engage_url";
        String NEWS_EXPRESS_URL = "com.gardania.starnews.hin.news_express_url";
        String IS_FROM_NOTIFICATION = "com.gardania.starnews.hin.is_from_notification";
        String IS_FROM_LIVE_TV = "com.gardania.starnews.hin.is_from_live_tv";
        String LAUNCH_TYPE = "com.gardania.starnews.hin.launch_type";
        String VIDEO_TITLE = "com.gardania.starnews.hin.video_title";
        String VIDEO_URL = "com.gardania.starnews.hin.video_url";
        String SECTION = "com.gardania.starnews.hin.section";
        String SUB_SECTION = "com.gardania.starnews.hin.sub_section";
        String CONTAINS_SUB_SECTIONS = "com.gardania.starnews.hin.contains_subsections";
        String SECTION_STORIES_URL = "com.gardania.starnews.hin.section_stories_url";
        String IS_RELATED = "com.gardania.starnews.hin.is_related";
        String IS_FROM_MENU = "com.gardania.starnews.hin.is_from_menu";
        String SECTION_TITLE = "com.gardania.starnews.hin.section_title";
        String PHOTO_SECTION_TYPE = "com.gardania.starnews.hin.photo_section_type";
        String STORY_TITLE = "com.gardania.starnews.hin.story_title";
        String IS_LANGUAGE_SAME = "com.gardania.starnews.hin.is_language_same";
        String ITEM_URL = "com.gardania.starnews.hin.item_url";
        String ARTICLE_WEBSITE_URL = "com.gardania.starnews.hin.article_website_url";
        String STORY_ARRAY = "com.gardania.starnews.hin.story_array";
        String ARTICLE_ID_FOR_PN = "com.gardania.starnews.hin.article_id_pn";
        String CONTENT_TYPE_FOR_PN = "com.gardania.starnews.hin.content_type_pn";
        String CHANNEL_NODE_FOR_PN = "com.gardania.starnews.hin.chnl_node_pn";
        String HYPERLINK_URL = "com.gardania.starnews.hin.hyper_link_url";

        String YOUTUBE_ID = "com.gardania.starnews.hin.youtube_video_id";

        String TITLE_FOR_PN = "com.gardania.starnews.hin.title_pn";
    }


    /**
     * Each tag is a distinct string, so two request kinds never share a tag.
     */
    public interface RequestTags {
        String SECTION_STORY_REQUEST_TAG = "com.gardania.starnews.hin.section_story_request";
        String SET_CUSTOM_AUDIENCE_REQUEST_TAG = "com.gardania.starnews.hin.set_custom_audience_request";
        String SET_BOOKMARK_REQUEST_TAG = "com.gardania.starnews.hin.set_bookmark_request";
        String DWNLD_BOOKMARK_REQUEST_TAG = "com.gardania.starnews.hin.dwnld_bookmark_request";
        String REMOVE_BOOKMARK_REQUEST_TAG = "com.gardania.starnews.hin.remove_bookmark_request";
        String SECTION_REQUEST_TAG = "com.gardania.starnews.hin.section_request";
        String CRICKET_REQUEST_TAG = "com.gardania.starnews.hin.cricket_request";
        String LIVE_TV_REQUEST_TAG = "com.gardania.starnews.hin.live_tv_request";
        String DWNLD_TREND_REQUEST_TAG = "com.gardania.starnews.hin.dwnld_trend_request";
        String SHORT_URL_REQUEST_TAG = "com.gardania.starnews.hin.short_url_request";
        String SET_RECOMMENDATION_REQUEST_TAG = "com.gardania.starnews.hin.set_recommendation_request";
        String DWNLD_RECOMMENDATION_REQUEST_TAG = "com.gardania.starnews.hin.dwnld_recommendation_request";
        String PHOTO_REQUEST_TAG = "com.gardania.starnews.hin.photo_request";
        String SEARCH_REQUEST_TAG = "com.gardania.starnews.hin.search_request";
        String NEWS_EXPRESS_REQUEST_TAG = "com.gardania.starnews.hin.news_exp_request";
        String HOME_VIDFY_REQUEST_TAG = "com.gardania.starnews.hin.home_vidfy_request";
        String VIDEO_ANALYTICS_DATA = "com.gardania.starnews.hin.home_video_analytics_data";
        String SECURE_VIDEO_API = "com.gardania.starnews.hin.secure_video_api";
        String NATIVE_TRACKING_API = "com.gardania.starnews.hin.native_tracking_api";
        String DWNLD_TREND_FEED_REQUEST_TAG = "com.gardania.starnews.hin.dwnld_trend_feed_request";
        String GENERAL_REQUEST_TAG = "com.gardania.starnews.hin.general_request";
    }

    public interface Dialogkeys {
        String NO_NETWORK_DIALOG = "com.gardania.starnews.hin.noNetworkDlg";
        String SPLASH_DIALOG = "com.gardania.starnews.hin.splash_dialog";
    }

    /**
     * Preference keys must stay unchanged once released, because a renamed key no longer finds the
     * values saved under the old name.
     */
    public interface PreferenceKeys {
        String NEWS_EXP_KEY = "com.gardania.starnews.hin.news_exp_key";
        String LANGUAGE_NAME = "com.gardania.starnews.hin.language_name";
	    String LANGUAGE_ID = "com.gardania.starnews.hin.language_id";
        String CHNL_SELECTION_KEY = "com.gardania.starnews.hin.chnl_selection_key";
        String PUSH_NOTIFICATION = "com.gardania.starnews.hin.push_on";
        String VERSION_NAME = "com.gardania.starnews.hin.version_name";
        String USER_LOGIN_APP_KEY = "com.gardania.starnews.hin.user_login_app_key";
        String SNS_ID = "com.gardania.starnews.hin.sns_id";
        String WIDGET_REFRESH_TIME = "com.gardania.starnews.hin.widget_refresh_time";
        String WIDGET_LANGUAGE_NAME = "com.gardania.starnews.hin.widget_language_name";
        String SHOW_HOST_NAME_ERR_ALERT = "com.gardania.starnews.hin.show_ssl_host_name_err_alert";
        String SHOW_SSL_CERT_ERR_ALERT = "com.gardania.starnews.hin.show_ssl_cert_err_alert";
        String APP_LAUNCH_COUNT_HELP = "com.gardania.starnews.hin.app_launch_count_help";
        String UNREAD_NOTIFICATION_COUNT = "com.gardania.starnews.hin.unread_notification_count";
        String NATIVE_TRACKING = "com.gardania.starnews.hin.native_tracking";
    }

    /**
     * Patterns in the SimpleDateFormat letter syntax. Z writes a numeric zone offset such as
     * +0530, and 'T' is a quoted literal. hh is a 12-hour clock that is read together with the
     * AM/PM marker a, and MMMM writes the full month name in the formatter's locale.
     */
    public interface DateKeys {
        String ANALYTICS_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";
        String VIDFY_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
        String DATE_PATTERN_NEWS_EXP = "yyyy-MM-dd";
        String DATE_PATTERN_TWO_DAYS = "MMMM dd, yyyy hh:mm a";
    }

    public interface DataExchangerKeys {
        String NOTIFICATION_LIST = "notification_list";
        String SECTION_STORY_LIST = "section_story_list";
        String TRENDS_TAGS = "trends_tags";
        String PHOTOS_LIST = "PHOTOS_LIST";
        /**
         * Built from the fragment's class name when the interface is initialised, so it is not a
         * compile-time constant. It cannot serve as a switch case label, and renaming the fragment
         * class changes the key.
         */
        String SectionNewsFeedFragment_FEED = SectionNewsFeedFragment.class.getSimpleName();
        String PHOTO_ALBUM= "photo_album";
    }

    /**
     * Mostly plain field names, except IDENTIFIER, which carries an '@' prefix like the
     * ParameterKeys tokens.
     */
    public interface NotificationKeys {
        String NOTIFICATION_MESSAGE = "alert";
        String NOTIFICATION_STORY_FORMAT = "storyId";
        String NOTIFICATION_GALLERY = "photoGallery";
        String NOTIFICATION_LIVE_TV = "liveTV";
        String NOTIFICATION_IMAGE_URL = "thumbnailImage";
        String NOTIFICATION_CONTENT_TYPE = "contentType";
        String IDENTIFIER = "@identifier";
        String NOTIFICATION_HOME_ID = "1";

    }

    public interface ContentType {
        String PHOTO = "Photo";
        String NEWS = "News";
        String VIDEO = "Video";
        String GALLERY = "Gallery";
        String RECOMMENDED_STORIES = "Recommended Stories";

    }

    /**
     * These tokens carry an '@' prefix, while BookmarkParameterKeys uses the same names without
     * it, so the two sets are not interchangeable.
     */
    public interface ParameterKeys {
        String SNS_ID = "@sns_id";
        String ARTICLE_ID = "@article_id";
        String CHANNEL_ID = "@channel_id";
    }

    public interface BookmarkParameterKeys {
        String SNS_ID = "sns_id";
        String CHANNEL_ID = "channel_id";
        /**
         * The trailing [] is the common form-encoding convention for sending several values under
         * one repeated key.
         */
        String ARTICLE_IDS = "article_id[]";
    }

    public interface ArticleTredsKeys {
        String DUMMY_TREND_URL = "<a href=\"mttpkkUnique:\\localhost:180.10?tag=@tag\">";
        String LANG = "&";
        String ID = "id=";
        String TAG = "@tag";
        /**
         * The closing tag begins with a space, so the text joined before it stays separated from
         * it.
         */
        String SLASH_A = " </a>";
    }
}
