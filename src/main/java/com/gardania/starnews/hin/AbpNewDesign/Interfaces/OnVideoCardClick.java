package com.gardania.starnews.hin.AbpNewDesign.Interfaces;

import com.gardania.starnews.hin.AbpNewDesign.Model.ABPOriginal;
import com.gardania.starnews.hin.AbpNewDesign.Model.ArticleVideo;

/** Gets the video (or ABP original show) of a story the reader tapped, and its place in the story's list. */
public interface OnVideoCardClick {

    void onVideoCardClick(ArticleVideo articleVideo, int position);

    void onAbpOriginalCardClick(ABPOriginal abpOriginal, int position);
}
