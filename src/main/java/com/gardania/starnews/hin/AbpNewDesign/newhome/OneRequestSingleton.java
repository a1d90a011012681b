package com.gardania.starnews.hin.AbpNewDesign.newhome;

import com.gardania.starnews.hin.AbpNewDesign.newhome.model.BreakingNewsModel;
import com.gardania.starnews.hin.model.DynamicSlate;
import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.ArrayList;

/**
 * The lists the new home keeps between its requests (latest stories, trending, shows, uncut, web stories, movie
 * reviews, recommendations, breaking news, the dynamic slate), which HomeUiSingleton builds its cards from.
 */
public class OneRequestSingleton {

    private static OneRequestSingleton instance;

    public ArrayList<FeaturedNews> homeLatestNews = new ArrayList<>();
    public ArrayList<FeaturedNews> treadingNews = new ArrayList<>();
    public ArrayList<FeaturedNews> populerTVShow = new ArrayList<>();
    public ArrayList<FeaturedNews> abpUncutHomeList = new ArrayList<>();
    public ArrayList<FeaturedNews> ampStories = new ArrayList<>();
    public ArrayList<FeaturedNews> homeNewsStory = new ArrayList<>();
    public ArrayList<FeaturedNews> movieReviewStoryList = new ArrayList<>();
    public ArrayList<FeaturedNews> featuredRecoArrayList = new ArrayList<>();
    public BreakingNewsModel breakingNews;
    public DynamicSlate dynamicSlate;

    public static synchronized OneRequestSingleton getInstance() {
        if (instance == null) instance = new OneRequestSingleton();
        return instance;
    }
}
