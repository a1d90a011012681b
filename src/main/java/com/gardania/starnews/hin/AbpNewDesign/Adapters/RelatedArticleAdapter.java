package com.gardania.starnews.hin.AbpNewDesign.Adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.Interfaces.GenericClickListner;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.ArrayList;

/**
 * The related (or suggested) stories under an article: each story's title; a tap tells the page (which stops its
 * video) and opens the story.
 */
public class RelatedArticleAdapter extends RecyclerView.Adapter<RelatedArticleAdapter.StoryHolder> {

    private final BaseActivity baseActivity;
    private final ArrayList<FeaturedNews> stories;
    private final GenericClickListner genericClickListner;

    public RelatedArticleAdapter(BaseActivity baseActivity, ArrayList<FeaturedNews> stories, GenericClickListner genericClickListner) {
        this.baseActivity = baseActivity;
        this.stories = stories;
        this.genericClickListner = genericClickListner;
    }

    @NonNull
    @Override
    public StoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoryHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull StoryHolder holder, int position) {
        FeaturedNews news = stories.get(position);
        holder.title.setText(news.getTitle());
        holder.title.setOnClickListener(v -> {
            if (genericClickListner != null) genericClickListner.onclick();
            baseActivity.performNewsSelection(news, holder.getAdapterPosition(), 0, 0, "Article Detail", "Related Article");
        });
    }

    @Override
    public int getItemCount() {
        return stories == null ? 0 : stories.size();
    }

    static class StoryHolder extends RecyclerView.ViewHolder {
        final TextView title;

        StoryHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
