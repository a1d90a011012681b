/*
 * Holds the data for one home screen entry: an int view type plus one field per kind of section,
 * some holding a single item and some a list. It has no logic of its own. Every getter returns the
 * stored reference as is and every setter replaces it, and any field never set stays null, so
 * readers must check for null before use.
 */
package com.gardania.starnews.hin.model;

import com.gardania.starnews.hin.cricket.model.CricketModel;

import java.util.ArrayList;

/**
 * this model is wrapper class and it holding the all section news like featured, breaking, cricket , poll etc.
 */

public class HomeNewsModel {

    /**
     * Plain int with no range check; which values are valid and how they pick a section is decided
     * by the code that fills and reads this model.
     */
    private int viewType;
    /**
     * featuredNews, breakingNews, sectionNews and moreNews all share the FeaturedNews type, so the
     * field an item is stored in, not its type, marks which section it belongs to.
     */
    private FeaturedNews featuredNews;
    /**
     * blog, latestNews and videosGallery are lists of FeaturedNews, while photoGallery,
     * filmyMonkey, engage and electionEngage each hold their own item type.
     */
    private ArrayList<FeaturedNews> blog;
    private FeaturedNews breakingNews;
    private Poll polls;
    private CricketModel cricket;
    private FeaturedNews sectionNews;
    private ArrayList<FeaturedNews> latestNews;
    private ArrayList<PhotoGallery> photoGallery;
    private ArrayList<FilmyMonkeyModel> filmyMonkey;
    private ArrayList<Engage> engage;
    private ArrayList<ElectionEngage> electionEngage;
    private FeaturedNews moreNews;
    private ArrayList<FeaturedNews> videosGallery;
    private LiveTv liveTv;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public FeaturedNews getMoreNews() {
        return moreNews;
    }

    public void setMoreNews(FeaturedNews moreNews) {
        this.moreNews = moreNews;
    }

    public LiveTv getLiveTv() {
        return liveTv;
    }

    public void setLiveTv(LiveTv liveTv) {
        this.liveTv = liveTv;
    }

    public FeaturedNews getFeaturedNews() {
        return featuredNews;
    }

    public void setFeaturedNews(FeaturedNews featuredNews) {
        this.featuredNews = featuredNews;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * what this model holds; the other list getters behave the same way.
     */
    public ArrayList<FeaturedNews> getBlog() {
        return blog;
    }

    public void setBlog(ArrayList<FeaturedNews> blog) {
        this.blog = blog;
    }

    public FeaturedNews getBreakingNews() {
        return breakingNews;
    }

    public void setBreakingNews(FeaturedNews breakingNews) {
        this.breakingNews = breakingNews;
    }

    public Poll getPolls() {
        return polls;
    }

    public void setPolls(Poll polls) {
        this.polls = polls;
    }

    public CricketModel getCricket() {
        return cricket;
    }

    public void setCricket(CricketModel cricket) {
        this.cricket = cricket;
    }

    public FeaturedNews getSectionNews() {
        return sectionNews;
    }

    public void setSectionNews(FeaturedNews sectionNews) {
        this.sectionNews = sectionNews;
    }

    public ArrayList<FeaturedNews> getLatestNews() {
        return latestNews;
    }

    public void setLatestNews(ArrayList<FeaturedNews> latestNews) {
        this.latestNews = latestNews;
    }

    public ArrayList<PhotoGallery> getPhotoGallery() {
        return photoGallery;
    }

    public void setPhotoGallery(ArrayList<PhotoGallery> photoGallery) {
        this.photoGallery = photoGallery;
    }

    public ArrayList<FilmyMonkeyModel> getFilmyMonkey() {
        return filmyMonkey;
    }

    public void setFilmyMonkey(ArrayList<FilmyMonkeyModel> filmyMonkey) {
        this.filmyMonkey = filmyMonkey;
    }

    public ArrayList<Engage> getEngage() {
        return engage;
    }

    public void setEngage(ArrayList<Engage> engage) {
        this.engage = engage;
    }

    public ArrayList<ElectionEngage> getElectionEngage() {
        return electionEngage;
    }

    public void setElectionEngage(ArrayList<ElectionEngage> electionEngage) {
        this.electionEngage = electionEngage;
    }

    public ArrayList<FeaturedNews> getVideosGallery() {
        return videosGallery;
    }

    public void setVideosGallery(ArrayList<FeaturedNews> videosGallery) {
        this.videosGallery = videosGallery;
    }
}
