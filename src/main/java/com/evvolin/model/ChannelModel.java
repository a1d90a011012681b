/*
 * Holds one channel's settings as plain fields with getters. A few fields also have setters, so
 * code can replace a URL, an ad tag or the midroll limit after the config is read. Strings and
 * lists start empty, so a key the config lacks reads as "" or an empty list rather than null.
 * Missing flags and counts read as false and 0. tokenPost and tokenAuth have no starting value, so
 * they stay null when the config omits them.
 */
package com.evvolin.model;

import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * One channel of the SDK config (EvvolinConstants.CONFIG_URL): its stream, token API, ads and player options.
 * Gson fills it from the config, keyed by the field names.
 */
public class ChannelModel {
    private String livetvUrl = "";
    private String livetvTokenUrl = "";
    private String livetvAudioUrl = "";
    private String livetvAudioTokenUrl = "";
    private String posterImage = "";
    /**
     * Boolean rather than boolean: null means the config gave no value, which is not the same as
     * false, and unboxing a null here throws.
     */
    private Boolean tokenPost;
    private String tokenBaseApi = "";
    /**
     * Each entry is one header key and value for the token POST. The list is empty, not null, when
     * the config has none.
     */
    private ArrayList<TokenHeaderModel> tokenHeaders = new ArrayList<>();
    /**
     * Kept as an untyped Gson tree, so its keys are read where it is used, not here.
     */
    private JsonObject tokenAuth;
    private boolean tokenAuthEnabled;
    private String tokenAuthApi = "";
    private String tokenKey = "";
    private boolean enableWebView;
    private String webViewUrl = "";
    private String prerollAdtag = "";
    /**
     * Midroll tags come as a list, while prerollAdtag and vmapAdtag are single strings.
     */
    private ArrayList<String> midrollAdtag = new ArrayList<>();
    /**
     * 0 when the config omits it.
     */
    private int maxMidrollAds;
    private boolean disableMidrollAdtags;
    private String enableMidrollVia = "";
    private String pollingUrl = "";
    private boolean isVmap;
    private String vmapAdtag = "";
    private String midrollLoadingMessage = "";
    private String midrollResumingMessage = "";
    private String networkErrorMessage = "";
    private String playerErrorMessage = "";
    private boolean livetvInterstitialBack;
    private String livetvInterstitialIdAdmob = "";
    /**
     * Counted in seconds; 0 when absent.
     */
    private int videoplayDurationForInterstitalInSecs;
    private boolean enableSettings;
    private boolean audioOnPlayer;
    private boolean enableCastPlayer;
    private String chromecastTitle = "";
    private String gaAnalyticsId = "";
    private String vodPrerollAdtag = "";
    private boolean vodInterstitialBack;
    private String vodInterstitialIdAdmob = "";

    public String getLivetvUrl() {
        return livetvUrl;
    }

    public String getLivetvTokenUrl() {
        return livetvTokenUrl;
    }

    public String getLivetvAudioUrl() {
        return livetvAudioUrl;
    }

    public void setLivetvAudioUrl(String livetvAudioUrl) {
        this.livetvAudioUrl = livetvAudioUrl;
    }

    public String getLivetvAudioTokenUrl() {
        return livetvAudioTokenUrl;
    }

    public void setLivetvAudioTokenUrl(String livetvAudioTokenUrl) {
        this.livetvAudioTokenUrl = livetvAudioTokenUrl;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }

    public Boolean getTokenPost() {
        return tokenPost;
    }

    public String getTokenBaseApi() {
        return tokenBaseApi;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes also change this channel.
     */
    public ArrayList<TokenHeaderModel> getTokenHeaders() {
        return tokenHeaders;
    }

    public JsonObject getTokenAuth() {
        return tokenAuth;
    }

    public boolean getTokenAuthEnabled() {
        return tokenAuthEnabled;
    }

    public String getTokenAuthApi() {
        return tokenAuthApi;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public boolean getEnableWebView() {
        return enableWebView;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public String getPrerollAdtag() {
        return prerollAdtag;
    }

    /**
     * Also the live list; setMidrollAdtag replaces it outright.
     */
    public ArrayList<String> getMidrollAdtag() {
        return midrollAdtag;
    }

    public int getMaxMidrollAds() {
        return maxMidrollAds;
    }

    public boolean getDisableMidrollAdtags() {
        return disableMidrollAdtags;
    }

    public String getEnableMidrollVia() {
        return enableMidrollVia;
    }

    public String getPollingUrl() {
        return pollingUrl;
    }

    public boolean getIsVmap() {
        return isVmap;
    }

    public String getVmapAdtag() {
        return vmapAdtag;
    }

    public String getMidrollLoadingMessage() {
        return midrollLoadingMessage;
    }

    public String getMidrollResumingMessage() {
        return midrollResumingMessage;
    }

    public String getNetworkErrorMessage() {
        return networkErrorMessage;
    }

    public String getPlayerErrorMessage() {
        return playerErrorMessage;
    }

    public boolean getLivetvInterstitialBack() {
        return livetvInterstitialBack;
    }

    public String getLivetvInterstitialIdAdmob() {
        return livetvInterstitialIdAdmob;
    }

    public int getVideoplayDurationForInterstitalInSecs() {
        return videoplayDurationForInterstitalInSecs;
    }

    public boolean getEnableSettings() {
        return enableSettings;
    }

    public boolean getAudioOnPlayer() {
        return audioOnPlayer;
    }

    public boolean getEnableCastPlayer() {
        return enableCastPlayer;
    }

    public String getChromecastTitle() {
        return chromecastTitle;
    }

    public String getGaAnalyticsId() {
        return gaAnalyticsId;
    }

    /**
     * Setters exist only for the stream, token, poster, ad and midroll fields; the other fields
     * have none.
     */
    public void setLivetvTokenUrl(String livetvTokenUrl) {
        this.livetvTokenUrl = livetvTokenUrl;
    }

    public void setPrerollAdtag(String prerollAdtag) {
        this.prerollAdtag = prerollAdtag;
    }

    public void setMidrollAdtag(ArrayList<String> midrollAdtag) {
        this.midrollAdtag = midrollAdtag;
    }

    public void setMaxMidrollAds(int maxMidrollAds) {
        this.maxMidrollAds = maxMidrollAds;
    }

    public void setDisableMidrollAdtags(boolean disableMidrollAdtags) {
        this.disableMidrollAdtags = disableMidrollAdtags;
    }

    public String getVodPrerollAdtag() {
        return vodPrerollAdtag;
    }

    public void setVodPrerollAdtag(String vodPrerollAdtag) {
        this.vodPrerollAdtag = vodPrerollAdtag;
    }

    public boolean getVodInterstitialBack() {
        return vodInterstitialBack;
    }

    public String getVodInterstitialIdAdmob() {
        return vodInterstitialIdAdmob;
    }
}
