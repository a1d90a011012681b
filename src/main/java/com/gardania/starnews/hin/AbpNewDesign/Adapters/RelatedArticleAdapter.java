package com.gardania.starnews.hin.AbpNewDesign.Adapters;

import com.gardania.starnews.hin.AbpNewDesign.Interfaces.GenericClickListner;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.ArrayList;

/**
 * The related (or suggested) stories under an article: each story's title; a tap tells the page (which stops its
 * video) and opens the story.
 */
public class RelatedArticleAdapter extends StoryTitleAdapter<FeaturedNews> {

    public RelatedArticleAdapter(BaseActivity baseActivity, ArrayList<FeaturedNews> stories, GenericClickListner genericClickListner) {
        super(stories, story -> story, (news, position) -> {
            if (genericClickListner != null) genericClickListner.onclick();
            baseActivity.performNewsSelection(news, position, 0, 0, "Article Detail", "Related Article");
        });
    }
}
