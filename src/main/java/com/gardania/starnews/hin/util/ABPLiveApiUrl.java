/*
 * Builds the request URLs, banner addresses and feature flags that the app reads, renders article
 * HTML into a WebView, and assembles comment-service requests. Most getters read one of two shared
 * objects on the ABPLiveApplication instance: selectedChannelConfig for the current channel, or
 * configResponse for app-wide settings. When the value is missing they fall back to a built-in
 * default, an empty string or null, depending on the getter. Those objects have to be loaded
 * before many getters run, because several dereference them directly. Article display runs
 * loadNewsDetailData, then loaddataOnWebView, then showDataInWebView, which fills the template
 * from getCssScriptNew; getBitmapImagefromURL caches the channel icon on the same application
 * instance.
 */
package com.gardania.starnews.hin.util;

import android.content.Context;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.abpAds.MyColombiaAdsStoreModel;
import com.gardania.starnews.hin.BuildConfig;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.LiveBlogActivity;
import com.gardania.starnews.hin.jsonconfig.ChannelConfigModel;
import com.gardania.starnews.hin.jsonconfig.ConfigResponse;
import com.gardania.starnews.hin.model.ChannelDetailModelModel;
import com.gardania.starnews.hin.model.ColombiaAdIdModel;
import com.gardania.starnews.hin.model.CommentModel;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static. Apart from the two reassignable alert strings, the fields are constants,
 * and all changing state is read from or written to the ABPLiveApplication instance
 * (selectedChannelConfig, configResponse and channelIconImage).
 */
public class ABPLiveApiUrl {

    /**
     * Path pieces for the built-in photo section feed: getPhotoSectionUrl picks "/photo-gallery"
     * for the hindi channel and "/photos" for every other channel id.
     */
    private static final String PHOTOS = "/photos";
    private static final String PHOTOS_GALLERY = "/photo-gallery";
    private static final String HOME_HEADER_PATH = "/getSectionsRS_header";

    /**
     * Placeholder tokens in the HTML page returned by getCssScriptNew. showDataInWebView swaps
     * each one with String.replace, which matches text literally, so any change here must be
     * mirrored character for character in the template. Otherwise the token stays in the page and
     * shows up as raw text or breaks the CSS rule it sits in.
     */
    private static final String ABPLive_THEME_NAME = "<ABPLive_themeName>";
    private static final String ABPLive_FontFAMILY = "<ABPLive_fontFamily>";
    private static final String ABPLive_DAY_BG = "<ABPLive_Daytheme_backgroundColor>";
    private static final String ABPLive_DAY_TEXT = "<ABPLive_Daytheme_textColor>";
    private static final String ABPLive_NIGHT_BG = "<ABPLive_Nighttheme_backgroundColor>";
    private static final String ABPLive_NIGHT_TEXT = "<ABPLive_Nighttheme_textColor>";
    private static final String ABPLive_FONTSIZE = "<ABPLive_fontSize>";
    private static final String ABPLive_LINE_HEIGHT = "<ABPLive_lineHeight>";
    /**
     * The article body token is replaced last in showDataInWebView. Article text that happens to
     * contain another token therefore stays as written instead of being rewritten by the earlier
     * replacements.
     */
    private static final String ABPLive_CONTENT = "<ABPLive_Article_DetailText>";
    private static final String ABPLive_COM_INDEX_PHP = ".comindex.php/";
    private static final String ABPLive_COM_INDEX_PHP_REPLACE = ".com/";
    /**
     * filmMonkeyImageReplacingUrl replaces each occurrence of the first prefix with the second;
     * the rest of the image URL is kept as it was.
     */
    private static final String FILMY_MONKEY_IMAGE_STARTING_URL = "https://www.filmsite.example";
    private static final String FILMY_MONKEY_IMAGE_REPLACING_URL = "https://cdn.filmsite.example";

    /**
     * Fallbacks returned when the app config leaves the matching field null or empty. Each time a
     * fallback is used, it is also written to the debug log through showLogger.
     */
    private static final String POLL_DADDY_BASE_URL = "https://api.polldaddy.com/";
    private static final String GDPR_CONSENT_TEXT_T = "We have updated our <a href='http://feeds.newsportal-in.example/testfeeds/privacypolicy/index'> Privacy Policy </a> for the users who are in European Union. Please read the updated policies carefully. While we continue to provide access to our app and services to our users in the European Union, with effect from May 25th 2018 we will not be targeting or collecting any personal information about them. Our app will only collect, store or process limited user information which is necessary for providing our users access to the App.";
    private static final String COLOMBIA_ADS_REFERER_T = "newsportal.example";

    /**
     * Returned by getTwitterCallBack only when the selected channel's base URL is null or empty.
     */
    private static final String twitter_call_back_T = "https://www.newsportal.example";
    /**
     * Default template for getArticleVideoUrl. Its VIDEO_ID segment is replaced by the requested
     * id when the channel config supplies no template of its own.
     */
    public static final String BASE_URL_ARTICLE_VIDEO = "http://api.newsportal.example/index.php/getmediabymediaid/wordpress/YOUR_API_KEY/YOUR_API_SECRET/VIDEO_ID?responseType=json";
    /**
     * Substituted for every "english" in a post URL when the website URL is on the film site's www
     * host, in both http and https form (see getFullPostUrl and getFilmyMonkeyFullPostUrl).
     */
    private static final String FILMY_MONKEY_SLUG = "filmymonkey";
    /**
     * Default base for the recommendation requests. It ends in "/" because the builders append
     * "personalization?..." or "combo/?..." directly after it, and a channel override must keep
     * that trailing slash.
     */
    public static final String BASE_URL_RECOSENSE = "https://media-api.recosenselabs.com/v1.1/";


    public static final String URL_ABP_ORIGINAL = "https://feeds.newsportal.example/testfeeds/hindi/trending/index";

    public static final String URL_DATA_DIAGONSE = "https://diagnostics-api.newsportal.example/dev/activeusers";
    public static final String URL_APPRATING_FEEDBACK = "https://rating-api.newsportal.example/prod/androidStarRating";
    public static final String URL_POST_GHANTI_BAJAO = "https://bell-api.newsportal.example/dev/ghanti-bajao";
    public static final String sectionUrl = "https://feeds.newsportal.example/testfeeds/hindi/videos/index-subset30";
    /**
     * Permission explanation texts. Unlike the other fields these are public and not final, so any
     * class can change the shown wording at runtime.
     */
    public static String ALERT_MESSAGE_ZAPR_SDK = "For better experience, please allow access to following permissions: \n\n" +
            "1. Record Audio - To analyze offline media TV media consumption and serve relevant content and ads.\n" +
            "2. Location: To provide relevant news based on location.";

    public static String ALERT_PHONE_STATE_PERMISSION = "For better experience, please allow access to Phone Call state to detect internet connectivity and serve optimized content.";

    /**
     * Picks the config feed for the build flavour. ABPLIVE_BUILD_TYPE 3 gives mobile_staging, 2
     * gives mobile_beta, and any other value, including 1, gives testfeeds. This is the same
     * mapping getServerType uses for the fallback feed URLs.
     */
    public static String getAppConfigRequestUrl() {
        String configApiUrl;
        if (BuildConfig.ABPLIVE_BUILD_TYPE == 3) {
            configApiUrl = "https://feeds.newsportal.example/mobile_staging/android_getConfig/index";
        } else if (BuildConfig.ABPLIVE_BUILD_TYPE == 2) {
            configApiUrl = "https://feeds.newsportal.example/mobile_beta/android_getConfig/index";
        } else {
            configApiUrl = "https://feeds.newsportal.example/testfeeds/android_getConfig/index";

        }
        return configApiUrl;
    }

    /**
     * Takes a fixed personalization URL with page size 8 and swaps its page number; for page 3 the
     * "&page_number=0" segment becomes "&page_number=3". Unlike the three-argument overload, it
     * ignores the channel's recommendation base and Util.getUserIDforReco, keeping the client and
     * user ids written in the template. The channel id is spliced in as the language.
     */
    public static String getCustomPaginationUrl(int page) {
        String response = "https://media-api.recosenselabs.com/v1.1/personalization?client_id=YOUR_CLIENT_ID&user_id=YOUR_USER_ID&page_size=8&page_number=0&language=" + Util.getCurrentChannelId() + "&platform=android";
        if (response != null && response.contains("&page_number=0")) {
            return response.replace("&page_number=0", "&page_number=" + page);
        } else {
            return response;
        }

    }

