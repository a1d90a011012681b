package com.gardania.starnews.hin.AbpNewDesign.livetv;

import android.widget.TextView;

import com.gardania.starnews.hin.AbpNewDesign.Adapters.TextRowAdapter;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.ArrayList;

/** The news under live TV: each card's story title; a tap opens the story, coming from live TV (liveTvWebUrl is the page's own link). */
class LiveTVAdapter extends TextRowAdapter<NewHomeUiModel> {

    private final BaseActivity baseActivity;
    private final int comeFrom;

    LiveTVAdapter(BaseActivity baseActivity, ArrayList<NewHomeUiModel> cards, int comeFrom, String liveTvWebUrl) {
        super(cards);
        this.baseActivity = baseActivity;
        this.comeFrom = comeFrom;
    }

    @Override
    protected void onBindRow(TextView row, NewHomeUiModel card, int position, RowHolder holder) {
        FeaturedNews news = card.getFeaturedNews();
        row.setText(news != null ? news.getTitle() : null);
        row.setOnClickListener(v -> {
            if (news != null) baseActivity.performNewsSelection(news, holder.getAdapterPosition(), comeFrom, 0, "Live TV", "Related News");
        });
    }
}
