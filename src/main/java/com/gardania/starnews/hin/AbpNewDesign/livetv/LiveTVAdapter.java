package com.gardania.starnews.hin.AbpNewDesign.livetv;

import com.gardania.starnews.hin.AbpNewDesign.Adapters.StoryTitleAdapter;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.activities.BaseActivity;

import java.util.ArrayList;

/** The news under live TV: each card's story title; a tap opens the story, coming from live TV (liveTvWebUrl is the page's own link). */
class LiveTVAdapter extends StoryTitleAdapter<NewHomeUiModel> {

    LiveTVAdapter(BaseActivity baseActivity, ArrayList<NewHomeUiModel> cards, int comeFrom, String liveTvWebUrl) {
        super(cards, NewHomeUiModel::getFeaturedNews, (news, position) ->
                baseActivity.performNewsSelection(news, position, comeFrom, 0, "Live TV", "Related News"));
    }
}
