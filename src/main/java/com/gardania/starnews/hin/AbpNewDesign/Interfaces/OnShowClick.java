package com.gardania.starnews.hin.AbpNewDesign.Interfaces;

import com.gardania.starnews.hin.model.TvShowsModel;

import java.util.ArrayList;

/** Gets the TV show card the reader tapped: its episode, the show's episodes and its caption. */
public interface OnShowClick {

    void onShowCardClick(TvShowsModel.Video video, ArrayList<TvShowsModel.Video> episodes, String showCaption);
}
