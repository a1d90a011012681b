/*
 * Carries one channel's settings as parsed from JSON: page and API URLs, ad unit codes, banner and
 * widget models, and nested engage, rating, push, VAST and bottom-tab models. The class annotation
 * makes Jackson skip keys it has no property for, so extra keys in the input do not fail the
 * parse. Callers read values through getters or a few public fields, and a handful of setters let
 * code replace URLs or the VAST model after loading. No method depends on another or on call
 * order, and keys absent from the input leave fields null, false or at their initial value.
 */
package com.gardania.starnews.hin.jsonconfig;

import com.gardania.starnews.hin.model.BarcStream;
import com.gardania.starnews.hin.model.ColombiaAdIdModel;
import com.gardania.starnews.hin.model.ElectionEngage;
import com.gardania.starnews.hin.model.TaboolaAdVisibility;
import com.gardania.starnews.hin.model.Tambola.TambolaModel;
import com.gardania.starnews.hin.model.WidgetVisibility;
import com.gardania.starnews.hin.model.homemodels.BottomTabModel;
import com.gardania.starnews.hin.model.pop.PushNotificationOnOff;
import com.gardania.starnews.hin.model.pop.RatingApp;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelConfigModel {

    private String name;
    private String channelID;
    private String sectionUrl;
    private String homeUrl;
    private String customSectionUrl;
    private String baseUrl;
    /**
     * Starts as an empty string, so getDomain returns a non-null value when the input omits this
     * key.
     */
    private String domain = "";
    private String aboutus;
    private String privacyPolicy;
    private String corporateWebsite;
    /**
     * Public and preset to an empty string, as is flipIcon, so code reading either one directly
     * gets a non-null value when the key is missing.
     */
    public String channelIcon = "";
    private String cricketIframUrl;
    public String flipIcon = "";
    private String website_url;
    private String livetvwebsiteurl;

    private String tvShowsUrl;

    private String viewMoreVideosUrl;
    private String siteId;
    private String latest_section_url;
    private String abp_origin_treading_video_list;
    /**
     * Read through getHomeNewsIndexing, whose name drops the underscores; home_news_indexing_new
     * further down is a separate list with its own getter.
     */
    private List<String> home_news_indexing;

    /**
     * Created eagerly so the field holds an object even when the input has no widget settings; as
     * a public field, its spelling is the key a field-binding parser matches, so respelling it
     * changes which key fills it.
     */
    public WidgetVisibility widgetVisibilty = new WidgetVisibility();
    private String photoSectionUrl;

    private String base_url_article_video;

    private String abp_watch;

    private String base_url_reccosense;

    private String latest_recent_video_url;

    private String key_name_video;

    private String abp_clips_banner;

    private String audioSectionUrl;
    /**
     * Boxed, so it reads null rather than false when the key is absent; android_iframe_tally_flag
     * is the same.
     */
    private Boolean android_iframe_flag;
    /**
     * Public and also returned by isIs_manch_enabled; false when the key is absent.
     */
    public boolean is_manch_enabled;
    private BarcStream barc_stream;
    private ElectionEngage section_engage;
    private EngageConfigModel engage;
    private String amp_stories;
    private Boolean android_iframe_tally_flag;
    public String vidgyorkey;
    private RatingApp rate_app;
    private PushNotificationOnOff push_notification;
    private String news_breif_banner;
    private String code_ethics;
    private String customSearchUrl;
    private String home_header_tab_url;
    private String interstitial_ads_code_android;

    private String livetv_video_ads_unit_android;

    private ColombiaAdIdModel android_colombia_ads;

    private ArrayList<String> arrCarouselView;

    private String liveAdioBanner;

    private String originals_sections;

    private String podcasts_url;

    private String detail_podcast_api;

    private String ros_masthead_android;

    private String hp_masthead_android;
    private String engageCardTitle;

    private String trading_topic_detail_url;

    private String article_ad_android;
    /** The ad ids of the channel's screens: by screen, each slot's ad id or banner (adsId, adsWidth, adsHeight, adsCode). */
    private com.google.gson.JsonObject new_ads_id;

    private String news_story;

    private String news_brief;

    private String movie_review;

    private String dynamic_slate;

    private String user_feedback_des;

    public String liveTVUrl;

    public TaboolaAdVisibility taboolaAd;

    private String abp_originals_top_video;

    private VastConfigModel vast;

    private List<String> home_news_indexing_new;

    private String uncutSectionUrl;

    /**
     * The three banner models are public fields that also have getters; each is null when its key
     * is absent.
     */
    public TambolaModel live_tv_banner;
    public TambolaModel vod_banner;
    public TambolaModel article_page_banner;

    /**
     * The doubled prefix follows from the field name starting with is_; it returns the same public
     * field, so both ways of reading agree.
     */
    public boolean isIs_manch_enabled()
    {
        return is_manch_enabled;
    }

    public RatingApp getRate_app() {

        return rate_app;
    }

    public PushNotificationOnOff getPush_notification() {
        return push_notification;
    }

    public String getNews_breif_banner() {
        return news_breif_banner;
    }

    public String getAbp_clips_banner(){return abp_clips_banner;}


    public String getLiveAdioBanner() {
        return liveAdioBanner;
    }

    public String getOriginals_sections() {
        return originals_sections;
    }

    public String getUncutSectionUrl() {
        return uncutSectionUrl;
    }

    public String getDetail_podcast_api() {
        return detail_podcast_api;
    }

    /**
     * Returns podcasts_url despite the shorter name; podcasts_url_new is a different field with
     * its own getter, getPodcasts_url_new.
     */
    public String getPodcasts() {
        return podcasts_url;
    }

    public String getAudioSectionUrl() {
        return audioSectionUrl;
    }

    public String getAmp_stories() {
        return amp_stories;
    }

    public EngageConfigModel getEngage() {
        return engage;
    }

    public ElectionEngage getSection_engage() {
        return section_engage;
    }

    public String getCode_ethics() {
        return code_ethics;
    }

    public String getAbp_watch() {
        return abp_watch;
    }

    public String getDynamic_slate() {
        return dynamic_slate;
    }

    public String getUser_feedback_des() {
        return user_feedback_des;
    }

    /**
     * Returns android_colombia_ads; the getter name does not follow the field name, so search by
     * the field when tracing where these ad ids come from.
     */
    public ColombiaAdIdModel getColombiaConfig() {
        return android_colombia_ads;
    }

    public String getRos_masthead_android() {
        return ros_masthead_android;
    }

    public List<String> getHomeNewsIndexing() {
        return home_news_indexing;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes are seen by later callers;
     * the same holds for the other list getters.
     */
    public ArrayList<String> getArrCarouselView() {
        return arrCarouselView;
    }

    public List<String> getHome_news_indexing_new() {
        return home_news_indexing_new;
    }

    public String getTvShowsUrl() {
        return tvShowsUrl;
    }

    public String getCorporateWebsite() {
        return corporateWebsite;
    }

    public String getArticle_ad_android() {
        return article_ad_android;
    }

    public String getLiveTvAudioUrl() {
        return  liveTvAudioUrl;
    }

    private String liveTvAudioUrl;

    public String getFullpostsurl() {
        return fullpostsurl;
    }

    private String fullpostsurl;

    public String getWebsite_url() {
        return website_url;
    }

    /**
     * One of the few setters: name, sectionUrl, aboutus, vast, photoSectionUrl, baseUrl and
     * breaking_news also have one, and the rest of the private fields have no setter.
     */
    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public String getLivetvwebsiteurl() {
        return livetvwebsiteurl;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelID() {
        return this.channelID;
    }

    public String getSectionUrl() {
        return this.sectionUrl;
    }

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    public String getHomeUrl() {
        return this.homeUrl;
    }

    public String getAboutus() {
        return aboutus;
    }

    public void setAboutus(String aboutus) {
        this.aboutus = aboutus;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public VastConfigModel getVast() {
        return vast;
    }

    public void setVast(VastConfigModel vast) {
        this.vast = vast;
    }

    /**
     * Returns the parsed tab list as is; it is null when the input has no such key, so callers
     * must check before iterating.
     */
    public ArrayList<BottomTabModel> getBottom_tabs_ordering_new() {
        return bottom_tabs_ordering_new;
    }

    private ArrayList<BottomTabModel> bottom_tabs_ordering_new;

    public String getHome_header_tab_url() {
        return home_header_tab_url;
    }

    public String getLivetv_video_ads_unit_android() {
        return livetv_video_ads_unit_android;
    }

    public String getInterstitial_ads_code_android() {
        return interstitial_ads_code_android;
    }

    public String getCustomSectionUrl() {
        return customSectionUrl;
    }


    /**
     * Primitive, so a missing key reads as false.
     */
    public boolean isLive_tv_enable() {
        return live_tv_enable;
    }

    private boolean live_tv_enable;

    public String getPhotoSectionUrl() {
        return photoSectionUrl;
    }

    public void setPhotoSectionUrl(String photoSectionUrl) {
        this.photoSectionUrl = photoSectionUrl;
    }

    public String getCustomSearchUrl() {
        return customSearchUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getCricketIframUrl() {
        return cricketIframUrl;
    }

    private String top_tv_show;

    /**
     * Always returns -1: the field is a final constant, so Java treats its read as the value -1,
     * and a parser writing the field by reflection cannot change what this returns.
     */
    public int getVideoWidgetInFeaturedIndex(){
        return videoWidgetInFeaturedIndex;
    }
    private final int videoWidgetInFeaturedIndex = -1;

    public String getTop_tv_show() {
        return top_tv_show;
    }

    public String getTop_treading_topic() {
        return top_treading_topic;
    }

    private String top_treading_topic;


    public String getBreaking_news() {
        return breaking_news;
    }

    public void setBreaking_news(String breaking_news) {
        this.breaking_news = breaking_news;
    }

    private String breaking_news;

    public String getTrading_topic_detail_url() {
        return trading_topic_detail_url;
    }

    public String getAbp_originals_top_video() {
        return abp_originals_top_video;
    }

    public String getLatest_recent_video_url() {
        return latest_recent_video_url;
    }

    public String getDont_miss_url() {
        return dont_miss_url;
    }

    private String dont_miss_url;


    public String getBase_url_article_video() {
        return base_url_article_video;
    }

    public String getBase_url_reccosense() {
        return base_url_reccosense;
    }

    public String getKey_name_video() {
        return key_name_video;
    }

    public String getWeb_menu_api() {
        return web_menu_api;
    }

    private String web_menu_api;

    public String getNews_story() {
        return news_story;
    }

    /**
     * Returns news_brief, not the banner field; getNews_briefBannerUrl is the banner one.
     */
    public String getNews_briefUrl() {
        return news_brief;
    }

    /**
     * Returns news_breif_banner, the same field as getNews_breif_banner, so the two getters always
     * agree.
     */
    public String getNews_briefBannerUrl() {
        return news_breif_banner;
    }

    public String getMovieReviewUrl() {
        return movie_review;
    }

    public TambolaModel getArticle_page_banner(){
        return article_page_banner;
    }
    public TambolaModel getLive_tv_banner(){
        return live_tv_banner;
    }

    public TambolaModel getVod_banner(){
        return vod_banner;
    }

    public TaboolaAdVisibility getTaboolaAd() {
        return taboolaAd;
    }

    public String getPodcasts_url_new() {
        return podcasts_url_new;
    }

    private String podcasts_url_new;

    public String getDomain() {
        return domain;
    }

    public String getHp_masthead_android() {
        return hp_masthead_android;
    }

    /**
     * Returns the Gson tree itself, so changes made through it are seen by every later caller;
     * null when the key is absent.
     */
    public com.google.gson.JsonObject getNew_ads_id() {
        return new_ads_id;
    }

    public String getEngageCardTitle() {
        return engageCardTitle;
    }
}
