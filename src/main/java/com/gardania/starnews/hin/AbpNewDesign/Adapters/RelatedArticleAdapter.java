package com.gardania.starnews.hin.AbpNewDesign.Adapters;

import android.widget.TextView;

import com.gardania.starnews.hin.AbpNewDesign.Interfaces.GenericClickListner;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.ArrayList;

/**
 * The related (or suggested) stories under an article: each story's title; a tap tells the page (which stops its
 * video) and opens the story.
 */
public class RelatedArticleAdapter extends TextRowAdapter<FeaturedNews> {

    private final BaseActivity baseActivity;
    private final GenericClickListner genericClickListner;

    public RelatedArticleAdapter(BaseActivity baseActivity, ArrayList<FeaturedNews> stories, GenericClickListner genericClickListner) {
        super(stories);
        this.baseActivity = baseActivity;
        this.genericClickListner = genericClickListner;
    }

    @Override
    protected void onBindRow(TextView row, FeaturedNews news, int position, RowHolder holder) {
        row.setText(news.getTitle());
        row.setOnClickListener(v -> {
            if (genericClickListner != null) genericClickListner.onclick();
            baseActivity.performNewsSelection(news, holder.getAdapterPosition(), 0, 0, "Article Detail", "Related Article");
        });
    }
}
