package com.gardania.starnews.hin.AbpNewDesign.Adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gardania.starnews.hin.AbpNewDesign.Interfaces.OnFeaturedItemClick;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.ArrayList;

/** A strip of story cards of the video pages: each story's title; a tap hands the story to the page. */
public class CommonCardAdapter extends TextRowAdapter<FeaturedNews> {

    private final OnFeaturedItemClick onFeaturedItemClick;

    public CommonCardAdapter(BaseActivity baseActivity, ArrayList<FeaturedNews> stories, OnFeaturedItemClick onFeaturedItemClick,
                             int comeFrom, String screenName, ArrayList<String> extraList) {
        super(stories);
        this.onFeaturedItemClick = onFeaturedItemClick;
    }

    @Override
    protected void onBindRow(TextView row, FeaturedNews news, int position, RowHolder holder) {
        row.setText(news.getTitle());
        // An ad card among the stories (the video page's banner and recommendation slots) has no title: no ad fills it.
        row.setVisibility(TextUtils.isEmpty(news.getTitle()) ? View.GONE : View.VISIBLE);
        row.setOnClickListener(v -> {
            if (onFeaturedItemClick != null) onFeaturedItemClick.onItemClick(news);
        });
    }
}
