package com.gardania.starnews.hin.model;

import java.util.List;

/** The TV shows list: the shows under tv_shows_data. */
public class TvShowsListModel {

    private List<TvShowsModel> tv_shows_data;

    public List<TvShowsModel> getTv_shows_data() {
        return tv_shows_data;
    }
}
