/*
 * Carries the app-wide settings parsed from JSON: per-platform app versions, ad and refresh
 * switches, timing values, assorted endpoint URLs, and nested models for cricket, engage,
 * bookmarks, cognito, app update and vod. The class annotation makes Jackson skip keys it has no
 * property for. Most fields have a plain getter and setter; several, such as the ad switches,
 * sticky refresh values and uncut image fields, have getters only. The class holds no logic, and
 * primitive fields read 0 or false when their key is absent, so callers cannot tell an omitted
 * value from an explicit zero.
 */
package com.gardania.starnews.hin.jsonconfig;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.gardania.starnews.hin.model.AndroidAppUpdate;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigModel {


    /**
     * An int, while the iOS, iPad and Android tablet versions are Strings; a missing key leaves it
     * 0, which compares lower than any positive version number.
     */
    private int androidAppVersion;
    private String iOSAppVersion;
    private String iPadAppVersion;
    /**
     * Capitalised, as are FbApi and Bookmarks: a binder working from the accessors sees lower-case
     * property names such as androidTabAppVersion, while one working from fields matches the
     * capitalised key.
     */
    private String AndroidTabAppVersion;
    private String liveBlogCustomUrl;
    private String manchStoryCommentUrl;

    private String manch_base_url;

    private String FbApi;
    /**
     * Preset to the text "true", so isShowExitAd returns "true" when the input omits the key;
     * callers get a String and must compare text, not test a boolean.
     */
    private String showExitAds = "true";
    private boolean show_open_app_ads;
    private boolean show_reward_ads;
    private boolean sticky_refresh_flag;
    private int sticky_refresh_time;
    private int welcomeDuration;
    private int subscriptionEventTime;
    private int batchEventTime;
    private String welcomeImageUrlNew;
    private String abpliveGdprText;
    private String webViewScriptContantAndroid;
    private String colombiaAdsRefer;
    private String lorneNiaNotificationUrl;
    private String pollDaddyBaseUrl;
    private String videoDetailUrl;
    private String relatedVideoListUrl;
    private int home_section_news_limit;
    private String uncut_image;

    private String uncut_image_label;


    /**
     * Nested models stay null when the input lacks their key, and their getters return them as is,
     * so callers must check before reading inside; vod further down is the same.
     */
    private CricketConfigModel cricket;

    private EngageConfigModel engage;

    private String ghanti_bajao_slug;

    private BookMarkConfigModel Bookmarks;

    private CognitoModel cognito;
    private AndroidAppUpdate android_app_update;

    /**
     * Despite the is prefix it returns the String field; Jackson treats is-prefixed methods as
     * getters only when they return boolean, so for that binder this names no property.
     */
    public String isShowExitAd() {
        return showExitAds;
    }

    /**
     * Writes showExitAds; a binder working from setters fills it from a key named
     * is_interstitialExit, while one working from fields uses showExitAds, so the two disagree on
     * the input key.
     */
    public void setIs_interstitialExit(String is_interstitialExit) {
        this.showExitAds = is_interstitialExit;
    }


    private VodConfigModel vod;

    private String liveBlogUrlNew;

    public String getManch_base_url() {
        return manch_base_url;
    }

    public String getUncut_image() {
        return uncut_image;
    }

    public String getUncut_image_label() {
        return uncut_image_label;
    }

    public CognitoModel getCognito() {
        return cognito;
    }

    public void setCognito(CognitoModel cognito) {
        this.cognito = cognito;
    }


    public AndroidAppUpdate getAndroid_app_update() {
        return android_app_update;
    }

    public void setAndroid_app_update(AndroidAppUpdate android_app_update) {
        this.android_app_update = android_app_update;
    }


    public int getSubscriptionEventTime() {
        return subscriptionEventTime;
    }

    public void setSubscriptionEventTime(int subscriptionEventTime) {
        this.subscriptionEventTime = subscriptionEventTime;
    }


    public int getBatchEventTime() {
        return batchEventTime;
    }

    public void setBatchEventTime(int batchEventTime) {
        this.batchEventTime = batchEventTime;
    }


    /**
     * Plain int with no unit given here; 0 when absent, like subscriptionEventTime and
     * batchEventTime.
     */
    public int getWelcomeDuration() {
        return welcomeDuration;
    }

    public void setWelcomeDuration(int welcomeDuration) {
        this.welcomeDuration = welcomeDuration;
    }


    public CricketConfigModel getCricket() {
        return cricket;
    }

    public void setCricket(CricketConfigModel cricket) {
        this.cricket = cricket;
    }

    public EngageConfigModel getEngage() {
        return engage;
    }

    public void setEngage(EngageConfigModel engage) {
        this.engage = engage;
    }


    public BookMarkConfigModel getBookmarks() {
        return Bookmarks;
    }

    public void setBookmarks(BookMarkConfigModel bookmarks) {
        this.Bookmarks = bookmarks;
    }

    public VodConfigModel getVod() {
        return vod;
    }

    public void setVod(VodConfigModel vod) {
        this.vod = vod;
    }

    public String getFbApi() {
        return FbApi;
    }

    public void setFbApi(String fbApi) {
        this.FbApi = fbApi;
    }

    public int getAndroidAppVersion() {
        return androidAppVersion;
    }

    public void setAndroidAppVersion(int androidAppVersion) {
        this.androidAppVersion = androidAppVersion;
    }

    public String getAndroidTabAppVersion() {
        return AndroidTabAppVersion;
    }

    public void setAndroidTabAppVersion(String androidTabAppVersion) {
        this.AndroidTabAppVersion = androidTabAppVersion;
    }

    public String getiOSAppVersion() {
        return iOSAppVersion;
    }

    public void setiOSAppVersion(String iOSAppVersion) {
        this.iOSAppVersion = iOSAppVersion;
    }

    public String getiPadAppVersion() {
        return iPadAppVersion;
    }

    public void setiPadAppVersion(String iPadAppVersion) {
        this.iPadAppVersion = iPadAppVersion;
    }

    /**
     * No setter exists for this or the three flags below, so code outside the parse has no method
     * to change them.
     */
    public int getSticky_refresh_time() {
        return sticky_refresh_time;
    }

    public boolean isSticky_refresh_flag() {
        return sticky_refresh_flag;
    }

    public boolean isShow_reward_ads() {
        return show_reward_ads;
    }

    public boolean isShow_open_app_ads() {
        return show_open_app_ads;
    }

    public String getWelcomeImageUrlNew() {
        return welcomeImageUrlNew;
    }

    public void setWelcomeImageUrlNew(String welcomeImageUrlNew) {
        this.welcomeImageUrlNew = welcomeImageUrlNew;
    }

    public String getVideoDetailUrl() {
        return videoDetailUrl;
    }

    public void setVideoDetailUrl(String videoDetailUrl) {
        this.videoDetailUrl = videoDetailUrl;
    }

    public String getRelatedVideoListUrl() {
        return relatedVideoListUrl;
    }

    public void setRelatedVideoListUrl(String relatedVideoListUrl) {
        this.relatedVideoListUrl = relatedVideoListUrl;
    }

    public String getLiveBlogCustomUrl() {
        return liveBlogCustomUrl;
    }

    public void setLiveBlogCustomUrl(String liveBlogCustomUrl) {
        this.liveBlogCustomUrl = liveBlogCustomUrl;
    }

    public String getManchStoryCommentUrl() {
        return manchStoryCommentUrl;
    }

    public void setManchStoryCommentUrl(String manchStoryCommentUrl) {
        this.manchStoryCommentUrl = manchStoryCommentUrl;
    }

    public String getAbpliveGdprText() {
        return abpliveGdprText;
    }

    public void setAbpliveGdprText(String abpliveGdprText) {
        this.abpliveGdprText = abpliveGdprText;
    }

    public String getWebViewScriptContantAndroid() {
        return webViewScriptContantAndroid;
    }

    public void setWebViewScriptContantAndroid(String webViewScriptContantAndroid) {
        this.webViewScriptContantAndroid = webViewScriptContantAndroid;
    }

    public String getColombiaAdsRefer() {
        return colombiaAdsRefer;
    }

    public void setColombiaAdsRefer(String colombiaAdsRefer) {
        this.colombiaAdsRefer = colombiaAdsRefer;
    }

    public String getLorneNiaNotificationUrl() {
        return lorneNiaNotificationUrl;
    }

    public void setLorneNiaNotificationUrl(String lorneNiaNotificationUrl) {
        this.lorneNiaNotificationUrl = lorneNiaNotificationUrl;
    }

    public String getPollDaddyBaseUrl() {
        return pollDaddyBaseUrl;
    }

    public void setPollDaddyBaseUrl(String pollDaddyBaseUrl) {
        this.pollDaddyBaseUrl = pollDaddyBaseUrl;
    }

    /**
     * An int limit returned as is; a missing key gives 0, and nothing here clamps negative values.
     */
    public int getHome_section_news_limit() {
        return home_section_news_limit;
    }

    public void setHome_section_news_limit(int home_section_news_limit) {
        this.home_section_news_limit = home_section_news_limit;
    }

    public String getGhanti_bajao_slug() {
        return ghanti_bajao_slug;
    }

    public void setGhanti_bajao_slug(String ghanti_bajao_slug) {
        this.ghanti_bajao_slug = ghanti_bajao_slug;
    }

    /**
     * Separate from liveBlogCustomUrl; each has its own key and accessors, and nothing here falls
     * back from one to the other.
     */
    public String getLiveBlogUrlNew() {
        return liveBlogUrlNew;
    }

    public void setLiveBlogUrlNew(String liveBlogUrlNew) {
        this.liveBlogUrlNew = liveBlogUrlNew;
    }
}