    /**
     * Assembles a personalization request in a fixed order: recommendation base, client id, the
     * user id from Util.getUserIDforReco, optional item_type and category, page size 10, the given
     * page, the current channel as language, and the platform. Values are appended without URL
     * encoding, so item_type and category must already be URL-safe.
     */
    public static String getCustomPaginationUrl(String item_type, String category, int page) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getBaseUrlRecosense());
        stringBuilder.append("personalization?client_id=");
        stringBuilder.append("YOUR_CLIENT_ID");//Constant
        stringBuilder.append("&user_id=");
        stringBuilder.append(Util.getUserIDforReco());
        // item_type and category are left out when null or empty. For example, ("video", null, 2)
        // gives "...&item_type=video&page_size=10&page_number=2&language=..." with no category
        // parameter.
        if (item_type != null && !item_type.equals("")) {
            stringBuilder.append("&item_type=" + item_type);
        }
        if (!TextUtils.isEmpty(category)) {
            stringBuilder.append("&category=" + category);
        }
        stringBuilder.append("&page_size=10&page_number=" + page);
        stringBuilder.append("&language=" + Util.getCurrentChannelId());
        stringBuilder.append("&platform=android");
        return stringBuilder.toString();
    }

    /**
     * A non-empty recommendation base from the selected channel overrides BASE_URL_RECOSENSE. A
     * missing channel config, or a null or empty value, falls back to the constant.
     */
    public static String getBaseUrlRecosense() {
        String recosense_baseUrl;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getBase_url_reccosense())) {
            recosense_baseUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getBase_url_reccosense();
        } else {
            recosense_baseUrl = BASE_URL_RECOSENSE;
        }
        return recosense_baseUrl;
    }

    /**
     * Requires configResponse and its getConfig() to be loaded, because both are dereferenced
     * before the emptiness check. A null or empty referer in the config falls back to
     * COLOMBIA_ADS_REFERER_T, and that fallback is logged.
     */
    public static String getColombiaAdsReferer() {
        String adsReferer;
        if (!TextUtils.isEmpty(ABPLiveApplication.getInstance().configResponse.getConfig().getColombiaAdsRefer())) {
            adsReferer = ABPLiveApplication.getInstance().configResponse.getConfig().getColombiaAdsRefer();
        } else {
            adsReferer = COLOMBIA_ADS_REFERER_T;
            showLogger("getColombiaAdsReferer URL" + " ||-" + COLOMBIA_ADS_REFERER_T);
        }
        return adsReferer;
    }

    /**
     * Writes the message and a separator line at debug level under the shared tag, so all fallback
     * notices from this class can be filtered together in logcat.
     */
    private static void showLogger(String showLog) {
        Log.d("ABP_0001", "ABPLiveAPIUrl || " + showLog);
        Log.d("ABP_0001", "_______________________________________________________________\n");
    }

    /**
     * Same pattern as the referer: the config value when non-empty, otherwise the constant plus a
     * log line. configResponse and getConfig() must already be loaded.
     */
    public static String getPollDaddyBaseUrl() {
        String pollDaddyBaseUrl;
        if (!TextUtils.isEmpty(ABPLiveApplication.getInstance().configResponse.getConfig().getPollDaddyBaseUrl())) {
            pollDaddyBaseUrl = ABPLiveApplication.getInstance().configResponse.getConfig().getPollDaddyBaseUrl();
        } else {
            pollDaddyBaseUrl = POLL_DADDY_BASE_URL;
            showLogger("getPollDaddyBaseUrl URL" + " ||-" + POLL_DADDY_BASE_URL);
        }
        return pollDaddyBaseUrl;
    }

    /**
     * Returns the consent text from config, or the built-in text. The built-in text carries an
     * HTML anchor tag, so the link only works where the text is rendered as HTML.
     */
    public static String getAbpGdprText() {
        String abpGdprText;
        if (!TextUtils.isEmpty(ABPLiveApplication.getInstance().configResponse.getConfig().getAbpliveGdprText())) {
            abpGdprText = ABPLiveApplication.getInstance().configResponse.getConfig().getAbpliveGdprText();
        } else {
            abpGdprText = GDPR_CONSENT_TEXT_T;
            showLogger("getAbpGdprText URL" + " ||-" + GDPR_CONSENT_TEXT_T);
        }
        return abpGdprText;
    }

    /**
     * Any exception while reading the flag, for example configResponse or its config not being
     * loaded yet, is caught, and the flag then reads as false.
     */
    public static boolean isShowRewardAds() {
        boolean show_reward_ads = false;
        try {
            show_reward_ads = ABPLiveApplication.getInstance().configResponse.getConfig().isShow_reward_ads();

        } catch (Exception e) {
            show_reward_ads = false;
        }
        return show_reward_ads;
    }

    /**
     * Reads the open-app ad flag with the same failure rule as isShowRewardAds: any exception
     * gives false.
     */
    public static boolean isShowOpenaD() {
        boolean show_reward_ads = false;
        try {
            show_reward_ads = ABPLiveApplication.getInstance().configResponse.getConfig().isShow_open_app_ads();

        } catch (Exception e) {
            show_reward_ads = false;
        }
        return show_reward_ads;
    }

    /**
     * True only when getPodcastFeedUrl returns a non-empty string. A missing channel config yields
     * null, which TextUtils.isEmpty counts as empty, so the result is false.
     */
    public static boolean isShowPodacst() {
        boolean podcastShow = false;
        try {
            podcastShow = !TextUtils.isEmpty(getPodcastFeedUrl());
        } catch (Exception e) {
            podcastShow = false;
        }
        return podcastShow;
    }

    /**
     * Returns null when no channel is selected or the channel has no podcasts value. An empty
     * string is passed through as it is.
     */
    public static String getPodcastFeedUrl() {
        String pocastUrl = null;

        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getPodcasts() != null) {
            pocastUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getPodcasts();
        }
        return pocastUrl;
    }

    /**
     * false when no channel config is selected; otherwise the channel's own live TV flag decides.
     */
    public static boolean isShowLiveTvOnHome() {
        boolean showLiveTv = false;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null) {
            showLiveTv = ABPLiveApplication.getInstance().selectedChannelConfig.isLive_tv_enable();
        }
        return showLiveTv;
    }


    /**
     * Exceptions are swallowed and the flag keeps its initial false.
     */
    public static boolean isStickyAdRefresh() {
        boolean isStickyRefresh = false;
        try {
            isStickyRefresh = ABPLiveApplication.getInstance().configResponse.getConfig().isSticky_refresh_flag();

        } catch (Exception e) {
        }
        return isStickyRefresh;
    }

    /**
     * Returns the configured refresh time as stored. Only when reading throws does it fall back to
     * 30; a loaded config that holds 0 returns 0.
     */
    public static int getStickyRefreshRate() {
        int rate = 0;
        try {
            rate = ABPLiveApplication.getInstance().configResponse.getConfig().getSticky_refresh_time();

        } catch (Exception e) {
            rate = 30;
        }
        return rate;
    }


    /**
     * Needs selectedChannelConfig to be non-null. The channel's base URL is used when non-empty;
     * otherwise the fixed callback URL is returned and logged.
     */
    public static String getTwitterCallBack() {
        String twitterCallBackUrl;
        if (!TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getBaseUrl())) {
            twitterCallBackUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getBaseUrl();
        } else {
            twitterCallBackUrl = twitter_call_back_T;
            showLogger("getTwitterCallBack URL" + " ||-" + twitter_call_back_T);
        }
        return twitterCallBackUrl;
    }

    /**
     * Null-safe. Returns null if either the application instance or the channel config is missing;
     * otherwise it returns whatever the channel holds, which may itself be null.
     */
    public static String getHomeUrl() {
        String url = null;

        if (ABPLiveApplication.getInstance() != null && ABPLiveApplication.getInstance().selectedChannelConfig != null) {
            url = ABPLiveApplication.getInstance().selectedChannelConfig.getHomeUrl();
        }
        return url;
    }

    /**
     * Returns the channel's section list URL as stored; selectedChannelConfig must be set.
     */
    public static String getAllSectionListApiUrl() {
        return ABPLiveApplication.getInstance().selectedChannelConfig.getSectionUrl();
    }


    public static String getSectionUrl(String name) {
        String sectionUrl;
        if (ABPLiveApplication.getInstance().selectedChannelConfig.getCustomSectionUrl() != null) {
            sectionUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getCustomSectionUrl().replace("ABPLive_SECTION_NAME", name);
        } else {
            sectionUrl = "https://feeds.newsportal.example/" + getServerType() + "/" + (Util.getCurrentChannelId())
                    + "/ABPLive_SECTION_NAME/index";
            sectionUrl = sectionUrl.replace("ABPLive_SECTION_NAME", name);
            showLogger("getSectionUrl URL" + " ||-" + sectionUrl);
        }
        return sectionUrl;
    }

    /**
     * Maps ABPLIVE_BUILD_TYPE to the feed folder used by the fallback URLs: 3 gives
     * mobile_staging, 2 gives mobile_beta, and anything else gives testfeeds.
     */
    private static String getServerType() {
        String server;
        if (BuildConfig.ABPLIVE_BUILD_TYPE == 3) {
            server = "mobile_staging";
        } else if (BuildConfig.ABPLIVE_BUILD_TYPE == 2) {
            server = "mobile_beta";
        } else {
            server = "testfeeds";
        }
        return server;
    }

    /**
     * Returns an empty string, not null, when the channel has no news brief URL;
     * selectedChannelConfig must be set.
     */
    public static String getNewsBriefUrl() {
        String newsBrief;
        if (ABPLiveApplication.getInstance().selectedChannelConfig.getNews_briefUrl() != null) {
            newsBrief = ABPLiveApplication.getInstance().selectedChannelConfig.getNews_briefUrl();
        } else {
            newsBrief = "";
        }
        return newsBrief;
    }

    /**
     * Returns the channel's watch URL, or an empty string when it is null; selectedChannelConfig
     * must be set.
     */
    public static String getQuateToUrl() {
        String abp_watch;
        if (ABPLiveApplication.getInstance().selectedChannelConfig.getAbp_watch() != null) {
            abp_watch = ABPLiveApplication.getInstance().selectedChannelConfig.getAbp_watch();
        } else {
            abp_watch = "";
        }
        return abp_watch;
    }


    /**
     * Fills ABPLive_SEARCH_TEXT with searchKey and fixes ABPLive_OFFSET at 50, in either the
     * channel's custom template or the built-in query. The built-in query matches the phrase in
     * the title or tags (each %22 is an encoded double quote), starts at result 0, takes 50 and
     * sorts newest first. searchKey is inserted as given, without encoding.
     */
    public static String getSearchUrl(String searchKey) {
        String serachKeywordURL;
        if (ABPLiveApplication.getInstance().selectedChannelConfig.getCustomSearchUrl() != null) {
            serachKeywordURL = ABPLiveApplication.getInstance().selectedChannelConfig.getCustomSearchUrl()
                    .replace("ABPLive_SEARCH_TEXT", searchKey)
                    .replace("ABPLive_OFFSET","50");
        } else {
            serachKeywordURL = "https://search.newsportal.example/" + Util.getCurrentChannelId() + "/_search?q=(post_title:%22ABPLive_SEARCH_TEXT%22%20OR%20post_tag_name:%22ABPLive_SEARCH_TEXT%22)&from=0&size=ABPLive_OFFSET&sort=post_date:desc";
            serachKeywordURL = serachKeywordURL.replace("ABPLive_SEARCH_TEXT", searchKey)
                    .replace("ABPLive_OFFSET","50");
            showLogger(" getSearchUrlURL" + " ||-" + serachKeywordURL);
        }
        return serachKeywordURL;
    }

    /**
     * Every occurrence of the film site's www prefix becomes the CDN prefix; a null URL comes back
     * as null.
     */
    public static String filmMonkeyImageReplacingUrl(String imageUrl) {
        if (imageUrl != null) {
            return imageUrl.replace(FILMY_MONKEY_IMAGE_STARTING_URL, FILMY_MONKEY_IMAGE_REPLACING_URL);
        } else {
            return imageUrl;
        }
    }

    /**
     * Null-checks configResponse, getConfig() and the value before using it, so it can be called
     * before config loads. In that case it returns the built-in notification list URL with limit
     * 10 and offset 0, and logs it.
     */
    public static String getLorneniaNotificationUrl() {
        String lorneniaNotificattionUrl;
        if (ABPLiveApplication.getInstance().configResponse != null
                && ABPLiveApplication.getInstance().configResponse.getConfig() != null &&
                !TextUtils.isEmpty(ABPLiveApplication.getInstance().configResponse.getConfig().getLorneNiaNotificationUrl())) {
            lorneniaNotificattionUrl = ABPLiveApplication.getInstance().configResponse.getConfig().getLorneNiaNotificationUrl();
        } else {
            lorneniaNotificattionUrl = "https://lornenia.api.pi-stats.com/lornenia/apiv1/pushNotification/list?limit=10&type=story&sd=dateOfSending&offset=0";
            showLogger(" getLorneniaNotificationUrlURL" + " ||-" + lorneniaNotificattionUrl);
        }
        return lorneniaNotificattionUrl;
    }


    public static String getPhotoSectionUrl() {
        String photoSectionUrl = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig.getPhotoSectionUrl() != null) {
            photoSectionUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getPhotoSectionUrl();
        } else {
            String currentLanguage = Util.getCurrentChannelId();
            String path;
            if (currentLanguage.equalsIgnoreCase("hindi")) {
                path = PHOTOS_GALLERY;
            } else {
                path = PHOTOS;
            }
            photoSectionUrl = "https://feeds.newsportal.example/" + getServerType()+ "/" + currentLanguage +
                    path + "/index";
            showLogger("getPhotoSectionUrl URL" + " ||-" + photoSectionUrl);
        }
        return photoSectionUrl;
    }


    /**
     * Replaces ABPLive_VIDEO_ID with videoId in the config's video detail template, or in the
     * built-in template if the config has none. configResponse and getConfig() must be loaded.
     */
    public static String getVideoUrlRequest(String videoId) {
        String getVideoUrl;
        if (ABPLiveApplication.getInstance().configResponse.getConfig().getVideoDetailUrl() != null) {
            getVideoUrl = ABPLiveApplication.getInstance().configResponse.getConfig().getVideoDetailUrl().replace("ABPLive_VIDEO_ID", videoId);
        } else {
            getVideoUrl = "https://api.newsportal.example/index.php/getmediabymediaid/wordpress/YOUR_API_KEY/YOUR_API_SECRET/ABPLive_VIDEO_ID?responseType=json";
            getVideoUrl = getVideoUrl.replace("ABPLive_VIDEO_ID", videoId);
            showLogger("getVideoUrlRequest URL" + " ||-" + getVideoUrl);
        }
        return getVideoUrl;
    }

    /**
     * The template is a String.format pattern with one %s for the category; with category "12",
     * the built-in pattern ends in "&cat=12". A config pattern without %s ignores the extra
     * argument, as Formatter does, while a pattern using another specifier such as %d would throw.
     * configResponse must be loaded.
     */
    public static String getRelatedVideoListRequest(String category) {
        String videoRequestUrl;
        if (ABPLiveApplication.getInstance().configResponse.getConfig() != null &&
                !TextUtils.isEmpty(ABPLiveApplication.getInstance().configResponse.getConfig().getRelatedVideoListUrl())) {
            videoRequestUrl = String.format(ABPLiveApplication.getInstance().configResponse.getConfig().getRelatedVideoListUrl(), category);
        } else {
            videoRequestUrl = "https://api.newsportal.example/index.php/getmediabychannelfromelasticsearch/wordpress/YOUR_API_KEY/YOUR_API_SECRET/5?page=0&limit=50&wp=yes&cat=%s";
            showLogger("getRelatedVideoListRequestURL" + " ||-" + videoRequestUrl);
            videoRequestUrl = String.format(videoRequestUrl, category);
        }
        return videoRequestUrl;
    }

    /**
     * Returns the channel's header tabs URL as stored; selectedChannelConfig must be set.
     */
    public static String getHomeHeaderTabsUrl() {
        return ABPLiveApplication.getInstance().selectedChannelConfig.getHome_header_tab_url();
    }


    /**
     * Null-guarded at every step. When the config or its new welcome image value is missing, it
     * falls back to the welcome image under the build's feed folder, for example testfeeds for
     * build type 1.
     */
    public static String getWelcomeImageUrl() {
        String welcomeImageUrl;
        if (ABPLiveApplication.getInstance().configResponse != null &&
                ABPLiveApplication.getInstance().configResponse.getConfig() != null &&
                ABPLiveApplication.getInstance().configResponse.getConfig().getWelcomeImageUrlNew() != null) {
            welcomeImageUrl = ABPLiveApplication.getInstance().configResponse.getConfig().getWelcomeImageUrlNew();
        } else {
            welcomeImageUrl = "https://feeds.newsportal.example/" + getServerType() + "/categoryicons/welcome.png";
            showLogger(" getWelcomeImageUrlURL" + " ||-" + welcomeImageUrl);
        }
        return welcomeImageUrl;
    }

    /**
     * Every literal "newsId" in the channel's full-post template is replaced by the given id. With
     * no template the result is null; selectedChannelConfig must be set.
     */
    public static String getNewsUrl(String videoId) {
        String newsUrl = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig.getFullpostsurl() != null) {
            newsUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getFullpostsurl().replace("newsId", videoId);

        }
        return newsUrl;
    }

    /**
     * Converts the numeric id with String.valueOf and delegates, so 42 behaves exactly like "42".
     */
    public static String getLiveBlogUrlNew(int videoId) {
        return getLiveBlogUrlNew(String.valueOf(videoId));
    }

    /**
     * Appends the id directly to the configured prefix, so that prefix must already end with
     * whatever separator the id needs. The built-in fallback ends in "liveblog_", giving
     * "...?lb=liveblog_42" for id 42. configResponse and getConfig() must be loaded.
     */
    public static String getLiveBlogUrlNew(String videoId) {
        String videoUrl;
        if (ABPLiveApplication.getInstance().configResponse.getConfig().getLiveBlogUrlNew() != null) {
            videoUrl = ABPLiveApplication.getInstance().configResponse.getConfig().getLiveBlogUrlNew() + videoId;
        } else {
            videoUrl = "https://api.newsportal.example/liveblog/v2/appcontent/?lb=liveblog_" + videoId;
            showLogger("getLiveBlogUrlURL" + " ||-" + videoUrl);
        }
        return videoUrl;
    }


    /**
     * Reads the same config field and builds the same result as getLiveBlogUrlNew(String),
     * including the logged fallback.
     */
    public static String getLiveBlogUrl(String videoId) {
        String videoUrl;
        if (ABPLiveApplication.getInstance().configResponse.getConfig().getLiveBlogUrlNew() != null) {
            videoUrl = ABPLiveApplication.getInstance().configResponse.getConfig().getLiveBlogUrlNew() + videoId;
        } else {
            videoUrl = "https://api.newsportal.example/liveblog/v2/appcontent/?lb=liveblog_" + videoId;
            showLogger("getLiveBlogUrlURL" + " ||-" + videoUrl);
        }
        return videoUrl;
    }

    /**
     * Returns the same fixed comment address on every call and logs it each time.
     */
    public static String getLats2CommentUrl() {
        String lats2Comment;
        lats2Comment = "https://api.forumsite.example/topic/latestTwoComments/getById/";
        showLogger(" getLats2CommentUrlURL" + " ||-" + lats2Comment);
        return lats2Comment;
    }


    /**
     * Uses the channel's TV shows URL when a channel is selected and the value is non-null;
     * otherwise it uses the per-language table in getTVShowsUrl.
     */
    public static String getUrlTVShows() {
        String url = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getTvShowsUrl() != null) {
            url = ABPLiveApplication.getInstance().selectedChannelConfig.getTvShowsUrl();
        } else {
            url = getTVShowsUrl();
        }

        return url;
    }


    /**
     * Two-step lookup: the channel id gives an index, then the index gives a feed. english (0)
     * shares the hindi (1) feed, while bengali, marathi and gujarati get their own. Any other id
     * leaves the index at -1, which matches no case, so "" is returned. All fallbacks point into
     * mobile_staging whatever the build type. A null channel id would make the String switch throw
     * NullPointerException.
     */
    public static String getTVShowsUrl() {
        String url = "";
        int save_language = -1;

        switch ((Util.getCurrentChannelId())) {
            case "english":
                save_language = 0;
                break;
            case "hindi":
                save_language = 1;
                break;
            case "bengali":
                save_language = 2;
                break;
            case "marathi":
                save_language = 3;
                break;
            case "punjabi":
                save_language = 4;
                break;
            case "gujarati":
                save_language = 5;
                break;
        }

        switch (save_language) {

            case 0:
            case 1:
                url = "https://feeds.newsportal.example/mobile_staging/hindi/tv-shows-app";
                break;
            case 2:
                url = "https://feeds.newsportal.example/mobile_staging/bengali/tv-shows-app";
                break;
            case 3:
                url = "https://feeds.newsportal.example/mobile_staging/marathi/tv-shows-app";
                break;
            case 4:
                // Punjabi uses the Hindi TV shows feed
                url = "https://feeds.newsportal.example/mobile_staging/hindi/tv-shows-app";
                break;
            case 5:
                url = "https://feeds.newsportal.example/mobile_staging/gujarati/tv-shows-app";
                break;
        }

        return url;
    }


    /**
     * When isApiValid is false, websiteUrl is returned untouched. Otherwise the post URL comes
     * from Util.getPostUrl; if websiteUrl is on the film site's www host, every "english" in that
     * post URL becomes "filmymonkey". websiteUrl must be non-null in the valid branch, because
     * contains is called on it.
     */
    public static String getFullPostUrl(Context context, String websiteUrl, String videoId, boolean isApiValid, String slug) {
        if (isApiValid) {
            String newsUrl = Util.getPostUrl(videoId, context, slug);
            if (websiteUrl.contains(WebSiteUrl.FILMY_MONKEY) || websiteUrl.contains(WebSiteUrl.FILMY_MONKEY_S)) {
                newsUrl = newsUrl.replace("english", FILMY_MONKEY_SLUG);
            }
            return newsUrl;
        }

        return websiteUrl;
    }

    /**
     * The host test runs on url, but the replacement is applied to websiteUrl; both must be
     * non-null. If url is on the film host and websiteUrl ends ".../english/abc", the result ends
     * ".../filmymonkey/abc". Otherwise websiteUrl is returned unchanged.
     */
    public static String getFilmyMonkeyFullPostUrl(String websiteUrl,String url) {
        String fullnewsUrl=null;
            if (url.contains(WebSiteUrl.FILMY_MONKEY) || url.contains(WebSiteUrl.FILMY_MONKEY_S)) {
                fullnewsUrl = websiteUrl.replace("english", FILMY_MONKEY_SLUG);
            }else {
                fullnewsUrl=websiteUrl;
            }

        return fullnewsUrl;
    }


    /**
     * Resolution order: the channel list from config comes first, via getChannelNameFromApi. Only
     * if that gives null or "" does the build type decide: 1 uses the production host table, 2
     * returns null, and 3 uses the staging host table. Any other build type returns the config
     * result as it is, possibly null or empty.
     */
    public static String getChannelNameFromWebsiteUrl(String url) {
        String channelName = "";
        channelName = getChannelNameFromApi(url);

        if (TextUtils.isEmpty(channelName) && BuildConfig.ABPLIVE_BUILD_TYPE == 1) {
            channelName = getChannelFromWebsiteUrlForProduction(url);
            showLogger("getChannelNameFromWebsiteUrl||Production||" + channelName);
        } else if (TextUtils.isEmpty(channelName) && BuildConfig.ABPLIVE_BUILD_TYPE == 2) {
            channelName = null;
            showLogger("getChannelNameFromWebsiteUrl||Beta||" + channelName);
        } else if (TextUtils.isEmpty(channelName) && BuildConfig.ABPLIVE_BUILD_TYPE == 3) {
            channelName = getChannelFromWebsiteUrlForStaging(url);
            showLogger("getChannelNameFromWebsiteUrl||Staging||" + channelName);
        }

        return channelName;
    }

    /**
     * Scans the configured channels in list order and returns the lowercased channel id of the
     * first one whose non-empty base URL occurs anywhere in websiteUrl. Channels with a null id
     * are passed over. Returns null if config is not loaded or nothing matches. Because the test
     * is a substring match, a shorter base URL listed earlier wins over a longer one that also
     * matches.
     */
    public static String getChannelNameFromApi(String websiteUrl) {
        String name = null;
        if (ABPLiveApplication.getInstance().configResponse == null) {
            return null;
        }
        ArrayList<ChannelConfigModel> channels = ABPLiveApplication.getInstance().configResponse.getChannels();
        for (ChannelConfigModel channel : channels) {
            if (!TextUtils.isEmpty(channel.getBaseUrl())) {
                if (websiteUrl.contains(channel.getBaseUrl())) {
                    if (channel.getChannelID() != null) {
                        name = channel.getChannelID().toLowerCase();
                        break;
                    }
                }
            }
        }
        return name;
    }


    /*
     * Maps a production website url to its channel id, or "" when none matches
     * */

    private static String getChannelFromWebsiteUrlForProduction(String websiteUrl) {
        // The first matching host wins, and each language accepts both its http and https
        // prefixes. The film site maps to "english", the regional site to "abpganga", and an
        // unmatched URL gives "".
        String language = null;
        if (websiteUrl.contains(WebSiteUrl.ENGLISH) || websiteUrl.contains(WebSiteUrl.ENGLISH_S))
            language = "english";
        else if (websiteUrl.contains(WebSiteUrl.HINDI) || websiteUrl.contains(WebSiteUrl.HINDI_S))
            language = "hindi";
        else if (websiteUrl.contains(WebSiteUrl.BANGALI) || websiteUrl.contains(WebSiteUrl.BANGALI_S))
            language = "bengali";
        else if (websiteUrl.contains(WebSiteUrl.PANJABI) || websiteUrl.contains(WebSiteUrl.PANJABI_S))
            language = "punjabi";
        else if (websiteUrl.contains(WebSiteUrl.GUJARATI) || websiteUrl.contains(WebSiteUrl.GUJARATI_S))
            language = "gujarati";
        else if (websiteUrl.contains(WebSiteUrl.MARATHI) || websiteUrl.contains(WebSiteUrl.MARATHI_S))
            language = "marathi";
        else if (websiteUrl.contains(WebSiteUrl.FILMY_MONKEY) || websiteUrl.contains(WebSiteUrl.FILMY_MONKEY_S))
            language = "english";
        else if (websiteUrl.contains(WebSiteUrl.ABP_GANGA) || websiteUrl.contains(WebSiteUrl.ABP_GANGA))
            language = "abpganga";
        else language = "";
        return language;
    }

    /*
     * Maps a staging website url to its channel id, or "" when none matches
     * */

    private static String getChannelFromWebsiteUrlForStaging(String websiteUrl) {
        // Staging counterpart with the same order and channel ids, matched against the staging
        // hosts. The film site's staging host maps to "english", and an unmatched URL gives "".
        String language = null;
        if (websiteUrl.contains(WebSiteUrl.ENGLISH) || websiteUrl.contains(WebSiteUrl.STAGING_ENGLISH_S))
            language = "english";
        else if (websiteUrl.contains(WebSiteUrl.STAGING_HINDI) || websiteUrl.contains(WebSiteUrl.STAGING_HINDI_S))
            language = "hindi";
        else if (websiteUrl.contains(WebSiteUrl.STAGING_BANGALI) || websiteUrl.contains(WebSiteUrl.STAGING_BANGALI_S))
            language = "bengali";
        else if (websiteUrl.contains(WebSiteUrl.STAGING_PANJABI) || websiteUrl.contains(WebSiteUrl.STAGING_PANJABI_S))
            language = "punjabi";
        else if (websiteUrl.contains(WebSiteUrl.STAGING_GUJARATI) || websiteUrl.contains(WebSiteUrl.STAGING_GUJARATI_S))
            language = "gujarati";
        else if (websiteUrl.contains(WebSiteUrl.STAGING_MARATHI) || websiteUrl.contains(WebSiteUrl.STAGING_MARATHI_S))
            language = "marathi";
        else if (websiteUrl.contains(WebSiteUrl.STAGING_FILMY_MONKEY) || websiteUrl.contains(WebSiteUrl.STAGING_FILMY_MONKEY_S))
            language = "english";
        else language = "";
        return language;
    }


    /**
     * Host prefixes matched with contains(), a plain substring test, which is why each site has
     * both an http and an https entry. As interface fields they are implicitly public, static and
     * final.
     */
    public interface WebSiteUrl {
        public static final String ENGLISH = "http://www.newsportal-in.example";
        public static final String ENGLISH_S = "https://www.newsportal-in.example";
        public static final String HINDI = "http://hindi.newsportal-in.example";
        public static final String HINDI_S = "https://hindi.newsportal-in.example";
        public static final String BANGALI = "http://bengali.newsportal-in.example";
        public static final String BANGALI_S = "https://bengali.newsportal-in.example";
        public static final String PANJABI = "http://punjabi.newsportal-in.example";
        public static final String PANJABI_S = "https://punjabi.newsportal-in.example";
        public static final String GUJARATI = "http://gujarati.newsportal-in.example";
        public static final String GUJARATI_S = "https://gujarati.newsportal-in.example";
        public static final String MARATHI = "http://marathi.newsportal-in.example";
        public static final String MARATHI_S = "https://marathi.newsportal-in.example";
        public static final String FILMY_MONKEY = "http://www.filmsite.example";
        public static final String FILMY_MONKEY_S = "https://www.filmsite.example";

        public static final String ABP_GANGA = "https://www.regionalnews.example";

        /**
         * Staging hosts. The English pair holds the same values as the production English pair, so
         * production English URLs also match here.
         */
        public static final String STAGING_ENGLISH = "http://www.newsportal-in.example";
        public static final String STAGING_ENGLISH_S = "https://www.newsportal-in.example";
        public static final String STAGING_HINDI = "http://hindi.staging.newsportal-in.example";
        public static final String STAGING_HINDI_S = "https://hindi.staging.newsportal-in.example";
        public static final String STAGING_BANGALI = "http://bengali.staging.newsportal-in.example";
        public static final String STAGING_BANGALI_S = "https://bengali.staging.newsportal-in.example";
        public static final String STAGING_PANJABI = "http://punjabi.staging.newsportal-in.example";
        public static final String STAGING_PANJABI_S = "https://punjabi.staging.newsportal-in.example";
        public static final String STAGING_GUJARATI = "http://gujarati.staging.newsportal-in.example";
        public static final String STAGING_GUJARATI_S = "https://gujarati.staging.newsportal-in.example";
        public static final String STAGING_MARATHI = "http://marathi.staging.newsportal-in.example";
        public static final String STAGING_MARATHI_S = "https://marathi.staging.newsportal-in.example";
        public static final String STAGING_FILMY_MONKEY = "http://hindi.staging.filmsite.example";
        public static final String STAGING_FILMY_MONKEY_S = "https://hindi.staging.filmsite.example";
    }

    public static void loadNewsDetailData(String baseUrl, WebView webView, String data, String adStyle, int lineHeightInt, int fontSize, boolean is_ad_enable) {
        // A ternary guards the lookup, so a missing channel config leaves adStyleNew null instead
        // of throwing.
        String adStyleNew = ABPLiveApplication.getInstance().selectedChannelConfig != null
                ? ABPLiveApplication.getInstance().selectedChannelConfig.getArticle_ad_android() : null;
        String adEnable = "";

        // adEnable receives the channel's article ad markup with every "style='" removed; for
        // example, "style='height:250px'" becomes "height:250px'".
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && (adStyleNew != null)) {
            adEnable = adStyleNew;
            adEnable = adEnable.replace("style='", "");
        }
        // The argument order changes here: this method takes lineHeightInt before fontSize, while
        // loaddataOnWebView takes fontSize before lineHeightInt.
        loaddataOnWebView(webView, baseUrl, adStyle, data, fontSize, lineHeightInt);
    }

    /**
     * WebView calls must run on the UI thread. When the view's context is a BaseActivity, the work
     * is posted with runOnUiThread, which runs it at once if already on that thread. For any other
     * context, the caller must already be on the UI thread. A null webView goes straight to
     * showDataInWebView, which dereferences it.
     */
    public static void loaddataOnWebView(final WebView webView, final String baseUrl, final String adStyle, final String data, final int fontSize, final int lineHeightInt) {
        if (webView != null && webView.getContext() != null && webView.getContext() instanceof BaseActivity) {
            ((BaseActivity) webView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDataInWebView(webView, baseUrl, adStyle, data, fontSize, lineHeightInt);
                }
            });
        } else {
            showDataInWebView(webView, baseUrl, adStyle, data, fontSize, lineHeightInt);
        }
    }

    /**
     * Fills the template in a fixed order: font URL, day and night colours, font size, line
     * height, body theme class, and finally the article itself. The line height is fontSize plus
     * lineHeightInt, so 16 and 10 give "26", used in pixels by the articleDetails_sm_Lh class.
     */
    private static void showDataInWebView(WebView webView, String baseUrl, String adStyle, String data, int fontSize, int lineHeightInt) {
        Log.d("webview_content", data);
        String fontSize_s = String.valueOf(fontSize);
        String lineHeight_s = String.valueOf(fontSize + lineHeightInt);
        ConfigResponse configResponse = ABPLiveApplication.getInstance().configResponse;
        String CSS_SCRIPT_NEW = getCssScriptNew();

        // The NIGHTMODE preference only chooses which class the body gets. Both colour sets are
        // always written into the CSS, and the class name picks between white on dark grey and
        // black on white.
        boolean isNightMode = SharedPreferenceAbp.getBooolean("NIGHTMODE", ABPLiveApplication.getInstance());
        String nightDayThemeName;
        if (isNightMode) {
            nightDayThemeName = "Night_theme";
        } else {
            nightDayThemeName = "Day_theme";
        }
        CSS_SCRIPT_NEW = CSS_SCRIPT_NEW.replace(ABPLive_FontFAMILY, "file:///android_asset/cambay_regular.ttf");
        CSS_SCRIPT_NEW = CSS_SCRIPT_NEW.replace(ABPLive_DAY_BG, "#FFFFFF");
        CSS_SCRIPT_NEW = CSS_SCRIPT_NEW.replace(ABPLive_DAY_TEXT, "#000000");
        CSS_SCRIPT_NEW = CSS_SCRIPT_NEW.replace(ABPLive_NIGHT_BG, "#333333");
        CSS_SCRIPT_NEW = CSS_SCRIPT_NEW.replace(ABPLive_NIGHT_TEXT, "#FFFFFF");
        CSS_SCRIPT_NEW = CSS_SCRIPT_NEW.replace(ABPLive_FONTSIZE, fontSize_s);
        CSS_SCRIPT_NEW = CSS_SCRIPT_NEW.replace(ABPLive_LINE_HEIGHT, lineHeight_s);
        CSS_SCRIPT_NEW = CSS_SCRIPT_NEW.replace(ABPLive_THEME_NAME, nightDayThemeName);
        // Done last so that text inside the article that looks like a token is not touched by the
        // replacements above.
        CSS_SCRIPT_NEW = CSS_SCRIPT_NEW.replace(ABPLive_CONTENT, data);

        String contentLoad;
        // Outside LiveBlogActivity, every CRLF pair becomes <br/>. The template itself uses bare
        // \n, so only CRLF coming from the article data is affected; live blog pages keep their
        // line breaks as sent.
        if (!(webView.getContext() instanceof LiveBlogActivity) && CSS_SCRIPT_NEW.contains("\r\n")) {
            contentLoad = CSS_SCRIPT_NEW.replace("\r\n", "<br/>");
        } else {
            contentLoad = CSS_SCRIPT_NEW;
        }


        // Runs after the CRLF step and over the whole page, so any ".comindex.php/" in article
        // links or attributes is shortened to ".com/".
        contentLoad = contentLoad.replace(ABPLive_COM_INDEX_PHP, ABPLive_COM_INDEX_PHP_REPLACE);
        System.out.println("######### " + contentLoad);
        WebSettings settings = webView.getSettings();
        webView.setWebChromeClient(new WebChromeClient());
        // JavaScript is needed because the template loads jQuery and social embed scripts and
        // wraps embedded iframes in its $(document).ready handler; DOM storage is enabled below
        // for those scripts as well.
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.getSettings().setDomStorageEnabled(true);
        // loadDataWithBaseURL makes relative links and resources in the article resolve against
        // baseUrl. The HTML is declared as UTF-8, and the history URL is left null.
        webView.loadDataWithBaseURL(baseUrl, contentLoad, "text/html", "UTF-8", null);


    }

    /**
     * Returns the channel's live audio stream when non-empty; otherwise the built-in HLS playlist
     * (.m3u8) address, which is also logged.
     */
    public static String liveAudioPlayerUrl() {
        String audioPlayer_url;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getLiveTvAudioUrl())) {
            audioPlayer_url = ABPLiveApplication.getInstance().selectedChannelConfig.getLiveTvAudioUrl();
        } else {
            audioPlayer_url = "https://live-audio.newsportal.example/i/hindiaudio_1@192103/index_80_a-p.m3u8?sd=10&rebase=on";
            showLogger(" liveAudioPlayerUrlURL" + " ||-" + audioPlayer_url);
        }
        return audioPlayer_url;
    }

    /**
     * Returns null when no channel is selected or its banner value is null or empty.
     */
    public static String getLiveAudioBannerUrl() {
        String audioBanner_Url = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getLiveAdioBanner())) {
            audioBanner_Url = ABPLiveApplication.getInstance().selectedChannelConfig.getLiveAdioBanner();
        }
        return audioBanner_Url;
    }

    /**
     * Returns the channel's cricket iframe URL when non-empty; otherwise the per-language fallback
     * from cricketIFramUrlStatic.
     */
    public static String getCricketIFrameUrl() {
        String cricket_iframURL;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getCricketIframUrl())) {
            cricket_iframURL = ABPLiveApplication.getInstance().selectedChannelConfig.getCricketIframUrl();
        } else {
            cricket_iframURL = cricketIFramUrlStatic();
            showLogger(" liveAudioPlayerUrlURL" + " ||-" + cricket_iframURL);
        }
        return cricket_iframURL;
    }


    /**
     * The index numbering differs from getTVShowsUrl: here "hindi" is 0 and "english" is 1. A null
     * channel id throws NullPointerException from the String switch.
     */
    private static String cricketIFramUrlStatic() {
        String cricket_iframURL;
        int save_language = -1;

        switch ((Util.getCurrentChannelId())) {
            case "english":
                save_language = 1;
                break;
            case "hindi":
                save_language = 0;
                break;
            case "bengali":
                save_language = 2;
                break;
            case "marathi":
                save_language = 3;
                break;
            case "punjabi":
                save_language = 4;
                break;
            case "gujarati":
                save_language = 5;
                break;
        }

        // Only Hindi gets the Hindi ticker, every other channel the English one
        switch (save_language) {
            case 0:
                cricket_iframURL = "https://www.wahcricket.com/static-assets/cricket/abp-live-ticker-hi.html?webview=true";
                break;
            // default sits directly above case 1, so both share the English assignment. Indexes 2
            // to 5 and the -1 left by an unknown id all land here.
            default:
            case 1:
                cricket_iframURL = "https://www.wahcricket.com/static-assets/cricket/abp-live-ticker-en.html?webview=true";
                break;
        }

        return cricket_iframURL;
    }


    /**
     * Uses the channel's own home order when its list has at least one entry. A null or empty list
     * falls back to Util.getHomeOrder(). selectedChannelConfig must be set.
     */
    public static List<String> getHomeIndexingList() {
        List<String> homeIndexelist;
        if (ABPLiveApplication.getInstance().selectedChannelConfig.getHome_news_indexing_new() != null && (ABPLiveApplication.getInstance().selectedChannelConfig.getHome_news_indexing_new().size() > 0)) {
            homeIndexelist = ABPLiveApplication.getInstance().selectedChannelConfig.getHome_news_indexing_new();
        } else {
            homeIndexelist = Util.getHomeOrder();
        }

        return homeIndexelist;
    }

    /**
     * Uses the channel's template when a channel is selected and the value is non-null; otherwise
     * BASE_URL_ARTICLE_VIDEO.
     */
    public static String getArticleVideoUrl(String videoId) {
        String newsUrl;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getBase_url_article_video() != null) {
            newsUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getBase_url_article_video();
        } else {
            newsUrl = BASE_URL_ARTICLE_VIDEO;
        }

        // ABPLIVE_VIDEO_ID is checked first because it contains VIDEO_ID; replacing VIDEO_ID
        // inside it would leave "ABPLIVE_" before the id, as in "ABPLIVE_123". With the default
        // template and id "123", the path ends in "/123?responseType=json".
        if (newsUrl.contains("ABPLIVE_VIDEO_ID")) {
            newsUrl = newsUrl.replace("ABPLIVE_VIDEO_ID", videoId);
        } else {
            newsUrl = newsUrl.replace("VIDEO_ID", videoId);
        }


        return newsUrl;
    }


    /**
     * Builds a fresh list of name, id and icon entries from the configured channels. It skips
     * entries with an empty id and the one whose id equals "Filmymonkey" ignoring case. A null
     * channel list gives an empty list, but configResponse itself must be loaded.
     */
    public static ArrayList<ChannelDetailModelModel> getChannelDetailArrayList() {

        ArrayList<ChannelDetailModelModel> channelDetailModelArrayList = new ArrayList<>();
        ArrayList<ChannelConfigModel> channelArrayList = ABPLiveApplication.getInstance().configResponse.getChannels();
        if (channelArrayList == null) {
            return channelDetailModelArrayList;
        }

        for (ChannelConfigModel channelConfigModel : channelArrayList) {
            if (!TextUtils.isEmpty(channelConfigModel.getChannelID()) && !channelConfigModel.getChannelID().equalsIgnoreCase("Filmymonkey")) {
                ChannelDetailModelModel channelDetailModelModel = new ChannelDetailModelModel();
                channelDetailModelModel.setChannelName(channelConfigModel.getName());
                channelDetailModelModel.setChannelID(channelConfigModel.getChannelID());
                channelDetailModelModel.setChannelIcon(channelConfigModel.channelIcon);
                channelDetailModelArrayList.add(channelDetailModelModel);
            }
        }
        return channelDetailModelArrayList;
    }


    /**
     * Returns -1 when no channel is selected; otherwise the channel's configured index.
     */
    public static int getvideoWidgetInFeaturedIndex() {
        int index = -1;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null) {
            index = ABPLiveApplication.getInstance().selectedChannelConfig.getVideoWidgetInFeaturedIndex();
        }

        return index;
    }

    /**
     * This and the similar getters that follow return the channel's value, or null when no channel
     * is selected or the value is null. An empty string is passed through unchanged.
     */
    public static String getPopularTvShowUrl() {
        String top_tv_show_url = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getTop_tv_show() != null) {
            top_tv_show_url = ABPLiveApplication.getInstance().selectedChannelConfig.getTop_tv_show();
        }
        return top_tv_show_url;
    }
    public static String getTrendingTopicUrl() {
        String trending_topic_url = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getTop_treading_topic() != null) {
            trending_topic_url = ABPLiveApplication.getInstance().selectedChannelConfig.getTop_treading_topic();
        }
        return trending_topic_url;
    }

    public static String getBreakingNewsUrl() {
        String breaking_news_url = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getBreaking_news() != null) {
            breaking_news_url = ABPLiveApplication.getInstance().selectedChannelConfig.getBreaking_news();
        }
        return breaking_news_url;
    }

    /**
     * Reads the same dont_miss_url field as getDontMissAPI and getDontUrl.
     */
    public static String getLatestVideosUrl() {
        String trending_latest_video_url = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getDont_miss_url() != null) {
            trending_latest_video_url = ABPLiveApplication.getInstance().selectedChannelConfig.getDont_miss_url();
        }
        return trending_latest_video_url;
    }

    public static String getUncutSectionUrl() {
        String uncutSection_url = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getUncutSectionUrl() != null) {
            uncutSection_url = ABPLiveApplication.getInstance().selectedChannelConfig.getUncutSectionUrl();
        }
        return uncutSection_url;
    }

    public static String getPodcastSectionUrl() {
        String podcast_section_url = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getAudioSectionUrl() != null) {
            podcast_section_url = ABPLiveApplication.getInstance().selectedChannelConfig.getAudioSectionUrl();
        }
        return podcast_section_url;
    }

    public static String getPodcastDetailUrl() {
        String podcast_detail_url = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getDetail_podcast_api() != null) {
            podcast_detail_url = ABPLiveApplication.getInstance().selectedChannelConfig.getDetail_podcast_api();
        }
        return podcast_detail_url;
    }

    /**
     * Defaults to "" rather than null when no channel is selected or the value is missing.
     */
    public static String getPodcasthomeWidgetUrl() {
        String podcast_home_widget_url = "";
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getPodcasts_url_new() != null) {
            podcast_home_widget_url = ABPLiveApplication.getInstance().selectedChannelConfig.getPodcasts_url_new();
        }
        return podcast_home_widget_url;
    }

    public static String getDontMissAPI() {
        String dontmissUrl = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getDont_miss_url() != null) {
            dontmissUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getDont_miss_url();
        }
        return dontmissUrl;
    }

    public static String getRecentUploadsUrl() {
        String recent_Uploads_Url = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getLatest_recent_video_url() != null) {
            recent_Uploads_Url = ABPLiveApplication.getInstance().selectedChannelConfig.getLatest_recent_video_url();
        }
        return recent_Uploads_Url;
    }

    /**
     * Reads the same field as getRecentUploadsUrl, but here an empty string also yields null.
     */
    public static String getLatestVideoUrl() {
        String latestVideoUrl = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getLatest_recent_video_url())) {
            latestVideoUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getLatest_recent_video_url();
        }
        return latestVideoUrl;
    }

    /**
     * Returns the fixed forum base unless the loaded config supplies a non-null value; an empty
     * configured string is returned as it is.
     */
    public static String getManchBaseUrl() {
        String base_url = "https://api.forumsite.example";
        if (ABPLiveApplication.getInstance().configResponse != null && ABPLiveApplication.getInstance().configResponse.getConfig().getManch_base_url() != null) {
            base_url = ABPLiveApplication.getInstance().configResponse.getConfig().getManch_base_url();
        }
        return base_url;
    }


    /**
     * Exceptions while reading config are swallowed, which leaves the built-in banner URL.
     */
    public static String getUncutImage() {
        String uncut_image = "https://feeds.newsportal.example/testfeeds/banners/uncut_MWEB_updated.png";
        try {
            if (ABPLiveApplication.getInstance().configResponse.getConfig().getUncut_image() != null) {
                uncut_image = ABPLiveApplication.getInstance().configResponse.getConfig().getUncut_image();
            }
        } catch (Exception e) {
        }
        return uncut_image;
    }

    /**
     * Returns the channel's clips banner only when it is non-empty; otherwise null.
     */
    public static String getClipsBAnner() {
        String clips_banner = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getAbp_clips_banner())) {
            clips_banner = ABPLiveApplication.getInstance().selectedChannelConfig.getAbp_clips_banner();
        }
        return clips_banner;
    }

    /**
     * Same rule for the news brief banner: a non-empty channel value, or null.
     */
    public static String getBriefBAnner() {
        String clips_banner = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getNews_briefBannerUrl())) {
            clips_banner = ABPLiveApplication.getInstance().selectedChannelConfig.getNews_briefBannerUrl();
        }
        return clips_banner;
    }

    /**
     * Same failure rule as getUncutImage: any exception keeps the built-in label image.
     */
    public static String getUncutLabelImage() {
        String uncut_lable_image = "https://feeds.newsportal.example/testfeeds/banners/uncut_image_label.png";
        try {
            if (ABPLiveApplication.getInstance().configResponse.getConfig().getUncut_image_label() != null) {
                uncut_lable_image = ABPLiveApplication.getInstance().configResponse.getConfig().getUncut_image_label();
            }
        } catch (Exception e) {
        }
        return uncut_lable_image;
    }

    /**
     * Returns "" when the slug is missing or reading config throws.
     */
    public static String getGhantiBajaoSlug() {
        String ghanti_bajao_slug = "";
        try {
            if (ABPLiveApplication.getInstance().configResponse.getConfig().getGhanti_bajao_slug() != null) {
                ghanti_bajao_slug = ABPLiveApplication.getInstance().configResponse.getConfig().getGhanti_bajao_slug();
            }
        } catch (Exception e) {
        }
        return ghanti_bajao_slug;
    }

    public static String getABPOriginalsUrl() {
        String abpOriginals_url = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getAbp_originals_top_video())) {
            abpOriginals_url = ABPLiveApplication.getInstance().selectedChannelConfig.getAbp_originals_top_video();
        }
        return abpOriginals_url;
    }

    /**
     * Replaces ABPLIVE_SLUG_NAME with slugName, or returns null when no template is configured.
     * slugName must be non-null when a template exists, because String.replace rejects a null
     * replacement.
     */
    public static String getTrendingTopicDetailUrl(String slugName) {
        String url = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getTrading_topic_detail_url())) {
            url = ABPLiveApplication.getInstance().selectedChannelConfig.getTrading_topic_detail_url()
                    .replace("ABPLIVE_SLUG_NAME", slugName);

        }
        return url;
    }


    public static String getHomeNewsStoryUrl() {
        String newsStoryUrl = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getNews_story())) {
            newsStoryUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getNews_story();
        }
        return newsStoryUrl;
    }

    public static String getDynamicSectionUrl() {
        String dynamicSectionUrl = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getDynamic_slate())) {
            dynamicSectionUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getDynamic_slate();
        }
        return dynamicSectionUrl;
    }


    /**
     * Defaults to "" rather than null.
     */
    public static String getMovieReviewUrl() {
        String movieReviewUrl = "";
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getMovieReviewUrl())) {
            movieReviewUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getMovieReviewUrl();
        }
        return movieReviewUrl;
    }

    public static String getOriginalSectionUrl() {
        String orgSecUrl = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getOriginals_sections())) {
            orgSecUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getOriginals_sections();
        }
        return orgSecUrl;
    }

    public static String getAMPStoriesUrl() {
        String ampStoriesUrl = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getAmp_stories())) {
            ampStoriesUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getAmp_stories();
        }
        return ampStoriesUrl;
    }

    /**
     * Same field as getDontMissAPI, but an empty value yields null here.
     */
    public static String getDontUrl() {
        String dontUrl = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getDont_miss_url())) {
            dontUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getDont_miss_url();
        }
        return dontUrl;
    }

    /**
     * Builds the same request as getCustomPaginationUrl(item_type, category, page) with page fixed
     * at 0.
     */
    public static String getSuggestedForYouUrl(String item_type, String category) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getBaseUrlRecosense());
        stringBuilder.append("personalization?client_id=");
        stringBuilder.append("YOUR_CLIENT_ID");//Constant
        stringBuilder.append("&user_id=");
        stringBuilder.append(Util.getUserIDforReco());
        if (item_type != null && !item_type.equals("")) {
            stringBuilder.append("&item_type=" + item_type);
        }
        if (!TextUtils.isEmpty(category)) {
            stringBuilder.append("&category=" + category);
        }
        stringBuilder.append("&page_size=10&page_number=0");
        stringBuilder.append("&language=" + Util.getCurrentChannelId());
        stringBuilder.append("&platform=android");
        return stringBuilder.toString();
    }

    /**
     * Item-based request to the combo endpoint for item_id, with page size 10 and page 0. item_id
     * is appended without encoding.
     */
    public static String getContentRecommendationUrl(String item_id) {
        String contentRecommendationUrl = getBaseUrlRecosense() + "combo/?client_id=YOUR_CLIENT_ID&user_id=" + Util.getUserIDforReco()
                + "&item_id=" + item_id + "&page_size=10&page_number=0&language=" + Util.getCurrentChannelId() + "&platform=android";
        return contentRecommendationUrl;
    }


    public static String abpLiveTvWebUrl(){
        String tvlive=null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getLivetvwebsiteurl() != null) {
            tvlive = ABPLiveApplication.getInstance().selectedChannelConfig.getLivetvwebsiteurl();
        }
        return tvlive;
    }

    /**
     * Returns "videos" unless the channel supplies its own video key name.
     */
    public static String getVideoKeyword(){
        String uncut_key="videos";
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getKey_name_video() != null) {
            uncut_key = ABPLiveApplication.getInstance().selectedChannelConfig.getKey_name_video();
        }
        return uncut_key;
    }
    /**
     * Returns 0 when config or its inner config is missing; otherwise the configured home section
     * limit.
     */
    public static int getHomeStoryLimit() {
        int storyLimit = 0;
        if (ABPLiveApplication.getInstance().configResponse != null && ABPLiveApplication.getInstance().configResponse.getConfig()!=null ) {
            storyLimit = ABPLiveApplication.getInstance().configResponse.getConfig().getHome_section_news_limit();
        }
        return storyLimit;
    }

    public static String getMenuUrl() {
        String menuUrl=null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getWeb_menu_api()) ) {
            menuUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getWeb_menu_api();
        }
        return menuUrl;
    }

    //Colombia
    public static MyColombiaAdsStoreModel getColombiaAdsIDModel() {
        // A new model is returned on every call. Without a channel ad config, its ids keep
        // whatever the model's constructor sets.
        MyColombiaAdsStoreModel colombiaAdsIDModel = new MyColombiaAdsStoreModel();

        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig() != null) {

            ColombiaAdIdModel configHomeAdsIdModel = ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig();

            // Copies the four ad ids field by field from the channel's ColombiaAdIdModel into the
            // store model.
            colombiaAdsIDModel.setHomeContentOrCarouselAdId(configHomeAdsIdModel.getHomeContentOrCarouselAdId());
            colombiaAdsIDModel.setColombiaSectionId(configHomeAdsIdModel.getColombiaSectionId());
            colombiaAdsIDModel.setCategoryPageContentOrCarouselAdId(configHomeAdsIdModel.getCategoryPageContentOrCarouselAdId());
            colombiaAdsIDModel.setDetailPageContentAdId(configHomeAdsIdModel.getDetailPageContentAdId());
        }
        return colombiaAdsIDModel;
    }

    public static String getSearchWebUrl(String query) {
        String url=null;
        try {
            // String.concat throws NullPointerException when getWebsiteUrl() returns null, and the
            // catch turns that into a null result. query is appended as given, without encoding.
            url=getWebsiteUrl().concat("search?s="+query);

        }catch (Exception e){

        }
        return url;
    }


    /**
     * Returns the channel's website URL, or null. The listing helpers below append their paths
     * directly, so the configured value needs a trailing "/" for results such as ".../uncut/".
     */
    public static String getWebsiteUrl(){
        String websiteUrl = null;
        if (ABPLiveApplication.getInstance().selectedChannelConfig != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().selectedChannelConfig.getWebsite_url()) ) {
            websiteUrl = ABPLiveApplication.getInstance().selectedChannelConfig.getWebsite_url();
        }
        return websiteUrl;
    }

    public static String getUncutShowListingWebUrl(String slug){
        String url=null;
        try {
            // slug is appended after "uncut/" without encoding; slug "show-a" gives the website
            // URL followed by "uncut/show-a".
            url=getWebsiteUrl()+"uncut/"+slug;

        }catch (Exception e){

        }
        return url;
    }

    public static String getUncutListingWebUrl(){
        String url=null;
        try {
            url=getWebsiteUrl()+"uncut/";

        }catch (Exception e){

        }
        return url;
    }

    public static String getVideoListingWebUrl(){
        String url=null;
        try {
            // Listing paths for videos, TV shows and photo galleries each end in "/" and are
            // appended straight after the website URL.
            url=getWebsiteUrl()+"videos/";

        }catch (Exception e){

        }
        return url;
    }
    
    public static String getTvShowsListingWebUrl() {
        String url = null;
        try {
            url = getWebsiteUrl() + "tv-show/";

        } catch (Exception e) {

        }
        return url;
    }

    public static String getGalleryListingWebUrl(){
        String url=null;
        try {
            url=getWebsiteUrl()+"photo-gallery/";

        }catch (Exception e){

        }
        return url;
    }

    public static String getPodcastShowListingWebUrl(String slug){
        String url=null;
        try {
            // Same shape as the uncut show URL: the website URL, then "podcasts/", then the slug,
            // unencoded.
            url=getWebsiteUrl()+"podcasts/"+slug;

        }catch (Exception e){

        }
        return url;
    }

    public static String getPodcastListingWebUrl(){
        String url=null;
        try {
            url=getWebsiteUrl()+"podcasts/";

        }catch (Exception e){

        }
        return url;
    }




    public static String getFilmyMonkeySectionUrl() {
        // Returns null on every call.
        return null;
    }


    public static void getBitmapImagefromURL(final Context context) {

        // Loads the selected channel's flip icon once into channelIconImage; when a bitmap is
        // already cached, nothing happens.
        if (ABPLiveApplication.getInstance().channelIconImage == null) {
            // Loading is asynchronous, so channelIconImage can still be null right after this
            // method returns. selectedChannelConfig must be set.
            Glide.with(context).asBitmap().listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // On failure, the bundled english_flip drawable is decoded and cached instead,
                    // so later readers still get an icon.
                    ABPLiveApplication.getInstance().channelIconImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.english_flip);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    ABPLiveApplication.getInstance().channelIconImage = resource;
                    // Returning false lets Glide go on to deliver the bitmap to the target below,
                    // which stores the same bitmap again.
                    return false;
                }
            }).load(ABPLiveApplication.getInstance().selectedChannelConfig.flipIcon).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ABPLiveApplication.getInstance().channelIconImage = resource;
                }
            });
        }
    }


    /**
     * HTML shell with the same tokens as getCssScriptNew. It differs only in a few CSS rules:
     * quote padding, blurb text colour and author font size, plus the numbered list and iframe
     * width rules that only getCssScriptNew has.
     */
    private static String getCssScript() {
        return "<!DOCTYPE HTML>\n" +
                "<html>\n" +
                "\n" +
                "<head>\n" +
                "    <title>\n" +
                "    </title>\n" +
                "    <meta http-equiv='content-type' content='text/html, charset=UTF-8' />\n" +
                "    <meta name='viewport' content='width = device-width, initial-scale = 1.0,\n" +
                "                maximum-scale = 1.0, user-scalable=no' />\n" +
                "\n" +
                "    <style type='text/css'>\n" +
                "        *:not(input):not(textarea) {\n" +
                "            -webkit-user-select: none;\n" +
                "            -webkit-touch-callout: none;\n" +
                "        }\n" +
                "       \n" +
                "        @font-face {\n" +
                "            font-family: MyFont;\n" +
                "            src: url('<ABPLive_fontFamily>');\n" +
                "        }\n" +
                "       \n" +
                "        body {\n" +
                "            font-family: MyFont;\n" +
                "        }\n" +
                "    </style>\n" +
                "    <style>\n" +
                "    body {\n" +
                "            margin: 0px;\n" +
                "        }\n" +
                "       \n" +
                ".quote_filter_info{\n" +
                "            position: relative;\n" +
                "            border-left: 10px solid #EC2436;\n" +
                "            padding: 10px 20px 30px 25px;\n" +
                "            font-style: normal;\n" +
                "            font-size: 1.8rem;\n" +
                "            font-weight: 600;\n" +
                "            line-height: 1.8;\n" +
                "        }\n" +
                "        .blurb_filter_info{\n" +
                "            padding: 100px 15px 20px 32px;\n" +
                "            margin: 30px;\n" +
                "            font-size: 1.25rem;\n" +
                "            line-height: 1.75;\n" +
                "            border-radius: 6px;\n" +
                "            background: #fff;\n" +
                "            overflow: hidden;\n" +
                "            box-shadow: 0 5px 15px rgba(0,0,0,.08);\n" +
                "            position: relative;\n" +
                "        }\n" +
                "\n" +
                "        .blurb_filter_info::before{\n" +
                "            content: '';\n" +
                "            background: url('https://beta.newsportal.example/mobile/img/icons/arrow-circled.svg');\n" +
                "            width: 75px;\n" +
                "            height: 75px;\n" +
                "            position: absolute;\n" +
                "            display: block;\n" +
                "            background-size: 75px auto;\n" +
                "            border-radius: 50%;\n" +
                "            z-index: 2;\n" +
                "            top: 0;\n" +
                "            right: 15px;\n" +
                "            margin: 15px;\n" +
                "        }\n" +
                "        .quote_filter_wrapper{\n" +
                "            position: relative;\n" +
                "            margin-bottom: 30px;\n" +
                "        }\n" +
                "        .quote_filter_wrapper{\n" +
                "            position: relative;\n" +
                "            margin-bottom: 30px;\n" +
                "        }\n" +
                "        .quote_filter_author::before{\n" +
                "            content: '-';\n" +
                "        }\n" +
                "        .quote_filter_author{\n" +
                "            position: absolute;\n" +
                "            bottom: 0;\n" +
                "            font-size: 1.2rem;\n" +
                "            font-weight: 600;\n" +
                "            right: 5%;\n" +
                "        }\n" +
                ".youtubeWrapper{\n" +
                "            width: 100%;\n" +
                "        }\n" +
                "        .Day_theme {\n" +
                "            background: <ABPLive_Daytheme_backgroundColor>;\n" +
                "            color: <ABPLive_Daytheme_textColor>;\n" +
                "        }\n" +
                "       \n" +
                "        .Night_theme {\n" +
                "            background: <ABPLive_Nighttheme_backgroundColor>;\n" +
                "            color: <ABPLive_Nighttheme_textColor>;\n" +
                "        }\n" +
                "       \n" +
                "        .contentView {\n" +
                "            margin: 0px 0px;\n" +
                "            font-size: 13px\n" +
                "        }\n" +
                "       \n" +
                "        .contentView home {\n" +
                "            word-wrap: break-word;\n" +
                "        }\n" +
                "       \n" +
                "        .contentViews {\n" +
                "            word-wrap: break-word;\n" +
                "        }\n" +
                "       \n" +
                "        .articleTitle {\n" +
                "            font-family: 'Arial,sans-serif';\n" +
                "            font-size: 24px;\n" +
                "            margin-top: 0px;\n" +
                "            margin-bottom: 8px;\n" +
                "        }\n" +
                "       \n" +
                "        .articleDetails_sm_font {\n" +
                "            font-size: <ABPLive_fontSize>px;\n" +
                "        }\n" +
                "       \n" +
                "        .articleDetails_sm_Lh {\n" +
                "            line-height: <ABPLive_lineHeight>px;\n" +
                "        }\n" +
                "       \n" +
                "        .articleDetails_md_font {\n" +
                "            font-size: 20px;\n" +
                "        }\n" +
                "       \n" +
                "        .articleDetails_md_Lh {\n" +
                "            line-height: 30px;\n" +
                "        }\n" +
                "       \n" +
                "        .articleDetails_lg_font {\n" +
                "            font-size: 22px;\n" +
                "        }\n" +
                "       \n" +
                "        .articleDetails_lg_Lh {\n" +
                "            line-height: 42px;\n" +
                "        }\n" +
                "       \n" +
                "        .articleDetails img {\n" +
                "            display: block;\n" +
                "            margin: 10px 0;\n" +
                "        }\n" +
                "       \n" +
                "        img.responsive {\n" +
                "            width: 100%;\n" +
                "            margin: 10px auto;\n" +
                "            display: block;\n" +
                "        }\n" +
                "       \n" +
                "        iframe.vidfyVideo {\n" +
                "            width: 100%;\n" +
                "        }\n" +
                "       \n" +
                "        p,\n" +
                "        iframe {\n" +
                "            margin: 10px 0\n" +
                "        }\n" +
                "       \n" +
                "        .clear {\n" +
                "            clear: both;\n" +
                "            overflow: hidden\n" +
                "        }\n" +
                "       \n" +
                "        p:empty {\n" +
                "            display: none;\n" +
                "        }\n" +
                "       \n" +
                "        img {\n" +
                "            width: 100% !important;\n" +
                "            height: auto !important\n" +
                "        }\n" +
                "       \n" +
                "        .youtubeWrapper,\n" +
                "        .vimeoWrapper,\n" +
                "        .instagramWrapper {\n" +
                "            position: relative;\n" +
                "            padding-top: 30px;\n" +
                "            height: 0;\n" +
                "            overflow: hidden;\n" +
                "        }\n" +
                "       \n" +
                "        .youtubeWrapper,\n" +
                "        .vimeoWrapper {\n" +
                "            padding-bottom: 95.25%;\n" +
                "        }\n" +
                "       \n" +
                "        .instagramWrapper {\n" +
                "            padding-bottom: 120%;\n" +
                "        }\n" +
                "       \n" +
                "        .youtubeWrapper iframe,\n" +
                "        .youtubeWrapper object,\n" +
                "        .youtubeWrapper embed,\n" +
                "        .vimeoWrapper iframe,\n" +
                "        .vimeoWrapper object,\n" +
                "        .vimeoWrapper embed,\n" +
                "        .instagramWrapper iframe,\n" +
                "        .instagramWrapper object,\n" +
                "        .instagramWrapper embed {\n" +
                "            position: absolute;\n" +
                "            top: 0;\n" +
                "            left: 0;\n" +
                "            width: 100%;\n" +
                "            height: 100%;\n" +
                "        }\n" +
                "       \n" +
                "        ,\n" +
                "        .contentView table {\n" +
                "            width: 100 % !important;\n" +
                "        }\n" +
                "       \n" +
                "        .custom_class {\n" +
                "            counter-reset: section;\n" +
                "        }\n" +
                "       \n" +
                "        li.list_app {\n" +
                "            position: relative;\n" +
                "            margin-bottom: 10px;\n" +
                "            font-size: 17px;\n" +
                "            font-weight: normal;\n" +
                "            list-style-type: none;\n" +
                "            padding-left: 30px;\n" +
                "            margin-left: 0px;\n" +
                "            border-top: 1px solid #e2e2e2;\n" +
                "            padding-top: 10px;\n" +
                "        }\n" +
                "       \n" +
                "        li.list_app:before {\n" +
                "            position: absolute;\n" +
                "            left: 0px;\n" +
                "            counter-increment: section;\n" +
                "            content: counters(section, '.') '';\n" +
                "            top: 12px;\n" +
                "            color: #fe101d;\n" +
                "            font-weight: bold;\n" +
                "        }\n" +
                "    }\n" +
                "    </style>\n" +
                "    <script src='https://code.jquery.com/jquery-1.11.3.min.js'>\n" +
                "    </script>\n" +
                "    <script async src='https://platform.twitter.com/widgets.js' charset='utf-8'></script>\n" +
                "</head>\n" +
                "\n" +
                "<body style=\"padding:2px;\" class='<ABPLive_themeName>'>\n" +
                "    <div class='contentViews contentView home articleDetails_sm_font articleDetails_sm_Lh'>\n" +
                "        <div class=\"clear\"></div>\n" +
                "\n" +
                "        <ABPLive_Article_DetailText>\n" +
                "\n" +
                "            <div class=\"clear\"></div>\n" +
                "    </div>\n" +
                "    <div class=\"clear\"></div>\n" +
                "    <script src='https://platform.instagram.com/en_US/embeds.js' async='' defer='defer'></script>\n" +
                "    <script type=\"text/javascript\">\n" +
                "        $(document).ready(function() {\n" +
                "            $('iframe[src*=\"youtube.com\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                "            $('iframe[src*=\"vimeo.com\"]').wrap('<div class=\"vimeoWrapper\" />');\n" +
                "            $('iframe[src*=\"instagram.com\"]').wrap('<div class=\"instagramWrapper\" />');\n" +
                "            $('iframe[src*=\"facebook.com\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                "            $('iframe[src*=\"api.newsportal.example\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                "            $('iframe[src*=\"vodcdn.newsportal.example\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                "\n" +
                "        });\n" +
                "    </script>\n" +
                "</body>\n" +
                "\n" +
                "</html>";
    }

    /**
     * The page that showDataInWebView fills. The head has the font face, theme, size and
     * embed-wrapper classes; the body gets the theme token as its class and the article token
     * inside the content div. After load, jQuery wraps iframes from known video and social hosts
     * in wrapper divs of zero height with percentage bottom padding. Since percentage padding
     * follows the width, the absolutely placed iframe gets a height of 95.25% or 120% of the
     * width, plus 30px.
     */
    private static String getCssScriptNew() {
        return "<!DOCTYPE HTML>\n" +
                "<html>\n" +
                "\n" +
                "<head>\n" +
                "    <title>\n" +
                "    </title>\n" +
                "    <meta http-equiv='content-type' content='text/html, charset=UTF-8' />\n" +
                "    <meta name='viewport' content='width = device-width, initial-scale = 1.0,\n" +
                "                maximum-scale = 1.0, user-scalable=no' />\n" +
                "\n" +
                "    <style type='text/css'>\n" +
                "        *:not(input):not(textarea) {\n" +
                "            -webkit-user-select: none;\n" +
                "            -webkit-touch-callout: none;\n" +
                "        }\n" +
                "       \n" +
                "        @font-face {\n" +
                "            font-family: MyFont;\n" +
                "            src: url('<ABPLive_fontFamily>');\n" +
                "        }\n" +
                "       \n" +
                "        body {\n" +
                "            font-family: MyFont;\n" +
                "        }\n" +
                "    </style>\n" +
                "    <style>\n" +
                "    body {\n" +
                "            margin: 0px;\n" +
                "        }\n" +
                "       \n" +
                ".quote_filter_info{\n" +
                "            position: relative;\n" +
                "            border-left: 10px solid #EC2436;\n" +
                "            padding: 10px 20px 75px 25px;\n" +
                "            font-style: normal;\n" +
                "            font-size: 1.8rem;\n" +
                "            font-weight: 600;\n" +
                "            line-height: 1.8;\n" +
                "        }\n" +
                "        .blurb_filter_info{\n" +
                "            padding: 100px 15px 20px 32px;\n" +
                "            margin: 30px;\n" +
                "            font-size: 1.25rem;\n" +
                "            line-height: 1.75;\n" +
                "            border-radius: 6px;\n" +
                "            background: #fff;\n" +
                "            color: #000;\n" +
                "            overflow: hidden;\n" +
                "            box-shadow: 0 5px 15px rgba(0,0,0,.08);\n" +
                "            position: relative;\n" +
                "        }\n" +
                "\n" +
                "        .blurb_filter_info::before{\n" +
                "            content: '';\n" +
                "            background: url('https://beta.newsportal.example/mobile/img/icons/arrow-circled.svg');\n" +
                "            width: 75px;\n" +
                "            height: 75px;\n" +
                "            position: absolute;\n" +
                "            display: block;\n" +
                "            background-size: 75px auto;\n" +
                "            border-radius: 50%;\n" +
                "            z-index: 2;\n" +
                "            top: 0;\n" +
                "            right: 15px;\n" +
                "            margin: 15px;\n" +
                "        }\n" +
                "        .quote_filter_wrapper{\n" +
                "            position: relative;\n" +
                "            margin-bottom: 30px;\n" +
                "        }\n" +
                "        .quote_filter_wrapper{\n" +
                "            position: relative;\n" +
                "            margin-bottom: 30px;\n" +
                "        }\n" +
                "        .quote_filter_author::before{\n" +
                "            content: '-';\n" +
                "        }\n" +
                "        .quote_filter_author{\n" +
                "            position: absolute;\n" +
                "            bottom: 0;\n" +
                "            font-size: 1rem;\n" +
                "            font-weight: 600;\n" +
                "            right: 5%;\n" +
                "               padding-left:20px;\n" +
                "              padding-left:30px;\n" +
                "        }\n" +
                "        .Day_theme {\n" +
                "            background: <ABPLive_Daytheme_backgroundColor>;\n" +
                "            color: <ABPLive_Daytheme_textColor>;\n" +
                "        }\n" +
                "       \n" +
                "        .Night_theme {\n" +
                "            background: <ABPLive_Nighttheme_backgroundColor>;\n" +
                "            color: <ABPLive_Nighttheme_textColor>;\n" +
                "        }\n" +
                "       \n" +
                "        .contentView {\n" +
                "            margin: 0px 0px;\n" +
                "            font-size: 13px\n" +
                "        }\n" +
                "       \n" +
                "        .contentView home {\n" +
                "            word-wrap: break-word;\n" +
                "        }\n" +
                "       \n" +
                "        .contentViews {\n" +
                "            word-wrap: break-word;\n" +
                "        }\n" +
                "       \n" +
                "        .articleTitle {\n" +
                "            font-family: 'Arial,sans-serif';\n" +
                "            font-size: 24px;\n" +
                "            margin-top: 0px;\n" +
                "            margin-bottom: 8px;\n" +
                "        }\n" +
                "       \n" +
                "        .articleDetails_sm_font {\n" +
                "            font-size: <ABPLive_fontSize>px;\n" +
                "        }\n" +
                "       \n" +
                "        .articleDetails_sm_Lh {\n" +
                "            line-height: <ABPLive_lineHeight>px;\n" +
                "        }\n" +
                "       \n" +
                "        .articleDetails_md_font {\n" +
                "            font-size: 20px;\n" +
                "        }\n" +
                "       \n" +
                "        .articleDetails_md_Lh {\n" +
                "            line-height: 30px;\n" +
                "        }\n" +
                "       \n" +
                "        .articleDetails_lg_font {\n" +
                "            font-size: 22px;\n" +
                "        }\n" +
                "       \n" +
                "        .articleDetails_lg_Lh {\n" +
                "            line-height: 42px;\n" +
                "        }\n" +
                "       \n" +
                "        .articleDetails img {\n" +
                "            display: block;\n" +
                "            margin: 10px 0;\n" +
                "        }\n" +
                "       \n" +
                "        img.responsive {\n" +
                "            width: 100%;\n" +
                "            margin: 10px auto;\n" +
                "            display: block;\n" +
                "        }\n" +
                "       \n" +
                "        iframe.vidfyVideo {\n" +
                "            width: 100%;\n" +
                "        }\n" +
                "       \n" +
                "        p,\n" +
                "        iframe {\n" +
                "            margin: 10px 0\n" +
                "        }\n" +
                "       \n" +
                "        .clear {\n" +
                "            clear: both;\n" +
                "            overflow: hidden\n" +
                "        }\n" +
                "       \n" +
                "        p:empty {\n" +
                "            display: none;\n" +
                "        }\n" +
                "       \n" +
                "        img {\n" +
                "            width: 100% !important;\n" +
                "            height: auto !important\n" +
                "        }\n" +
                "       \n" +
                "        .youtubeWrapper,\n" +
                "        .vimeoWrapper,\n" +
                "        .instagramWrapper {\n" +
                "            position: relative;\n" +
                "            padding-top: 30px;\n" +
                "            height: 0;\n" +
                "            overflow: hidden;\n" +
                "        }\n" +
                "       \n" +
                "        .youtubeWrapper,\n" +
                "        .vimeoWrapper {\n" +
                "            padding-bottom: 95.25%;\n" +
                "        }\n" +
                "       \n" +
                "        .instagramWrapper {\n" +
                "            padding-bottom: 120%;\n" +
                "        }\n" +
                "       \n" +
                "        .youtubeWrapper iframe,\n" +
                "        .youtubeWrapper object,\n" +
                "        .youtubeWrapper embed,\n" +
                "        .vimeoWrapper iframe,\n" +
                "        .vimeoWrapper object,\n" +
                "        .vimeoWrapper embed,\n" +
                "        .instagramWrapper iframe,\n" +
                "        .instagramWrapper object,\n" +
                "        .instagramWrapper embed {\n" +
                "            position: absolute;\n" +
                "            top: 0;\n" +
                "            left: 0;\n" +
                "            width: 100%;\n" +
                "            height: 100%;\n" +
                "        }\n" +
                "       \n" +
                "        ,\n" +
                "        .contentView table {\n" +
                "            width: 100 % !important;\n" +
                "        }\n" +
                "       \n" +
                "        .custom_class {\n" +
                "            counter-reset: section;\n" +
                "        }\n" +
                "       \n" +
                "        li.list_app {\n" +
                "            position: relative;\n" +
                "            margin-bottom: 10px;\n" +
                "            font-size: 17px;\n" +
                "            font-weight: normal;\n" +
                "            list-style-type: none;\n" +
                "            padding-left: 30px;\n" +
                "            margin-left: 0px;\n" +
                "            border-top: 1px solid #e2e2e2;\n" +
                "            padding-top: 10px;\n" +
                "        }\n" +
                "       \n" +
                "        li.list_app:before {\n" +
                "            position: absolute;\n" +
                "            left: 0px;\n" +
                "            counter-increment: section;\n" +
                "            content: counters(section, '.') '';\n" +
                "            top: 12px;\n" +
                "            color: #fe101d;\n" +
                "            font-weight: bold;\n" +
                "        }\n" +
                "ol{\n" +
                "            list-style: none;\n" +
                "            padding: 15px;\n" +
                "            border-radius: 10px;\n" +
                "        }\n" +
                "        ol li {\n" +
                "            counter-increment: my-awesome-counter;\n" +
                "            font-size: 24px;\n" +
                "            line-height: 35px;\n" +
                "            margin-bottom: 20px;\n" +
                "            box-shadow: 0 5px 15px rgba(0,0,0,.08);\n" +
                "            padding: 25px;\n" +
                "            border-radius: 10px;\n" +
                "            background: #fff;\n" +
                "            color: #000;\n" +
                "        }\n" +
                "        ol li::before{\n" +
                "           content: counter(my-awesome-counter) \". \";\n" +
                "            color: red;\n" +
                "            font-weight: bold;\n" +
                "            font-size: 24px;\n" +
                "        }\n" +
                "iframe{\n" +
                "            width: 100% !important;\n" +
                "        }    }\n" +
                "    </style>\n" +
                "    <script src='https://code.jquery.com/jquery-1.11.3.min.js'>\n" +
                "    </script>\n" +
                "    <script async src='https://platform.twitter.com/widgets.js' charset='utf-8'></script>\n" +
                "</head>\n" +
                "\n" +
                "<body style=\"padding:2px;\" class='<ABPLive_themeName>'>\n" +
                "    <div class='contentViews contentView home articleDetails_sm_font articleDetails_sm_Lh'>\n" +
                "        <div class=\"clear\"></div>\n" +
                "\n" +
                "        <ABPLive_Article_DetailText>\n" +
                "\n" +
                "            <div class=\"clear\"></div>\n" +
                "    </div>\n" +
                "    <div class=\"clear\"></div>\n" +
                "    <script src='https://platform.instagram.com/en_US/embeds.js' async='' defer='defer'></script>\n" +
                "    <script type=\"text/javascript\">\n" +
                "        $(document).ready(function() {\n" +
                "            $('iframe[src*=\"youtube.com\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                "            $('iframe[src*=\"vimeo.com\"]').wrap('<div class=\"vimeoWrapper\" />');\n" +
                "            $('iframe[src*=\"instagram.com\"]').wrap('<div class=\"instagramWrapper\" />');\n" +
                "            $('iframe[src*=\"facebook.com\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                "            $('iframe[src*=\"api.newsportal.example\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                "            $('iframe[src*=\"vodcdn.newsportal.example\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                "\n" +
                "        });\n" +
                "    </script>\n" +
                "</body>\n" +
                "\n" +
                "</html>";
    }

    /** The comment service's address posting comment.getComment() on the story, as the signed-in reader. */
    public static String getPostCommentRequest(String url, CommentModel comment) {
        // Adds "&" when the url already has a query and "?" otherwise, then the shared fields,
        // then name, email and text. Each value is URI-encoded, so spaces or "&" in a comment
        // cannot split the query; comment "a&b" ends up as "comment_text=a%26b".
        return url + (url.contains("?") ? "&" : "?") + commentParams(comment)
                + "&name=" + Uri.encode(comment.getName()) + "&email=" + Uri.encode(comment.getEmail())
                + "&comment_text=" + Uri.encode(comment.getComment());
    }

    /** The comment service's address of the story's comments, from getFromCount() to getToCount(). */
    public static String getCommentListRequest(String url, CommentModel comment) {
        // Three-way separator: a url ending in "?" gets nothing added, one already holding a query
        // gets "&", and any other gets "?". So ".../list?" becomes ".../list?api_key=..." and
        // ".../list?a=1" becomes ".../list?a=1&api_key=...". The counts are appended as returned;
        // the time zone is encoded.
        return url + (url.endsWith("?") ? "" : url.contains("?") ? "&" : "?") + commentParams(comment)
                + "&from_count=" + comment.getFromCount() + "&to_count=" + comment.getToCount()
                + "&time_zone=" + Uri.encode(comment.getTimeZone());
    }

    private static String commentParams(CommentModel comment) {
        // Shared opening of both comment requests: keys, host, article id and article URL, each
        // run through Uri.encode. Encoding the url value keeps its ":", "/" and any "?" or "&"
        // from being read as part of the outer query.
        return "api_key=" + Uri.encode(comment.getApiKey()) + "&secret_key=" + Uri.encode(comment.getSecretKey())
                + "&host=" + Uri.encode(comment.getHost()) + "&article_id=" + Uri.encode(comment.getArticleId())
                + "&url=" + Uri.encode(comment.getUrl());
    }
}
