package com.gardania.starnews.hin.model;

import java.util.ArrayList;

/** The stories a search found ("searchresults"). */
public class SearchResponse {
    private ArrayList<FeaturedNews> searchresults;

    public ArrayList<FeaturedNews> getSearchresults() {
        return searchresults;
    }
}
