package com.gardania.starnews.hin.AbpNewDesign.Interfaces;

import com.gardania.starnews.hin.model.TvShowsModel;

import java.util.ArrayList;

/** Gets the episode the reader tapped, with the list it was in. */
public interface OnShowVideoClick {

    void onVideoClick(TvShowsModel.Video video, ArrayList<TvShowsModel.Video> videos);
}
