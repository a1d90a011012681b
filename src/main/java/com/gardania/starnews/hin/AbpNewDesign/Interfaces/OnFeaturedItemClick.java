package com.gardania.starnews.hin.AbpNewDesign.Interfaces;

import com.gardania.starnews.hin.model.FeaturedNews;

/** Gets the story card the reader tapped. */
public interface OnFeaturedItemClick {

    void onItemClick(FeaturedNews featuredNews);
}
