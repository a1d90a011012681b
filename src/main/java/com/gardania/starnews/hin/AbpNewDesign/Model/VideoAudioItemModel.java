/*
 * Holds one section for the video and audio pages. A card type selects which of the other fields
 * the section uses. Every field starts as null, or 0 for cardType, until it is set. The getters
 * and setters store and return the lists and models themselves rather than copies.
 */
package com.gardania.starnews.hin.AbpNewDesign.Model;

import com.gardania.starnews.hin.AbpNewDesign.newhome.model.ABPLiveAdsModel;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.TvShowsModel;

import java.util.ArrayList;

/**
 * A section of the video and audio pages: cardType says how it shows (a strip of stories, a show,
 * popular shows, an ad), with its header image and the stories, show or ad it holds.
 */
public class VideoAudioItemModel {
    private int cardType;
    private String time;
    private String headerImageUrl;
    private String adUnitId;
    private ABPLiveAdsModel abpLiveAdsModel;
    private ArrayList<FeaturedNews> featuredNews;
    /**
     * The popular shows are held as FeaturedNews stories, not as TvShowsModel objects.
     */
    private ArrayList<FeaturedNews> popularTvShows;
    private TvShowsModel tvShowsModel;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public ABPLiveAdsModel getAbpLiveAdsModel() {
        return abpLiveAdsModel;
    }

    public void setAbpLiveAdsModel(ABPLiveAdsModel abpLiveAdsModel) {
        this.abpLiveAdsModel = abpLiveAdsModel;
    }

    /**
     * The list returned here is the stored list itself, so a caller's changes to it also change
     * this model.
     */
    public ArrayList<FeaturedNews> getFeaturedNews() {
        return featuredNews;
    }

    public void setFeaturedNews(ArrayList<FeaturedNews> featuredNews) {
        this.featuredNews = featuredNews;
    }

    public ArrayList<FeaturedNews> getPopularTvShows() {
        return popularTvShows;
    }

    public void setPopularTvShows(ArrayList<FeaturedNews> popularTvShows) {
        this.popularTvShows = popularTvShows;
    }

    public TvShowsModel getTvShowsModel() {
        return tvShowsModel;
    }

    public void setTvShowsModel(TvShowsModel tvShowsModel) {
        this.tvShowsModel = tvShowsModel;
    }
}
