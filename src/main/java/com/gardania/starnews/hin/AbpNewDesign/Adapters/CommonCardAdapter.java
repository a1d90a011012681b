package com.gardania.starnews.hin.AbpNewDesign.Adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.Interfaces.OnFeaturedItemClick;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.ArrayList;

/** A strip of story cards of the video pages: each story's title; a tap hands the story to the page. */
public class CommonCardAdapter extends RecyclerView.Adapter<CommonCardAdapter.CardHolder> {

    private final BaseActivity baseActivity;
    private final ArrayList<FeaturedNews> stories;
    private final OnFeaturedItemClick onFeaturedItemClick;
    private final int comeFrom;
    private final String screenName;
    private final ArrayList<String> extraList;

    public CommonCardAdapter(BaseActivity baseActivity, ArrayList<FeaturedNews> stories, OnFeaturedItemClick onFeaturedItemClick,
                             int comeFrom, String screenName, ArrayList<String> extraList) {
        this.baseActivity = baseActivity;
        this.stories = stories;
        this.onFeaturedItemClick = onFeaturedItemClick;
        this.comeFrom = comeFrom;
        this.screenName = screenName;
        this.extraList = extraList;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        FeaturedNews news = stories.get(position);
        holder.title.setText(news.getTitle());
        holder.title.setOnClickListener(v -> {
            if (onFeaturedItemClick != null) onFeaturedItemClick.onItemClick(news);
        });
    }

    @Override
    public int getItemCount() {
        return stories == null ? 0 : stories.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView title;

        CardHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
